/*
 * Splash activity that serves as the load screen's view. It hides the offline banner and asks
 * LoadPresenter to start, then carries out what the presenter decides: an update dialog, a
 * location-access dialog, a retry dialog, or a move to the verify or main screen. Location
 * readiness is judged here from the fine-location permission and the GPS state. Permission,
 * GPS-settings and search results come back through the activity callbacks. A granted permission
 * or any return from GPS settings reruns onAppStarted, while a picked search address goes straight
 * to the main screen.
 */
package com.dorsatia.vntaxi.ui.activity.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseActivity;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.ui.activity.login.verify.VerifyPhoneActivity;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.dialog.UpdateNewVersion;
import com.dorsatia.vntaxi.ui.dialog.locationaccess.LocationAccessDialog;
import com.dorsatia.vntaxi.ui.page.address.addressbook.search.SearchActivity;
import com.dorsatia.vntaxi.utils.Utils;

/**
 * Splash screen: checks the app version, location access and login state.
 */

public class LoadActivity extends BaseActivity<LoadPresenter> implements LoadContract.View {

    public static final String TAG = "LoadActivity";

    /**
     * LOCATION permission for check permission
     */
    private static final int MY_PERMISSION_REQUEST_READ_FINE_LOCATION = 101;
    /**
     * Request code for the GPS settings screen; onActivityResult reruns the check for any result
     * with this code, whatever its result code.
     */
    private static final int REQUEST_GPS_SETTING = 103;


    /**
     * Request code for SearchActivity; only a RESULT_OK return with this code forwards the picked
     * address to MainActivity.
     */
    private static final int SEARCH_LOCATION_REQUEST_CODE = 0x66;

    /**
     * progress bar
     */
    @BindView(R.id.progressBar)
    ProgressBar pb_loading;

    /**
     * button retry login
     */
    @BindView(R.id.btn_retry)
    AppCompatButton btn_retry;

    /**
     * no internet
     */
    @BindView(R.id.notify)
    View notify;

    /**
     * location access dialog
     */
    @SuppressWarnings("FieldCanBeLocal")
    private String LocationAccessDialogTag = "LocationAccessDialogTag";

    /**
     * {@inheritDoc}
     *
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * set layout main
     *
     * @return int
     */
    @Override
    protected int layout() {
        return R.layout.activity_load;
    }

    @Override
    protected void onViewCreated() {
        // The offline banner starts hidden, then the presenter checks login state, app version and
        // location in that order.
        setInternetDisconnection(false);
        mPresenter.onAppStarted();
    }


    /**
     * Called by the presenter when the server's version code is above the build's; webVersion is
     * not read here. The update-now action opens the store page through an ACTION_VIEW intent, and
     * a failure to start it, such as no app able to handle the link, is only logged.
     */
    @Override
    public void openUpdateVersionDialog(int webVersion) {
        UpdateNewVersion mUpdateNewVersion = UpdateNewVersion.newInstance();
        mUpdateNewVersion.setUpdateNowListener(new UpdateNewVersion.OnUpdateListener() {
            @Override
            public void onUpdateNow() {
                try {
                    final String app_url = "https://play.google.com/store/apps/details?id=ml.online.passenger";
                    final Uri webStoreUrl = Uri.parse(app_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,webStoreUrl);
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("WVersionManager","is update url correct?" + e);
                }
            }
        });
        mUpdateNewVersion.show(getSupportFragmentManager(), "");
    }


