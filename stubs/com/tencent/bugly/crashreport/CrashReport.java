// Stand-in for Tencent Bugly (crash reporting service, not available here): registration is kept, nothing is sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {
    public static class UserStrategy {
        public String deviceModel;
        public String deviceId;

        public UserStrategy(Context context) {
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setDeviceID(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
