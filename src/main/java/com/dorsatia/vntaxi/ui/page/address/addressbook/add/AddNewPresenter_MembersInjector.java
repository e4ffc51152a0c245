/*
 * Dagger member injector for AddNewPresenter: injectMembers takes an AddressRepository from its
 * provider on every call and writes it into the presenter's field.
 */
package com.dorsatia.vntaxi.ui.page.address.addressbook.add;

import com.dorsatia.vntaxi.repo.address.AddressRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddNewPresenter_MembersInjector implements MembersInjector<AddNewPresenter> {
  private final Provider<AddressRepository> repositoryProvider;

  public AddNewPresenter_MembersInjector(Provider<AddressRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AddNewPresenter> create(
      Provider<AddressRepository> repositoryProvider) {
    return new AddNewPresenter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(AddNewPresenter instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Assigns the field directly, which is why the presenter's repository field cannot be private.
   */
  public static void injectRepository(AddNewPresenter instance, AddressRepository repository) {
    instance.repository = repository;
  }
}
