/*
 * Map screen where the user pans to a spot and returns the chosen address to the caller as an
 * activity result. The activity implements FindLocationContract.View for FindLocationPresenter.
 * setupMapFragment loads the map asynchronously, and onMapReady installs the camera and marker
 * listeners and can center on ARG_NEARLY_LOCATION. Each camera idle after a user gesture, and the
 * first idle, asks the presenter to reverse-geocode the center and to fetch suggested points
 * around it. The presenter calls back to add or remove markers, move the camera to the nearest
 * point, show progress and turn the accept button on or off. Marker tags hold point ids, which
 * link each marker to the presenter's list of points.
 */
package com.dorsatia.vntaxi.ui.fragment.search.find_location;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseActivity;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.network.Service.vnmap.response.SuggestingPointResponse.AroundPoint;

import java.util.ArrayList;

public class FindLocationActivity extends BaseActivity<FindLocationPresenter> implements FindLocationContract.View,
        OnMapReadyCallback,GoogleMap.OnCameraIdleListener,GoogleMap.OnCameraMoveStartedListener {

    private static final String TAG = "FindLocationActivity";

    /**
     * Points to the same object as the base class's presenter field, kept here with its concrete
     * type.
     */
    private FindLocationPresenter mPresenter;
    private GoogleMap mMap;
    /**
     * Gray marker for the last dragged position. moveCurrentPosition and showLastPosUserDrag
     * remove it and set it to null.
     */
    private Marker mOldMarker;

    @BindView(R.id.pb_fetch_suggest_point)
    ProgressBar pbFetchSuggestPoint;
    @BindView(R.id.txt_address)
    TextView _txtAddress;
    @BindView(R.id.btn_accept)
    Button btnAccept;

    /**
     * Starts true. onCameraMoveStarted sets it from the move reason, and onCameraIdle fetches only
     * while it is true or on the first idle.
     */
    private boolean isUserInteract = true;
    /**
     * Lets the first idle after the map loads fetch even when that camera move was not a user
     * gesture.
     */
    private boolean isFirstFetching = true;
    /**
     * Every marker added by addPoints2Map, searched by tag in hideIcon. Removing a marker from the
     * map does not take it out of this list.
     */
    ArrayList<Marker> markerManager = new ArrayList<>();

    @Override
    protected void onViewCreated() {
        setupMapFragment();
        // The starting intent must carry an extras bundle; otherwise getExtras() returns null and
        // this line throws.
        String address = getIntent().getExtras().getString("ARG_ADDRESS");
        _txtAddress.setText(address);
    }

    @Override
    protected int layout() {
        return R.layout.activity_getlocation;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setupMapFragment() {
        SupportMapFragment fm = new SupportMapFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.map_fragment,fm).commit();
        // mMap stays null until onMapReady is called with the loaded map.
        fm.getMapAsync(this);
    }

    @Override
    protected void initializePresenter(Bundle intent) {
        // Assigns the base class field and the typed field together, before the presenter is
        // initialized with the intent extras.
        super.mPresenter = mPresenter = new FindLocationPresenter(this);
        mPresenter.setView(this);
        mPresenter.initialize(intent);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            setupMap(googleMap);
            LatLng nearlyLocation = getIntent().getExtras().getParcelable("ARG_NEARLY_LOCATION");
            if (nearlyLocation!=null) {
                // Goes through the presenter, which calls back moveCurrentPosition on this view.
                mPresenter.cameraMove(nearlyLocation);
            }
            // Runs after setupMap, so it replaces the false value set in setupMyLocation.
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        }
    }

    private void setupMap(GoogleMap gmap){
        mMap = gmap;
        mMap.setOnCameraIdleListener(this);
        mMap.setOnCameraMoveStartedListener(this);
        onTouchMarkerLocation();
        setupMyLocation();
    }

    private void onTouchMarkerLocation(){
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The tag is the point id set in addPoints2Map. Returning false keeps the map's
                // default marker-click behaviour.
                String id = (String) marker.getTag();
                AroundPoint aroundPoint = mPresenter.getAroundLocationId(id);
                if(aroundPoint!=null) {
                    setTitleAddress(aroundPoint.getAddress());
                }
                return false;
            }
        });
    }

    private void setupMyLocation() {

        // If neither location permission is granted, the my-location layer stays off. This method
        // does not request permissions.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    @Override
    public void moveCurrentPosition(LatLng mLocation) {
        if (mMap.getCameraPosition() != null) {
            float zoom = mMap.getCameraPosition().zoom;
            // The camera zoom is raised to at least 15. Example: zoom 12 becomes 15, while zoom 17
            // stays 17.
            if (mMap.getCameraPosition().zoom < 15) {
                zoom = 15f;
            }
            if (mLocation != null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLocation, zoom));
                // The gray drag marker is removed only when a location was actually given.
                if (mOldMarker != null) {
                    mOldMarker.remove();
                    mOldMarker = null;
                }
            }
        }
    }

    @Override
    public void addPoints2Map(AroundPoint arounds) {
        // Marker work is posted to the UI thread, where Google Map objects must be used.
        runOnUiThread(() -> {
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_point_in_map_24dp))
                    .anchor(0.5f,0.5f)
                    .position(arounds.getLocation());
            Marker marker = mMap.addMarker(markerOptions);
            // The tag is the id that hideIcon and getAroundLocationId later match against.
            marker.setTag(arounds.getId());
            markerManager.add(marker);
            Log.d(TAG, "add2Map: "+ arounds.getLocation().toString());
        });
    }

    @Override
    public void hideIcon(AroundPoint arounds) {
        runOnUiThread(() -> {
            for (Marker marker:
                 markerManager) {
                String id = (String) marker.getTag();
                // Markers are matched by point id. A marker without a tag is skipped.
                if(id!=null && id.equals(arounds.getId())){
                    marker.remove();
                }
            }
        });
    }

    @Override
    public void updateNearlyPoint(AroundPoint nearlyPoint) {
        if(nearlyPoint!=null) {
            // animateCamera starts a non-gesture camera move, so onCameraMoveStarted clears
            // isUserInteract and the idle that follows does not fetch again.
            mMap.animateCamera(CameraUpdateFactory.newLatLng(nearlyPoint.getLocation()));
            _txtAddress.setText(nearlyPoint.getAddress());
            btnAccept.setEnabled(true);
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View v){
        finish();
    }

    @OnClick(R.id.btn_accept)
    public void onAcceptClick(View view){
            if(!TextUtils.isEmpty(_txtAddress.getText().toString().trim())){
                // name[0] is the text before the first comma, or the whole text if there is no
                // comma. Example: "12 Main St, District 1" gives "12 Main St".
                String[] name = _txtAddress.getText().toString().split(",");
                Intent intent = new Intent();
                intent.putExtra("address",
                        new Address(mMap.getCameraPosition().target,name[0],_txtAddress.getText().toString()));
                setResult(RESULT_OK,intent);
                finish();
            }else{
                Toast.makeText(this, getString(R.string.message_set_address), Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public void onCameraMoveStarted(int i) {
        // 1 is GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE. A drag turns off the accept
        // button until geocoding succeeds and turns it back on.
        if(i==1){
            isUserInteract = true;
            btnAccept.setEnabled(false);
        }else{
            isUserInteract = false;
        }
    }

    @Override
    public void onCameraIdle() {
            // Geocoding of the center is requested first. fetchLocationAround may then skip
            // fetching points if the center barely moved.
            if (isUserInteract || isFirstFetching) {
                isFirstFetching = false;
                LatLng mPointCenter = mMap.getCameraPosition().target;
                generateLocation();
                mPresenter.fetchLocationAround(mPointCenter);
            }
    }



    /**
     * Shows the gray marker at the given location while the presenter holds a dragged position,
     * and removes it when the presenter holds none.
     */
    private void showLastPosUserDrag(LatLng location){
        if(mPresenter.getIdleDraggedPosition()!=null){
            if(mOldMarker==null) {
                mOldMarker = mMap.addMarker(new MarkerOptions()
                        .anchor(0.5f,0.5f)
                        .icon(BitmapDescriptorFactory.fromResource((R.drawable.ic_point_in_map_gray_14dp)))
                        .position(location));
            }else{
                mOldMarker.setPosition(location);
            }
        }else{
            if(mOldMarker!=null) {
                mOldMarker.remove();
                mOldMarker = null;
            }
        }
    }

    @Override
    public void generateLocation() {
        // Called from onCameraIdle and by the presenter when it skips a point fetch. The geocoded
        // result comes back through setTitleAddress.
        mPresenter.fetchCenterAddress(mMap.getCameraPosition().target);
    }

    @Override
    public void onShowFetchProgress() {
        pbFetchSuggestPoint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideFetchProgress() {
        pbFetchSuggestPoint.setVisibility(View.GONE);
    }

    @Override
    public void setEnableAcceptingButton(boolean isEnable) {
        // The presenter turns this on when geocoding succeeds and off when it fails.
        btnAccept.setEnabled(isEnable);
    }

    @Override
    public void setTitleAddress(String address) {
        _txtAddress.setText(address);
    }

}
