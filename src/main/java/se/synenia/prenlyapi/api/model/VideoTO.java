/*
 * Carries one video's hash, URLs, embed code and provider as strings. Jackson fills the private
 * fields, and they are exposed only through getters. Every value is optional: a key the server
 * leaves out keeps its field null, and keys not listed here are ignored.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Video reference.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoTO {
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

    public VideoTO() {
    }

    public String getHash() {
        return hash;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getEmbedCode() {
        return embedCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getProvider() {
        return provider;
    }
}
