/*
 * Base for single-screen activities with a toolbar. The toolbar becomes the action bar with an up
 * arrow, and title() is shown in a separate title view. Back and up both simply finish the
 * activity, always with the same slide transition.
 */
package com.dorsatia.vntaxi.core;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;

public abstract class BaseSingleActivity<T extends BasePresenter> extends BaseActivity<T> {
    protected abstract String title();

    @BindView(R.id.toolbar_title)
    TextView _titleToolbar;

    @BindView(R.id.toolbar)
    Toolbar _toolbar;

    public Toolbar getToolbar() {
        return _toolbar;
    }

    @Override
    protected void onViewCreated() {
        if (null != _toolbar) {
            setSupportActionBar(_toolbar);
        }

        if (null != getSupportActionBar()) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (null != _titleToolbar) {
            _titleToolbar.setText(title());
        }
    }

    public void setTitleToolbar(String title) {
        if (null != _toolbar) {
            _toolbar.setTitle(title);
        }
        if (null != _titleToolbar) {
            _titleToolbar.setText(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Routes the framework title into the toolbar views; a null title becomes an empty string.
        setTitleToolbar(null != title ? title.toString() : "");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        // Every menu item is reported as handled, so none falls through to default handling.
        return true;
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // The requested animations are ignored; every transition uses the platform's
        // slide-in-left, slide-out-right pair.
        super.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

}
