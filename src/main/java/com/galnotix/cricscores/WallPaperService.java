/*
 * Draws a live wallpaper that shows either a match preview or a running scorecard over a chosen
 * flag background. Each engine runs a Handler-posted draw loop while visible and reads the latest
 * ModelMatch from SharedPreference on every frame. Two Timers start AsyncTasks on the engine's
 * thread. TaskMach fetches the match for the status entries stored in DB and saves it to
 * preferences, and TaskSummary refreshes those DB status entries. Both tasks set and clear the
 * same service-level isRunning flag, so a tick of either timer is skipped while either task is
 * running. Fonts, cached bitmaps and screen size are service fields shared by every engine.
 */
package com.galnotix.cricscores;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.galnotix.cricscores.utility.DB;
import com.galnotix.cricscores.utility.JsonParsing;
import com.galnotix.cricscores.utility.SharedPreference;
import com.galnotix.cricscores.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Live wallpaper that draws the current match over a flag background. It redraws every 500 ms
 * and polls match data every 5 s while visible.
 */
public class WallPaperService extends WallpaperService{
    public Context context;
    public Utility utility;
    public DB db;
    JsonParsing jsonParsing;
    public boolean isRunning=false;
    public boolean isRunning1=false;
    /**
     * Starts from the display metrics, then each draw() overwrites it with the canvas size, and
     * the layout fractions in drawRunMatch and drawPrevMatch are taken from it.
     */
    public int height;
    public int width;
    ModelMatch modelMatch;
    Typeface tf;
    Typeface tfLigh;
    /**
     * Drawable id of the cached background bitmap. The starting value 0 never matches a resource
     * id, so the first frame decodes a background.
     */
    int lastBG=0;
    Bitmap background;
    /**
     * The two shadow strips are scaled once, on first use, to the width and height/26 current at
     * that time, then reused on every frame.
     */
    Bitmap bitmapTop;
    Bitmap bitmapBottom;
    TaskMach taskMach;
    SharedPreference sharedPreference;

    @Override
    public Engine onCreateEngine() {
        // If any setup step throws, the exception is swallowed and null is returned instead of an
        // engine.
        MatchWallpaperEngine engine=null;
        try {
            context = getApplicationContext();
            utility = new Utility(context);
            db = new DB(context);
            jsonParsing = new JsonParsing(context);
            sharedPreference = new SharedPreference(context);
            tf = Typeface.createFromAsset(getAssets(), "fonts/f.otf");
            tfLigh = Typeface.createFromAsset(getAssets(), "fonts/light.otf");
            DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
            height = displaymetrics.heightPixels;
            width = displaymetrics.widthPixels;
            taskMach = new TaskMach();
            engine = new MatchWallpaperEngine();
        } catch (Exception e) {

        }
        return engine;
    }

    private class MatchWallpaperEngine extends Engine {
        /**
         * Milliseconds between frames of the draw loop.
         */
        private final int frameDuration = 500;
        /**
         * Each engine keeps its own flag, so that a preview and the active wallpaper, which may
         * exist together, don't stop each other's drawing and polling.
         */
        public boolean visible=false;
        /**
         * The match poll, cancelled while hidden, and the summary refresh, both cancelled when the
         * engine is destroyed.
         */
        private Timer timer, timer2;
        private SurfaceHolder holder;
        private Canvas canvas;
        private Runnable drawFrame = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };

        /**
         * Created on the thread that builds the engine, so drawFrame runs on that thread's looper.
         */
        private Handler handler = new Handler();
        public MatchWallpaperEngine() {
            setTouchEventsEnabled(false);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            this.holder = surfaceHolder;
            // callAsynchronousTask schedules polling only if visible is already true. Otherwise,
            // polling starts from onVisibilityChanged. The summary refresh starts here either way.
            timer = callAsynchronousTask(visible);
            timer2 = callAsynchronousTask2();
        }

