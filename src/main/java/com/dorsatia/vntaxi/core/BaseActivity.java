/*
 * Base activity that inflates a layout, binds views with ButterKnife, attaches a presenter, and
 * keeps a per-activity locale through LocalizationActivityDelegate. onCreate runs a fixed order:
 * locale setup, layout, view binding, the onCreateView hook, then initializePresenter, where a
 * subclass sets mPresenter. The presenter is then given the view and the intent data. After that
 * the subclass hook onViewCreated runs, then the presenter's own onViewCreated. Dialog helpers use
 * fragment-manager tags to avoid duplicates. The loading dialog lives in the progress field,
 * paired with a timer that dismisses it after 20 seconds unless hideLoading or onDestroy cancels
 * it first.
 */
package com.dorsatia.vntaxi.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.ui.activity.splash.LoadActivity;
import com.dorsatia.vntaxi.ui.dialog.builder.NotifyDialog;
import com.dorsatia.vntaxi.ui.dialog.common.loading.LoadingViewDialog;
import com.dorsatia.vntaxi.ui.dialog.common.message.ErrorMessageDialog;
import com.dorsatia.vntaxi.ui.dialog.common.message.SuccessMessageDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Contains boilerplate code.
 *
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView, OnLocaleChangedListener {
    /**
     * The loading dialog shown by showLoading; each call replaces it, and hideLoading sets it to
     * null after dismissing it.
     */
    private LoadingViewDialog progress;
    /**
     * Drives the 20-second auto-dismiss of progress; it is cancelled whenever the dialog is
     * replaced, hidden, or the activity is destroyed.
     */
    private Timer cancelProgressDlgTimer;
    /**
     * Created as a field initializer, so it already exists when attachBaseContext runs, which
     * happens before onCreate.
     */
    LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

    /**
     * Assigned by subclasses inside initializePresenter and may stay null; every presenter call in
     * this class checks for that.
     */
    protected T mPresenter;

    /**
     * Layout resource id passed to setContentView in onCreate.
     */
    protected abstract int layout();

    /**
     * Receives the intent extras, which may be null; it must assign mPresenter for the presenter
     * calls in onCreate to happen.
     */
    protected abstract void initializePresenter(Bundle bundle);

    /**
     * Runs after the presenter has been initialized and before mPresenter.onViewCreated.
     */
    protected abstract void onViewCreated();

    /**
     * Runs right after view binding, before the presenter exists; it does nothing by default.
     */
    protected void onCreateView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale delegate is set up first, before the layout is inflated.
        languageSupport();
        setContentView(layout());
        // Binding must follow setContentView because ButterKnife looks up views in the inflated
        // layout.
        ButterKnife.bind(this);
        onCreateView();
        initializePresenter(getIntent().getExtras());
        if (mPresenter != null) {
            // The presenter receives the view first, then the whole intent, then its extras
            // through a second initialize overload.
            mPresenter.setView(this);
            mPresenter.initialize(getIntent());
            mPresenter.initialize(getIntent().getExtras());
        }
        onViewCreated();
        if (mPresenter != null) {
            mPresenter.onViewCreated(savedInstanceState);
        }
    }

    private void languageSupport() {
        localizationDelegate.addOnLocaleChangedListener(this);
        localizationDelegate.onCreate();
    }

    public void onAuthExpired() {
        // Does nothing if a dialog with this tag is already showing; onApiError uses the same tag,
        // so only one of the two can be shown at a time.
        if (getSupportFragmentManager().findFragmentByTag("TAG_API_ERROR") != null) {
            return;
        }
        NotifyDialog.Builder cfg = new NotifyDialog.Builder()
                .title(getString(R.string.title_alert_dialog))
                .message(getString(R.string.message_error_auth_expired))
                .titleButton(getString(R.string.re_login))
                .callback((dialog) -> {
                    // User data is cleared before the splash screen is reopened.
                    MainApp.get().cleanUserData();
                    openSplashScreen();
                });
        cfg.create().show(getSupportFragmentManager(), "TAG_API_ERROR");
    }

    private void openSplashScreen() {
        Intent intent = new Intent(this, LoadActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so Back
        // cannot return to screens from the expired session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The locale override is applied first, then the context is wrapped with ViewPump and
        // attached.
        applyOverrideConfiguration(localizationDelegate.updateConfigurationLocale(context));
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    public Context getApplicationContext() {
        // Routed through the delegate so the application context reflects the selected locale.
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public Resources getResources() {
        // Routed through the delegate so resource lookups use the selected locale.
        return localizationDelegate.getResources(super.getResources());
    }

    @SuppressWarnings("unused")
    public void setLanguage(String language) {
        localizationDelegate.setLanguage(this, language);
    }

    @SuppressWarnings("unused")
    public Locale getCurrentLanguage() {
        return localizationDelegate.getLanguage(this);
    }

    @Override
    public void onBeforeLocaleChanged() {

    }

    @Override
    public void onAfterLocaleChanged() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void showLoading() {
        // No dialog is created while the activity is finishing.
        boolean isFinishing = isFinishing();
        if (isFinishing) return;
        // Any existing dialog and its timer are torn down, so a repeated call replaces the dialog
        // instead of stacking a second one.
        if (progress != null && !isFinishing()) {
            progress.dismiss();
            progress = null;
            if (cancelProgressDlgTimer != null) {
                cancelProgressDlgTimer.cancel();
                cancelProgressDlgTimer = null;
            }
        }

        progress = new LoadingViewDialog(R.layout.dialog_waiting_process);
        progress.setMessage(getString(R.string.message_waiting));
        progress.setCancelable(false);
        // Showing is posted to the UI thread and skipped if the activity began finishing in the
        // meantime.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    progress.show(getSupportFragmentManager(), "LoadingDialogTAG");
                }
            }
        });


        // Fallback in case hideLoading is never called: after 20000 ms the dialog is dismissed.
        // Timer runs on its own thread, so the dismissal is posted back to the UI thread.
        cancelProgressDlgTimer = new Timer();
        cancelProgressDlgTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A local copy is used for the early check; the UI runnable reads the field again
                // because hideLoading may have set it to null in between.
                LoadingViewDialog dlg = progress;
                if (isFinishing() || dlg == null || dlg.isHidden()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from dismiss is swallowed.
                        try {
                            if (isFinishing() || progress == null || progress.isHidden()) return;
                            progress.dismiss();
                        } catch (Exception e) {
                            // just catch the exception
                        }
                    }
                });
            }
        }, 20000);
    }

    @Override
    public void hideLoading() {
        // Quick check on the calling thread; it is repeated inside the runnable because the state
        // can change before the runnable runs.
        if (isFinishing()) return;
        if (progress != null && !progress.isHidden()) {
            runOnUiThread(() -> {
                if (isFinishing()) return;
                if (progress == null || progress.isHidden()) {
                    return;
                }

                try {
                    // dismissAllowingStateLoss lets hiding succeed even after the activity has
                    // saved its state. The timer is cancelled so the auto-dismiss does not fire
                    // later.
                    progress.dismissAllowingStateLoss();
                    progress = null;
                    if (cancelProgressDlgTimer != null) {
                        cancelProgressDlgTimer.cancel();
                        cancelProgressDlgTimer = null;
                    }
                } catch (Exception e) {
                    // just catch the exception
                }
            });
        }
    }

    /**
     * Shows a non-cancelable dialog whose button is labelled with the dismiss string.
     */
    public void showMessage(String title, String message, NotifyDialog.OnButtonClickListener callback) {
        showMessage(title, message, getString(R.string.dismiss), false, callback);
    }

    public void showMessage(String title, String message, String titleButton, boolean cancelable, NotifyDialog.OnButtonClickListener callback) {
        if (isFinishing()) {
            return;
        }
        NotifyDialog.Builder cfg = new NotifyDialog.Builder()
                .title(title)
                .message(message)
                .callback(callback)
                .cancelable(cancelable)
                .titleButton(titleButton);
        // With a callback, the button handler is replaced by a wrapper that dismisses the dialog
        // before calling it; with a null callback, the builder keeps null.
        if (callback != null) {
            cfg.callback((dialog) -> {
                dialog.dismissAllowingStateLoss();
                callback.onClick(dialog);
            });
        }
        cfg.create().show(getSupportFragmentManager(), "MESSAGE");
    }

    /**
     * Same as the five-argument overload, plus a negative button.
     */
    public void showMessage(String title, String message, String titleButton, String negative, boolean cancelable, NotifyDialog.OnButtonClickListener callback) {
        if (isFinishing()) {
            return;
        }
        // Adds a second button with the given negative label and no listener.
        NotifyDialog.Builder cfg = new NotifyDialog.Builder()
                .title(title)
                .message(message)
                .callback(callback)
                .cancelable(cancelable)
                .negative(negative, null)
                .titleButton(titleButton);
        // Same wrapping as the single-button variant: dismiss first, then call the callback.
        if (callback != null) {
            cfg.callback((dialog) -> {
                dialog.dismissAllowingStateLoss();
                callback.onClick(dialog);
            });
        }
        cfg.create().show(getSupportFragmentManager(), "MESSAGE");
    }

    public void showMessage(String title, String message, String titleButton, NotifyDialog.OnButtonClickListener callback) {
        showMessage(title, message, titleButton, false, callback);
    }

    @Override
    public void onApiError(NotifyDialog.OnButtonClickListener callback) {
        // Shares the TAG_API_ERROR tag with onAuthExpired, so an auth-expired dialog already on
        // screen suppresses this one.
        if (getSupportFragmentManager().findFragmentByTag("TAG_API_ERROR") != null) {
            return;
        }
        NotifyDialog.Builder cfg = new NotifyDialog.Builder()
                .title(getString(R.string.title_alert_dialog))
                .message(getString(R.string.message_error_connect_server))
                .titleButton(getString(R.string.tryagain))
                .callback((dialog) -> {
                    // The callback is optional; the dialog is dismissed after it runs, or at once
                    // when it is null.
                    if (callback != null) {
                        callback.onClick(dialog);
                    }
                    dialog.dismiss();
                });
        cfg.create().show(getSupportFragmentManager(), "TAG_API_ERROR");
    }

    @Override
    public void onApiError(boolean isLogin, NotifyDialog.OnButtonClickListener callback) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        localizationDelegate.onResume(this);
    }

    @Override
    public void showErrorMessage(String message, ErrorMessageDialog.ErrorMessageDialogListener listener) {
        // Only one error dialog can show at a time: if one is already open, the new message is
        // dropped and its listener is never attached.
        ErrorMessageDialog dialog = (ErrorMessageDialog) getSupportFragmentManager().findFragmentByTag("TAG_ERROR_MESSAGE");
        if (dialog != null) {
            return;
        }
        dialog = new ErrorMessageDialog(message);
        dialog.allowCancelable(false);
        dialog.setMessageDialogListener(listener);
        dialog.show(this.getSupportFragmentManager(), "TAG_ERROR_MESSAGE");
    }

    @Override
    public void showSuccessMessage(String message, SuccessMessageDialog.SuccessMessageDialogListener listener) {
        // Delegates with an empty title.
        showSuccessMessage("", message, listener);
    }

    @Override
    public void showSuccessMessage(String title, String message, SuccessMessageDialog.SuccessMessageDialogListener listener) {
        SuccessMessageDialog dialog = null;
        // Unlike the error dialog, an existing success dialog is dismissed and replaced, so the
        // newest message wins.
        dialog = (SuccessMessageDialog) getSupportFragmentManager().findFragmentByTag("TAG_SUCCESS_MESSAGE");
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new SuccessMessageDialog(title, message);
        dialog.setMessageDialogListener(listener);
        dialog.show(this.getSupportFragmentManager(), "TAG_SUCCESS_MESSAGE");
    }

    @Override
    public void showProgressView(String message) {
        // While a waiting view is showing, further calls do nothing and its message is not
        // updated.
        if (getSupportFragmentManager().findFragmentByTag("TAG_WAITING_VIEW") == null) {
            LoadingViewDialog dialog = new LoadingViewDialog(R.layout.dialog_waiting_linking_layout, message);
            dialog.setCancelable(false);
            dialog.show(this.getSupportFragmentManager(), "TAG_WAITING_VIEW");
        }
    }

    @Override
    public void hideProgressView() {
        // Independent of showLoading's dialog; only the view tagged TAG_WAITING_VIEW is dismissed.
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("TAG_WAITING_VIEW");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public String getAction() {
        // Returns an empty string only when there is no intent; an intent without an action still
        // yields null.
        if (super.getIntent() != null) {
            return super.getIntent().getAction();
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and the auto-dismiss timer cancelled before super.onDestroy,
        // so the timer cannot fire for a destroyed activity.
        if (mPresenter != null) {
            mPresenter.finalizeView();
        }
        if (cancelProgressDlgTimer != null) {
            cancelProgressDlgTimer.cancel();
            cancelProgressDlgTimer = null;
        }
        super.onDestroy();
    }

    public String tag() {
        return "";
    }
}
