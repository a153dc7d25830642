package se.synenia.media.reader.activity;

/**
 * Target of the cast in Hilt_StartPageActivity.inject.
 */
public interface StartPageActivity_GeneratedInjector {
  /**
   * Injects dependencies into the given target instance.
   */
  void injectStartPageActivity(StartPageActivity activity);
}
