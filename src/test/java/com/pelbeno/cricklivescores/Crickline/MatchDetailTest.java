/*
 * Checks the live-line screen against the in-memory database. Each test launches the launcher
 * activity fresh on an empty database, writes nodes as the scorer's client would, and reads
 * TextViews, preferences, the vibrator and the TextToSpeech shadow. Database callbacks are posted
 * to the main looper, so write idles it after every node, and asserts see the screen right after
 * each change. The chase figures need a further second of looper time.
 */
package com.pelbeno.cricklivescores.Crickline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.pelbeno.cricklivescores.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {

    private ActivityController<? extends Activity> controller;
    private MatchDetail activity;

    /**
     * Without the idle the posted onDataChange would not have run yet and the view would still
     * show the old value.
     */
    static void write(String node, Object value) {
        FirebaseDatabase.getInstance().getReference(node).setValue(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each test starts from an empty database, as a new process does.
     */
    @Before
    public void launchScreen() throws Exception {
        // Nulling the static instance makes the next getInstance build an empty tree, so nodes and
        // listeners from an earlier test cannot reach this screen.
        Field database = FirebaseDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        controller = LiveLine.launch();
        activity = (MatchDetail) controller.get();
    }

    @After
    public void pauseScreen() {
        controller.pause();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void opensWithToolbarSpeechLabelAndProgressBar() throws Exception {
        assertEquals("Live Line", activity.getSupportActionBar().getTitle());
        assertEquals("Disable Speech", text(R.id.disablespeecbutton));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());

        // A second launch with speechnew stored false labels the button "Enable Speech"; with the
        // key unset the label is "Disable Speech".
        prefs().edit().putBoolean("speechnew", false).commit();
        ActivityController<? extends Activity> second = LiveLine.launch();
        assertEquals("Enable Speech", ((TextView) second.get().findViewById(R.id.disablespeecbutton)).getText().toString());
        second.pause();
    }

    @Test
    public void showsTheLiveScore() {
        write("runs", 120);
        write("wickets", 3);
        write("balls", 45);
        write("matchName", "India v Australia");
        write("currentlyPlaying", "India batting");
        write("commentPost", "India need 60 runs");
        write("12oversNew", "1 0 4 W 2 6 1 1 0 0 4 2 1 6 0 10");
        write("team1", "India");
        write("team2", "Australia");
        write("bowlerName", "Starc");
        write("player1run", 45);
        write("player2run", 12);
        write("player1Ball", 30);
        write("player2Ball", 9);
        write("bowlerBalls", 23);
        write("ballerRuns", 24);
        write("ballerWickets", 2);

        assertEquals("120/3", text(R.id.textruns));
        // Overs come from balls: 45 balls is 7 whole overs and 3 more, shown as 7.3.
        assertEquals("7.3", text(R.id.textovers));
        assertEquals("India v Australia", text(R.id.match_name));
        assertEquals("India batting", text(R.id.currentlyPlaying));
        assertEquals("India need 60 runs", text(R.id.runs_needed));
        // Only the last 12 of the 16 space-separated entries show, so the leading "1 0 4 W" is
        // dropped.
        assertEquals("2 6 1 1 0 0 4 2 1 6 0 10", text(R.id.last12balls));
        assertEquals("India", text(R.id.player1));
        assertEquals("Australia", text(R.id.player2));
        assertEquals("Starc", text(R.id.bowlerName));
        assertEquals("45", text(R.id.player1Run));
        assertEquals("12", text(R.id.player2Run));
        assertEquals("(30)", text(R.id.player1Ball));
        assertEquals("(9)", text(R.id.player2Ball));
        // The bowler line is ballerRuns/ballerWickets in brackets, two spaces, then overs from
        // bowlerBalls: 23 balls is 3 overs and 5, so 3.5.
        assertEquals("(24/2)  3.5", text(R.id.bolwerBalls));
    }

    @Test
    public void emptyNamesShowDashesAndShortOversShowWhole() {
        write("team1", "");
        write("team2", "");
        write("bowlerName", "");
        write("12oversNew", "1 4 W");

        // An empty string shows "--" rather than a blank view.
        assertEquals("--", text(R.id.player1));
        assertEquals("--", text(R.id.player2));
        assertEquals("--", text(R.id.bowlerName));
        // Under 12 entries the string shows whole, with no trimming.
        assertEquals("1 4 W", text(R.id.last12balls));
    }

    @Test
    public void messageBoxSizesTheTextHidesProgressAndVibrates() {
        TextView matchTime = activity.findViewById(R.id.match_time);
        write("messageBoxInfo", "Wicket");
        assertEquals("Wicket", text(R.id.match_time));
        // The size depends on the message: "Wicket" gets 24sp and "Drinks break" 18sp, compared in
        // pixels through sp with a 0.01 tolerance.
        assertEquals(sp(24), matchTime.getTextSize(), 0.01);
        assertNotNull(matchTime.getAnimation());
        // Any message hides the progress bar that shows from launch.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // With the vibrate preference unset nothing vibrates; once it is stored true, the next
        // message vibrates for 30 ms.
        assertEquals(0, shadowOf(activity.vibrator).getMilliseconds());

        prefs().edit().putBoolean("vibrate", true).commit();
        write("messageBoxInfo", "Drinks break");
        assertEquals(sp(18), matchTime.getTextSize(), 0.01);
        assertEquals(30, shadowOf(activity.vibrator).getMilliseconds());
    }

    private float sp(float size) {
        // getTextSize returns pixels, so expected sizes are converted with the test display's
        // metrics in the same way.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
    }

    @Test
    public void chaseFiguresFollowARunsChangeOneSecondLater() {
        write("totalBalls", 120);
        write("balls", 96);
        write("target", 180);
        assertEquals("180", text(R.id.texttarget));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.targetLayout).getVisibility());
        // 120 total balls less 96 bowled leaves 24, shown as soon as target is written.
        assertEquals("24", text(R.id.balls_remaining));

        write("runs", 150);
        // Runs needed and the rate show only after a one-second delay, so the looper is moved on a
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("30", text(R.id.runs_neededReal));
        // 180 - 150 = 30 runs off 24 balls is 30 / 24 * 6 = 7.5 an over, shown with two decimals.
        assertEquals("7.50", text(R.id.rrr));
        assertEquals("24", text(R.id.balls_remaining));
    }

    @Test
    public void chaseRulesForReachedTargetNoBallsLeftAndNoTarget() {
        write("totalBalls", 120);
        write("balls", 96);
        write("target", 180);
        write("runs", 150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // All balls bowled: the rate stays as it was.
        write("balls", 120);
        // Now 180 - 170 = 10 are needed with 120 - 120 = 0 balls left, so there is no ball count
        // to divide by.
        write("runs", 170);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("10", text(R.id.runs_neededReal));
        assertEquals("7.50", text(R.id.rrr));
        assertEquals("0", text(R.id.balls_remaining));

        write("balls", 100);
        // 185 passes the 180 target: both figures show 0 rather than a negative number.
        write("runs", 185);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0", text(R.id.runs_neededReal));
        assertEquals("0", text(R.id.rrr));

        // A target of 0 hides the chase block and shows "--" for balls remaining, which a later
        // runs change keeps.
        write("target", 0);
        assertEquals(View.GONE, activity.findViewById(R.id.targetLayout).getVisibility());
        assertEquals("--", text(R.id.balls_remaining));
        write("runs", 186);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("--", text(R.id.balls_remaining));
    }

    /**
     * 62 runs off 45 balls, with the three session rows set.
     */
    private static void writeSessionRows() {
        write("runs", 62);
        write("balls", 45);
        write("session1New", 78);
        write("session2New", 80);
        write("over1New", 10);
        write("session3", 83);
        write("session4", 85);
        write("over2", 20);
        write("session5", 118);
        write("session6", 120);
        write("over3", 15);
    }

    @Test
    public void sessionRowsShowRunsAndBallsLeft() {
        writeSessionRows();

        assertEquals("78", text(R.id.session_box1));
        assertEquals("80", text(R.id.session_box2));
        assertEquals("83", text(R.id.session_box3));
        assertEquals("85", text(R.id.session_box4));
        assertEquals("118", text(R.id.session_box5));
        assertEquals("120", text(R.id.session_box6));
        assertEquals("10 Overs Session", text(R.id.session_edit_over));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.session_edit_over).getVisibility());
        assertEquals("20", text(R.id.session_edit_lambi));
        assertEquals("15", text(R.id.sessionOver3));
        // Runs left use the second value of each pair: 80 - 62 = 18, 85 - 62 = 23 and 120 - 62 =
        // 58.
        assertEquals("18", text(R.id.sessionminusruns1));
        // Balls left are the row's overs times 6 less balls bowled: 10 * 6 - 45 = 15, 20 * 6 - 45
        // = 75 and 15 * 6 - 45 = 45.
        assertEquals("15", text(R.id.runminusoverintosix1));
        assertEquals("23", text(R.id.sessionminusruns2));
        assertEquals("75", text(R.id.runminusoverintosix2));
        assertEquals("58", text(R.id.sessionminusruns3));
        assertEquals("45", text(R.id.runminusoverintosix3));

        // Five more balls take 5 off each row: 60 - 50 = 10, 120 - 50 = 70, 90 - 50 = 40.
        write("balls", 50);
        assertEquals("10", text(R.id.runminusoverintosix1));
        assertEquals("70", text(R.id.runminusoverintosix2));
        assertEquals("40", text(R.id.runminusoverintosix3));
    }

    @Test
    public void sessionRowsClampAtZeroAndWaitForTheirSession() {
        // session6 before any runs counts from 0 runs.
        write("session6", 120);
        // 120 - 0 runs, as no runs node exists yet.
        assertEquals("120", text(R.id.sessionminusruns3));
        writeSessionRows();

        // Runs and balls past the session show "0".
        write("runs", 90);
        // 80 - 90 and 85 - 90 are negative, so both rows show 0; for session6, 90 - 90 is 0 too.
        assertEquals("0", text(R.id.sessionminusruns1));
        assertEquals("0", text(R.id.sessionminusruns2));
        write("session6", 90);
        assertEquals("0", text(R.id.sessionminusruns3));
        write("balls", 95);
        // 60 - 95 is negative and shows 0, 120 - 95 = 25, and 90 - 95 shows 0.
        assertEquals("0", text(R.id.runminusoverintosix1));
        assertEquals("25", text(R.id.runminusoverintosix2));
        assertEquals("0", text(R.id.runminusoverintosix3));

        // A row without a session keeps its balls label; over1New 0 hides the row's label.
        write("session2New", 0);
        write("over1New", 30);
        write("balls", 96);
        // With session2New 0, 30 overs and 96 balls would give 180 - 96 = 84, yet the row keeps
        // its 0.
        assertEquals("0", text(R.id.runminusoverintosix1));
        write("session4", 0);
        // The row 2 label, 120 - 96 = 24 after balls 96, becomes 0 once session4 is 0, and balls
        // 97 leaves it at 0.
        assertEquals("0", text(R.id.runminusoverintosix2));
        write("balls", 97);
        assertEquals("0", text(R.id.runminusoverintosix2));
        write("over1New", 0);
        assertEquals(View.GONE, activity.findViewById(R.id.session_edit_over).getVisibility());
    }

    @Test
    public void marketRatesShowBlinkAndAreSpoken() {
        ShadowTextToSpeech speech = shadowOf(activity.tts);
        // Resetting first means hasStarted reports only a start caused by the rate writes below.
        activity.blinkAnimation.reset();
        write("rate1New", 45);
        write("rate2New", 47);
        write("fav", "India");

        assertEquals("45", text(R.id.market_rate1));
        assertEquals("47", text(R.id.market_rate2));
        assertEquals("India", text(R.id.tvFav));
        assertTrue(activity.blinkAnimation.hasStarted());
        // The spoken line is the two rates joined by three spaces; fav is shown but is not in the
        // spoken line.
        assertEquals("45   47", speech.getLastSpokenText());

        // Once the engine is ready, the current line is spoken again.
        speech.clearLastSpokenText();
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("45   47", speech.getLastSpokenText());
    }

    @Test
    public void ratesAreNotSpokenWithSpeechOff() {
        ShadowTextToSpeech speech = shadowOf(activity.tts);
        prefs().edit().putBoolean("speechnew", false).commit();
        // Clearing after the preference change means a null below proves that neither the rate
        // writes nor the later onInit spoke.
        speech.clearLastSpokenText();
        write("rate1New", 50);
        write("rate2New", 52);
        assertEquals("52", text(R.id.market_rate2));
        assertNull(speech.getLastSpokenText());

        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertNull(speech.getLastSpokenText());
    }

    @Test
    public void speechButtonFlipsThePreferenceAndLabel() {
        View button = activity.findViewById(R.id.disablespeecbutton);
        // Each click flips speechnew and the label together, starting from the default true.
        button.performClick();
        assertEquals("Enable Speech", text(R.id.disablespeecbutton));
        assertFalse(prefs().getBoolean("speechnew", true));
        button.performClick();
        assertEquals("Disable Speech", text(R.id.disablespeecbutton));
        assertTrue(prefs().getBoolean("speechnew", false));
    }

    @Test
    public void pauseHidesChangesAndMutesSpeechUntilResume() {
        ShadowTextToSpeech speech = shadowOf(activity.tts);
        write("runs", 100);
        write("wickets", 1);
        write("rate1New", 60);
        write("rate2New", 62);
        speech.clearLastSpokenText();

        // After pause the database writes go on, but the runs and rate views keep their old text
        // and nothing is spoken.
        controller.pause();
        write("runs", 104);
        write("rate2New", 63);
        assertEquals("100/1", text(R.id.textruns));
        assertEquals("62", text(R.id.market_rate2));
        assertNull(speech.getLastSpokenText());

        controller.resume();
        // Idling runs the callbacks that follow resume, which bring in the 104 runs and the rate
        // of 63 written while paused.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("104/1", text(R.id.textruns));
        assertEquals("63", text(R.id.market_rate2));
    }

    @Test
    public void leavingTheScreenShutsSpeechAndDetachesItsListeners() throws Exception {
        write("matchName", "India v Australia");
        // Full teardown shuts the speech engine down.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(activity.tts).isShutdown());

        controller = LiveLine.launch();
        // The destroyed screen still shows India v Australia, so only the new screen's listener
        // heard this write.
        write("matchName", "India v England");
        assertEquals("India v Australia", text(R.id.match_name));
        assertEquals("India v England", ((TextView) controller.get().findViewById(R.id.match_name)).getText().toString());
    }
}