        private void draw() {
            if (!visible) {
                return;
            }
            // lockCanvas can return null when the surface is not ready. Then nothing is drawn and
            // no next frame is posted, so the loop resumes only through onVisibilityChanged.
            canvas = holder.lockCanvas();

            if (canvas != null) {
                canvas.save();
                height=canvas.getHeight();
                width=canvas.getWidth();
                modelMatch = sharedPreference.getHolder();
                canvas.scale(1.0f, 1.0f);
                Paint paint = new Paint();
                paint.setTextSize(55);
                paint.setTypeface(tf);
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                // Zero means no flag has been chosen, and the default flag is used instead.
                int bg=sharedPreference.getdrawable();
                if(bg==0) {
                    bg=R.drawable.flag_default;
                }
                System.gc();
                // The background is decoded and scaled to the canvas size only when nothing is
                // cached or the chosen drawable has changed, so a frame usually reuses the bitmap.
                if(background==null||bg!=lastBG) {
                    background=null;
                    background = utility.decodeSampledBitmapFromResource(bg,width,height);
                    background = Bitmap.createScaledBitmap(background, width, height, false);
                    lastBG=bg;
                }
                canvas.drawBitmap(background, 0,0,paint);

                // A missing match or a missing status falls back to the placeholder from
                // ModelMatch.nullobject, which is drawn with the running-scorecard layout.
                if(modelMatch==null||modelMatch.status==null) {
                    modelMatch= ModelMatch.nullobject();
                    canvas = drawRunMatch(canvas, paint, modelMatch);
                } else if (modelMatch.equals("")||modelMatch.equals("")) {
                    modelMatch= ModelMatch.nullobject();
                    canvas=drawRunMatch(canvas, paint, modelMatch);
                } else {
                    // Only the status "preview" selects the preview layout. Every other status
                    // draws the scorecard.
                    if (modelMatch.status.equals("preview")) {
                        canvas = drawPrevMatch(canvas, paint, modelMatch);
                    } else {
                        canvas = drawRunMatch(canvas, paint, modelMatch);
                    }
                }
                canvas.restore();
                holder.unlockCanvasAndPost(canvas);
                // Removing before posting keeps at most one pending frame, even when draw() was
                // also started by onVisibilityChanged.
                handler.removeCallbacks(drawFrame);
                handler.postDelayed(drawFrame, frameDuration);
            }
        }

