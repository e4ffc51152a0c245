/*
 * Binds TermAndCondition's wv_content field to the WebView with the same id and clears that field
 * on unbind. The one-argument constructor searches the window's decor view.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class TermAndCondition_ViewBinding extends BaseSingleActivity_ViewBinding {
    private TermAndCondition target;

    @UiThread
    public TermAndCondition_ViewBinding(TermAndCondition target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TermAndCondition_ViewBinding(TermAndCondition target, View source) {
        super(target, source);

        this.target = target;

        // The lookup fails if the layout lacks wv_content or if that view is not a WebView.
        target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    }

    @Override
    public void unbind() {
        TermAndCondition target = this.target;
        // Unbinding twice throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv_content = null;

        super.unbind();
    }
}
