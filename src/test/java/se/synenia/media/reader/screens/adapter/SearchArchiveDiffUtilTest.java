package se.synenia.media.reader.screens.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import se.synenia.media.reader.screens.adapter.items.CollapsibleTextItem;
import se.synenia.media.reader.screens.adapter.items.HeaderArchiveItem;
import se.synenia.media.reader.screens.adapter.items.LoadingArchiveItem;
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem;

/**
 * Rows match by class and id, and are unchanged only when equal.
 */
public class SearchArchiveDiffUtilTest {

    @Test
    public void rowsMatchByClassAndIdAndChangeByContent() {
        List<PublicationPreviewAdapterItem> oldItems = Arrays.asList(
                new HeaderArchiveItem("3 issues", 1L),
                new CollapsibleTextItem("About", 3, true, 2L),
                new LoadingArchiveItem());
        List<PublicationPreviewAdapterItem> newItems = Arrays.asList(
                new HeaderArchiveItem("4 issues", 1L),
                new CollapsibleTextItem("About", 3, false, 2L),
                new LoadingArchiveItem());

        SearchArchiveDiffUtil diff = new SearchArchiveDiffUtil(newItems, oldItems);
        assertEquals(3, diff.getOldListSize());
        assertEquals(3, diff.getNewListSize());
        assertTrue(diff.areItemsTheSame(0, 0));
        assertFalse(diff.areContentsTheSame(0, 0));
        assertTrue(diff.areItemsTheSame(1, 1));
        assertFalse(diff.areContentsTheSame(1, 1));
        assertFalse(diff.areItemsTheSame(0, 1));
        assertTrue(diff.areItemsTheSame(2, 2));
        assertTrue(diff.areContentsTheSame(2, 2));
    }

    @Test
    public void aNullNewListIsEmpty() {
        SearchArchiveDiffUtil diff = new SearchArchiveDiffUtil(null, Arrays.asList(new LoadingArchiveItem()));
        assertEquals(0, diff.getNewListSize());
        assertEquals(1, diff.getOldListSize());
    }
}
