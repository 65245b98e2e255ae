/*
 * Gives screens an AppCompatActivity parent whose protected field carries the AdMob application
 * id, filled from AdUnitIds only when a subclass asks for it.
 */
package com.pelbeno.cricklivescores.helpers;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. Subclasses call loadAdMobAppId() once their layout is set and then
 * hand adMobAppId to AdsInitializer.init.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The AdMob application id, null until loadAdMobAppId() sets it.
     */
    protected String adMobAppId;

    /**
     * Sets adMobAppId to the app's AdMob application id.
     */
    protected void loadAdMobAppId() {
        adMobAppId = AdUnitIds.APP_ID;
    }
}
