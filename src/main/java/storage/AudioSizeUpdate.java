/*
 * Sets the audio row's size label from two shared ObjectHolders. The holders themselves are passed
 * in, not their contents, so whatever fills them before the block runs decides which row and which
 * text are used. The block finishes in one step and returns the unit result.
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
 * Suspend task that puts the text holder's value into the row's sizeView, reading both holders
 * only when it runs.
 */
public final class AudioSizeUpdate extends SuspendTask implements TwoArgFunction {
    public final ObjectHolder holder;
    public final ObjectHolder text;

    public AudioSizeUpdate(ObjectHolder holder, ObjectHolder text, TaskCompletion completion) {
        super(completion);
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final TaskCompletion create(Object value, TaskCompletion completion) {
        // The value argument, which is the scope when called from invoke, is not kept; only the
        // two holders carry over.
        return new AudioSizeUpdate(this.holder, this.text, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Creates a completion-bound copy and runs it at once with the unit result.
        return ((AudioSizeUpdate) create((TaskScope) scope, (TaskCompletion) completion)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure is rethrown first, so the text is set only on success.
        AppUtils.throwOnFailure(result);
        // holder.value must be a StorageViewHolder or null; anything else throws
        // ClassCastException.
        StorageViewHolder storageViewHolder = (StorageViewHolder) this.holder.value;
        // Does nothing when no row has been stored in the holder.
        if (storageViewHolder != null) {
            TextView sizeView = storageViewHolder.sizeView;
            if (sizeView != null) {
                // A null text empties the label, and a value that is not a CharSequence throws
                // ClassCastException.
                sizeView.setText((CharSequence) this.text.value);
            }
        }
        return VoidResult.INSTANCE;
    }
}
