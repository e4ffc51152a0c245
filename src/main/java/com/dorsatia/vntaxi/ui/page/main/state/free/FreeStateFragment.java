/*
 * Drives the main map screen while no trip is in progress: it places pickup and drop-off markers,
 * fits the camera, draws the route and shows nearby taxis, and it opens the address search,
 * service, promotion and booking screens. It is the passive view of a presenter: clicks and
 * activity results are forwarded to the presenter, and the presenter calls back through the view
 * interface to update markers, text and child screens. Once a service is chosen, a request child
 * fragment in the free-state container takes over the booking form, and clearView tears it down
 * again. The markers, route and taxi manager live on the host activity's map, so this fragment
 * must remove them itself when its view is destroyed.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.otto.BusProvider;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseFragment;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.models.Driver;
import com.dorsatia.vntaxi.models.NotificationEvent;
import com.dorsatia.vntaxi.models.service.ItemServiceType;
import com.dorsatia.vntaxi.models.service.ServiceTypeImpl;
import com.dorsatia.vntaxi.models.taximanager.Taxi;
import com.dorsatia.vntaxi.models.taximanager.TaxiManager;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.network.Service.response.LastedBookingResponse;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.vnmap.response.SuggestingPointResponse;
import com.dorsatia.vntaxi.network.Socket.TaxiSocket;
import com.dorsatia.vntaxi.ui.activity.WebViewOnAppActivity;
import com.dorsatia.vntaxi.ui.activity.cancelreason.ReasonCancelTripActivity;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.activity.promotion.PromotionActivity;
import com.dorsatia.vntaxi.ui.activity.promotion_detail.PromotionDetailActivity;
import com.dorsatia.vntaxi.ui.dialog.BookingSuccessDialog;
import com.dorsatia.vntaxi.ui.dialog.PickupAlsoDropoutDialog.PickUpAlsoDropOutDialog;
import com.dorsatia.vntaxi.ui.dialog.SuggestAddressAroundDialog;
import com.dorsatia.vntaxi.ui.dialog.booking.BookingDialog;
import com.dorsatia.vntaxi.ui.dialog.bookingdetail.BookingDetailDialog;
import com.dorsatia.vntaxi.ui.dialog.common.error.ApiErrorDialog;
import com.dorsatia.vntaxi.ui.dialog.confirmjustservice.DialogConfirmJustService;
import com.dorsatia.vntaxi.ui.dialog.pickupanddropoutnearly.PickUpAndDropOutNearlyDialog;
import com.dorsatia.vntaxi.ui.fragment.bookingdetail.BookingDetailFragment;
import com.dorsatia.vntaxi.ui.page.address.addressbook.main.AddressBookActivity;
import com.dorsatia.vntaxi.ui.page.address.main.MainSearchActivity;
import com.dorsatia.vntaxi.ui.page.main.state.free.accountdeletion.AccountDeletionFragment;
import com.dorsatia.vntaxi.ui.page.main.state.free.request.RequestFragment;
import com.dorsatia.vntaxi.ui.page.main.state.free.request.cardunvalidforpay.CardNotValidForPayDialog;
import com.dorsatia.vntaxi.ui.page.main.state.free.service.ServiceTypeDialog;
import com.dorsatia.vntaxi.utils.MapUtils;
import com.dorsatia.vntaxi.utils.Utils;
import com.dorsatia.vntaxi.utils.views.squareimage.RoundedTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * The host must be a MainActivity, because getMap and setAppState cast getActivity() to it; a
 * presenter is created in initializePresenter and is used by nearly every handler.
 */
public class FreeStateFragment extends BaseFragment<FreeStatePresenter> implements FreeStateContract.View {

    /**
     * Argument key for the optional starting address; newInstance leaves it out when the address
     * is null.
     */
    public static final String ARG_LOCATION = "ARG_LOCATION";
    /**
     * Request codes 101 and 102 let onActivityResult tell an address search result apart from a
     * favourite-address creation result.
     */
    public static final int ADDRESS_REQUEST_CODE = 101;
    /**
     * Fragment tags used to look up dialogs that are already showing, so the same dialog is not
     * stacked twice.
     */
    private static final String TAG_DLG_BOOKING = "TAG_DLG_BOOKING";
    private static final String TAG_DLG_LASTED_DETAIL = "TAG_DLG_LASTED_DETAIL";
    private static final String CALCULATING_API_ERROR_DLG = "CALCULATING_API_ERROR_DLG";

