/*
 * Shows a single-button notice built through Builder, with an optional title, styled message,
 * button text and warning look. build() copies the settings into plain fields, which onViewCreated
 * then applies to the bound views. Pressing the button calls the positive listener or, when none
 * is set, closes the dialog.
 */
package com.dorsatia.vntaxi.ui.dialog.common;

import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class TripNotifyDialog extends BaseDialogFragment {

    @BindView(R.id.message_txt)
    TextView messageTxt;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.btn_positive)
    Button btnPositive;

    /**
     * Kept as a SpannableStringBuilder, so styling spans set by the caller are shown by
     * messageTxt.
     */
    private SpannableStringBuilder message;
    private String title;
    private String titlePositive;
    private OnPositiveListener positiveListener;
    private boolean isWarning = false;


    @Override
    public int layout() {
        return R.layout.dialog_trip_notify;
    }

    @Override
    public void onViewCreated() {
        if (message != null) {
            messageTxt.setText(message);
        }

        if (title != null) {
            titleTxt.setText(title);
            titleTxt.setVisibility(View.VISIBLE);
        }

        //Keep the layout's button text unless a positive title is given
        if (titlePositive != null)
            btnPositive.setText(titlePositive);
        // A warning restyles the positive button with a red_button background from API 21 and
        // white text from API 23. On API 21 or 22 only the background changes.
        if (isWarning) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btnPositive.setBackground(getContext().getDrawable(R.drawable.red_button));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                btnPositive.setTextColor(getContext().getColor(R.color.white));
            }
        }
    }


    @Override
    public void onCreateView() {
    }


    @OnClick(R.id.btn_positive)
    public void onOkClick(View v) {
        // With a listener, the dialog is not dismissed here; the listener receives it and must
        // close it itself.
        if (positiveListener != null) positiveListener.onPositive(this);
        else dismissAllowingStateLoss();
    }

    public static class Builder {
        SpannableStringBuilder message;
        String title;
        String titlePositiveButton;
        /**
         * Defaults to a normal, non-red button.
         */
        boolean isWarning = false;
        OnPositiveListener positiveListener;

        /**
         * Each call creates a new dialog from the builder's current values.
         */
        public TripNotifyDialog build() {
            TripNotifyDialog dialogFragment = new TripNotifyDialog();
            dialogFragment.title = title;
            dialogFragment.message = message;
            dialogFragment.titlePositive = titlePositiveButton;
            dialogFragment.isWarning = isWarning;
            dialogFragment.positiveListener = positiveListener;
            return dialogFragment;
        }


        public Builder setPositiveListener(OnPositiveListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(SpannableStringBuilder message) {
            this.message = message;
            return this;
        }

        public Builder message(String message) {
            // Null or empty input becomes an empty builder, so message(null) clears the layout's
            // message text instead of keeping it. message((SpannableStringBuilder) null) keeps
            // that text instead.
            this.message = TextUtils.isEmpty(message) ? SpannableStringBuilder.valueOf("") : new SpannableStringBuilder(message);
            return this;
        }

        public Builder warning(boolean isWarning) {
            this.isWarning = isWarning;
            return this;
        }

        public Builder positive(String titlePositiveButton) {
            this.titlePositiveButton = titlePositiveButton;
            return this;
        }
    }

    public interface OnPositiveListener {
        void onPositive(DialogFragment dialog);
    }
}
