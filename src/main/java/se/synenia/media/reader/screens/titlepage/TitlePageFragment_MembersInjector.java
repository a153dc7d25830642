/*
 * Fills TitlePageFragment's adapter field from a Provider. injectMembers asks the provider for a
 * value on every call and passes it to the static injectAdapter, which assigns the field directly,
 * so that field must stay visible to this package.
 */
package se.synenia.media.reader.screens.titlepage;

import javax.inject.Provider;

import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;

import dagger.MembersInjector;

public final class TitlePageFragment_MembersInjector implements MembersInjector<TitlePageFragment> {
  private final Provider<PublicationPreviewAdapter> adapterProvider;

  public TitlePageFragment_MembersInjector(Provider<PublicationPreviewAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<TitlePageFragment> create(
      Provider<PublicationPreviewAdapter> adapterProvider) {
    return new TitlePageFragment_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(TitlePageFragment instance) {
    // A new provider lookup happens each time, so whether the fragment gets a shared or a fresh
    // adapter depends on the provider's scope.
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(TitlePageFragment instance, PublicationPreviewAdapter adapter) {
    instance.adapter = adapter;
  }
}
