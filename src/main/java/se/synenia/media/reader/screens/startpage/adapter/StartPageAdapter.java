/*
 * Builds the ordered list of tab pages for a ViewPager2 and creates each page's fragment on
 * demand. The constructor fixes the order once: start page, optional titles overview, archive, my
 * content, optional custom web tab, settings. Each page carries a fixed numeric ID, so callers can
 * map between IDs and positions with getIdFromPosition and getPositionFromId even though positions
 * shift with the optional tabs. The titles overview and the custom tab are never both present,
 * because the custom tab is added only when the title picker tab is hidden.
 */
package se.synenia.media.reader.screens.startpage.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.CustomTab;
import se.synenia.media.reader.fragment.WebFragment;
import se.synenia.media.reader.screens.archive.ArchiveFragment;
import se.synenia.media.reader.screens.mycontent.MyContentFragment;
import se.synenia.media.reader.screens.settings.SettingsFragment;
import se.synenia.media.reader.screens.startpage.StartPageFragment;
import se.synenia.media.reader.screens.titlesoverview.TitlesOverviewFragment;
import se.synenia.media.reader.utils.CustomTabUtil;

import unnamed.Logger;

public class StartPageAdapter extends FragmentStateAdapter {

    private static final String TAG = "StartPageAdapter";
    public static final long ID_START_PAGE = 1L;
    public static final long ID_ARCHIVE = 2L;
    public static final long ID_MY_CONTENT = 3L;
    public static final long ID_CUSTOM = 4L;
    public static final long ID_SETTINGS = 5L;
    public static final long ID_TITLES_OVERVIEW = 6L;

    private final List<TabPageItem> items;

    /**
     * With the picker visible the pages are start, titles overview (position 1), archive, my
     * content and settings; without it, and with a non-null customTab, they are start, archive, my
     * content, custom and settings.
     */
    public StartPageAdapter(FragmentActivity fragmentActivity, CustomTab customTab, boolean userTitlePickerTabVisible) {
        super(fragmentActivity);
        items = new ArrayList<>();
        items.add(new TabPageItem(ID_START_PAGE, StartPageFragment::newInstance));

        if (userTitlePickerTabVisible) {
            items.add(new TabPageItem(ID_TITLES_OVERVIEW, TitlesOverviewFragment.Companion::newInstance));
        }
        items.add(new TabPageItem(ID_ARCHIVE, ArchiveFragment::newInstance));
        items.add(new TabPageItem(ID_MY_CONTENT, MyContentFragment::new));

        if (!userTitlePickerTabVisible && customTab != null) {
            // The URL is resolved each time this factory runs, not once here; if resolution fails,
            // WebFragment receives null for the URL string.
            items.add(new TabPageItem(ID_CUSTOM, () -> {
                URL url = getCustomTabUrl(customTab, fragmentActivity);
                return WebFragment.newInstance(customTab.getExtraHttpHeaders(),
                        url != null ? url.toString() : null
                );
            }));
        }

        items.add(new TabPageItem(ID_SETTINGS, SettingsFragment::new));
    }

    @Override
    public Fragment createFragment(int position) {
        // An out-of-range position yields a fresh start page instead of throwing.
        if (position < 0 || position >= items.size()) return StartPageFragment.newInstance();

        return items.get(position).fragmentCreator.create();
    }

    /**
     * Any exception from CustomTabUtil is logged and turned into null, so a bad tab setup gives a
     * page without a URL rather than a crash.
     */
    public URL getCustomTabUrl(CustomTab customTab, Context context)  {
        try {
            return CustomTabUtil.INSTANCE.getUrl(customTab, context);
        } catch (Exception e) {
            Logger.warn(e);
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * There is no range check, so an out-of-range position throws IndexOutOfBoundsException from
     * the list.
     */
    public long getIdFromPosition(int position) {
        return items.get(position).id;
    }

    /**
     * Linear scan; an ID with no page, such as ID_CUSTOM when that tab was not added, returns
     * position 0.
     */
    public int getPositionFromId(long id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) {
                return i;
            }
        }

        return 0; // Start page
    }

    /**
     * Pairs a fixed ID with the factory that createFragment calls whenever ViewPager2 needs a new
     * fragment for that position.
     */
    public static class TabPageItem {
        public final long id;
        public final FragmentFactory fragmentCreator;

        public TabPageItem(long id, FragmentFactory fragmentCreator) {
            this.id = id;
            this.fragmentCreator = fragmentCreator;
        }
    }
}
