package com.tencent.bugly.crashreport.common.strategy;

import android.os.Parcel;

/** Stand-in: Tencent Bugly's strategy bean (the Bugly SDK is not served). Only the members the unreached copies call. */
public class StrategyBean {
    public StrategyBean(Parcel parcel) {
    }
}
