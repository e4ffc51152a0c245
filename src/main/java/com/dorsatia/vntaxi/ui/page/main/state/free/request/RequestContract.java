/*
 * Declares the two sides of the ride-request screen: a view that renders the chosen service,
 * pickup and drop-off addresses, promo code and payment card, and a presenter that receives new
 * pickup and drop-off addresses after the user edits them.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.request;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.models.service.ItemServiceType;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;

public interface RequestContract {

    interface View extends BaseView{

        void onServiceUpdate(ItemServiceType item);

        void updateDropoutView(Address address);

        void updatePickupView(Address address);

        void updatePromoView(ItemPromoData data);

        void updatePaymentMethod(ListTokenizationResponse.Card card, boolean canPayMethodLoaded);
    }

    interface Presenter {

        void setPickUpAddress(Address address);

        void setDropOutAddress(Address address);

    }
}
