/*
 * Shows a trip while it is being served: a map with the driver and drop-off markers, the service
 * name, final fee, destination and payment method, plus the fee confirmation dialogs. The map is
 * created in onViewCreated. Once it is ready, the presenter loads the trip detail and calls back
 * bindData, which fills the text fields, places the markers and fits the camera. Presenter polls
 * move the driver marker through updateDriverPos and open the price dialog through
 * showConfirmationFee. Accepting there opens a pay confirmation whose confirm, like reject, is
 * passed back to the presenter.
 */
package com.dorsatia.vntaxi.ui.fragment.tripstate.serving;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.StateBaseFragment;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.models.Message.DataInTrip;
import com.dorsatia.vntaxi.models.taximanager.Taxi;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.ui.activity.payment.payconfirm.PayConfirmingDialog;
import com.dorsatia.vntaxi.ui.activity.payment.payconfirm.pricecomfirmation.PriceConfirmationDialog;
import com.dorsatia.vntaxi.ui.activity.tripstate.tripdetail.TripDetailActivity;
import com.dorsatia.vntaxi.utils.Utils;

public class StatusServingFragment extends StateBaseFragment<ServingStatePresenter> implements OnMapReadyCallback, ServingStateContract.View {

    public static final String TAG = "StatusServingFragment()";

    /**
     * Argument key; ServingStatePresenter.initialize reads the DataInTrip under this same literal.
     */
    private static final String TAG_DATA = "Data around";
    /**
     * Identifies the trip detail screen's result in onActivityResult.
     */
    private static final int DETAIL_OF_TRIP_REQUEST_CODE = 101;
    @BindView(R.id.txt_destination_address)
    TextView _txtDestinationAddress;
    @BindView(R.id.txtServiceName)
    TextView txtServiceName;
    @BindView(R.id.txtPaymentMethod)
    TextView txtPaymentMethod;
    @BindView(R.id.txtFinalFee)
    TextView txtFinalFee;

    private GoogleMap mGoogleMap;
    /**
     * Starts true and is set false by any camera move; see onMapReady.
     */
    public boolean target_taxi = true;
    /**
     * Drop-off marker, replaced on each addDropOutPicker call.
     */
    Marker markerDestination;
    /**
     * Driver marker, created once the vehicle-type icon has loaded.
     */
    Taxi driverMarker;

    private Handler cameraHandle;
    private Runnable cameraRunnable;
    /**
     * Once true, later camera failures no longer schedule retries.
     */
    private boolean movingCameraSuccess = false;

    public static StatusServingFragment newInstance(DataInTrip dataInTrip) {
        StatusServingFragment fragment = new StatusServingFragment();

        //Bundle
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAG_DATA, dataInTrip);
        fragment.setArguments(bundle);

