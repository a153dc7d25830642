/*
 * Stores three template records, two for title 1 and one for title 2, then reads them back by
 * title and by name. It updates the new-version flag of one record and adds an existing id again,
 * which replaces that row rather than adding one. Every step goes through the data source's static
 * methods on Robolectric's SQLite.
 */
package se.synenia.media.reader.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.synenia.domain.model.TemplateInfo;

/**
 * template_info through TemplateInfoDataSource on Robolectric's SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateInfoDataSourceTest {

    @Before
    public void setUp() {
    }

    @Test
    public void templateInfosAreReadBackByTitleAndNameAndKeepTheNewVersionFlag() {
        DateTime modified = new DateTime(2024, 3, 1, 12, 0);
        // The constructor's arguments are id, name, checksum, last modified and title id, as the
        // getters checked below show.
        TemplateInfo article = new TemplateInfo("7", "article", "abc", modified, 1);
        TemplateInfo section = new TemplateInfo("8", "section", "def", modified, 1);
        TemplateInfo other = new TemplateInfo("9", "cover", "ghi", modified, 2);
        TemplateInfoDataSource.addTemplateInfoCollection(Arrays.asList(article, section, other));

        // Title 1 lists ids 7 and 8 in that order; the title-2 template is not included.
        List<TemplateInfo> title1 = TemplateInfoDataSource.getTemplateInfoList(1);
        assertEquals(2, title1.size());
        assertEquals(Arrays.asList("7", "8"), Arrays.asList(title1.get(0).getId(), title1.get(1).getId()));

        TemplateInfo byName = TemplateInfoDataSource.getTemplateInfo("section");
        assertEquals("8", byName.getId());
        assertEquals("def", byName.getChecksum());
        assertEquals(1, byName.getTitleId());
        assertTrue(modified.isEqual(byName.getLastModified()));
        // A freshly added template has no new version flagged.
        assertFalse(byName.hasNewVersion());
        assertNull(TemplateInfoDataSource.getTemplateInfo("missing"));

        // Only the updated row changes; the article row keeps its false flag.
        byName.setHasNewVersion(true);
        TemplateInfoDataSource.updateTemplateInfo(byName);
        assertTrue(TemplateInfoDataSource.getTemplateInfo("section").hasNewVersion());
        assertFalse(TemplateInfoDataSource.getTemplateInfo("article").hasNewVersion());

        // Adding the same id again replaces the row.
        TemplateInfoDataSource.addTemplateInfoCollection(
                Arrays.asList(new TemplateInfo("8", "section", "xyz", modified, 1)));
        // Replacing id 8 brings in the new checksum and keeps title 1 at two templates.
        assertEquals("xyz", TemplateInfoDataSource.getTemplateInfo("section").getChecksum());
        assertEquals(2, TemplateInfoDataSource.getTemplateInfoList(1).size());
    }
}
