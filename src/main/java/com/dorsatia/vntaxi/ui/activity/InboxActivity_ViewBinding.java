/*
 * Connects InboxActivity to its layout by looking up the message RecyclerView, and binding throws
 * if the layout lacks it. unbind clears the field again and throws if called twice.
 */
package com.dorsatia.vntaxi.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class InboxActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
    private InboxActivity target;

    /**
     * Searches the window's decor view for the bound id.
     */
    public InboxActivity_ViewBinding(InboxActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InboxActivity_ViewBinding(InboxActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rc_messages = Utils.findRequiredViewAsType(source, R.id.rc_messages, "field 'rc_messages'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InboxActivity target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.rc_messages = null;

        super.unbind();
    }
}
