package com.tencent.bugly.crashreport.common.info;

import android.os.Parcel;

/** Stand-in: Tencent Bugly's plug-in bean (the Bugly SDK is not served). Only the members the unreached copies call. */
public class PlugInBean {
    public PlugInBean(Parcel parcel) {
    }
}