        /**
         * Lays out a scorecard from top to bottom as fractions of canvas height. Team 1's name
         * sits at 25%, its score 15% lower, then come the overs, a shadow strip, a grid with two
         * batsman rows and a bowler column, a second strip and team 2's line. On a 2000-pixel
         * canvas the name baseline is 500 and the score baseline 800. Each text is sized before it
         * is measured, so the centring uses the final width.
         */
        public Canvas drawRunMatch(Canvas canvas, Paint paint, ModelMatch modelMatch) {
            paint.setColor(Color.parseColor("#ffffff"));
            paint.setTypeface(utility.tf);
            String txt;
            int drawHeight = (int) (0.25 * height);
            txt = modelMatch.team1Short.toUpperCase();
            float fontsize =fontsize(txt,paint, 60, 0.3f);
            paint.setTextSize(fontsize);
            float textWidth = paint.measureText(txt);
            canvas.drawText(txt, (width - textWidth) / 2, drawHeight, paint);
            drawHeight = (int) (drawHeight + (0.15 * height));
            txt = modelMatch.team1score1;
            fontsize =fontsize(txt,paint,200, 0.5f);
            paint.setTextSize(fontsize);
            float textWidthSc = paint.measureText(txt);
            canvas.drawText(txt, (width - textWidthSc) / 2, drawHeight, paint);
            txt= "";
            if(modelMatch.team1score2!=null&&!modelMatch.team1score2.equals("")&&!modelMatch.team1score2.contains("null")) {
                txt= modelMatch.team1score2+" & ";
            }
            // When there is no earlier innings, txt is empty and the empty string is drawn.
            // Otherwise " &" follows it, placed left of the main score and raised by 4% of height.
            fontsize =fontsize(txt,paint, 60, 0.2f);
            paint.setTextSize(fontsize);
            canvas.drawText(txt, (int) (width / 4 - textWidthSc / 2), (float) (drawHeight-0.04*height), paint);
            drawHeight = (int) (drawHeight + (0.04 * height));
            txt = modelMatch.overs;
            fontsize =fontsize(txt,paint, 60, 0.2f);
            paint.setTextSize(fontsize);
            canvas.drawText(txt, (int) (width / 1.8 + textWidthSc / 2), drawHeight, paint);
            drawHeight = (int) (drawHeight + (0.02 * height));

            if(bitmapTop==null) {
                bitmapTop = Bitmap.createScaledBitmap(utility.getBitmap(R.drawable.shadowa), width, height/26, false);
            }
            canvas.drawBitmap(bitmapTop,0,drawHeight,paint);

            Paint myPaint=new Paint();
            myPaint.setColor(Color.parseColor("#10000000"));
            myPaint.setStrokeWidth(1);
            // Translucent boxes form the grid: two left rows up to 66.4% of width, separated by a
            // gap of 0.2% of height, and a right column from 66.6% of width that spans both rows.
            canvas.drawRect(0,drawHeight,(float) (width*0.664),(float) (drawHeight+(0.094*height)),myPaint);
            canvas.drawRect(0,(float) (drawHeight+(0.096*height)),(float) (width*0.664),(float) (drawHeight+(0.195*height)),myPaint);
            canvas.drawRect((float) (width*0.666), drawHeight, width,(float) (drawHeight+(0.195*height)),myPaint);
            txt = "";
            float fontsizeBat;
            if(modelMatch.bat2Score!=null&&!modelMatch.bat2Score.equals("")&&!modelMatch.bat2Score.contains("null")&&modelMatch.bat2Name!=null&&!modelMatch.bat2Name.equals("")&&!modelMatch.bat2Name.contains("null")) {
                txt = modelMatch.bat2Score + " " + modelMatch.bat2Name;
            }
            // The batsman font size comes from the longer of the two batsman strings, so both rows
            // share one size and the longer one fits within 60% of the width.
            if(txt.length()<(modelMatch.bat1Score + " " + modelMatch.bat1Name).length()) {
                txt = modelMatch.bat1Score + " " + modelMatch.bat1Name;
            }
            fontsizeBat =fontsize(txt, paint, 100, 0.6f);

            drawHeight = (int) (drawHeight + (0.05 * height));

            txt = modelMatch.bat1Score + " " + modelMatch.bat1Name;
            paint.setTextSize(fontsizeBat);
            canvas.drawText(txt, (int) (width * 0.05), (float) (drawHeight+(0.01*height)), paint);
            txt = modelMatch.bowl1Score;
            fontsize =fontsize(txt, paint, 100, 0.2f);
            paint.setTextSize(fontsize);
            textWidth = paint.measureText(txt);
            // Centres the bowler text at 83.3% of width, the midpoint of the right column that
            // runs from 66.6% to 100%.
            canvas.drawText(txt, (int) ((width * 0.833) - (textWidth / 2)), (float) (drawHeight+(0.025*height)), paint);

            drawHeight = (int) (drawHeight + (0.11 * height));

            txt = "";
            if(modelMatch.bat2Score!=null&&!modelMatch.bat2Score.equals("")&&!modelMatch.bat2Score.contains("null")&&modelMatch.bat2Name!=null&&!modelMatch.bat2Name.equals("")&&!modelMatch.bat2Name.contains("null")) {
                txt = modelMatch.bat2Score + " " + modelMatch.bat2Name;
            }
            fontsize =fontsizeBat;
            paint.setTextSize(fontsize);
            canvas.drawText(txt, (int) (width * 0.05), drawHeight, paint);
            txt = modelMatch.bowl1Name;
            fontsize =fontsize(txt, paint, 100, 0.3f);
            paint.setTextSize(fontsize);
            textWidth = paint.measureText(txt);
            canvas.drawText(txt, (int) ((width * 0.833) - (textWidth / 2)), (float) (drawHeight-(0.025*height)), paint);


            if(bitmapBottom==null) {
                bitmapBottom = Bitmap.createScaledBitmap(utility.getBitmap(R.drawable.shadowb), width, height/26, false);
            }
            canvas.drawBitmap(bitmapBottom,0,drawHeight,paint);

            // Team 2's line is its short name with "&" removed. The first score is added only if
            // present, and the second only if the first is also present.
            txt = InfoTeam.getTeamShort(modelMatch.team2).replace("&","");
            if(modelMatch.team2score1!=null&&!modelMatch.team2score1.equals("")&&!modelMatch.team2score1.contains("null")) {
                txt = txt+ " " + modelMatch.team2score1;
                if(modelMatch.team2score2!=null&&!modelMatch.team2score2.equals("")&&!modelMatch.team2score2.contains("null")) {
                    txt = txt+" & " + modelMatch.team2score2;
                }
            }

            drawHeight = (int) (drawHeight + (0.09 * height));
            fontsize =fontsize(txt, paint, 60, 0.8f);
            paint.setTextSize(fontsize);
            textWidth = paint.measureText(txt);
            canvas.drawText(txt, (width - textWidth) / 2, drawHeight, paint);


            return canvas;
        }

