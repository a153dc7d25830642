/*
 * Jackson maps an error body into its code and message. Unknown keys are ignored, so extra error
 * fields do not make parsing fail.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Error body of any failed REST call, e.g. {"code":"access_denied","message":"..."}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorTO {
    /**
     * Either field is null when its key is missing.
     */
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;

    public ErrorTO() {
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
