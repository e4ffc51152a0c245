/*
 * Item callback for fixed-route rows, adding onRequest for when a row's book button is pressed.
 */
package com.dorsatia.vntaxi.ui.adapter.fixedrouteadapter;

import com.dorsatia.vntaxi.models.Response.TourFixedModal;
import com.dorsatia.vntaxi.ui.adapter.adapter.ItemClickCallback;

public interface FixedRouteCallback extends ItemClickCallback<TourFixedModal> {
    void onRequest(TourFixedModal model);

}
