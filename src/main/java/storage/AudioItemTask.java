/*
 * Builds the audio row's size task. create copies it onto a new completion, keeping the adapter
 * and the shared holders. update returns an AudioSizeUpdate that writes the given text holder into
 * the row that holder points to.
 */
package storage;

import alterel.ui.specialappclean.GuidcleanAdapter;

import continuation.TaskCompletion;

import function.TwoArgFunction;

import ref.ObjectHolder;

/** Size task of the audio row. */
public final class AudioItemTask extends RowSizeTask {
    public AudioItemTask(GuidcleanAdapter adapter, ObjectHolder files, ObjectHolder holder, TaskCompletion completion) {
        super(adapter, files, holder, completion);
    }

    @Override
    public final TaskCompletion create(Object value, TaskCompletion completion) {
        return new AudioItemTask(this.adapter, this.files, this.holder, completion);
    }

    @Override
    public final TwoArgFunction update(ObjectHolder text) {
        return new AudioSizeUpdate(this.holder, text, null);
    }
}
