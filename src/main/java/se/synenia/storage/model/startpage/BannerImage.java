package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One image of a banner part, for one size class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerImage {
    @JsonProperty("size_class")
    public String sizeClass;
    @JsonProperty("source")
    public String source;
}
