/*
 * Shows the details of one past trip. bindData reads the source system and a HistoryTrip from the
 * launching intent. It then fetches the full record from either TotApiRepository or
 * TaxiApiService, and both responses go through loadHistory. loadHistory fills the status header,
 * addresses, driver card, money breakdown and voucher row. The loaded record is kept in mData and
 * later read by the rebook and feedback buttons, while mFromSys also travels to the feedback
 * screen. Each fetch shows a loading indicator and, on error, hands onApiError a callback that
 * repeats the same request.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.core.taxi.tripstate.TripStateEnum;
import com.dorsatia.vntaxi.models.HistoryTrip;
import com.dorsatia.vntaxi.models.history.BaseHistoryDetailsModal;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.network.Service.tot.TotApiRepository;
import com.dorsatia.vntaxi.ui.activity.feeback.activity.FeedbackActivity;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class HistoryTripDetailsActivity extends BaseSingleActivity {

    /**
     * Values for the FROM_SYS extra: MLO_SYS selects TaxiApiService, and any other value selects
     * TotApiRepository.
     */
    public static final int MLO_SYS = 0;
    public static final int TOT_SYS = 1;

    /**
     * Intent extra keys: ITEM_HISTORY_TRIP carries the HistoryTrip whose request id is loaded, and
     * FROM_SYS carries the source system.
     */
    public static final String ITEM_HISTORY_TRIP = "ITEM_HISTORY_TRIP";
    public static final String FROM_SYS = "FROM_SYS";

    private static final String TAG = "HistoryTripDetailsActivity";

    @BindView(R.id.tv_status)
    TextView txtStatus;

    @BindView(R.id.wrap_trip_header)
    View wrapTripState;

    @BindView(R.id.tv_start_location)
    TextView tv_start_location;

    @BindView(R.id.tv_end_location)
    TextView tv_end_location;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.tv_distance)
    TextView tv_distance;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.wap_payment_detail)
    View _wrapPaymentCalculate;

    @BindView(R.id.wrap_payment)
    View wrapPayment;

    @BindView(R.id.wrap_drop_out_view)
    View _wrapDropOutView;

    @BindView(R.id.wrapDriverView)
    View wrapDriverView;

    @BindView(R.id.tv_request_id)
    TextView tv_request_id;

    @BindView(R.id.tv_time_out)
    TextView tv_time_out;

    @BindView(R.id.wrap_surcharge)
    View _wrapSurcharge;

    @BindView(R.id.tv_surcharge)
    TextView tvSurcharge;

    @BindView(R.id.voucherWrapper)
    View voucherWrapper;

    @BindView(R.id.txtVoucher)
    TextView txtVoucherMoney;

    @BindView(R.id.tv_taxi_serial)
    TextView tv_taxi_serial;

    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;

    @BindView(R.id.tv_promo)
    TextView promoPriceTxt;

    @BindView(R.id.tv_promo_code)
    TextView promoCodeTxt;

    @BindView(R.id.wrap_fee_trip)
    View wrapFeeTrip;

    @BindView(R.id.wrap_promotion_note)
    View wrapPromo;

    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;

    @BindView(R.id.tv_service_name)
    TextView tvService;

    @BindView(R.id.txt_trip_fee)
    TextView txtTripFee;

    @BindView(R.id.loading_view)
    View loadingview;

    @BindView(R.id.txtPaymentMethod)
    TextView txtPaymentMethod;

    @BindView(R.id.tv_finish_money)
    TextView titleFinalTxt;

    /**
     * Last record passed to loadHistory. It stays null until a fetch succeeds, and
     * onSendFeedbackClick checks for that before building its request.
     */
    private BaseHistoryDetailsModal mData;
    /**
     * Source system read in bindData, which defaults to MLO_SYS when the extra is absent; it is
     * forwarded to the feedback screen.
     */
    private int mFromSys;

    @Override
    public int layout() {
        return R.layout.activity_history_trip_details;
    }

    @Override
    protected String title() {
        return getString(R.string.title_activity_trip_details);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        bindData();
    }

    /**
     * Chooses the backend from FROM_SYS. Without a HistoryTrip extra nothing is fetched, and the
     * layout keeps its own placeholder content.
     */
    private void bindData() {
        Intent intent = getIntent();
        mFromSys = intent.getIntExtra(FROM_SYS, MLO_SYS);

        HistoryTrip item = intent.getParcelableExtra(ITEM_HISTORY_TRIP);
        if (item != null) {
            if (mFromSys == MLO_SYS) {
                loadDataMLO(item.getRequestId());
            } else {
                loadDataTOT(item.getRequestId());
            }
        }
    }

    /**
     * Reopens MainActivity with the ACTION_HISTORY_REBOOK action and the loaded record under DATA.
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the task,
     * so the back stack does not keep growing.
     */
    @OnClick(R.id.btnReBook)
    public void onRebookClick(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("ACTION_HISTORY_REBOOK");

        intent.putExtra("DATA", mData);
        startActivity(intent);
    }

    /**
     * Uses this activity's own loading overlay. The overlay is hidden in doOnComplete, which runs
     * only after normal completion. An error instead goes to onApiError with a callback that
     * re-runs this method for the same id.
     */
    private void loadDataTOT(String requestId) {
        showLoadingView();
        TotApiRepository.instance()
                .fetchHistoryDetail(requestId)
                .doOnError(throwable -> {
                    onApiError(dialog -> loadDataTOT(requestId));
                })
                .doOnNext(historyHistoryDetailResponse -> {
                    loadHistory(historyHistoryDetailResponse.getData());
                })
                .doOnComplete(this::hideLoadingView)
                .subscribe();
    }

    /**
     * Uses the base class loading indicator. doFinally hides it after completion, error or
     * disposal, and an error hands onApiError a callback that repeats this request.
     */
    private void loadDataMLO(String requestId) {
        showLoading();
        new TaxiApiService().historyDetails(requestId)
                .doOnNext(modal -> {
                    loadHistory(modal);
                })
                .doOnError(throwable -> {
                    onApiError(dialog -> {
                        loadDataMLO(requestId);
                    });
                })
                .doFinally(this::hideLoading)
                .subscribe();
    }

    /**
     * Stores the record first so the buttons can use it, then fills each view. Optional text
     * fields are written only when non-empty, so an empty value leaves the layout's own text in
     * place. The distance is shown only when getAppCalculate returns 1, and its string must then
     * parse as a double.
     */
    private void loadHistory(BaseHistoryDetailsModal data) {
        mData = data;

        bindStatusView(data.getStatus());

        bindDriverInfoView(data);

        tv_start_location.setText(data.getFromAddress());

        if (!TextUtils.isEmpty(data.getTimeUpTaxi()))
            tv_date.setText(data.getTimeUpTaxi());

        if (data.getAppCalculate() == 1) {
            if (!TextUtils.isEmpty(data.getDistance()))
                tv_distance.setText(convertDistance(Double.parseDouble(data.getDistance())));
        }

        if (!TextUtils.isEmpty(data.getFullnameDriver()))
            tv_name.setText(data.getFullnameDriver());

        if (!TextUtils.isEmpty(data.getTaxiSerial()))
            tv_taxi_serial.setText(data.getTaxiSerial());

        tv_request_id.setText("#" + data.getRequestId());
        tvService.setText(data.getServiceName());
        if (!TextUtils.isEmpty(data.getTimeOutTaxi()))
            tv_time_out.setText(data.getTimeOutTaxi());

        if (!TextUtils.isEmpty(data.getAddressEnd()))
            tv_end_location.setText(data.getAddressEnd());
        // The avatar loads only when a URL is present, and the profile drawable is shown while
        // Picasso fetches it.
        if(!TextUtils.isEmpty(data.getAvatar()))
        Picasso.get().load(data.getAvatar()).placeholder(R.drawable.profile).into(iv_avatar);
        moneyProcess(data);
        // An empty end address hides the whole drop-off block rather than leaving a blank row.
        if (TextUtils.isEmpty(data.getAddressEnd())) {
            _wrapDropOutView.setVisibility(View.GONE);
        }
        bindVoucherView(data);
    }

    private void bindDriverInfoView(BaseHistoryDetailsModal data) {
        wrapDriverView.setVisibility(data.isShowDriver() ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the numeric status through TripStateEnum to an upper-cased label and a header
     * background colour. The same state then decides whether the payment details stay visible.
     */
    private void bindStatusView(int status) {
        TripStateEnum tse = TripStateEnum.of(status);

        String stateText = tse.text(this).toUpperCase();
        int color = tse.color(this);

        txtStatus.setText(stateText);
        wrapTripState.setBackgroundColor(color);

        setPaymentViewVisitable(tse);
    }

    /**
     * This method only ever hides the payment details, for the cancelled, car-not-found and
     * unknown states. Any other state leaves the layout's default visibility.
     */
    private void setPaymentViewVisitable(TripStateEnum tse) {
        if (tse == TripStateEnum.PASSENGER_CANCELLED
                || tse == TripStateEnum.DRIVER_CANCELLED
                || tse == TripStateEnum.CAR_NOT_FOUND
                || tse == TripStateEnum.UNKNOWN) {
            _wrapPaymentCalculate.setVisibility(View.GONE);
        }
    }

    /**
     * The voucher row is shown only when a voucher applies. Its amount is formatted by
     * Utils.formatPrice and prefixed with a minus sign.
     */
    private void bindVoucherView(BaseHistoryDetailsModal data) {
        voucherWrapper.setVisibility(data.isVoucherAvailable() ? View.VISIBLE : View.GONE);

        if (data.isVoucherAvailable() == true) {
            txtVoucherMoney.setText("-" + Utils.formatPrice(data.getVoucherMoney()));
        }
    }

    /**
     * Fills the money section, and the payment wrapper is visible only when the status equals 3.
     * The rest runs inside a try block whose catch is empty. An exception, such as
     * NumberFormatException from a non-numeric promo value, therefore stops the remaining steps
     * and leaves those views as they were.
     */
    private void moneyProcess(BaseHistoryDetailsModal data) {
        int status = data.getStatus();
        wrapPayment.setVisibility(status != 3 ? View.GONE : View.VISIBLE);
        try {
            if (data.isSurchargeAvailable()) {
                tvSurcharge.setText(Utils.formatPrice(data.getMoneySurcharge()));
            } else {
                _wrapSurcharge.setVisibility(View.GONE);
            }

            txtTripFee.setText(Utils.formatPrice(data.getTotalMoney()));

            // && binds tighter than ||, so the itemized branch runs when getAppCalculate is 1, or
            // when it is 0 and the payment method id is not 1. For example, 0 with method 1, or
            // any value other than 0 and 1, falls to the else branch.
            if (data.getAppCalculate() == 1 ||
                    data.getAppCalculate() == 0 && data.getPaymentMethodId() != 1) {

                if (data.getIsPromo()) {
                    String promoValue = Utils.formatPrice(Float.parseFloat(data.getPromoValue()));
                    // A non-empty promotion code is shown in preference to the campaign name.
                    String finalCampaignName = TextUtils.isEmpty(data.getPromotionCode()) ? data.getCampaignName() : data.getPromotionCode();
                    promoPriceTxt.setText("-" + promoValue);
                    promoCodeTxt.setText("#" + finalCampaignName);
                } else {
                    wrapPromo.setVisibility(View.GONE);
                }
                tvTotalMoney.setText(Utils.formatPrice(data.getMoneyFinal()));
                txtPaymentMethod.setText(data.getPaymentMethodName());
                // The icon resource depends on both the payment method id and the card type. It is
                // drawn at the start of the text, and the zeros mean no other drawables.
                int iconPayment = ListTokenizationResponse.Card.getTitleIcon(data.getPaymentMethodId(), data.getCardType());
                txtPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(iconPayment, 0, 0, 0);


            } else {
                // A null code hides the promo row, and an empty code falls back to the campaign
                // name. The surcharge and trip fee rows are always hidden in this branch.
                if (data.getPromotionCode() != null) {
                    String finalCampaignName = "";
                    if (!TextUtils.isEmpty(data.getPromotionCode()))
                        finalCampaignName = data.getPromotionCode();
                    else
                        finalCampaignName = data.getCampaignName();

                    promoPriceTxt.setText("-" + finalCampaignName);
                    promoCodeTxt.setText("#" + finalCampaignName);
                } else {
                    wrapPromo.setVisibility(View.GONE);
                }
                _wrapSurcharge.setVisibility(View.GONE);
                wrapFeeTrip.setVisibility(View.GONE);
                // When the price is not to be shown, the total shows the taxi-meter string at 14sp
                // instead of an amount.
                if (!data.isShowPrice()) {
                    tvTotalMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tvTotalMoney.setText(getString(R.string.text_taxi_meter));
                }
            }


        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Formats with one decimal in the default locale: 12.345 becomes "12.3 km", or "12,3 km" in a
     * locale that uses a comma decimal separator.
     */
    private String convertDistance(Double distance) {
        return String.format("%.1f", distance) + " km";
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {

    }

    /**
     * runOnUiThread posts to the main thread when called from another thread, and runs at once
     * when already on it; showLoadingView works the same way.
     */
    public void hideLoadingView() {
        runOnUiThread(() -> loadingview.setVisibility(View.GONE));

    }

    public void showLoadingView() {
        runOnUiThread(() -> loadingview.setVisibility(View.VISIBLE));

    }

    /**
     * Does nothing until a record has loaded. Otherwise it passes the source system, request id,
     * both addresses and the start and end coordinates to FeedbackActivity under ARG_REQUEST.
     */
    @OnClick(R.id.btnSendFeedback)
    public void onSendFeedbackClick(View v) {
        if (mData == null) {
            return;
        }
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra("ARG_REQUEST", new DetailOfTripData(mFromSys,
                mData.getRequestId(),
                mData.getFromAddress(),
                mData.getAddressEnd(),
                mData.getLatStart(),
                mData.getLngStart(),
                mData.getLatEnd(),
                mData.getLngEnd()));
        startActivity(intent);
    }

    @OnClick(R.id.btnBack)
    public void onBackClick(View v) {
        finish();
    }
}
