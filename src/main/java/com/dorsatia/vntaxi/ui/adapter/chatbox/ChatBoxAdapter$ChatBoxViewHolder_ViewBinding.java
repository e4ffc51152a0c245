/*
 * Wires a chat-row holder's fields to views in its row and clears them again. The primary text and
 * time are looked up as required views, while the other-language text and its wrapper may be
 * missing from the layout and then stay null. unbind nulls every field and may run only once.
 */
package com.dorsatia.vntaxi.ui.adapter.chatbox;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class ChatBoxAdapter$ChatBoxViewHolder_ViewBinding implements Unbinder {
  private ChatBoxAdapter.ChatBoxViewHolder target;

  public ChatBoxAdapter$ChatBoxViewHolder_ViewBinding(ChatBoxAdapter.ChatBoxViewHolder target,
      View source) {
    this.target = target;

    target.txtMessagePrimary = Utils.findRequiredViewAsType(source, R.id.txt_message_primary, "field 'txtMessagePrimary'", TextView.class);
    target.txtMessageOther = Utils.findOptionalViewAsType(source, R.id.txt_message_other, "field 'txtMessageOther'", TextView.class);
    target.wrapOtherLanguage = source.findViewById(R.id.wrap_language_other);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatBoxAdapter.ChatBoxViewHolder target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessagePrimary = null;
    target.txtMessageOther = null;
    target.wrapOtherLanguage = null;
    target.txtTime = null;
  }
}
