/*
 * Video-row variant of RowSizeTask: create copies it with the same adapter, files and row holders
 * for a new completion, and update pairs the row holder with the text holder in a VideoSizeUpdate.
 */
package storage;

import alterel.ui.specialappclean.GuidcleanAdapter;

import continuation.TaskCompletion;

import function.TwoArgFunction;

import ref.ObjectHolder;

/** Size task of the video row. */
public final class VideoItemTask extends RowSizeTask {
    public VideoItemTask(GuidcleanAdapter adapter, ObjectHolder files, ObjectHolder holder, TaskCompletion completion) {
        super(adapter, files, holder, completion);
    }

    @Override
    public final TaskCompletion create(Object value, TaskCompletion completion) {
        return new VideoItemTask(this.adapter, this.files, this.holder, completion);
    }

    @Override
    public final TwoArgFunction update(ObjectHolder text) {
        // Completion starts null; invoke rebinds it through create.
        return new VideoSizeUpdate(this.holder, text, null);
    }
}
