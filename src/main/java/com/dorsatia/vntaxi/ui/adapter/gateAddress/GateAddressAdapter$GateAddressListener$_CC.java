/*
 * Forwards an untyped item click to GateAddressListener.onClick after casting the item to a Gate;
 * any other type throws ClassCastException.
 */
package com.dorsatia.vntaxi.ui.adapter.gateAddress;

import com.dorsatia.vntaxi.network.Service.vnmap.response.AutocompleteResponse;

public final class GateAddressAdapter$GateAddressListener$_CC {
    public static void $default$onClick(GateAddressAdapter.GateAddressListener _this, Object item, int position) {
        _this.onClick((AutocompleteResponse.Gate) item, position);
    }
}
