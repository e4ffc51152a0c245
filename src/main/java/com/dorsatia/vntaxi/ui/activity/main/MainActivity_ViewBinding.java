/*
 * Binds four views of MainActivity by resource id into its fields and clears them again in unbind.
 * Each lookup fails with an exception naming the field if the view is missing or, for the typed
 * ones, has a different class.
 */
package com.dorsatia.vntaxi.ui.activity.main;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.ivLogoAppBar = Utils.findRequiredView(source, R.id.iv_logo_appbar, "field 'ivLogoAppBar'");
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call fails here, and target is cleared first so the bindings are
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;
        target.loadingView = null;
        target.ivLogoAppBar = null;
        target.coordinatorLayout = null;
    }
}
