/*
 * Dagger members injector for MainApp: it holds one provider for the font configuration and one
 * for Firebase Analytics. injectMembers takes a value from each and assigns it directly to
 * MainApp's package-private fields. The static inject methods set either field on its own.
 */
package com.dorsatia.vntaxi.global.main;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainApp_MembersInjector implements MembersInjector<MainApp> {
  private final Provider<CalligraphyConfig> mCalligraphyConfigProvider;

  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  public MainApp_MembersInjector(Provider<CalligraphyConfig> mCalligraphyConfigProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    this.mCalligraphyConfigProvider = mCalligraphyConfigProvider;
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
  }

  public static MembersInjector<MainApp> create(
      Provider<CalligraphyConfig> mCalligraphyConfigProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider) {
    return new MainApp_MembersInjector(mCalligraphyConfigProvider, mFirebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(MainApp instance) {
    // Each provider is queried on every injectMembers call, so whether the same object comes back
    // depends on how that provider is scoped.
    injectMCalligraphyConfig(instance, mCalligraphyConfigProvider.get());
    injectMFirebaseAnalytics(instance, mFirebaseAnalyticsProvider.get());
  }

  public static void injectMCalligraphyConfig(MainApp instance,
      CalligraphyConfig mCalligraphyConfig) {
    instance.mCalligraphyConfig = mCalligraphyConfig;
  }

  public static void injectMFirebaseAnalytics(MainApp instance,
      FirebaseAnalytics mFirebaseAnalytics) {
    instance.mFirebaseAnalytics = mFirebaseAnalytics;
  }
}
