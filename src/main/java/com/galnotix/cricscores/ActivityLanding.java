/*
 * Shows one swipeable page per cricket match with its live score, and lets the user set a team
 * flag as a live wallpaper. At start TaskSummary fetches the match summary list, appends a copy of
 * its first entry, and builds the pager and its dot indicator. TaskMachAll then loads each match
 * score in turn and, after the last one, starts two timers: one reruns TaskMach every five seconds
 * for the page on screen, the other runs TaskSummary1 every fifty seconds. arrayListSummary and
 * arrayListMAtches are shared by index with the pager adapter, and isRunning makes the timer
 * callbacks skip their work while a TaskMach load is running. Choosing a wallpaper stores the
 * match and flag through DB and SharedPreference and opens the system live wallpaper preview; the
 * earlier values are put back when the preview returns without RESULT_OK.
 */
package com.galnotix.cricscores;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galnotix.cricscores.utility.ActivitySplash;
import com.galnotix.cricscores.utility.DB;
import com.galnotix.cricscores.utility.JsonParsing;
import com.galnotix.cricscores.utility.SharedPreference;
import com.galnotix.cricscores.utility.Utility;
import com.galnotix.cricscores.zertAdds.TaskMore_apps;
import com.galnotix.cricscores.zertAdds.TaskMore_appsPopUps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Single screen of the app: a pager of match scores, a floating button that opens a wallpaper
 * choice overlay, and a menu leading to fixtures, results and more apps.
 */
public class ActivityLanding extends AppCompatActivity {
    /**
     * Public and static, so they outlive any one instance; init replaces all three with new empty
     * lists each time the activity is created.
     */
    public static ArrayList<String> moreAppname;
    public static ArrayList<String> moreApplink;
    public static ArrayList<Bitmap> moreAppbitmap;

    /**
     * One list of strings per match, as returned by the summary parser, plus a copy of the first
     * entry appended at the end. Fields 1 and 2 supply the two sides of the title, and field 4
     * equal to "1" lets the fifty-second refresh run.
     */
    ArrayList<ArrayList<String>> arrayListSummary;
    /**
     * Replaced with a new adapter whenever the number of matches changes, because its page count
     * is fixed when it is built.
     */
    MyPagerAdapter myPagerAdapter;

    AlertDialog alertDialog;
    ViewPager viewPager;
    /**
     * Holds the dot views; only TaskSummary1 clears it before adding new dots.
     */
    private LinearLayout mDotsLayout;
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    /**
     * One dot per summary entry, index-aligned with arrayListSummary; null until the first summary
     * has loaded.
     */
    TextView[] mDotsText;
    /**
     * Color1 is the colour of unselected dots and Color2 the colour of the dot for the page on
     * screen.
     */
    int Color1, Color2;
    TaskSummary taskSummary;
    /**
     * Score models by pager position. It starts with one placeholder from init and gains one
     * placeholder per summary entry each time a summary task finishes, so every summary index has
     * a model to read.
     */
    ArrayList<ModelMatch> arrayListMAtches;
    FloatingActionButton floatingActionButton;
    Typeface tf, tfLigh;
    Context context;
    Activity activity;
    JsonParsing jsonParsing;
    Utility utility;
    DB db;
    SharedPreference sharedPreference;
    private Handler timer = new Handler();
    private Runnable updateTimeElasped = new Runnable() {
        @Override
        public void run() {
            long currentMilliseconds = System.currentTimeMillis();
            timer.postAtTime(this, currentMilliseconds);
            timer.postDelayed(ActivityLanding.this.updateTimeElasped, 5);
        }
    };
    /**
     * True only while a TaskMach is between onPreExecute and onPostExecute; both timer callbacks
     * skip their work while it is set.
     */
    public boolean isRunning = false;
    //variables used to restore the previous wallpaper when the preview is cancelled
    ModelMatch lastModelMatch;
    /**
     * Flag drawable id in effect before the last preview; it stays 0 until the first preview.
     */
    int lastDrawable = 0;
    /**
     * Stays null until the first preview is launched, and while it is null a cancelled preview has
     * nothing to restore.
     */
    ArrayList<String> lastWallpaper;


    //fab button related
    RelativeLayout fab_ll;
    ImageView fab_iv, fab_iv2, fab_iv3;
    TextView fab_tvshow;
    /**
     * True while the three-choice overlay is open; the back key and the floating button both close
     * it while it is set.
     */
    boolean fabclicked = false;
    /**
     * Tile size in pixels, used both to decode the team images and to lay out the three choice
     * images.
     */
    int fabHeight, fabWidth;
    private InterstitialAd interstitial;
    AdRequest adRequest;
    /**
     * Never assigned, so it keeps the byte default of 0; that same value is sent with the
     * permission request and compared in the result callback.
     */
    byte RC_PERMISSION_WRITE_EXTERNAL_STORAGE;
    TaskMore_apps taskMore_apps;
    TaskMore_appsPopUps taskMore_appsPopUps;
    // The refresh timers of the current match and of the summary, started once all scores have
    // loaded and cancelled when the activity is destroyed.
    Timer matchTimer, summaryTimer;

