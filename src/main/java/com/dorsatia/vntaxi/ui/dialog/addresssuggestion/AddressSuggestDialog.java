/*
 * Debounces typing in an address field. Each text change cancels the pending timer and schedules a
 * new one, so processQuery runs only after the text has stayed unchanged for TIME_DELAY
 * milliseconds. processQuery runs on the Timer's background thread, not the UI thread.
 * onDestroyView cancels the timer so no query fires after the view is gone.
 */
package com.dorsatia.vntaxi.ui.dialog.addresssuggestion;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.ui.dialog.BaseDialogFragment;

import java.util.Timer;
import java.util.TimerTask;

public class AddressSuggestDialog extends BaseDialogFragment implements TextWatcher {
    /**
     * Quiet period in milliseconds. Typing "a", "ab" and "abc" less than 500 ms apart leads to a
     * single query for "abc".
     */
    private static final long TIME_DELAY = 500;

    @BindView(R.id.rc_address_suggestion)
    RecyclerView rcSuggestion;

    @BindView(R.id.edit_address)
    EditText editAddress;
    private Timer mTimer;

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {
        editAddress.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Cancelling discards the previously scheduled task, and a cancelled Timer cannot schedule
        // again, so a fresh Timer is created on every change.
        if (mTimer != null) mTimer.cancel();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Whitespace-only text is skipped, and the query is trimmed, so " abc " becomes
                // "abc".
                if (!TextUtils.isEmpty(text.toString().trim())) {
                    processQuery(text.toString().trim());
                }
            }
        }, TIME_DELAY);
    }

    private void processQuery(String query) {

    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps a pending query from running after the view is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public int layout() {
        return R.layout.dialog_query_address_layout;
    }
}
