/*
 * A plain holder filled for one APK file; its public fields start as null or false.
 */
package data;

import android.graphics.drawable.Drawable;

/** What an APK file says about its app, and whether that app is installed. */
public class ApkInfo {
    public Drawable icon;
    public boolean installed;
    public String appName;
    public String versionName;
    public String packageName;
}
