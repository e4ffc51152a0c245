/*
 * Shows one image, given as a URL in the fragment arguments, inside a dialog with a transparent
 * window. Picasso loads the image into the bound ImageView, scaled to fill it, and shows a profile
 * drawable while it waits. Tapping the close view dismisses the dialog.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorsatia.vntaxi.R;

public class PhotoViewerDialog extends BaseDialogFragment {

    private static final String ARG_PHOTO = "ARG_PHOTO";

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    public static PhotoViewerDialog newInstance(String photo) {

        Bundle args = new Bundle();
        args.putString(ARG_PHOTO, photo);

        PhotoViewerDialog fragment = new PhotoViewerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {
        // The URL is read back from the bundle that newInstance filled. Picasso treats a null path
        // as no request and shows the placeholder.
        String photo = getArguments().getString(ARG_PHOTO);

        Picasso.get()
                .load(photo)
                .placeholder(R.drawable.profile)
                .fit().centerCrop()
                .into(ivPhoto);
    }

    @Override
    public int layout() {
        return R.layout.layout_photo_viewer_activity;
    }

    @OnClick(R.id.iv_close_view)
    public void onCloseAction(View view){
        // Dismissing while allowing state loss lets the close work even after the host's state has
        // been saved, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The background is set in onStart because the dialog and its window exist by then. This
        // makes the area outside the layout's own drawing see-through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
