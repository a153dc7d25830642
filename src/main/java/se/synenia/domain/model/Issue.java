package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * A full issue as read from the issue JSON: sections, article infos, replica spreads, parts and
 * inserts. Articles are put in afterwards and createPages builds the reader's pages from them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Issue {

    @JsonProperty("id")
    private String id;

    @JsonProperty("title_id")
    private int titleId;

    @JsonProperty("name")
    private String name;

    @JsonProperty("publication_date")
    private LocalDate publicationDate;

    @JsonProperty("last_modified")
    private DateTime lastModified;

    @JsonProperty("thumbnail")
    private Media thumbnail;

    @JsonProperty("default_view")
    private String defaultView;

    @JsonProperty("shareable")
    private boolean shareable;

    @JsonProperty("parts")
    private List<IssuePart> parts = new ArrayList<>();

    @JsonProperty("sections")
    private List<Section> sections = new ArrayList<>();

    @JsonProperty("articles")
    private List<ArticleInfo> articlesInfo = new ArrayList<>();

    @JsonProperty("replica_spreads")
    private List<ReplicaSpread> replicaSpreads = new ArrayList<>();

    @JsonProperty("insert_issues")
    private List<InsertIssue> insertIssues = new ArrayList<>();

    @JsonIgnore
    private Title title;

    @JsonIgnore
    private List<Issue> insertedIssues = new ArrayList<>();

    @JsonIgnore
    private List<TemplateInfo> templateInfoList = new ArrayList<>();

    /** Articles by id, in the order they were put. */
    @JsonIgnore
    private final Map<Integer, Article> articles = new LinkedHashMap<>();

    /** Child articles by parent article id. */
    @JsonIgnore
    private final Map<Integer, List<Article>> articleChildrenMap = new HashMap<>();

    /** All pages, section pages included; empty until createPages. */
    @JsonIgnore
    private final List<Page> pages = new ArrayList<>();

    /**
     * Builds the pages in article-info order. A section's page comes before its first article;
     * child articles and article infos whose article was not put get no page.
     */
    public void createPages() {
        pages.clear();
        Map<Integer, Section> sectionById = new HashMap<>();
        for (Section section : sections) {
            sectionById.put(section.getId(), section);
        }
        Section currentSection = null;
        for (ArticleInfo info : articlesInfo) {
            Article article = articles.get(info.getId());
            if (article == null || article.getParentArticleId() != -1) {
                continue;
            }
            Section section = sectionById.get(info.getSectionId());
            if (section != null && section != currentSection) {
                pages.add(new Page(this, section, null));
            }
            currentSection = section;
            pages.add(new Page(this, section, article));
        }
    }

    @JsonIgnore
    public Map<Integer, List<Article>> getArticleChildrenMap() {
        return articleChildrenMap;
    }

    /**
     * The pages of the article, numbered as in getPages(true).
     */
    public List<PageInfo> getArticlePages(int articleId) {
        List<PageInfo> result = new ArrayList<>();
        for (PageInfo info : getPages(true)) {
            if (info.getPage().isArticle() && info.getPage().getId() == articleId) {
                result.add(info);
            }
        }
        return result;
    }

    public List<InsertIssue> getInsertIssues() {
        return insertIssues;
    }

    public List<ArticleInfo> getArticlesInfo() {
        return articlesInfo;
    }

    /**
     * Child articles of the parent that match the filter.
     */
    public List<Article> getChildArticles(int parentArticleId, Predicate<Article> filter) {
        List<Article> result = new ArrayList<>();
        List<Article> children = articleChildrenMap.get(parentArticleId);
        if (children != null) {
            for (Article child : children) {
                if (filter.test(child)) {
                    result.add(child);
                }
            }
        }
        return result;
    }

    public String getDefaultView() {
        return defaultView;
    }

    public String getId() {
        return id;
    }

    /**
     * A new identifier built from the title id and the issue id.
     */
    @JsonIgnore
    public IssueIdentifier getIdentifier() {
        return new IssueIdentifier(titleId, id);
    }

    public List<Issue> getInsertedIssues() {
        return insertedIssues;
    }

    /**
     * Throws IllegalArgumentException when the issue has no part with this id.
     */
    public IssuePart getIssuePartById(int partId) {
        for (IssuePart part : parts) {
            if (part.getId() == partId) {
                return part;
            }
        }
        throw new IllegalArgumentException("No issue part " + partId);
    }

    public DateTime getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public Page getPageByPosition(int position) {
        return pages.get(position);
    }

    @JsonIgnore
    public int getPageCount() {
        return pages.size();
    }

    /**
     * The pages with their positions in the returned list. Section pages are left out unless
     * includeSections is set.
     */
    public List<PageInfo> getPages(boolean includeSections) {
        List<PageInfo> result = new ArrayList<>();
        for (Page page : pages) {
            if (includeSections || page.isArticle()) {
                result.add(new PageInfo(page, result.size()));
            }
        }
        return result;
    }

    public List<IssuePart> getParts() {
        return parts;
    }

    public LocalDate getPublicationDate() {
        return publicationDate;
    }

    /**
     * The number of the first replica page with a box for the article, or -1.
     */
    public int getReplicaPageNumberByArticleId(int articleId) {
        for (ReplicaSpread spread : replicaSpreads) {
            for (ReplicaPage page : spread.getPages()) {
                for (ReplicaPageBoxTO box : page.getBoxes()) {
                    if (box.getArticleId() == articleId) {
                        return page.getPageNumber();
                    }
                }
            }
        }
        return -1;
    }

    public int getReplicaSpreadPosition(ReplicaSpread spread) {
        return replicaSpreads.indexOf(spread);
    }

    public List<ReplicaSpread> getReplicaSpreads() {
        return replicaSpreads;
    }

    public List<Section> getSections() {
        return sections;
    }

    public Media getThumbnail() {
        return thumbnail;
    }

    public Title getTitle() {
        return title;
    }

    public int getTitleId() {
        return titleId;
    }

    public boolean hasHtml() {
        return !articlesInfo.isEmpty();
    }

    public boolean hasReplica() {
        return !replicaSpreads.isEmpty();
    }

    @JsonIgnore
    public boolean isReplicaDefaultView() {
        return ReadingMode.valueFor(defaultView) == ReadingMode.REPLICA;
    }

    public boolean isShareable() {
        return shareable;
    }

    /**
     * Adds or replaces articles by id. Articles with a parent also go to the children map.
     */
    public void putArticles(Collection<Article> newArticles) {
        for (Article article : newArticles) {
            Article previous = articles.put(article.getId(), article);
            if (previous != null && articleChildrenMap.get(previous.getParentArticleId()) != null) {
                articleChildrenMap.get(previous.getParentArticleId()).remove(previous);
            }
            int parentId = article.getParentArticleId();
            if (parentId == -1) {
                continue;
            }
            List<Article> children = articleChildrenMap.get(parentId);
            if (children == null) {
                children = new ArrayList<>();
                articleChildrenMap.put(parentId, children);
            }
            if (previous != null) {
                children.remove(previous);
            }
            children.add(article);
        }
    }

    public void setInsertedIssues(List<Issue> insertedIssues) {
        this.insertedIssues = insertedIssues;
    }

    public void setTemplateInfoList(List<TemplateInfo> templateInfoList) {
        this.templateInfoList = templateInfoList;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
