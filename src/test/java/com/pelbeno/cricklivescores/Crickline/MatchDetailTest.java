package com.pelbeno.cricklivescores.Crickline;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.pelbeno.cricklivescores.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {

    static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void opensWithToolbarSpeechLabelAndProgressBar() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        AppCompatActivity activity = (AppCompatActivity) controller.get();
        assertEquals("Live Line", activity.getSupportActionBar().getTitle());
        assertEquals("Disable Speech", ((TextView) activity.findViewById(R.id.disablespeecbutton)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        controller.pause();

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("speechnew", false).commit();
        controller = launch();
        assertEquals("Enable Speech", ((TextView) controller.get().findViewById(R.id.disablespeecbutton)).getText().toString());
        controller.pause();
    }
}
