// Stand-in for Tencent Bugly (crash reporting service, not available here): registration is kept, nothing is sent.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public final class Bugly {
    public static String appId;
    public static CrashReport.UserStrategy strategy;

    public static void init(Context context, String appId, boolean debug, CrashReport.UserStrategy strategy) {
        Bugly.appId = appId;
        Bugly.strategy = strategy;
    }
}
