/*
 * Declares the callbacks FindLocationPresenter uses to drive the map screen: camera moves, adding
 * and removing markers, showing the nearest point, progress, accept-button state and the address
 * title. The Presenter interface declares no methods.
 */
package com.dorsatia.vntaxi.ui.fragment.search.find_location;

import com.google.android.gms.maps.model.LatLng;
import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.network.Service.vnmap.response.SuggestingPointResponse.AroundPoint;

public interface FindLocationContract {


     interface View extends BaseView {

         void moveCurrentPosition(LatLng location);

         void addPoints2Map(AroundPoint arounds);

         void hideIcon(AroundPoint arounds);

         /**
          * Receives the point closest to the map center among the latest results.
          */
         void updateNearlyPoint(AroundPoint nearlyPoint);

         void generateLocation();

         void onShowFetchProgress();

         void onHideFetchProgress();

         void setEnableAcceptingButton(boolean b);

         void setTitleAddress(String address);
     }

     interface Presenter {

     }
}
