/*
 * The "banner" subtype; it keeps the inherited getTitleIds and so reports no titles.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonProperty;

import se.synenia.storage.model.startpage.banner.BannerParams;

public class StartPagePartBanner extends StartPagePart {
    @JsonProperty("params")
    public BannerParams params;
}
