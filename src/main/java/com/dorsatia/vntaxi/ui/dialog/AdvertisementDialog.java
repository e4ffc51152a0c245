/*
 * Shows an advertisement image in a dialog. The factory stores the image link in the arguments,
 * the view-created hook loads it into the image view with Picasso, and the close view dismisses
 * the dialog.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorsatia.vntaxi.R;

public class AdvertisementDialog extends BaseDialogFragment {

    @BindView(R.id.iv_img_ads)
    ImageView ivImageAds;

    public static String ARG_URL = "ARG_URL";

    public static AdvertisementDialog newInstance(String link) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, link);
        AdvertisementDialog dialog = new AdvertisementDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onViewCreated() {
        String link = getArguments().getString(ARG_URL);
        Log.d("AdvertisementDialog", "onViewCreated: " + link);
        // An empty or missing link leaves the image view untouched instead of passing Picasso a
        // blank path.
        if (!TextUtils.isEmpty(link))
            Picasso.get().load(link).into(ivImageAds);
    }

    @Override
    public int layout() {
        return R.layout.dialog_advertisement;
    }

    @Override
    public void onCreateView() {

    }

    /**
     * The base makes the dialog non-cancelable, so this close view is the user's way out.
     */
    @OnClick(R.id.iv_close_view)
    public void onCloseViewClick(View v) {
        dismiss();
    }
}
