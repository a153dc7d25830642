/*
 * Supplies TalkbackManager instances on demand. get() pulls a Context from the stored provider on
 * every call and passes it to newInstance, so each call builds a new manager rather than handing
 * back a shared one.
 */
package se.synenia.media.reader.talkbackmanager;

import android.content.Context;

import javax.inject.Provider;

public final class TalkbackManager_Factory implements Provider {
  private final Provider<Context> contextProvider;

  public TalkbackManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static TalkbackManager_Factory create(Provider<Context> contextProvider) {
    return new TalkbackManager_Factory(contextProvider);
  }

  public static TalkbackManager newInstance(Context context) {
    return new TalkbackManager(context);
  }

  @Override
  public TalkbackManager get() {
    return newInstance(contextProvider.get());
  }
}
