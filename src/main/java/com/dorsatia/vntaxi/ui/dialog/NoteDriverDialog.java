/*
 * Lets the user edit a note for the driver, prefilled from the text given to newInstance.
 * onCreateView fills the field, and onViewCreated keeps the soft keyboard up while the field has
 * focus and then focuses it. OK passes the trimmed text and this dialog to the listener without
 * closing, while dismiss closes without notifying.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;

public class NoteDriverDialog extends BaseDialogFragment {
  /**
   * Bundle key for the prefilled note text.
   */
  private static final String ARG_NOTE_MESSAGE = "arg.message_driver";
  @BindView(R.id.edit_note_message) EditText editNoteMessage;
  OnNoteDriverListener onNoteDriverListener;

  public NoteDriverDialog() {
  }

  /**
   * The listener is stored on the instance, and only the note text goes into the bundle.
   */
  public static NoteDriverDialog newInstance(String noteMessage, OnNoteDriverListener onNoteDriverListener) {
    Bundle args = new Bundle();

    args.putString(ARG_NOTE_MESSAGE, noteMessage);

    NoteDriverDialog fragment = new NoteDriverDialog();
    fragment.setOnNoteDriverListener(onNoteDriverListener);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreateView() {
    String noteMessage = getArguments().getString(ARG_NOTE_MESSAGE);
    // A null or empty note leaves the field blank.
    if (!TextUtils.isEmpty(noteMessage)) {
      editNoteMessage.setText(noteMessage);
      editNoteMessage.setSelectAllOnFocus(true);
      // Move the cursor to the end of the text
      editNoteMessage.setSelection(editNoteMessage.getText().length());
    }
  }

  @Override public void onViewCreated() {
    // Set before requestFocus below, so the first focus gain already triggers it.
    editNoteMessage.setOnFocusChangeListener((view, b) -> {
      // Keep the keyboard visible while the note field has focus
      if (b) {
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      }
    });
    // Request focus so the keyboard is shown
    editNoteMessage.requestFocus();
  }

  @OnClick(R.id.btn_dismiss) public void onDismiss(View view) {
    dismiss();
  }

  @OnClick(R.id.btn_ok) public void onSave(View view) {
    if (onNoteDriverListener != null) {
      String note = editNoteMessage.getText().toString().trim();
      // Example: "  near gate 2 " reaches the listener as "near gate 2"; the listener decides
      // whether to dismiss.
      onNoteDriverListener.onNote(this, editNoteMessage.getText().toString().trim());
    }
  }

  public void setOnNoteDriverListener(OnNoteDriverListener onNoteDriverListener) {
    this.onNoteDriverListener = onNoteDriverListener;
  }

  @Override public int layout() {
    return R.layout.dialog_note_driver;
  }

  public interface OnNoteDriverListener {
    void onNote(DialogFragment dialogFragment, String p);
  }
}
