package se.synenia.media.reader.screens.startpage.adapter;

import androidx.fragment.app.Fragment;

/**
 * Creates the fragment of one tab page when the pager first needs it.
 */
public interface FragmentFactory {
    Fragment create();
}
