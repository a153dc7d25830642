/*
 * Binds a video attached to an article from JSON: its hash, video URL, embed code, preview image
 * URL, page URL and provider name, all as plain strings.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A video attached to an article.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Video {

    /**
     * Each string field stays null when its key is absent.
     */
    @JsonProperty("hash")
    private String hash;

    @JsonProperty("video_url")
    private String videoUrl;

    @JsonProperty("embed_code")
    private String embedCode;

    @JsonProperty("image_url")
    private String imageUrl;

    @JsonProperty("page_url")
    private String pageUrl;

    @JsonProperty("provider")
    private String provider;

    /**
     * Jackson uses this constructor and then fills the annotated fields.
     */
    public Video() {
    }

    /**
     * Sets all six fields in the order of the declarations above.
     */
    public Video(String hash, String videoUrl, String embedCode, String imageUrl, String pageUrl, String provider) {
        this.hash = hash;
        this.videoUrl = videoUrl;
        this.embedCode = embedCode;
        this.imageUrl = imageUrl;
        this.pageUrl = pageUrl;
        this.provider = provider;
    }
}
