/*
 * Shows the scorecard of one match picked from the results list in ActivityIPL. init reads the
 * "items" string list from the intent, starts the ads and launches TaskMach. TaskMach fetches a
 * ModelMatch through JsonParsing on a background thread, then on the UI thread either fills the
 * card through createMatchView or, when nothing came back, returns to the results list. The
 * fetched model lives in the shared modelMatch field, written by the background step and read by
 * the UI step. A left-to-right fling over the main container also returns to the list through
 * back2Fix.
 */
package com.galnotix.cricscores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galnotix.cricscores.utility.JsonParsing;
import com.galnotix.cricscores.utility.Utility;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class ActivityIPLView extends AppCompatActivity {
    Activity activity;
    Context context;
    AdRequest adRequest;
    Utility utility;
    JsonParsing jsonParsing;
    Typeface tf, tfLigh;
    /**
     * Stays null until TaskMach stores a fetched match; if it is still null when the task ends,
     * the user is sent back to the list.
     */
    ModelMatch modelMatch = null;
    /**
     * Positional list from ActivityIPL (match id, host, visitor, a null slot and "1"), passed
     * whole to the match lookup.
     */
    ArrayList<String> al;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_ipl_view);
        init();
    }


    public void init() {
        context = this;
        activity = this;
        utility = new Utility(context);
        jsonParsing = new JsonParsing(context);
        tf = Typeface.createFromAsset(getAssets(), "fonts/f.otf");
        tfLigh = Typeface.createFromAsset(getAssets(), "fonts/light.otf");
        // The intent must carry extras with "items"; this is read before TaskMach starts because
        // the background step uses it.
        al = getIntent().getExtras().getStringArrayList("items");
        setTitle(Html.fromHtml("<font color='#00E575'>Previous Result</font>"));
        initAdView();
        // modelMatch is still null at this point, so this call draws nothing; the card is filled
        // later from onPostExecute.
        createMatchView();
        new TaskMach().execute();

        LinearLayout llcontainer = findViewById(R.id.llcontainer);
        final GestureDetector gdt = new GestureDetector(new GestureListener());
        llcontainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gdt.onTouchEvent(event);
                // Returning true makes the container claim every touch, so the detector sees the
                // whole gesture from down through fling.
                return true;
            }
        });
    }

    /**
     * Restarts the list in results mode (type 1) with a right-slide animation and finishes this
     * screen, so the two screens replace each other rather than stack.
     */
    public void back2Fix() {
        Intent intnt = new Intent(context, ActivityIPL.class);
        intnt.putExtra("type", 1);
        startActivity(intnt);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }

    private void initAdView() {
        final AdView mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.INVISIBLE);
        adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);

            }
        });

        InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(utility.getString(R.string.InterstitialAd_id));
        interstitial.loadAd(adRequest);
    }

    public void createMatchView() {
        // Nothing is drawn for a null model, a null status or a status of "preview".
        if (modelMatch != null) {
            if (modelMatch.status != null && !modelMatch.status.equals("preview")) {
                TextView tvteam1 = findViewById(R.id.tvteam1);
                TextView tvteam1score2 = findViewById(R.id.tvteam1score2);
                TextView tvteam1score1 = findViewById(R.id.tvteam1score1);
                TextView tvovers = findViewById(R.id.tvovers);

                TextView tvbat1Score = findViewById(R.id.tvbat1Score);
                TextView tvbowl1Score = findViewById(R.id.tvbowl1Score);
                TextView tvbat2Score = findViewById(R.id.tvbat2Score);
                TextView tvteam2 = findViewById(R.id.tvteam2);
                TextView tvteam2score = findViewById(R.id.tvteam2score);
                TextView tvmatchStatus = findViewById(R.id.tvmatchStatus);
                TextView tvbat1Name = findViewById(R.id.tvbat1Name);
                TextView tvbat2Name = findViewById(R.id.tvbat2Name);
                TextView tvbowl1Name = findViewById(R.id.tvbowl1Name);

                // Headline fields use the regular font; player and overs fields use the light one.
                tvteam1.setTypeface(tf);
                tvteam1score2.setTypeface(tf);
                tvteam1score1.setTypeface(tf);
                tvteam2.setTypeface(tf);
                tvteam2score.setTypeface(tf);
                tvmatchStatus.setTypeface(tf);
                tvovers.setTypeface(tfLigh);
                tvbat1Name.setTypeface(tfLigh);
                tvbat1Score.setTypeface(tfLigh);
                tvbowl1Name.setTypeface(tfLigh);
                tvbowl1Score.setTypeface(tfLigh);
                tvbat2Name.setTypeface(tfLigh);
                tvbat2Score.setTypeface(tfLigh);

                // team1Short, team2 and team1score1 are dereferenced without a null check, so the
                // fetched model must fill them.
                tvteam1.setText(modelMatch.team1Short.toUpperCase());
                tvteam2.setText(modelMatch.team2.toUpperCase());
                tvteam1score1.setText("" + modelMatch.team1score1.replace("/", "/"));
                tvovers.setText(" " + modelMatch.overs);

                // A second first-team innings is shown ahead of the first with a trailing " & ",
                // e.g. "150/6 & " beside "120/3"; a null value leaves the field blank.
                if (modelMatch.team1score2 == null)
                    tvteam1score2.setText("");
                else
                    tvteam1score2.setText(modelMatch.team1score2 + " & ");

//batsman1
                if (modelMatch.bat1Name == null) {
                    tvbat1Name.setText("");
                    tvbat1Score.setText("");
                } else {
                    tvbat1Name.setText("" + modelMatch.bat1Name);
                    tvbat1Score.setText("" + modelMatch.bat1Score);
                }

//bowler1
                if (modelMatch.bowl1Name == null) {
                    tvbowl1Name.setText("");
                    tvbowl1Score.setText("");
                } else {
                    tvbowl1Name.setText("" + modelMatch.bowl1Name);
                    tvbowl1Score.setText("" + modelMatch.bowl1Score);
                }

//batsman2
                if (modelMatch.bat2Name == null) {
                    // With no second batsman, the name and score are blanked and the icon and
                    // spacer are removed from the layout (GONE); they are restored when a later
                    // model has one.
                    tvbat2Name.setText("");
                    tvbat2Score.setText("");
                    findViewById(R.id.ivbat2).setVisibility(View.GONE);
                    findViewById(R.id.llspace3).setVisibility(View.GONE);
                } else {
                    tvbat2Name.setText("" + modelMatch.bat2Name);
                    tvbat2Score.setText("" + modelMatch.bat2Score);
                    findViewById(R.id.ivbat2).setVisibility(View.VISIBLE);
                    findViewById(R.id.llspace3).setVisibility(View.VISIBLE);
                }

                // A status containing a hyphen is shown with every hyphen removed, e.g. "Won - by
                // 5" becomes "Won  by 5". Otherwise, including when it is null, the card shows the
                // first team batting, e.g. "XYZ Batting".
                if (modelMatch.matchStatus != null && modelMatch.matchStatus.contains("-")) {
                    tvmatchStatus.setText("" + modelMatch.matchStatus.replace("-", ""));
                } else
                    tvmatchStatus.setText(modelMatch.team1Short + " Batting");
                // The second team's score joins both innings, e.g. "140/8" and "90/2" give "140/8
                // & 90/2".
                String score = modelMatch.team2score1;
                if (modelMatch.team2score2 != null)
                    score += " & " + modelMatch.team2score2;
                tvteam2score.setText(score);
            }
        }
    }

    /**
     * Only a left-to-right fling does anything: it returns to the results list.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Each branch needs both travel over SWIPE_MIN_DISTANCE and speed over
            // SWIPE_THRESHOLD_VELOCITY on the same axis. For example, e1.x 100, e2.x 200 and
            // velocityX 300 pass the second test and go back to the list. The other three
            // directions match but do nothing, and horizontal tests are checked before vertical
            // ones.
            if ((e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE)
                    && (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
            } else if ((e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE)
                    && (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
                back2Fix();
            } else if ((e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE)
                    && (Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)) {
            } else if ((e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE)
                    && (Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)) {
            }
            // Returning false reports the fling as not consumed; the container's touch listener
            // has already claimed the touch.
            return false;
        }
    }


    /**
     * Thresholds are in raw pixels and pixels per second, not scaled for screen density.
     */
    private static final int SWIPE_MIN_DISTANCE = 60;
    private static final int SWIPE_THRESHOLD_VELOCITY = 150;

    /**
     * Runs the network fetch off the UI thread, then draws the card or leaves the screen on the UI
     * thread.
     */
    class TaskMach extends AsyncTask<String, String, String> {
        String json;
        int curPos;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            json = "";
            // Looked up here on the UI thread so onPostExecute can hide it once the fetch ends.
            progressBar = findViewById(R.id.progressBar1);
            progressBar.getIndeterminateDrawable().setColorFilter(0xFF00E575, PorterDuff.Mode.MULTIPLY);
        }

        @Override
        protected String doInBackground(String... args) {
            try {

                // Without a connection no fetch happens and modelMatch keeps its value, which is
                // null on the first run, so onPostExecute returns to the list.
                if (utility.network_connectivity()) {
                    // The current model is passed in and the result replaces it; this write
                    // happens on the background thread and is read later in onPostExecute.
                    modelMatch = jsonParsing.getMatch(al, modelMatch);
                }
            } catch (IOException | JSONException | IllegalStateException e) {
                // Fetch and parse failures are only logged, and the assignment above is skipped,
                // so the model is left unchanged.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            if (modelMatch != null)
                createMatchView();
            else {
                utility.makeToast("Sorry not avaialale now");
                back2Fix();
            }
            // Hidden in both branches, after the card is drawn or after the return to the list has
            // started.
            progressBar.setVisibility(View.GONE);
        }

    }

}
