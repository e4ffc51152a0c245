/*
 * ButterKnife binding for the template message holder. It finds the text, edit button and wrapper
 * views in the row and assigns them to the holder's fields, failing if a view is missing or has
 * the wrong type. unbind nulls those fields, and works only once.
 */
package com.dorsatia.vntaxi.ui.adapter.adapter.templatemsg;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class TemplateMessageAdapter$TemplateMessageViewHolder_ViewBinding implements Unbinder {
    private TemplateMessageAdapter.TemplateMessageViewHolder target;

    public TemplateMessageAdapter$TemplateMessageViewHolder_ViewBinding(TemplateMessageAdapter.TemplateMessageViewHolder target, View source) {
        this.target = target;

        target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
        target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", ImageButton.class);
        target.llWrapTemplate = Utils.findRequiredView(source, R.id.ll_wrap_template, "field 'llWrapTemplate'");
    }

    @Override
    public void unbind() {
        TemplateMessageAdapter.TemplateMessageViewHolder target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtMessage = null;
        target.btnEdit = null;
        target.llWrapTemplate = null;
    }
}
