/*
 * Collects static helpers used across the app: null checks that throw with a named message,
 * status-bar and layout sizing, package and APK lookups, file scanning, sizing and deletion, and
 * launching of the first four tools. Most helpers reach the app through App.instance, so the
 * application must exist before they run; showToast prefers appContext when it is set. Many
 * methods are plain aliases that forward to one implementation, so a change in behaviour belongs
 * in the target method. Settings live in the private "sp_settings" preferences and are reread on
 * every call.
 */
package utils;

import alterel.base.App;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;
import java.io.Closeable;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import tool.ToolType;

/** The app's shared static helpers (status bar, sizes, files, packages, parameter checks). */
public final class AppUtils {
    /**
     * Context that showToast uses when set; otherwise it falls back to App.instance.
     */
    public static Context appContext;
    /** Latest sound level in dB, written by the sound meter and drawn by SoundDiscView. */
    public static float decibel;
    /** The API calls' shared request callback. */
    public static callback.ApiCallback apiCallback = new callback.ApiCallback(0);

    /**
     * Opened on each call from App.instance; every settings read and markToolUsed share this one
     * file.
     */
    private static SharedPreferences settings() {
        return App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
    }

    // ---- null checks of parameters and expressions
    public static void checkParameter(Object value, String name) {
        // Throws on null with the parameter's name in the message; the three aliases below behave
        // the same way.
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
    public static void checkParamNotNull(Object value, String name) { checkParameter(value, name); }
    public static void checkParameterNotNull(Object value, String name) { checkParameter(value, name); }
    public static void checkNotNullParameter(Object value, String name) { checkParameter(value, name); }

    /**
     * Like checkParameter, but the message names an expression: checkExpressionValue(null, "view")
     * throws "view must not be null"; the aliases below and checkList forward here.
     */
    public static void checkExpressionValue(Object value, String expression) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }
    public static void checkValueNotNull(Object value, String expression) { checkExpressionValue(value, expression); }
    public static void checkExpressionNotNull(Object value, String expression) { checkExpressionValue(value, expression); }
    public static void checkNotNullExpressionValue(Object value, String expression) { checkExpressionValue(value, expression); }
    public static void checkNotNullExpression(Object value, String expression) { checkExpressionValue(value, expression); }
    public static void checkList(Object list) { checkExpressionValue(list, "list"); }

    /**
     * Always throws, reporting a property read before it was set; throwUninitializedProperty
     * forwards here.
     */
    public static void throwUninitialized(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }
    public static void throwUninitializedProperty(String property) { throwUninitialized(property); }

    /**
     * Null-safe: two nulls are equal and one null is not; isSameLooper uses the same equals-based
     * test, not identity.
     */
    public static boolean areEqual(Object a, Object b) { return Objects.equals(a, b); }
    public static boolean isSameLooper(Object a, Object b) { return Objects.equals(a, b); }

    /**
     * A null list counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(Collection list) { return list == null || list.isEmpty(); }

    // ---- logging
    public static void log(String tag, String msg, Throwable error) { Log.d(tag, msg, error); }
    public static void logInfo(String tag, String msg, Throwable error) { Log.i(tag, msg, error); }
    /**
     * Joins with an underscore: ("scan", 3) gives "scan_3".
     */
    public static String buildTag(String prefix, Object id) { return prefix + "_" + id; }

    // ---- settings
    public static String getDeviceId() { return settings().getString("DEVICE_ID", ""); }
    /**
     * Defaults when the key was never written: descending sort on, cache-only mode off.
     */
    public static boolean isSortDescending() { return settings().getBoolean("sort_desc", true); }
    public static boolean isCacheOnlyMode() { return settings().getBoolean("cache_only", false); }

