/*
 * The "text" part; it keeps the base getTitleIds and so reports no titles.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StartPagePartText extends StartPagePart {
    @JsonProperty("params")
    public TextStartPageComponentParams params;
}
