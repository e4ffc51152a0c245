/*
 * Shows a confirm dialog whose title, message, button texts, listeners, layout and cancelability
 * all come from Builder. onViewCreated applies each setting only when it was given and keeps the
 * layout's text otherwise. Either button calls its listener, if one is set, and then closes the
 * dialog.
 */
package com.dorsatia.vntaxi.ui.dialog.common;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

/**
 * Built through Builder, whose build() copies all settings into plain fields. The public
 * no-argument constructor is for the system's re-creation, which keeps none of those settings.
 */
public class ConfirmDismissDialog extends BaseDialogFragment {

    @BindView(R.id.message_txt)
    TextView messageTxt;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.btn_positive)
    Button btnPositive;
    @BindView(R.id.btn_negative)
    Button btnNegative;

    private String message;
    private String title;
    private boolean isCancel;
    private String titlePositive, titleNegative;
    private OnPositiveListener positiveListener;
    private OnNegativeListener negativeListener;
    /**
     * Zero means no custom layout; Builder.layout also defaults to zero, so not calling it gives
     * dialog_confirm_dismiss_view.
     */
    private int layout = 0;


    public ConfirmDismissDialog() {
    }

    @Override
    public int layout() {
        // A custom layout must still hold message_txt, title_txt, btn_positive and btn_negative,
        // since ConfirmDismissDialog_ViewBinding requires all four.
        return layout == 0 ? R.layout.dialog_confirm_dismiss_view : layout;
    }

    @Override
    public void onViewCreated() {
        // Builder's flag defaults to false, so back press and outside taps cannot dismiss the
        // dialog unless cancelable(true) was called.
        setCancelable(isCancel);
        if (message != null) {
            messageTxt.setText(message);
        }

        if (title != null) {
            titleTxt.setText(title);
            // The title view is made visible only when a title is set; nothing here hides it.
            titleTxt.setVisibility(View.VISIBLE);
        }

        //Keep the layout's button text unless a positive title is given
        if (titlePositive != null)
            btnPositive.setText(titlePositive);

        // Without a negative title the button is removed, so in that case a negative listener
        // never fires.
        if (titleNegative != null)
            btnNegative.setText(titleNegative);
        else
            btnNegative.setVisibility(View.GONE);
    }


    @Override
    public void onCreateView() {
    }


    @OnClick(R.id.btn_positive)
    public void onOkClick(View v) {
        // The listener runs before dismissal and receives this dialog.
        if (positiveListener != null) positiveListener.onPositive(this);
        // dismissAllowingStateLoss does not throw if the host's state was already saved, at the
        // cost of the dismissal not being recorded in that state.
        dismissAllowingStateLoss();
    }


    @OnClick(R.id.btn_negative)
    public void onDismissClick(View v) {
        if (negativeListener != null) negativeListener.onNegative(this);
        dismissAllowingStateLoss();
    }


    public interface OnPositiveListener {
        void onPositive(DialogFragment dialog);
    }

    public interface OnNegativeListener {
        void onNegative(DialogFragment dialog);
    }


    /**
     * Collects settings in package-access fields; each setter returns the builder for chaining,
     * and each build() makes a new dialog from the current values.
     */
    public static class Builder {
        String title;
        String message;
        String titlePositiveButton;
        String titleNegativeButton;
        OnPositiveListener positiveListener;
        OnNegativeListener negativeListener;
        int layout;
        private boolean mCancelable;

        public ConfirmDismissDialog build() {
            ConfirmDismissDialog dialogFragment = new ConfirmDismissDialog();
            dialogFragment.title = title;
            dialogFragment.message = message;
            dialogFragment.layout = layout;
            dialogFragment.titlePositive = titlePositiveButton;
            dialogFragment.titleNegative = titleNegativeButton;
            dialogFragment.positiveListener = positiveListener;
            dialogFragment.negativeListener = negativeListener;
            dialogFragment.isCancel = mCancelable;
            return dialogFragment;
        }

        /**
         * Pass a layout resource; zero keeps the default.
         */
        public Builder layout(int layout) {
            this.layout = layout;
            return this;
        }

        public Builder setNegativeListener(OnNegativeListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setPositiveListener(OnPositiveListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder negative(String titleNegativeButton) {
            this.titleNegativeButton = titleNegativeButton;
            return this;
        }

        public Builder positive(String titlePositiveButton) {
            this.titlePositiveButton = titlePositiveButton;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }
    }
}
