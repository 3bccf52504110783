package com.crashlytics.android;

/**
 * Plain stand-in for the Crashlytics kit: it reports nothing.
 */
public class Crashlytics {
}
