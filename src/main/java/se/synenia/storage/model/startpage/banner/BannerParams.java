/*
 * Holds the banner's images. Each entry is a BannerImage with a size class and a source, and a
 * missing "images" key leaves the list null.
 */
package se.synenia.storage.model.startpage.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import se.synenia.storage.model.startpage.BannerImage;

/**
 * Settings of a banner start page part.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerParams {
    @JsonProperty("images")
    public List<BannerImage> images;
}
