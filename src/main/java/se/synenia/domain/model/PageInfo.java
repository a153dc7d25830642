package se.synenia.domain.model;

/**
 * A page of the reader together with its position in the page list it came from.
 */
public class PageInfo {
    private final Page page;
    private final int position;

    public PageInfo(Page page, int position) {
        this.page = page;
        this.position = position;
    }

    public Page getPage() {
        return page;
    }

    public int getPosition() {
        return position;
    }
}
