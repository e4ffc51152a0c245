/*
 * Shows a success message, rendered as HTML, with an optional title and a close button. The
 * constructors store the texts in the fragment arguments. onCreateView reads them back and makes
 * the dialog non-cancelable. onViewCreated fills the views and hides the title when there is none.
 * Close notifies the listener, then dismisses.
 */
package com.dorsatia.vntaxi.ui.dialog.common.message;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class SuccessMessageDialog extends BaseDialogFragment {

    /**
     * Bundle keys written by the constructors and read in onCreateView.
     */
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    private static final String ARG_TITLE = "ARG_TITLE";

    @BindView(R.id.txt_message)
    TextView txtMessage;
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    public interface SuccessMessageDialogListener {
        void onClose();
    }

    SuccessMessageDialogListener messageDialogListener;
    private String mMessage;
    private String mTitle;

    public void setMessageDialogListener(SuccessMessageDialogListener messageDialogListener) {
        this.messageDialogListener = messageDialogListener;
    }

    public SuccessMessageDialog() {
    }

    /**
     * The message is kept in the arguments Bundle, not in a field.
     */
    public SuccessMessageDialog(String message) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        setArguments(args);
    }

    public SuccessMessageDialog(String title, String message) {
        Bundle args = new Bundle();
        // An empty title is not stored, so it reads back as null and the title view is hidden.
        // Example: ("", "Done") shows only the message.
        if (!TextUtils.isEmpty(title)) {
            args.putString(ARG_TITLE, title);
        }
        args.putString(ARG_MESSAGE, message);
        setArguments(args);
    }

    @Override
    public void onCreateView() {
        // Back presses and outside taps do not close it; only the close button does.
        setCancelable(false);
        mMessage = getArguments().getString(ARG_MESSAGE);
        // Bundle.getString returns null when the key is absent, which is how a missing title is
        // detected.
        mTitle  = getArguments().getString(ARG_TITLE);
    }

    @Override
    public void onViewCreated() {
        // The message is read as HTML, so markup such as <b> is rendered, not shown as text.
        txtMessage.setText(Html.fromHtml(mMessage));
        if (mTitle != null) {
            txtTitle.setText(mTitle);
        }
        // Set on every view creation, so a reused view gets the right visibility either way.
        txtTitle.setVisibility(mTitle != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public int layout() {
        return R.layout.dialog_success_message;
    }

    @OnClick(R.id.btn_close)
    public void onClose(View view) {
        // The listener is told before dismiss runs.
        if (messageDialogListener != null) {
            messageDialogListener.onClose();
        }
        dismiss();
    }
}