    /**
     * The splash screen is started on top at once while init starts the summary download behind
     * it. init must run before checkPermission and the two helpers, because it assigns the context
     * and activity fields they are given.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_landing);
        startActivity(new Intent(this, ActivitySplash.class));
        init();
        // The instance is not kept; only the constructor's work with the context takes effect.
        new ReceiverAlerm(context);
        checkPermission();
        onNewIntent(getIntent());
        taskMore_apps = new TaskMore_apps(context, activity);
        taskMore_appsPopUps = new TaskMore_appsPopUps(context, activity);
    }

    /**
     * Cancelling both timers stops new refresh tasks from being posted once the activity is gone;
     * either timer is still null if the first pass of score loading never finished.
     */
    @Override
    protected void onDestroy() {
        if (matchTimer != null) matchTimer.cancel();
        if (summaryTimer != null) summaryTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the choice overlay first. Otherwise, once the more-apps data has loaded the
        // exit ads take over, and before that the activity just finishes.
        if (fabclicked) {
            fabclosed();
        } else {
            if (TaskMore_apps.isCompleted) taskMore_apps.getExitAdds();
            else finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**code is '101' for the live wallpaper preview;
         * if the preview was not accepted, the previous wallpaper data is restored
         */
        if (requestCode == 101) {
            // Any result other than RESULT_OK, including leaving the preview with back, puts back
            // the saved status list, match model and flag id.
            if (resultCode != RESULT_OK) {
                if (lastWallpaper != null) {
                    db.setStatus(lastWallpaper);
                    sharedPreference.setHolder(lastModelMatch);
                    sharedPreference.setdrawable(lastDrawable);
                }
            }
            // The interstitial is offered after every return from the preview, whether it was
            // accepted or not.
            displayInterstitial();
        }
    }

    //initialize all contents
    public void init() {

        // Both fields point to this instance; helpers, listeners and tasks created later read
        // them.
        context = this;
        activity = this;
        utility = new Utility(context);
        sharedPreference = new SharedPreference(context);
        db = new DB(context);
        // Tables are created here, before the wallpaper code reads or writes any status.
        db.createTables();
        // Placeholder title shown until the first summary arrives.
        setTitle(Html.fromHtml("<font color='#00E575'>" + "TEAM1 vs TEAM2" + "</font>"));
        tf = utility.tf;
        tfLigh = Typeface.createFromAsset(getAssets(), "fonts/light.otf");
        jsonParsing = new JsonParsing(context);
        initAdView();
        Toolbar toolbar = findViewById(R.id.toolbar);
        mDotsLayout = findViewById(R.id.image_count);
        setSupportActionBar(toolbar);
        arrayListSummary = new ArrayList<>();
        arrayListMAtches = new ArrayList<>();
        taskSummary = new TaskSummary();
        // The download starts before the pager and the button are looked up. Its onPostExecute
        // runs on the main thread only after onCreate returns, so those fields are assigned by
        // then.
        taskSummary.execute();
        viewPager = findViewById(R.id.myviewpager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The guard skips dot updates before any summary has arrived, when mDotsText is
                // still null. Every dot is reset to Color1 and then the selected one gets Color2.
                if (arrayListSummary.size() != 0) {
                    for (int i = 0; i < arrayListSummary.size(); i++) {
                        mDotsText[i].setTextColor(Color1);
                    }
                    mDotsText[position].setTextColor(Color2);
                    try {
                        floatingActionButton.setVisibility(View.VISIBLE);
                        // Fields 1 and 2 of the entry are joined, so entries holding "IND" and
                        // "AUS" give the title "IND vs AUS". A failure here is swallowed and the
                        // old title stays.
                        String Title = arrayListSummary.get(position).get(1) + " vs " + arrayListSummary.get(viewPager.getCurrentItem()).get(2);
                        Title = "<font color='#00e575'>" + Title + "</font>";
                        setTitle(Html.fromHtml(Title));
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        floatingActionButton = findViewById(R.id.floatingActionButton);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fabclicked) {
                    fabclosed();
                } else {
                    // Reads the model of the page on screen. When both teams have their own menu
                    // image the three-choice overlay opens; otherwise the default flag (choice 1)
                    // goes straight to the preview.
                    int pos = viewPager.getCurrentItem();
                    ModelMatch modelMatchSelected = arrayListMAtches.get(pos);
                    int iv = InfoTeam.getMenu(modelMatchSelected.team1);
                    int iv3 = InfoTeam.getMenu(modelMatchSelected.team2);
                    //if images are available for both teams, animate button
                    if (iv != R.drawable.menu_default && iv3 != R.drawable.menu_default) {
                        //animate button
                        System.gc();
                        // Both images are decoded, scaled down to the tile size, to keep bitmap
                        // memory small.
                        Bitmap bitmap = utility.decodeSampledBitmapFromResource(iv, fabWidth, fabHeight);
                        fab_iv.setImageBitmap(bitmap);
                        bitmap = utility.decodeSampledBitmapFromResource(iv3, fabWidth, fabHeight);
                        fab_iv3.setImageBitmap(bitmap);
                        fabButtonclicked(modelMatchSelected);
                    } else {
                        //no team images, preview the default wallpaper directly
                        setWallpaperInit(1, modelMatchSelected);

                    }
                }

            }
        });
        fab_tvshow = findViewById(R.id.tvshow);
        fab_iv = findViewById(R.id.imageView);
        fab_iv2 = findViewById(R.id.imageView2);
        fab_iv3 = findViewById(R.id.imageView3);
        fab_ll = findViewById(R.id.llSlide);

        fab_tvshow.setTypeface(tf);
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        fabWidth = (int) (width / (5d));
        // height/5 is an integer division before the scaling: a 1080x1920 screen gives tiles 216
        // wide and 384*1.42=545.28 high, cut down to 545.
        fabHeight = (int) (((height / 5 * 1.42d)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(fabWidth, fabHeight);
        fab_iv.setLayoutParams(layoutParams);
        fab_iv2.setLayoutParams(layoutParams);
        fab_iv3.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width, height);
        // The caption spans the whole screen with a bottom margin of half a tile, 272 px for the
        // 545 px example.
        layoutParams1.setMargins(0, 0, 0, fabHeight / 2);
        fab_tvshow.setLayoutParams(layoutParams1);

        // AlertBuilder ends in startTimer, which hides the floating button, so it must run after
        // floatingActionButton is found above.
        AlertBuilder();
        // Placeholder model at index 0, so the pager always has a model to read at index 0.
        arrayListMAtches.add(new ModelMatch());
        // Built while the summary is still empty; TaskSummary installs a new adapter once data
        // arrives.
        myPagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(myPagerAdapter);
        moreAppname=new ArrayList<>();
        moreApplink=new ArrayList<>();
        moreAppbitmap=new ArrayList<>();
    }

    //fab button clicked, set the animation
    //and perform particular actions
    void fabButtonclicked(final ModelMatch modelMatchSelected) {
        //here set the animation
        fabclicked = true;
        // The overlay is made clickable and darkened, so a tap outside the images reaches the
        // listener set below and closes it.
        viewPager.setActivated(false);
        fab_ll.setClickable(true);
        fab_ll.setBackgroundColor(utility.getcolor("#E0000000"));
        fab_tvshow.clearAnimation();
        fab_iv.clearAnimation();
        fab_iv2.clearAnimation();
        fab_iv3.clearAnimation();
        // The three images rise in order at 0, 100 and 200 ms, and the caption fades in at 300 ms.
        fab_iv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up));
        fab_iv.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fab_iv2.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up));
                fab_iv2.setVisibility(View.VISIBLE);
            }
        }, 100);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fab_iv3.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up));
                fab_iv3.setVisibility(View.VISIBLE);
            }
        }, 200);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fab_tvshow.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
                fab_tvshow.setVisibility(View.VISIBLE);
            }
        }, 300);
        // Choices map to setWallpaperInit numbers: left 0 (first team flag), middle 1 (default
        // flag), right 2 (second team flag). Each one also closes the overlay.
        fab_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaperInit(0, modelMatchSelected);
                fabclosed();
            }
        });
        fab_iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaperInit(1, modelMatchSelected);
                fabclosed();
            }
        });
        fab_iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaperInit(2, modelMatchSelected);
                fabclosed();
            }
        });
        fab_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabclosed();
            }
        });
    }

    void fabclosed() {
        // Reverses the opening sequence: the images slide down starting at 0, 100 and 300 ms, and
        // at 400 ms every overlay view is hidden and the backdrop is cleared.
        fabclicked = false;
        fab_tvshow.clearAnimation();
        fab_iv.clearAnimation();
        fab_iv2.clearAnimation();
        fab_iv3.clearAnimation();
        fab_iv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fab_iv2.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down));
            }
        }, 100);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fab_iv3.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down));
            }
        }, 300);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                fab_tvshow.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
                fab_tvshow.setVisibility(View.GONE);
                fab_iv.setVisibility(View.GONE);
                fab_iv2.setVisibility(View.GONE);
                fab_iv3.setVisibility(View.GONE);
                fab_ll.setBackgroundColor(utility.getcolor("#00ffffff"));
            }
        }, 400);

        // The overlay stops taking clicks at once, before the delayed hiding has run.
        fab_ll.setClickable(false);
    }

    void setWallpaperInit(int number, ModelMatch modelMatchSelected) {
        // Nothing happens until a summary has loaded except a short toast.
        if (arrayListSummary != null && arrayListSummary.size() > 0) {
            /**
             * the current wallpaper data is saved first, so it can be restored
             * if the live wallpaper preview is cancelled
             */
            int pos = viewPager.getCurrentItem();
            lastWallpaper = db.getStatus();
            lastModelMatch = sharedPreference.getHolder();
            int i;
            // number picks the flag: 0 the first team's, 2 the second team's, and any other value
            // the default flag.
            if (number == 0) i = InfoTeam.getFlag(modelMatchSelected.team1);
            else if (number == 2) i = InfoTeam.getFlag(modelMatchSelected.team2);
            else i = R.drawable.flag_default;
            // The flag id is saved before it is overwritten, in the same way as the status and
            // holder above.
            lastDrawable = sharedPreference.getdrawable();
            sharedPreference.setHolder(modelMatchSelected);
            sharedPreference.setdrawable(i);
            // The summary entry of the page on screen becomes the stored status, alongside the
            // match model and flag id set just above.
            db.setStatus(arrayListSummary.get(pos));
            setWallpaper();
        } else {
            utility.makeToast("Wait a bit.......");
        }
    }

    public void setWallpaper() {
        // Opens the system preview for this app's own live wallpaper service; request code 101 is
        // the one onActivityResult checks.
        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                new ComponentName(this, WallPaperService.class));
        startActivityForResult(intent, 101);
    }

    /**
     * sets up the loading indicator and the progress dialog
     */
    public void AlertBuilder() {
        progressBar = findViewById(R.id.progressBar1);
        // Tints the indeterminate spinner by multiplying it with the given colour.
        progressBar.getIndeterminateDrawable().setColorFilter(0xFF00E575, PorterDuff.Mode.MULTIPLY);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading....");
        startTimer();

    }

    /**
     * these all are timer's funtions
     */
    public void startTimer() {
        // Only switches to the loading state, with no timer involved: the progress bar is shown
        // and the floating button hidden. stopTimer undoes both and also cancels the dialog.
        progressBar.setVisibility(View.VISIBLE);
        floatingActionButton.setVisibility(View.GONE);
    }

    public void stopTimer() {
        progressDialog.cancel();
        progressBar.setVisibility(View.GONE);
        floatingActionButton.setVisibility(View.VISIBLE);
    }

    private void checkPermission() {
        // The request is made only when the permission is not already granted; the answer comes
        // back in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(context,
                "android.permission.WRITE_EXTERNAL_STORAGE") !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    RC_PERMISSION_WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == RC_PERMISSION_WRITE_EXTERNAL_STORAGE) {
            // Anything other than exactly one granted result shows the blocking dialog, and that
            // includes the empty array Android delivers when a request is interrupted.
            if (grantResults.length != 1 || grantResults[0] !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionDialog();
            }
        }
    }

    private void permissionDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ActivityLanding.this, R.style.AppTheme);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_permission_dialog, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog permissionAlertDialog = dialogBuilder.create();
        // Back and outside taps cannot dismiss it, so the only ways out are leaving the activity
        // or going to settings.
        permissionAlertDialog.setCancelable(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 300 by 450 dp converted to pixels, so a density of 3 gives 900 by 1350.
        permissionAlertDialog.getWindow().setLayout((int) (300 * metrics.density), (int) (450 * metrics.density));

        LinearLayout linearLayout = dialogView.findViewById(R.id.permission_layout);
        linearLayout.setBackground(getResources().getDrawable(R.drawable.storage_permission));
        ImageView cancelExit = dialogView.findViewById(R.id.cancel_exit);
        ImageView settingPermission = dialogView.findViewById(R.id.setting_permission);

        cancelExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        settingPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applicationDetailsSettins();
                permissionAlertDialog.dismiss();
            }
        });
        permissionAlertDialog.show();
    }

    private void applicationDetailsSettins() {
        // Opens this app's details page in settings; if no activity handles that, it falls back to
        // the list of all apps.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            startActivity(intent);
        }
    }

    //refreshes the current match every five seconds
    private void callAsynchronousTask() {
        // The Handler is created on the main thread, because this method runs from
        // TaskMachAll.onPostExecute. The timer thread therefore posts its work to the main thread,
        // which is where an AsyncTask has to be started.
        final Handler handler = new Handler();
        matchTimer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            if (!isRunning) {
                                TaskMach taskMach = new TaskMach();
                                taskMach.execute();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
        // The first run happens at once and then every 5000 ms; a tick that finds a TaskMach still
        // running does nothing.
        matchTimer.schedule(doAsynchronousTask, 0, 5000);
    }

    //refreshes the match summary every fifty seconds
    private void callAsynchronousTask1() {
        final Handler handler = new Handler();
        summaryTimer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // Runs only when no score load is active and field 4 of the first
                            // summary entry is "1". A missing entry throws, the exception is
                            // swallowed, and that tick is skipped.
                            if (!isRunning && arrayListSummary.get(0).get(4).equals("1")) {
                                TaskSummary1 taskSummary1 = new TaskSummary1();
                                taskSummary1.execute();


                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
        // First run at once, then every 50000 ms.
        summaryTimer.schedule(doAsynchronousTask, 0, 50000);
    }

    // loads the score of the match shown on the current page
    class TaskMach extends AsyncTask<String, String, String> {
        String json;
        int curPos;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            isRunning = true;
            json = "";
            // The page index is read here on the main thread, so the background load and the
            // write-back use one fixed index even if the user swipes in between.
            curPos = viewPager.getCurrentItem();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                if (utility.network_connectivity()) {
                    // getMatch receives the summary entry and the previous model for that page; a
                    // null result keeps the old score on screen.
                    ModelMatch score = jsonParsing.getMatch(arrayListSummary.get(curPos), arrayListMAtches.get(curPos));
                    if (score != null) {
                        arrayListMAtches.set(curPos, score);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Failures are only logged and leave the old model in place; onPostExecute still runs
            // and clears isRunning.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            try {
                // Because getItemPosition returns POSITION_NONE, this rebuilds every page from
                // arrayListMAtches.
                myPagerAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
            // Clearing the flag lets the next timer tick start a new load.
            isRunning = false;
        }

    }

    // loads the more apps list and prepares the exit dialog
    class TaskMoreApps extends AsyncTask<String, String, String> {
        String json;
        int curPos;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset so that the back key and the more-apps menu treat the data as not ready until
            // this load ends.
            TaskMore_apps.isCompleted =false;
        }

        @Override
        protected String doInBackground(String... args) {
            // Runs the helper's loading work off the main thread.
            taskMore_apps.doInWork();
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // The exit dialog is prepared, and the helper started, only when loading completed and
            // gave at least one ad entry.
            if (TaskMore_apps.isCompleted) {
                if (TaskMore_apps.mainModelAdds.size()>0) {
                    taskMore_apps.prepareExitDialog();
                    taskMore_apps.execute();
                }
            }
        }
    }

    // loads the scores of all matches one after another, then starts the periodic refresh
    class TaskMachAll extends AsyncTask<String, String, String> {
        String json;
        int curPos;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            json = "";
            // Each instance loads one index and the next instance is started from onPostExecute,
            // so the loads run strictly one after another.
            curPos = loadingPosition;
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                if (utility.network_connectivity()) {
                    ModelMatch score = jsonParsing.getMatch(arrayListSummary.get(curPos), arrayListMAtches.get(curPos));
                    if (score != null) {
                        arrayListMAtches.set(curPos, score);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            try {
                myPagerAdapter.notifyDataSetChanged();
                // The first finished score hides the loading indicator, even though the other
                // scores are still loading.
                if (loadingPosition == 0) stopTimer();
                loadingPosition++;
                // With two matches the summary has three entries, so indices 0, 1 and 2 load in
                // turn, 2 being the copy of 0. After the third, loadingPosition is 3, equal to the
                // size, and both timers start.
                if (loadingPosition == arrayListSummary.size()) {
                    callAsynchronousTask();
                    callAsynchronousTask1();
                } else {
                    new TaskMachAll().execute();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Index of the next score to load during the first pass; TaskSummary sets it to 0 before
     * starting TaskMachAll.
     */
    int loadingPosition;

    //INTERNAL Async task to download the match summary
    //and set up the pager and its page indicator
    class TaskSummary extends AsyncTask<String, String, String> {
        String json;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stays "No Internet" unless the device is connected and the summary parse returns
            // without throwing.
            json = "No Internet";
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                if (utility.network_connectivity()) {
                    arrayListSummary = jsonParsing.getSummary();
                    json = "1";
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            try {
                // The first entry is appended again as the last one. An empty list throws here,
                // the exception is swallowed, and the list stays empty.
                arrayListSummary.add(arrayListSummary.get(0));
            } catch (Exception e) {

            }
            // One placeholder model per summary entry, added after the one from init.
            for (int i = 0; i < arrayListSummary.size(); i++) arrayListMAtches.add(new ModelMatch());
            // Offline or failed load: the loader is hidden and a dialog offers to exit or to
            // retry. A retry shows the loader again and runs a new TaskSummary.
            if (json.equals("No Internet")) {
                stopTimer();
                AlertDialog.Builder builder = utility.AlertDialogBuiLd("No internet connection. Please try again ");
                builder.setTitle("Connection Failed");
                builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        startTimer();
                        taskSummary = new TaskSummary();
                        taskSummary.execute();
                    }
                });
                builder.setNeutralButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        startTimer();
                        taskSummary = new TaskSummary();
                        taskSummary.execute();
                    }
                });
                builder.show();
            } else if (arrayListSummary.size() < 2) {
                stopTimer();
                floatingActionButton.setVisibility(View.GONE);
                AlertDialog.Builder builder = utility.AlertDialogBuiLd("No International Match\nToday");
                builder.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });
                builder.show();
            } else {
                // The new adapter has size minus one pages, so the appended copy never gets a page
                // of its own.
                myPagerAdapter = new MyPagerAdapter();
                viewPager.setAdapter(myPagerAdapter);
                int pagerPosition = viewPager.getCurrentItem();
                mDotsText = new TextView[arrayListSummary.size()];
                Color1 = utility.getcolor("#bcbcbc");
                Color2 = utility.getcolor(utility.getString(R.color.tvteam1score1));
                if (arrayListSummary.size() > 1) {
                    for (int i = 0; i < arrayListSummary.size(); i++) {
                        mDotsText[i] = new TextView(context);
                        mDotsText[i].setText(".");
                        mDotsText[i].setTextSize(35);
                        mDotsText[i].setGravity(Gravity.CENTER);
                        mDotsText[i].setTypeface(null, Typeface.BOLD);
                        mDotsText[i].setTextColor(Color1);
                        final int finalI = i;
                        mDotsText[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewPager.setCurrentItem(finalI);
                            }
                        });
                        mDotsLayout.addView(mDotsText[i]);
                    }
                    // Marks the page on screen. The last dot belongs to the copy and is hidden;
                    // with one match (size 2) the only real dot is hidden too.
                    mDotsText[pagerPosition].setTextColor(Color2);
                    mDotsText[mDotsText.length - 1].setVisibility(View.GONE);
                }

                if (arrayListSummary.size() == 2) {
                    mDotsText[0].setVisibility(View.GONE);
                }
                // Reset before the sequential score loading starts at index 0.
                loadingPosition = 0;
                // The new adapter opens at page 0, so both sides of the title come from entry 0.
                String Title = arrayListSummary.get(0).get(1) + " vs " + arrayListSummary.get(viewPager.getCurrentItem()).get(2);
                Title = "<font color='#00e575'>" + Title + "</font>";
                setTitle(Html.fromHtml(Title));
                new TaskMachAll().execute();
            }
            // Both more-apps loads start on every outcome, including the two error dialogs.
            new TaskMore_appsPopUps(context, activity).execute();
            new TaskMoreApps().execute();

        }

    }


    // reloads the match summary and rebuilds the page indicator
    class TaskSummary1 extends AsyncTask<String, String, String> {
        String json;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stays empty unless a full reload succeeds; in that case onPostExecute only adds
            // placeholders and leaves the pager and dots as they are.
            json = "";
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                if (utility.network_connectivity()) {
                    // As in TaskSummary, the first entry is appended again as the last one. An
                    // empty list throws here, and the old summary stays.
                    ArrayList<ArrayList<String>> summary = jsonParsing.getSummary();
                    summary.add(summary.get(0));
                    arrayListSummary = summary;
                    json = "1";
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Adds one placeholder per entry on every run, so arrayListMAtches always holds at
            // least as many models as there are summary entries.
            for (int i = 0; i < arrayListSummary.size(); i++) arrayListMAtches.add(new ModelMatch());
            if (!json.equals("")) {
                // The adapter's page count is fixed, so a changed number of matches gets a new
                // adapter, which opens at the first page. pagerPosition then lies within the new
                // summary and the new dot array.
                if (myPagerAdapter.getCount() != arrayListSummary.size() - 1) {
                    myPagerAdapter = new MyPagerAdapter();
                    viewPager.setAdapter(myPagerAdapter);
                }
                int pagerPosition = viewPager.getCurrentItem();
                myPagerAdapter.notifyDataSetChanged();
                String Title = arrayListSummary.get(pagerPosition).get(1) + " vs " + arrayListSummary.get(pagerPosition).get(2);
                Title = "<font color='#00e575'>" + Title + "</font>";
                setTitle(Html.fromHtml(Title));
                mDotsText = new TextView[arrayListSummary.size()];
                // Refreshed dots are white and larger (45 instead of 35) than in the first build.
                Color1 = utility.getcolor("#ffffff");
                Color2 = utility.getcolor(utility.getString(R.color.tvteam1score1));
                // Old dots are removed first, so each reload leaves exactly one dot per summary
                // entry.
                mDotsLayout.removeAllViews();
                for (int i = 0; i < arrayListSummary.size(); i++) {
                    mDotsText[i] = new TextView(context);
                    mDotsText[i].setText(".");
                    mDotsText[i].setTextSize(45);
                    mDotsText[i].setGravity(Gravity.CENTER);
                    mDotsText[i].setTypeface(null, Typeface.BOLD);
                    mDotsText[i].setTextColor(Color1);
                    final int finalI = i;
                    mDotsText[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewPager.setCurrentItem(finalI);
                        }
                    });
                    mDotsLayout.addView(mDotsText[i]);
                }
                mDotsText[pagerPosition].setTextColor(Color2);
                // As in TaskSummary, the duplicate's dot is hidden, and so is a single match's.
                mDotsText[mDotsText.length - 1].setVisibility(View.GONE);
                if (arrayListSummary.size() == 2) mDotsText[0].setVisibility(View.GONE);
            }
        }
    }

    //custom adapter class for view pager
    private class MyPagerAdapter extends PagerAdapter {
        /**
         * Page count fixed at construction: the summary size less the appended copy, so 3 entries
         * give 2 pages.
         */
        int NumberOfPages = arrayListSummary.size() - 1;

        @Override
        public int getCount() {
            return NumberOfPages;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged discard and rebuild every page, so new scores appear at
            // once.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, as returned by instantiateItem.
            return (view == object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Chooses the layout from the model at this position: status "preview" gives the text
            // page for a match not yet started, any other status the filled score page, and a
            // model or status still null an empty score page.
            ModelMatch modelMatch = arrayListMAtches.get(position);
            View view;
            // Index size minus one is the copy's slot and would get the more page.
            if (position == (arrayListSummary.size() - 1)) {
                view = inflater.inflate(R.layout.pager_more, null);
            } else if (modelMatch != null && modelMatch.status != null) {
                if (modelMatch.status.equals("preview")) {
                    view = inflater.inflate(R.layout.pager_loading_match, null);
                    // This branch adds the view and returns straight away, skipping the shared
                    // addView at the end.
                    container.addView(view);
                    TextView tv = view.findViewById(R.id.tv);
                    tv.setTypeface(tf);
                    String txt = "";
                    // Status, location and date, each on its own line, with a line break before
                    // and after.
                    txt += "\n" + modelMatch.matchStatus + "\n" + modelMatch.matchLoc + "\n" + modelMatch.matchDate + "\n";
                    tv.setText(txt);
                    return view;
                } else {
                    view = inflater.inflate(R.layout.pager_running_match, null);
                    TextView tvteam1 = view.findViewById(R.id.tvteam1);
                    TextView tvteam1score2 = view.findViewById(R.id.tvteam1score2);
                    TextView tvteam1score1 = view.findViewById(R.id.tvteam1score1);
                    TextView tvovers = view.findViewById(R.id.tvovers);
                    TextView tvbat1Score = view.findViewById(R.id.tvbat1Score);
                    TextView tvbowl1Score = view.findViewById(R.id.tvbowl1Score);
                    TextView tvbat2Score = view.findViewById(R.id.tvbat2Score);
                    TextView tvteam2 = view.findViewById(R.id.tvteam2);
                    TextView tvteam2score = view.findViewById(R.id.tvteam2score);
                    TextView tvmatchStatus = view.findViewById(R.id.tvmatchStatus);
                    TextView tvbat1Name = view.findViewById(R.id.tvbat1Name);
                    TextView tvbat2Name = view.findViewById(R.id.tvbat2Name);
                    TextView tvbowl1Name = view.findViewById(R.id.tvbowl1Name);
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
                    tvteam1.setText(modelMatch.team1Short.toUpperCase());
                    tvteam2.setText(modelMatch.team2.toUpperCase());
                    tvteam1score1.setText("" + modelMatch.team1score1.replace("/", "/"));
                    tvovers.setText(" " + modelMatch.overs);
                    // A first team second innings is shown before the first innings score,
                    // followed by " & ".
                    if (modelMatch.team1score2 == null) tvteam1score2.setText("");
                    else tvteam1score2.setText(modelMatch.team1score2 + " & ");
                    // Missing batsmen or bowler names leave both their name and score fields
                    // blank.
                    if (modelMatch.bat1Name == null) {
                        tvbat1Name.setText("");
                        tvbat1Score.setText("");
                    } else {
                        tvbat1Name.setText("" + modelMatch.bat1Name);
                        tvbat1Score.setText("" + modelMatch.bat1Score);
                    }
                    if (modelMatch.bowl1Name == null) {
                        tvbowl1Name.setText("");
                        tvbowl1Score.setText("");
                    } else {
                        tvbowl1Name.setText("" + modelMatch.bowl1Name);
                        tvbowl1Score.setText("" + modelMatch.bowl1Score);
                    }
                    // Without a second batsman, his icon and spacer are also removed from the
                    // layout.
                    if (modelMatch.bat2Name == null) {
                        tvbat2Name.setText("");
                        tvbat2Score.setText("");
                        view.findViewById(R.id.ivbat2).setVisibility(View.GONE);
                        view.findViewById(R.id.llspace3).setVisibility(View.GONE);
                    } else {
                        tvbat2Name.setText("" + modelMatch.bat2Name);
                        tvbat2Score.setText("" + modelMatch.bat2Score);
                        view.findViewById(R.id.ivbat2).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.llspace3).setVisibility(View.VISIBLE);
                    }
                    // A status containing a dash is shown with every dash removed, so "Day 2 -
                    // Lunch" becomes "Day 2  Lunch"; otherwise the first team's short name is
                    // shown followed by "Batting".
                    if (modelMatch.matchStatus != null && modelMatch.matchStatus.contains("-")) {
                        tvmatchStatus.setText("" + modelMatch.matchStatus.replace("-", ""));
                    } else {
                        tvmatchStatus.setText(modelMatch.team1Short + " Batting");
                    }
                    // Second team innings joined as "A & B" when a second innings exists.
                    String team2score = modelMatch.team2score1;
                    if (modelMatch.team2score2 != null) {
                        team2score += " & " + modelMatch.team2score2;
                    }
                    tvteam2score.setText(team2score);
                }
            } else {

                // Before a score arrives, the score layout is shown with its fonts set and no
                // text.
                view = inflater.inflate(R.layout.pager_running_match, null);
                TextView tvteam1 = view.findViewById(R.id.tvteam1);
                TextView tvteam1score2 = view.findViewById(R.id.tvteam1score2);
                TextView tvteam1score1 = view.findViewById(R.id.tvteam1score1);
                TextView tvovers = view.findViewById(R.id.tvovers);
                TextView tvbat1Name = view.findViewById(R.id.tvbat1Name);
                TextView tvbat1Score = view.findViewById(R.id.tvbat1Score);
                TextView tvbowl1Name = view.findViewById(R.id.tvbowl1Name);
                TextView tvbowl1Score = view.findViewById(R.id.tvbowl1Score);
                TextView tvbat2Name = view.findViewById(R.id.tvbat2Name);
                TextView tvbat2Score = view.findViewById(R.id.tvbat2Score);
                TextView tvteam2 = view.findViewById(R.id.tvteam2);
                TextView tvteam2score = view.findViewById(R.id.tvteam2score);
                TextView tvmatchStatus = view.findViewById(R.id.tvmatchStatus);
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
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root view of every page layout to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }
    }

    //this function opens the other activity by supplying the required intent data
    private void IPLIntent(int type) {
        Intent intent = new Intent(context, ActivityIPL.class);
        // The type extra is 0 for the fixtures menu item and 1 for the results item.
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_cric_demo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean v = true;
        switch (item.getItemId()) {
            case R.id.more_apps:
                // The more-apps screen opens only once its data has loaded; until then a wait
                // dialog is shown.
                if (TaskMore_apps.isCompleted){
                    startActivity(new Intent(context, ActivityMoreApps.class));
                }else {
                    AlertDialog.Builder builder = utility.AlertDialogBuiLd("Wait a moment please ...");
                    builder.setCancelable(true);
                    builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Checked again when OK is tapped, because the load may have finished
                            // while the dialog was open.
                            if (TaskMore_apps.isCompleted){
                                startActivity(new Intent(context, ActivityMoreApps.class));
                            }else {
                                alertDialog.cancel();
                            }
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
            case R.id.fixtures:
                IPLIntent(0);
                break;
            case R.id.results:
                IPLIntent(1);
                break;
            case R.id.rate_app:
                utility.goToApp();
                break;
            case R.id.recommend_app:
                utility.recommendApp(activity,R.drawable.splash_page,getString(R.string.recommend_this_app_body),getString(R.string.recommend_this_app_subject));
                break;
            default:
                // Unknown items go to the default handling, and its return value is passed on.
                v = super.onOptionsItemSelected(item);
        }
        return v;
    }

    /**
     * Loads the banner ad and the interstitial ad;
     * the interstitial ad unit id is taken from the string resources
     */
    private void initAdView() {
        final AdView mAdView = findViewById(R.id.adView);
        // The banner stays invisible until onAdLoaded reports an ad.
        mAdView.setVisibility(View.INVISIBLE);
        // One request, marking the emulator as a test device, is reused for the banner and for
        // every interstitial load.
        adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        interstitial = new InterstitialAd(context);
        // The interstitial ad unit id is read from the string resources.
        interstitial.setAdUnitId(utility.getString(R.string.InterstitialAd_id));


        interstitial.loadAd(adRequest);
    }

    /**
     * Shows the interstitial advertisement if loaded and loads the next one
     */
    public void displayInterstitial() {
        // Nothing happens when no ad is ready. After a show, a new interstitial object is created
        // and loaded for the next call.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(utility.getString(R.string.InterstitialAd_id));
            interstitial.loadAd(adRequest);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        intent.getAction();
        intent.getDataString();
    }
}
