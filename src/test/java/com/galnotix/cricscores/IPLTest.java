/*
 * Checks the IPL lists, the result view, the daily alarm and DataIPL against feed data served by
 * the Feed rule, with the day chosen through ShadowUtility.date in the "16 4" form. list sets the
 * day before setup(), so the activity reads it while it is created; resultView opens
 * ActivityIPLView and waits until its loading bar hides or the screen finishes. Counts and
 * positions assume a 60-match season where positions 7 and 8 fall on 16 April and 59 is the final
 * on 29 May.
 */
package com.galnotix.cricscores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The IPL fixtures, results, result view and the daily notification, on 16 April. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUtility.class)
public class IPLTest {
    @Rule
    public Feed feed = new Feed();

    Context context = RuntimeEnvironment.getApplication();

    /**
     * type 0 opens the fixtures and 1 the results, the same values the landing's menu sends.
     */
    ActivityIPL list(int type, String date) {
        ShadowUtility.date = date;
        return Robolectric.buildActivity(ActivityIPL.class, new Intent().putExtra("type", type)).setup().get();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fixturesListTheMatchesAfterTodayInAlternatingColours() {
        // Fixtures are the matches after today: 60 in all minus 7 results and 2 played today
        // leaves 51, the first being position 9 on 17 April.
        ActivityIPL activity = list(0, "16 4");
        ListView lv = activity.findViewById(R.id.lv);
        assertEquals(51, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("KXIP vs RPS", text(first, R.id.tvteams));
        assertEquals("17 April , 2016", text(first, R.id.tvDate));
        assertEquals("Mohali", text(first, R.id.tvVenue));
        assertEquals(View.GONE, first.findViewById(R.id.tvres).getVisibility());
        // Rows alternate by index, even rows 0xFF202020 and odd rows 0xFF2D2D2D.
        assertEquals(0xFF202020, ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(0xFF2D2D2D, ((ColorDrawable) lv.getAdapter().getView(1, null, lv).getBackground()).getColor());
    }

    @Test
    public void noFixturesLeftClosesTheScreen() {
        // 30 May is after the final on 29 May, so no fixture is left; the screen toasts and
        // finishes instead of showing an empty list.
        ActivityIPL activity = list(0, "30 5");
        assertEquals("No data is avaialable", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultsListNewestFirstAndOpenTheResultOnlyOnline() {
        ActivityIPL activity = list(1, "16 4");
        ListView lv = activity.findViewById(R.id.lv);
        // Results are positions 6 down to 0, 7 rows, newest first.
        assertEquals(7, lv.getAdapter().getCount());
        assertEquals("DD vs KXIP", text(lv.getAdapter().getView(0, null, lv), R.id.tvteams));

        lv.performItemClick(null, 0, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityIPLView.class.getName(), view.getComponent().getClassName());
        // A results row is handed on as [id, host, visitor, null, "1"], and the list screen
        // finishes behind the view.
        assertEquals(Arrays.asList("980913", "DD", "KXIP", null, "1"), view.getStringArrayListExtra("items"));
        assertTrue(activity.isFinishing());

        // With no active network a tap shows the connection dialog and starts nothing.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity = list(1, "16 4");
        ((ListView) activity.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        assertEquals("Connection Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    ActivityIPLView resultView(String id, String host, String visitor) throws Exception {
        // Built in the same form a results row sends, with a null fourth entry.
        ArrayList<String> items = new ArrayList<>(Arrays.asList(id, host, visitor, null, "1"));
        ActivityIPLView activity = Robolectric.buildActivity(ActivityIPLView.class,
                new Intent().putExtra("items", items)).setup().get();
        ProgressBar progressBar = activity.findViewById(R.id.progressBar1);
        // The view is ready when the loading bar is gone (data shown) or the activity is finishing
        // (no data).
        Feed.until(() -> progressBar.getVisibility() == View.GONE || activity.isFinishing());
        return activity;
    }

    @Test
    public void resultViewShowsTheMatchAndASwipeRightGoesBack() throws Exception {
        ActivityIPLView activity = resultView("980901", "MI", "RPS");
        View root = activity.findViewById(R.id.llcontainer);
        assertEquals("RPS", text(root, R.id.tvteam1));
        assertEquals("187/3", text(root, R.id.tvteam1score1));
        assertEquals("MUMBAI INDIANS", text(root, R.id.tvteam2));
        assertEquals("184/8", text(root, R.id.tvteam2score));
        assertTrue(text(root, R.id.tvmatchStatus).contains("Rising Pune Supergiants won by 7 wickets"));

        // A horizontal drag from x 10 to 300 at y 200, 10 ms between events, counts as a swipe
        // right; it reopens the results list (type 1) and finishes the view.
        long t = 0;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 300}}) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, t += 10, e[0], e[1], 200, 0));
        }
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityIPL.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("type", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultViewWithoutDataGoesBackToTheResults() throws Exception {
        ActivityIPLView activity = resultView("980907", "SH", "KKR");
        // Match 980907 has no result on the feed, so the view toasts and goes back to the results
        // list.
        assertEquals("Sorry not avaialale now", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityIPL.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAlarmPostsOneNotificationPerMatchOfTheDay() {
        ShadowUtility.date = "16 4";
        new ReceiverAlerm().onReceive(context, new Intent());
        List<Notification> notifications = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        // 16 April has the 8th match (SH vs KKR) and the 9th (MI vs GL), one notification each,
        // and both open the landing.
        assertEquals(2, notifications.size());
        List<String> texts = new ArrayList<>();
        for (Notification n : notifications) {
            texts.add(shadowOf(n).getContentTitle() + " / " + shadowOf(n).getContentText());
            assertEquals(ActivityLanding.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(texts.containsAll(Arrays.asList("Today's match: SH vs KKR / 8th Match at Hyderabad",
                "Today's match: MI vs GL / 9th Match at Mumbai")));

        // 17 December has no match, so no notification is added and the count stays at 2.
        ShadowUtility.date = "17 12";
        new ReceiverAlerm().onReceive(context, new Intent());
        assertEquals(2, shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void dataSplitsAroundTheDate() {
        ShadowUtility.date = "16 4";
        DataIPL data = new DataIPL(context);
        List<Integer> today = new ArrayList<>(), fixtures = new ArrayList<>(), results = new ArrayList<>();
        // position is the match's index in the season, 0 to 59.
        data.today().forEach(m -> today.add(m.position));
        data.fixures().forEach(m -> fixtures.add(m.position));
        data.results().forEach(m -> results.add(m.position));
        assertEquals(Arrays.asList(7, 8), today);
        // Results run newest first and fixtures oldest first; the three lists together hold 60
        // entries.
        assertEquals(Arrays.asList(6, 5, 4, 3, 2, 1, 0), results);
        assertEquals(9, (int) fixtures.get(0));
        assertEquals(59, (int) fixtures.get(fixtures.size() - 1));
        assertEquals(60, today.size() + fixtures.size() + results.size());
        // The final's visitor is still named by the text "Winner of Qualifier 2".
        ModelIPL last = data.singleMatch(59);
        assertEquals("29 May", last.time);
        assertEquals("Winner of Qualifier 2", last.teamVisitor);
    }

    @Test
    public void positionsBecomeMatchNames() {
        ReceiverAlerm receiver = new ReceiverAlerm();
        String[] expected = {"1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd", "23rd",
                "1st PLAYOFF", "2nd PLAYOFF", "3rd PLAYOFF", "Final"};
        // Positions are 0-based: 0 is the 1st, 10 the 11th (the teens take th), 20 the 21st, 56 to
        // 58 the three playoffs and 59 the Final.
        int[] positions = {0, 1, 2, 3, 10, 11, 12, 20, 21, 22, 56, 57, 58, 59};
        for (int i = 0; i < positions.length; i++) {
            assertEquals(expected[i] + " Match", receiver.getPos(positions[i]));
        }
    }
}
