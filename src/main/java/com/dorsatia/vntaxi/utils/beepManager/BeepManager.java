package com.dorsatia.vntaxi.utils.beepManager;

import android.app.Activity;

/**
 * Beeps and vibrates once when a code is scanned, through zxing's BeepManager (a final class),
 * with vibration turned on.
 */
public class BeepManager {
    private final com.google.zxing.client.android.BeepManager beepManager;

    public BeepManager(Activity activity) {
        beepManager = new com.google.zxing.client.android.BeepManager(activity);
        beepManager.setVibrateEnabled(true);
    }

    public void playBeepSoundAndVibrate() {
        beepManager.playBeepSoundAndVibrate();
    }
}
