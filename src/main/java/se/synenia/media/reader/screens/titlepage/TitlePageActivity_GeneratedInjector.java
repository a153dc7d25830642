package se.synenia.media.reader.screens.titlepage;

/**
 * Target of the cast in Hilt_TitlePageActivity.inject.
 */
public interface TitlePageActivity_GeneratedInjector {
  /**
   * Injects dependencies into the given target instance.
   */
  void injectTitlePageActivity(TitlePageActivity activity);
}
