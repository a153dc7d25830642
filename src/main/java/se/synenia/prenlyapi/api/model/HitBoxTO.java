/*
 * Jackson maps one hit box into the matched word, its type, and a rectangle given by left, top,
 * width and height.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Box of a search hit on a replica page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HitBoxTO {
    @JsonProperty("type")
    private String type;
    @JsonProperty("word")
    private String word;
    /**
     * All four coordinates are doubles, so fractional values are kept. Each missing one reads as
     * 0.0. The box spans from left to left plus width, and from top to top plus height.
     */
    @JsonProperty("left")
    private double left;
    @JsonProperty("top")
    private double top;
    @JsonProperty("width")
    private double width;
    @JsonProperty("height")
    private double height;

    public HitBoxTO() {
    }

    public String getType() {
        return type;
    }

    public String getWord() {
        return word;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
