/*
 * Holds the title page on/off flag; a stored object without "enabled" reads back with it false.
 */
package se.synenia.storage.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Stored title page settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TitlePage {
    @JsonProperty("enabled")
    public boolean enabled = false;
}
