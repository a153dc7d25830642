/*
 * Declares one method that injects dependencies into an ArchiveFragment instance.
 */
package se.synenia.media.reader.screens.archive;

public interface ArchiveFragment_GeneratedInjector {
  void injectArchiveFragment(ArchiveFragment archiveFragment);
}
