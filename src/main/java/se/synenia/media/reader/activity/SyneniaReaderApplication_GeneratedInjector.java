/*
 * Declares the single method through which SingletonC injects SyneniaReaderApplication.
 */
package se.synenia.media.reader.activity;

public interface SyneniaReaderApplication_GeneratedInjector {
  void injectSyneniaReaderApplication(SyneniaReaderApplication syneniaReaderApplication);
}
