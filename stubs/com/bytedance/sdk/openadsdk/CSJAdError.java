// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not available here: no ad is ever served.
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {
    public static final int NO_AD = 20001;
    public final int code;
    public final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
