// Stand-in for com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate (the
// localization-activity library is not served). The chosen language is kept in SharedPreferences;
// the default applies until one is chosen.
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the chosen language tag in SharedPreferences; until one is saved, the static default, else
 * the JVM default, applies. Resources are updated only when their first locale's language differs.
 */
public class LocalizationApplicationDelegate {
  private static final String PREFS = "localization_activity", KEY_LANGUAGE = "language";
  private static Locale defaultLanguage;

  public void setDefaultLanguage(Context context, String language) {
    defaultLanguage = new Locale(language);
  }

  public Context attachBaseContext(Context base) {
    Locale locale = getLanguage(base);
    Locale.setDefault(locale);
    return isApplied(base.getResources(), locale) ? base : base.createConfigurationContext(withLocale(new Configuration(), locale));
  }

  static Locale getLanguage(Context context) {
    String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null);
    return saved != null ? Locale.forLanguageTag(saved) : defaultLanguage != null ? defaultLanguage : Locale.getDefault();
  }

  static void saveLanguage(Context context, Locale locale) {
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
  }

  static boolean isApplied(Resources resources, Locale locale) {
    return resources.getConfiguration().getLocales().get(0).getLanguage().equals(locale.getLanguage());
  }

  static Configuration withLocale(Configuration config, Locale locale) {
    config.setLocale(locale);
    return config;
  }

  @SuppressWarnings("deprecation")
  static Resources apply(Resources resources, Locale locale) {
    if (!isApplied(resources, locale)) resources.updateConfiguration(withLocale(new Configuration(resources.getConfiguration()), locale), resources.getDisplayMetrics());
    return resources;
  }
}
