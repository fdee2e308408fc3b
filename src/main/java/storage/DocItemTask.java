/*
 * Documents-row variant of RowSizeTask: create copies the task with the same adapter, files and
 * row holders for a new completion, and update wraps the formatted-size holder in a DocSizeUpdate.
 */
package storage;

import alterel.ui.specialappclean.GuidcleanAdapter;

import continuation.TaskCompletion;

import function.TwoArgFunction;

import ref.ObjectHolder;

/** Size task of the documents row. */
public final class DocItemTask extends RowSizeTask {
    public DocItemTask(GuidcleanAdapter adapter, ObjectHolder files, ObjectHolder holder, TaskCompletion completion) {
        super(adapter, files, holder, completion);
    }

    @Override
    public final TaskCompletion create(Object value, TaskCompletion completion) {
        return new DocItemTask(this.adapter, this.files, this.holder, completion);
    }

    @Override
    public final TwoArgFunction update(ObjectHolder text) {
        // Built without a completion; invoke rebinds one through create.
        return new DocSizeUpdate(this.holder, text, null);
    }
}
