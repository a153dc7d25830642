/*
 * Holds three integers that locate a hit in the replica: spread id, spread number and page number.
 * Jackson fills the private fields directly, and any key that is absent reads back as 0.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Replica page of an archive search hit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchReplicaTO {
    @JsonProperty("spread_id")
    private int spreadId;
    @JsonProperty("spread_no")
    private int spreadNo;
    @JsonProperty("page_no")
    private int pageNo;

    public SearchReplicaTO() {
    }

    public int getSpreadId() {
        return spreadId;
    }

    public int getSpreadNo() {
        return spreadNo;
    }

    public int getPageNo() {
        return pageNo;
    }
}
