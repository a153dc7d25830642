/*
 * Supplies the headers added to each request built with this creator: a Base64-encoded client
 * credential pair, computed once at construction and reused, and the device UUID, which is read
 * from the application on every call.
 */
package se.synenia.media.reader.api.rest;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import se.synenia.media.reader.activity.SyneniaReaderApplication;

import unnamed.RestClientFactory;

public class ClientHeaderCreator implements RestClientFactory.HeaderCreator {
    private static final String HEADER_CLIENT_AUTHORIZE = "X-Synenia-Content-Client-Authorize";
    private static final String HEADER_CLIENT_DEVICE_ID = "X-Synenia-Content-Device-Id";
    public final String encodedClientCredentials;

    public ClientHeaderCreator() {
        encodedClientCredentials = ClientHeaderCreator.encodeCredentials();
    }

    private static String encodeCredentials() {
        // NO_WRAP keeps the encoded value on a single line, because a line break inside an HTTP
        // header value would split the header.
        return Base64.encodeToString(("YOUR_CLIENT_ID|YOUR_CLIENT_SECRET").getBytes(), Base64.NO_WRAP);
    }

    @Override
    public Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();

        headers.put(HEADER_CLIENT_AUTHORIZE, encodedClientCredentials);
        headers.put(HEADER_CLIENT_DEVICE_ID, SyneniaReaderApplication.getDeviceUuidString());

        return headers;
    }
}
