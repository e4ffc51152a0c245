/*
 * Shows a warning with a title, a message and an accept button label, plus accept and cancel
 * buttons. newInstance puts the three strings into the fragment arguments and keeps the listener
 * in a field. onViewCreated copies the strings into the bound views. Accept only forwards the
 * dialog to the listener, while cancel closes it.
 */
package com.dorsatia.vntaxi.ui.dialog.common.confirmaction;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class WarningConfirmActionDialog extends BaseDialogFragment {

    /**
     * Bundle keys that newInstance writes and onViewCreated reads, so both sides must use the same
     * constants.
     */
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    private static final String ARG_TITLE_BUTTON = "ARG_TITLE_BUTTON";

    @BindView(R.id.txt_title_dialog)
    TextView txtTitle;
    @BindView(R.id.txt_message_dialog)
    TextView txtMessage;
    @BindView(R.id.btnAccept)
    Button btnAccept;

    private String title;
    private String message;
    private OnAcceptDialogListener listener;

    OnAcceptDialogListener onAcceptDialogListener;

    /**
     * Preferred factory: the texts travel in the arguments Bundle, but the listener is held only
     * in a field through setOnAcceptDialogListener.
     */
    public static WarningConfirmActionDialog newInstance(String title, String message, String titleButton, OnAcceptDialogListener listener) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_TITLE_BUTTON, titleButton);

        WarningConfirmActionDialog frag = new WarningConfirmActionDialog();
        frag.setOnAcceptDialogListener(listener);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {
        // Reads the arguments again on every view creation, and an absent key yields null, which a
        // TextView shows as empty text.
        txtTitle.setText(getArguments().getString(ARG_TITLE));
        txtMessage.setText(getArguments().getString(ARG_MESSAGE));

        btnAccept.setText( getArguments().getString(ARG_TITLE_BUTTON));
    }

    @Override
    public int layout() {
        return R.layout.warning_confirm_action_dialog;
    }


    @OnClick(R.id.btnAccept)
    public void onAcceptClick(View view) {
        // Accept does not dismiss; the listener receives this dialog so it can close it itself,
        // and with no listener the tap does nothing.
        if(onAcceptDialogListener != null) onAcceptDialogListener.onAccept(this);

    }

    @OnClick(R.id.btnCancel)
    public void onCancelClick(View view) {
        // Cancel closes the dialog without telling the listener.
        dismiss();
    }

    public void setOnAcceptDialogListener(OnAcceptDialogListener onAcceptDialogListener) {
        this.onAcceptDialogListener = onAcceptDialogListener;
    }

    public interface OnAcceptDialogListener {
        public void onAccept(DialogFragment dialog);
    }


}