    // ---- screen and status bar
    public static int getScreenWidth(Activity activity) {
        // Pixels of the default display as reported to the app; getScreenHeight reads the same
        // metrics.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
    /** Width of one cell of a grid of {@code span} columns with {@code space} px between and around cells. */
    public static int getItemWidth(Activity activity, int span, int space) {
        // Integer division drops the remainder: a 1080 px screen with 4 columns and 20 px gaps
        // gives (1080 - 5 * 20) / 4 = 245; the two aliases below forward here.
        return (getScreenWidth(activity) - (span + 1) * space) / span;
    }
    public static int getGridItemWidth(Activity activity, int span, int space) { return getItemWidth(activity, span, space); }
    public static int getItemSize(Activity activity, int span, int space) { return getItemWidth(activity, span, space); }

    /** Sets a view's size; 0 keeps that dimension. */
    public static void setViewSize(View view, int width, int height) {
        // Needs layout params already present. Because 0 means keep, this cannot set a size of 0,
        // while the negative MATCH_PARENT and WRAP_CONTENT pass through unchanged.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width != 0) lp.width = width;
        if (height != 0) lp.height = height;
        view.setLayoutParams(lp);
    }
    public static void setVerticalMargins(View view, int top, int bottom) {
        // The cast needs margin-capable layout params, or it throws ClassCastException; the three
        // aliases below forward here, so all of them replace both margins.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = top;
        lp.bottomMargin = bottom;
        view.setLayoutParams(lp);
    }
    public static void applyStatusBarOffset(View view, int top, int bottom) { setVerticalMargins(view, top, bottom); }
    public static void offsetForStatusBar(View view, int top, int bottom) { setVerticalMargins(view, top, bottom); }
    public static void adjustForStatusBar(View view, int top, int bottom) { setVerticalMargins(view, top, bottom); }

    public static int getStatusBarHeight(Context context) {
        // Looks the height up in the system's resources and gives 0 when that dimension is absent.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
    /**
     * Judged from the system's navigation_bar_height dimension alone: any positive value counts as
     * having a bar.
     */
    public static boolean hasNavigationBar(Activity activity) { return getNavigationBarHeight(activity) > 0; }
    public static int getNavigationBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Without this flag the window does not draw the bar background, and the color set next
        // has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
    /** Lets the layout draw under a transparent status bar (the title bar is then pushed down by its height). */
    public static void makeStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // This call replaces every other system-UI flag, so call setStatusBarLightMode after it;
        // calling it before would lose the light setting.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(activity, Color.TRANSPARENT);
    }
    public static void applyStatusBarStyle(Activity activity) { makeStatusBarTransparent(activity); }
    public static void initStatusBar(Activity activity) { makeStatusBarTransparent(activity); }
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags and flips only the light-status-bar bit, so the layout flags
        // from makeStatusBarTransparent are kept.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void showToast(int resId) {
        // appContext wins when set; otherwise the application itself shows the toast.
        Context context = appContext != null ? appContext : App.instance;
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // createScaledBitmap rejects a width or height of 0 or less, so each is raised to at least
        // 1: a request for 0 x 40 gives a filtered 1 x 40 bitmap.
        return Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), Math.max(height, 1), true);
    }

    // ---- device
    public static int getCpuCount() { return Runtime.getRuntime().availableProcessors(); }
    /**
     * Any one of the six build-string markers is enough to return true.
     */
    public static boolean looksLikeEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("vbox")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    // ---- files
    public static String formatDate(long ms) {
        // Builds a new formatter on each call because SimpleDateFormat is not thread-safe; it uses
        // the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(ms));
    }
    /** MIME type from the file extension; "" when unknown. */
    public static String getMimeType(String path) {
        // Going through a file URI hands getFileExtensionFromUrl the form it parses. The extension
        // is lowercased because the MIME map is keyed by lowercase extensions, so "/sd/A.JPG"
        // yields "image/jpeg".
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        return type == null ? "" : type;
    }
    public static Uri getFileUri(Context context, File file) { return Uri.fromFile(file); }
    public static void closeQuietly(Closeable closeable) {
        // A null closeable is skipped and any exception from close is swallowed, so this call
        // never throws.
        try {
            if (closeable != null) closeable.close();
        } catch (Exception ignored) {
        }
    }
    /** Deletes the file at the path (used before API 29, where media rows are not deleted through the resolver). */
    public static Object deleteFile(String path) { return path != null && new File(path).delete(); }

    // ---- packages
    public static Drawable getApkIcon(String path) {
        PackageManager pm = App.instance.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) return null;
        // The icon is loaded from the archive these source dirs name, so both are pointed at the
        // path first.
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        return info.applicationInfo.loadIcon(pm);
    }
    public static Drawable loadApkIcon(String path) { return getApkIcon(path); }
    public static Drawable getAppIcon(String pkg) {
        // Gives null when no package of that name is installed.
        try {
            return App.instance.getPackageManager().getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
    /**
     * Falls back to the package name itself when no such package is installed.
     */
    public static String getAppName(String pkg) {
        PackageManager pm = App.instance.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return pkg;
        }
    }
    /** Hands the APK file to the package installer; from API 24 through the app's FileProvider with a read grant. */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        Uri uri = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N
                ? androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
    /** Name, version, package and icon an APK file declares, and whether that package is installed. */
    public static data.ApkInfo getApkInfo(String path) {
        PackageManager pm = App.instance.getPackageManager();
        data.ApkInfo apk = new data.ApkInfo();
        android.content.pm.PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        // An archive that can't be parsed gives an ApkInfo with every field left unset.
        if (info == null || info.applicationInfo == null) {
            return apk;
        }
        // The same source-dir step as getApkIcon, so the label and icon come from the archive
        // rather than from any installed copy.
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        apk.appName = String.valueOf(pm.getApplicationLabel(info.applicationInfo));
        apk.icon = pm.getApplicationIcon(info.applicationInfo);
        apk.versionName = info.versionName;
        apk.packageName = info.packageName;
        try {
            // The lookup throws when the package is absent, which is what sets installed to false;
            // the installed version is never compared with the archive's.
            pm.getPackageInfo(info.packageName, 0);
            apk.installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            apk.installed = false;
        }
        return apk;
    }

    // ---- tools
    /** Opens the screen of one of the first four tools (memory boost, CPU cool, battery, game booster). */
    public static void startClean(Activity activity, ToolType type) {
        // Indexed by ordinal, so only MEM, CPUCOOL, BATTERY and GAME (0-3) work: CPUCOOL, ordinal
        // 1, opens CpuCoolActivity, and any later constant throws ArrayIndexOutOfBoundsException.
        // Screens are named as strings, so a renamed class fails only when it is started.
        String[] screens = {"alterel.ui.membooster.MemBoosterActivity", "alterel.ui.cpucool.CpuCoolActivity",
                "alterel.ui.batterysave.BatterySaveActivity", "alterel.ui.gamebooster.GameBooster"};
        Intent intent = new Intent();
        intent.setClassName(activity, screens[type.ordinal()]);
        activity.startActivity(intent);
    }
    /** Remembers when a tool last ran. */
    public static void markToolUsed(ToolType type) {
        // Keyed by constant name, as in TOOL_USED_BATTERY, with the current time in ms; apply
        // writes in the background.
        settings().edit().putLong("TOOL_USED_" + type.name(), System.currentTimeMillis()).apply();
    }

    // ---- task runtime: the logic is in coroutine.TransferTask
    public static kotlinx.coroutines.internal.ContextTaskScope createScope() { return coroutine.TransferTask.createScope(); }
    public static void cancelScope(coroutine.TaskScope scope) { coroutine.TransferTask.cancelScope(scope); }
    public static Object launch(coroutine.TaskScope scope, coroutine.TaskContext context, function.TwoArgFunction block, int mask) {
        return coroutine.TransferTask.launch(scope, context, block, mask);
    }
    /** A block's previous result is a Throwable only when that step failed: rethrow it. */
    public static void throwOnFailure(Object result) {
        // A RuntimeException is rethrown as it is, any other Throwable is wrapped, and any
        // non-Throwable result returns normally.
        if (result instanceof RuntimeException) throw (RuntimeException) result;
        if (result instanceof Throwable) throw new RuntimeException((Throwable) result);
    }

    /**
     * Walks dir and sorts what it holds with filter: a category that is a key of groups adds the
     * file or folder (with its whole size) to that group, 0 goes into the folder, anything else is
     * passed over. Stops once callback says the scan is cancelled.
     */
    public static void scanDirectory(File dir, android.util.SparseArray<model.CacheGroup> groups, filter.FileFilter filter,
            cache.scan.ScanCallback callback) {
        // Null for a plain file or an unreadable folder, so recursing into a file whose category
        // was 0 simply ends here.
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Checked before each entry, and by every recursive call, so a cancel ends the whole
            // walk before the next entry is examined.
            if (callback.isCancelled()) return;
            Object category = filter.getCategory(file);
            // Only an Integer category can pick a group. A category of 0 that is also a key of
            // groups is added as one item instead of being entered, because the group test comes
            // first.
            model.CacheGroup group = category instanceof Integer ? groups.get((Integer) category) : null;
            if (group != null) {
                common.CacheItem item = new common.CacheItem();
                item.name = file.getName();
                item.path = file.getAbsolutePath();
                // A folder item carries its whole recursive size, and the group total grows by it:
                // items of 100 and 250 bytes leave the total at 350.
                item.size = sizeOf(file);
                group.items.add(item);
                group.total = group.total + item.size;
            } else if (Integer.valueOf(0).equals(category)) {
                scanDirectory(file, groups, filter, callback);
            }
        }
    }

    /** Bytes of a file, or of everything inside a folder (0 for a folder that can't be read). */
    public static long sizeOf(File file) {
        // A path that doesn't exist isn't a directory, and File.length gives 0 for it.
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            // Sums depth-first; a subfolder that can't be listed adds 0.
            for (File child : files) size += sizeOf(child);
        }
        return size;
    }

    /** Deletes a file, or a folder with everything inside it; true when the file or folder itself is gone. */
    public static boolean delete(File file) {
        // Null for a plain file, which is then deleted directly; children go first because
        // File.delete fails on a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        // A child that couldn't be removed leaves the folder non-empty, so this returns false even
        // though its other contents are already gone.
        return file.delete();
    }

    /** Drops a storage loader's listener, so results that arrive after its screen closed reach nobody. */
    public static void releaseLoader(Object loader) {
        // Any other object, null included, is left as it is.
        if (loader instanceof alterel.loader.PicLoader) {
            ((alterel.loader.PicLoader) loader).listener = null;
        } else if (loader instanceof alterel.loader.VideoLoader) {
            ((alterel.loader.VideoLoader) loader).listener = null;
        }
    }
}
