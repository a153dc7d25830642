/*
 * Fills ArchiveFragment's one injected field. create and the constructor bind a single
 * TalkbackManager provider, and injectMembers asks that provider for a value on each call and
 * writes it through the static helper.
 */
package se.synenia.media.reader.screens.archive;

import javax.inject.Provider;

import se.synenia.media.reader.talkbackmanager.TalkbackManager;

import dagger.MembersInjector;

/**
 * Sets ArchiveFragment.talkbackManager directly, so that field must stay visible to this package.
 */
public final class ArchiveFragment_MembersInjector implements MembersInjector<ArchiveFragment> {
  private final Provider<TalkbackManager> talkbackManagerProvider;

  public ArchiveFragment_MembersInjector(Provider<TalkbackManager> talkbackManagerProvider) {
    this.talkbackManagerProvider = talkbackManagerProvider;
  }

  public static MembersInjector<ArchiveFragment> create(Provider<TalkbackManager> talkbackManagerProvider) {
    return new ArchiveFragment_MembersInjector(talkbackManagerProvider);
  }

  @Override
  public void injectMembers(ArchiveFragment instance) {
    // A second injection asks the provider again and overwrites the manager stored before.
    injectTalkbackManager(instance, talkbackManagerProvider.get());
  }

  public static void injectTalkbackManager(ArchiveFragment instance, TalkbackManager talkbackManager) {
    instance.talkbackManager = talkbackManager;
  }
}
