/*
 * Dagger Factory that yields the CalligraphyConfig from a TaxiSocketService module, either through
 * get() or through the static provideCalligraphyConfig helper. Both paths call the module method
 * on every invocation and reject a null result.
 */
package com.dorsatia.vntaxi.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

public final class TaxiSocketService_ProvideCalligraphyConfigFactory implements Factory<CalligraphyConfig> {
  private final TaxiSocketService module;

  public TaxiSocketService_ProvideCalligraphyConfigFactory(TaxiSocketService module) {
    this.module = module;
  }

  @Override
  public CalligraphyConfig get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(
        module.provideCalligraphyConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaxiSocketService_ProvideCalligraphyConfigFactory create(TaxiSocketService module) {
    return new TaxiSocketService_ProvideCalligraphyConfigFactory(module);
  }

  public static CalligraphyConfig provideCalligraphyConfig(TaxiSocketService module) {
    return Preconditions.checkNotNull(
        module.provideCalligraphyConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
