/*
 * Keeps the AdMob application id and two ad unit ids as constants; the private constructor means
 * the class is never instantiated.
 */
package com.pelbeno.cricklivescores.helpers;

/**
 * AdMob ids of the app. These are placeholders in AdMob's form, not live units.
 */
public final class AdUnitIds {

    public static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    public static final String REWARDED_VIDEO_ID = "ca-app-pub-0000000000000000/0000000001";
    public static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000002";

    private AdUnitIds() {
    }
}
