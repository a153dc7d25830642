/*
 * Mutable bean for the start page, filled by Jackson from snake_case keys. Colours and the
 * background image stay as plain strings. The top bar and layout are nested objects, and every
 * field can be replaced afterwards through its setter.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import se.synenia.domain.model.startpage.StartPageTopBar;

/**
 * The start page: colours, background image, top bar and layout. StartPageDataJsonReader reads
 * it from JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPageData {
    /**
     * Kept as the raw colour string. It is null when the key is absent.
     */
    @JsonProperty("background_color")
    private String backgroundColor;

    @JsonProperty("primary_color")
    private String primaryColor;

    @JsonProperty("secondary_color")
    private String secondaryColor;

    /**
     * A plain string. Null when the JSON has no background image.
     */
    @JsonProperty("background_image")
    private String backgroundImage;

    /**
     * Nested object bound by its own Jackson mapping.
     */
    @JsonProperty("top_bar")
    private StartPageTopBar topBar;

    /**
     * Holds the layout type and the ordered parts. It is null when the key is absent, so callers
     * check before reading parts.
     */
    @JsonProperty("layout")
    private StartPageLayout layout;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The setters overwrite a value without any checks, so a caller can set a colour that would
     * not parse.
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public StartPageTopBar getTopBar() {
        return topBar;
    }

    public void setTopBar(StartPageTopBar topBar) {
        this.topBar = topBar;
    }

    public StartPageLayout getLayout() {
        return layout;
    }

    public void setLayout(StartPageLayout layout) {
        this.layout = layout;
    }
}
