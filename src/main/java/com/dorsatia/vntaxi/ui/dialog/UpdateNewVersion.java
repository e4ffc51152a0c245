/*
 * Shows an update prompt that cannot be cancelled, and whose only action, the update-now text,
 * reports to a listener the caller sets. The caller must call setUpdateNowListener for the click
 * to have any effect.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;

public class UpdateNewVersion extends BaseDialogFragment {
    private OnUpdateListener listener;
    @BindView(R.id.txt_new_version_description)
    TextView txtContentDescription;


    public void setUpdateNowListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    public UpdateNewVersion() {
    }


    public static UpdateNewVersion newInstance() {
        Bundle args = new Bundle();


        UpdateNewVersion fragment = new UpdateNewVersion();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreateView() {
        // Back presses and outside touches cannot close it, so the prompt stays until it is
        // dismissed in code.
        setCancelable(false);
    }


    @Override
    public void onViewCreated() {

    }

    @OnClick(R.id.txt_update_now)
    public void onUpdateNowClick(View view) {
        // The listener is optional; when it is null, the click does nothing.
        if (listener != null) {
            listener.onUpdateNow();
        }
    }


    @Override
    public int layout() {
        return R.layout.dialog_update_new_version;
    }

    public interface OnUpdateListener {
        void onUpdateNow();
    }
}
