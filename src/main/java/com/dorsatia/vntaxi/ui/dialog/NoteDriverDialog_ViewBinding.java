/*
 * Binds NoteDriverDialog's note field and routes its dismiss and OK buttons to onDismiss and
 * onSave through debouncing listeners. Both button views are kept so unbind can detach them, and
 * unbind also clears the note field.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class NoteDriverDialog_ViewBinding implements Unbinder {
  private NoteDriverDialog target;

  private View view2131296416;

  private View view2131296425;

  public NoteDriverDialog_ViewBinding(NoteDriverDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no EditText with this id.
    target.editNoteMessage = Utils.findRequiredViewAsType(source, R.id.edit_note_message, "field 'editNoteMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onDismiss'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismiss(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onSave'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoteDriverDialog target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNoteMessage = null;

    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
