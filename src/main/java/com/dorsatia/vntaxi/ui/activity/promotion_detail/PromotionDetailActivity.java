/*
 * Shows one promotion's name, code, description and end time, and lets the rider apply it or
 * remove it. The presenter fills the texts and picks the button look through updateButtonState.
 * NORMAL gives a green enabled button, CANCEL a red enabled button for a promotion already in use,
 * and DISABLE turns the button off and shows the server's reason. A tap on the button goes to the
 * presenter's usingPromo, which ends the screen through returnPromoActivity. A failed validity
 * check shows an error dialog whose button runs the check again.
 */
package com.dorsatia.vntaxi.ui.activity.promotion_detail;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.ui.dialog.builder.NotifyDialog;

public class PromotionDetailActivity extends BaseSingleActivity<PromotionDetailPresenter> implements PromotionDetailContract.PromotionView {
    // Pass extra item promotion of promo detail
    public static final String ITEM_PROMO_EXTRA = "ITEM_PROMO_EXTRA";
    // Pass extra has promo check
    public static final String ARG_HAS_PROMO = "ARG_HAS_PROMO";

    @BindView(R.id.btn_promotion_apply)
    Button _btnPromoApply;

    @BindView(R.id.txt_title_promo)
    TextView _txtTitlePromo;

    @BindView(R.id.txt_promo_code)
    TextView _txtPromoCode;

    @BindView(R.id.txt_promo_description)
    TextView _txtPromoDescription;

    @BindView(R.id.txt_promo_expire_time)
    TextView _timeExpire;

    @BindView(R.id.pb_loading)
    ProgressBar _pbLoading;

    /* ---------------------------------------
    * Local field
    * ---------------------------------------*/
    private PromotionDetailPresenter presenter;

    /**
     * Button looks chosen through updateButtonState: NORMAL is green and enabled, DISABLE keeps
     * the current background but turns the button off, CANCEL is red and enabled.
     */
    public enum BUTTON_STATE {
        NORMAL,
        DISABLE,
        CANCEL
    }

    /*
    * ---------------------------------------
    * Override base activity
    * ---------------------------------------
    * */
    @Override
    protected String title() {
        return getString(R.string.title_promotion_detail_activity);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        // Kept in both places: the typed field lets the retry dialog and the click handler call
        // PromotionDetailPresenter methods, while mPresenter is the slot inherited from the base
        // activity.
        presenter = new PromotionDetailPresenter(this);
        mPresenter = presenter;
    }

    @Override
    protected int layout() {
        return R.layout.activity_promotion_detail;
    }

    @Override
    public void showLoading() {
        // Loading calls come from a network callback that can arrive after returnPromoActivity has
        // called finish(), so the views are left alone once the activity is finishing.
        if (!this.isFinishing()) {
            _pbLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (!this.isFinishing()) {
            _pbLoading.setVisibility(View.GONE);
        }
    }

    /**
     * setStateButton:
     * <p>
     * Set promo apply button state.
     * <br> State 1: red color button style</br>
     * <br> A non-empty text is always applied to the button</br>
     * <p/>
     *
     * @param btnState Button state
     * @param text     Button text
     */
    @Override
    public void setStateButton(int btnState, String text) {
        // State 1 applies the red style and sets the text even when it is empty; for any other
        // value only the non-empty-text check below changes the button.
        if (btnState == 1) {
            Drawable btnDrawable;
            // The two-argument getDrawable with a null theme is the API 21+ form; older releases
            // use the deprecated one-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btnDrawable = getResources().getDrawable(R.drawable.button_style_red_color, null);
            } else {
                btnDrawable = getResources().getDrawable(R.drawable.button_style_red_color);
            }
            // setBackground exists from API 16; earlier releases need setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                _btnPromoApply.setBackground(btnDrawable);
            } else {
                _btnPromoApply.setBackgroundDrawable(btnDrawable);
            }
            _btnPromoApply.setText(text);
        }
        if (!TextUtils.isEmpty(text))
            _btnPromoApply.setText(text);
    }

    @Override
    public void setPromoValues(ItemPromoData promoData) {
        // Each field goes straight into its TextView; the end time is shown as the string it
        // arrives in, with no date formatting here.
        _txtTitlePromo.setText(promoData.getName());
        _txtPromoCode.setText(promoData.getCode());
        _txtPromoDescription.setText(promoData.getDescription());
        _timeExpire.setText(promoData.getTimeEnd());
    }

    @Override
    public void usingPromo() {
    }

    @Override
    public void returnPromoActivity() {
        // RESULT_OK tells the caller a promotion was used or removed; the promotion itself has
        // already been posted on the bus by the presenter.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * updateButtonState:
     * <p>Update when promo detail have data</p>
     *
     * @param button_state
     */
    @Override
    public void updateButtonState(BUTTON_STATE button_state, String promoExpire) {
        // promoExpire only matters for DISABLE, where it becomes the button text. NORMAL and
        // CANCEL take their text from string resources, so the string the presenter passes with
        // them is not used.
        switch (button_state) {
            case NORMAL:
                setNormalButton();
                break;
            case DISABLE:
                setDisableButton(promoExpire);
                break;
            case CANCEL:
                setDeleteButton();
                break;
        }
    }

    @Override
    public void onViewRefresh() {
        // Shows the base activity's API error dialog. Its button dismisses with
        // dismissAllowingStateLoss, which does not throw if state was already saved, and then runs
        // the validity check again, which can lead back here on another failure.
        onApiError(new NotifyDialog.OnButtonClickListener() {
            @Override
            public void onClick(NotifyDialog dialog) {
                dialog.dismissAllowingStateLoss();
                presenter.checkPromoValid();
            }
        });
    }

    /**
     * Button style helpers
     */
    public void setNormalButton() {
        // Green background, the use-promo text and enabled: the state of an unused promotion while
        // its validity check is pending or after it passed.
        Drawable btnDrawable;
        // Set background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnDrawable = getResources().getDrawable(R.drawable.green_button, null);
        } else {
            btnDrawable = getResources().getDrawable(R.drawable.green_button);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            _btnPromoApply.setBackground(btnDrawable);
        } else {
            _btnPromoApply.setBackgroundDrawable(btnDrawable);
        }
        // Set text
        _btnPromoApply.setText(getString(R.string.title_button_use_promo));
        // Set enable
        _btnPromoApply.setEnabled(true);
    }

    /**
     * Red background with the title_button_use_promo_late text, left enabled so a tap still
     * reaches usingPromo, which posts a DELETE event because hasPromo is true in this state.
     */
    public void setDeleteButton() {
        Drawable btnDrawable;
        // Set background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnDrawable = getResources().getDrawable(R.drawable.button_style_red_color, null);
        } else {
            btnDrawable = getResources().getDrawable(R.drawable.button_style_red_color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            _btnPromoApply.setBackground(btnDrawable);
        } else {
            _btnPromoApply.setBackgroundDrawable(btnDrawable);
        }
        // Set text
        _btnPromoApply.setText(getString(R.string.title_button_use_promo_late));
        // Set enable
        _btnPromoApply.setEnabled(true);
    }

    /**
     * Only disables the button and swaps in the given reason as text; the background stays as the
     * previous state left it, normally the green one set in initialize.
     */
    public void setDisableButton(String promoExpire) {
        _btnPromoApply.setEnabled(false);
        _btnPromoApply.setText(promoExpire);
    }

    @OnClick(R.id.btn_promotion_apply)
    public void onPromoApply(View view) {
        // A disabled button gets no clicks, so this runs only in the NORMAL or CANCEL state.
        presenter.usingPromo();
    }
}
