package com.dorsatia.vntaxi.ui.custom;

import android.app.ProgressDialog;
import android.content.Context;

import com.dorsatia.vntaxi.R;

/**
 * Builds, without showing, a spinner dialog with the waiting message.
 */
public class WaitingDialog {
    public static ProgressDialog buid(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.message_waiting));
        return dialog;
    }
}
