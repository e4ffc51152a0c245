/*
 * Binds the card detail screen's views into a CardDetailActivity through ButterKnife. The
 * constructor looks up each required view by id and stores it in the activity's fields. For four
 * of the views it attaches a debounced click listener that forwards to the matching activity
 * handler, and it keeps its own reference to each of those views. unbind may run only once after
 * binding: it clears the activity's fields, detaches the four listeners through the kept
 * references, and then lets the base binding clean up.
 */
package com.dorsatia.vntaxi.ui.activity.payment.carddetail;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class CardDetailActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private CardDetailActivity target;

  private View view2131296351;

  private View view2131296637;

  private View view2131296701;

  private View view2131296401;

  /**
   * Uses the window's decor view as the search root, so the lookups cover the whole activity
   * layout.
   */
  public CardDetailActivity_ViewBinding(CardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardDetailActivity_ViewBinding(final CardDetailActivity target, View source) {
    // The base binding runs first and binds the views shared by every single-screen activity.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.togglePrimary, "field 'toggleButton'", ToggleButton.class);
    target.toggleAuto = Utils.findRequiredViewAsType(source, R.id.togglePassive, "field 'toggleAuto'", ToggleButton.class);
    target.setAutoContainer = Utils.findRequiredView(source, R.id.setAutoContainer, "field 'setAutoContainer'");
    view = Utils.findRequiredView(source, R.id.wrapDetail, "field 'wrapDetail' and method 'onDetailClick'");
    target.wrapDetail = view;
    view2131296701 = view;
    // The debouncing listener ignores clicks that follow too quickly, so a double tap runs
    // onDetailClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wrapChangePin, "field 'wrapChangePin' and method 'onChangePinClick'");
    target.wrapChangePin = view;
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePinClick(p0);
      }
    });
    target.wrapSettingDefault = Utils.findRequiredView(source, R.id.wrapSettingDefault, "field 'wrapSettingDefault'");
    view = Utils.findRequiredView(source, R.id.wrapCreatePin, "field 'wrapCreatePin' and method 'onCreatePin'");
    target.wrapCreatePin = view;
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatePin(p0);
      }
    });
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    // The unlink button is kept only for its listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_unlinking, "method 'onUnlinkCard'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnlinkCard(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardDetailActivity target = this.target;
    // A second call fails here instead of clearing fields on an activity that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleButton = null;
    target.toggleAuto = null;
    target.setAutoContainer = null;
    target.wrapDetail = null;
    target.wrapChangePin = null;
    target.wrapSettingDefault = null;
    target.wrapCreatePin = null;
    target.txtStatus = null;

    // Removing the listeners drops the views' hold on the activity, which each anonymous listener
    // captures as target.
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;

    super.unbind();
  }
}
