/*
 * Top bar settings that Jackson reads from the config. The colours and the image are strings and
 * stay null when absent. The two flags are primitives, so they default to false when the JSON
 * omits them.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Top bar settings of the start page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPageTopBar {
    @JsonProperty("background_color")
    public String backgroundColor;
    @JsonProperty("image")
    public String image;
    @JsonProperty("background_reveal_on_scroll")
    public boolean backgroundRevealOnScroll;
    @JsonProperty("text_color")
    public String textColor;
    @JsonProperty("hidden")
    public boolean hidden;
}
