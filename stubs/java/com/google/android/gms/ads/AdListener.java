package com.google.android.gms.ads;

/**
 * Plain stand-in for the Google Mobile Ads listener. The stand-in ads never load, so nothing calls it.
 */
public class AdListener {
    public void onAdLoaded() {
    }
}