    private static final int CREATE_ADDRESS_REQUEST_CODE = 102;
    @BindView(R.id.txtPickupAddress)
    public TextView txtPickupAddress;

    @BindView(R.id.txtHomeAddress)
    public TextView txtHomeAddress;

    @BindView(R.id.txtWorkAddress)
    public TextView txtWorkAddress;

    @BindView(R.id.icHomeAdsImageView)
    public ImageView icHomeAdsImageView;

    @BindView(R.id.wrapIconHomeViewCardView)
    CardView wrapIconHomeCardView;
    @BindView(R.id.wrapIconHomeView)
    View wrapIconHomeView;
    /**
     * Set once the user closes the home ad; after that clearView no longer shows the ad icon
     * again.
     */
    private boolean isHiddenHomeIcon = false;

    /**
     * The latest-trip card currently added to the lastedBookingContainer; it is swapped out on
     * each non-null update.
     */
    private View mLastedBookingView;
    @BindView(R.id.lastedBookingContainer)
    public View lastedBookingContainerView;
    /**
     * Kept in a field so that a search result in onActivityResult can remove this nearby-address
     * dialog.
     */
    private SuggestAddressAroundDialog mChooseAddressNearly;

    private ViewSkeletonScreen mSkeletonView;
    /**
     * Map objects owned by this fragment; each is created on first use, reused, and set back to
     * null when removed.
     */
    private Marker pickMarker;
    private Marker dropMarker;
    private Polyline mRoute;

    /**
     * Created lazily on the first car list, once the map is available.
     */
    private TaxiManager taxiManager;
    /**
     * Cached request child fragment; updateServiceSelectedView refreshes it from the container,
     * because a child can be removed without clearing this field.
     */
    private RequestFragment mRequestFragment;

    public static FreeStateFragment newInstance(Address address) {
        Bundle args = new Bundle();
        // A null address leaves the key absent rather than storing null.
        if (address != null) {
            args.putParcelable(ARG_LOCATION, address);
        }

        FreeStateFragment fragment = new FreeStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.close_home_ads_btn)
    public void onCloseHomeAdsClick(View v) {
        // The flag is set before hiding so that a later clearView respects the user's choice.
        isHiddenHomeIcon = true;
        setHomeIconAdsVisibility(false);
    }

    @OnClick(R.id.wrapHomeAddressView)
    public void onHomeAddressClick(View v) {
        // With a saved home address it becomes the drop-off at once; without one the user is sent
        // to create it, and onResume reloads favourites when they return.
        Address homeAddress = presenter.homeAddress();
        if (homeAddress != null) {
            presenter.setDropOutAddress(homeAddress);
        } else {
            // Type 1 selects home creation; openCreateAddress treats any other value as work.
            openCreateAddress(1);
        }
    }

    @OnClick(R.id.wrapWorkAddressView)
    public void onWorkAddressClick(View v) {
        Address workAddress = presenter.workAddress();
        if (workAddress != null) {
            presenter.setDropOutAddress(workAddress);
        } else {
            openCreateAddress(2);
        }
    }

    @OnClick(R.id.icHomeAdsImageView)
    public void onHomeIconAdsClick(View v) {
        Intent intent = new Intent(getActivity(), WebViewOnAppActivity.class);
        intent.putExtra("ARG_URL", presenter.getHomeIconAdsUrl());
        startActivity(intent);
    }

    private void openCreateAddress(int typeBook) {
        Intent intent = new Intent(getContext(), AddressBookActivity.class);
        if (typeBook == 1) {
            intent.setAction("ACTION_CREATE_HOME");
        } else {
            intent.setAction("ACTION_CREATE_WORK");
        }
        startActivityForResult(intent, CREATE_ADDRESS_REQUEST_CODE);
    }

    @OnClick(R.id.pickupAddress)
    public void upAddressClick(View v) {
        // The third argument marks the origin: 1 for pickup, 2 for drop-off, matching
        // onDropOutAddressClick.
        openSearchAddress(presenter.getPickupAddress(), presenter.getDropOutAddress(), 1);
    }

    @OnClick(R.id.dropOutAddress)
    public void onDropOutAddressClick(View v) {
        openSearchAddress(presenter.getPickupAddress(), presenter.getDropOutAddress(), 2);
    }

