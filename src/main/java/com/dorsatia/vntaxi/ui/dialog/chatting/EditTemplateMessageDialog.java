/*
 * Edits or deletes one template message. newInstance stores the item in the fragment arguments,
 * and onViewCreated reads it back and fills the text box and counter. The delete and done buttons
 * report the item to the EditTemplateMessageListener, then hide the keyboard and close. The item
 * travels as a Parcelable, so it must be read in onViewCreated before any button uses it.
 */
package com.dorsatia.vntaxi.ui.dialog.chatting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseDialogFragment;
import com.dorsatia.vntaxi.ui.adapter.adapter.templatemsg.TemplateMessageAdapter;
import com.dorsatia.vntaxi.utils.Utils;

public class EditTemplateMessageDialog extends BaseDialogFragment {
    private static final String ARG_DATA = "ARG_DATA";
    /**
     * Set only in onViewCreated; both button handlers read it.
     */
    TemplateMessageAdapter.ItemTemplateMessage data;
    @BindView(R.id.text_input_counter)
    TextView textInputCounter;
    @BindView(R.id.edit_message)
    public EditText editMessage;
    private EditTemplateMessageListener listener;

    public void setEditTempMsgListener(EditTemplateMessageListener listener) {
        this.listener = listener;
    }


    public static EditTemplateMessageDialog newInstance(TemplateMessageAdapter.ItemTemplateMessage data) {

        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, data);
        EditTemplateMessageDialog fragment = new EditTemplateMessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layout() {
        return R.layout.edit_template_message_dialog;
    }

    @Override
    public void onViewCreated() {

        editMessage.requestFocus();
        data = getArguments().getParcelable(ARG_DATA);
        editMessage.setText(data.message);
        // Puts the cursor after the last character, e.g. at index 5 for "Hello". The counter below
        // starts at "5/140" before any edit.
        editMessage.setSelection(editMessage.getText().length());
        textInputCounter.setText(editMessage.getText().length() + "/140");
        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the count from the whole text on each change.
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

    @OnClick(R.id.btn_delete)
    public void onDeleteClick(View v) {
        if (listener != null) {
            listener.onDelete(data);
        }
        // Hides the soft keyboard for the host activity, then closes the dialog.
        Utils.hideSoftKey(getActivity());
        dismiss();
    }


    @OnClick(R.id.btn_done)
    public void onDoneClick(View v) {
        // Overwrites the item's message with the edited text before handing that item to onEdit;
        // delete passes the item with its message unchanged.
        data.message = editMessage.getText().toString();
        if (listener != null) {
            listener.onEdit(data);
        }
        Utils.hideSoftKey(getActivity());
        dismiss();
    }


    public interface EditTemplateMessageListener {
        void onDelete(TemplateMessageAdapter.ItemTemplateMessage data);

        void onEdit(TemplateMessageAdapter.ItemTemplateMessage data);
    }

}
