package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Plain stand-in for the Fabric crash-reporting start-up: it does nothing.
 */
public class Fabric {
    public static void with(Context context, Crashlytics... kits) {
    }
}
