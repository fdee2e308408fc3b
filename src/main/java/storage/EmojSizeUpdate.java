/*
 * Main-thread step for the emoji row: after RowSizeTask formats the size into a text holder, this
 * task looks up the row in the shared holder and sets the text on its sizeView, returning the unit
 * result either way.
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
 * Suspend task writing the text holder's value into the row's sizeView. The holders are read at
 * run time, so later assignments are seen.
 */
public final class EmojSizeUpdate extends SuspendTask implements TwoArgFunction {
    /**
     * Row holder shared with the emoji RowSizeTask; it may still hold null when this task runs.
     */
    public final ObjectHolder holder;
    /**
     * Text holder that RowSizeTask fills before launching this task; its value is cast to
     * CharSequence at use.
     */
    public final ObjectHolder text;

    public EmojSizeUpdate(ObjectHolder holder, ObjectHolder text, TaskCompletion completion) {
        super(completion);
        this.holder = holder;
        this.text = text;
    }

    /**
     * Copies share both holders; the value argument plays no part.
     */
    @Override
    public final TaskCompletion create(Object value, TaskCompletion completion) {
        return new EmojSizeUpdate(this.holder, this.text, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Creates a copy tied to the given completion, then runs it once with the unit result.
        return ((EmojSizeUpdate) create((TaskScope) scope, (TaskCompletion) completion)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Failure results are rethrown before any view access.
        AppUtils.throwOnFailure(result);
        StorageViewHolder storageViewHolder = (StorageViewHolder) this.holder.value;
        // Nothing is written when the holder is still empty.
        if (storageViewHolder != null) {
            // A missing sizeView also skips the write.
            TextView sizeView = storageViewHolder.sizeView;
            if (sizeView != null) {
                sizeView.setText((CharSequence) this.text.value);
            }
        }
        return VoidResult.INSTANCE;
    }
}
