/*
 * Shows a confirmation dialog before a ride request, built from a TaxiType and a payment card
 * passed to newInstance. Both objects travel in the fragment's argument Bundle and are read back
 * in onViewCreated, which sets the title from the service name and hands both objects to
 * setMessageView. setMessageView picks one of four message templates from two flags: whether the
 * fare is auto-calculated and whether the card is cashless. It then colors the inserted pieces of
 * the chosen message with spans. The OK button notifies the optional ConfirmCancelListener and
 * closes the dialog, while the dismiss button only closes it.
 */
package com.dorsatia.vntaxi.ui.dialog.confirmjustservice;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;
import com.dorsatia.vntaxi.models.TaxiType;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.utils.Utils;

public class DialogConfirmJustService extends BaseDialogFragment {
    /**
     * Bundle keys; both values must be Parcelable so the arguments can be restored when the
     * fragment is recreated.
     */
    private static String ARG_SERVICE = "ARG_NAME_SERVICE";
    private static String ARG_PAYMENT_METHOD = "ARG_PAYMENT_METHOD";
    @BindView(R.id.titleTxt)
    TextView titleTxt;
    @BindView(R.id.messageTxt)
    TextView messageTxt;
    private TaxiType mService;
    private ListTokenizationResponse.Card mPayMethod;
    /**
     * Set through setListener rather than the Bundle, so it is not restored with the arguments;
     * onOkClick tolerates it being null.
     */
    ConfirmCancelListener listener;

    public interface ConfirmCancelListener {
        /**
         * Called only from the OK button, just before the dialog is dismissed.
         */
        void onAccept();
    }

    public static DialogConfirmJustService newInstance(TaxiType taxiType, ListTokenizationResponse.Card paymentMethod) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_SERVICE, taxiType);
        args.putParcelable(ARG_PAYMENT_METHOD, paymentMethod);

        DialogConfirmJustService fragment = new DialogConfirmJustService();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the call can be chained onto newInstance(...).
     */
    public DialogConfirmJustService setListener(ConfirmCancelListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int layout() {
        return R.layout.dialog_confirm_just_service;
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {

        // Reads back what newInstance stored; both values must have been given as non-null,
        // because the lines below dereference them.
        mService = getArguments().getParcelable(ARG_SERVICE);
        mPayMethod = getArguments().getParcelable(ARG_PAYMENT_METHOD);

        titleTxt.setText(getString(R.string.title_dialog_confirm_just_service, mService.getNameService()));

        setMessageView(mService, mPayMethod);
    }

    private void setMessageView(TaxiType mService, ListTokenizationResponse.Card mPayMethod) {
        // Any autoCalculate value other than 0 counts as a packaged fare, so the four if blocks
        // below cover every combination and exactly one of them sets messageTxt.
        boolean isManual = mService.getAutoCalculate() == 0;
        boolean isCashless = mPayMethod.isCashless();

        if (isManual && !isCashless) {
            // Đặt xe thường + Thanh toán bằng cash
            String sub = getString(R.string.mesage_text_confirm_request_taxi_with_cash_sub);

            String content = getString(R.string.mesage_text_confirm_request_taxi_with_cash_main,
                    sub);

            SpannableString redSpannable = new SpannableString(content);
            // Colors only the first occurrence of sub. For example, if sub starts at index 12 and
            // is 8 characters long, the span covers [12, 20). The template must contain sub, or
            // indexOf returns -1 and setSpan rejects the range.
            redSpannable.setSpan(new ForegroundColorSpan(Color.BLUE),
                    content.indexOf(sub), content.indexOf(sub) + sub.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            messageTxt.setText(redSpannable);
        }

        if (isManual && isCashless) {
            // Đặt xe thường + Thanh toán bằng cashless
            String cardNumber = mPayMethod.get6Digit();
            String content = getString(R.string.mesage_text_confirm_request_taxi_with_cashless,
                    cardNumber);

            SpannableString redSpannable = new SpannableString(content);
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED),
                    content.indexOf(cardNumber), content.indexOf(cardNumber) + cardNumber.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            messageTxt.setText(redSpannable);
        }

        if (!isManual && !isCashless) {
            // Trọn gói + Thanh toán bằng cash
            String price = "";
            // A trip price of -1 makes the service's base money the shown price instead; for
            // example, getMoneyTrip() == 50000 shows 50000, while -1 falls back to getMoney().
            if (mService.getMoneyTrip() == -1) {
                price = Utils.formatPrice(mService.getMoney());
            } else {
                price = Utils.formatPrice(mService.getMoneyTrip());
            }

            String sub = getString(R.string.mesage_text_confirm_request_auto_cal_with_cash_sub);
            String content = getString(R.string.mesage_text_confirm_request_auto_cal_with_cash_main,
                    sub, price);

            SpannableString redSpannable = new SpannableString(content);
            redSpannable.setSpan(new ForegroundColorSpan(Color.BLUE),
                    content.indexOf(sub), content.indexOf(sub) + sub.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // indexOf finds the first match, so the red span lands on whichever copy of the price
            // text appears first in content.
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED),
                    content.indexOf(price), content.indexOf(price) + price.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            messageTxt.setText(redSpannable);
        }

        if (!isManual && isCashless) {
            // Trọn gói + Thanh toán bằng cashless
            String price = "";
            if (mService.getMoneyTrip() == -1) {
                price = Utils.formatPrice(mService.getMoney());
            } else {
                price = Utils.formatPrice(mService.getMoneyTrip());
            }
            String cardNumber = mPayMethod.get6Digit();
            getString(R.string.mesage_text_confirm_request_auto_cal_with_cashless_main);
            String sub = getString(R.string.mesage_text_confirm_request_auto_cal_with_cashless_sub);
            // The template takes three arguments in this order: the highlighted sub text, the
            // formatted price, then the card digits.
            String subMain = getString(R.string.mesage_text_confirm_request_auto_cal_with_cashless_main,
                    sub, price, cardNumber);

            SpannableString redSpannable = new SpannableString(subMain);
            redSpannable.setSpan(new ForegroundColorSpan(Color.BLUE),
                    subMain.indexOf(sub), subMain.indexOf(sub) + sub.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            redSpannable.setSpan(new ForegroundColorSpan(Color.RED),
                    subMain.indexOf(price), subMain.indexOf(price) + price.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Three separate spans are set, and each one is located by its own indexOf search in
            // subMain.
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED),
                    subMain.indexOf(cardNumber), subMain.indexOf(cardNumber) + cardNumber.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            messageTxt.setText(redSpannable);
        }
    }

    @OnClick(R.id.btn_ok)
    public void onOkClick(View view) {
        if (listener != null) {
            listener.onAccept();
        }
        // dismissAllowingStateLoss closes the dialog even after the host's state has been saved,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_dismiss)
    public void onDismissClick(View view) {
        dismissAllowingStateLoss();
    }
}
