/*
 * Dagger Factory that yields FirebaseAnalytics from a TaxiSocketService module, through get() or
 * the static helper. Both call the module method each time, so the module's stored Context is used
 * on every call, and a null result is rejected.
 */
package com.dorsatia.vntaxi.dagger.module;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaxiSocketService_ProvideFireBaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final TaxiSocketService module;

  public TaxiSocketService_ProvideFireBaseAnalyticsFactory(TaxiSocketService module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    // A null return from the module makes checkNotNull throw a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideFireBaseAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaxiSocketService_ProvideFireBaseAnalyticsFactory create(TaxiSocketService module) {
    return new TaxiSocketService_ProvideFireBaseAnalyticsFactory(module);
  }

  public static FirebaseAnalytics provideFireBaseAnalytics(TaxiSocketService module) {
    return Preconditions.checkNotNull(
        module.provideFireBaseAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
