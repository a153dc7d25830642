package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Bundle token reply: the token to keep for the next request and the bundle's download url.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BundleResponse {
    @JsonProperty("token")
    private String token;
    @JsonProperty("url")
    private String url;

    public BundleResponse() {
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }
}
