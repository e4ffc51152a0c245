/*
 * Sets the repository field of the search presenter from a provider. injectMembers asks the
 * provider for a value on each call and passes it to injectRepository. injectRepository writes the
 * package-private field directly, which is why this class sits in the same package as the
 * presenter.
 */
package com.dorsatia.vntaxi.ui.fragment.search.searchaddress;

import com.dorsatia.vntaxi.repo.address.AddressRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchAddressFragmentPresenter_MembersInjector implements MembersInjector<SearchAddressFragmentPresenter> {
  private final Provider<AddressRepository> repositoryProvider;

  public SearchAddressFragmentPresenter_MembersInjector(
      Provider<AddressRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SearchAddressFragmentPresenter> create(
      Provider<AddressRepository> repositoryProvider) {
    return new SearchAddressFragmentPresenter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SearchAddressFragmentPresenter instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(SearchAddressFragmentPresenter instance,
      AddressRepository repository) {
    instance.repository = repository;
  }
}
