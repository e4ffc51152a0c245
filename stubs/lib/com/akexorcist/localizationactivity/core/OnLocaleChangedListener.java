// Stand-in for com.akexorcist.localizationactivity.core.OnLocaleChangedListener (the
// localization-activity library is not served).
package com.akexorcist.localizationactivity.core;

public interface OnLocaleChangedListener {
  void onBeforeLocaleChanged();

  void onAfterLocaleChanged();
}
