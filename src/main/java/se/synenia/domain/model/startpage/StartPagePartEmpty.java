/*
 * The "empty" start page part; any params it is given are read as carousel params.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StartPagePartEmpty extends StartPagePart {
    @JsonProperty("params")
    public CarouselStartPageComponentParams params;
}
