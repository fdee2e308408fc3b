/*
 * Answers whether the app may use shared storage or read usage stats, through the app-wide
 * App.instance context, and starts the storage request when access is missing. The four short
 * aliases and checkAccess all go through hasStoragePermission, so a change there alters every
 * caller.
 */
package common;

import alterel.base.App;
import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Storage and usage-stats access of the app. */
public final class AccessChecker {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Storage access: all-files access (API 30+) or the storage permission granted. */
    public static boolean hasStoragePermission() {
        // On Android 11 and later, all-files access alone is enough. Otherwise the check falls
        // back to the write permission, which is one of the two requested in STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) return true;
        return ContextCompat.checkSelfPermission(App.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission() { return hasStoragePermission(); }
    public static boolean hasPermissions() { return hasStoragePermission(); }
    public static boolean hasAccess() { return hasStoragePermission(); }
    public static boolean isGranted() { return hasStoragePermission(); }

    /** True when storage access is granted; otherwise asks for it with the request code and answers false. */
    public static boolean checkAccess(Activity activity, int requestCode) {
        if (hasStoragePermission()) return true;
        // The answer arrives later in the activity's permission callback, tagged with requestCode.
        // This method never waits for it.
        ActivityCompat.requestPermissions(activity, STORAGE, requestCode);
        return false;
    }

    /** Usage-stats access (app-op get_usage_stats allowed for this app). */
    public static boolean hasUsageAccess() {
        AppOpsManager appOps = (AppOpsManager) App.instance.getSystemService(Context.APP_OPS_SERVICE);
        // The op is checked for this app's uid and package. Every mode other than allowed counts
        // as no access, the default mode included.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), App.instance.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }
}
