package se.synenia.media.reader.fragment;

/**
 * Target of the cast in Hilt_WebFragment.inject.
 */
public interface WebFragment_GeneratedInjector {
  /**
   * Injects dependencies into the given target instance.
   */
  void injectWebFragment(WebFragment fragment);
}
