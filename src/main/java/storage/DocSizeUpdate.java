/*
 * Main-thread step that shows a documents row's size text: RowSizeTask fills the text holder and
 * builds this task, and when it runs it reads the row holder and writes the text into that row's
 * sizeView.
 */
package storage;

import android.widget.TextView;

import base.VoidResult;

import continuation.TaskCompletion;

import coroutine.TaskScope;

import function.TwoArgFunction;

import ref.ObjectHolder;

import utils.AppUtils;
import runtime.SuspendTask;

/**
 * Suspend task that writes the text holder's value into the row's sizeView. Both holders are read
 * when the task runs, not when it is created.
 */
public final class DocSizeUpdate extends SuspendTask implements TwoArgFunction {
    /**
     * Shared with the RowSizeTask that made this block, so the row this holds at run time is the
     * one updated.
     */
    public final ObjectHolder holder;
    public final ObjectHolder text;

    public DocSizeUpdate(ObjectHolder holder, ObjectHolder text, TaskCompletion completion) {
        super(completion);
        this.holder = holder;
        this.text = text;
    }

    /**
     * The value argument is ignored; copies differ only in their completion, and both holders are
     * passed on by reference.
     */
    @Override
    public final TaskCompletion create(Object value, TaskCompletion completion) {
        return new DocSizeUpdate(this.holder, this.text, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh copy bound to the given completion and runs it once with the unit result.
        return ((DocSizeUpdate) create((TaskScope) scope, (TaskCompletion) completion)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before any view is touched.
        AppUtils.throwOnFailure(result);
        StorageViewHolder storageViewHolder = (StorageViewHolder) this.holder.value;
        // When the holder has no row yet, the task completes without doing anything.
        if (storageViewHolder != null) {
            // A row without a sizeView is skipped the same way as a missing row.
            TextView sizeView = storageViewHolder.sizeView;
            if (sizeView != null) {
                sizeView.setText((CharSequence) this.text.value);
            }
        }
        return VoidResult.INSTANCE;
    }
}
