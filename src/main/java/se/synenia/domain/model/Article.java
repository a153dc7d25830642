/*
 * Represents a single article bound from JSON, carrying its text, document payload, media and
 * videos. It extends a template model whose shared state is refreshed first in update. Media is
 * kept twice: the full list as received, and a derived list holding only the first item for each
 * media id. That derived list is rebuilt eagerly by the copy constructor and setMedia, and lazily
 * by the getUniqueMedia accessors. Identity, for equals and hashCode, rests on the numeric id
 * alone.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Article extends TemplateModel {
    private static final String TAG = Article.class.getSimpleName();

    @JsonProperty("id")
    private int id = -1;

    @JsonProperty("type")
    private String type = "";

    @JsonProperty("sub_type")
    private String subType = "";

    @JsonProperty("parent_article_id")
    private int parentArticleId = -1;

    @JsonProperty("section_slug")
    private String sectionSlug;

    @JsonProperty("last_modified")
    private DateTime lastModified;

    @JsonProperty("name")
    private String name;

    @JsonProperty("title")
    private String title;

    @JsonProperty("template")
    private String templateName;

    @JsonProperty("document")
    private Object document;

    @JsonProperty("document_format")
    private String documentFormat;

    @JsonProperty("document_schema")
    private String documentSchema;

    @JsonProperty("media")
    private final List<Media> media = new ArrayList<>();

    /**
     * Not bound from JSON. It is derived from media by updateUniqueMedia and must be rebuilt
     * whenever media changes.
     */
    private final List<Media> uniqueMedia = new ArrayList<>();

    @JsonProperty("videos")
    private final List<Video> videos = new ArrayList<>();

    @JsonProperty("external_id")
    private String externalId;

    @JsonProperty("slug")
    private String slug;

    /**
     * Has no JSON mapping, so it is set only through setPath, the copy constructor or update.
     */
    private String path;
    @JsonProperty("content")
    private String content;

    public Article() {
    }

    /**
     * Copies field values and the contents of the media and video lists into this article's own
     * lists. The Media and Video objects themselves are shared with the source. subType and
     * sectionSlug are not copied, so they keep their defaults of "" and null.
     */
    public Article(Article rhs) {
        id = rhs.getId();
        lastModified = rhs.getLastModified();
        type = rhs.getType();
        name = rhs.name;
        title = rhs.getTitle();
        templateName = rhs.getTemplateName();
        parentArticleId = rhs.getParentArticleId();
        document = rhs.getDocument();
        documentFormat = rhs.getDocumentFormat();
        documentSchema = rhs.getDocumentSchema();
        externalId = rhs.getExternalId();
        slug = rhs.getSlug();
        path = rhs.getPath();
        content = rhs.getContent();
        media.addAll(rhs.media);
        updateUniqueMedia();
        videos.addAll(rhs.getVideos());
    }

    // Keeps only the first media item for each media id
    private void updateUniqueMedia() {
        uniqueMedia.clear();

        // Tracks the ids already seen, so each id is admitted once in original order. For example,
        // media ids 5, 7, 5 give uniqueMedia the first 5 and then the 7.
        Set<Object> mediaIds = new HashSet<>();
        for (int i = 0; i < media.size(); i++) {
            Media m = media.get(i);
            if (!mediaIds.contains(m.getId())) {
                uniqueMedia.add(m);
                mediaIds.add(m.getId());
            }
        }
    }

    /**
     * Two articles are equal when their ids match, whatever their content. Because id defaults to
     * -1, any two articles whose id was never set compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Article article = (Article) o;
        return id == article.id;
    }

    public String getContent() {
        return content;
    }

    public Object getDocument() {
        return document;
    }

    public String getDocumentFormat() {
        return documentFormat;
    }

    public String getDocumentSchema() {
        return documentSchema;
    }

    public String getExternalId() {
        return externalId;
    }

    public int getId() {
        return id;
    }

    public DateTime getLastModified() {
        return lastModified;
    }

    public List<Media> getMedia() {
        return media;
    }

    public Media getMedia(int position) {
        return media.get(position);
    }

    public String getName() {
        return name;
    }

    public int getParentArticleId() { return parentArticleId; }

    public String getPath() { return path; }

    public String getSectionSlug() {
        return sectionSlug;
    }

    public String getSlug() {
        return slug;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTitle() {
        return title;
    }

    public String getType() { return type; }

    /**
     * Rebuilds only when one list is empty and the other is not, for example after Jackson fills
     * media while uniqueMedia is still empty. Changes made through the list returned by getMedia
     * that leave both lists non-empty are not reflected until setMedia is called.
     */
    public List<Media> getUniqueMedia() {
        if (uniqueMedia.isEmpty() != media.isEmpty()) {
            updateUniqueMedia();
        }
        return uniqueMedia;
    }

    /**
     * Applies the same lazy rebuild before indexing. The position is into the deduplicated list,
     * so it can differ from the same position in getMedia.
     */
    public Media getUniqueMedia(int position) {
        if (uniqueMedia.isEmpty() != media.isEmpty()) {
            updateUniqueMedia();
        }
        return uniqueMedia.get(position);
    }

    public List<Video> getVideos() {
        return videos;
    }

    public boolean hasMedia() {
        return media != null && !media.isEmpty();
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Requires lastModified to be non-null on both articles. Equal timestamps return false.
     */
    public boolean isNewerThan(Article rhs) {
        return lastModified.isAfter(rhs.lastModified);
    }

    /**
     * Compares case-insensitively, so "Short" and "SHORT" both match. The default subType of ""
     * gives false.
     */
    public boolean isShortArticle() {
        return subType.equalsIgnoreCase("short");
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDocument(Object document) {
        this.document = document;
    }

    public void setDocumentFormat(String documentFormat) {
        this.documentFormat = documentFormat;
    }

    public void setDocumentSchema(String documentSchema) {
        this.documentSchema = documentSchema;
    }

    public void setId(int id) {
        this.id= id;
    }

    public void setLastModified(DateTime lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Replaces the list contents rather than the list itself, so the final field stays the same
     * instance, then rebuilds the deduplicated view.
     */
    public void setMedia(List<Media> media) {
        this.media.clear();
        this.media.addAll(media);
        updateUniqueMedia();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentArticleId(int parentArticleId) {
        this.parentArticleId = parentArticleId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Refreshes the parent's state first, then the scalar fields. externalId, slug, subType,
     * sectionSlug, media and videos keep their current values, so media changes must go through
     * setMedia instead.
     */
    public void update(Article updatedArticle) {
        super.update(updatedArticle);

        id = updatedArticle.getId();
        lastModified = updatedArticle.getLastModified();
        type = updatedArticle.getType();
        name = updatedArticle.name;
        title = updatedArticle.getTitle();
        templateName = updatedArticle.getTemplateName();
        parentArticleId = updatedArticle.getParentArticleId();
        document = updatedArticle.getDocument();
        documentFormat = updatedArticle.documentFormat;
        documentSchema = updatedArticle.documentSchema;
        path = updatedArticle.getPath();
        content = updatedArticle.getContent();
    }
}
