package se.synenia.media.reader.api;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import se.synenia.contentserver.ContentServer;
import se.synenia.media.reader.Config;

/**
 * The local content server for the network tests: started once per test JVM on a free port, with
 * Config pointed at it through its setting (the system property, read when Config loads).
 */
final class LocalContentServer {

    private LocalContentServer() {
    }

    /**
     * Starts the server unless an earlier test class did, and checks that Config reads it.
     */
    static synchronized void start() throws IOException {
        if (System.getProperty(Config.SERVER_URL_PROPERTY) == null) {
            System.setProperty(Config.SERVER_URL_PROPERTY, new ContentServer(0).start().getBaseUrl());
        }
        assertEquals("Config was loaded before the server's URL was set",
                System.getProperty(Config.SERVER_URL_PROPERTY), Config.baseUrl);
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
