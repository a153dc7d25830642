/*
 * Jackson maps a media reference into a checksum, a thumbnail URL and a full URL, all strings.
 * Each missing key leaves null, and unknown keys are ignored.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Media reference of a title, issue, part or search hit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaTO {
    @JsonProperty("checksum")
    private String checksum;
    @JsonProperty("thumbnail_url")
    private String thumbnailUrl;
    @JsonProperty("url")
    private String url;

    public MediaTO() {
    }

    public String getChecksum() {
        return checksum;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }
}
