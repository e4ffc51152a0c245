/*
 * Shows one service type's cost image and a close button inside the pager. The item arrives in the
 * arguments from newInstance. onViewCreated reads its image URL, loads it with Picasso into a
 * Target, and scales the bitmap to the screen width before showing it. The close button calls the
 * listener set through setOnDismissClick, if there is one.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.tripinformationdisplay.informationview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;
import com.dorsatia.vntaxi.models.service.ItemServiceType;

public class InformationFragment extends BaseDialogFragment {
    @BindView(R.id.imageView)
    ImageView imageView;

    /**
     * Kept in a field because Picasso holds a Target only weakly; without this strong reference
     * the callback could be collected before the image arrives.
     */
    private Target imageTarget;



    OnDismissClick onDismissClick;

    public static InformationFragment newInstance(ItemServiceType typeImpl) {
        Bundle args = new Bundle();
        args.putParcelable("ARG_DATA", typeImpl);
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateView() {
    }

    /**
     * Keeps the aspect ratio: for a 400x300 bitmap and a width of 1080, the factor is 2.7 and the
     * result is 1080x810. The int cast truncates any fractional height.
     */
    public static Bitmap scaleToFitWidth(Bitmap b, int width){
        float factor = width / (float) b.getWidth();
        return Bitmap.createScaledBitmap(b, width, (int) (b.getHeight() * factor), true);
    }

    @Override
    public void onViewCreated() {
        ItemServiceType data = getArguments().getParcelable("ARG_DATA");
        String url = data.getData().getImageCost();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // A null or empty URL leaves the image view unchanged, and load failures reach only the
        // empty callbacks below.
        if (!TextUtils.isEmpty(url)) {
            try {
                imageTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        Bitmap mBitmap = scaleToFitWidth(bitmap, width);
                        imageView.setImageBitmap(mBitmap);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
                Picasso.get().load(Uri.parse(url).buildUpon().build().toString()).into(imageTarget);
            } catch (Exception ex) {

            }
        }
    }



    @Override
    public int layout() {
        return R.layout.dialog_type_vehicle_info;
    }

    @OnClick(R.id.iv_close_view)
    public void onClosePopup(View view) {
        // Without a listener, the tap does nothing.
        if (onDismissClick != null)
            onDismissClick.onDismiss();
    }

    public InformationFragment setOnDismissClick(OnDismissClick listener) {
        this.onDismissClick = listener;
        return this;
    }

    public interface OnDismissClick {
        void onDismiss();
    }

    @Override
    public void initializePresenter() {

    }
}
