package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the app fetches a context token, and from where.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContextToken {
    @JsonProperty("enabled")
    private boolean enabled = false;

    @JsonProperty("api_url")
    public String apiUrl = null;

    public boolean isEnabled() {
        return enabled;
    }
}
