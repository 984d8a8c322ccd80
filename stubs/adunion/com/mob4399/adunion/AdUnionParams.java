package com.mob4399.adunion;

/** Stand-in for the 4399 ad SDK (no registry serves it): the app id and debug flag for init. */
public class AdUnionParams {
    final String appId;
    final boolean debug;

    private AdUnionParams(String appId, boolean debug) {
        this.appId = appId;
        this.debug = debug;
    }

    public static class Builder {
        private final String appId;
        private boolean debug;

        public Builder(String appId) {
            this.appId = appId;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AdUnionParams build() {
            return new AdUnionParams(appId, debug);
        }
    }
}
