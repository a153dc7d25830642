package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Picks issues for a carousel: an amount of issues per interval.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueFilter {
    @JsonProperty("interval")
    public String interval;
    @JsonProperty("amount")
    public int amount;
}
