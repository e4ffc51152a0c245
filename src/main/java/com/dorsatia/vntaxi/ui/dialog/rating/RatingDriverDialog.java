/*
 * Shows a text field for an opinion with send and close buttons, and reports both actions to an
 * optional listener. Send passes the dialog and the trimmed text but leaves the dialog open, so
 * closing it after sending is up to the listener. Close notifies the listener and then dismisses
 * the dialog itself.
 */
package com.dorsatia.vntaxi.ui.dialog.rating;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class RatingDriverDialog extends BaseDialogFragment<RatingDriverPresenter> {

    @BindView(R.id.txt_opinion)
    TextView txtOpinion;
    OnRatingListener onRatingListener;

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog.
     */
    public RatingDriverDialog onRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
        return this;
    }

    @Override
    public int layout() {
        return R.layout.dialog_rating_driver;
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {
        // Focuses the text field as soon as the view exists.
        txtOpinion.requestFocus();
    }

    @OnClick(R.id.btn_send)
    public void onSendClick() {
        // Trimming means input of only spaces arrives as an empty string; with no listener a click
        // does nothing.
        if (onRatingListener != null) onRatingListener.onSendMessage(this, txtOpinion.getText().toString().trim());
    }

    @OnClick(R.id.btn_close)
    public void onCloseClick() {
        if (onRatingListener != null) onRatingListener.onCancelRating();
        // The dialog is dismissed even when no listener is set.
        this.dismiss();
    }

    public interface OnRatingListener {
        void onSendMessage(DialogFragment dialog, String mess);
        void onCancelRating();
    }
}
