/*
 * Connects a ChatBoxActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the activity's fields. It also attaches debounced click listeners
 * that send taps on the more-message and send buttons to the activity's handler methods. unbind
 * reverses this by nulling the activity fields and detaching both listeners before handing off to
 * the base binding, and it can succeed only once per binding.
 */
package com.dorsatia.vntaxi.ui.activity.chatbox;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity_ViewBinding;

public class ChatBoxActivity_ViewBinding extends BaseSingleActivity_ViewBinding {
  private ChatBoxActivity target;

  /**
   * Kept so unbind can detach the listener on the more-message button, because no activity field
   * holds this button.
   */
  private View viewBtnMoreMessage;

  private View viewBtnSend;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public ChatBoxActivity_ViewBinding(ChatBoxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatBoxActivity_ViewBinding(final ChatBoxActivity target, View source) {
    // The base binding binds its own fields on the same target and source before this class adds
    // the chat fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.rcConversation = Utils.findRequiredViewAsType(source, R.id.rc_conversation, "field 'rcConversation'", RecyclerView.class);
    target.pbLoadTemplate = Utils.findRequiredViewAsType(source, R.id.pb_load_template, "field 'pbLoadTemplate'", ProgressBar.class);
    target.wrapMoreMessage = Utils.findRequiredView(source, R.id.wrap_more_message, "field 'wrapMoreMessage'");
    target.rcTemplateMessage = Utils.findRequiredViewAsType(source, R.id.rc_template_message, "field 'rcTemplateMessage'", RecyclerView.class);
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'editMessage'", EditText.class);
    target.wrapFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'wrapFooter'", CardView.class);
    target.wrapInput = Utils.findRequiredView(source, R.id.wrap_iput_field, "field 'wrapInput'");
    target.txtVehicleSerial = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_serial, "field 'txtVehicleSerial'", TextView.class);
    target.txtDriverName = Utils.findRequiredViewAsType(source, R.id.txt_name_driver, "field 'txtDriverName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_more_message, "method 'moreMessageClick'");
    viewBtnMoreMessage = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the main thread has
    // finished handling the current one, so a quick double tap calls moreMessageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moreMessageClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'sendMsgClick'");
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendMsgClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChatBoxActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcConversation = null;
    target.pbLoadTemplate = null;
    target.wrapMoreMessage = null;
    target.rcTemplateMessage = null;
    target.editMessage = null;
    target.wrapFooter = null;
    target.wrapInput = null;
    target.txtVehicleSerial = null;
    target.txtDriverName = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so taps
    // after unbind no longer reach it.
    viewBtnMoreMessage.setOnClickListener(null);
    viewBtnMoreMessage = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;

    // The subclass clears its own state first and the base binding clears last.
    super.unbind();
  }
}
