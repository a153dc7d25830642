/*
 * Dagger members injector for WebFragment. injectMembers takes a UserManager from the provider and
 * assigns it to the fragment's public userManager field; the static injectUserManager does only
 * the assignment.
 */
package se.synenia.media.reader.fragment;

import javax.inject.Provider;

import se.synenia.media.reader.usermanager.UserManager;

import dagger.MembersInjector;

public final class WebFragment_MembersInjector implements MembersInjector<WebFragment> {
  private final Provider<UserManager> userManagerProvider;

  public WebFragment_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<WebFragment> create(Provider<UserManager> userManagerProvider) {
    return new WebFragment_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(WebFragment instance) {
    // The provider is asked again on each injection.
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectUserManager(WebFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
