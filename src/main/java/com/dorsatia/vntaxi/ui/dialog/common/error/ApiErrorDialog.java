/*
 * Shows an error with a title, a message, a retry button and an optional exit button. The
 * factories store the texts and the cancelable flag in the arguments. onCreateView copies them
 * into fields, and onViewCreated writes those fields to the views. Retry and close callbacks are
 * set separately through setters. Only the exit path dismisses the dialog itself.
 */
package com.dorsatia.vntaxi.ui.dialog.common.error;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.utils.BundleHelper;

public class ApiErrorDialog extends BaseDialogFragment {

    public interface OnRetryListener{
        void onRetry();
    }

    public interface OnCloseListener{
        void onClose();
    }

    /**
     * Keys shared by newInstance when writing and onCreateView when reading.
     */
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    private static final String ARG_CANCELABLE = "ARG_CANCELABLE";

    @BindView(R.id.txtTitle)
    TextView titleTxt;
    @BindView(R.id.txtMessage)
    TextView messageTxt;
    @BindView(R.id.exitButton)
    TextView exitButton;

    boolean hasCancelable;
    String title;
    String message;

    OnRetryListener onRetryListener;
    OnCloseListener onCloseListener;

    public ApiErrorDialog() {
    }



    /**
     * Short form: the title comes from the notification string resource and the exit button is
     * always offered.
     */
    public static ApiErrorDialog newInstance(String message){
        return newInstance(MainApp.get().getString(R.string.notification), message, true);
    }

    /**
     * Builds the arguments through BundleHelper, then takes the wrapped Bundle out with getBundle
     * for setArguments.
     */
    public static ApiErrorDialog newInstance(String title, String message, boolean cancelable){
       BundleHelper bundle = new BundleHelper(new Bundle());
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_MESSAGE, message);
        bundle.putBoolean(ARG_CANCELABLE, cancelable);
        ApiErrorDialog dialog = new ApiErrorDialog();
        dialog.setArguments(bundle.getBundle());
        return dialog;
    }


    @Override
    public void onCreateView() {
        // Must run before onViewCreated, which reads the fields set here.
        BundleHelper bundleHelper = new BundleHelper(getArguments());
        title = bundleHelper.getString(ARG_TITLE);
        message = bundleHelper.getString(ARG_MESSAGE);
        // This flag controls only whether the exit button is shown; it is not passed to
        // setCancelable.
        hasCancelable = bundleHelper.getBoolean(ARG_CANCELABLE);
    }

    @Override
    public void onViewCreated() {
        // Null texts leave the layout's own text in place.
        if(title != null) titleTxt.setText(title);
        if(message != null) messageTxt.setText(message);
        // When the flag is false the button keeps whatever visibility the layout gives it, because
        // nothing here hides it.
        if(hasCancelable) exitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public int layout() {
        return R.layout.dialog_api_error_layout;
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @OnClick(R.id.retryButton)
    public void onRetryClick(View view){
        // Retry leaves the dialog open; the listener decides what happens next.
        if(onRetryListener != null) onRetryListener.onRetry();
    }

    @OnClick(R.id.exitButton)
    public void onExitClick(View view){
        // The close callback runs before dismiss, so it still sees the dialog attached.
        if(onCloseListener != null) onCloseListener.onClose();
        dismiss();
    }
}
