/*
 * Shows the details of a finished taxi trip, lets the rider rate the driver and lets them confirm
 * that the trip is finished. When the view is created it reads the trip message id and backend
 * flag from its arguments and fetches the trip detail from one of two backends. It then fills the
 * screen, starts payment polling when needed and sets up the rating bar. The rating, finish, bill
 * and report handlers share the tripData and mData fields, so mData has to be loaded before they
 * can act on the trip. Every Rx subscription goes into one CompositeDisposable, which is disposed
 * when the fragment detaches.
 */
package com.dorsatia.vntaxi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseActivity;
import com.dorsatia.vntaxi.core.StateBaseFragment;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.Message.CompletedDataResponse;
import com.dorsatia.vntaxi.network.Service.ServiceGenerator;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.TaxiService;
import com.dorsatia.vntaxi.network.Service.request.BugReportRequest;
import com.dorsatia.vntaxi.network.Service.request.RatingDriverRequest;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.tot.TotApiRepository;
import com.dorsatia.vntaxi.network.Service.trip.AppApiBookingRepository;
import com.dorsatia.vntaxi.network.Socket.TaxiSocket;
import com.dorsatia.vntaxi.ui.activity.billoftrip.BillOfTripActivity;
import com.dorsatia.vntaxi.ui.activity.feeback.activity.FeedbackActivity;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.dialog.rating.RatingDriverDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusCompleteFragment extends StateBaseFragment {
    /**
     * Bundle key under which newInstance stores the CompletedDataResponse that onViewCreated reads
     * back.
     */
    public static final String TAG_DATA = "TAG_DATA";
    @BindView(R.id.tv_request_id)
    TextView tvRequestId;
    @BindView(R.id.tv_distance)
    TextView tv_distance;

    @BindView(R.id.wrap_address_time_drop_out)
    View wrapAddressTimeDropOut;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_complete_date)
    TextView tvStartTime;
    /**
     * Bound as optional, so this stays null when the layout has no such view; guard any use of it.
     */
    @BindView(R.id.tv_money_discount)
    @Nullable
    TextView tv_money_discount;
    @BindView(R.id.tv_money_rest)
    @Nullable
    TextView tv_money_rest;
    @BindView(R.id.tv_name_driver)
    TextView tv_name_driver;
    @BindView(R.id.tv_taxi_serial)
    TextView tv_taxi_serial;
    @BindView(R.id.rt_star)
    RatingBar starRatingRt;
    @BindView(R.id.btn_finish_trip)
    View btn_finish_trip;
    @BindView(R.id.tv_start_location)
    TextView tvStartAddress;
    @BindView(R.id.tv_end_location)
    TextView tvEndAddress;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_total_money)
    TextView tvMoney;
    @BindView(R.id.tv_complete_end)
    TextView tvEndTime;
    @BindView(R.id.iv_driver_avatar)
    ImageView ivDriverAvatar;
    private static final String TAG = "CompleteFragment";


    @BindView(R.id.wrap_payment_for_taxi_metter)
    View wrapPaymentForTaxiMeter;

    @BindView(R.id.wrapPaymentForCalculate)
    View wrapPaymentForCalculate;

    @BindView(R.id.wrap_detail_payment)
    View wrapPaymentDetail;
    @BindView(R.id.txt_payment_method)
    TextView paymentMethodNameTxt;

    @BindView(R.id.wrap_payment_process)
    View wrapPaymentProcess;

    @BindView(R.id.hasPaymentView)
    TextView hasPaymentView;
    /**
     * Trip detail from the last successful detail request; null until the first response arrives,
     * and read by the rating, bill and report handlers.
     */
    DetailOfTripData mData;
    /**
     * Socket singleton taken in onViewCreated and used to send the finish signal after the server
     * accepts the completed trip.
     */
    TaxiSocket socket;
    /**
     * Created lazily on the first load and reused on retries and reloads.
     */
    private ViewSkeletonScreen mSkeletonView;
    SupportMapFragment mapFragment;

    private MainApp mainApp = MainApp.get();

    /**
     * Becomes true once a payment status poll reports status 1, which ends the repeat loop;
     * nothing here resets it, so once it is true any later polling subscription runs a single
     * round.
     */
    private boolean repeatPaymentStatus = false;
    /**
     * Holds every subscription made by this fragment so onDetach can cancel them together.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    public StatusCompleteFragment() {
        // Required empty public constructor
        final GoogleMapOptions options = new GoogleMapOptions();
        // Lite mode with the map toolbar turned off.
        options.liteMode(true);
        options.mapToolbarEnabled(false);
        mapFragment = SupportMapFragment.newInstance(options);

    }

    private CompletedDataResponse tripData;

    /**
     * Packs the trip message into the arguments bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static StatusCompleteFragment newInstance(CompletedDataResponse param1) {
        StatusCompleteFragment
                fragment = new StatusCompleteFragment();
        Bundle args = new Bundle();
        args.putParcelable(TAG_DATA, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initializePresenter() {

    }

    @Override
    public int layout() {
        return R.layout.fragment_complete_state;
    }

    @Override
    public void onViewCreated() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        socket = TaxiSocket.instance();
        // The fragment must be made through newInstance; without arguments getArguments() returns
        // null and this line throws.
        tripData = getArguments().getParcelable(TAG_DATA);


        getDetailDataOfTrip(tripData.getMessageid(), tripData.getSysTot());
    }

    @OnClick(R.id.btn_finish_trip)
    public void onFinishClick(View view) {
        // Asks the server to mark the trip complete, using the same message id and backend flag as
        // the detail request.
        sendCompletedTrip(tripData.getMessageid(), tripData.getSysTot());
    }

    private void sendCompletedTrip(String messageid, boolean sysTot) {
        // The overlay is shown before the request; doFinally below hides it on completion, on
        // error or on dispose.
        showLoading();
        Observable call = new AppApiBookingRepository(sysTot).sendCompletedTrip(messageid);
        // The socket finish signal is sent only when the request completes without error.
        compositeDisposable.add(call.doOnComplete(() -> socket.sendFinish()).doFinally(this::hideLoading).subscribe());
    }


    private void loadSkeleton() {
        // On a retry the existing skeleton is shown again instead of binding a second one over the
        // view.
        if (mSkeletonView != null) {
            mSkeletonView.show();
            return;
        }
        mSkeletonView = Skeleton.bind(getView())
                .load(R.layout.fragment_complete_state_skeleton)
                .show();
    }

    /**
     * Fetches the trip detail and renders it; on failure it files a bug report and offers a retry
     * that re-enters this method with the same arguments, showing the skeleton again.
     */
    private void getDetailDataOfTrip(String messageid, boolean sysTot) {
        loadSkeleton();
        compositeDisposable.add(apiTripDetail(messageid, sysTot)
                .doOnNext(data -> {
                    // setTripData sets wrapPaymentDetail again after this call, so its visibility
                    // choice wins over the one made here; checkLastedRating must come after
                    // setTripData because it reads mData.
                    waitingPayProcess(data);
                    setTripData(data);
                    checkLastedRating();
                })
                .doOnError(e -> {
                    TaxiApiService tserv = new TaxiApiService();
                    // The report tag joins the method name and the flag, for example
                    // "apiTripDetailtrue" for the TotApiRepository backend.
                    tserv.sendBugReport(BugReportRequest.exception("apiTripDetail" + sysTot, new Exception(e)));
                    onApiError(dialog -> getDetailDataOfTrip(messageid, sysTot));
                })
                .doFinally(this::hideSkeleton)
                .subscribe());
    }

    private void hideSkeleton() {
        if (mSkeletonView != null) {
            mSkeletonView.hide();
        }
    }

    /**
     * false sends the request through TaxiApiService and true through TotApiRepository.
     */
    private Observable<DetailOfTripData> apiTripDetail(String messageid, boolean sysTot) {
        if (!sysTot) {
            return new TaxiApiService().detailOfTrip(messageid);
        } else {
            return TotApiRepository.instance().detailOfTrip(messageid);
        }
    }

    private void checkLastedRating() {

        // A trip whose id differs from the last rating saved on this device gets an interactive
        // bar; the same trip shows the saved star count and is locked.
        if (!mData.getId().equals(App.get().getLastedRatingId())) {
            //Start Rating
            starRatingRt.setOnRatingBarChangeListener((ratingBar, v, b) -> {
                // Ignores changes that do not come from the user, such as setRating(0) in
                // onCancelRating, which would otherwise open the dialog again.
                if (!b) return;
                new RatingDriverDialog().onRatingListener(new RatingDriverDialog.OnRatingListener() {
                    @Override
                    public void onSendMessage(final DialogFragment dialog, String message) {
                        // Locks the bar, sends the star count truncated to an int (4.5 becomes
                        // "4"), then also marks the trip complete.
                        ratingBar.setIsIndicator(true);
                        onRating(message, String.valueOf((int) v));
                        dialog.dismiss();
                        sendCompletedTrip(tripData.getMessageid(), tripData.getSysTot());
                    }

                    @Override
                    public void onCancelRating() {
                        // Unlocks and clears the bar; the setRating call reaches the listener with
                        // the user flag false, so no dialog opens.
                        ratingBar.setIsIndicator(false);
                        ratingBar.setRating(0);
                    }
                }).show(getFragmentManager(), "");
            });
        } else {
            starRatingRt.setRating(App.get().getLastedRatingRate());
            starRatingRt.setIsIndicator(true);
        }
    }


    /**
     * Sends the rating to TotApiRepository when getSystem() is 1, otherwise as a Retrofit call
     * through TaxiService. On success either path saves this trip id and star count as the last
     * rating, which makes checkLastedRating lock the bar next time.
     */
    private void onRating(String message, String numStar) {
        String companiCode = mainApp.getCompany().getCompanyId();
        String driverTaxiCode = mData.getPhone();
        String messageId = mData.getId();
        String phone = mainApp.getPhone();
        String serialTaxi = mData.getTaxiCode();
        if (mData.getSystem() == 1) {
            compositeDisposable.add(TotApiRepository.instance().ratingDriver(new RatingDriverRequest(messageId, mData.getDriverId(), driverTaxiCode, serialTaxi, message, numStar))
                    .doOnComplete(() -> {
                        // numStar always comes from String.valueOf of an int, so parseInt cannot
                        // fail here.
                        App.get().saveLastedRating(mData.getId(), Integer.parseInt(numStar));
                        showMessage(getString(R.string.title_complete_rating), getString(R.string.message_complete_rating), getString(R.string.title_button_ok));
                    }).subscribe());
        } else {
            TaxiService servApi = ServiceGenerator.createService(TaxiService.class);
            Call<JsonObject> jsonObjectCall = servApi.sendCommentDriver(
                    companiCode,
                    driverTaxiCode,
                    phone,
                    serialTaxi,
                    numStar,
                    message,
                    mData.getId(),
                    MainApp.get().getProvinceId(),
                    MainApp.get().getAndroidId()
            );
            jsonObjectCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Retrofit calls onResponse for any HTTP status, so the rating is saved
                    // whatever status the server returns.
                    App.get().saveLastedRating(mData.getId(), Integer.parseInt(numStar));
                    // The callback can arrive after the activity has gone; the check keeps UI
                    // calls away from a finishing or missing activity.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(() -> ((MainActivity) getActivity()).hideLoading());
                        showMessage(getString(R.string.title_complete_rating), getString(R.string.message_complete_rating), getString(R.string.title_button_ok));
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Skips the hide when the fragment is no longer attached, because
                    // getActivity() would then be null.
                    if (isAdded())
                        ((MainActivity) getActivity()).hideLoading();
                }
            });
        }
    }


    private void setTripData(DetailOfTripData data) {
        mData = data;

        // The priced panel appears for the Tot system, when showPrice is 1 or for non-cash
        // payment; a cash trip with showPrice 0 outside Tot gets the meter panel, and tv_distance
        // is left unset.
        if (mData.isTotSys() || mData.getShowPrice() == 1 || mData.getPaymentMethodType() != ListTokenizationResponse.Card.CardType.CASH) {
            wrapPaymentDetail.setVisibility(View.VISIBLE);
            wrapPaymentForTaxiMeter.setVisibility(View.GONE);
            tv_distance.setText(mData.getDistance());
            wrapPaymentForCalculate.setVisibility(View.VISIBLE);
        } else {
            wrapPaymentForTaxiMeter.setVisibility(View.VISIBLE);
            wrapPaymentDetail.setVisibility(View.GONE);
            wrapPaymentForCalculate.setVisibility(View.GONE);
        }


        paymentMethodNameTxt.setText(mData.getPaymentMethodName());
        int drawableResId = ListTokenizationResponse.Card.getTitleIcon(data.getPaymentMethodId(), data.getCardType());
        paymentMethodNameTxt.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
        // An empty avatar URL leaves the current image in place; isAdded keeps Picasso from
        // loading into a detached view.
        if (isAdded() && !TextUtils.isEmpty(mData.getAvatar())) {
            Picasso.get().load(mData.getAvatar()).placeholder(R.drawable.profile).into(ivDriverAvatar);
        }
        tvStartAddress.setText(mData.getAddress());
        // Only a null end address hides the drop-off row; an empty string still shows it, blank.
        if (mData.getAddressEnd() != null) {
            tvEndAddress.setText(mData.getAddressEnd());
        } else {
            wrapAddressTimeDropOut.setVisibility(View.GONE);
        }
        tvEndTime.setText(mData.getTimeOut());
        tvTypeName.setText(mData.getTypeName());
        tv_name_driver.setText(mData.getDriverName());
        tv_taxi_serial.setText(mData.getSerialTaxi());
        tvStartTime.setText(mData.getTimeUp());
        tvRequestId.setText(getString(R.string.text_trip_id) + " " + mData.getId());
        tv_time.setText(mData.getDuration());
        // moneyProcess reads mData, so it runs only after the assignment above.
        moneyProcess();

        showPaymentSuccess(mData);
    }

    private void showPaymentSuccess(DetailOfTripData data) {
        // Shows the success dialog only for non-cash trips that were charged automatically, are
        // paid and have a non-empty final amount.
        if (data != null && data.getPaymentMethodType() != ListTokenizationResponse.Card.CardType.CASH) {
            final boolean isPaymentSystemAuto = data.isPaymentSystemAuto();
            final boolean paid = data.isPaid();
            final String totalMoney = data.getMoneyFinal();
            if (isPaymentSystemAuto && paid && !TextUtils.isEmpty(totalMoney)) {
                showMessage(getString(R.string.title_has_payment_success), getString(R.string.message_payment_success, data.getMoneyFinalText(), data.getPaymentMethodName()), "OK", null);
            }
        }
    }


    /**
     * SHOW PROCESS WAITING PAYMENTS
     */
    private void waitingPayProcess(DetailOfTripData data) {
        boolean showWrapPayProcess = true;
        // Polling runs only when the trip is unpaid, appCalculate is 1 and getSystem() is 0; a
        // paid trip or any other system hides the process view and shows the detail view.
        if (data.isPaid() || data.getAppCalculate() != 1 || data.getSystem() != 0) {
            showWrapPayProcess = false;
        }

        // INVISIBLE keeps the layout space of the hidden wrapper, unlike GONE.
        wrapPaymentProcess.setVisibility(showWrapPayProcess ? View.VISIBLE : View.INVISIBLE);
        wrapPaymentDetail.setVisibility(showWrapPayProcess ? View.INVISIBLE : View.VISIBLE);

        if (showWrapPayProcess) {
            // Each round makes the request, delays its result 5 seconds on the main thread, then
            // subscribes again after completion until repeatPaymentStatus is true, so rounds last
            // about request time plus 5 seconds.
            compositeDisposable.add(TotApiRepository.instance().paymentStatus(data.getId())
                    .delay(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .repeatUntil(() -> repeatPaymentStatus)
                    .doOnNext(response -> {
                        // A response with no data keeps the previous flag value.
                        if (response.getData() != null) {
                            repeatPaymentStatus = response.getData().getPaymentStatus() == 1;
                        }
                        if (repeatPaymentStatus) {
                            //complete
                            showMessage(getString(R.string.title_payment_completed), getString(R.string.message_payment_completed), "OK", null);

                            // The reload runs waitingPayProcess again with fresh data, so the
                            // panels reflect the new payment state.
                            getDetailDataOfTrip(data.getId(), data.getSystem() == 1);
                        }
                    })
                    .skipWhile(response -> response.getData() == null || response.getData().getPaymentStatus() == 0)
                    .subscribe());

        }
    }

    private void moneyProcess() {
        // A priced trip shows the final amount text and, when getPayStatus() is true, the paid
        // label; a meter trip shows a 14sp text label instead of an amount.
        if (mData.getSystem() == 1 || mData.getShowPrice() == 1 || mData.getPaymentMethodType() != ListTokenizationResponse.Card.CardType.CASH) {


            tvMoney.setText(mData.getMoneyFinalText());
            hasPaymentView.setVisibility(mData.getPayStatus() ? View.VISIBLE : View.GONE);
        } else {

            tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            tvMoney.setText(getString(R.string.text_taxi_meter));

        }
    }

    @OnClick(R.id.wrap_detail_payment)
    public void onDetailPayment() {
        // The bill screen receives mData under "DATA"; before the detail loads, that extra is
        // null.
        Intent intent = new Intent(getActivity(), BillOfTripActivity.class);
        intent.putExtra("DATA", mData);
        startActivity(intent);
    }

    @OnClick(R.id.btn_report_problem)
    public void onReportProblem(View view) {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        intent.putExtra("ARG_REQUEST", mData);
        startActivity(intent);

    }

    @Override
    public void showLoading() {
        // The activity is checked again inside the Runnable because the fragment can detach
        // between posting and running.
        if (getActivity() != null) getActivity().runOnUiThread(() -> {
            if (getActivity() != null) ((BaseActivity) getActivity()).showLoading();
        });
    }

    @Override
    public void hideLoading() {
        if (getActivity() != null) getActivity().runOnUiThread(() -> {
            // Casts to MainActivity, while showLoading casts only to BaseActivity, so hiding needs
            // a MainActivity host.
            if (getActivity() != null) ((MainActivity) getActivity()).hideLoading();
        });
    }

    @Override
    public void onDetach() {

        // Cancels polling and pending requests; a disposed CompositeDisposable also disposes
        // anything added to it later.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDetach();
    }

}
