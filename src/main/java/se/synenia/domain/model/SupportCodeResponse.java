package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Support code reply; the code is shown to the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SupportCodeResponse {
    @JsonProperty("code")
    private String code;

    public SupportCodeResponse() {
    }

    public String getCode() {
        return code;
    }
}
