/*
 * Feedback screen that shows device details and a subject spinner. onViewCreated fills four
 * TextViews with the os.version property, the SDK level, the model and the product, then fills the
 * spinner from the subject string array. Tapping send shows the upper-cased send_success text and
 * closes the screen.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;

public class OpinionActivity extends BaseSingleActivity {

    @BindView(R.id.tv_os)
    TextView tv_os;
    @BindView(R.id.tv_sdk)
    TextView tv_sdk;
    @BindView(R.id.tv_model)
    TextView tv_model;

    @BindView(R.id.tv_product)
    TextView tv_product;

    @BindView(R.id.sp_subject)
    Spinner sp_subject;

    @Override
    protected String title() {
        return getString(R.string.opinion);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Device details are written first, then the spinner adapter is set.
        getInfoDcevice();
        // The same simple_list_item_1 layout is used for the closed spinner and its dropdown,
        // since no separate dropdown resource is set.
        ArrayAdapter adapter = new ArrayAdapter<String>(OpinionActivity.this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.subject));
        sp_subject.setAdapter(adapter);
    }

    private void getInfoDcevice() {
        // On Android, the os.version system property holds the Linux kernel version string.
        String osVersion = System.getProperty("os.version");
        // The SDK level is an int, so it is converted to a String for setText.
        String SDK = String.valueOf(Build.VERSION.SDK_INT);
        String DEVICE = Build.DEVICE;
        String MODEL = Build.MODEL;
        String PRODUCT = Build.PRODUCT;

        tv_os.setText(osVersion);
        tv_sdk.setText(SDK);
        tv_model.setText(MODEL);
        tv_product.setText(PRODUCT);
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {

    }

    @Override
    public int layout() {
        return R.layout.activity_opinion;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button closes this screen directly.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.btn_send)
    public void onSend(View view){
        // toUpperCase() uses the device's default locale.
        Toast.makeText(this,getString(R.string.send_success).toUpperCase(),Toast.LENGTH_SHORT).show();
        finish();
    }
}
