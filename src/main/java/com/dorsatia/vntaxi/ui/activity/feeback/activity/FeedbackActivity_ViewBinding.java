/*
 * Binds FeedbackActivity's two lists, two text views and send button from its view tree, and wires
 * two click listeners: the send button calls sendFeedbackClick, and the hotline text calls
 * callHotlineClick with the clicked view. Both listeners are DebouncingOnClickListener, which
 * drops a click arriving too soon after one it already handled. The clicked views are kept in
 * fields so unbind can detach their listeners. unbind then nulls every bound field and the target,
 * so a second unbind throws.
 */
package com.dorsatia.vntaxi.ui.activity.feeback.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private FeedbackActivity target;

  /**
   * Kept only so unbind can remove the send button's click listener.
   */
  private View sendFeedbackView;

  /**
   * Kept only so unbind can remove the hotline's click listener; the activity has no field for
   * this view.
   */
  private View callHotlineView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rcvFeedbackType = Utils.findRequiredViewAsType(source, R.id.rcvFeedbackType, "field 'rcvFeedbackType'", RecyclerView.class);
    target.rcvFeedbackOption = Utils.findRequiredViewAsType(source, R.id.rcvFeedbackOption, "field 'rcvFeedbackOption'", RecyclerView.class);
    target.txtFeedbackText = Utils.findRequiredViewAsType(source, R.id.txtFeedbackText, "field 'txtFeedbackText'", TextView.class);
    target.txtTitleFeedback = Utils.findRequiredViewAsType(source, R.id.txtTitleFeedback, "field 'txtTitleFeedback'", TextView.class);
    // One lookup serves both the field and the click source; castView then checks that the view is
    // a Button.
    view = Utils.findRequiredView(source, R.id.btnSendFeedback, "field 'btnSendFeedback' and method 'sendFeedbackClick'");
    target.btnSendFeedback = Utils.castView(view, R.id.btnSendFeedback, "field 'btnSendFeedback'", Button.class);
    sendFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCallHotline, "method 'callHotlineClick'");
    callHotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callHotlineClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail on the null check above.
    this.target = null;

    target.rcvFeedbackType = null;
    target.rcvFeedbackOption = null;
    target.txtFeedbackText = null;
    target.txtTitleFeedback = null;
    target.btnSendFeedback = null;

    // Detaching the listeners keeps clicks from reaching an activity whose views are already
    // cleared.
    sendFeedbackView.setOnClickListener(null);
    sendFeedbackView = null;
    callHotlineView.setOnClickListener(null);
    callHotlineView = null;

    super.unbind();
  }
}
