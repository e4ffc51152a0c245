/*
 * Connects AddressBookActivity's annotated fields and click handlers to views under a root view.
 * The constructor looks up three required views into the activity's fields and gives four views
 * debounced click listeners that forward to the activity's handler methods. unbind undoes this: it
 * clears the fields, removes the listeners and then lets the base binding clear its own.
 */
package com.dorsatia.vntaxi.ui.page.address.addressbook.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class AddressBookActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private AddressBookActivity target;

  private View homeEditView;

  private View workEditView;

  private View viewHomeContainer;

  private View viewWorkContainer;

  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    // The window's decor view is the root, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
    // The base class binds its own views first, before these fields are filled.
    super(target, source);

    this.target = target;

    // A view that is missing or of the wrong type makes the lookup throw, with the quoted text
    // naming the field in the message.
    target.savedAddressRcv = Utils.findRequiredViewAsType(source, R.id.savedAddressRcv, "field 'savedAddressRcv'", RecyclerView.class);
    target.txtHomeAddress = Utils.findRequiredViewAsType(source, R.id.txtHomeAddress, "field 'txtHomeAddress'", TextView.class);
    target.txtWorkAddress = Utils.findRequiredViewAsType(source, R.id.txtWorkAddress, "field 'txtWorkAddress'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.homeEditView, "method 'onHomeEditView'");
    // The view is kept so unbind can detach its listener later.
    homeEditView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open EditActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeEditView();
      }
    });
    view = Utils.findRequiredView(source, R.id.workEditView, "method 'onWorkEditView'");
    workEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkEditView();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewHomeContainer, "method 'onHomeAddressClick'");
    viewHomeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeAddressClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewWorkContainer, "method 'onWorkAddressClick'");
    viewWorkContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkAddressClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressBookActivity target = this.target;
    // target is cleared first, so a second unbind call finds null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.savedAddressRcv = null;
    target.txtHomeAddress = null;
    target.txtWorkAddress = null;

    // Removing each listener drops the views' reference to the activity through the anonymous
    // listener.
    homeEditView.setOnClickListener(null);
    homeEditView = null;
    workEditView.setOnClickListener(null);
    workEditView = null;
    viewHomeContainer.setOnClickListener(null);
    viewHomeContainer = null;
    viewWorkContainer.setOnClickListener(null);
    viewWorkContainer = null;

    super.unbind();
  }
}
