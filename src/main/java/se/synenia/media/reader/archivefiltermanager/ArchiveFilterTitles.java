/*
 * Built only through the two factories, and each one fixes allTitlesSelected to true or false. The
 * flag therefore depends on which factory the caller picks, not on the map's values. The map is
 * kept as the same reference, so changes the caller makes to it show through the getter.
 */
package se.synenia.media.reader.archivefiltermanager;

import java.util.Map;

/**
 * The archive's selectable titles (id as a string) with whether each is selected, and whether all
 * titles are selected.
 */
public class ArchiveFilterTitles {

    private final Map<String, Boolean> archiveFilterTitles;
    private final boolean allTitlesSelected;

    /**
     * Private, so the flag can only be set through the named factories.
     */
    private ArchiveFilterTitles(Map<String, Boolean> archiveFilterTitles, boolean allTitlesSelected) {
        this.archiveFilterTitles = archiveFilterTitles;
        this.allTitlesSelected = allTitlesSelected;
    }

    public static ArchiveFilterTitles allTitlesSelected(Map<String, Boolean> archiveFilterTitles) {
        return new ArchiveFilterTitles(archiveFilterTitles, true);
    }

    public static ArchiveFilterTitles someTitlesSelected(Map<String, Boolean> archiveFilterTitles) {
        return new ArchiveFilterTitles(archiveFilterTitles, false);
    }

    public Map<String, Boolean> getArchiveFilterTitles() {
        return archiveFilterTitles;
    }

    public boolean isAllTitlesSelected() {
        return allTitlesSelected;
    }
}
