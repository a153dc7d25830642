/*
 * Chosen for "text". It holds text params and reports no title ids.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StartPagePartText extends StartPagePart {
    @JsonProperty("params")
    public TextStartPageComponentParams params;
}
