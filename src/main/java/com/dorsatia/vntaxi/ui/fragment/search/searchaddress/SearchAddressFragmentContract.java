/*
 * Declares the calls the search presenter makes on its view: the loading state, the debounced
 * text, the prediction location and the picked address; the presenter side declares nothing.
 */
package com.dorsatia.vntaxi.ui.fragment.search.searchaddress;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.models.Address;

public interface SearchAddressFragmentContract {
    interface  View extends BaseView{
        void setPredicLocation(LatLng latLng);
        void textUpdated(String text);
        void completeSearch();
        void beginSearch();
        void returnResult(Address address);
    }
    interface Presenter{
    }
}
