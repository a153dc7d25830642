/*
 * Jackson maps the context-token response into the token string and its lifetime in seconds.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Response of GET context-token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContextTokenTO {
    @JsonProperty("token")
    private String token;
    /**
     * The lifetime is held as a long; e.g. 3600 means one hour. A missing key reads as 0.
     */
    @JsonProperty("expires_in_seconds")
    private long expiresInSeconds;

    public ContextTokenTO() {
    }

    public String getToken() {
        return token;
    }

    public long getExpiresInSeconds() {
        return expiresInSeconds;
    }
}
