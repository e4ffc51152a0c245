/*
 * Wires EditTemplateMessageDialog by filling its editMessage and textInputCounter fields. It sends
 * btn_delete and btn_done clicks to onDeleteClick and onDoneClick, each through a
 * DebouncingOnClickListener that drops clicks arriving while one is pending. unbind reverses all
 * of it and may be called only once.
 */
package com.dorsatia.vntaxi.ui.dialog.chatting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class EditTemplateMessageDialog_ViewBinding implements Unbinder {
    private EditTemplateMessageDialog target;

    private View viewSource;
    private View viewSource1;

    public EditTemplateMessageDialog_ViewBinding(final EditTemplateMessageDialog target, View source) {
        this.target = target;

        // Both views must exist with the stated types or construction throws, so the layout must
        // define edit_message as an EditText and text_input_counter as a TextView.
        target.editMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'editMessage'", EditText.class);
        target.textInputCounter = Utils.findRequiredViewAsType(source, R.id.text_input_counter, "field 'textInputCounter'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onDeleteClick'");
        viewSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDoneClick'");
        viewSource1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDoneClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        EditTemplateMessageDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editMessage = null;
        target.textInputCounter = null;

        // Removing the listeners stops late clicks from reaching a dialog whose fields are now
        // null.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
