/*
 * Hosts the OTP entry screen for card linking. A four-character PinView feeds the presenter, which
 * drives the waiting dialog, error hint, resend button and tip text through the View methods here.
 * Arguments packed in newInstance carry the token, mobile number, card data and action type, and
 * the type decides whether going back pops to the previous fragment or finishes the activity. A
 * successful check is passed out through OnOtpConfirmListener, which the host must set beforehand
 * or the result is dropped.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.otpconfirm;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.chaos.view.PinView;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseFragment;
import com.dorsatia.vntaxi.ui.dialog.common.loading.LoadingViewDialog;
import com.dorsatia.vntaxi.utils.EditTextWatcher;
import com.dorsatia.vntaxi.utils.Utils;

import java.util.Objects;

public class OtpConfirmFragment extends BaseFragment<OtpConfirmPresenter> implements
    OtpConfirmContract.View {

  @BindView(R.id.pinView)
  public PinView pinView;

  @BindView(R.id.btnResend)
  public Button btnResend;

  @BindView(R.id.txtTipConfirmOtp)
  public TextView txtTipConfirmOtp;
  @BindView(R.id.txtOtpErrorHint)
  public TextView txtOtpErrorHint;

  /**
   * Action types stored under "TYPE". CREATE_NEW selects the token OTP flow and the back-stack
   * pop, and any other value takes the change-PIN flow and finishes the activity.
   */
  public static final int CREATE_NEW = 1;
  public static final int FORGOT_PASS = 2;

  /**
   * Packs every value into the arguments, and the keys must match those
   * OtpConfirmPresenter.initialize reads. Note that cardToken and cardNumber are stored in the
   * opposite order to the parameters.
   */
  public static OtpConfirmFragment newInstance(String token, String mobile, String cardId,
                                               String cardToken, String cardNumber,
                                               int type) {
    OtpConfirmFragment fragment = new OtpConfirmFragment();
    Bundle args = new Bundle();
    args.putString("ARG_TOKEN", token);
    args.putString("ARG_MOBILE", mobile);
    args.putString("ARG_CARD_ID", cardId);
    args.putString("ARG_CARD_NUMBER", cardNumber);
    args.putString("ARG_CARD_TOKEN", cardToken);
    args.putInt("TYPE", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initializePresenter() {
    this.presenter = new OtpConfirmPresenter(getActivity());
  }

  @Override
  protected int layout() {
    return R.layout.otp_confirm_fragment;
  }


  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, so the soft keyboard reappears whenever the screen returns to the
    // foreground.
    Utils.showSoftKey(getActivity());
  }

  @Override
  protected void onViewCreated() {
    // Focus lets the keyboard opened in onStart type straight into the PIN field.
    pinView.requestFocus();

    pinView.addTextChangedListener(new EditTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Any edit that leaves exactly four characters submits, so deleting one digit and retyping
        // it sends a second check.
        if (s != null && s.length() == 4) {
          presenter.onCompletedText(s.toString());
        }
        // Edits that leave any other length hide the error hint, but only while the tip text is
        // visible.
        if (s != null && s.length() != 4)
          if (txtTipConfirmOtp.getVisibility() == android.view.View.VISIBLE) {
            hideErrorOtp();
          }
      }
    });

  }

  @Override
  public void updateTipConfirmView(String mobile) {
    // Takes characters 6 to 9, so mobile must hold at least ten characters or substring throws;
    // for "0912345678" the secret is "5678".
    String stringSecret = mobile.substring(6, 10);
    String formatedString = getString(R.string.text_tip_otp_confirm, stringSecret);
    Spannable spannable = new SpannableString(formatedString);
    // The highlight starts six characters before the first occurrence of the secret in the
    // formatted text and ends after it. The text therefore needs at least six characters ahead of
    // the secret, or setSpan rejects the negative start.
    spannable.setSpan(
        new ForegroundColorSpan(getContext().getResources().getColor(R.color.primary_dark)),
        formatedString.indexOf(stringSecret) - 6,
        formatedString.indexOf(stringSecret) + stringSecret.length(), 0);
    txtTipConfirmOtp.setText(spannable);
  }

  @Override
  public void showWaitingView() {

    // The tag lookup keeps repeated calls from stacking dialogs, and the dialog is not cancelable,
    // so only hideWaitingView removes it.
    if (getFragmentManager().findFragmentByTag("TAG_WAITING_VIEW") == null) {
      LoadingViewDialog loadingViewDialog = new LoadingViewDialog(R.layout.dialog_waiting_linking_layout);
      loadingViewDialog.setCancelable(false);
      loadingViewDialog.show(getFragmentManager(), "TAG_WAITING_VIEW");
    }
  }

  @Override
  public void hideWaitingView() {
    LoadingViewDialog loadingView =
        (LoadingViewDialog) getFragmentManager().findFragmentByTag("TAG_WAITING_VIEW");
    if (loadingView != null) {
      loadingView.dismiss();
    }
  }

  @Override
  public void otpConfirmed(String cardId, String cardNumber, String cardToken, String token) {
    // With no listener set, a confirmed result is silently dropped.
    if (onOtpConfirmListener != null) {
      onOtpConfirmListener.onOtpConfirm(cardId, cardNumber, cardToken, token);
    }
  }

  @Override
  public void showErrorOtp() {
    // Posted through runOnUiThread so the presenter can call this from a stream callback without
    // touching the view off the UI thread.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        txtOtpErrorHint.setVisibility(android.view.View.VISIBLE);
      }
    });
  }

  @Override
  public void hideErrorOtp() {
    txtOtpErrorHint.setVisibility(android.view.View.GONE);
  }

  @Override
  public void setButtonResendTiming(boolean b) {
    FragmentActivity activity = this.getActivity();
    // Throws NullPointerException if the fragment is detached, before any UI work is posted.
    Objects.requireNonNull(activity);
    activity.runOnUiThread(() -> btnResend.setEnabled(b));
  }

  @Override
  public void setTextButtonResend(String s) {
    btnResend.setText(s);
  }

  @OnClick(R.id.btnGoBack)
  public void onGoBackClick(android.view.View view) {
    // The create flow pops this fragment off the host's back stack, and every other type closes
    // the whole activity.
    if (presenter.getType() == CREATE_NEW) {
      getFragmentManager().popBackStack();
    } else {
      getActivity().finish();
    }
  }

  @OnClick(R.id.btnResend)
  public void onResentClick(android.view.View view) {
    presenter.resendOTP();
  }

  /**
   * Set by the host through setOnOtpConfirmListener; otpConfirmed checks it for null.
   */
  OnOtpConfirmListener onOtpConfirmListener;

  public void setOnOtpConfirmListener(OnOtpConfirmListener _onOtpConfirmListener) {
    this.onOtpConfirmListener = _onOtpConfirmListener;
  }

  public interface OnOtpConfirmListener {
    void onOtpConfirm(String cardId, String cardNumber, String cardToken, String token);
  }
}
