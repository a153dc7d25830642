/*
 * Jackson maps the issue meta response, whose single meta object becomes an IssueMetaDataTO. A
 * missing meta key leaves it null.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Response of GET issues/{issueId}/meta.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueMetaDataResponseTO {
    @JsonProperty("meta")
    private IssueMetaDataTO meta;

    public IssueMetaDataResponseTO() {
    }

    public IssueMetaDataTO getMeta() {
        return meta;
    }
}
