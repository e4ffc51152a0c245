/*
 * Collects a six-digit PIN in two steps inside a dialog that can't be cancelled. The first PinView
 * takes the PIN. Reaching six characters stores it in pin and switches to a second, confirming
 * PinView. When the confirming entry reaches six characters and equals the stored value, the
 * listener receives the PIN and the dialog dismisses. A mismatch shows an error text, which hides
 * again once that entry is edited below six characters. The go-back button resets both entries and
 * returns to the first step, or, when already on the first step, finishes the host activity.
 * setPinCreateListener has to be called before a confirmation completes, because the confirm path
 * calls the listener directly.
 */
package com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.pincreation;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chaos.view.PinView;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;
import com.dorsatia.vntaxi.utils.AsteriskPasswordTransformationMethod;
import com.dorsatia.vntaxi.utils.EditTextWatcher;

public class PinCreationDialog extends BaseDialogFragment {
    /**
     * Boolean argument key. True selects the update variant, which swaps the message text and
     * shows go-back on the first step as well.
     */
    private static final String ARG_UPDATE_PIN = "ARG_UPDATE_PIN";
    @BindView(R.id.pinView)
    PinView pinView;
    @BindView(R.id.pinViewConfirm)
    PinView pinViewConfirm;
    @BindView(R.id.firstViewContainer)
    View firstViewContainer;
    @BindView(R.id.secondViewContainer)
    View secondViewContainer;
    @BindView(R.id.txtErrorPinConfirming)
    View txtErrorPinConfirming;
    @BindView(R.id.btnGoBack)
    View btnGoBack;
    @BindView(R.id.txtMessage)
    TextView txtMessage;
    /**
     * Set from the first PinView only when it holds exactly six characters. It is the value the
     * confirming entry is compared against.
     */
    String pin;
    String confirmingPin;
    PinCreateListener pinCreateListener;

    public PinCreationDialog() {
    }

    /**
     * Same as newInstance(false): the plain creation variant, with go-back hidden on the first
     * step.
     */
    public static PinCreationDialog newInstance() {
        Bundle args = new Bundle();
        args.putBoolean(ARG_UPDATE_PIN, false);
        PinCreationDialog fragment = new PinCreationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static PinCreationDialog newInstance(boolean isUpdate) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_UPDATE_PIN, isUpdate);
        PinCreationDialog fragment = new PinCreationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        showKeyboard();
    }

    /**
     * Focuses the first PinView and forces the soft keyboard visible. It also resizes the window
     * so the dialog stays above the keyboard.
     */
    private void showKeyboard() {
        pinView.requestFocus();
        getDialog().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public int layout() {
        return R.layout.dialog_pin_creation_in_linking;
    }


    @Override
    public void onViewCreated() {
        if (getArguments().getBoolean(ARG_UPDATE_PIN)) {
            txtMessage.setText(getString(R.string.message_create_pin_in_forgot_pin));
        }
        btnGoBack.setVisibility(getArguments().getBoolean(ARG_UPDATE_PIN) ? View.VISIBLE : View.GONE);
        pinView.setPasswordHidden(true);
        pinView.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        pinViewConfirm.setPasswordHidden(true);
        pinViewConfirm.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        // Back and outside touches can't close the dialog. It only leaves through a matching
        // confirmation or through go-back.
        setCancelable(false);
        pinView.requestFocus();
        pinView.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The watcher fires on every edit, but only an exact length of 6 acts. For
                // example, typing the sixth digit of 123456 stores "123456" and swaps to the
                // confirm step.
                if (s != null && s.length() == 6) {
                    pin = s.toString();
                    swapToConfirming(true);
                }
            }
        });

        pinViewConfirm.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Example: with pin "123456", entering 123455 shows the error. Deleting one digit
                // makes the length 5, which takes the else branch and hides the error.
                if (s != null && s.length() == 6) {
                    confirmingPin = s.toString();
                    if (confirmingPin.equals(pin)) {
                        pinCreateListener.onPinCreate(pin);
                        dismiss();
                    } else {
                        txtErrorPinConfirming.setVisibility(View.VISIBLE);
                    }
                } else {
                    txtErrorPinConfirming.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * True shows the confirm step with go-back always visible. False restores the first step,
     * where go-back visibility again follows the update flag.
     */
    private void swapToConfirming(boolean isConfirming) {
        if (isConfirming) {
            btnGoBack.setVisibility(View.VISIBLE);
            pinViewConfirm.requestFocus();
            secondViewContainer.setVisibility(View.VISIBLE);
            firstViewContainer.setVisibility(View.GONE);
        } else {
            btnGoBack.setVisibility(getArguments().getBoolean(ARG_UPDATE_PIN) ? View.VISIBLE : View.GONE);
            pinView.requestFocus();
            secondViewContainer.setVisibility(View.GONE);
            firstViewContainer.setVisibility(View.VISIBLE);

        }
    }

    @OnClick(R.id.btnGoBack)
    public void onGoBackClick(View view) {
        // On the first step, go-back leaves the whole activity. Only from the confirm step does it
        // reset instead.
        if (secondViewContainer.getVisibility() != View.VISIBLE) {
            getActivity().finish();
            return;
        }
        // Clearing runs before the swap so the first PinView is empty when shown again. The
        // cleared texts have length 0, so neither watcher stores a PIN or swaps steps.
        clearAllState();
        swapToConfirming(false);
    }

    private void clearAllState() {
        confirmingPin = "";
        pin = "";
        pinView.setText("");
        pinViewConfirm.setText("");
        txtErrorPinConfirming.setVisibility(View.GONE);
    }

    @Override
    public void onCreateView() {

    }

    public void setPinCreateListener(PinCreateListener pinCreateListener) {
        this.pinCreateListener = pinCreateListener;
    }

    /**
     * Receives the PIN only after both entries match.
     */
    public interface PinCreateListener {
        void onPinCreate(String pin);
    }
}