    /**
     * {@inheritDoc}
     *
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        mPresenter = new LoadPresenter(this);
    }


    /**
     * check if permission enable
     *
     * @return boolean
     */
    private boolean isPermissionGranted(String permission) {
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Fine and coarse location are requested together, and only when fine location is missing. The
     * GPS check below runs at once without waiting for that answer, so one call can start both the
     * permission prompt and the GPS settings screen.
     */
    private void locationRuntimePermission() {
        if (!isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION))
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_READ_FINE_LOCATION);
        // check gps
         if(!Utils.checkGpsOpen(this)){
             Utils.openGpsSetting(this, REQUEST_GPS_SETTING);
         }
    }


    @Override
    public void showDialogRetryLogin() {
        // Used after a failed version check, a failed login or a failed configuration load; the
        // dialog's action dismisses it and reruns the whole flow from onAppStarted.
        onApiError(dialog -> {
            dialog.dismiss();
            mPresenter.onAppStarted();
        });
    }

    @Override
    public void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // finish() takes the splash off the back stack, so Back from the next screen does not
        // return here; openVerifyActivity does the same.
        finish();
    }

    @Override
    public void openVerifyActivity() {
        startActivity(new Intent(this, VerifyPhoneActivity.class));
        finish();
    }


    @Override
    public boolean locationUnusable() {
        // Coarse location alone counts as unusable, and so does GPS being off even with permission
        // granted; the presenter asks this only once the app version is known to be current,
        // before logging in.
        return !isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                || !Utils.checkGpsOpen(this);
    }

    @Override
    public void showRequiredLocationDialog() {
        // Accept starts the permission and GPS requests, while the other choice lets the user pick
        // an address in SearchActivity instead of using device location. The tag lets the dialog
        // be found and removed once permission is granted.
        LocationAccessDialog locationAccessDialog = LocationAccessDialog.newInstance();
        locationAccessDialog.setOnLocationAccessListener(new LocationAccessDialog.OnLocationAccessListener() {
            @Override
            public void onAccept() {
                locationRuntimePermission();
            }

            @Override
            public void onByMyLocation() {
                openSearchLocation();
            }
        });
        locationAccessDialog.show(getSupportFragmentManager(), LocationAccessDialogTag);
    }

    @Override
    public void setInternetDisconnection(boolean show) {
        // GONE rather than INVISIBLE, so the hidden banner takes no layout space.
        notify.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void openSearchLocation(){
        startActivityForResult(new Intent(this, SearchActivity.class), SEARCH_LOCATION_REQUEST_CODE);
    }

    @OnClick(R.id.btn_retry)
    public void onRetry(View view) {
        // Bound to btn_retry by the view binding; reruns the full start-up check.
        mPresenter.onAppStarted();
    }

    /**
     * {@inheritDoc}
     *
     * @param requestCode  int
     * @param permissions  {@link String}
     * @param grantResults int
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, which is fine location because it comes first in the
        // requested array; an empty result array, as when the request is interrupted, is ignored.
        if (MY_PERMISSION_REQUEST_READ_FINE_LOCATION == requestCode && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant the flow restarts, and the location dialog is dropped if it is still
                // attached.
                mPresenter.onAppStarted();
                removeRequireLocationPermisionDialog();
            } else if (!isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On denial on API 23 and above, the user is sent to this app's system details
                // page to enable the permission by hand.
                openPackageSettings();
            }
        }
    }

    private void removeRequireLocationPermisionDialog(){
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LocationAccessDialogTag);
        if(fragment != null && fragment.isAdded()){
            // commitAllowingStateLoss lets the removal go through without throwing even if the
            // activity state has already been saved.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private void openPackageSettings(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        // finish() comes first, so the splash is closed rather than left under the settings
        // screen.
        finish();
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful search opens MainActivity with the chosen address under ARG_LOCATION and
        // clears the task, removing the splash and search screens; a cancelled search leaves the
        // splash as it is.
        if(SEARCH_LOCATION_REQUEST_CODE == requestCode && resultCode == RESULT_OK){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("ARG_LOCATION", data.<Address>getParcelableExtra("ARG_DATA"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // The result code is ignored: whatever the user did in GPS settings, the check reruns and
        // locationUnusable decides again.
        if(REQUEST_GPS_SETTING == requestCode){
            mPresenter.onAppStarted();
        }
    }
}
