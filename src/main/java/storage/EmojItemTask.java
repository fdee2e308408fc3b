/*
 * Emoji-row variant of RowSizeTask: its copies keep the adapter, files and row holders, and its
 * update step is an EmojSizeUpdate that reads the text holder the base task fills.
 */
package storage;

import alterel.ui.specialappclean.GuidcleanAdapter;

import continuation.TaskCompletion;

import function.TwoArgFunction;

import ref.ObjectHolder;

/** Size task of the emoji row. */
public final class EmojItemTask extends RowSizeTask {
    public EmojItemTask(GuidcleanAdapter adapter, ObjectHolder files, ObjectHolder holder, TaskCompletion completion) {
        super(adapter, files, holder, completion);
    }

    @Override
    public final TaskCompletion create(Object value, TaskCompletion completion) {
        return new EmojItemTask(this.adapter, this.files, this.holder, completion);
    }

    @Override
    public final TwoArgFunction update(ObjectHolder text) {
        // The null completion is replaced when invoke calls create.
        return new EmojSizeUpdate(this.holder, text, null);
    }
}
