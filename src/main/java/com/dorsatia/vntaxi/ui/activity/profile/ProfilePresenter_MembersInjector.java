/*
 * Supplies a ProfilePresenter with its AddressRepository through Dagger member injection: the
 * injector holds a provider, and each injectMembers call takes one repository from it and writes
 * it straight into the presenter's addressRepository field through the static helper, which can
 * also be called directly with a repository already in hand.
 */
package com.dorsatia.vntaxi.ui.activity.profile;

import com.dorsatia.vntaxi.repo.address.AddressRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePresenter_MembersInjector
    implements MembersInjector<ProfilePresenter> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public ProfilePresenter_MembersInjector(Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  public static MembersInjector<ProfilePresenter> create(
      Provider<AddressRepository> addressRepositoryProvider) {
    return new ProfilePresenter_MembersInjector(addressRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
    injectAddressRepository(instance, addressRepositoryProvider.get());
  }

  public static void injectAddressRepository(ProfilePresenter instance,
      AddressRepository addressRepository) {
    instance.addressRepository = addressRepository;
  }
}
