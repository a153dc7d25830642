package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * A named component of a title group part; its params are kept as raw JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComponentHolder {
    @JsonProperty("name")
    public String name;
    @JsonProperty("params")
    public JsonNode params;
}
