/*
 * Shows a modal progress dialog whose layout is chosen per instance, with an optional text line.
 * The constructors set the layout id and an initial message. onViewCreated shows that message if
 * the layout has a txtMessage view. A restored instance closes itself in onCreate.
 */
package com.dorsatia.vntaxi.ui.dialog.common.loading;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class LoadingViewDialog extends BaseDialogFragment {

    private int mLayout;
    private String message;

    /**
     * Updates only the view that is showing now; the text is not stored in message, so a later
     * onViewCreated shows the constructor message instead.
     */
    public void setMessage(String message){
        if(txtMessage != null){
            txtMessage.setText(message);
        }
    }

    /**
     * Nullable because layouts passed to the constructor need not contain this id; the binding
     * leaves it null then.
     */
    @Nullable
    @BindView(R.id.txtMessage)
    TextView txtMessage;

    /** How Android rebuilds a shown dialog after a recreation. The screen call that owned it is gone and the new screen shows its own, so it closes. */
    public LoadingViewDialog() {
        this(R.layout.dialog_waiting_process);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state marks a restored instance. The state-loss variant of dismiss
        // avoids an exception if the host has already saved its state.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    /**
     * The layout id is returned as is by layout(); the no-argument constructor passes
     * dialog_waiting_process.
     */
    public LoadingViewDialog(int mLayout) {
        this.mLayout = mLayout;
    }

    public LoadingViewDialog(int mLayout, String message) {
        this.mLayout = mLayout;
        this.message = message;
    }

    @Override
    public int layout() {
        return mLayout;
    }

    @Override
    public void onCreateView() {
        // Back presses and outside taps cannot close it; only code can.
        setCancelable(false);
    }

    @Override
    public void onViewCreated() {
        if(txtMessage != null){
            // A null or empty message keeps the layout's default text.
            if(!TextUtils.isEmpty(message)){
                txtMessage.setText(message);
            }
        }
    }

}
