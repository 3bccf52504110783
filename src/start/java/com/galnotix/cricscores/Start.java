/*
 * Runs one Robolectric test method, named on the command line, as a program: main hands the name
 * to JUnitCore, and each method first calls server so the app's two feed base addresses point at
 * the local FeedServer. app follows the launcher activity to the screen it starts, then prints and
 * saves both screens; wallpaper stores the requested match row in DB, drives the wallpaper engine
 * against a bitmap-backed SurfaceHolder and saves the frame. settle moves the main looper and real
 * time forward together, so background work and the looper messages it posts both run. show, texts
 * and save turn a screen into printed text and a PNG under target/.
 */
package com.galnotix.cricscores;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotix.cricscores.utility.DB;
import com.galnotix.cricscores.utility.JsonParsing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.FeedServer;

/**
 * The start, the host's part under Robolectric: runs the stand-in server (or uses one already
 * running on its port), points the feeds at it, then starts the app from the manifest's launcher
 * intent ("app") or the live wallpaper ("wallpaper [match id to follow]"), prints what shows and
 * saves a PNG in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /**
     * a[0] names the method, e.g. "wallpaper 1001" runs wallpaper following match 1001. The exit
     * status is 0 only when the method passed, and each failure's trace is printed first.
     */
    public static void main(String[] a) {
        // The test runs in Robolectric's class loader, so the match to follow goes by a property.
        if (a.length > 1) System.setProperty("start.match", a[1]);
        Result result = new JUnitCore().run(Request.method(Start.class, a[0]));
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static void server() throws IOException {
        try {
            // The data file is read relative to the working directory; a BindException means the
            // port is taken, and the run then goes on with whatever already listens there.
            FeedServer.start(FeedServer.PORT, new File("stubs/feed.properties"));
        } catch (BindException e) {
            System.out.println("Using the stand-in server already running on port " + FeedServer.PORT);
        }
        // Set before any app code in the method fetches, so every request goes to the local port.
        JsonParsing.Servername = "http://127.0.0.1:" + FeedServer.PORT + "/api/";
        JsonParsing.Servername1 = "http://127.0.0.1:" + FeedServer.PORT + "/csa";
    }

    /** Runs the main looper, with time passing, while the app's background tasks finish. */
    static void settle(int seconds) throws InterruptedException {
        // seconds * 10 steps of 100 ms, e.g. settle(6) is 60 steps; each moves the looper clock
        // 100 ms and also sleeps 100 ms of real time, so work on other threads can finish and post
        // back to the looper.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Test
    public void app() throws Exception {
        server();
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The launcher class is loaded by name from the manifest's intent and taken through its
        // whole start with setup().
        Activity landing = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = shadowOf(landing).getNextStartedActivity();
        // Intents the landing starts before the next screen carry no component; they are printed
        // and skipped until the first explicit one.
        while (next.getComponent() == null) {
            System.out.println("Started: " + next);
            next = shadowOf(landing).getNextStartedActivity();
        }
        Activity splash = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        show(splash, "splash");
        // 2.5 s of looper time; the printed flag then shows whether the splash has begun
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        System.out.println("Splash finished after 2.5 s: " + splash.isFinishing());
        settle(6);
        show(landing, "app");
    }

    @Test
    public void wallpaper() throws Exception {
        server();
        // Only the row whose first column equals the start.match property is stored; with no
        // property, nothing matches and DB keeps any earlier row.
        for (ArrayList<String> row : new JsonParsing(RuntimeEnvironment.getApplication()).getSummary()) {
            if (row.get(0).equals(System.getProperty("start.match"))) new DB(RuntimeEnvironment.getApplication()).setStatus(row);
        }
        WallPaperService service = Robolectric.setupService(WallPaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // 1080x1920 target; the engine draws into it through BitmapHolder.lockCanvas.
        Bitmap frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // onCreate, then visibility, in the order the system calls an engine, so drawing can start
        // once it is visible.
        engine.onCreate(new BitmapHolder(frame));
        engine.onVisibilityChanged(true);
        settle(7);
        save(frame, "wallpaper");
    }

    static void show(Activity activity, String name) throws IOException {
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName() + ", title: " + activity.getTitle());
        View decor = activity.getWindow().getDecorView();
        texts(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is printed, and only while it still shows.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            texts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        // The decor view must already be laid out, which setup() does; a zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        save(bitmap, name);
    }

    static void texts(View view) {
        // Views that are not visible are skipped with their whole subtree; line breaks print as "
        // | " so each text stays on one line.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " | "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }

    static void save(Bitmap bitmap, String name) throws IOException {
        // Relative to the working directory, and target/ must exist or FileOutputStream throws.
        File file = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    /** The host's surface: a SurfaceHolder whose canvas draws into a bitmap. */
    static class BitmapHolder implements SurfaceHolder {
        final Bitmap bitmap;

        BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Each lock returns a new Canvas on the same bitmap, so every frame drawn lands there and
         * unlocking has nothing to post.
         */
        public Canvas lockCanvas() { return new Canvas(bitmap); }
        public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        public void unlockCanvasAndPost(Canvas canvas) { }
        public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        public Surface getSurface() { return null; }
        public boolean isCreating() { return false; }
        public void addCallback(Callback callback) { }
        public void removeCallback(Callback callback) { }
        public void setType(int type) { }
        public void setFixedSize(int width, int height) { }
        public void setSizeFromLayout() { }
        public void setFormat(int format) { }
        public void setKeepScreenOn(boolean screenOn) { }
    }
}
