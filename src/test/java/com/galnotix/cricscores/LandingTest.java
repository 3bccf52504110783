/*
 * Drives ActivityLanding under Robolectric against the Feed rule's server, whose data a test may
 * change with feed.set before or while the landing runs. reset clears the static state of
 * TaskMore_apps, which would otherwise carry from one test to the next, and sets feed.quiet to
 * mark the landing running so its timers start no new work while Feed settles. start builds and
 * sets up the landing; startLoaded also waits for all four match pages and for the fourth one's
 * status. Checks read pages through page(), started intents through started(), and dialogs and
 * toasts through Robolectric's shadows.
 */
package com.galnotix.cricscores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnotix.cricscores.utility.ActivitySplash;
import com.galnotix.cricscores.zertAdds.TaskMore_apps;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The landing: start, today's matches, paging, the wallpaper choice, the menu, back and the popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandingTest {
    /**
     * The colour of the selected page dot, in #aarrggbb form for Color.parseColor.
     */
    static final String ACCENT = "#ff00e575";

    @Rule
    public Feed feed = new Feed();

    ActivityController<ActivityLanding> landingController;
    ActivityLanding landing;

    @Before
    public void reset() {
        // Both are static, so without this a test would see the app list a previous test loaded.
        TaskMore_apps.isCompleted = false;
        TaskMore_apps.mainModelAdds = null;
        feed.quiet = () -> {
            // landing is null until start() runs, so settling before that changes nothing.
            if (landing != null) landing.isRunning = true;
        };
    }

    void start() {
        landingController = Robolectric.buildActivity(ActivityLanding.class).setup();
        landing = landingController.get();
    }

    void startLoaded() throws Exception {
        start();
        // The default feed lists four matches; waiting also on the fourth one's status means the
        // scores have arrived, not only the pages.
        Feed.until(() -> landing.viewPager.getAdapter().getCount() == 4 && landing.arrayListMAtches.get(3).status != null);
    }

    void offline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** The page the pager would show at that position. */
    View page(int position) {
        // instantiateItem builds a new page inside a throwaway parent, so it shows current data
        // without touching what the pager displays.
        return (View) landing.viewPager.getAdapter().instantiateItem(new FrameLayout(landing), position);
    }

    static String text(View parent, int id) {
        // Trimmed, so whitespace around a field's text does not affect comparisons.
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }

    Intent started(Activity activity) {
        // Each call consumes one started intent, so successive calls see them in the order the
        // activity started them.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    @Test
    public void startShowsTheSplashOverTheLanding() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.galnotix.cricscores");
        // The manifest launches the landing itself, which then starts the splash over it.
        assertEquals(ActivityLanding.class.getName(), launch.getComponent().getClassName());
        // Taken before startLoaded, so the alarm check below can require a time after the test
        // began.
        long now = Calendar.getInstance().getTimeInMillis();
        startLoaded();
        // Intents without a component, started before the splash, are skipped.
        Intent next = started(landing);
        while (next.getComponent() == null) next = started(landing);
        assertEquals(ActivitySplash.class.getName(), next.getComponent().getClassName());
        // The landing's work is done and its timers start nothing, so none of it reaches the main
        // looper now. Frames move the clock during setup(), so the splash's 2.5 s are counted from
        // its onCreate, which create() runs at once, to fixed points.
        feed.settle();
        ActivityController<ActivitySplash> controller = Robolectric.buildActivity(ActivitySplash.class, next);
        // The clock reading just before setup() runs the splash's onCreate; the idles below are
        // measured from it.
        long created = SystemClock.uptimeMillis();
        Activity splash = controller.setup().get();
        // Idles up to 2400 ms after creation (not yet finishing) and then to 2600 ms (finishing),
        // so the splash closes between 2.4 and 2.6 s after its onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2400 - SystemClock.uptimeMillis()));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2600 - SystemClock.uptimeMillis()));
        assertTrue(splash.isFinishing());
        assertFalse(landing.isFinishing());

        // The first start schedules the daily notification and asks for storage.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(landing.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // Repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // Its first time is the next 10:00:01 UTC, not one already past, which would fire at once.
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= Calendar.getInstance().getTimeInMillis() + AlarmManager.INTERVAL_DAY);
        assertEquals(ReceiverAlerm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The storage permission is among those asked for on the first start.
        assertTrue(Arrays.asList(shadowOf(landing).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.WRITE_EXTERNAL_STORAGE"));
    }

    @Test
    public void todaysMatchesShowTheirScoresAndTheDotsChangePage() throws Exception {
        startLoaded();
        // The title names page 0's match; the page itself shows AUS as tvteam1 and INDIA as
        // tvteam2, the other order.
        assertEquals("India vs Australia", landing.getTitle().toString());
        View page = page(0);
        assertEquals("AUS", text(page, R.id.tvteam1));
        assertEquals("287/6", text(page, R.id.tvteam1score1));
        assertEquals("45.2", text(page, R.id.tvovers));
        assertEquals("S Smith", text(page, R.id.tvbat1Name));
        assertEquals("88*", text(page, R.id.tvbat1Score));
        assertEquals("G Maxwell", text(page, R.id.tvbat2Name));
        assertEquals("J Bumrah", text(page, R.id.tvbowl1Name));
        assertEquals("2/54", text(page, R.id.tvbowl1Score));
        assertEquals("Australia need 15 runs in 28 balls", text(page, R.id.tvmatchStatus));
        assertEquals("INDIA", text(page, R.id.tvteam2));
        assertEquals("301/8", text(page, R.id.tvteam2score));
        page = page(1);
        // A second innings not yet batted leaves a trailing "&" after the first score.
        assertEquals("300/10 &", text(page, R.id.tvteam1score2));
        assertEquals("350/10 & 120/10", text(page, R.id.tvteam2score));
        // A match not yet started shows its start time, venue and date in one text joined by line
        // breaks.
        assertEquals("Match starts at 09:30 GMT\nHagley Oval\nDec 18 , 2026", text(page(2), R.id.tv));
        // Page 3 has no second batsman, so that icon is gone.
        assertEquals(View.GONE, page(3).findViewById(R.id.ivbat2).getVisibility());
        // A score changed on the server reaches page 0 on the landing's next refresh, which until
        // waits for.
        feed.set("m.1001.score2", "290/6");
        Feed.until(() -> text(page(0), R.id.tvteam1score1).equals("290/6"));

        LinearLayout dots = landing.findViewById(R.id.image_count);
        // Five dots for four pages, the fifth hidden.
        assertEquals(5, dots.getChildCount());
        assertEquals(View.GONE, dots.getChildAt(4).getVisibility());
        // A dot click moves the pager and the title, colours that dot ACCENT and the others grey
        // 0xFFBCBCBC.
        dots.getChildAt(2).performClick();
        assertEquals(2, landing.viewPager.getCurrentItem());
        assertEquals("New Zealand vs South Africa", landing.getTitle().toString());
        assertEquals(android.graphics.Color.parseColor(ACCENT), ((TextView) dots.getChildAt(2)).getCurrentTextColor());
        assertEquals(0xFFBCBCBC, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void theSummaryRefreshKeepsEveryScorePageFollowsTheListAndStopsAtDestroy() throws Exception {
        // The summary refreshes only when it came from the second feed. Its timer is left idle
        // here, so the test runs each refresh.
        feed.set("firstFeed", "html");
        startLoaded();
        feed.settle();
        // Each TaskSummary1 run is followed by settle, so its result has reached the pages before
        // the checks.
        landing.new TaskSummary1().execute();
        feed.settle();
        assertEquals("BAN", text(page(3), R.id.tvteam1));
        LinearLayout dots = landing.findViewById(R.id.image_count);
        // With four pages the fifth dot stays hidden after the refresh.
        assertEquals(View.GONE, dots.getChildAt(4).getVisibility());

        // A match leaves the list while its page shows; then no match is left at all.
        feed.set("matches", "1001,1002");
        // Page 3 is showing when its match leaves the list; with only 1001 and 1002 left, the
        // pager shrinks to 2 pages and the title returns to India vs Australia.
        landing.viewPager.setCurrentItem(3);
        landing.new TaskSummary1().execute();
        feed.settle();
        assertEquals(2, landing.viewPager.getAdapter().getCount());
        assertEquals("India vs Australia", landing.getTitle().toString());
        // Two pages give three dots, one more than pages, as four pages gave five.
        assertEquals(3, dots.getChildCount());
        feed.set("matches", "1005");
        landing.new TaskSummary1().execute();
        feed.settle();
        // With only match 1005 listed, page 1 shows its team ENG.
        assertEquals("ENG", text(page(1), R.id.tvteam1));

        // After destroy both timers are cancelled, and Timer.schedule on a cancelled timer throws
        // IllegalStateException.
        landingController.destroy();
        for (Timer timer : Arrays.asList(landing.matchTimer, landing.summaryTimer)) {
            assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
                public void run() { }
            }, 0));
        }
    }

    @Test
    public void offlineTheLandingOffersRetryAndExitAndWaits() throws Exception {
        // Offline before start, so the first load already fails.
        offline();
        start();
        Feed.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection Failed", shadowOf(dialog).getTitle());
        // The button gives a toast while nothing is loaded instead of the wallpaper choice.
        landing.floatingActionButton.performClick();
        assertEquals("Wait a bit.......", ShadowToast.getTextOfLatestToast());
        // More apps before the list loaded shows a wait dialog; its neutral button closes it.
        landing.onOptionsItemSelected(new RoboMenuItem(R.id.more_apps));
        AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Wait a moment please ...", shadowOf(wait).getMessage());
        wait.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());

        // Retry while still offline shows a fresh Connection Failed dialog; until waits for a
        // dialog other than wait, which was latest after the menu.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Feed.until(() -> ShadowAlertDialog.getLatestAlertDialog() != wait);
        assertEquals("Connection Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The negative button of that dialog finishes the landing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(landing.isFinishing());
    }

    @Test
    public void backBeforeTheAppListHasLoadedCloses() {
        offline();
        start();
        // Before the app list loads, back finishes at once without the exit dialogs.
        landing.onBackPressed();
        assertTrue(landing.isFinishing());
    }

    @Test
    public void noMatchOfASelectedTeamOffersExit() throws Exception {
        // Only match 1005 is listed, which involves no selected team, so the landing offers exit
        // with the no-match message.
        feed.set("matches", "1005");
        start();
        Feed.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No International Match\nToday", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(landing.isFinishing());
    }

    @Test
    public void theWallpaperChoiceStoresTheMatchAndCancellingRestoresTheEarlierOne() throws Exception {
        startLoaded();
        // The first click shows the team pictures within 300 ms; back hides them within 400 ms and
        // keeps the landing open.
        landing.floatingActionButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ImageView first = landing.findViewById(R.id.imageView);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertNotNull(((BitmapDrawable) first.getDrawable()).getBitmap());
        landing.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, first.getVisibility());
        assertFalse(landing.isFinishing());

        landing.floatingActionButton.performClick();
        // Picking the first picture stores the flag, the team holder and the DB row, then opens
        // the live wallpaper preview for WallPaperService.
        first.performClick();
        Intent preview = started(landing);
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", preview.getAction());
        assertEquals(WallPaperService.class.getName(), ((android.content.ComponentName) preview
                .getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT")).getClassName());
        assertEquals(R.drawable.flag_aus, landing.sharedPreference.getdrawable());
        assertEquals("AUS", landing.sharedPreference.getHolder().team1Short);
        // The DB row is [id, team1, team2, description, flag], here with an empty description and
        // flag "0".
        assertEquals(Arrays.asList("1001", "India", "Australia", "", "0"), landing.db.getStatus());

        // With no earlier choice, a cancelled preview leaves drawable 0 and no stored row.
        shadowOf(landing).receiveResult(preview, Activity.RESULT_CANCELED, null);
        assertEquals(0, landing.sharedPreference.getdrawable());
        assertTrue(landing.db.getStatus().isEmpty());
    }

    @Test
    public void withoutBothTeamsPicturesTheDefaultWallpaperOpensAtOnce() throws Exception {
        // Nepal is not among the selected teams, so it has no own picture; the button then skips
        // the choice and opens the preview at once with flag_default.
        feed.set("m.1001.t1", "Nepal");
        startLoaded();
        landing.floatingActionButton.performClick();
        assertFalse(landing.fabclicked);
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", started(landing).getAction());
        assertEquals(R.drawable.flag_default, landing.sharedPreference.getdrawable());
    }

    @Test
    public void moreAppsShowsTheListedAppsAndATapOpensOne() throws Exception {
        startLoaded();
        // The grid reads the static list TaskMore_apps fills, so the task must have finished
        // before the menu opens it.
        Feed.until(() -> TaskMore_apps.isCompleted);
        landing.onOptionsItemSelected(new RoboMenuItem(R.id.more_apps));
        Intent intent = started(landing);
        // Waits for the fifth app's picture to load at 96 px wide, so every cell has its picture.
        Feed.until(() -> TaskMore_apps.mainModelAdds.get(4).bitmap.getWidth() == 96);
        Activity more = Robolectric.buildActivity(ActivityMoreApps.class, intent).setup().get();
        GridView grid = (GridView) ((android.view.ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(5, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("FOOTBALL LIVE", text(cell, R.id.tv));
        // Pixel 48,48 is the middle of the 96 px picture.
        assertEquals(0xFF1E88E5, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.iv)).getDrawable()).getBitmap().getPixel(48, 48));
        cell.performClick();
        // A cell tap opens that app's store link.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.one"), started(more).getData());
    }

    @Test
    public void theMenuRatesRecommendsAndOpensTheIPLLists() throws Exception {
        start();
        landing.onOptionsItemSelected(new RoboMenuItem(R.id.rate_app));
        // Rate opens the market link for the app's own package.
        assertEquals(Uri.parse("market://details?id=com.galnotix.cricscores"), started(landing).getData());

        landing.onOptionsItemSelected(new RoboMenuItem(R.id.recommend_app));
        // The chooser carries the share intent in EXTRA_INTENT.
        Intent share = started(landing).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(landing.getString(R.string.recommend_this_app_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.galnotix.cricscores"));
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared picture's URI opens through the content resolver, so FileProvider serves the
        // cache file.
        assertNotNull(android.graphics.BitmapFactory.decodeStream(landing.getContentResolver().openInputStream(picture)));

        landing.onOptionsItemSelected(new RoboMenuItem(R.id.fixtures));
        // Fixtures start ActivityIPL with type 0, results with 1.
        assertEquals(0, started(landing).getIntExtra("type", -1));
        landing.onOptionsItemSelected(new RoboMenuItem(R.id.results));
        assertEquals(1, started(landing).getIntExtra("type", -1));
    }

    @Test
    public void backShowsTheThreeExitDialogsInTurn() throws Exception {
        startLoaded();
        // exitDialogs is filled by TaskMore_apps once loaded; back shows these dialogs only after
        // that.
        Feed.until(() -> landing.taskMore_apps.exitDialogs != null);
        landing.onBackPressed();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals(1, ((ListView) first.findViewById(R.id.lv)).getAdapter().getCount());
        // Cancel hides the dialog and keeps the landing open.
        first.findViewById(R.id.ivCancel).performClick();
        assertFalse(first.isShowing());
        assertFalse(landing.isFinishing());

        // Each back shows the next of three dialogs; the fourth back comes round to the first
        // again, whose done button finishes the landing.
        landing.onBackPressed();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        ListView list = second.findViewById(R.id.lv);
        list.getAdapter().getView(0, null, list).performClick();
        // A row of the second dialog opens an https link.
        assertEquals("https", started(landing).getData().getScheme());
        landing.onBackPressed();
        landing.onBackPressed();
        assertSame(first, ShadowDialog.getLatestDialog());
        first.findViewById(R.id.ivDone).performClick();
        assertTrue(landing.isFinishing());
    }

    @Test
    public void thePopupShowsAnotherAppWithRoundedCorners() throws Exception {
        start();
        // The popup is the dialog that has btnCancel; until waits for it because another dialog
        // may show first.
        Feed.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        Bitmap picture = ((BitmapDrawable) ((ImageView) popup.findViewById(R.id.iv)).getDrawable()).getBitmap();
        // The transparent corner pixel shows the rounded corners; the centre takes either of two
        // apps' colours, as either app may be shown.
        assertEquals(0, picture.getPixel(0, 0));
        assertTrue(Arrays.asList(0xFF3949AB, 0xFF43A047).contains(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2)));
        popup.findViewById(R.id.btnCancel).performClick();
        assertFalse(popup.isShowing());
        // The picture still opens an app's store link after the popup is closed.
        popup.findViewById(R.id.iv).performClick();
        assertTrue(started(landing).getData().toString().startsWith("https://play.google.com/store/apps/details?id=com.example."));
    }

    @Test
    public void aRefusedStoragePermissionOffersExitOrSettings() {
        start();
        String[] storage = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // A granted result shows no dialog.
        landing.onRequestPermissionsResult(0, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // A refusal shows a dialog: its settings view opens this app's details page and closes the
        // dialog, and cancel_exit finishes the landing.
        landing.onRequestPermissionsResult(0, storage, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.setting_permission).performClick();
        Intent settings = started(landing);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.galnotix.cricscores", settings.getDataString());
        assertFalse(dialog.isShowing());

        landing.onRequestPermissionsResult(0, storage, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cancel_exit).performClick();
        assertTrue(landing.isFinishing());
    }
}
