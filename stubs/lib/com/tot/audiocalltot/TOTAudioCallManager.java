// Stand-in for com.tot.audiocalltot.TOTAudioCallManager, a private call SDK that cannot be had:
// logs the app's foreground state, and talks to no server.
package com.tot.audiocalltot;

import android.util.Log;

public class TOTAudioCallManager {
  private static final TOTAudioCallManager INSTANCE = new TOTAudioCallManager();

  public static TOTAudioCallManager getInstance() {
    return INSTANCE;
  }

  public void setResume(boolean resume) {
    Log.d("TOTAudioCallManager", "app in foreground: " + resume);
  }
}
