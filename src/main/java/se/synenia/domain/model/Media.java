/*
 * Holds one media item as read by Jackson: the checksum, the full and thumbnail URLs, the
 * thumbnail checksum and the byte size. The checksum doubles as the media id, and canBeDownloaded
 * decides from the three string fields whether a fetch is possible.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An image or file of an issue. The checksum is the media id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Media {

    @JsonProperty("checksum")
    private String checksum;

    @JsonProperty("thumbnail_url")
    private String thumbnailUrl;

    @JsonProperty("url")
    private String url;

    /**
     * The JSON key thumbnail_checksum is stored as thumbnailId, so the thumbnail's id is its
     * checksum too.
     */
    @JsonProperty("thumbnail_checksum")
    private String thumbnailId;

    /**
     * A primitive, so it stays 0 when the JSON has no size.
     */
    @JsonProperty("size")
    private long size;

    public Media() {
    }

    public Media(String checksum, String thumbnailUrl, String url, String thumbnailId, long size) {
        this.checksum = checksum;
        this.thumbnailUrl = thumbnailUrl;
        this.url = url;
        this.thumbnailId = thumbnailId;
        this.size = size;
    }

    /**
     * True when there is a checksum or a url to fetch the media from.
     */
    public boolean canBeDownloaded() {
        // Any one of the three non-empty strings is enough. For example, with a null checksum, an
        // empty url and only a thumbnail URL set, the result is true.
        return (checksum != null && !checksum.isEmpty())
                || (url != null && !url.isEmpty())
                || (thumbnailUrl != null && !thumbnailUrl.isEmpty());
    }

    public String getChecksum() {
        return checksum;
    }

    @JsonIgnore
    public String getId() {
        return checksum;
    }

    public long getSize() {
        return size;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Leaves out the thumbnail fields.
        return "Media(" + checksum + ", " + url + ", " + size + ")";
    }
}
