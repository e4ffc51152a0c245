/*
 * Runs a chat with the trip's driver, with a panel of template messages. The trip details arrive
 * as a parcelable intent extra and supply the header, the call number, the driver id and the
 * conversation id. The presenter loads templates and history once the view is created, and stores,
 * edits or removes templates from the dialogs. Outgoing messages go straight through the socket,
 * while incoming ones and trip status changes arrive on the event bus, registered in onViewCreated
 * and unregistered in onDestroy. The mUp flag tracks whether the template panel is shown, and
 * focus, scrolling, the more button and Back all change it.
 */
package com.dorsatia.vntaxi.ui.activity.chatbox;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.databaseHelper.data.object.MessageChatObject;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.network.Service.response.DetailOfTripData;
import com.dorsatia.vntaxi.network.Socket.TaxiSocket;
import com.dorsatia.vntaxi.otto.BusProvider;
import com.dorsatia.vntaxi.otto.event.MessageChatReceiveEvent;
import com.dorsatia.vntaxi.otto.event.StatusChangeEvent;
import com.dorsatia.vntaxi.ui.adapter.adapter.templatemsg.TemplateMessageAdapter;
import com.dorsatia.vntaxi.ui.adapter.chatbox.ChatBoxAdapter;
import com.dorsatia.vntaxi.ui.dialog.chatting.CreateNewTemplateDialog;
import com.dorsatia.vntaxi.ui.dialog.chatting.EditTemplateMessageDialog;
import com.dorsatia.vntaxi.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ChatBoxActivity extends BaseSingleActivity<ChatBoxPresenter> implements ChatBoxContract.View, View.OnFocusChangeListener {

    public static final String ARG_DATA = "ARG_DATA_NOTIFY";
    @BindView(R.id.wrap_iput_field)
    View wrapInput;
    @BindView(R.id.wrap_more_message)
    View wrapMoreMessage;
    @BindView(R.id.footer)
    CardView wrapFooter;
    @BindView(R.id.rc_template_message)
    RecyclerView rcTemplateMessage;
    @BindView(R.id.pb_load_template)
    ProgressBar pbLoadTemplate;
    @BindView(R.id.edit_message)
    EditText editMessage;
    @BindView(R.id.rc_conversation)
    RecyclerView rcConversation;
    @BindView(R.id.txt_name_driver)
    TextView txtDriverName;
    @BindView(R.id.txt_vehicle_serial)
    TextView txtVehicleSerial;
    TemplateMessageAdapter mTemplateMsgAdapter;
    ChatBoxAdapter mAdapter;
    /**
     * True when the latest onScrolled delta was negative. It is read when the scroll state
     * changes.
     */
    private boolean mScrollDirectionDown;
    ChatBoxPresenter mPresenter;

    private ArrayList<ChatBoxAdapter.ItemChatBoxData> mConversationData = new ArrayList<>();

    /**
     * Template panel state. It starts true, so the first request to show the panel does nothing
     * and the first request to hide it runs.
     */
    private boolean mUp = true;

    DetailOfTripData mData;

    /**
     * Template last inserted into the input box. It is cleared once sent, or once the box text no
     * longer matches it.
     */
    private TemplateMessageAdapter.ItemTemplateMessage mTemplateSelected;

    @Override
    protected String title() {
        return "";
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();

        // The trip data read here is used for the header, the call menu item and every send.
        mData = getIntent().getParcelableExtra(ARG_DATA);

        txtDriverName.setText(mData.getFullname());
        txtVehicleSerial.setText(mData.getSerialTaxi() + " " + mData.getTaxiName());

        mAdapter = new ChatBoxAdapter(this);
        mTemplateMsgAdapter = new TemplateMessageAdapter(this);

        rcTemplateMessage.setLayoutManager(new LinearLayoutManager(this));
        rcTemplateMessage.setAdapter(mTemplateMsgAdapter);

        mTemplateMsgAdapter.setOnItemListener(new TemplateMessageAdapter.TemplateMessageItemClick() {
            @Override
            public void onItemEditClick(TemplateMessageAdapter.ItemTemplateMessage data) {
                EditTemplateMessageDialog dialog = EditTemplateMessageDialog.newInstance(data);
                dialog.setEditTempMsgListener(new EditTemplateMessageDialog.EditTemplateMessageListener() {
                    @Override
                    public void onEdit(TemplateMessageAdapter.ItemTemplateMessage data) {
                        mPresenter.editMessageById(data.id, data.message);
                    }

                    @Override
                    public void onDelete(TemplateMessageAdapter.ItemTemplateMessage data) {
                        mPresenter.removeMessageById(data.id);
                    }
                });
                dialog.show(getSupportFragmentManager(), "EditTemplateMessageDialog");
            }

            @Override
            public void onClick(TemplateMessageAdapter.ItemTemplateMessage data, int position) {
                // Type 0 inserts the template and type 2 opens the create-template dialog. Any
                // other type is ignored.
                switch (data.type) {
                    case 0:
                        editMessage.clearFocus();
                        mTemplateSelected = data;
                        // An English locale inserts the English text, and any other language
                        // inserts the base text. The cursor then moves to the end.
                        if (MainApp.get().getCurrentLanguage().getLanguage().equals("en")) {
                            editMessage.setText(mTemplateSelected.messageEng);
                        } else
                            editMessage.setText(mTemplateSelected.message);
                        editMessage.setSelection(editMessage.getText().length());
                        break;
                    case 2:
                        openCreateNewTemplate();
                        break;
                }
            }
        });

        rcConversation.setLayoutManager(new LinearLayoutManager(this));
        rcConversation.setAdapter(mAdapter);
        rcConversation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change after a negative dy hides the keyboard and the template
                // panel.
                if (mScrollDirectionDown) {
                    Utils.hideSoftKey(ChatBoxActivity.this);
                    showTemplateMessage(false);
                    Log.d("View Scroll", "ScrollDown");
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollDirectionDown = (dy < 0);
                Log.d("View Scroll", String.valueOf(dy));
            }
        });

        editMessage.setOnFocusChangeListener(this);
        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        BusProvider.get().register(this);
        mPresenter.loadTemplateMessage();
        // History is loaded by the trip's message id.
        mPresenter.loadConversation(mData.getMessageid());
    }

    private void openCreateNewTemplate() {
        CreateNewTemplateDialog dialog = new CreateNewTemplateDialog();
        // The new template goes to the presenter to be stored, then the dialog closes.
        dialog.setListener((tempDialog, data) -> {
            mPresenter.storeMessage(data);
            tempDialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "CreateNewTemplate");
    }

    @Override
    protected void initializePresenter(Bundle savedInstantState) {
        // keep the base class presenter and the local field pointing at the same instance
        mPresenter = super.mPresenter = new ChatBoxPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat_box, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.mn_call:
                Utils.callPhone(this, mData.getPhone());
                break;
        }
        // Every item, the call item included, is also passed to the base handling, so none is
        // consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadTempMsgData(List<TemplateMessageAdapter.ItemTemplateMessage> datas) {
        // The cast requires the presenter to hand over an ArrayList. The template list then
        // returns to its top and the loading spinner is hidden.
        mTemplateMsgAdapter.updateData((ArrayList<TemplateMessageAdapter.ItemTemplateMessage>) datas);
        rcTemplateMessage.scrollToPosition(0);
        pbLoadTemplate.setVisibility(View.GONE);
    }

    @Override
    public void conversationLoaded(List<MessageChatObject> messageChatObjectList) {
        ArrayList<ChatBoxAdapter.ItemChatBoxData> datas = new ArrayList<>();

        for (MessageChatObject object : messageChatObjectList) {
            datas.add(new ChatBoxAdapter.ItemChatBoxData(object));
        }

        mAdapter.updateData(datas);
        scrollEndConversation(datas);
    }

    @Subscribe
    public void onStatusChange(StatusChangeEvent event) {
        // Any status other than 1 closes the chat.
        if (event.getStatus() != 1) {
            this.finish();
        }
    }

    private void scrollEndConversation(ArrayList<ChatBoxAdapter.ItemChatBoxData> data) {
        // Jumps to the last message; with 5 items that is position 4.
        rcConversation.scrollToPosition(data.size() - 1);

    }

    @OnClick(R.id.wrap_more_message)
    public void moreMessageClick(View view) {
        Utils.hideSoftKey(this);
        // Toggles the panel. When it ends up shown, the input is unfocused, which also hides the
        // keyboard through onFocusChange.
        showTemplateMessage(!mUp);
        if (mUp) {
            editMessage.clearFocus();
        }
    }

    private void showTemplateMessage(boolean value) {
        // Nothing changes when the requested state already holds. Showing the panel also scrolls
        // the conversation to its last item.
        if (mUp == value) return;
        if (value) {
            rcConversation.scrollToPosition(mAdapter.getItemCount() - 1);
            wrapMoreMessage.setVisibility(View.VISIBLE);
        } else {
            wrapMoreMessage.setVisibility(View.GONE);
        }
        mUp = value;
    }

    @OnClick(R.id.send_message)
    public void sendMsgClick(View view) {
        // An empty or whitespace-only box is ignored.
        if (editMessage.getText().toString().trim().isEmpty()) return;
        // A picked template only applies while the box still holds its inserted text.
        if (mTemplateSelected != null && !editMessage.getText().toString().equals(MainApp.get().getCurrentLanguage().getLanguage().equals("en") ? mTemplateSelected.messageEng : mTemplateSelected.message)) {
            // For example, picking a template and then adding a word sends the edited text as
            // plain text with an empty English part.
            mTemplateSelected = null;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("UTC+7"));
        // The displayed time comes from the current instant, formatted as a time of day only.
        String mTime = Utils.formatOnlyTime(c.getTime().getTime());
        // By default the bubble shows the typed text, untrimmed, as both language versions. It is
        // marked 1 as sent from this side, while received items use 2.
        ChatBoxAdapter.ItemChatBoxData itemChatBoxData = new ChatBoxAdapter.ItemChatBoxData(editMessage.getText().toString(), editMessage.getText().toString(), 1, mTime);
        if (mTemplateSelected != null) {
            // A selected template is sent and shown with its stored texts.
            itemChatBoxData = new ChatBoxAdapter.ItemChatBoxData(mTemplateSelected.message, mTemplateSelected.messageEng, 1, mTime);
            TaxiSocket.instance().sendMessage(mTemplateSelected.message, mTemplateSelected.messageEng, mData.getDriverId(), mData.getMessageid());
            mTemplateSelected = null;
            editMessage.clearFocus();
        } else {
            // Free text is sent trimmed, with an empty English version.
            TaxiSocket.instance().sendMessage(editMessage.getText().toString().trim(), "",mData.getDriverId(), mData.getMessageid());
        }
        // The bubble is added locally without waiting for the socket. The list then jumps to the
        // end and the box is emptied.
        mAdapter.addItem(itemChatBoxData);
        rcConversation.scrollToPosition(mAdapter.getItemCount() - 1);
        editMessage.setText("");
    }

    @Override
    public void loadConversation() {

    }

    @Override
    protected int layout() {
        return R.layout.activity_detail_chating;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            showTemplateMessage(false);
            // The list is re-scrolled after 300 ms only when it is already at its bottom, which
            // keeps the last message in view. Otherwise the current scroll position is left alone.
            if (!rcConversation.canScrollVertically(1)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rcConversation.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                }, 300);
            }
        } else
            Utils.hideSoftKey(this);

    }

    @Subscribe
    public void onMessageReceiver(MessageChatReceiveEvent event) {
        // Events that arrive while the activity is finishing are dropped.
        if (isFinishing()) return;
        // The adapter is changed on the UI thread, whatever thread posted the event.
        runOnUiThread(() -> {
            ChatBoxAdapter.ItemChatBoxData item = new ChatBoxAdapter.ItemChatBoxData();
            item.message = event.message;
            item.message_en = event.message_en;
            item.time = Utils.formatOnlyTime(event.time_sent);
            item.from = 2;
            mAdapter.addItem(item);
            rcConversation.scrollToPosition(mAdapter.getItemCount() - 1);
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onViewCreated, so the finished activity stops receiving
        // bus events.
        BusProvider.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open template panel. Only a press made while the panel is hidden
        // leaves the screen.
        if (mUp) {
            showTemplateMessage(!mUp);
            return;
        }
        super.onBackPressed();
    }
}
