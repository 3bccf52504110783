/*
 * Drives the live wallpaper's engine in Robolectric, with each engine drawing into one 360×640
 * bitmap handed to it through Start.BitmapHolder, and then checks pixels and stored state. The
 * Feed rule serves the match data, `choose` stores a match the way the app does, and `create` and
 * `show` bring an engine up, with `show` also making it visible and running the main looper. Pixel
 * (1, 1) is compared with the top-left pixel of the expected flag drawable. A band pixel is
 * compared against it to tell the scoreboard layout from the fixture layout.
 */
package com.galnotix.cricscores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.galnotix.cricscores.utility.DB;
import com.galnotix.cricscores.utility.JsonParsing;
import com.galnotix.cricscores.utility.SharedPreference;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The live wallpaper's engine drawing on a surface over a bitmap, as the host gives it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    @Rule
    public Feed feed = new Feed();

    Context context = RuntimeEnvironment.getApplication();
    WallPaperService service;
    WallpaperService.Engine engine;
    Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);

    @Before
    public void quiet() {
        // The feed's hook sets the service's isRunning flag. It is guarded because `service` stays
        // null until `create` runs. The refresh tests wait for that flag to clear.
        feed.quiet = () -> {
            if (service != null) service.isRunning = true;
        };
    }

    /** Stores one of today's matches as the landing's choice does: its row, its score and a flag. */
    void choose(String id, int flag) throws Exception {
        JsonParsing parsing = new JsonParsing(context);
        // Finds the chosen id among the summary rows. The DB status row and the holder match are
        // then set from that same row, so the two always agree.
        for (ArrayList<String> row : parsing.getSummary()) {
            if (row.get(0).equals(id)) {
                new DB(context).setStatus(row);
                new SharedPreference(context).setHolder(parsing.getMatch(row, null));
            }
        }
        new SharedPreference(context).setdrawable(flag);
    }

    void create() {
        service = Robolectric.setupService(WallPaperService.class);
        engine = service.onCreateEngine();
        // Both engines in the preview test draw through their own BitmapHolder. So pixels read
        // from `frame` come only from this engine.
        engine.onCreate(new Start.BitmapHolder(frame));
    }

    void show() {
        create();
        engine.onVisibilityChanged(true);
        // Runs the drawing work that becoming visible posts to the main looper, so the frame is
        // painted before any assert reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    int flagColour(int flag) {
        return BitmapFactory.decodeResource(context.getResources(), flag).getPixel(0, 0);
    }

    /** A pixel of the scoreboard's shadow band, which the fixture layout doesn't draw. */
    int band() {
        // With the 640-pixel frame this reads row (int) (0.47 × 640) = (int) 300.8 = 300, at the
        // left edge.
        return frame.getPixel(1, (int) (0.47 * frame.getHeight()));
    }

    @Test
    public void withNothingStoredItDrawsThePlaceholderOverTheDefaultFlag() {
        show();
        assertEquals("TEAM1", service.modelMatch.team1Short);
        assertEquals(flagColour(R.drawable.flag_default), frame.getPixel(1, 1));
        // In the scoreboard layout the band is drawn over the flag, so its pixel differs from the
        // flag pixel at the top.
        assertNotEquals(frame.getPixel(1, 1), band());
    }

    @Test
    public void aStoredRunningMatchIsDrawnOverItsFlag() throws Exception {
        choose("1002", R.drawable.flag_eng);
        show();
        assertEquals("ENG", service.modelMatch.team1Short);
        assertEquals(flagColour(R.drawable.flag_eng), frame.getPixel(1, 1));
        assertNotEquals(frame.getPixel(1, 1), band());
    }

    @Test
    public void anUpcomingMatchUsesTheFixtureLayout() throws Exception {
        choose("1003", R.drawable.flag_default);
        show();
        assertEquals("preview", service.modelMatch.status);
        // The fixture layout draws no band, so the pixel at row 300 still shows the same
        // background as (1, 1).
        assertEquals(frame.getPixel(1, 1), band());
    }

    @Test
    public void theSummaryAndTheMatchAreRefreshed() throws Exception {
        choose("1001", R.drawable.flag_aus);
        // The first feed serves 287/6 for match 1001, so the stored state only holds 295/7 once a
        // fetch has run after this change.
        feed.set("m.1001.score2", "295/7");
        // Only `create` is called, not `show`, so the summary refresh is expected to start without
        // the engine being visible.
        create();
        // The summary task replaces the row by a delete and an insert, so it may read empty between.
        Feed.until(() -> new DB(context).getStatus().toString().contains("295/7"));
        // After the refresh, the stored row's last field reads "1".
        assertEquals("1", new DB(context).getStatus().get(4));
        Feed.until(() -> !service.isRunning);
        engine.onVisibilityChanged(true);
        Feed.until(() -> "295/7".equals(new SharedPreference(context).getHolder().team1score1));
        // Advances the main looper by 500 ms so that the engine's next update copies the new
        // holder into service.modelMatch.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals("295/7", service.modelMatch.team1score1);
    }

    @Test
    public void eachEngineDrawsAndFetchesOnlyWhileItIsShown() throws Exception {
        choose("1001", R.drawable.flag_aus);
        show();
        // A preview shown and closed beside the active wallpaper leaves that one drawing.
        WallpaperService.Engine preview = service.onCreateEngine();
        preview.onCreate(new Start.BitmapHolder(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)));
        preview.onVisibilityChanged(true);
        preview.onVisibilityChanged(false);
        preview.onDestroy();
        // Blacking out the frame means the flag pixel can only come back by a fresh draw from the
        // original engine after the preview is destroyed.
        frame.eraseColor(Color.BLACK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(flagColour(R.drawable.flag_aus), frame.getPixel(1, 1));

        // Hidden, it fetches nothing past its next 5 s; shown again, it fetches at once.
        engine.onVisibilityChanged(false);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        Feed.until(() -> !service.isRunning);
        feed.set("m.1001.score2", "295/7");
        // 55 steps of 100 ms give 5.5 s, past the 5 s the hidden engine may still fetch in. The
        // score must then still be the old 287/6.
        for (int i = 0; i < 55; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Feed.until(() -> !service.isRunning);
        assertEquals("287/6", new SharedPreference(context).getHolder().team1score1);
        engine.onVisibilityChanged(true);
        Feed.until(() -> "295/7".equals(new SharedPreference(context).getHolder().team1score1));
    }
}
