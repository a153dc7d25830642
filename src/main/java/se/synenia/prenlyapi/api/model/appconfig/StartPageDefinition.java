/*
 * Holds the start page's colour strings, background image, top bar and layout, read from the
 * definition key of StartPage. Jackson fills the private fields, which getters expose. Unknown
 * keys are skipped, and absent ones stay null.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import se.synenia.prenlyapi.api.model.startpage.StartPageTopBar;

/**
 * The start page as the server defines it: colours, background image, top bar and layout.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPageDefinition {
    @JsonProperty("background_color")
    private String backgroundColor;

    @JsonProperty("primary_color")
    private String primaryColor;

    @JsonProperty("secondary_color")
    private String secondaryColor;

    @JsonProperty("background_image")
    private String backgroundImage;

    /**
     * Parsed into StartPageTopBar, whose two flags default to false.
     */
    @JsonProperty("top_bar")
    private StartPageTopBar topBar;

    /**
     * Public with no getter, so callers read this field directly.
     */
    @JsonProperty("layout")
    public StartPageLayout layout;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public StartPageTopBar getTopBar() {
        return topBar;
    }
}
