// Stand-in for the Alibaba real-person verification SDK's UI configuration.
package com.alibaba.security.realidentity;

public class RPConfig {
    private final boolean shouldAlertOnExit;
    private final boolean skinInAssets;
    private final String skinPath;

    private RPConfig(Builder builder) {
        this.shouldAlertOnExit = builder.shouldAlertOnExit;
        this.skinInAssets = builder.skinInAssets;
        this.skinPath = builder.skinPath;
    }

    public static class Builder {
        private boolean shouldAlertOnExit;
        private boolean skinInAssets;
        private String skinPath;

        public Builder setShouldAlertOnExit(boolean shouldAlertOnExit) {
            this.shouldAlertOnExit = shouldAlertOnExit;
            return this;
        }

        public Builder setSkinInAssets(boolean skinInAssets) {
            this.skinInAssets = skinInAssets;
            return this;
        }

        public Builder setSkinPath(String skinPath) {
            this.skinPath = skinPath;
            return this;
        }

        public RPConfig build() {
            return new RPConfig(this);
        }
    }
}
