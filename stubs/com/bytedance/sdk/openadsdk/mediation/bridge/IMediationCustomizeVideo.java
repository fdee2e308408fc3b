// Stand-in: the Pangle mediation video reporter under its obfuscated name; only DispatchHelper's unreached library branches use it.
package com.bytedance.sdk.openadsdk.mediation.bridge;

public interface IMediationCustomizeVideo {
    String getVideoUrl();

    void reportVideoStart();

    void reportVideoPause(long position);

    void reportVideoContinue(long position);

    void reportVideoFinish();

    void reportVideoError(long position, int code, int extra);

    void reportVideoAutoStart();

    void reportVideoStartError(int code, int extra);
}
