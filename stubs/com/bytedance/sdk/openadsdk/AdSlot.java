// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not available here: no ad is ever served.
package com.bytedance.sdk.openadsdk;

/** What an ad request asks for. */
public class AdSlot {
    public String codeId;
    public int width;
    public int height;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
