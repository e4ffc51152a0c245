/*
 * Lets the user type a card number, formatted while typing, and enables the action button once it
 * holds at least 16 digits. The action sends the digits-only number to the presenter's MCC check.
 * The presenter then drives the waiting dialog, the error dialog or openOtpConfirm. openOtpConfirm
 * hands the response data and the card number to the listener set through setOnVerifyCardListener.
 * A register button, shown only when the app config holds a non-empty URL, opens that URL in a
 * browser. Waiting and error dialogs are child fragments found by tag, so repeated calls don't
 * stack duplicates.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.verify;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseFragment;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.network.Service.response.CheckMCCResponse;
import com.dorsatia.vntaxi.ui.dialog.common.loading.LoadingViewDialog;
import com.dorsatia.vntaxi.ui.dialog.common.message.ErrorMessageDialog;
import com.dorsatia.vntaxi.utils.EditTextWatcher;
import com.dorsatia.vntaxi.utils.editwatcher.CreditCardFormatTextWatcher;

public class VerifyCardFragment extends BaseFragment<VerifyCardPresenter> implements VerifyCardContract.View {
    private static final int REQUEST_CODE_QR_SCANNER = 100;
    /**
     * Request code for the camera permission prompt. The prompt is issued on the activity, so the
     * result goes to the activity's permission callback.
     */
    private static final int CAMERA_REQUIRE_CODE = 101;
    private CreditCardFormatTextWatcher ccTextWatcher;
    @BindView(R.id.edit_card_number)
    EditText editCardNumber;
    @BindView(R.id.btn_linking_action)
    Button btnLinkingAction;
    @BindView(R.id.btnRegisterMCCService)
    View btnRegisterMCCService;
    @BindView(R.id.createCardContainer)
    View createCardContainer;
    VerifyCardListener onVerifyCardListener;

    @Override
    public void initializePresenter() {
        presenter = new VerifyCardPresenter(getActivity());
    }

    @Override
    protected int layout() {
        return R.layout.fragment_verify_card;
    }

    @Override
    protected void onViewCreated() {
        // TextUtils.isEmpty treats both null and "" as empty, so either value hides the register
        // section.
        createCardContainer.setVisibility(TextUtils.isEmpty(App.get().getAppConfig().getOpenMccCardULR()) ? View.GONE : View.VISIBLE);
        // The formatter inserts spaces. The next watcher strips them before counting, so "4111
        // 1111 1111 1111" is 19 characters but 16 digits, which enables the button.
        ccTextWatcher = new CreditCardFormatTextWatcher(editCardNumber);
        editCardNumber.addTextChangedListener(ccTextWatcher);
        editCardNumber.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                btnLinkingAction.setEnabled(s != null && s.toString().replace(" ", "").length() >= 16);
            }
        });
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts the
     * asynchronous request and returns false, so the caller has to wait for the permission result.
     */
    private boolean requireCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_REQUIRE_CODE);
            return false;
        } else {
            return true;
        }

    }

    @OnClick(R.id.btn_linking_action)
    public void onLinkingClick(View view) {
        // Removes the formatter's spaces so the length check and the presenter both see digits
        // only.
        String cardNumber = editCardNumber.getText().toString().replace(" ", "").trim();
        if (TextUtils.isEmpty(cardNumber)) {
            showErrorMessage(getString(R.string.error_card_number_empty), null);
            return;
        }
        if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() < 16) {
            showErrorMessage(getString(R.string.error_card_number_invalid), null);
            return;
        }
        presenter.checkMCC(cardNumber);
    }

    @Override
    public void showWaitingView() {
        // The tag lookup keeps a second waiting dialog from being shown while one is already
        // attached.
        if (getChildFragmentManager().findFragmentByTag("TAG_WAITING_VIEW") == null) {
            LoadingViewDialog loadingView = new LoadingViewDialog(R.layout.dialog_waiting_linking_layout);
            loadingView.setCancelable(false);
            loadingView.show(getChildFragmentManager(), "TAG_WAITING_VIEW");
        }
    }

    @Override
    public void hideWaitingView() {
        // If no dialog with the tag exists, nothing happens, so hiding twice or hiding before
        // showing has no effect.
        LoadingViewDialog loadingView = (LoadingViewDialog) getChildFragmentManager().findFragmentByTag("TAG_WAITING_VIEW");
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    @Override
    public void linkingSuccess(String cardNumber) {
    }


    @Override
    public void linkingFailed(String message) {
        if (getChildFragmentManager().findFragmentByTag("TAG_ERROR_MESSAGE") == null) {
            new ErrorMessageDialog(message)
                    .show(getChildFragmentManager(), "TAG_ERROR_MESSAGE");
        }
    }

    @OnClick(R.id.btnRegisterMCCService)
    public void onRegisterMCCService(View view) {
        String mccCardULR = App.get().getAppConfig().getOpenMccCardULR();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mccCardULR));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Naming one browser package makes startActivity throw ActivityNotFoundException when that
        // package can't handle the intent. That exception sends control into the catch below.
        intent.setPackage("com.android.chrome");
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Chrome browser presumably not installed so allow user to choose instead
            intent.setPackage(null);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void updateCardNumber(String cardNumber) {
        editCardNumber.setText(cardNumber);
    }

    @Override
    public void openOtpConfirm(CheckMCCResponse.Data data) {
        // Rebuilds the digits-only number from the field the same way onLinkingClick does, so the
        // listener gets the form that was validated.
        String cardNumber = editCardNumber.getText().toString().replace(" ", "").trim();
        if (onVerifyCardListener != null) {
            onVerifyCardListener.onVerifyCard(data,cardNumber);
        }
    }

    public void setOnVerifyCardListener(VerifyCardListener onVerifyCardListener) {
        this.onVerifyCardListener = onVerifyCardListener;
    }

    /**
     * Callback for a successful MCC check, carrying the response data and the digits-only card
     * number.
     */
    public interface VerifyCardListener {
        void onVerifyCard(CheckMCCResponse.Data data, String cardNumber);
    }
}
