/*
 * Drives the passenger's screen for a trip a driver has accepted, showing driver details, a map
 * with a pickup pin and a moving driver car, and call, chat, detail and cancel actions. An
 * AcceptedStatePresenter is created in initializePresenter and linked back to this fragment, which
 * it reaches through the AcceptedStateContract.View methods such as bindData, updateDriverLocation
 * and updateTimeArrived. When the view is created, a map child fragment is added, and its async
 * callback stores the map, pads it and tells the presenter the map is ready. Map work (pickup
 * marker, driver marker, camera framing) checks for a null map or missing positions, and camera
 * framing that fails is retried through a shared handler until the fragment is destroyed.
 * Cancelling, whether started here or from the trip detail screen, always goes through the
 * cancel-reason screen before presenter.cancelTrip runs.
 */
package com.dorsatia.vntaxi.ui.fragment.tripstate.accepted;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.squareup.picasso.Picasso;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.StateBaseFragment;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Message.DataInTrip;
import com.dorsatia.vntaxi.models.taximanager.Taxi;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.services.call.bwf.BWFModule;
import com.dorsatia.vntaxi.ui.activity.cancelreason.ReasonCancelTripActivity;
import com.dorsatia.vntaxi.ui.activity.chatbox.ChatBoxActivity;
import com.dorsatia.vntaxi.ui.activity.tripstate.tripdetail.TripDetailActivity;
import com.dorsatia.vntaxi.ui.dialog.PhotoViewerDialog;
import com.dorsatia.vntaxi.ui.dialog.drivervaccine.DriverVaccineDialog;
import com.dorsatia.vntaxi.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class StatusOneFragment extends StateBaseFragment<AcceptedStatePresenter> implements OnMapReadyCallback, AcceptedStateContract.View {

    /**
     * Argument key for the DataInTrip parcelable that newInstance stores in the fragment's
     * arguments.
     */
    public static final String DATA = "StatusOneFragment.DATA";
    /**
     * The two request codes differ so onActivityResult can tell a cancel-reason result from a
     * trip-detail result.
     */
    private static final int REASON_CANCEL_REQUEST_CODE = 1;
    private static final int REQUEST_CODE_DETAIL_ACTIVITY = 1001;

    @BindView(R.id.txtPickupAddress)
    TextView txtPickupAddress;

    @BindView(R.id.txt_name_driver)
    TextView _txtNameDriver;
    @BindView(R.id.txt_serial_vehicle)
    TextView _txtSerialVehicle;
    @BindView(R.id.txt_time_lasted)
    TextView _txtTimeLasted;
    @BindView(R.id.iv_avatar_driver)
    CircleImageView _ivAvatarDriver;

    @BindView(R.id.view_call_select_type)
    View viewCallSelectType;
    @BindView(R.id.wrapChatting)
    View wrapChatting;

    @BindView(R.id.txtTripMessage)
    TextView txtTripMessage;
    /**
     * Null until onMapReady runs; every map use first checks it so early presenter callbacks do
     * nothing instead of failing.
     */
    private GoogleMap mGoogleMap;
    /**
     * The handler and runnable are created on the first failed camera move and reused for every
     * retry; onDestroy removes any pending retry.
     */
    private Handler cameraMoveHandler;
    private Runnable cameraMoveRunnable;
    /**
     * Added once by setMyLocation and removed and nulled in onDestroyView, so a recreated view
     * adds a fresh pin on the new map.
     */
    private Marker pickMarker;

    /**
     * Stays null until the driver icon has loaded; while the load runs, driverIconLoading is true
     * so later updates do not start a second load.
     */
    private Taxi driverTaxi;
    private boolean driverIconLoading;

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered while the fragment is being created, not from a click.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            String callerId;
            // TextUtils.isEmpty treats both null and "" as missing, so the app-wide province id is
            // the fallback for either.
            if (TextUtils.isEmpty(presenter.getData().getProvinceId())) {
                callerId = MainApp.get().getProvinceId();
            } else {
                callerId = presenter.getData().getProvinceId();
            }
            BWFModule.startWithIdentify(getActivity()).callToIdentify(getActivity(), presenter.getData().getDriverId(),
                    presenter.getData().getDriverName(), presenter.getRequestId(), callerId);
            // The chooser is hidden only when permission is granted; on denial nothing happens and
            // the chooser stays open.
            setCallViewVisible(View.GONE);
        }
    });

    public static StatusOneFragment newInstance(DataInTrip data) {
        Bundle args = new Bundle();
        args.putParcelable(DATA, data);
        StatusOneFragment fragment = new StatusOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_one_state;
    }

    @Override
    public void initializePresenter() {
        presenter = new AcceptedStatePresenter(getContext());
        presenter.setView(this);
    }

    /**
     * The isAdded check keeps getActivity from being null when the fragment has been detached.
     */
    private void playVibrator() {
        if (isAdded()) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
        }
    }

    @Override
    protected void onViewCreated() {
        setupMap();
    }

    /**
     * getMapAsync is registered before the commit, and onMapReady arrives later once the map
     * exists. The vibration runs on every view creation.
     */
    private void setupMap() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        SupportMapFragment supportMapFragment = new SupportMapFragment();
        supportMapFragment.getMapAsync(this);
        fragmentTransaction.replace(R.id.map, supportMapFragment);
        fragmentTransaction.commit();
        playVibrator();
    }

    /**
     * A RESULT_OK from this screen comes back to onActivityResult as REASON_CANCEL_REQUEST_CODE
     * and triggers presenter.cancelTrip.
     */
    public void onCancelRequest() {
        Intent intent = new Intent(getActivity(), ReasonCancelTripActivity.class);
        intent.putExtra("ARG_OPTION", false);
        intent.putExtra("ARG_REQUEST_ID", presenter.getRequestId());
        startActivityForResult(intent, REASON_CANCEL_REQUEST_CODE);
    }

    @OnClick(R.id.btn_call_driver)
    public void onCallDriver(View view) {
        // Only the value 1 offers the in-app versus phone chooser; any other value dials the
        // driver's phone directly.
        if (presenter.getData().getEnableFreeCall() == 1) {
            setCallViewVisible(View.VISIBLE);
        } else {
            Utils.callPhone(getActivity(), presenter.getData().getPhone());
        }
    }

    @OnClick(R.id.view_call_select_type)
    public void onViewCallDismissClick(View view) {
        setCallViewVisible(View.GONE);
    }

    @OnClick(R.id.txt_app_call)
    public void onAppCallClick(View view) {
        requestPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * For VISIBLE, alpha is set to 0 and the view is shown before fading to 1; for GONE, it fades
     * to 0 and is hidden only when the animation ends. Each call replaces the listener on the
     * view's single animator, so the last requested visibility wins.
     */
    private void setCallViewVisible(int visible) {
        if (visible == View.VISIBLE) {
            viewCallSelectType.setAlpha(0f);
            viewCallSelectType.setVisibility(visible);
        }
        viewCallSelectType.animate().alpha(visible == View.GONE ? 0f : 1f).setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        viewCallSelectType.setVisibility(visible);
                    }
                });
    }

    @OnClick(R.id.txt_phone_call)
    public void onPhoneCallClick(View view) {
        Utils.callPhone(getActivity(), presenter.getData().getPhone());
        // Hidden at once without the fade, because the phone dialer is about to take over the
        // screen.
        viewCallSelectType.setVisibility(View.GONE);
    }

    @Override
    public void onMapReady(GoogleMap mGoogleMap) {
        this.mGoogleMap = mGoogleMap;
        onMapConfig(mGoogleMap);
        presenter.onMapReady();
    }

    /**
     * Example: heightPixels 1800 gives height 200 and padding 50, so the map is padded 50 left and
     * right, 200 on top and 600 on the bottom, which keeps fitted markers in the upper part of the
     * map.
     */
    private void onMapConfig(GoogleMap mMap) {
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        height = height / 9;
        int padding = height / 4;
        mMap.setPadding(padding, height, padding, height * 3);
    }

    /**
     * Places the pickup pin only once, at the client position, anchored at its bottom centre so
     * the pin tip sits on the point; later calls never move it.
     */
    public void setMyLocation() {

        try {
            DetailOfTripData data = presenter.getData();
            if (mGoogleMap != null && data != null && data.getClientPos() != null) {

                if (pickMarker == null) {
                    pickMarker = mGoogleMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 1.0f)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_from_marker))
                            .snippet(getString(R.string.title_passenger))
                            .position(data.getClientPos()));
                }
            }
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.btnGps)
    public void onGpsClick(View v) {
        cameraMoveDefault();
    }

    /**
     * Frames whichever of the driver and client positions are known, with 20 dp of padding.
     * LatLngBounds.Builder.build throws when no point was included, and newLatLngBounds throws
     * before the map has been laid out; both cases go to the catch.
     */
    private void cameraMoveDefault() {
        try {
            if (mGoogleMap != null && presenter.getData() != null) {

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                if (presenter.getDriverPos() != null) {
                    builder.include(presenter.getDriverPos());
                }
                if (presenter.getData().getClientPos() != null) {
                    builder.include(presenter.getData().getClientPos());
                }
                LatLngBounds bounds = builder.build();
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, Utils.dpToPx(getContext(), 20)));
            }
        } catch (Exception e) {
            // Retry later, e.g. when the map has no size yet or no position is known
            if (cameraMoveHandler == null) {
                cameraMoveHandler = new Handler();
            }
            if (cameraMoveRunnable == null) {
                cameraMoveRunnable = this::cameraMoveDefault;
            }
            cameraMoveHandler.postDelayed(cameraMoveRunnable, 5000);
        }
    }

    @OnClick(R.id.iv_avatar_driver)
    public void onDriverAvatarView(View v) {
        // The photo viewer opens only for a non-empty avatar URL; otherwise tapping the avatar
        // does nothing.
        if (!TextUtils.isEmpty(presenter.getData().getAvatar())) {
            PhotoViewerDialog.newInstance(presenter.getData().getAvatar())
                    .show(getChildFragmentManager(), "PHOTO_VIEW");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the detail screen does not cancel directly; it opens the cancel-reason
        // screen, so both paths share one confirmation flow.
        if (requestCode == REASON_CANCEL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            presenter.cancelTrip();
        } else if (requestCode == REQUEST_CODE_DETAIL_ACTIVITY && resultCode == Activity.RESULT_OK) {
            onCancelRequest();
        }
    }

    @OnClick(R.id.detailTxt)
    public void onDetailClick(View v) {
        Intent intent = new Intent(getActivity(), TripDetailActivity.class);
        intent.putExtra("ARG_DATA", presenter.getData());
        // The detail screen is started with this action, and an OK result from it starts the
        // cancel flow in onActivityResult.
        intent.setAction("HAS_CANCEL_FEATURE");
        startActivityForResult(intent, REQUEST_CODE_DETAIL_ACTIVITY);
    }

    @Override
    public void onDestroy() {
        // Removing the pending retry stops cameraMoveDefault from touching the map after the
        // fragment is gone.
        if (cameraMoveHandler != null && cameraMoveRunnable != null) {
            cameraMoveHandler.removeCallbacks(cameraMoveRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void bindData(DetailOfTripData data, int noArrivedTime) {
        // The trip message is set first, so it matches the transfer flag even if a later step
        // throws.
        onTransferTripView(data.isTransferTrip());

        if (!TextUtils.isEmpty(data.getAvatar())) {
            Picasso.get().load(data.getAvatar())
                    .placeholder(R.drawable.profile)
                    .centerCrop()
                    .fit()
                    .into(_ivAvatarDriver);
        }

        // With free call on, the client identity is registered so the driver can call in and the app-call path can call out.
        if (data.getEnableFreeCall() == 1) {
            BWFModule module = BWFModule.startWithIdentify(getActivity());
            module.setDriverName(data.getDriverName());
            module.setDriverAvatar(data.getAvatar());
        }
        _txtNameDriver.setText(data.getFullname());
        _txtSerialVehicle.setText(String.format("%1$s • %2$s", data.getTaxiName(), data.getSerialTaxi()));

        txtPickupAddress.setText(data.getAddress());

        // The pin is placed before framing, and both steps do nothing until the map and client
        // position exist.
        setMyLocation();
        cameraMoveDefault();
    }

    @Override
    public void setChattingEnable(boolean enable) {
        wrapChatting.setVisibility(enable ? View.VISIBLE : View.GONE);
        // The click listener is set even when the row is hidden, and it passes the presenter's
        // current trip data to the chat screen.
        wrapChatting.setOnClickListener(v -> startActivity(new Intent(getActivity(), ChatBoxActivity.class)
                .putExtra(ChatBoxActivity.ARG_DATA, presenter.getData())));
    }

    @Override
    public void updateDriverLocation(LatLng position) {
        // The first position starts the async icon load, and positions that arrive during the load
        // are dropped. The car is created at the position that started the load, and the camera is
        // then reframed to include it. An error clears the flag so the next update tries again.
        if (driverTaxi == null) {
            if (driverIconLoading) {
                return;
            }
            driverIconLoading = true;
            presenter.getData().getTypeIcon(getContext()).doOnNext(icon -> {
                driverTaxi = new Taxi("Driver", icon, position, mGoogleMap);
                driverIconLoading = false;
                cameraMoveDefault();
            }).doOnError(throwable -> {
                driverIconLoading = false;
            }).subscribe();
        } else {
            // Once the car exists, each new position only moves it, and the camera is not
            // reframed.
            driverTaxi.moveToPosition(mGoogleMap, position);
        }
    }

    @Override
    public void updateTimeArrived(String time) {
        _txtTimeLasted.setText(time);
    }

    @Override
    public void showError(String error) {
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setDriverVaccine(boolean isVaccine) {
        // Looked up through getView() because this row has no bound field, so it must be called
        // while the view exists.
        getView().findViewById(R.id.wrapDriverVaccine).setVisibility(isVaccine ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTransferTripView(boolean isTransfer) {
        txtTripMessage.setText(getString(isTransfer ? R.string.message_driver_accepted_status_in_transfer_trip : R.string.message_driver_accepted_status));
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference here lets setMyLocation add a new pin if the view is created
        // again.
        if (pickMarker != null) {
            pickMarker.remove();
            pickMarker = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.wrapDriverVaccine)
    public void onDriverVaccine() {
        // Checking the tag first keeps repeated taps from stacking several copies of the dialog.
        if (getChildFragmentManager().findFragmentByTag("DriverVaccineDialog") == null) {
            DriverVaccineDialog.newInstance().show(getChildFragmentManager(), "DriverVaccineDialog");
        }
    }
}
