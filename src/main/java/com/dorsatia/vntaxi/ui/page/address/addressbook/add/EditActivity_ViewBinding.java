/*
 * Wires EditActivity to its layout: it finds the name field, the address text and two buttons by
 * id, failing if one is missing. Clicks on the address text, the delete button and the save button
 * go to the activity's handlers. The clicked views are kept so that unbind can remove their
 * listeners and clear the activity's view fields before the base binding releases its own.
 */
package com.dorsatia.vntaxi.ui.page.address.addressbook.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class EditActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private EditActivity target;

  private View addressClickView;

  private View deleteClickView;

  private View saveClickView;

  public EditActivity_ViewBinding(EditActivity target) {
    // Without an explicit source, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EditActivity_ViewBinding(final EditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editNameAddress = Utils.findRequiredViewAsType(source, R.id.editNameAddress, "field 'editNameAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txtAddress, "field 'txtAddress' and method 'onAddressClick'");
    target.txtAddress = Utils.castView(view, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    addressClickView = view;
    // Butter Knife's debouncing listener drops taps that follow too quickly after an accepted one,
    // which keeps a double tap from starting the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddressClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onDeleteClick'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnAdd' and method 'onSaveClick'");
    target.btnAdd = Utils.castView(view, R.id.btnSave, "field 'btnAdd'", Button.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNameAddress = null;
    target.txtAddress = null;
    target.btnDelete = null;
    target.btnAdd = null;

    // Listeners are removed so that the detached views no longer hold the activity.
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;

    super.unbind();
  }
}
