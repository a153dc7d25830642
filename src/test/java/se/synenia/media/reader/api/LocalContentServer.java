package se.synenia.media.reader.api;

import static org.junit.Assert.assertEquals;

import android.os.Handler;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;

import se.synenia.contentserver.ContentServer;
import se.synenia.media.reader.Config;

/**
 * The local content server for the tests: started once per test JVM on the port of Config's
 * setting, which the build reserves (a free port) and hands to the tests as a system property.
 */
public final class LocalContentServer {

    private static ContentServer server;

    private LocalContentServer() {
    }

    /**
     * Starts the server unless an earlier test class did. Robolectric loads test classes in more
     * than one class loader, so the mark that it runs is a system property, seen by all of them.
     */
    public static void start() throws IOException {
        restartMainThreadDelivery();
        synchronized (System.class) {
            if (System.getProperty("contentserver.running") == null) {
                server = new ContentServer(URI.create(Config.baseUrl).getPort()).start();
                assertEquals(Config.baseUrl, server.getBaseUrl());
                System.setProperty("contentserver.running", "true");
            }
        }
    }

    /**
     * Every test against the server starts with start(), so this runs before each: when an earlier
     * test ended while the event bus had a main-thread delivery queued, Robolectric dropped it and
     * the bus would wait for it for good. A message to its main-thread poster delivers what waits.
     */
    private static void restartMainThreadDelivery() {
        try {
            Field field = de.greenrobot.event.EventBus.class.getDeclaredField("mainThreadPoster");
            field.setAccessible(true);
            Handler poster = (Handler) field.get(de.greenrobot.event.EventBus.getDefault());
            poster.sendMessage(poster.obtainMessage());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stops the server (the app's clients keep its URL: it is down for them); start() starts a new
     * one on the same port.
     */
    public static void stop() {
        synchronized (System.class) {
            if (server != null) {
                server.stop();
                server = null;
                System.clearProperty("contentserver.running");
            }
        }
    }

    /**
     * The server start() started, for what only it records (the silent-push registrations).
     */
    public static ContentServer server() {
        return server;
    }

    /**
     * A base URL where nothing answers: a server's, after it has stopped.
     */
    static String unreachableBaseUrl() throws IOException {
        ContentServer server = new ContentServer(0).start();
        server.stop();
        return server.getBaseUrl();
    }
}
