package se.synenia.media.reader.archivefiltermanager;

/**
 * The titles the archive search is filtered on, kept in the preferences.
 */
public interface ArchiveFilterManager {

    ArchiveFilterTitles getArchiveFilterTitles();

    void setArchiveFilterTitles(ArchiveFilterTitles archiveFilterTitles);

    void resetIssueFilters();
}
