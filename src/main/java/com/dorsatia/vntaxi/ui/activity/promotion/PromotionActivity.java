/*
 * Lists promotions for one service type, driven by PromotionPresenter. The activity binds views
 * and forwards events: swipe-to-refresh calls refreshPromoList, and the presenter sends back the
 * adapter along with loading, empty-state and refresh-complete signals. Tapping an item opens the
 * detail screen. When that screen returns RESULT_OK, this screen finishes too, so picking a
 * promotion closes both.
 */
package com.dorsatia.vntaxi.ui.activity.promotion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.ui.activity.promotion_detail.PromotionDetailActivity;
import com.dorsatia.vntaxi.ui.adapter.PromotionAdapter;

public class PromotionActivity extends BaseSingleActivity<PromotionPresenter>
        implements PromotionContract.PromotionView {
    /**
     * Extras key for the service-type string that the presenter reads in initialize.
     */
    public static final String ARG_DATA_ID = "ARG_DATA_ID";
    /**
     * Request code that ties the detail screen's result back to onActivityResult.
     */
    private final static int PROMOTION_DETAIL_CODE = 100;
    @BindView(R.id.rc_list_promotion)
    RecyclerView _rcPromotions;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.pb_loading)
    ProgressBar _pb_loading;

    /**
     * Same object as mPresenter, kept with its concrete type so refreshPromoList can be called
     * without a cast.
     */
    PromotionPresenter presenter;
    private View emptyLayout;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.refreshPromoList());
    }

    @Override
    protected String title() {
        return getString(R.string.title_promotion_activity);
    }

    @Override
    protected int layout() {
        return R.layout.activity_promotion;
    }

    @Override
    protected void initializePresenter(Bundle extras) {

        // One instance fills both fields, and setView attaches this activity before initialize
        // reads the service type from the extras.
        presenter = mPresenter = new PromotionPresenter(this);
        ((PromotionPresenter) presenter).setView(this);
        presenter.initialize(extras);
    }

    void showView(View view) {
        // Fades the view to full opacity over 300 ms and sets it VISIBLE only when the fade ends,
        // skipping that step if the activity is finishing by then; a view that is already visible
        // is left alone.
        if (view.getVisibility() != View.VISIBLE) {
            view.animate().alpha(1f).setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (!isFinishing())
                                view.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }


    @Override
    public void showLoading() {
        if (!isFinishing()) {
            // runOnUiThread lets this be called from any thread, such as inside an Rx callback.
            runOnUiThread(() -> _pb_loading.setVisibility(View.VISIBLE));
        }
    }

    @Override
    public void hideLoading() {
        if (!isFinishing()) {
            runOnUiThread(() -> _pb_loading.setVisibility(View.GONE));
        }
    }

    @Override
    public void openPromoDetailActivity(ItemPromoData item) {
        Intent promoDetail = new Intent(this, PromotionDetailActivity.class);
        promoDetail.putExtra("ITEM_PROMO_EXTRA", item);
        startActivityForResult(promoDetail, PROMOTION_DETAIL_CODE);
    }

    @Override
    public void setupAdapter(PromotionAdapter promotionAdapter) {
        _rcPromotions.setLayoutManager(new LinearLayoutManager(this));
        _rcPromotions.setAdapter(promotionAdapter);
    }

    @Override
    public void completeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyView(boolean show) {
        ((emptyLayout = findViewById(R.id.emptyContainerLL))).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, leaves the list open.
        if(requestCode == PROMOTION_DETAIL_CODE && resultCode == Activity.RESULT_OK) {
            this.finish();
        }
    }
}
