/*
 * Pictures-row variant of RowSizeTask: create rebuilds it around the same adapter, files and row
 * holders for a fresh completion, and update supplies the PicSizeUpdate that shows the text.
 */
package storage;

import alterel.ui.specialappclean.GuidcleanAdapter;

import continuation.TaskCompletion;

import function.TwoArgFunction;

import ref.ObjectHolder;

/** Size task of the pictures row. */
public final class PicItemTask extends RowSizeTask {
    public PicItemTask(GuidcleanAdapter adapter, ObjectHolder files, ObjectHolder holder, TaskCompletion completion) {
        super(adapter, files, holder, completion);
    }

    @Override
    public final TaskCompletion create(Object value, TaskCompletion completion) {
        return new PicItemTask(this.adapter, this.files, this.holder, completion);
    }

    @Override
    public final TwoArgFunction update(ObjectHolder text) {
        // No completion yet; invoke binds one through create before running.
        return new PicSizeUpdate(this.holder, text, null);
    }
}
