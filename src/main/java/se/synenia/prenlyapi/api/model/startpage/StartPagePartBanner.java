/*
 * Chosen when "name" is "banner". It keeps the inherited getTitleIds, so it reports no titles.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonProperty;

import se.synenia.prenlyapi.api.model.startpage.banner.BannerParams;

public class StartPagePartBanner extends StartPagePart {
    @JsonProperty("params")
    public BannerParams params;
}
