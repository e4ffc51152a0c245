/*
 * Sets the repository field of a FavouriteAddressAdapter from a Provider, taking a new value from
 * the provider on each injectMembers call.
 */
package com.dorsatia.vntaxi.ui.adapter;

import com.dorsatia.vntaxi.repo.address.AddressRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavouriteAddressAdapter_MembersInjector implements MembersInjector<FavouriteAddressAdapter> {
  private final Provider<AddressRepository> repositoryProvider;

  public FavouriteAddressAdapter_MembersInjector(Provider<AddressRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<FavouriteAddressAdapter> create(
      Provider<AddressRepository> repositoryProvider) {
    return new FavouriteAddressAdapter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(FavouriteAddressAdapter instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      FavouriteAddressAdapter instance, AddressRepository repository) {
    // Writes the field directly, so FavouriteAddressAdapter.repository must stay visible to this
    // package.
    instance.repository = repository;
  }
}
