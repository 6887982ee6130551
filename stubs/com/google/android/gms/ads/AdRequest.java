// Stand-in for the ad service's request (the ad service is not rebuilt here): only the members
// RecoveryController calls.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        /**
         * The device id is ignored here, unlike the ad library's builder, which adds it to the
         * request.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
