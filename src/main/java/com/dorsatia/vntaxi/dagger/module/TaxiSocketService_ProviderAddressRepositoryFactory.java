/*
 * Dagger Factory that yields the AddressRepository from a TaxiSocketService module, through get()
 * or the static helper. Each call builds whatever the module method builds, and a null result is
 * rejected with a NullPointerException.
 */
package com.dorsatia.vntaxi.dagger.module;

import com.dorsatia.vntaxi.repo.address.AddressRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaxiSocketService_ProviderAddressRepositoryFactory implements Factory<AddressRepository> {
  private final TaxiSocketService module;

  public TaxiSocketService_ProviderAddressRepositoryFactory(TaxiSocketService module) {
    this.module = module;
  }

  @Override
  public AddressRepository get() {
    // The null check turns a null module result into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providerAddressRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaxiSocketService_ProviderAddressRepositoryFactory create(TaxiSocketService module) {
    return new TaxiSocketService_ProviderAddressRepositoryFactory(module);
  }

  public static AddressRepository providerAddressRepository(TaxiSocketService module) {
    return Preconditions.checkNotNull(
        module.providerAddressRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
