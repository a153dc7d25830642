package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Response of GET issues/{issueId}/articles. Nothing reads its content, so no field is mapped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetArticleTO {

    public GetArticleTO() {
    }
}
