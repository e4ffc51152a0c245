/*
 * Connects MessageInboxDetailsActivity's wv_content field to the WebView with the same id in a
 * view tree, and clears that field again on unbind. The one-argument constructor uses the window's
 * decor view as the tree.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class MessageInboxDetailsActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
    private MessageInboxDetailsActivity target;

    @UiThread
    public MessageInboxDetailsActivity_ViewBinding(MessageInboxDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageInboxDetailsActivity_ViewBinding(MessageInboxDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // The lookup fails if the layout has no wv_content view or if that view is not a WebView.
        target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    }

    @Override
    public void unbind() {
        MessageInboxDetailsActivity target = this.target;
        // A binding can be unbound only once; target is nulled below, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv_content = null;

        super.unbind();
    }
}
