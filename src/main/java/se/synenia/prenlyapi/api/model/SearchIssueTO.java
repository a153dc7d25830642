/*
 * Jackson maps the issue of a search hit into its string id, a Joda LocalDate publication date and
 * a default view name, ignoring unknown keys.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.LocalDate;

/**
 * Issue of an archive search hit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchIssueTO {
    @JsonProperty("id")
    private String id;
    @JsonProperty("publication_date")
    private LocalDate publicationDate;
    /**
     * The default view stays a plain string and is null when missing.
     */
    @JsonProperty("default_view")
    private String defaultView;

    public SearchIssueTO() {
    }

    public String getId() {
        return id;
    }

    public LocalDate getPublicationDate() {
        return publicationDate;
    }

    public String getDefaultView() {
        return defaultView;
    }
}
