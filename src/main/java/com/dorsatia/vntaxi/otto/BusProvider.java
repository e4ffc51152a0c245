/*
 * Hands out one shared Otto Bus whose ThreadEnforcer.ANY lets any thread post or register.
 */
package com.dorsatia.vntaxi.otto;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public final class BusProvider {

    static Bus BUS = new Bus(ThreadEnforcer.ANY);

    BusProvider() {
    }

    public static Bus get() {
        return BUS;
    }
}
