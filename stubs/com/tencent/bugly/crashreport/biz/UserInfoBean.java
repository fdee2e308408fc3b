package com.tencent.bugly.crashreport.biz;

import android.os.Parcel;

/** Stand-in: Tencent Bugly's user-info bean (the Bugly SDK is not served). Only the members the unreached copies call. */
public class UserInfoBean {
    public UserInfoBean(Parcel parcel) {
    }
}
