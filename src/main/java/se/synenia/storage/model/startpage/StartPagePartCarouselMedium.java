/*
 * Reads the "carousel-medium" start page part into the shared carousel settings.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class StartPagePartCarouselMedium extends StartPagePart {
    @JsonProperty("params")
    public CarouselStartPageComponentParams params;

    @Override
    public List<Integer> getTitleIds() {
        List<Integer> titles = params == null ? null : params.titles;
        // A caller that adds to the returned list changes params.titles; only the null cases get a
        // new list.
        return titles == null ? new ArrayList<>() : titles;
    }
}
