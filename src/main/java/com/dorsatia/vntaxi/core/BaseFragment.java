/*
 * Base for presenter-backed screen fragments. Each time the view is created, any previous
 * presenter is finalised and a fresh one is built and initialised. It registers on the event bus
 * only after the subclass's onViewCreated hook has run, receives pause and resume, and is
 * finalised in onDestroy. Feedback methods called by presenters are posted to the host
 * BaseActivity's UI thread and dropped when the fragment is detached, so late callbacks cannot
 * reach a missing activity.
 */
package com.dorsatia.vntaxi.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.dorsatia.vntaxi.ui.dialog.builder.NotifyDialog;
import com.dorsatia.vntaxi.ui.dialog.common.message.ErrorMessageDialog;
import com.dorsatia.vntaxi.ui.dialog.common.message.SuccessMessageDialog;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected P presenter;
    protected FragmentManager fragmentManager;
    protected View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once per fragment instance; the fragment is already attached in onCreate, so
        // getActivity() is available here.
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(layout(), container, false);
        ButterKnife.bind(this, view);
        if (null != presenter) {
            // When the view is recreated, for example on return from the back stack, the old
            // presenter still holds disposables and a bus registration, so it is finalised before
            // initializePresenter replaces it.
            presenter.finalizeView();
        }
        initializePresenter();
        if (null != presenter) {
            presenter.setView(this);
            presenter.initialize(getArguments());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass hook runs first, so its setup is in place before the presenter registers on
        // the bus and can receive events.
        onViewCreated();
        if (null != presenter) {
            presenter.onViewCreated(savedInstanceState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getPresenter() != null) {
            getPresenter().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    protected abstract void onViewCreated();

    public void showMessage(String message, NotifyDialog.OnButtonClickListener okListener) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity && isAdded()) {
            // Uses the activity's three-argument overload with an empty title.
            activity.showMessage("", message, okListener);
        }
    }


    public void showMessage(String title, String message, String okBtnMessage, boolean cancellable, NotifyDialog.OnButtonClickListener okListener) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity && isAdded()) {

            activity.showMessage(title, message, okBtnMessage, cancellable, okListener);
        }
    }

    public void showMessage(String title, String message, String okBtnMessage, NotifyDialog.OnButtonClickListener okListener) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity && isAdded()) {

            // Not cancellable by default; the overload with a cancellable flag changes that.
            activity.showMessage(title, message, okBtnMessage, false, okListener);
        }
    }


    public void showMessage(String title, String message, String okBtnMessage) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity && isAdded()) {

            activity.showMessage(title, message, okBtnMessage, false, null);
        }
    }

    @Override
    public void hideLoading() {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity && isAdded()) {
            // Posted through runOnUiThread so presenters may call these from background Rx
            // threads; the isAdded check runs on the calling thread, before posting.
            activity.runOnUiThread(activity::hideLoading);
        }
    }

    @Override
    public void showLoading() {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity && isAdded()) {
            activity.runOnUiThread(activity::showLoading);
        }
    }

    @Override
    public void onApiError(boolean canRetry, NotifyDialog.OnButtonClickListener cancelListener) {
        // not use
    }

    @Override
    public void onApiError(NotifyDialog.OnButtonClickListener cancelListener) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity && isAdded()) {
            activity.runOnUiThread(() -> activity.onApiError(cancelListener));
        }
    }

    @Override
    public void showErrorMessage(String message, ErrorMessageDialog.ErrorMessageDialogListener okListener) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity && isAdded()) {
            activity.runOnUiThread(() -> activity.showErrorMessage(message, okListener));
        }
    }

    @Override
    public void onAuthExpired() {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity && isAdded()) {
            activity.runOnUiThread(() -> activity.onAuthExpired());
        }
    }

    @Override
    public void showSuccessMessage(String message, SuccessMessageDialog.SuccessMessageDialogListener okListener) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity && isAdded()) {
            activity.runOnUiThread(() -> activity.showSuccessMessage(message, okListener));
        }
    }

    @Override
    public void showSuccessMessage(String title, String message, SuccessMessageDialog.SuccessMessageDialogListener okListener) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity && isAdded()) {
            activity.runOnUiThread(() -> activity.showSuccessMessage(title, message, okListener));
        }
    }

    @Override
    public void showProgressView(String message) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity && isAdded()) {
            activity.runOnUiThread(() -> activity.showProgressView(message));
        }
    }

    @Override
    public void hideProgressView() {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity && isAdded()) {
            activity.runOnUiThread(() -> activity.hideProgressView());
        }
    }

    protected abstract int layout();

    /**
     * Must assign presenter; if it is left null, every presenter call in this class is skipped.
     */
    public abstract void initializePresenter();


    public P getPresenter() {
        return presenter;
    }

    public String getAction() {
        // Assumes the fragment is attached to a BaseActivity; otherwise getActivity() is null or
        // the cast fails.
        return ((BaseActivity)getActivity()).getAction();
    }

    @Override
    public void onDestroy() {
        if(presenter != null) {
            // The presenter stays registered through onDestroyView while the fragment sits on the
            // back stack; it is released only here or by the next onCreateView.
            presenter.finalizeView();
        }
        super.onDestroy();
    }
}
