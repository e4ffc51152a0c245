/*
 * Wraps one NotifyDataModal payload in a holder whose only accessor returns it unchanged.
 */
package com.dorsatia.vntaxi.models;

import com.dorsatia.vntaxi.gcm.NotifyDataModal;

public class NotificationEvent {
    private NotifyDataModal mData;

    public NotificationEvent(NotifyDataModal data) {
        this.mData = data;
    }

    public NotifyDataModal getData() {
        return mData;
    }
}
