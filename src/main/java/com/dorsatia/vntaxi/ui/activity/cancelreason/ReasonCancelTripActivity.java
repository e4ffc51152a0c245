/*
 * Shows a list of cancel-trip reasons and submits the chosen one through the presenter. The
 * adapter's selection callback stores the picked reason in mOpinionSelect. The reason with id -1
 * opens a free-text box, and its trimmed text is copied into that reason on submit. A text watcher
 * and the selection callback together set whether the submit button is enabled. The ARG_OPTION
 * extra, true by default, switches between the default look and a back-arrow, red-button variant,
 * and the same flag is passed to the presenter with the submission.
 */
package com.dorsatia.vntaxi.ui.activity.cancelreason;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.network.Service.response.ListReasonCancelTripResponse;
import com.dorsatia.vntaxi.ui.adapter.ReasonCancelAdapter;
import com.dorsatia.vntaxi.utils.EditTextWatcher;

import java.util.ArrayList;

public class ReasonCancelTripActivity extends BaseSingleActivity<ReasonCancelTripActivityPresenter> implements ReasonCancelTripContract.View {

    @BindView(R.id.cancel_booking_rcv)
    RecyclerView cancelBookingRcv;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.cancel_booking_btn_submit)
    Button cancelBookingSubmit;
    @BindView(R.id.comment_et)
    AppCompatEditText commentEdt;
    @BindView(R.id.loading_view)
    ProgressBar mProgress;
    private ReasonCancelAdapter adapter;
    /**
     * Last reason picked in the list. It stays null until the first selection, and submit does
     * nothing while it is null.
     */
    private ListReasonCancelTripResponse.Data mOpinionSelect;
    public static final String ARG_REQUEST_ID = "ARG_REQUEST_ID";
    public static final String ARG_OPTION = "ARG_OPTION";
    public static final String ARG_TOT_SYS = "ARG_TOT_SYS";
    /**
     * Defaults to true and changes only when the intent carries extras. The presenter uses it to
     * choose between showing a toast and finishing, or returning RESULT_OK.
     */
    boolean isOption = true;

    @Override
    protected int layout() {
        return R.layout.activity_reasion_cancel_trip;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();

        setupRcv();
        // Scrolls the page to its bottom each time the comment box gains focus.
        commentEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                scrollBottom();
            }
        });

        if (getIntent().getExtras() != null) {
            isOption = getIntent().getBooleanExtra(ARG_OPTION, true);
            // A false flag selects the variant: a back arrow when a toolbar exists, the
            // cancel-trip title, and the cancel-trip button text on a red background.
            if (!isOption) {
                if (getToolbar() != null)
                    getToolbar().setNavigationIcon(R.drawable.ic_navigation_back);
                setTitleToolbar(getString(R.string.title_cancel_trip));
                cancelBookingSubmit.setText(getText(R.string.text_button_cancel_trip_submit));
                cancelBookingSubmit.setBackground(getResources().getDrawable(R.drawable.red_button));
            }
        }
    }

    private void setupRcv() {
        // The button is enabled only while the trimmed comment is non-empty. For example, "  "
        // disables it and " ok " enables it.
        commentEdt.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    cancelBookingSubmit.setEnabled(false);
                } else
                    cancelBookingSubmit.setEnabled(true);
            }
        });
        cancelBookingRcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReasonCancelAdapter(this);
        adapter.setOnItemListener(new ReasonCancelAdapter.ReasonCancelCallback() {
            @Override
            public void onItemSelected(ListReasonCancelTripResponse.Data data) {
                mOpinionSelect = data;
                // id -1 is the free-text reason entered by the user
                if (data.getId() == -1) {
                    // Clearing the text fires the watcher with an empty string. So picking the
                    // free-text reason disables submit until something is typed.
                    commentEdt.setText("");
                    commentEdt.setVisibility(View.VISIBLE);
                    commentEdt.requestFocus();
                } else {
                    // Fixed reasons need no text, so submit is enabled directly and the comment
                    // box is hidden and unfocused.
                    cancelBookingSubmit.setEnabled(true);
                    commentEdt.setVisibility(View.GONE);
                    commentEdt.clearFocus();
                }
            }

            @Override
            public void onClick(ListReasonCancelTripResponse.Data data, int position) {

            }
        });
        cancelBookingRcv.setAdapter(adapter);
    }

    @Override
    protected String title() {
        return getString(R.string.title_opinion_cancel_trip);
    }

    @Override
    protected void initializePresenter(Bundle savedInstantState) {
        mPresenter = new ReasonCancelTripActivityPresenter(this);
    }

    @Override
    public void updateListReason(ArrayList<ListReasonCancelTripResponse.Data> data) {
        adapter.updateData(data);
    }

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onCompleteSent() {
        // Hands RESULT_OK back to the caller. The presenter takes this path only when isOption is
        // false.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMessageToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.cancel_booking_btn_submit)
    public void cancelSubmitClick(View view) {
        // Tapping submit before any reason is picked is ignored.
        if (mOpinionSelect == null) return;
        if (mOpinionSelect.getId() == -1) {
            // For the free-text reason, the typed comment is stored on the selected item, trimmed,
            // just before it is sent.
            mOpinionSelect.setText(commentEdt.getText().toString().trim());
        }
        mPresenter.sendSubmit(mOpinionSelect, isOption);
    }

    void scrollBottom() {
        // Scrolls the ScrollView to its bottom 500 ms later, posted on the view, rather than at
        // once.
        scrollview.postDelayed(() -> {
            scrollview.fullScroll(View.FOCUS_DOWN);
        }, 500);

    }
}
