/*
 * Drives the whole app without a device. main starts the local API server on port 18080, runs
 * start under JUnit, prints any failure traces and exits with 0 or 1. start resolves the launcher
 * activity, then for up to ten screens builds each one with Robolectric, runs pending services,
 * lets the main looper settle and prints the screen. Taps from START_TAPS are used in order,
 * shared between permission dialogs and ordinary views, until one starts a new activity or none
 * are left.
 */
package alterel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;

/**
 * The start: runs stubs/server, launches the manifest's LAUNCHER activity under Robolectric, prints what each screen
 * shows (view-tree texts and showing dialogs) and follows the activity a screen starts. START_TAPS (comma-separated
 * texts) names views to tap in turn, as a user would; a runtime-permission request shows as the system's dialog, whose
 * 允许 / 拒绝 the next tap answers. The services a screen starts run, as Android runs them. Not a test: Surefire's
 * default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp") // a phone's screen, not Robolectric's default 320x470dp
public class AppLauncher {
    /**
     * Incremented for every service start across the whole run, the way the system numbers start
     * commands.
     */
    private static int startId;
    /**
     * An unset START_TAPS splits into one empty string, which both tap and next treat as no taps
     * left.
     */
    private final ArrayDeque<String> taps = new ArrayDeque<>(Arrays.asList(System.getenv().getOrDefault("START_TAPS", "").split(",")));

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("emulated");
        // a 64 GB storage volume, 24 GB of it free (4 KB blocks)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16777216, 6291456, 6291456);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first match is used; get(0) throws if the package declares no launcher activity.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        intent.setClassName(app, found.get(0).activityInfo.name);
        // The cap of ten screens ends a chain of screens that keep starting each other.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("== screen " + cls.getName());
            // setup drives the activity through create, start and resume, so it is ready to draw.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Services started during creation run before the window is shown.
            runServices();
            TestSupport.showWindow(activity);
            settle();
            print(activity);
            intent = next(activity);
            // Keeps tapping on this screen until a tap starts another activity or the taps run
            // out. The screen is printed again only while it stays, since a new screen prints
            // itself.
            while (intent == null && tap(activity)) {
                settle();
                intent = next(activity);
                if (intent == null) print(activity);
            }
        }
    }

    /**
     * The activity the screen started; a permission request is answered first, as the system does: its dialog takes the
     * next tap (允许 grants), then the screen gets the result.
     */
    private Intent next(Activity activity) throws InterruptedException {
        // Reading the started intent removes it from the queue, so each start is seen only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) return next;
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("  -- permission request\n    " + String.join("\n    ", request.requestedPermissions) + "\n    允许\n    拒绝");
        String text = taps.poll();
        // With no tap left the request stays unanswered, and the screen gets no result.
        if (text == null || text.isEmpty()) return null;
        System.out.println("  >> tap \"" + text + "\"");
        // The array starts zero-filled, and 0 is PERMISSION_GRANTED, so granting needs no fill; a
        // deny marks every requested permission as denied.
        int[] results = new int[request.requestedPermissions.length];
        if (text.equals("允许")) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        else Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
        // The result handler may start an activity or ask again, so the check repeats.
        return next(activity);
    }

    /** Runs each service the screens started, as Android would: created, then handed its start command. */
    private static void runServices() {
        // Loops until the queue is empty, so a service started by another service also runs.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(cls, service).create().startCommand(0, ++startId);
            } catch (ClassNotFoundException e) {
                // An unknown service class fails the whole run.
                throw new AssertionError(e);
            }
        }
    }

    private static void settle() throws InterruptedException {
        runServices();
        // Twenty rounds of idling with 50 ms sleeps give background threads about one second to
        // post their results to the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) {
        dump(activity.getWindow().getDecorView(), "  ");
        // Dialogs of earlier screens can still be listed, so only those over this activity are
        // printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (shows(dialog, activity)) {
                System.out.println("  -- dialog");
                dump(dialog.getWindow().getDecorView(), "    ");
            }
        }
    }

    /** Whether the dialog shows over this activity. */
    private static boolean shows(Dialog dialog, Activity activity) {
        // A dialog's context may wrap the activity in several layers, so wrappers are peeled off
        // until the activity or a non-wrapper is reached.
        android.content.Context c = dialog.getContext();
        while (c instanceof android.content.ContextWrapper && c != activity) c = ((android.content.ContextWrapper) c).getBaseContext();
        return dialog.isShowing() && c == activity;
    }

    /** Taps the next START_TAPS text (in the showing dialog if there is one); false when none is left or found. */
    private boolean tap(Activity activity) {
        String text = taps.poll();
        if (text == null || text.isEmpty()) return false;
        System.out.println("  >> tap \"" + text + "\"");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // a showing dialog takes the taps, as on a device
            if (shows(dialog, activity)) return click(dialog.getWindow().getDecorView(), text);
        }
        return click(activity.getWindow().getDecorView(), text);
    }

    private static boolean click(View v, String text) {
        // The text must match exactly. The tap goes to the nearest clickable ancestor, since a
        // label often sits inside a clickable row.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.isClickable() || c.hasOnClickListeners()) return c.performClick();
            }
        }
        // Searches depth-first, and the first match wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void dump(View v, String indent) {
        // A hidden view hides its whole subtree, and empty texts are left out.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent);
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = ApiServer.start(18080);
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        server.stop();
        // exit ends the JVM even while app threads are still running.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
