// Stand-in for GroMore's GMAdConfig (com.bytedance.msdk.api.v2).
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    private GMAdConfig() {
    }

    public static class Builder {
        /**
         * Both setters drop their values, unlike GroMore's builder.
         */
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig();
        }
    }
}
