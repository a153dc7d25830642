/*
 * Sets SyneniaReaderApplication's userManager field from a Provider. The constructor and create
 * only store the provider; each injectMembers call asks it for a value and writes it through
 * injectUserManager, which callers can also use directly with their own instance.
 */
package se.synenia.media.reader.activity;

import javax.inject.Provider;

import se.synenia.media.reader.usermanager.UserManager;

import dagger.MembersInjector;

public final class SyneniaReaderApplication_MembersInjector implements MembersInjector<SyneniaReaderApplication> {
  private final Provider<UserManager> userManagerProvider;

  public SyneniaReaderApplication_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<SyneniaReaderApplication> create(Provider<UserManager> userManagerProvider) {
    return new SyneniaReaderApplication_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(SyneniaReaderApplication instance) {
    // Provider.get() runs at every injection; whether it returns a shared UserManager depends on
    // the provider's scope.
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectUserManager(SyneniaReaderApplication instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
