package com.tencent.bugly.crashreport.crash;

import android.os.Parcel;

/** Stand-in: Tencent Bugly's crash-detail bean (the Bugly SDK is not served). Only the members the unreached copies call. */
public class CrashDetailBean {
    public CrashDetailBean(Parcel parcel) {
    }
}
