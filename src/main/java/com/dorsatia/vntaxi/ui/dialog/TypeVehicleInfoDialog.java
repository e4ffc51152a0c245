/*
 * Shows one remote image, given as a URL in the arguments, scaled to the screen width in a dialog
 * with a transparent window. The URL has spaces in its last path part escaped. The screen size is
 * read from the activity's display. Picasso delivers the bitmap to a Target that resizes it before
 * placing it in the image view. The close view dismisses the dialog.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.dorsatia.vntaxi.R;

public class TypeVehicleInfoDialog extends BaseDialogFragment {
    private static final String ARG_IMAGE_COST = "ARG_IMAGE_COST";

    @BindView(R.id.imageView)
    ImageView imageView;

    /**
     * The target is kept in a field because Picasso holds targets only weakly. A target kept only
     * as a local could be collected before the bitmap arrives.
     */
    private Target imageTarget;

    public static TypeVehicleInfoDialog newInstance(String url) {
        Bundle args = new Bundle();
        TypeVehicleInfoDialog dialog = new TypeVehicleInfoDialog();
        args.putString(ARG_IMAGE_COST, url);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreateView() {

    }

    public static Bitmap scaleToFitWidth(Bitmap b, int width) {
        // Keeps the aspect ratio. For example, a 500 x 250 bitmap scaled to width 1080 gets factor
        // 2.16 and height (int) 540.0 = 540.
        float factor = width / (float) b.getWidth();
        return Bitmap.createScaledBitmap(b, width, (int) (b.getHeight() * factor), true);
    }

    @Override
    public void onViewCreated() {
        String url = getArguments().getString(ARG_IMAGE_COST);
        // Encode spaces in the file name part of the URL
        String imageUrl = url.substring(0, url.lastIndexOf("/")) + url.substring(url.lastIndexOf("/"), url.length()).replace(" ", "%20");
        final int width;
        final int height;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The display metrics give the screen width in pixels, and that width is the target for
        // scaling the bitmap.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        Picasso picasso = Picasso.get();
        imageTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Runs when the download succeeds. Failure and preparation do nothing, so on
                // failure the view keeps its layout content.
                imageView.setImageBitmap(scaleToFitWidth(bitmap, width));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        picasso.load(imageUrl).into(imageTarget);
    }

    @Override
    public int layout() {
        return R.layout.dialog_type_vehicle_info;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick(R.id.iv_close_view)
    public void onClosePopup(View view) {
        // A plain dismiss is used here, unlike the state-loss variant in the other viewer.
        dismiss();
    }
}
