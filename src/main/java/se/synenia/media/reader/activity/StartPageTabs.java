package se.synenia.media.reader.activity;

import se.synenia.media.reader.screens.startpage.adapter.StartPageAdapter;

/**
 * The tabs of the start screen, by name in the "arg_open_tab" extra. Each maps to its page id in
 * StartPageAdapter.
 */
public enum StartPageTabs {
    START_PAGE(StartPageAdapter.ID_START_PAGE),
    TITLES_OVERVIEW(StartPageAdapter.ID_TITLES_OVERVIEW),
    ARCHIVE(StartPageAdapter.ID_ARCHIVE),
    MY_CONTENT(StartPageAdapter.ID_MY_CONTENT),
    CUSTOM(StartPageAdapter.ID_CUSTOM),
    SETTINGS(StartPageAdapter.ID_SETTINGS);

    public final long pageId;

    StartPageTabs(long pageId) {
        this.pageId = pageId;
    }

    /**
     * Null for a null or unknown name.
     */
    public static StartPageTabs fromName(String name) {
        if (name == null) return null;
        for (StartPageTabs tab : values()) {
            if (tab.name().equals(name)) return tab;
        }
        return null;
    }
}
