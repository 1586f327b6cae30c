// Stand-in for the pangle ad SDK (not served by any registry): the description of one ad request. No ad is ever
// loaded, so the builder keeps none of it.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    private AdSlot() {
    }

    public static class Builder {

        public Builder setCodeId(String codeId) {
            return this;
        }

        /** 单位 dp，高度为 0 表示自适应 */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        /** 单位 px */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
