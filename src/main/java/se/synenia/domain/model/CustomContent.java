package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One custom string of the app, either plain text or a url.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomContent {

    public enum StringType {
        @JsonProperty("string")
        STRING,
        @JsonProperty("url")
        URL
    }

    @JsonProperty("type")
    private StringType type;

    @JsonProperty("value")
    private String value;

    public StringType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
