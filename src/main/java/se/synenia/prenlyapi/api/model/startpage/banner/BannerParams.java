/*
 * Held by StartPagePartBanner. images is a list of BannerImage, each with a size class and a
 * source, and it stays null when the key is absent.
 */
package se.synenia.prenlyapi.api.model.startpage.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import se.synenia.prenlyapi.api.model.startpage.BannerImage;

/**
 * Settings of a banner start page part.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerParams {
    @JsonProperty("images")
    public List<BannerImage> images;
}
