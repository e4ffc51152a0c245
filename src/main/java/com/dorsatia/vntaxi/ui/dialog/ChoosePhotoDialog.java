/*
 * Asks whether a photo should come from the gallery or the camera and reports the choice as an
 * index to an optional listener. Unlike the other dialogs, it extends DialogFragment directly, so
 * it does its own inflating, binding and title removal, and it stays cancelable. Rows are built
 * from string resources, with gallery at 0 and camera at 1.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorsatia.vntaxi.R;

/**
 * Dialog choose photo
 */
public class ChoosePhotoDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_choose)
    ListView lvChoose;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    String[] choosePhoto;

    IPhotoSourceListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // request a window without the title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.dialog_choose_photo, container, false);
        ButterKnife.bind(this, dialogView);
        // The strings are read here, once the fragment is attached, and their order fixes the
        // indexes passed to the listener.
        choosePhoto = new String[]{getString(R.string.from_gallery), getString(R.string.from_camera)};
        toolbar.setTitle(R.string.choose_photo);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, choosePhoto);
        lvChoose.setAdapter(arrayAdapter);
        lvChoose.setOnItemClickListener(this);

        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // change the dialog size
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
        // Only positions 0 and 1 reach the listener, which receives that same number; any other
        // position just dismisses. The dialog closes after the callback, unlike the language
        // dialog.
        switch (position) {
            case 0:
                if (listener != null)
                    listener.onClick(0);
                break;
            case 1:
                if (listener != null)
                    listener.onClick(1);
                break;
        }
        dismiss();
    }

    public void setChooseSourceListener(IPhotoSourceListener listener) {
        this.listener = listener;
    }

    /**
     * Interface callback
     */
    public interface IPhotoSourceListener {
        /**
         * source is 0 for gallery and 1 for camera.
         */
        void onClick(int source);
    }
}
