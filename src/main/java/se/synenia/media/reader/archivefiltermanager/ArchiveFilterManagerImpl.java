/*
 * Reads and stores which archive titles the user filters on, keyed by title id strings, where an
 * empty stored set means all titles. getArchiveFilterTitles combines the saved or preselected ids
 * with the archive-visible titles from TitleCache into an id-to-flag map. setArchiveFilterTitles
 * reduces such a map back to a set of ids.
 */
package se.synenia.media.reader.archivefiltermanager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import se.synenia.domain.model.Title;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.utils.Preferences;

public class ArchiveFilterManagerImpl implements ArchiveFilterManager {

    @Override
    public ArchiveFilterTitles getArchiveFilterTitles() {

        // Without a saved filter the preselected titles are used; either source may be empty,
        // which means all titles.
        Set<String> titles = Preferences.hasArchiveFilterTitles() ? Preferences.getArchiveFilterTitles() : getPreselectedArchiveTitles();
        boolean isAllTitlesSelected = titles.isEmpty();

        // iterate through all selectable titles and set the ones found in preferences as true.
        Set<String> selectableTitles = getArchiveTitles();
        Map<String, Boolean> archiveTitles = new HashMap<>();
        for (String line : selectableTitles) {
            // Example: selectable {1,2,3} and saved {2} give 1=false, 2=true, 3=false. Saved ids
            // no longer visible in the archive are dropped.
            archiveTitles.put(line, titles.contains(line) ? true : false);
        }

        if (isAllTitlesSelected) {
            archiveTitles = copyAndSetEnabledAllTitles(archiveTitles, true);
            return ArchiveFilterTitles.allTitlesSelected(archiveTitles);
        } else {
            return ArchiveFilterTitles.someTitlesSelected(archiveTitles);
        }
    }

    @Override
    public void resetIssueFilters() {
        Preferences.resetIssueFilters();
    }

    @Override
    public void setArchiveFilterTitles(ArchiveFilterTitles archiveFilterTitles) {

        // select only the titles that are true
        Set<String> titles = new HashSet<>();
        for (Map.Entry<String, Boolean> title : archiveFilterTitles.getArchiveFilterTitles().entrySet()) {
            if (title.getValue()) {
                titles.add(title.getKey());
            }
        }

        // if all titles are selected we just save an empty set of titles
        if (archiveFilterTitles.isAllTitlesSelected()) {
            Preferences.setArchiveFilterTitles(new HashSet<>());
        } else {
            // A map with no true flags that is not marked all-selected also stores an empty set
            // here, which reads back as all titles selected.
            Preferences.setArchiveFilterTitles(titles);
        }
    }


    private Set<String> getArchiveTitles() {
        Set<String> titlesToReturn = new HashSet<>();
        Map<Integer, Title> titles = TitleCache.getTitles();
        // A null cache is treated as no titles, giving an empty set.
        Collection<Title> values = (titles != null ? titles.values() : new ArrayList<>());
        for (Title value : values) {
            if (value.isVisibleInArchive()) {
                titlesToReturn.add(String.valueOf(value.getId()));
            }
        }
        return titlesToReturn;
    }

    private Set<String> getPreselectedArchiveTitles() {
        Set<String> titlesToReturn = new HashSet<>();
        Map<Integer, Title> titles = TitleCache.getTitles();
        Collection<Title> values = (titles != null ? titles.values() : new ArrayList<>());
        for (Title value : values) {
            if (value.isVisibleInArchive() && value.getPreselectedInArchive()) {
                titlesToReturn.add(String.valueOf(value.getId()));
            }
        }

        // If all items are preselected we just return an empty set.
        if (titlesToReturn.equals(getArchiveTitles())) {
            return new HashSet<>();
        }
        return titlesToReturn;
    }

    private Map<String, Boolean> copyAndSetEnabledAllTitles(Map<String, Boolean> stringBooleanMap, boolean isAllTitlesSelected) {
        Map<String, Boolean> stringBooleanCopy = new HashMap<>();
        for (Map.Entry<String, Boolean> mapEntry : stringBooleanMap.entrySet()) {
            // Sets each entry of the passed map in place, then copies the entries into a new
            // HashMap that is returned.
            mapEntry.setValue(isAllTitlesSelected);
        }
        stringBooleanCopy.putAll(stringBooleanMap);
        return stringBooleanCopy;
    }
}
