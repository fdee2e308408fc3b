/*
 * Tests TransferTask's scope helpers. A task launched on the background dispatcher must switch to
 * the main dispatcher with withContext before it touches a view. Cancelling a scope must drop
 * tasks that have not started yet. The threads are captured in AtomicReferences so the test thread
 * can compare them once the work is done.
 */
package coroutine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import alterel.TestSupport;

import function.TwoArgFunction;

import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.internal.ContextTaskScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import task.TaskDispatchers;

@RunWith(RobolectricTestRunner.class)
public class TransferTaskTest {

    @Test
    public void backgroundTaskThenUpdatesViewOnMainLooper() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        AtomicReference<Thread> workThread = new AtomicReference<>();
        AtomicReference<Thread> uiThread = new AtomicReference<>();
        // The step that runs on the main dispatcher. It writes the scope's context into the view,
        // and that context is expected to print as Main.
        TwoArgFunction update = (scope, completion) -> {
            uiThread.set(Thread.currentThread());
            view.setText(((ContextTaskScope) scope).context.toString());
            return null;
        };
        // Runs first on the dispatcher's thread and hands the view update to
        // TaskDispatchers.getMain().
        TwoArgFunction work = (scope, completion) -> {
            workThread.set(Thread.currentThread());
            return TransferTask.withContext(TaskDispatchers.getMain(), update, (TransferTask) completion);
        };
        TransferTask.launch(TransferTask.createScope(), TaskDispatchers.getDispatcher(), work, 2);
        TestSupport.waitFor("view update", () -> view.getText().length() > 0);
        // The work must have run off the main thread, and the update on it.
        assertNotSame(getMainLooper().getThread(), workThread.get());
        assertSame(getMainLooper().getThread(), uiThread.get());
        assertEquals("Main", view.getText().toString());
    }

    @Test
    public void cancelledScopeDropsTasksNotStarted() {
        ContextTaskScope scope = TransferTask.createScope();
        AtomicReference<Boolean> ran = new AtomicReference<>(false);
        // No dispatcher is given, and the task must not run once the scope is cancelled straight
        // afterwards.
        TransferTask.launch(scope, null, (s, c) -> ran.getAndSet(true), 3);
        TransferTask.cancelScope(scope);
        // Draining the main looper gives any queued work its chance to run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ran.get());
    }
}
