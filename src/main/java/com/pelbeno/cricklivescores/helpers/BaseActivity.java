package com.pelbeno.cricklivescores.helpers;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. Subclasses call n() once their layout is set and then hand ba to
 * AdsInitializer.init.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The AdMob application id, null until n() sets it.
     */
    protected String ba;

    /**
     * Sets ba to the app's AdMob application id.
     */
    protected void n() {
        ba = AdUnitIds.APP_ID;
    }
}
