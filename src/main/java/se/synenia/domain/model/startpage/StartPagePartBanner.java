/*
 * The start page part named "banner"; its params carry the banner's images.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonProperty;

import se.synenia.domain.model.startpage.banner.BannerParams;

public class StartPagePartBanner extends StartPagePart {
    @JsonProperty("params")
    public BannerParams params;
}
