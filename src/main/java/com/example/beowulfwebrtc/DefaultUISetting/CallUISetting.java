/*
 * Holds process-wide drawable resource ids for the incoming and outgoing call avatars, both
 * starting as the same icon; each setter changes only what its own getter returns afterwards.
 */
package com.example.beowulfwebrtc.DefaultUISetting;

import com.example.beowulfwebrtc.R;

/**
 * Default partner avatars of the call screens, used until a URL avatar loads.
 */
public class CallUISetting {
    private static int incommingCallAvatarID = R.drawable.beowulficon;
    private static int outGoingCallAvatarID = R.drawable.beowulficon;

    public static int getIncommingCallAvatarID() {
        return incommingCallAvatarID;
    }

    public static void setIncommingCallAvatarID(int id) {
        incommingCallAvatarID = id;
    }

    public static int getOutGoingCallAvatarID() {
        return outGoingCallAvatarID;
    }

    public static void setOutGoingCallAvatarID(int id) {
        outGoingCallAvatarID = id;
    }
}
