/*
 * Dagger Factory that yields the AppPaymentRepository from a TaxiSocketService module, through
 * get() or the static helper. Because this binding has no scope, get() runs the module method on
 * every request and throws if it returns null.
 */
package com.dorsatia.vntaxi.dagger.module;

import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaxiSocketService_ProvidePaymentRepositoryFactory implements Factory<AppPaymentRepository> {
  private final TaxiSocketService module;

  public TaxiSocketService_ProvidePaymentRepositoryFactory(TaxiSocketService module) {
    this.module = module;
  }

  @Override
  public AppPaymentRepository get() {
    // checkNotNull throws a NullPointerException with this message when AppPaymentRepository.get()
    // hands back null.
    return Preconditions.checkNotNull(
        module.providePaymentRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaxiSocketService_ProvidePaymentRepositoryFactory create(TaxiSocketService module) {
    return new TaxiSocketService_ProvidePaymentRepositoryFactory(module);
  }

  public static AppPaymentRepository providePaymentRepository(TaxiSocketService module) {
    return Preconditions.checkNotNull(
        module.providePaymentRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
