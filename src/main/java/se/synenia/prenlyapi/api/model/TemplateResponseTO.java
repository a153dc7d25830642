/*
 * Wraps the list of TemplateInfoTO records. getTemplates returns the parsed list itself, or null
 * when the templates key is missing.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Response of GET titles/{titleId}/templates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateResponseTO {
    @JsonProperty("templates")
    private List<TemplateInfoTO> templates;

    public TemplateResponseTO() {
    }

    public List<TemplateInfoTO> getTemplates() {
        return templates;
    }
}
