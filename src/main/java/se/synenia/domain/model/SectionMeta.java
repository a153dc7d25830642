/*
 * Holds a section's primary and secondary colours as unparsed strings from JSON, beside int colour
 * constants.
 */
package se.synenia.domain.model;

import android.graphics.Color;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Colours of a section, as colour strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SectionMeta {

    /**
     * Both defaults are Android colour ints, not strings in the format of the fields below.
     */
    public static final int DEFAULT_PRIMARY_COLOR = Color.BLACK;
    public static final int DEFAULT_SECONDARY_COLOR = Color.WHITE;

    /**
     * Null when absent. Nothing here parses or checks the colour format.
     */
    @JsonProperty("primary_color")
    private String primaryColor;

    @JsonProperty("secondary_color")
    private String secondaryColor;

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }
}
