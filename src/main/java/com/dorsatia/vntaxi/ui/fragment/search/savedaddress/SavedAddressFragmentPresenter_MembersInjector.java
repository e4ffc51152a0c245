/*
 * Assigns the presenter's repository field from a Provider, asking the provider for a value on
 * each injectMembers call. injectRepository lets a caller assign a given instance directly.
 */
package com.dorsatia.vntaxi.ui.fragment.search.savedaddress;

import com.dorsatia.vntaxi.repo.address.AddressRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedAddressFragmentPresenter_MembersInjector implements MembersInjector<SavedAddressFragmentPresenter> {
  private final Provider<AddressRepository> repositoryProvider;

  public SavedAddressFragmentPresenter_MembersInjector(Provider<AddressRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SavedAddressFragmentPresenter> create(
      Provider<AddressRepository> repositoryProvider) {
    return new SavedAddressFragmentPresenter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SavedAddressFragmentPresenter instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Writes the field directly, so repository must stay non-private.
   */
  public static void injectRepository(SavedAddressFragmentPresenter instance,
      AddressRepository repository) {
    instance.repository = repository;
  }
}