        //return fragment
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_serving_state;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    public void initializePresenter() {
        presenter = new ServingStatePresenter(getActivity());
        presenter.setView(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map lives in the child fragment manager inside R.id.map. getMapAsync leads to
        // onMapReady, which starts the first detail fetch, so bindData can rely on mGoogleMap.
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        final SupportMapFragment mSupportMapFragment = new SupportMapFragment();
        ft.replace(R.id.map, mSupportMapFragment);
        mSupportMapFragment.getMapAsync(this);
        ft.commit();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts polling when the screen returns; each call replaces any poll already running.
        presenter.fetchStatusOfTrip();
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        confirmMap(googleMap);
        mGoogleMap.setOnCameraMoveListener(() ->target_taxi = false);
        presenter.onMapReady();
    }

    private void confirmMap(GoogleMap googleMap) {
        // Padding is derived from the screen height: at 1800 px, one ninth is 200, giving 50 left
        // and right, 200 on top and 600 at the bottom, so bounds fitted by cameraDefaultMoving sit
        // in a band shifted upward.
        int w  = getContext().getResources().getDisplayMetrics().heightPixels;
        int screem_height = w / 9;
        googleMap.setPadding(screem_height/4,
                screem_height,
                screem_height/4,
                screem_height*3);
    }

    private void addDropOutPicker() {
        // Removing the old marker first stops repeated bindData calls from stacking drop-off
        // markers; without a drop-off position, no marker is shown.
        if (markerDestination != null) {
            markerDestination.remove();
            markerDestination = null;
        }
        if (presenter.getData().getDropOutPos()==null)
            return;

        // The centered anchor puts the icon's middle on the drop-off point.
        MarkerOptions optionsDestiny = new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_to_marker))
                .position(presenter.getData().getDropOutPos());
        markerDestination = mGoogleMap.addMarker(optionsDestiny);
    }

    @OnClick(R.id.btnDetail)
    public void onDetailClick(View view) {
        openTripDetailActivity();
    }

    private void openTripDetailActivity() {
        Intent intent = new Intent(getActivity(), TripDetailActivity.class);
        // Passes the id, the backend flag as 1 or 0, and the current detail; a RESULT_OK return
        // triggers a detail refetch in onActivityResult.
        intent.putExtra("ARG_REQUEST_ID", presenter.getRequestId());
        intent.putExtra("ARG_SYS_TOT", presenter.isTotSys() ? 1 : 0);
        intent.putExtra("ARG_DATA", presenter.getData());
        startActivityForResult(intent, DETAIL_OF_TRIP_REQUEST_CODE);
    }
    @Override
    public void bindData(DetailOfTripData mData, int isTotSys) {
        txtServiceName.setText(mData.getTypeName());
        // The final fee is shown only when the detail's appCalculate is 1.
        if (mData.getAppCalculate() == 1) {
            txtFinalFee.setText(mData.getMoneyFinalText());
            txtFinalFee.setVisibility(View.VISIBLE);
        } else
            txtFinalFee.setVisibility(View.GONE);

        if (TextUtils.isEmpty(mData.getAddressEnd())) {
            _txtDestinationAddress.setVisibility(View.GONE);
        } else {
            _txtDestinationAddress.setText(mData.getAddressEnd());
            _txtDestinationAddress.setVisibility(View.VISIBLE);
        }

        // The payment method row follows the app-wide tokenization setting, not the trip; its
        // start icon comes from the method id and card type.
        if (!App.get().getAppConfig().getTokenizationPayment().getShowEnabled()) {
            txtPaymentMethod.setVisibility(View.GONE);
        } else {
            txtPaymentMethod.setText(mData.getPaymentMethodName());
            int drawableStart = ListTokenizationResponse.Card.getTitleIcon(mData.getPaymentMethodId(), mData.getCardType());
            txtPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(drawableStart, 0, 0, 0);
        }

        // Runs on every fetched detail, so the markers and the camera are refreshed each time,
        // with the camera moved without animation.
        createDriverMaker(mData);
        addDropOutPicker();
        cameraDefaultMoving(false);
    }

    private void createDriverMaker(DetailOfTripData mData) {
        // The icon loads asynchronously, so the first call only requests it and the marker appears
        // when the bitmap arrives; later calls move the existing marker.
        if (driverMarker == null) {

            presenter.getData().getTypeIcon(getContext())
                    .doOnNext(bitmap -> driverMarker = new Taxi("Driver", bitmap, mData.getDriverPos(), mGoogleMap))
                    .subscribe();
        }
        else
            driverMarker.moveToPosition(mGoogleMap, mData.getDriverPos());
    }

    @Override
    public void updateDriverPos(LatLng latLng) {
        // Same creation path as createDriverMaker, for polls that arrive before any marker exists;
        // the presenter calls this only with a non-null position.
        if (driverMarker == null)
            presenter.getData().getTypeIcon(getContext())
                    .doOnNext(bitmap -> driverMarker = new Taxi("", bitmap, latLng, mGoogleMap))
                    .subscribe();
        else
            driverMarker.moveToPosition(mGoogleMap, latLng);

        Log.d(TAG, "updateDriverPos: " + latLng.toString());
    }

    @Override
    public void showConfirmationFee(DetailOfTripData data) {
        // close trip status dialog, when show Dialog confirm dialog
        DialogFragment statusTripDialog = (DialogFragment) getFragmentManager().findFragmentByTag("TAG_DLG_TRIP_NOTI");
        if (statusTripDialog != null)
            statusTripDialog.dismiss();

        // The tag check stops repeated polls from stacking a second fee dialog; showNow adds it at
        // once, so a second answer in the same pass of the main thread finds it.
        if (getChildFragmentManager().findFragmentByTag("PriceConfirmationDialog") != null) return;

        PriceConfirmationDialog.newInstance(data)
            .callback(new PriceConfirmationDialog.PriceConfirmationListener() {
                @Override
                public void onReject() {
                    presenter.onReject();
                }

                @Override
                public void onAccept() {
                    // Accept does not pay yet: it opens a second confirmation, and only that
                    // dialog's confirm reaches presenter.onAccept.
                    openConfirmPass();
                }
            })
            .showNow(getChildFragmentManager(), "PriceConfirmationDialog");
    }

    @Override
    public void showWaitingPayment() {
        showProgressView(getString(R.string.message_waiting));
    }

    @Override
    public void hideWaitingPayment() {
        hideProgressView();
    }

    @Override
    public void closePayConfirmationView() {
        // Only the price dialog is looked up and dismissed here.
        DialogFragment dialog = (DialogFragment) getChildFragmentManager()
                .findFragmentByTag("PriceConfirmationDialog");
        if (dialog != null)
            dialog.dismiss();
    }

    private void openConfirmPass() {
        // Skips when one is already attached; show commits its transaction asynchronously, unlike
        // showNow in showConfirmationFee.
        if (getChildFragmentManager().findFragmentByTag("PayConfirmingDialog") != null) return;

        // The empty first argument and the final money amount are passed as they stand; the
        // confirm listener ignores its argument.
        PayConfirmingDialog.newInstance("", presenter.getData().getMoneyFinal())
                .setConfirmListener(requestId -> presenter.onAccept())
                .show(getChildFragmentManager(), "PayConfirmingDialog");
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case DETAIL_OF_TRIP_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Subscribing is enough, because fetchTripDetail's own doOnNext stores and
                    // rebinds the refreshed detail.
                    presenter.fetchTripDetail().subscribe();
                }
                break;
        }
    }

    public GoogleMap getGoogleMap() {
        return mGoogleMap;
    }

    @OnClick(R.id.btnGps)
    public void onGpsClick(View view) {
        // A user request refits the camera with animation.
        cameraDefaultMoving(true);
    }

    private void cameraDefaultMoving(boolean animation) {
        Log.d("cameraDefaultMoving", "cameraDefaultMoving");
        try {
            if (mGoogleMap != null && presenter.getData()!=null) {
                // The bounds cover the driver and the drop-off with 40 dp padding. With one point,
                // the camera centers on it; with none, build() throws IllegalStateException, which
                // lands in the catch below.
                final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                if (presenter.getDriverPos()!=null) {
                    builder.include(presenter.getDriverPos());
                }
                if (presenter.getData().getDropOutPos() != null)
                    builder.include(presenter.getData().getDropOutPos());
                final LatLngBounds bounds = builder.build();

                if (animation)
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, Utils.dpToPx(getContext(), 40)));
                else
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, Utils.dpToPx(getContext(), 40)));
            }
            movingCameraSuccess = true;
        }
        catch (Exception e) {
            // Failures retry every 5000 ms until one move succeeds, reusing the same runnable;
            // after a success, errors are ignored.
            if (movingCameraSuccess)
                return;

            // retry later until the map can be positioned once
            if (cameraHandle == null) {
                cameraHandle = new Handler();
                cameraRunnable = new Runnable() {
                    @Override
                    public void run() {
                        cameraDefaultMoving(false);
                    }
                };
            }
            cameraHandle.postDelayed(cameraRunnable, 5000);
        }
    }

    @Override
    public void onDetach() {
        // Drops a pending camera retry so it cannot run after the fragment detaches.
        if (cameraHandle != null && cameraRunnable != null)
            cameraHandle.removeCallbacks(cameraRunnable);
        super.onDetach();
    }
}
