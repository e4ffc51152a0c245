// Stand-in for com.akexorcist.localizationactivity.core.LocalizationActivityDelegate (the
// localization-activity library is not served). Applies the kept language to the activity and the
// application, and recreates the activity when it changes.
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Reads the saved language at onCreate and recreates the activity in onResume if it changed since.
 * setLanguage saves and applies the locale, marks the class in a static set and recreates, so the
 * new instance fires onAfterLocaleChanged once.
 */
public class LocalizationActivityDelegate {
  private static final Set<Class<?>> RECREATING = new HashSet<>();
  private final Activity activity;
  private final List<OnLocaleChangedListener> listeners = new ArrayList<>();
  private Locale currentLanguage;
  private boolean localeChanged;

  public LocalizationActivityDelegate(Activity activity) {
    this.activity = activity;
  }

  public void addOnLocaleChangedListener(OnLocaleChangedListener listener) {
    listeners.add(listener);
  }

  public void onCreate() {
    currentLanguage = getLanguage(activity);
    localeChanged = RECREATING.remove(activity.getClass());
  }

  public void onResume(Context context) {
    if (!getLanguage(context).getLanguage().equals(currentLanguage.getLanguage())) {
      activity.recreate();
    } else if (localeChanged) {
      localeChanged = false;
      for (OnLocaleChangedListener l : listeners) l.onAfterLocaleChanged();
    }
  }

  public Configuration updateConfigurationLocale(Context context) {
    return LocalizationApplicationDelegate.withLocale(new Configuration(), getLanguage(context));
  }

  public Context getApplicationContext(Context applicationContext) {
    LocalizationApplicationDelegate.apply(applicationContext.getResources(), getLanguage(applicationContext));
    return applicationContext;
  }

  public Resources getResources(Resources resources) {
    return LocalizationApplicationDelegate.apply(resources, getLanguage(activity));
  }

  public void setLanguage(Context context, String language) {
    Locale locale = new Locale(language);
    if (locale.getLanguage().equals(getLanguage(context).getLanguage())) return;
    for (OnLocaleChangedListener l : listeners) l.onBeforeLocaleChanged();
    LocalizationApplicationDelegate.saveLanguage(context, locale);
    Locale.setDefault(locale);
    LocalizationApplicationDelegate.apply(activity.getApplication().getResources(), locale);
    RECREATING.add(activity.getClass());
    activity.recreate();
  }

  public Locale getLanguage(Context context) {
    return LocalizationApplicationDelegate.getLanguage(context);
  }
}
