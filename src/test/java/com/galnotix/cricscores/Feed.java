package com.galnotix.cricscores;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import stubserver.FeedServer;

/**
 * Test rule: the stand-in server on its loopback port over a copy of stubs/feed.properties, which
 * a test may change with set(); the feeds point at it.
 */
public class Feed extends ExternalResource {
    File data;
    HttpServer server;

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
        server.stop(0);
        data.delete();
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
