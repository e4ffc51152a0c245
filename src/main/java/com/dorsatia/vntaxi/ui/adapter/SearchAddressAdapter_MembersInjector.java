/*
 * Sets the repository field of a SearchAddressAdapter from a provider. The adapter's constructor
 * triggers this through the component's inject call, and each injection asks the provider again.
 */
package com.dorsatia.vntaxi.ui.adapter;

import com.dorsatia.vntaxi.repo.address.AddressRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchAddressAdapter_MembersInjector implements MembersInjector<SearchAddressAdapter> {
  private final Provider<AddressRepository> repositoryProvider;

  public SearchAddressAdapter_MembersInjector(Provider<AddressRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SearchAddressAdapter> create(
      Provider<AddressRepository> repositoryProvider) {
    return new SearchAddressAdapter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SearchAddressAdapter instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Static, so the field can be set from a given repository without going through a provider.
   */
  public static void injectRepository(SearchAddressAdapter instance,
      AddressRepository repository) {
    instance.repository = repository;
  }
}
