package se.synenia.media.reader.screens.archive.models;

import java.util.Objects;

import se.synenia.media.reader.archivefiltermanager.DisplayDate;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterList;

/**
 * The archive's filter: titles, dates and search text. The dates are never null; their inner date
 * is null when unset. An empty query lists issues instead of searching.
 */
public class Filters {
    public final TitleFilterList titles;
    public final DisplayDate fromDate;
    public final DisplayDate toDate;
    public final String query;

    public Filters(TitleFilterList titles, DisplayDate fromDate, DisplayDate toDate, String query) {
        this.titles = titles;
        this.fromDate = fromDate != null ? fromDate : new DisplayDate(null);
        this.toDate = toDate != null ? toDate : new DisplayDate(null);
        this.query = query != null ? query : "";
    }

    public boolean hasQuery() {
        return !query.trim().isEmpty();
    }

    /**
     * True when some titles are picked or a date is set; the search text does not count.
     */
    public boolean isNonQueryFilterSet() {
        return !titles.isAllSelected || fromDate.date != null || toDate.date != null;
    }

    public Filters withTitles(TitleFilterList titles) {
        return new Filters(titles, fromDate, toDate, query);
    }

    public Filters withFromDate(DisplayDate fromDate) {
        return new Filters(titles, fromDate, toDate, query);
    }

    public Filters withToDate(DisplayDate toDate) {
        return new Filters(titles, fromDate, toDate, query);
    }

    public Filters withQuery(String query) {
        return new Filters(titles, fromDate, toDate, query);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Filters that = (Filters) o;
        return Objects.equals(titles, that.titles) && Objects.equals(fromDate.date, that.fromDate.date)
                && Objects.equals(toDate.date, that.toDate.date) && query.equals(that.query);
    }

    @Override
    public int hashCode() {
        return Objects.hash(titles, fromDate.date, toDate.date, query);
    }
}
