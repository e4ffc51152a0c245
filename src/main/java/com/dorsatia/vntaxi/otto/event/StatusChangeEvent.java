/*
 * Bus event carrying one integer status, set once by the constructor.
 */
package com.dorsatia.vntaxi.otto.event;

public class StatusChangeEvent {

    int status;

    public int getStatus() {
        return status;
    }

    public StatusChangeEvent(int status) {
        this.status = status;
    }
}