        /**
         * Measures txt at the requested size. When the text is wider than ratio × width, the size
         * is shrunk in proportion so the text spans exactly that share; narrower text keeps the
         * requested size. With width 1080, ratio 0.5 and size 200, text measuring 720 exceeds 540
         * and gives 200 × 540 / 720 = 150. The paint is left at the requested size, so callers set
         * the returned size themselves.
         */
        public float fontsize(String txt,Paint paint,float fontsize,float ratio) {
            paint.setTextSize(fontsize);
            float textWidth = paint.measureText(txt);
            if(textWidth>(width*ratio)) {
                fontsize = width * fontsize *ratio/ textWidth;
            }
            return fontsize;
        }

        /**
         * Draws six centred lines that start at 35% of height and are spaced by 5% or 10%: team 1,
         * "vs", team 2, match status, location and date. The small ratios for "vs" and the status
         * cap them to a narrow share of the width.
         */
        public Canvas drawPrevMatch(Canvas canvas, Paint paint, ModelMatch modelMatch) {
            paint.setColor(Color.parseColor("#ffffff"));
            String txt;
            int drawHeight = (int) (0.35 * height);
            txt = modelMatch.team1;
            float fontsize =fontsize(txt, paint, 150, 0.6f);
            paint.setTextSize(fontsize);
            float textWidth = paint.measureText(txt);
            canvas.drawText(txt, (width - textWidth) / 2, drawHeight, paint);
            drawHeight = drawHeight + (int) (0.05 * height);
            txt = "vs";
            fontsize =fontsize(txt, paint, 150, 0.04f);
            paint.setTextSize(fontsize);
            textWidth = paint.measureText(txt);
            canvas.drawText(txt, (width - textWidth) / 2, drawHeight, paint);
            drawHeight = drawHeight + (int) (0.1 * height);
            txt = modelMatch.team2;
            fontsize =fontsize(txt, paint, 150, 0.6f);
            paint.setTextSize(fontsize);
            textWidth = paint.measureText(txt);
            canvas.drawText(txt, (width - textWidth) / 2, drawHeight, paint);
            drawHeight = drawHeight + (int) (0.1 * height);
            txt = modelMatch.matchStatus;
            fontsize =fontsize(txt, paint, 100, 0.05f);
            paint.setTextSize(fontsize);
            textWidth = paint.measureText(txt);
            canvas.drawText(txt, (width - textWidth) / 2, drawHeight, paint);
            drawHeight = drawHeight + (int) (0.05 * height);
            txt = modelMatch.matchLoc;
            fontsize =fontsize(txt, paint, 100, 0.6f);
            paint.setTextSize(fontsize);
            textWidth = paint.measureText(txt);
            canvas.drawText(txt, (width - textWidth) / 2, drawHeight, paint);
            drawHeight = drawHeight + (int) (0.1 * height);
            txt = modelMatch.matchDate;
            fontsize =fontsize(txt, paint, 100, 0.6f);
            paint.setTextSize(fontsize);
            textWidth = paint.measureText(txt);
            canvas.drawText(txt, (width - textWidth) / 2, drawHeight, paint);
            return canvas;
        }


