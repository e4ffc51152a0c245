/*
 * Base for dialogs that get a layout id from layout(), bind annotated views with ButterKnife, and
 * then call the subclass hooks, onCreateView before onViewCreated, so both hooks may use bound
 * fields. The base also strips the title and background and makes the window full width in
 * onStart. It sets the dialog non-cancelable after onCreateView, so a subclass that wants it
 * cancelable must call setCancelable(true) later, in onViewCreated.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int layout();

    public abstract void onCreateView();

    public abstract void onViewCreated();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(layout(), container, false);
        // The title feature has to be requested before the dialog's content is set, and that
        // happens after this method returns.
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, view);
        onCreateView();
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onViewCreated();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss means show does not throw when it is called after the activity has
        // saved its state.
        ft.commitAllowingStateLoss();
    }

    public boolean isShow() {
        return getDialog() != null && getDialog().isShowing() && !isRemoving();
    }
}
