/*
 * Runs tasks on the looper of a given Android Handler by posting them to it. Each instance holds a
 * twin flagged immediate over the same handler, which lets callers run a task inline when already
 * on that looper.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;

import coroutine.TaskContext;

import utils.AppUtils;

import coroutine.MainDispatcher;

public final class HandlerDispatcher extends MainDispatcher {
    private volatile HandlerDispatcher _immediate;
    public final Handler handler;
    public final boolean immediate;
    public final String name;

    public HandlerDispatcher(Handler handler, boolean immediate) {
        this.handler = handler;
        this.name = "Main";
        this.immediate = immediate;
        // An immediate instance is its own twin. A plain one builds a new immediate instance, and
        // that nested build stops there because its _immediate is already set.
        this._immediate = immediate ? this : null;
        HandlerDispatcher handlerDispatcher = this._immediate;
        if (handlerDispatcher == null) {
            handlerDispatcher = new HandlerDispatcher(handler, true);
            this._immediate = handlerDispatcher;
        }
    }

    @Override
    public void dispatch(TaskContext context, Runnable runnable) {
        this.handler.post(runnable);
    }

    @Override
    public boolean isDispatchNeeded() {
        // A plain dispatcher always returns true. An immediate one returns false only on the
        // handler's own looper thread, where the caller may run the task inline.
        return !this.immediate || (AppUtils.isSameLooper(Looper.myLooper(), this.handler.getLooper()) ^ true);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash use only the handler's identity, so the plain and immediate twins
        // compare equal.
        return (obj instanceof HandlerDispatcher) && ((HandlerDispatcher) obj).handler == this.handler;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.handler);
    }

    @Override
    public String toString() {
        String str = this.name;
        if (str == null) {
            str = this.handler.toString();
        } else if (this.immediate) {
            str = str + " [immediate]";
        }
        return str;
    }
}
