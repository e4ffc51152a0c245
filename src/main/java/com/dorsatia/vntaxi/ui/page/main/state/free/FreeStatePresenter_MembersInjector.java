/*
 * Uses Dagger to fill FreeStatePresenter's addressRepository and paymentRepo fields. create wraps
 * the two providers, and injectMembers takes one value from each and assigns it through the static
 * setters. Each setter writes the field directly, so both fields must be visible to this package.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free;

import com.dorsatia.vntaxi.repo.address.AddressRepository;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FreeStatePresenter_MembersInjector implements MembersInjector<FreeStatePresenter> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<AppPaymentRepository> paymentRepoProvider;

  public FreeStatePresenter_MembersInjector(
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<AppPaymentRepository> paymentRepoProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.paymentRepoProvider = paymentRepoProvider;
  }

  public static MembersInjector<FreeStatePresenter> create(
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<AppPaymentRepository> paymentRepoProvider) {
    return new FreeStatePresenter_MembersInjector(addressRepositoryProvider, paymentRepoProvider);
  }

  /**
   * Calls get() on each provider every time, so whether presenters share one repository instance
   * depends on how the providers are scoped.
   */
  @Override
  public void injectMembers(FreeStatePresenter instance) {
    injectAddressRepository(instance, addressRepositoryProvider.get());
    injectPaymentRepo(instance, paymentRepoProvider.get());
  }

  /**
   * Static so other injection code can set this single field without building an injector; it does
   * no null check and assigns whatever it is given.
   */
  public static void injectAddressRepository(FreeStatePresenter instance,
      AddressRepository addressRepository) {
    instance.addressRepository = addressRepository;
  }

  public static void injectPaymentRepo(FreeStatePresenter instance,
      AppPaymentRepository paymentRepo) {
    instance.paymentRepo = paymentRepo;
  }
}
