/*
 * Sets AddressBookPresenter's repository field from a Provider, using the package-private field so
 * no setter is needed. injectMembers asks the provider for a repository on each call; whether
 * every presenter gets the same instance depends on how the provider is bound.
 */
package com.dorsatia.vntaxi.ui.page.address.addressbook.main;

import com.dorsatia.vntaxi.repo.address.AddressRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressBookPresenter_MembersInjector implements MembersInjector<AddressBookPresenter> {
  private final Provider<AddressRepository> repositoryProvider;

  public AddressBookPresenter_MembersInjector(Provider<AddressRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Factory that only wraps the provider; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<AddressBookPresenter> create(
      Provider<AddressRepository> repositoryProvider) {
    return new AddressBookPresenter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(AddressBookPresenter instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(AddressBookPresenter instance,
      AddressRepository repository) {
    // Direct assignment works because the field is package-private and this class shares its
    // package.
    instance.repository = repository;
  }
}
