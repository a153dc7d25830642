/*
 * A single flag read from the public field; it stays false when the key is absent.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Title page settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TitlePage {
    @JsonProperty("enabled")
    public boolean enabled = false;
}
