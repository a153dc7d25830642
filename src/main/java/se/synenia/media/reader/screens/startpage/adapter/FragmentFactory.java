package se.synenia.media.reader.screens.startpage.adapter;

import androidx.fragment.app.Fragment;

/**
 * Makes the fragment of a start-screen tab when the pager first shows it.
 */
public interface FragmentFactory {
    Fragment create();
}
