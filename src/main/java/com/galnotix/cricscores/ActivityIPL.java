/*
 * Shows the IPL match list as either upcoming fixtures or past results, chosen by the integer
 * "type" extra of the starting intent (0 for fixtures, anything else for results). onCreate locks
 * portrait and starts Crashlytics, then init loads the fonts, sets the title, starts the ads and
 * fills the list from DataIPL. In results mode, tapping a row opens ActivityIPLView for that match
 * and closes this screen. That screen comes back here in results mode when swiped back.
 */
package com.galnotix.cricscores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galnotix.cricscores.custom_view.LvIPL;
import com.galnotix.cricscores.custom_view.OverscrollListView;
import com.galnotix.cricscores.utility.JsonParsing;
import com.galnotix.cricscores.utility.Utility;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class ActivityIPL extends AppCompatActivity {
    Activity activity;
    Context context;
    AdRequest adRequest;
    Utility utility;

    JsonParsing jsonParsing;
    Typeface tf, tfLigh;
    /**
     * Holds the "type" extra; createLV reads it to pick the data set and to decide whether rows
     * are clickable.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_ipl);
        init();
        // Runs after init so that utility exists when the incoming intent is checked.
        onnewIntent(getIntent());
    }


    /**
     * Reacts only to a VIEW intent that carries a data string; any other action, or a null data
     * string, does nothing.
     */
    void onnewIntent(Intent intnt) {
        String action = intnt.getAction();
        String data = intnt.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            utility.makeToast("sss");
        }
    }

    public void init() {
        context = this;
        activity = this;
        utility = new Utility(context);
        jsonParsing = new JsonParsing(context);
        tf = Typeface.createFromAsset(getAssets(), "fonts/f.otf");
        tfLigh = Typeface.createFromAsset(getAssets(), "fonts/light.otf");
        // The starting intent must carry extras; a missing "type" key reads as 0 and gives the
        // fixtures view.
        type = getIntent().getExtras().getInt("type");
        if (type == 0)
            setTitle(Html.fromHtml("<font color='#00E575'>FIXURE</font>"));
        else
            setTitle(Html.fromHtml("<font color='#00E575'>RESULTS</font>"));
        initAdView();
        // Must run after type and utility are set, since createLV depends on both.
        createLV();
    }


    public void createLV() {
        OverscrollListView lv = findViewById(R.id.lv);
        ArrayList<ModelIPL> a1;
        DataIPL dataIPL = new DataIPL(context);

        if (type == 0)
            a1 = dataIPL.fixures();
        else
            a1 = dataIPL.results();

        // An empty list, for example when no future matches remain, closes the activity after the
        // toast instead of showing an empty screen.
        if (a1.size() == 0) {
            utility.makeToast("No data is avaialable");
            finish();
        } else {
            LvIPL lvIPL = new LvIPL(context, a1, type);
            lv.setAdapter(lvIPL);

            if (type == 1) {
                // Copied into a final local so the anonymous listener can read it; position
                // indexes the same list the adapter shows.
                final ArrayList<ModelIPL> finalA = a1;
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Without a connection the match screen is not opened and an alert is
                        // shown instead.
                        if (utility.network_connectivity()) {
                            ModelIPL mdl = finalA.get(position);
                            Intent intnt = new Intent(context, ActivityIPLView.class);
                            // The extra is a positional list: index 0 is the match id, 1 the host
                            // team, 2 the visitor team, then a null slot and "1". Keep this order,
                            // since the receiving screen passes the list on whole.
                            ArrayList<String> a1 = new ArrayList<>();
                            a1.add(mdl.matchID + "");//0
                            a1.add(mdl.teamhost + "");//1
                            a1.add(mdl.teamVisitor + "");//2
                            a1.add(null);//3
                            a1.add("1");//4
                            intnt.putExtra("items", a1);
                            startActivity(intnt);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            // Finishing here keeps only one of the two screens on the back stack;
                            // the back swipe in ActivityIPLView restarts this activity in results
                            // mode.
                            finish();
                        } else {
                            utility.AlertDialogNoInternetConnection();
                        }
                    }
                });
            }

        }
    }


    private void initAdView() {
        final AdView mAdView = findViewById(R.id.adView);
        // The banner stays invisible until onAdLoaded fires, so a failed load never shows it.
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


}
