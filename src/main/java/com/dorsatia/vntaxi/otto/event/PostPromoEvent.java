/*
 * Immutable bus event that pairs one promo item with an action, either USE or DELETE.
 */
package com.dorsatia.vntaxi.otto.event;

import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;

public class PostPromoEvent {

    public enum Action {USE, DELETE}

    public final Action action;
    public final ItemPromoData promo;

    public PostPromoEvent(Action action, ItemPromoData promo) {
        this.action = action;
        this.promo = promo;
    }
}
