/*
 * A one-call static wrapper that passes a context and an AdMob application id to
 * MobileAds.initialize.
 */
package com.pelbeno.cricklivescores.helpers;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the Mobile Ads SDK with the app's AdMob application id.
 */
public final class AdsInitializer {

    private AdsInitializer() {
    }

    public static void init(Context context, String applicationId) {
        MobileAds.initialize(context, applicationId);
    }
}
