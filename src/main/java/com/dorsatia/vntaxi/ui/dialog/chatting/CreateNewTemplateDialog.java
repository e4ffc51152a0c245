/*
 * Lets the user type a new template message and shows a running character count against 140. On
 * add, it passes non-empty text to the registered CreateNewTemplateListener together with the
 * dialog itself. The add button does not close the dialog; closing is left to the listener,
 * through the passed dialog, or to the dismiss button.
 */
package com.dorsatia.vntaxi.ui.dialog.chatting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;

public class CreateNewTemplateDialog extends BaseDialogFragment {
    @BindView(R.id.text_input_counter)
    TextView textInputCounter;
    @BindView(R.id.edit_message)
    EditText editMessage;
    private CreateNewTemplateListener listener;

    public void setListener(CreateNewTemplateListener listener) {
        this.listener = listener;
    }

    @Override
    public int layout() {
        return R.layout.dialog_create_new_template;
    }

    @Override
    public void onViewCreated() {
        // The counter is only updated by edits; nothing sets it when the view is created.
        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 140 after each change, e.g. "Hi" gives "2/140".
                textInputCounter.setText(editMessage.getText().length() + "/140");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onCreateView() {

    }

    @OnClick(R.id.btn_dismiss)
    public void onDismissClick(View v) {
        dismiss();
    }

    @OnClick(R.id.btn_add)
    public void onAddClick(View v) {
        String newMsg = editMessage.getText().toString();
        // Empty text returns without calling the listener and leaves the dialog open.
        if (TextUtils.isEmpty(newMsg)) return;
        if (listener != null) {
            listener.onAddNew(this, newMsg);
        }
    }

    public interface CreateNewTemplateListener {
        void onAddNew(BaseDialogFragment dialog, String message);
    }

}
