/*
 * Immutable bus event wrapping one trip history detail record, which subscribers read back through
 * getData.
 */
package com.dorsatia.vntaxi.otto.event;

import com.dorsatia.vntaxi.models.history.BaseHistoryDetailsModal;

public class ReBookTripEvent {

    private final BaseHistoryDetailsModal data;

    public ReBookTripEvent(BaseHistoryDetailsModal data) {
        this.data = data;
    }

    public BaseHistoryDetailsModal getData() {
        return data;
    }
}
