/*
 * Shows one advertisement page. It loads the image at the item's img_url into the image view,
 * shows the OK button only for items whose getDataType() returns 2, and passes the item to
 * AdvertisementTable.save each time the view is created. Taps on the OK button and on the wrapper
 * layout both go to the same OnAdsListener.onContinues callback, which the owner sets through
 * setOnContinuesListener; with no listener set, both taps do nothing.
 */
package com.dorsatia.vntaxi.ui.advertisement;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseFragment;
import com.dorsatia.vntaxi.databaseHelper.AdvertisementTable;
import com.dorsatia.vntaxi.ui.advertisement.modal.ItemAdvertisement;
import com.dorsatia.vntaxi.ui.advertisement.ui.OnAdsListener;

public class AdsViewFragment extends BaseFragment {
    private static final String ARG_IMAGE = "ARG_IMAGE";
    ImageView ivAds;
    @BindView(R.id.btn_ok)
    public Button btnOK;
    private OnAdsListener onContinuesListener;

    /**
     * Puts the item in the arguments under ARG_ADS_ITEM so that onViewCreated can read it back,
     * also after the fragment is recreated from saved state.
     */
    public static AdsViewFragment newInstance(ItemAdvertisement advertisement) {
        Bundle args = new Bundle();
        args.putParcelable(Constants.ARG_ADS_ITEM, advertisement);

        AdsViewFragment fragment = new AdsViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.dialog_ads_view;
    }

    @Override
    public void initializePresenter() {

    }

    @Override
    protected void onViewCreated() {
        ivAds = view.findViewById(R.id.iv_img_ads);
        // setClipToOutline exists only from API 21, so older devices show the image unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivAds.setClipToOutline(true);
        }
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContinuesListener != null) {
                    onContinuesListener.onContinues();
                }
            }
        });
        ItemAdvertisement item = getArguments().getParcelable(Constants.ARG_ADS_ITEM);
        if (item != null) {
            if (!TextUtils.isEmpty(item.img_url)) {
                Picasso.get()
                    .load(item.img_url).into(ivAds);
            }
        }
        // For example, type 2 shows the button, while any other type or a missing item sets it to
        // GONE so it takes no space.
        btnOK.setVisibility(item != null && item.getDataType() ==2 ? View.VISIBLE :View.GONE);
        AdvertisementTable.save(item);
    }

    public void setOnContinuesListener(OnAdsListener onContinuesListener) {
        this.onContinuesListener = onContinuesListener;
    }

    @OnClick(R.id.adsLayoutWrapper)
    public void OnLayoutDismiss() {
        if (onContinuesListener != null) {
            onContinuesListener.onContinues();
        }
    }
}
