/*
 * Checks the score card part of the launcher screen, which it fills from HTTP answers. Each test
 * writes match.json and lastover.json into a match folder under a temporary root served by a local
 * ScoreServer, then launches the screen. It waits in real time, idling the looper, until the
 * views, the log or a toast show the result. The cases are a full answer, a missing match file, an
 * answer without score_card and a screen paused at once.
 */
package com.pelbeno.cricklivescores.Crickline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbeno.cricklivescores.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import scores.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class ScoreCardTest {

    /**
     * One score_card entry holding both batsmen and the bowler, every value a string, plus an over
     * list whose type joins balls with "|".
     */
    private static final String MATCH = "{\"score_card\": [{"
            + "\"batman1_name\": \"R Sharma\", \"batman1_run\": \"64\", \"batman1_ball\": \"41\","
            + " \"batman1_4s\": \"6\", \"batman1_6s\": \"3\", \"batman1_sr\": \"156.10\","
            + " \"batman2_name\": \"V Kohli\", \"batman2_run\": \"38\", \"batman2_ball\": \"30\","
            + " \"batman2_4s\": \"3\", \"batman2_6s\": \"1\", \"batman2_sr\": \"126.67\","
            + " \"boller_name\": \"M Starc\", \"boller_run\": \"24\", \"boller_over\": \"3.5\","
            + " \"boller_maiden\": \"0\", \"boller_wicket\": \"2\", \"boller_eco\": \"6.26\"}],"
            + " \"over\": [{\"type\": \"1|4|W\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File match;
    private ScoreServer server;
    private ActivityController<? extends Activity> controller;

    @Before
    public void startServer() throws Exception {
        // The files go in this subfolder while the server gets the root, so the screen's request
        // paths must name this folder to find them.
        match = folder.newFolder("756767675");
        server = LiveLine.startScoreServer(folder.getRoot());
    }

    @After
    public void stopServer() {
        // JUnit runs this after a failed test too, so no server outlives its test.
        server.stop();
    }

    private void serve(String name, String json) throws Exception {
        Files.write(new File(match, name).toPath(), json.getBytes("UTF-8"));
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    private static boolean logged(String start) {
        // Reads Robolectric's captured log for the tag "MatchDetail" only.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MatchDetail.class.getSimpleName())) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets the screen run until the condition holds, for 10 s at most.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        // The condition is tested before each step, so a state already reached returns at once;
        // after 10 s the assert fails with "timed out".
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void firstPollFillsBatsmenBowlerAndLastOver() throws Exception {
        serve("match.json", MATCH);
        serve("lastover.json", "[{\"type\": \"1|4|W\"}]");
        controller = LiveLine.launch();
        // Both views are awaited because match.json and lastover.json come back as separate
        // answers.
        waitFor(() -> !text(R.id.ballingEcoText).isEmpty() && !text(R.id.Last12Balls).isEmpty());
        controller.pause();

        assertEquals("R Sharma", text(R.id.batsmanName1));
        assertEquals("64", text(R.id.batsmanNameRun1));
        assertEquals("41", text(R.id.batsmanBall1));
        assertEquals("6", text(R.id.batsman4s1));
        assertEquals("3", text(R.id.batsman6s1));
        assertEquals("156.10", text(R.id.batsmanSR1));
        assertEquals("V Kohli", text(R.id.batsmanName2));
        assertEquals("38", text(R.id.batsmanNameRun2));
        assertEquals("30", text(R.id.batsmanBall2));
        assertEquals("3", text(R.id.batsman4s2));
        assertEquals("1", text(R.id.batsman6s2));
        assertEquals("126.67", text(R.id.batsmanSR2));
        assertEquals("M Starc", text(R.id.bowlerNameText));
        assertEquals("24", text(R.id.ballingRunsText));
        assertEquals("3.5", text(R.id.bowlingZeroText));
        assertEquals("0", text(R.id.ballingMaidenText));
        assertEquals("2", text(R.id.ballingWicketText));
        assertEquals("6.26", text(R.id.ballingEcoText));
        // Each "|" of the served "1|4|W" shows as " |", giving "1 |4 |W".
        assertEquals("1 |4 |W", text(R.id.Last12Balls));
    }

    @Test
    public void aMatchTheServerLacksOnlyLogsAndTheLastOverStillShows() throws Exception {
        serve("lastover.json", "[{\"type\": \"6|6\"}]");
        controller = LiveLine.launch();
        // Without match.json that request fails; the screen only logs a message starting "Volley
        // error", while lastover.json still fills the last over.
        waitFor(() -> !text(R.id.Last12Balls).isEmpty() && logged("Volley error"));
        controller.pause();

        assertEquals("6 |6", text(R.id.Last12Balls));
        assertEquals("", text(R.id.batsmanName1));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void anAnswerWithoutScoreCardShowsALongToast() throws Exception {
        // This answer is valid JSON without score_card, which the screen reports in one long toast
        // starting "Json parse error: ".
        serve("match.json", "{\"over\": [{\"type\": \"1|4|W\"}]}");
        serve("lastover.json", "[{\"type\": \"6|6\"}]");
        controller = LiveLine.launch();
        waitFor(() -> ShadowToast.shownToastCount() > 0 && !text(R.id.Last12Balls).isEmpty());
        controller.pause();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parse error: "));
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // One toast only: the good lastover.json answer raised none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", text(R.id.batsmanName1));
        assertEquals("6 |6", text(R.id.Last12Balls));
    }

    @Test
    public void aPausedScreenMakesNoRequest() throws Exception {
        serve("match.json", MATCH);
        serve("lastover.json", "[{\"type\": \"1|4|W\"}]");
        controller = LiveLine.launch();
        controller.pause();
        // Paused before any looper time, the screen fills nothing in 2.5 s, so both views stay
        // empty.
        LiveLine.run(Duration.ofMillis(2500));

        assertEquals("", text(R.id.batsmanName1));
        assertEquals("", text(R.id.Last12Balls));
    }
}
