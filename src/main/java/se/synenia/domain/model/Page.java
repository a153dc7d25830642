package se.synenia.domain.model;

/**
 * A page of the HTML reader: an article, or a section page when article is null.
 */
public class Page {
    private final Issue issue;
    private final Section section;
    private final Article article;

    public Page(Issue issue, Section section, Article article) {
        this.issue = issue;
        this.section = section;
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }

    /**
     * The article id, or the section id for a section page.
     */
    public int getId() {
        return article != null ? article.getId() : section.getId();
    }

    public Issue getIssue() {
        return issue;
    }

    public String getName() {
        return article != null ? article.getName() : section.getName();
    }

    public Section getSection() {
        return section;
    }

    /**
     * The content the page template renders: the article, or the section.
     */
    public Object getTemplateData() {
        return article != null ? article : section;
    }

    public String getTemplateName() {
        return article != null ? article.getTemplateName() : section.getTemplateName();
    }

    public boolean isArticle() {
        return article != null;
    }

    public boolean isSection() {
        return article == null;
    }

    public boolean isShareable() {
        return issue.isShareable();
    }
}
