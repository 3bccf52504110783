/*
 * Splash screen that starts Crashlytics through Fabric, shows its layout locked to portrait, and
 * finishes itself after a fixed delay.
 */
package com.galnotix.cricscores.utility;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;
import com.galnotix.cricscores.R;

import io.fabric.sdk.android.Fabric;

public class ActivitySplash extends Activity {

    /**
     * Delay in milliseconds before the activity finishes.
     */
    private static int SPLASH_TIME_OUT = 2500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setTheme(R.style.SplashTheme);
        setContentView(R.layout.activity_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The Handler posts to the main looper. Nothing here starts another screen, so after 2.5
        // seconds the activity only closes itself.
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                // This method will be executed once the timer is over
                finish();

            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Back closes the splash at once; the delayed finish still runs later.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
