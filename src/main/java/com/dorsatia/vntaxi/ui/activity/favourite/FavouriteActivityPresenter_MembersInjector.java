/*
 * Dagger members injector for FavouriteActivityPresenter's package-visible repository field.
 * injectMembers takes a value from the provider on each call and passes it to the static
 * injectRepository. injectRepository can also be called directly with a ready repository.
 */
package com.dorsatia.vntaxi.ui.activity.favourite;

import com.dorsatia.vntaxi.repo.address.AddressRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavouriteActivityPresenter_MembersInjector implements MembersInjector<FavouriteActivityPresenter> {
  private final Provider<AddressRepository> repositoryProvider;

  public FavouriteActivityPresenter_MembersInjector(
      Provider<AddressRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<FavouriteActivityPresenter> create(
      Provider<AddressRepository> repositoryProvider) {
    return new FavouriteActivityPresenter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(FavouriteActivityPresenter instance) {
    // The provider is asked at injection time, not at construction, so each injected presenter
    // gets whatever the provider currently supplies.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(FavouriteActivityPresenter instance,
      AddressRepository repository) {
    instance.repository = repository;
  }
}
