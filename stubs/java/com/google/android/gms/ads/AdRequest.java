package com.google.android.gms.ads;

/**
 * Plain stand-in for the Google Mobile Ads request: it carries nothing, since no ad is ever loaded.
 */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
