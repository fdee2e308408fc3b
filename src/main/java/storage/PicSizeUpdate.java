/*
 * Main-thread step of the pictures row: RowSizeTask computes the size text into a holder and
 * launches this task, which finds the row through the shared holder and sets that text on its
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
 * Suspend task that sets the row's sizeView to the text holder's value. Both holders are read only
 * when the task runs.
 */
public final class PicSizeUpdate extends SuspendTask implements TwoArgFunction {
    /**
     * Shared with the pictures RowSizeTask, so the row it holds at run time is the one updated.
     */
    public final ObjectHolder holder;
    public final ObjectHolder text;

    public PicSizeUpdate(ObjectHolder holder, ObjectHolder text, TaskCompletion completion) {
        super(completion);
        this.holder = holder;
        this.text = text;
    }

    /**
     * Both holders pass to the copy by reference; value is ignored.
     */
    @Override
    public final TaskCompletion create(Object value, TaskCompletion completion) {
        return new PicSizeUpdate(this.holder, this.text, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke creates a new instance for the completion and runs it immediately with the
        // unit value.
        return ((PicSizeUpdate) create((TaskScope) scope, (TaskCompletion) completion)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result rethrows here, so the view is never updated on failure.
        AppUtils.throwOnFailure(result);
        StorageViewHolder storageViewHolder = (StorageViewHolder) this.holder.value;
        // A null row leaves the task a no-op.
        if (storageViewHolder != null) {
            TextView sizeView = storageViewHolder.sizeView;
            // A row with no sizeView is left untouched.
            if (sizeView != null) {
                // The text holder's value must be a CharSequence or null; anything else fails this
                // cast.
                sizeView.setText((CharSequence) this.text.value);
            }
        }
        return VoidResult.INSTANCE;
    }
}
