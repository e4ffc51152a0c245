/*
 * Base for presenter-backed dialog fragments. onCreateView inflates layout(), binds views and lets
 * the subclass create a presenter. It then hands that presenter this view and the arguments and
 * registers it on the event bus, all before the subclass hook runs; onDestroyView undoes the
 * presenter side. The dialog window is made title-less, transparent and full-width. The feedback
 * methods are passed on to the host, which must be a BaseActivity, so progress, errors and success
 * messages appear at activity level rather than inside the dialog.
 */
package com.dorsatia.vntaxi.core;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.dorsatia.vntaxi.ui.dialog.builder.NotifyDialog;
import com.dorsatia.vntaxi.ui.dialog.common.message.ErrorMessageDialog;
import com.dorsatia.vntaxi.ui.dialog.common.message.SuccessMessageDialog;

public abstract class BaseDialogFragment<T extends BasePresenter> extends DialogFragment implements BaseView {
    protected T presenter;
    protected View mView;
    /**
     * Read in onCreateView, so allowCancelable must be called before the dialog's view is created
     * to have any effect.
     */
    protected boolean mCancelable = true;

    public View getView() {
        return mView;
    }

    public void allowCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public String tag() {
        return "BaseDialogFragment";
    }

    public String getAction() {
        return ((BaseActivity) getActivity()).getAction();
    }

    public abstract int layout();

    public abstract void onCreateView();

    public abstract void onViewCreated();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog ends up with mCancelable; this first call only resets it to true before
        // inflation.
        setCancelable(true);
        View view = inflater.inflate(layout(), container, false);
        setCancelable(mCancelable);
        mView = view;
        if (null != getDialog()) {
            // Requested before the fragment's view is placed in the dialog, since a window feature
            // must precede content; getDialog() is null when the fragment is embedded rather than
            // shown as a dialog.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        ButterKnife.bind(this, view);
        // Subclasses assign presenter here; if it stays null the presenter steps below are skipped
        // and the dialog runs without one.
        initializePresenter();
        if (null != presenter) {
            presenter.setView(this);
            presenter.initialize(getArguments());
            // Registers on the bus; finalizeView in onDestroyView unregisters it.
            presenter.onViewCreated(savedInstanceState);
        }
        if (null != getDialog()) {
            // A transparent window lets the inflated layout's own background and shape show
            // instead of the default dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        onCreateView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated();
    }

    @Override
    public void onDestroyView() {
        if (null != presenter) {
            presenter.finalizeView();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (null != getDialog()) {
            // Set once the dialog exists, so the width spans the screen and the height follows the
            // content.
            getDialog().getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void showSuccessMessage(String message, SuccessMessageDialog.SuccessMessageDialogListener okListener) {
        ((BaseActivity) getActivity()).showSuccessMessage(message, okListener);
    }

    @Override
    public void onApiError(boolean canRetry, NotifyDialog.OnButtonClickListener cancelListener) {
        ((BaseActivity) getActivity()).onApiError(canRetry, cancelListener);
    }

    @Override
    public void onApiError(NotifyDialog.OnButtonClickListener cancelListener) {
        // not use.
    }

    @Override
    public void showSuccessMessage(String title, String message, SuccessMessageDialog.SuccessMessageDialogListener okListener) {
        ((BaseActivity) getActivity()).showSuccessMessage(title, message, okListener);
    }

    @Override
    public void showErrorMessage(String message, ErrorMessageDialog.ErrorMessageDialogListener okListener) {
        ((BaseActivity) getActivity()).showErrorMessage(message, okListener);
    }

    @Override
    public void onAuthExpired() {
        // not use.
    }

    @Override
    public void showLoading() {
        ((BaseActivity) getActivity()).showLoading();
    }

    @Override
    public void hideLoading() {
        ((BaseActivity) getActivity()).hideLoading();
    }

    @Override
    public void showProgressView(String message) {
        // Only this pair checks isAdded(); the other forwarders cast getActivity() directly, so
        // they must be called while attached.
        if (isAdded()) {
            ((BaseActivity) getActivity()).showProgressView(message);
        }
    }

    @Override
    public void hideProgressView() {
        if (isAdded()) {
            ((BaseActivity) getActivity()).hideProgressView();
        }
    }

    @Override
    public Dialog getDialog() {
        return super.getDialog();
    }

    protected void initializePresenter() {
    }

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    public T getPresenter() {
        return presenter;
    }

    public void show(final FragmentManager manager, final String tag) {
        // commitAllowingStateLoss lets the dialog be shown after the activity has saved its state
        // without throwing, but such a dialog is not restored if the activity is recreated.
        final FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void show(final AppCompatActivity activity, final String tag) {
        show(activity.getSupportFragmentManager(), tag);
    }
}