        @Override
        public void onVisibilityChanged(boolean visibleNow) {
            // The engine's flag is what draw() and callAsynchronousTask read.
            visible = visibleNow;
            // A cancelled Timer cannot be scheduled again, so a new one is created each time the
            // wallpaper becomes visible. While hidden, match polling stops, but the summary timer
            // keeps running.
            timer.cancel();
            if (visible) {
                handler.post(drawFrame);
                timer = callAsynchronousTask(visible);
            } else {
                handler.removeCallbacks(drawFrame);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Stops the frame loop and both timers, so no further tasks start once the engine is
            // gone.
            handler.removeCallbacks(drawFrame);
            taskMach.cancel(true);
            timer.cancel();
            timer2.cancel();
        }
    }

    /**
     * The TimerTask posts to a Handler created here, so execute() runs on this thread rather than
     * the Timer thread. A tick is skipped while isRunning shows a fetch is still in progress. The
     * engine cancels the returned Timer.
     */
    private Timer callAsynchronousTask(boolean visible) {
        final Handler handler = new Handler();
        Timer timer = new Timer();
        // When not visible, nothing is scheduled, but a Timer is still returned so the engine
        // always has one to cancel.
        if(visible) {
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
            // A delay of 0 makes the first fetch run as soon as the timer starts.
            timer.schedule(doAsynchronousTask, 0, 5000); //execute in every 5 sec
        }
        return timer;
    }

    /**
     * Follows the same pattern with no visibility check, so the summary refresh runs from onCreate
     * until onDestroy even while the wallpaper is hidden.
     */
    private Timer callAsynchronousTask2() {
        final Handler handler = new Handler();
        Timer timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            if(!isRunning) {
                                TaskSummary taskSummary = new TaskSummary();
                                taskSummary.execute();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
        timer.schedule(doAsynchronousTask, 0, 50000); //execute in every 50 sec
        return timer;
    }

    /**
     * onPreExecute and onPostExecute run on the thread that called execute and bracket the fetch
     * with isRunning. doInBackground does the database and network work off that thread.
     */
    class TaskMach extends AsyncTask<String, String, String> {
        String json;
        ArrayList<String> arrayListSummary;
        protected void onPreExecute() {
            super.onPreExecute();
            isRunning=true;
            json="";
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                arrayListSummary=db.getStatus();
                // An empty status list means there is nothing to look up, so no network request is
                // made.
                if(arrayListSummary.size()==0) {
                    json="no Data";
                } else {
                    if(utility.network_connectivity()) {
                        // Passes the stored status entries together with the match currently
                        // shown. A non-null result is written through setHolder, and draw() picks
                        // it up with getHolder on its next frame.
                        ModelMatch match=jsonParsing.getMatch(arrayListSummary,modelMatch);
                        if(match!=null) {
                            try {
                                arrayListSummary = db.getStatus();
                                sharedPreference.setHolder(match);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }  catch (IOException | IllegalStateException | JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            // Clearing the flag lets the next tick of either timer start a task.
            isRunning = false;
        }
    }

    class TaskSummary extends AsyncTask<String, String, String> {
        String json;
        ArrayList<String> arrayListSummary;
        protected void onPreExecute() {
            super.onPreExecute();
            isRunning=true;
            json="";
        }

        @Override
        protected String doInBackground(String... args) {
            try  {
                arrayListSummary=db.getStatus();
                if(arrayListSummary.size()==0) {
                    json="no Data";
                } else {
                    if(utility.network_connectivity()) {
                        // Only the first stored status entry is used to fetch the summary. A
                        // non-empty result replaces the stored list, which TaskMach reads on its
                        // next run.
                        ArrayList<String> al=jsonParsing.getSummary1(arrayListSummary.get(0));
                        if(al!=null&&al.size()>0) {
                            db.setStatus(al);
                        }
                    }
                }
            } catch (IOException | JSONException | IllegalStateException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            // Clears the shared flag, so match polling can resume after a summary refresh.
            isRunning = false;
        }
    }

}
