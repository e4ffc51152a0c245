/*
 * Controls device audio during a call. start saves the mode, speakerphone and mute state, takes
 * transient voice-call focus, unmutes and picks an output; stop restores the saved values and
 * releases focus. The output is recomputed on start and on each setDefaultAudioDevice while
 * running, and reported to the events given to start. The running flag makes repeated start or
 * stop calls do nothing, and stop also undoes any setCommunicationMode change by restoring the
 * saved mode.
 */
package com.example.beowulfwebrtc;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

/**
 * Audio routing of a call: takes audio focus on start, routes to the speaker or the earpiece (a
 * wired headset wins when plugged in), and restores the previous audio state on stop.
 */
public class AppRTCAudioManager {
    private static final String TAG = "AppRTCAudioManager";

    public enum AudioDevice {SPEAKER_PHONE, WIRED_HEADSET, EARPIECE}

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager audioManager;
    /**
     * Kept in a field so that abandonAudioFocus receives the same listener object that
     * requestAudioFocus registered.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = focus -> Log.d(TAG, "audio focus " + focus);
    private AudioManagerEvents events;
    /**
     * Used only when no wired headset is plugged in.
     */
    private AudioDevice defaultAudioDevice = AudioDevice.SPEAKER_PHONE;
    private boolean running;
    private int savedMode;
    private boolean savedSpeakerphoneOn;
    private boolean savedMicrophoneMute;

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void start(AudioManagerEvents audioManagerEvents) {
        // A second start would overwrite the saved state with the call's own settings, so it is
        // ignored.
        if (running) return;
        running = true;
        events = audioManagerEvents;
        savedMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        savedMicrophoneMute = audioManager.isMicrophoneMute();
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMicrophoneMute(false);
        updateAudioDevice();
    }

    public void setDefaultAudioDevice(AudioDevice device) {
        defaultAudioDevice = device;
        // While stopped, only the preference is stored; the next start applies it.
        if (running) updateAudioDevice();
    }

    public void setCommunicationMode(int mode) {
        audioManager.setMode(mode);
    }

    public void stop() {
        if (!running) return;
        running = false;
        audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
        audioManager.setMicrophoneMute(savedMicrophoneMute);
        audioManager.setMode(savedMode);
        audioManager.abandonAudioFocus(focusListener);
        events = null;
    }

    private void updateAudioDevice() {
        boolean wired = audioManager.isWiredHeadsetOn();
        // The set always holds two entries. With a headset plugged in, available = {SPEAKER_PHONE,
        // WIRED_HEADSET} and selected = WIRED_HEADSET, whatever the default.
        Set<AudioDevice> available = EnumSet.of(AudioDevice.SPEAKER_PHONE, wired ? AudioDevice.WIRED_HEADSET : AudioDevice.EARPIECE);
        AudioDevice selected = wired ? AudioDevice.WIRED_HEADSET : defaultAudioDevice;
        // WIRED_HEADSET and EARPIECE both turn the speakerphone off; only SPEAKER_PHONE turns it
        // on.
        audioManager.setSpeakerphoneOn(selected == AudioDevice.SPEAKER_PHONE);
        if (events != null) events.onAudioDeviceChanged(selected, available);
    }
}
