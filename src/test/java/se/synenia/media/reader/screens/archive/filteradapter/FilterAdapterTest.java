package se.synenia.media.reader.screens.archive.filteradapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The filter chips' texts and the adapter's item count.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterAdapterTest {

    @Test
    public void chipShowsTheValueOrElseThePlaceholder() {
        Context context = RuntimeEnvironment.getApplication();
        FilterAdapter.FilterItem withValue = new FilterAdapter.FilterItem.Builder(context, 2)
                .setLabel("From").setValue("Jan 5, 2021").setPlaceholder("yyyy-mm-dd").build();
        FilterAdapter.FilterItem empty = new FilterAdapter.FilterItem.Builder(context, 3)
                .setLabel("To").setValue("").setPlaceholder("yyyy-mm-dd").build();
        FilterAdapter.FilterItem clear = new FilterAdapter.FilterItem.Builder(context, 4)
                .setLabel("Clear").setEnabled(false).setTextColor(0xff00ff00).build();

        assertEquals("From Jan 5, 2021", withValue.getDisplayText());
        assertEquals("To yyyy-mm-dd", empty.getDisplayText());
        assertEquals("Clear", clear.getDisplayText());
        assertTrue(withValue.isEnabled);
        assertFalse(clear.isEnabled);
        assertEquals(0xff00ff00, clear.textColor);
        assertEquals(4, clear.id);

        FilterAdapter adapter = new FilterAdapter();
        adapter.setItems(Arrays.asList(withValue, empty, clear));
        assertEquals(3, adapter.getItemCount());
    }
}
