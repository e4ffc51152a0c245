/*
 * Holds the suggested-point state behind the find-location map. On each camera idle it decides
 * whether the center moved far enough to fetch again, requests points around the center, replaces
 * the previous points on the view and picks the one nearest the center. It also reverse-geocodes a
 * location for the address title and the accept button. mPoints mirrors the markers on the view,
 * so they can be hidden on the next result and found when a marker is tapped. Network
 * subscriptions go into the base class's composite disposable.
 */
package com.dorsatia.vntaxi.ui.fragment.search.find_location;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.dorsatia.vntaxi.core.BasePresenter;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.network.Service.vnmap.VnMapApiService;
import com.dorsatia.vntaxi.network.Service.vnmap.response.SuggestingPointResponse.AroundPoint;
import com.dorsatia.vntaxi.utils.MapUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class FindLocationPresenter extends BasePresenter<FindLocationContract.View> {

    /**
     * The last idle center. null means the next fetchLocationAround call always fetches.
     */
    private LatLng idleDraggedPosition;

    private LatLng pointMapCenter;
    ArrayList<AroundPoint> mPoints = new ArrayList<>();
    private Disposable pointAroundDisposable;

    FindLocationPresenter(Context context) {
        super(context);
        MainApp.component().inject(this);
    }

    public LatLng getIdleDraggedPosition() {
        return idleDraggedPosition;
    }

    @Override
    protected void initialize(Bundle intent) {
        LatLng mNearlyLocation = intent.getParcelable("ARG_NEARLY_LOCATION");
    }

    void cameraMove(LatLng l) {
        getView().moveCurrentPosition(l);
    }

    public void fetchLocationAround(LatLng location) {
        // If the center stayed inside the bounds around the previous idle center, no points are
        // fetched. The stored position is reset so the next idle always fetches, and the view is
        // asked to geocode again.
        if (isUserUseOwnLocation(location))
        {
            idleDraggedPosition = null;
            getView().generateLocation();
            return;
        }
        // The center is saved before the request so nearlyPoint measures distances from this
        // position.
        updatePointMapCenter(location);
        // Disposes any request still in flight, so an older response cannot replace the points
        // from a newer one.
        if(pointAroundDisposable!=null&&!pointAroundDisposable.isDisposed()) pointAroundDisposable.dispose();
        getView().onShowFetchProgress();
        pointAroundDisposable = new VnMapApiService().fetchSuggestingPointAround(location)
                .doOnSuccess(response -> {
                    updateSuggestPoint(response);
                })
                .doFinally(()->{
                    getView().onHideFetchProgress();
                })
                .subscribe();
        getCompositeDisposable().add(pointAroundDisposable);
    }

    // True when the new idle position lies within the bounds around the previous one
    private boolean isUserUseOwnLocation(LatLng location){
        // Both branches store location as the new idle position. On the first call nothing is
        // stored yet, so it stores the location and returns false.
        if(idleDraggedPosition!=null){
            LatLng oldLocation = idleDraggedPosition;
            idleDraggedPosition = location;
            LatLngBounds latLngBounds = MapUtils.boundOfCenter(oldLocation,10);
                return latLngBounds.contains(location);
        }
        idleDraggedPosition = location;
        return false;
    }



    private void updateSuggestPoint(ArrayList<AroundPoint> response) {
        // Markers for the old points are hidden before the list is cleared, while their ids are
        // still known.
        for (AroundPoint a:
                mPoints) {
            getView().hideIcon(a);
        }
        mPoints.clear();
        for (AroundPoint a:
                response) {
            getView().addPoints2Map(a);
            mPoints.add(a);
        }
        AroundPoint nearest = nearlyPoint(mPoints);
        // With an empty response nearest is null, so the view is not updated.
        if(response.size()>0) {
            getView().updateNearlyPoint(nearest);
        }
    }

    private AroundPoint nearlyPoint(ArrayList<AroundPoint> points){
        // Linear scan from the saved map center. A later point wins a tie because only a strictly
        // greater distance is skipped. Example: distances 30, 20 and 20 pick the third point.
        if(points==null||points.size()==0) return null;
        if(points.size()==1) return points.get(0);
        AroundPoint nearlyPoint = points.get(0);
        double nearly = MapUtils.DistanceInMeter(
                        pointMapCenter.latitude,
                        pointMapCenter.longitude,
                        nearlyPoint.getLocation().latitude,
                        nearlyPoint.getLocation().longitude);
        for (int i=1;i<points.size();i++){
            double distance = MapUtils.DistanceInMeter(
                    pointMapCenter.latitude,
                    pointMapCenter.longitude,
                    points.get(i).getLocation().latitude,
                    points.get(i).getLocation().longitude);
            if(distance > nearly){
                continue;
            }else{
                nearlyPoint = points.get(i);
                nearly = distance;
            }
        }
        return nearlyPoint;
    }

    public void updatePointMapCenter(LatLng latLng) {
        pointMapCenter = latLng;
    }

    public void fetchCenterAddress(LatLng location) {
        // On success it sets the title and turns on the accept button; on error it turns the
        // button off.
        getCompositeDisposable().add(new VnMapApiService().geocoding(location)
                .doOnSuccess(address -> {
                    getView().setTitleAddress(address);
                    getView().setEnableAcceptingButton(true);
                })
                .doOnError(error -> {
                    getView().setEnableAcceptingButton(false);
                })
                .subscribe());
    }

    public AroundPoint getAroundLocationId(String id) {
        // Linear search by id. It returns null when id is null or no point matches.
        if(mPoints!=null && id!=null){
            for (AroundPoint a:
                    mPoints) {
                if(a.getId().equals(id)) return a;
            }
        }
        return null;
    }
}
