package com.dorsatia.vntaxi.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

/**
 * Binds the toolbar and its title. Both are optional, as BaseSingleActivity checks them for null,
 * so a layout without a toolbar binds too. Subclass bindings call super first and unbind last.
 */
public class BaseSingleActivity_ViewBinding implements Unbinder {
    private BaseSingleActivity target;

    @UiThread
    public BaseSingleActivity_ViewBinding(BaseSingleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseSingleActivity_ViewBinding(BaseSingleActivity target, View source) {
        this.target = target;

        target._titleToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field '_titleToolbar'", TextView.class);
        target._toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field '_toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseSingleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._titleToolbar = null;
        target._toolbar = null;
    }
}