    @OnClick(R.id.lastedBookingContainer)
    public void onLastedViewClick(View v) {
        BookingDetailDialog.newInstance(presenter.getLastedBookingData())
                .setOnBookingDetailListener((requestId, status) -> presenter.fetchLastedTrip())
                .show(getChildFragmentManager(), TAG_DLG_LASTED_DETAIL);
    }

    @Override
    public void setHomeIconAds(String url) {
        // An empty or null URL leaves the ad card hidden.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Outline clipping needs API 21 or later; older devices rely only on the rounded
        // transformation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icHomeAdsImageView.setClipToOutline(true);
        }

        int cornerSize = getResources().getDimensionPixelSize(R.dimen.box_corner_6dp);
        int borderSize = 4;
        // The card becomes visible only when the image has loaded; on error it stays hidden.
        Picasso.get()
                .load(url)
                .transform(new RoundedTransformation(cornerSize, borderSize))
                .into(icHomeAdsImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        wrapIconHomeCardView.setVisibility(View.VISIBLE);
                        wrapIconHomeCardView.setCardBackgroundColor(Color.TRANSPARENT);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    @Override
    public void onApiPricingError(ApiErrorDialog.OnRetryListener onRetryListener) {
        ApiErrorDialog dialog = ApiErrorDialog.newInstance(getString(R.string.message_error_internet));
        // Closing the error resets the whole booking flow; retrying dismisses first and then hands
        // control back to the presenter's retry callback.
        dialog.setOnCloseListener(this::clearView);
        dialog.setOnRetryListener(() -> {
            dialog.dismiss();
            onRetryListener.onRetry();
        });
        dialog.show(getChildFragmentManager(), CALCULATING_API_ERROR_DLG);
    }

    @Override
    public void moveCamera(LatLng latLng) {
        // A null position is ignored so the camera stays where it is.
        if(latLng != null) {
            MapUtils.moveCamera(getMap(), latLng);
        }
    }

    @Override
    public void showPickViewSkeleton() {
    }

    @Override
    public void showAccountDeletionView(boolean clear) {
        // Each call adds a new AccountDeletionFragment over the booking block view; the clear flag
        // is not read here.
        AccountDeletionFragment accountDeletionFragment = new AccountDeletionFragment();
        getChildFragmentManager().beginTransaction()
                .add(R.id.block_booking_view, accountDeletionFragment)
                .commit();
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, including after AddressBookActivity, so new or
        // edited home and work addresses appear.
        super.onResume();
        // update favourite address
        presenter.fetchFavouriteAddress();
    }

    void hidePickViewSkeleton() {
    }

    @Override
    public Intent getIntent() {
        // Gives the presenter the host activity's launch intent.
        return getActivity().getIntent();
    }


    @Override
    public void showAddressAroundView(LatLng originPosition, ArrayList<SuggestingPointResponse.AroundPoint> listData) {
        mChooseAddressNearly = SuggestAddressAroundDialog.newInstance(listData);
        mChooseAddressNearly.setOnAddressSelectedListener((dialog, address) -> {
            // The chosen nearby place keeps the original tapped position and takes only its
            // address text.
            presenter.setPickUpAddress(new Address(originPosition, address.getAddress()));
        });
        // Choosing search instead opens the pickup search with no addresses filled in.
        mChooseAddressNearly.setOnSearchViewListener(() -> openPickAddress());
        mChooseAddressNearly.show(getChildFragmentManager(), null);
    }

    @Override
    public void showCardNotValidForPay(ListTokenizationResponse.Card card, int position) {
        CardNotValidForPayDialog cardNotValidForPayDialog = CardNotValidForPayDialog
                .newInstance(card.get6Digit(), position);
        cardNotValidForPayDialog.setOnCardNotValidForPayListener(() -> {
            // The card error is forwarded only while the request form is attached; otherwise the
            // confirmation does nothing.
            if(mRequestFragment != null && mRequestFragment.isAdded()) {
                mRequestFragment.onChangePaymentMethodWithCardError(card);
            }
        });
        cardNotValidForPayDialog.show(getChildFragmentManager(), "showCardNotValidForPay");
    }

    public void openPickAddress() {
        // Null addresses leave both extras out, so the search starts empty in pickup mode.
        openSearchAddress(null, null, 1);
    }

    /**
     * Addresses are added only when present; the SEARCH_ACTION action and request code 101 send
     * the result back to onActivityResult.
     */
    private void openSearchAddress(Address pickAddress, Address dropAddress, int fromType) {
        Intent intent = new Intent(getActivity(), MainSearchActivity.class);
        if (pickAddress != null) {
            intent.putExtra("ARG_PICK_ADDRESS", pickAddress);
        }
        if (dropAddress != null) {
            intent.putExtra("ARG_DROP_ADDRESS", dropAddress);
        }
        intent.putExtra("ARG_FROM", fromType);
        intent.setAction("SEARCH_ACTION");
        startActivityForResult(intent, ADDRESS_REQUEST_CODE);
    }

    @Override
    protected int layout() {
        return R.layout.free_state_renew_fragment;
    }

    @Override
    public void initializePresenter() {
        presenter = new FreeStatePresenter(getActivity());
    }

    @Override
    protected void onViewCreated() {
        // Focus is moved to the indicator view, so no input field takes it when the view is
        // created.
        View view = getView().findViewById(R.id.indicator);
        view.requestFocus();
        onMapConfig();
        View homeAdsImageView = getView().findViewById(R.id.icHomeAdsImageView);
        // Posted so the width is measured first; the minimum height is one third of the width,
        // e.g. a width of 900 px gives 300 px.
        homeAdsImageView.post(() -> homeAdsImageView.setMinimumHeight(homeAdsImageView.getWidth() / 3));
        // Paired with the unregister in onDestroyView; Otto delivers NotificationEvent to
        // onNotificationReceiver only while registered.
        BusProvider.get().register(this);
    }

    private void onMapConfig(){
        // listener height of container view
        getView().findViewById(R.id.cvContainer).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Worked example at density 2: 40 dp is 80 px; an 800 px wide view gives 100 px
                // left and right; a 300 px card with 20 px bottom padding gives bottom 80 + 320 +
                // 80 = 480 and top 80 + 240 = 320.
                int minActivityHeight = Utils.dpToPx(getContext(), 40);
                int paddingMapLeftRight = getView().getWidth() / 8;
                int paddingCvContainer = getView().findViewById(R.id.cvContainer).getHeight() ;
                int paddingCvContainerWithBottom = paddingCvContainer +
                        getView().findViewById(R.id.cvContainer).getPaddingBottom();
                int paddingMapBottom = minActivityHeight + paddingCvContainerWithBottom + minActivityHeight;
                int paddingMapTop = minActivityHeight + paddingMapBottom/2;
                // The map may not be ready yet, or the fragment may be detached, so padding is
                // applied only when it exists.
                if(getMap() != null) {
                    getMap().setPadding(paddingMapLeftRight, paddingMapTop, paddingMapLeftRight, paddingMapBottom);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result falls through into the creation-result case; both end by reloading
        // favourites on RESULT_OK, and any other request code returns without doing so.
        switch (requestCode) {
            case ADDRESS_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // When the result is RESULT_OK, data is read without a null check, so the
                    // search screen must return an intent.
                    Address pickAddress = data.getParcelableExtra("ARG_PICK_ADDRESS");
                    presenter.setPickUpAddress(pickAddress);

                    Address dropAddress = data.getParcelableExtra("ARG_DROP_ADDRESS");
                    presenter.setDropOutAddress(dropAddress);
                    // Once a search result is applied, the nearby-address dialog is removed if it
                    // is still attached.
                    if (mChooseAddressNearly != null && mChooseAddressNearly.isAdded()) {
                        getChildFragmentManager().beginTransaction()
                                .remove(mChooseAddressNearly)
                                .commit();
                    }
                }
            case CREATE_ADDRESS_REQUEST_CODE:
                break;
            default:
                return;
        }
        if (resultCode == Activity.RESULT_OK) {
            presenter.fetchFavouriteAddress();
        }
    }

    @Override
    public void updatePickupView(Address address) {
        // An address marked as the user's standing spot takes the presenter's current user
        // location as its position.
        if (address.isUserStand()) {
            address.setPosition(presenter.getUserLocation());
        }
        txtPickupAddress.setText(address.getShortAddress() != null ? address.getShortAddress() : "");
        addPickupMarker(address);
        // Called for its side effect: with no drop-off it recenters on the pickup; the returned
        // update is not applied here.
        getCameraUpdate();
    }

    /**
     * Returns null when the fragment is detached; callers check for null before using the map,
     * except where noted.
     */
    GoogleMap getMap() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) return null;
        return mainActivity.getGoogleMap();
    }

    public void addPickupMarker(Address address) {
        if (getMap() == null) {
            return;
        }

        // The position is replaced in the same way as in updatePickupView, so a direct call also
        // follows the user's location.
        if (address.isUserStand()) {
            address.setPosition(presenter.getUserLocation());
        }

        // The existing marker is moved rather than replaced, which keeps at most one pickup marker
        // on the map.
        if (pickMarker != null) {
            pickMarker.setPosition(address.getPosition());
        } else {
            MarkerOptions icon = new MarkerOptions()
                    .position(address.getPosition())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_from_marker))
                    .anchor(0.5f, 0.9f);
            pickMarker = getMap().addMarker(icon);
            pickMarker.setZIndex(500f);
        }
    }

    public void removePickupMarker() {
        if (pickMarker != null) {
            pickMarker.remove();
            pickMarker = null;
        }
    }

    public void addDropOutMarker(LatLng dropLatLng) {
        if (dropMarker != null) {
            dropMarker.setPosition(dropLatLng);
        } else {
            MarkerOptions icon = new MarkerOptions()
                    .position(dropLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_to_marker))
                    .anchor(0.5f, 0.5f);
            // Without a map no marker is stored, so the next call tries to create it again.
            if(getMap() != null) {
                dropMarker = getMap().addMarker(icon);
                dropMarker.setZIndex(500f);
            }
        }
    }

    public void removeDropMarker() {
        if (dropMarker != null) {
            dropMarker.remove();
            dropMarker = null;
        }
    }

    @OnClick(R.id.ibGps)
    public void onGpsBtnClick(View view) {
        // With no drop-off the button asks for a fresh location; otherwise it fits both points,
        // and getMap is not null-checked on this path.
        if (presenter.getDropOutAddress() == null) {
            presenter.fetchLocation(false);
        } else {
            getMap().moveCamera(getCameraUpdate());
        }
    }

    @Override
    public void clearView() {
        // The cached request fragment is removed only when the container actually holds a
        // fragment.
        if (getChildFragmentManager().findFragmentById(R.id.free_state_container) != null) {
            getChildFragmentManager().beginTransaction().remove(mRequestFragment).commit();
        }
        if(!isHiddenHomeIcon) {
            setHomeIconAdsVisibility(true);
        }
        removeDropMarker();
        removeRouteIfExist();

        // Resets the map to its pickup-only state: no drop marker, no route, camera on the pickup,
        // taxi list cleared, presenter state cleared and the latest-trip card visible again.
        if(presenter != null && presenter.getPickupAddress() != null) {
            MapUtils.moveCamera(getMap(), presenter.getPickupAddress().getPosition());
        }
        if (taxiManager != null) {
            // Passing nulls clears the taxis shown for the previous service.
            taxiManager.updateTaxi(null, null);
        }
        if(presenter != null) {
            presenter.clear();
        }
        lastedBookingContainerView.setVisibility(View.VISIBLE);
    }

    /**
     * Launched after a trip is cancelled from the lock-screen detail, carrying the request id.
     */
    public void openReasonView(String requestId) {
        Intent intent = new Intent(getContext(), ReasonCancelTripActivity.class);
        intent.putExtra("ARG_REQUEST_ID", requestId);
        startActivity(intent);
    }

    @Override
    public void onCompletedFillAddress(Address dropOutAddress) {
        addDropOutMarker(dropOutAddress.getPosition());
        // The camera moves only when a bound exists and the map is available.
        CameraUpdate bound = getCameraUpdate();
        if (bound != null && getMap() != null) {
            getMap().moveCamera(bound);
        }
    }

    private CameraUpdate getCameraUpdate() {
        Address pickupAddress = presenter.getPickupAddress();
        Address dropOutAddress = presenter.getDropOutAddress();

        // Both addresses missing gives null, and callers must check for it.
        if (pickupAddress == null && dropOutAddress == null) {
            return null;
        }
        // Pickup-only moves the camera at once and also returns a zoom-15 update on the pickup;
        // with both set it returns bounds around the two points with 10 as its last argument.
        if (pickupAddress != null && dropOutAddress == null) {
            MapUtils.moveCamera(getMap(), pickupAddress.getPosition());
        }
        if (pickupAddress != null && dropOutAddress == null) {
            return CameraUpdateFactory.newLatLngZoom(pickupAddress.getPosition(), 15.0f);
        } else {
            return MapUtils.createCameraUpdate(getContext(), pickupAddress.getPosition(), dropOutAddress.getPosition()
                    , 0, 0, 10);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again the camera is refitted; a missing map or null update
        // throws, and the exception is ignored.
        if (!hidden) {
            try {
                getMap().moveCamera(getCameraUpdate());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void drawRoute(List<LatLng> points) {
        // The old polyline is removed first, so at most one route is drawn.
        removeRouteIfExist();
        mRoute = MapUtils.drawPath(getMap(), points);
    }

    private void removeRouteIfExist() {
        if (mRoute != null) {
            mRoute.remove();
            mRoute = null;
        }
    }

    @Override
    public void showServiceList() {
        // Opens the service picker with the presenter's list and current selection.
        openServiceTypeDialog(getPresenter().getListServiceType(), getPresenter().getServiceTypeSelected());
    }

    @Override
    public void openPromotionView() {
        Intent intent;
        // An applied promotion opens its detail with ARG_HAS_PROMO; otherwise the list opens
        // filtered by the selected service's id, which requires a selected service.
        if(presenter.getCurPromotion() != null) {
            intent = new Intent(getActivity(), PromotionDetailActivity.class);
            intent.putExtra("ITEM_PROMO_EXTRA", presenter.getCurPromotion());
            intent.putExtra("ARG_HAS_PROMO", true);
        } else {
            intent = new Intent(getActivity(), PromotionActivity.class);
            intent.putExtra("ARG_DATA_ID", presenter.getServiceTypeSelected().getData().getId());
        }
        startActivity(intent);
    }

    @Override
    public void updatePromoView(ItemPromoData promoData) {
        // Promo updates are shown only when the request form is attached.
        if(mRequestFragment != null && mRequestFragment.isAdded()) {
            mRequestFragment.updatePromoView(promoData);
        }
    }

    @Override
    public void updateServiceSelectedView(ItemServiceType item) {
        // Reads the container again instead of trusting the cached field, so a removed fragment is
        // recreated instead of updated.
        mRequestFragment = (RequestFragment) getChildFragmentManager().findFragmentById(R.id.free_state_container);
        // The latest-trip card is hidden while the request form is open; clearView shows it again.
        lastedBookingContainerView.setVisibility(View.GONE);
        if(mRequestFragment != null) { // Exist request view -> update
            mRequestFragment.onServiceUpdate(item);
        } else {
            createRequestFragment();
        }
    }

    private void createRequestFragment() {
        // Hides the ad, builds the form from the presenter's current pickup, drop-off, promotion
        // and service, and wires its callbacks back: back runs clearView, address edits go to the
        // presenter, and request calls requestCar.
        setHomeIconAdsVisibility(false);
        mRequestFragment = RequestFragment.newInstance(presenter.getPickupAddress(), presenter.getDropOutAddress(),
                presenter.getCurPromotion(), presenter.getServiceTypeSelected());
        mRequestFragment.setOnRequestListener(new RequestFragment.OnRequestListener() {
            @Override
            public void onBack() {
                clearView();
            }
        });
        mRequestFragment.setOnRequestAddressListener(new RequestFragment.OnRequestAddressListener() {
            @Override
            public void onChanged(Address pickAddress, Address dropOutAddress) {
                presenter.setPickUpAddress(pickAddress);
                presenter.setDropOutAddress(dropOutAddress);
            }

            @Override
            public void onRequestCar() {
                presenter.requestCar();
            }
        });
        // Replace keeps only one request fragment in the container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.free_state_container, mRequestFragment)
                .commit();
    }

    private void openServiceTypeDialog(ArrayList<ServiceTypeImpl> items, ItemServiceType typeSelected) {
        // A tag lookup stops a second picker from opening while one is showing.
        if(getChildFragmentManager().findFragmentByTag("ServiceTypeDialog") != null) {
            return;
        }
        // With no current selection a null id is passed, so the picker opens with nothing marked.
        String id = typeSelected != null ? typeSelected.getData().getId() : null;
        ServiceTypeDialog dialog = ServiceTypeDialog.newInstance(items, id);
        dialog.setOnServiceSelectedListener(service -> ((FreeStatePresenter) presenter).setServiceSelected(service));
        dialog.show(getChildFragmentManager(), "ServiceTypeDialog");
    }

    private void setHomeIconAdsVisibility(boolean visible) {
        // Uses GONE so the hidden ad takes no layout space.
        wrapIconHomeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateHomeAddressView(Address address) {
        // A null address clears the label to an empty string; work behaves the same way.
        if (address != null) {
            txtHomeAddress.setText(address.getShortAddress());
        }else{
            txtHomeAddress.setText("");
        }
    }

    @Override
    public void updateWorkAddressView(Address address) {
        if (address != null) {
            txtWorkAddress.setText(address.getShortAddress());
        }else{
            txtWorkAddress.setText("");
        }
    }

    @Override
    public void onBooking() {
        // Tag guard against repeat taps; the dialog needs a pickup address and a selected service.
        if (getChildFragmentManager().findFragmentByTag(TAG_DLG_BOOKING) != null) {
            return;
        }
        BookingDialog dialog = BookingDialog.newInstance(presenter.getPickupAddress(), presenter.getServiceTypeSelected().getData())
                .setBookingListener(new BookingDialog.DialogBookingListener() {
                    @Override
                    public void onFailed(String message) {
                        // Failures show the message with a no-op callback.
                        showErrorMessage(message, () -> {});
                    }

                    @Override
                    public void onSuccess(String note, String requestdate, long bookingId) {
                        BookingSuccessDialog.newInstance(bookingId)
                                .setOnDismissListener(() -> {
                                    clearView();
                                    presenter.fetchLastedTrip();
                                    if(mRequestFragment != null) {
                                        getChildFragmentManager().beginTransaction()
                                                .remove(mRequestFragment)
                                                .commit();
                                    }
                                })
                                .show(getChildFragmentManager(), "");
                    }
                });
        dialog.show(getChildFragmentManager(), TAG_DLG_BOOKING);
    }

    @Override
    public void updateLastedBookingView(LastedBookingResponse.Data data) {
        // Null means no current booking: the existing card is removed from the container, while
        // the field keeps its reference.
        if (data == null) {
            if (mLastedBookingView != null) {
                FrameLayout viewGroup = (FrameLayout) getView().findViewById(R.id.lastedBookingContainer);
                Animation animator = new AlphaAnimation(0.0f, 1.0f);
                animator.setDuration(2000);
                mLastedBookingView.setAnimation(animator);
                viewGroup.removeView(mLastedBookingView);
            }
            return;
        }

        // Inflated without attaching, then added explicitly. Each non-null call replaces the
        // previous booking view in the container.
        if (mLastedBookingView != null) {
            ((ViewGroup) getView().findViewById(R.id.lastedBookingContainer)).removeView(mLastedBookingView);
        }
        mLastedBookingView = getLayoutInflater().inflate(R.layout.view_lasted_trip_booking,
                (ViewGroup) getView().findViewById(R.id.lastedBookingContainer), false);
        ViewGroup containerView = getView().findViewById(R.id.lastedBookingContainer);
        containerView.addView(mLastedBookingView);

        // A flag of 1 adds a blocking detail fragment over the booking view; its listener removes
        // it even after state is saved, refetches and opens the cancel reason screen.
        if(data.getShowLockScreen() == 1) {
            BookingDetailFragment detailFragment = BookingDetailFragment.newInstance(data)
                    .setOnBookingDetailListener((fragment, requestId, status) -> {
                        getChildFragmentManager().beginTransaction()
                                .remove(fragment)
                                .commitAllowingStateLoss();
                        presenter.fetchLastedTrip();
                        openReasonView(requestId);
                    });
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.block_booking_view, detailFragment)
                    .commit();
        }

        // The service image and the converted booking date and time are filled into the newly
        // inflated card.
        Picasso.get().load(data.getTypeImage()).into((ImageView) mLastedBookingView.findViewById(R.id.iv_service_type));
        String dateTime = Utils.dateTimeS2C(data.getBookingdate());
        ((TextView) mLastedBookingView.findViewById(R.id.datetime_txt)).setText(dateTime);
    }

    @Subscribe
    public void onNotificationReceiver(NotificationEvent event) {
        // Only events of type 8 trigger a refetch of the latest trip; other types are ignored
        // here.
        if (event.getData().getType() == 8) {
            presenter.fetchLastedTrip();
        }
    }

    @Override
    public void showDistanceTooNearly(PickUpAndDropOutNearlyDialog.OnSureListener listener) {
        // The tag guard shows a single warning; both pickup and drop-off must already be set,
        // since their short addresses are read.
        if (getChildFragmentManager().findFragmentByTag("PickUpAndDropOutNearlyDialog") == null) {
            PickUpAndDropOutNearlyDialog nearlyDialog = PickUpAndDropOutNearlyDialog.newInstance
                    (presenter.getPickupAddress().getShortAddress(), presenter.getDropOutAddress().getShortAddress())
                    .onSureListener(listener);
            nearlyDialog.show(getChildFragmentManager(), "PickUpAndDropOutNearlyDialog");
        }
    }

    @Override
    public void showPickUpIsAlsoDropOut10Meter() {
        // Same single-instance rule; this dialog has no listener attached.
        if (getChildFragmentManager().findFragmentByTag("PickUpAlsoDropOutDialog") == null) {
            PickUpAlsoDropOutDialog dialog = PickUpAlsoDropOutDialog.newInstance(presenter.getPickupAddress().getShortAddress(), presenter.getDropOutAddress().getShortAddress());
            dialog.show(getChildFragmentManager(), "PickUpAlsoDropOutDialog");
        }
    }

    @Override
    public void showJustServiceConfirm(ItemServiceType serviceSelectedSelected, ListTokenizationResponse.Card card,
                                       DialogConfirmJustService.ConfirmCancelListener listener) {
        // Shown on the host activity rather than the child fragment manager, with the caller's
        // listener deciding what follows.
        DialogConfirmJustService.newInstance(serviceSelectedSelected.getData(), card)
                .setListener(listener).show((AppCompatActivity) getActivity(), "DialogConfirmJustService");
    }

    @Override
    public void setAppState(TaxiSocket.STATUS status) {
        ((MainActivity) getActivity()).setAppState(status);
    }

    /**
     * Drivers with coordinates or bearing that cannot be parsed, or a missing service, are skipped
     * by the empty catch, so the list holds only usable taxis.
     */
    @Override
    public void updateListCar(List<Driver> listCars) {
        if(listCars != null) {
            List<Taxi> listTaxi = new ArrayList<>();
            for (int i = 0; i < listCars.size(); i++) {
                Driver car = listCars.get(i);

                try {
                    // Each taxi uses the marker bitmap of the service selected now, not one
                    // carried by the driver.
                    listTaxi.add(new Taxi(car.getSerialtaxi(), new LatLng(Double.parseDouble(car.getLat()), Double.parseDouble(car.getLng())),
                            Float.parseFloat(car.getBearing()), getPresenter().getServiceTypeSelected().getData().getBitmapMarker()));
                } catch (Exception e) {
                }
            }
            // The map update is posted to the UI thread, and only while attached with a map,
            // because this may be called from a socket or network thread.
            if(getMap() != null && isAdded() && getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if(taxiManager == null) {
                        taxiManager = new TaxiManager(getMap());
                    }
                    // A null selection skips the update, leaving the earlier taxis on the map.
                    if(getPresenter().getServiceTypeSelected() != null) {
                        taxiManager.updateTaxi(listTaxi, getPresenter().getServiceTypeSelected().getData());
                    }
                });
            }
        }
    }

    /**
     * The note text is kept in the presenter so it survives the request form being recreated.
     */
    public String getTextNote() {
        return presenter.getTextNote();
    }

    public void setTextNote(String text) {
        presenter.setTextNote(text);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super and removes the route and markers from the activity-owned map,
        // which outlives this view; otherwise they would remain after the fragment is gone.
        BusProvider.get().unregister(this);
        removeRouteIfExist();
        removePickupMarker();
        removeDropMarker();
        super.onDestroyView();
    }

    /**
     * True when the presenter holds latest-booking data.
     */
    public boolean hasBooking() {
        return presenter.getLastedBookingData() != null;
    }

    /**
     * Passes the rebooking addresses to the presenter, which decides how to apply them.
     */
    public void setDataRebook(Address pickUpAddress, Address dropOutAddress) {
        presenter.setDataRebook(pickUpAddress, dropOutAddress);
    }
}
