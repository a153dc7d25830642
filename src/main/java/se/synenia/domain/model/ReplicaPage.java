/*
 * Binds one page of a replica spread from JSON: its page number, its image as Media and its list
 * of linked boxes.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a replica spread: its number, its image and its boxes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplicaPage {

    /**
     * 0 when the key is absent.
     */
    @JsonProperty("page_number")
    private int pageNumber;

    @JsonProperty("image")
    private Media imageMedia;

    /**
     * Starts empty, so getBoxes is not null when the JSON has no boxes key.
     */
    @JsonProperty("boxes")
    private List<ReplicaPageBoxTO> boxes = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ReplicaPageBoxTO> getBoxes() {
        return boxes;
    }

    public Media getImageMedia() {
        return imageMedia;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
