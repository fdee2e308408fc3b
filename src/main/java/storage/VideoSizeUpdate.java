/*
 * Main-thread step of the video row: it receives the holder that RowSizeTask filled with the
 * formatted size and writes that text into the sizeView of whatever row the shared row holder
 * points to when it runs.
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
 * Suspend task that copies the text holder's value into the row's sizeView. The holder values are
 * taken at run time.
 */
public final class VideoSizeUpdate extends SuspendTask implements TwoArgFunction {
    /**
     * Row holder shared with the video RowSizeTask; null at run time means there is nothing to
     * update.
     */
    public final ObjectHolder holder;
    public final ObjectHolder text;

    public VideoSizeUpdate(ObjectHolder holder, ObjectHolder text, TaskCompletion completion) {
        super(completion);
        this.holder = holder;
        this.text = text;
    }

    /**
     * The value argument is not used; copies keep both holders.
     */
    @Override
    public final TaskCompletion create(Object value, TaskCompletion completion) {
        return new VideoSizeUpdate(this.holder, this.text, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A new copy is bound to the completion and executed immediately with the unit result.
        return ((VideoSizeUpdate) create((TaskScope) scope, (TaskCompletion) completion)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result rethrows before the view is touched.
        AppUtils.throwOnFailure(result);
        StorageViewHolder storageViewHolder = (StorageViewHolder) this.holder.value;
        // When the holder is empty, the task returns without changes.
        if (storageViewHolder != null) {
            TextView sizeView = storageViewHolder.sizeView;
            // A row lacking a sizeView is skipped too.
            if (sizeView != null) {
                // The text must be a CharSequence or null, or this cast throws.
                sizeView.setText((CharSequence) this.text.value);
            }
        }
        return VoidResult.INSTANCE;
    }
}
