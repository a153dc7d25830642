/*
 * Holds a text part's header, body and colours as public fields filled from snake_case keys.
 * Unknown keys are dropped and absent ones stay null; StartPagePartText keeps these under
 * "params".
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Settings of a text start page part.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TextStartPageComponentParams {
    @JsonProperty("header")
    public String header;
    @JsonProperty("body")
    public String body;
    @JsonProperty("background_color")
    public String backgroundColor;
    @JsonProperty("text_color_header")
    public String textColorHeader;
    @JsonProperty("text_color_body")
    public String textColorBody;
    @JsonProperty("separator_color")
    public String separatorColor;
}
