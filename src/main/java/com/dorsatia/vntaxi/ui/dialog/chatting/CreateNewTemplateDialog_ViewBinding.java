/*
 * Binds CreateNewTemplateDialog's edit_message and text_input_counter fields and routes
 * btn_dismiss and btn_add clicks to onDismissClick and onAddClick. The fields are filled in the
 * constructor, so the dialog may use them only after binding and before unbind.
 */
package com.dorsatia.vntaxi.ui.dialog.chatting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class CreateNewTemplateDialog_ViewBinding implements Unbinder {
    private CreateNewTemplateDialog target;

    private View viewSource;
    private View viewSource1;

    public CreateNewTemplateDialog_ViewBinding(final CreateNewTemplateDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or of another type, naming the
        // field in the message.
        target.editMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'editMessage'", EditText.class);
        target.textInputCounter = Utils.findRequiredViewAsType(source, R.id.text_input_counter, "field 'textInputCounter'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onDismissClick'");
        viewSource = view;
        // DebouncingOnClickListener drops clicks that arrive while a previous click is still
        // pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDismissClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddClick'");
        viewSource1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Target is copied to a local before the field is cleared, so its views can still be
        // nulled.
        CreateNewTemplateDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editMessage = null;
        target.textInputCounter = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
