/*
 * Runs the launcher screen under Robolectric on local data. It seeds the in-memory database from
 * live-line.json, sends HTTP through a local ScoreServer, launches the activity and reports speech
 * ready. It then lets the looper run 2.5 s and prints each identified TextView with a few
 * visibility and speech facts. The other test classes reuse launch, startScoreServer and run for
 * the same setup.
 */
package com.pelbeno.cricklivescores.Crickline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.pelbeno.cricklivescores.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import scores.ScoreServer;

/**
 * The start, not a test: does the host's part with Robolectric as Android, over stubs/data, and
 * prints what the screen shows. Run with mvn -q test -Dtest=LiveLine.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveLine {

    /**
     * Launches the manifest's launcher activity, as the host does.
     */
    static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher entry, so the activity is
        // whatever the manifest declares; start then casts it to MatchDetail.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Points the app's fixed score server URL at the replacement.
     */
    static ScoreServer startScoreServer(File folder) throws Exception {
        ScoreServer server = new ScoreServer(0, folder);
        // The JVM's http.proxyHost and http.proxyPort send plain-http requests for any host to the
        // local server; https requests do not use these two properties.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /**
     * Lets the main looper run, its clock in step, for about the given time.
     */
    static void run(Duration time) throws InterruptedException {
        // Idling the looper in 50 ms steps while real time passes lets both posted, delayed work
        // and background threads such as Volley's dispatchers advance; 2500 ms gives about 50
        // steps.
        for (long end = System.currentTimeMillis() + time.toMillis(); System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void start() throws Exception {
        ScoreServer server = startScoreServer(new File("stubs/data"));
        JSONObject nodes = new JSONObject(new String(Files.readAllBytes(new File("stubs/data/live-line.json").toPath())));
        for (Iterator<String> keys = nodes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Each top-level key becomes one node written before launch, so the screen's listeners
            // get these values as soon as they attach.
            FirebaseDatabase.getInstance().getReference(key).setValue(nodes.get(key));
        }

        ActivityController<? extends Activity> controller = launch();
        MatchDetail screen = (MatchDetail) controller.get();
        // US English is made available before the init success is reported, so a language check
        // made in onInit finds it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        shadowOf(screen.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        run(Duration.ofMillis(2500));

        print(screen.findViewById(android.R.id.content));
        System.out.println("target block shown: " + (screen.findViewById(R.id.targetLayout).getVisibility() == View.VISIBLE));
        System.out.println("progress bar shown: " + (screen.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE));
        System.out.println("last spoken: " + shadowOf(screen.tts).getLastSpokenText());
        controller.pause();
        server.stop();
    }

    private static void print(View view) {
        // Views without an id are skipped since getResourceEntryName needs a real resource id.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
