/*
 * Injects MainPresenter's dependencies for Dagger: it holds a provider and, on each injectMembers
 * call, asks it for an AddressRepository and writes that into the presenter's package-visible
 * field.
 */
package com.dorsatia.vntaxi.ui.activity.main;

import com.dorsatia.vntaxi.repo.address.AddressRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public MainPresenter_MembersInjector(Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  public static MembersInjector<MainPresenter> create(
      Provider<AddressRepository> addressRepositoryProvider) {
    return new MainPresenter_MembersInjector(addressRepositoryProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // Provider.get runs on every injection, so whether instances are shared depends on the
    // provider's binding scope.
    injectAddressRepository(instance, addressRepositoryProvider.get());
  }

  public static void injectAddressRepository(
      MainPresenter instance, AddressRepository addressRepository) {
    instance.addressRepository = addressRepository;
  }
}
