/*
 * Shows an error message with either a title or an alert icon, and a close button. The message and
 * title are kept in plain fields set through the constructor or chained setters, not in the
 * arguments. onViewCreated chooses between the title and the icon. Close tells the listener, then
 * dismisses.
 */
package com.dorsatia.vntaxi.ui.dialog.common.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class ErrorMessageDialog extends BaseDialogFragment {

    @BindView(R.id.txt_message)
    TextView txtMessage;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.ivAlertView)
    ImageView ivAlertView;

    private String mMessage;
    private String mTitle;

    public interface ErrorMessageDialogListener {
        void onDismiss();
    }

    ErrorMessageDialogListener messageDialogListener;


    /**
     * Returns this so it can be chained with setTitle and setMessage before the dialog is shown.
     */
    public ErrorMessageDialog setMessageDialogListener(ErrorMessageDialogListener messageDialogListener) {
        this.messageDialogListener = messageDialogListener;
        return this;
    }

    /**
     * Stores the message in a field only; it is not placed in the fragment arguments.
     */
    public ErrorMessageDialog(String message) {
        mMessage = message;
    }

    public ErrorMessageDialog() {

    }

    public ErrorMessageDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public ErrorMessageDialog setMessage(String message) {
        this.mMessage = message;
        return this;
    }


    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {
        // A null message leaves the text empty.
        txtMessage.setText(mMessage);
        // A title and the alert icon never show together. Example: setTitle("") counts as empty,
        // so the title is hidden and the icon shown.
        if(!TextUtils.isEmpty(mTitle)){
            txtTitle.setText(mTitle);
            txtTitle.setVisibility(View.VISIBLE);
            ivAlertView.setVisibility(View.GONE);
        }else{
            txtTitle.setVisibility(View.GONE);
            ivAlertView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int layout() {
        return R.layout.dialog_error_message;
    }

    @OnClick(R.id.btn_close)
    public void onClose(View view) {
        // The listener runs first, then the dialog closes; with no listener it just closes.
        if (messageDialogListener != null) {
            messageDialogListener.onDismiss();
        }
        dismiss();
    }


    /**
     * Only delegates to the parent setCancelable.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }
}
