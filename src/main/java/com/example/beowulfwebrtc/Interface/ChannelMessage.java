package com.example.beowulfwebrtc.Interface;

/**
 * Events of a signalling channel, implemented by the call signal.
 */
public interface ChannelMessage {
    interface ChannelEvents {
        void onChannelOpen();

        void onChannelMessage(String message);

        void onChannelError(String description);

        void onChannelClosed(String description);
    }
}
