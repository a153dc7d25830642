package se.synenia.media.reader.screens.titlepage;

/**
 * Target of the cast in Hilt_TitlePageFragment.inject.
 */
public interface TitlePageFragment_GeneratedInjector {
  /**
   * Injects dependencies into the given target instance.
   */
  void injectTitlePageFragment(TitlePageFragment fragment);
}
