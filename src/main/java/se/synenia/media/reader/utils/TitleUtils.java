package se.synenia.media.reader.utils;

import java.util.Comparator;
import java.util.List;

import se.synenia.domain.model.Title;

/**
 * Helpers for title lists.
 */
public class TitleUtils {

    /**
     * Sorts in place by the titles' sort order, ascending; equal orders keep their order.
     */
    public static void sortTitles(List<Title> titles) {
        titles.sort(Comparator.comparingInt(Title::getSortorder));
    }
}
