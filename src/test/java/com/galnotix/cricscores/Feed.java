package com.galnotix.cricscores;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.galnotix.cricscores.utility.JsonParsing;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import stubserver.FeedServer;

/**
 * Test rule: the stand-in server on its loopback port over a copy of stubs/feed.properties, which
 * a test may change with set(); the feeds point at it. At the end, the app's work in flight
 * finishes while the server still answers, so that none of it reaches the next test.
 */
public class Feed extends ExternalResource {
    File data;
    HttpServer server;
    /** Set by a test to leave the app's timers nothing to start: they start work only while isRunning is false. */
    public Runnable quiet = () -> { };

    @Override
    protected void before() throws Exception {
        data = File.createTempFile("feed", ".properties");
        Files.copy(new File("stubs/feed.properties").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        server = FeedServer.start(FeedServer.PORT, data);
        JsonParsing.Servername = "http://127.0.0.1:" + FeedServer.PORT + "/api/";
        JsonParsing.Servername1 = "http://127.0.0.1:" + FeedServer.PORT + "/csa";
    }

    @Override
    protected void after() {
        try {
            settle();
        } finally {
            server.stop(0);
            data.delete();
        }
    }

    /**
     * Waits for the AsyncTasks in flight (they run one after another on AsyncTask's serial
     * executor), runs what they posted to the main looper, and again until nothing new was posted.
     */
    void settle() {
        try {
            while (true) {
                quiet.run();
                FutureTask<Void> done = new FutureTask<>(() -> null);
                AsyncTask.SERIAL_EXECUTOR.execute(done);
                done.get(10, TimeUnit.SECONDS);
                if (shadowOf(Looper.getMainLooper()).isIdle()) return;
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError("the app's tasks did not finish", e);
        }
    }

    public void set(String key, String value) throws Exception {
        Properties properties = new Properties();
        try (FileReader in = new FileReader(data)) {
            properties.load(in);
        }
        properties.setProperty(key, value);
        try (FileWriter out = new FileWriter(data)) {
            properties.store(out, null);
        }
    }

    /** Runs the main looper, letting time pass, until the condition holds (at most 10 s). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
