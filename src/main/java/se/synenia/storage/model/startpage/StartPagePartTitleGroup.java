/*
 * The "title-group" part, which carries its own id string beside params; it reports no titles.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StartPagePartTitleGroup extends StartPagePart {
    @JsonProperty("id")
    public String id;

    @JsonProperty("params")
    public TitleGroupStartPageComponentParams params;
}
