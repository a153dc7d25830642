package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Settings of a title group start page part. _groupTypes holds the raw group type strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TitleGroupStartPageComponentParams {
    @JsonProperty("internal_spacing")
    public int internalSpacing;
    @JsonProperty("external_spacing")
    public int externalSpacing;
    @JsonProperty("group_types")
    public List<String> _groupTypes;
    @JsonProperty("primary_component")
    public ComponentHolder primaryComponent;
    @JsonProperty("secondary_component")
    public ComponentHolder secondaryComponent;
}
