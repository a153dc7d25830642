/*
 * Holds one hit from an archive search response, mapped by Jackson from JSON. Unknown properties
 * are ignored, and a field stays null when its key is absent. Nested transfer objects carry the
 * issue, title, section, article, replica and media parts, and getIssueIdentifier combines the
 * title and issue ids into a domain key.
 */
package se.synenia.media.reader.net.archive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import se.synenia.domain.model.IssueIdentifier;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArchiveSearchEntryTO {
    @JsonProperty("description")
    private String description;
    @JsonProperty("excerpt")
    private String excerpt;
    @JsonProperty("headline")
    private String headline;
    @JsonProperty("type")
    private String type;
    @JsonProperty("issue")
    private SearchIssueTO issue;
    @JsonProperty("section")
    private SearchSectionTO section;
    @JsonProperty("replica")
    private SearchReplicaTO replica;
    @JsonProperty("article")
    private SearchArticleTO article;
    @JsonProperty("title")
    private SearchTitleTO title;
    @JsonProperty("media")
    private SearchMediaTO media;

    public ArchiveSearchEntryTO() {
    }

    /**
     * Stores each argument as given, with no null checks, so a null title or issue only fails
     * later, in getIssueIdentifier.
     */
    public ArchiveSearchEntryTO(String description, String excerpt, String headline, String type, SearchIssueTO issue, SearchSectionTO section, SearchReplicaTO replica, SearchArticleTO article, SearchTitleTO title, SearchMediaTO media) {
        this.description = description;
        this.excerpt = excerpt;
        this.headline = headline;
        this.type = type;
        this.issue = issue;
        this.section = section;
        this.replica = replica;
        this.article = article;
        this.title = title;
        this.media = media;
    }



    /**
     * Equality compares description, excerpt, headline, type, issue, title, article and section,
     * so two entries that differ only in replica or media are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArchiveSearchEntryTO to = (ArchiveSearchEntryTO) o;
        return Objects.equals(description, to.description)
                && Objects.equals(excerpt, to.excerpt)
                && Objects.equals(headline, to.headline)
                && Objects.equals(type, to.type)
                && Objects.equals(issue, to.issue)
                && Objects.equals(title, to.title)
                && Objects.equals(article, to.article)
                && Objects.equals(section, to.section);
    }

    public SearchArticleTO getArticle() {
        return article;
    }

    public String getDescription() {
        return description;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getHeadline() {
        return headline;
    }

    public SearchIssueTO getIssue() {
        return issue;
    }

    /**
     * Reads the ids from the nested title and issue objects, so it throws NullPointerException
     * when either was missing from the JSON.
     */
    public IssueIdentifier getIssueIdentifier() {
        return new IssueIdentifier(title.getId(), issue.getId());
    }

    public SearchMediaTO getMedia() {
        return media;
    }

    public SearchReplicaTO getReplica() {
        return replica;
    }

    public SearchSectionTO getSection() {
        return section;
    }

    public SearchTitleTO getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Hashes a subset of the fields that equals compares (title is left out), so equal entries
     * still get equal hashes; a field added here must also be compared in equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(description, excerpt, headline, type, issue, section, article);
    }

    /**
     * Lists the text fields and the issue, section, article and title parts, relying on each
     * nested object's own toString.
     */
    @Override
    public String toString() {
        return "ArchiveSearchResult{" +
                "description='" + description + '\'' +
                ", excerpt='" + excerpt + '\'' +
                ", headline='" + headline + '\'' +
                ", type='" + type + '\'' +
                ", issue=" + issue +
                ", section=" + section +
                ", article=" + article +
                ", title=" + title +
                '}';
    }
}
