/*
 * Lets the user give feedback on a trip: pick a feedback type from a grid, tick options for that
 * type, optionally type text, then send it through the presenter. Picking a type stores it in the
 * presenter and loads that type's options into the option list. Every option change and every text
 * edit recomputes whether the send button is enabled. The presenter supplies the type list through
 * loadFeedbackType and sets the toolbar title. The hotline link dials the number from the app
 * config when one is present.
 */
package com.dorsatia.vntaxi.ui.activity.feeback.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.ui.activity.feeback.adapter.FeedbackOptionAdapter;
import com.dorsatia.vntaxi.ui.activity.feeback.adapter.FeedbackTypeAdapter;
import com.dorsatia.vntaxi.utils.EditTextWatcher;
import com.dorsatia.vntaxi.utils.Utils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FeedbackActivity extends BaseSingleActivity<FeedbackPresenter>
        implements FeedbackContract.View {
    /**
     * Bundle key under which FeedbackPresenter reads the trip data.
     */
    public static final String ARG_REQUEST = "ARG_REQUEST";
    @BindView(R.id.rcvFeedbackType)
    RecyclerView rcvFeedbackType;
    @BindView(R.id.rcvFeedbackOption)
    RecyclerView rcvFeedbackOption;
    @BindView(R.id.txtFeedbackText)
    TextView txtFeedbackText;
    @BindView(R.id.txtTitleFeedback)
    TextView txtTitleFeedback;
    @BindView(R.id.btnSendFeedback)
    Button btnSendFeedback;
    private FeedbackTypeAdapter mFeedbackAdapter;
    private FeedbackOptionAdapter mFeedbackOptionAdapter;
    /**
     * Holds whether the typed content is optional: true when the selected type is not the "other"
     * type. Only updateTitleContent writes it.
     */
    private AtomicBoolean isUpdateOptional = new AtomicBoolean();

    @Override
    protected int layout() {
        return R.layout.activity_feedback_layout;
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        mPresenter = new FeedbackPresenter(this);
    }

    @Override
    protected String title() {
        return "";
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        initFeedbackAdapter();
        initEditingText();
    }

    private void initEditingText() {
        editContentHandler();
    }

    private void editContentHandler() {
        txtFeedbackText.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                super.onTextChanged(charSequence, i, i1, i2);
                // Text edits use the same enable rule as option changes, so typing alone can
                // enable sending when the "other" type is selected.
                String feedbackOption = mFeedbackOptionAdapter.getFeedbackOptions();
                boolean isOtherSelected = mPresenter.getFeedbackTypeSelected().isOtherType();
                updateFeedbackButtonState(feedbackOption, isOtherSelected, getTextContent());
            }
        });
    }

    private void updateTitleContent(boolean isOtherType) {
        // The "other" type shows the title saying content is required; every other type shows the
        // plain content title.
        txtTitleFeedback.setText(getText(isOtherType ?
                R.string.title_feedback_option_content_required :
                R.string.title_feedback_option_content));
        isUpdateOptional.set(!isOtherType);
    }

    @Override
    public void setTitleToolbar(String title) {
        super.setTitleToolbar(title);
    }

    private void initFeedbackAdapter() {
        int screen = Utils.getScreenWidth(this);
        // Screens up to 1600 wide get 3 columns, wider ones get 4. For example, 1080 / 4 = 270,
        // which is at most 400, so 3 columns; 1800 / 4 = 450, so 4 columns.
        int span = (screen / 4) <= 400 ? 3 : 4;
        mFeedbackAdapter = new FeedbackTypeAdapter(this);
        rcvFeedbackType.setLayoutManager(new GridLayoutManager(this, span));
        rcvFeedbackType.setAdapter(mFeedbackAdapter);
        mFeedbackAdapter.setOnItemListener(new FeedbackTypeAdapter.FeedbackTypeListener() {
            @Override
            public void onClick(FeedbackTypeAdapter.FeedbackTypeModel item, int position) {
                // Storing the type first means the option listener and the text watcher read this
                // type when they recompute the button state.
                mPresenter.setFeedbackTypeSelected(item);
                ArrayList<FeedbackOptionAdapter.FeedbackOptionModel> list = null;
                // A type without data passes null to updateData. Otherwise each entry is converted
                // with FeedbackOptionModel::converter; fromIterable runs in place, so blockingGet
                // returns the finished list at once.
                if (item.getData() != null) {
                    list = new ArrayList<>(Flowable.fromIterable(item.getData())
                            .map(FeedbackOptionAdapter.FeedbackOptionModel::converter)
                            .toList()
                            .blockingGet());
                }
                mFeedbackOptionAdapter.updateData(list);
            }
        });

        // Created after the type listener is registered, but that listener only runs on a click,
        // so this adapter exists by then.
        mFeedbackOptionAdapter = new FeedbackOptionAdapter(this);

        mFeedbackOptionAdapter.setOnItemListener(new FeedbackOptionAdapter.FeedbackOptionListener() {
            @Override
            public void onFeedbackOptionChanged() {
                String feedbackOption = mFeedbackOptionAdapter.getFeedbackOptions();
                boolean isOtherSelected = mPresenter.getFeedbackTypeSelected().isOtherType();
                updateFeedbackButtonState(feedbackOption, isOtherSelected, getTextContent());
                // The title is refreshed on option changes only, not when a type is picked.
                updateTitleContent(mPresenter.getFeedbackTypeSelected().isOtherType());
            }
        });

        rcvFeedbackOption.setLayoutManager(new LinearLayoutManager(this));
        rcvFeedbackOption.setAdapter(mFeedbackOptionAdapter);
    }

    private String getTextContent() {
        return txtFeedbackText.getText().toString();
    }

    private void updateFeedbackButtonState(String listFeedbackOption, boolean isOtherSelected, String text) {
        boolean isEnabled = false;
        // Enabled when the "other" type is selected and text is non-empty, or when the options
        // string is non-empty. For example, "other" with no text and no options stays disabled;
        // typing one character enables it.
        isEnabled = (isOtherSelected && !TextUtils.isEmpty(text)) || !TextUtils.isEmpty(listFeedbackOption);
        // setEnabled is only called when the state actually changes.
        if (isEnabled != btnSendFeedback.isEnabled()) {
            btnSendFeedback.setEnabled(isEnabled);
        }
    }

    @Override
    public void loadFeedbackType(List<FeedbackTypeAdapter.FeedbackTypeModel> data) {
        // The adapter receives a copy, so later changes to the caller's list do not reach it.
        mFeedbackAdapter.updateData(new ArrayList<>(data));
    }

    @OnClick(R.id.btnSendFeedback)
    public void sendFeedbackClick() {
        // Sends the options string as the adapter joins it, plus the raw typed text; the presenter
        // adds the trip and type.
        String listFeedbackOptions = mFeedbackOptionAdapter.getFeedbackOptions();
        String feedbackContent = txtFeedbackText.getText().toString();
        mPresenter.sendFeedback(listFeedbackOptions, feedbackContent);
    }

    @OnClick(R.id.txtCallHotline)
    public void callHotlineClick(View view) {
        // Both the config and its hotline are checked for null; if either is missing, the click
        // does nothing.
        if (App.get().getAppConfig() != null && App.get().getAppConfig().hotline() != null) {
            Utils.callPhone(this, App.get().getAppConfig().hotline());
        }
    }
}
