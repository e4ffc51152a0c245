/*
 * Keeps a lazily created shared instance that owns one SocketManager and turns server socket
 * events into trip, chat and notification callbacks. The constructor registers every event handler
 * before any connect call, so events are routed as soon as the socket connects. Trip events are
 * parsed into model objects and passed to the registered IResponseEvent, then the STATUS value is
 * moved and reported to the IStatusListener. Outgoing chat messages are stored locally once the
 * server acknowledges them. Incoming ones are stored and acknowledged back to the server. Each
 * listener slot holds one object, so a setter replaces the previous listener.
 */
package com.dorsatia.vntaxi.network.Socket;

import android.util.Log;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Ack;
import com.dorsatia.vntaxi.databaseHelper.data.AppDataHelper;
import com.dorsatia.vntaxi.databaseHelper.data.object.MessageChatObject;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.global.user.UserManager;
import com.dorsatia.vntaxi.models.Message.CompletedDataResponse;
import com.dorsatia.vntaxi.models.Message.DataInTrip;
import com.dorsatia.vntaxi.models.Message.ServingResponse;
import com.dorsatia.vntaxi.models.NotifyModal;
import com.dorsatia.vntaxi.network.Socket.model.ChatAckSendModal;
import com.dorsatia.vntaxi.network.Socket.model.ChatMessageModal;
import com.dorsatia.vntaxi.otto.event.MessageChatReceiveEvent;
import com.dorsatia.vntaxi.utils.parsing.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaxiSocket implements ChatHelper {
    public static final String EMIT_CHAT_SEND = "chat:send";
    public static final String EMIT_RECEIVE_ACK = "chat:receive:ack";
    public static final String ON_CHAT_RECEIVE = "chat:receive";
    public static final String ON_SIGN_OUT = "signout";

    private static final String TAG = "TaxiSocket";
    private static TaxiSocket instance;
    private static final String ON_CONNECT = "connect";
    private static final String ON_CONNECT_FAIL = "connect_failed";
    private static final String EMIT_AUTHEN = "authen";
    private static final String ON_NOTIFY = "notification";
    private static final String ON_STATUS0 = "status0";
    private static final String ON_ACCEPT = "accept";
    private static final String ON_DELETE = "delete";
    private static final String ON_SERVING = "serving";
    private static final String ON_CLIENT_NOTIFY = "client:notify";

    private MainApp mainApp = MainApp.get();
    /**
     * Created in init(); every instance method relies on the constructor having run first.
     */
    SocketManager socketManager = null;

    @Override
    public void sendMessage(String message, String msgOther, String to, String messageId) {
        // The payload carries this user's client id as sender. If the socket is not connected,
        // emit sends nothing, the acknowledgement never fires and nothing is stored locally.
        ChatMessageModal chatMessageModal = new ChatMessageModal(message, msgOther, to, messageId);
        chatMessageModal.from = UserManager.getInstance().getClientId();
        socketManager.emit(EMIT_CHAT_SEND, chatMessageModal.toJSOn(), new Ack() {
            @Override
            public void call(Object... args) {
                // The first ack argument is read as a JSON object; only the first entry of its
                // data list supplies the server-assigned message id and send time.
                JSONObject response = (JSONObject) args[0];
                ChatAckSendModal chatAckSendModal = JsonUtils.parsingObject(response.toString(), ChatAckSendModal.class);
                // Direction flag 1 marks a message this user sent; the receive handler stores 2
                // for incoming ones.
                MessageChatObject object = new MessageChatObject(chatAckSendModal.data.get(0).message_id,
                        message, msgOther, 1, chatAckSendModal.data.get(0).time_sent);
                AppDataHelper.shared().insertMessageChat(object);
            }
        });
    }

    //Check status socket
    public enum STATUS {
        /**
         * STATUS0 follows the status0 event, STATUS_ACCEPT accept, STATUS_SERVING and
         * STATUS_COMPLETE serving, and STATUS_CANCEL_TRIP delete; STATUS_FREE comes from
         * sendFinish or a notification whose message id is "0".
         */
        STATUS_FREE,
        STATUS0,
        STATUS_ACCEPT,
        STATUS_SERVING,
        STATUS_COMPLETE,
        STATUS_CANCEL_TRIP
    }

    //Status of Socket
    STATUS status;

    public void setStatus(STATUS status) {
        // status must not be null, since toString is called on it; the listener is told even when
        // the new state equals the old one.
        Log.d(TAG, "Set Status " + status.toString());
        this.status = status;
        if (statusListener != null)
            statusListener.onStatusChanged(status);
    }

    /**
     * Receives connect and disconnect notices; cleared by removeOnTaxiCallBack and by destroy.
     */
    TaxiSocketCallBack callBack;

    /**
     * OnSignOutListener
     */
    TaxiSocketListener.OnSignOutListener onSignOutListener;

    public void setOnSignOutListener(TaxiSocketListener.OnSignOutListener value) {
        this.onSignOutListener = value;
    }

    /**
     * OnClientNotifyListener
     */
    TaxiSocketListener.OnClientNotifyListener clientNotifyListener;

    public void setClientNotifyListener(TaxiSocketListener.OnClientNotifyListener clientNotifyListener) {
        this.clientNotifyListener = clientNotifyListener;
    }


    /**
     * Every construction builds its own SocketManager and socket, separate from the one held by
     * instance().
     */
    public TaxiSocket() {
        Log.d(TAG, "TaxiSocket()");
        init();
    }

    /**
     * Get instance
     *
     * @return Singleton
     */
    public static TaxiSocket instance() {
        // The first call builds the socket and registers handlers but does not connect; callers
        // must call connect().
        if (instance == null) {
            instance = new TaxiSocket();
        }
        return instance;
    }

    /**
     * Handlers read the listener fields only when an event arrives, so listeners set after
     * construction still receive events.
     */
    private void init() {
        socketManager = new SocketManager();
        socketManager.on("error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.e(TAG, args[0].toString());
            }
        });

        socketManager.on(ON_CONNECT_FAIL, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.e(TAG, "ON_CONNECT_FAIL" + args.toString());
            }
        });

        socketManager.on(ON_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(TAG, "ON_CONNECT");
                if (callBack != null) {
                    // Runs on each connect event, including those after automatic reconnection.
                    callBack.TaxiSocketReady();
                }
            }
        });

        socketManager.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(TAG, "EVENT_DISCONNECT");
                if (callBack != null) {
                    callBack.onDisconnect();
                }
            }
        });

        socketManager.on(ON_STATUS0, args -> {
            Log.d(TAG, "EVENT_STATUS 0");
            // Events without a payload are ignored and leave the status unchanged.
            if (args != null && args.length > 0) {
                DataInTrip dataStatus0 = DataInTrip.fromJson((JSONObject) args[0]);
                if (responseEvent != null) {
                    responseEvent.onRequesting(dataStatus0);
                }
                // The trip listener runs before the status change, so a status listener sees
                // STATUS0 only after onRequesting has returned.
                setStatus(STATUS.STATUS0);
            }
        });

        socketManager.on(ON_ACCEPT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(TAG, "EVENT_STATUS 1");
                if (args != null && args.length > 0) {
                    DataInTrip data = DataInTrip.fromJson((JSONObject) args[0]);
                    if (responseEvent != null) {
                        responseEvent.onAccept(data);
                    }
                    setStatus(STATUS.STATUS_ACCEPT);
                }
            }
        });

        // Sign-out carries no parsed data and leaves the trip status unchanged.
        socketManager.on(ON_SIGN_OUT, args -> {
            if (onSignOutListener != null) {
                onSignOutListener.onSignOut();
            }
        });

        socketManager.on(ON_DELETE, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(TAG, "EVENT_CANCEL_TRIP");
                // The defaults mean the cancel callback and STATUS_CANCEL_TRIP still happen with
                // no payload. A JSONException stops parsing at the first missing required key, and
                // fields read before it keep their values.
                String title = "";
                String messageId = "";
                String message = "";
                String status = "";
                int sysTot = 0;
                if (args != null && args.length > 0) {
                    JSONObject dataRes = (JSONObject) args[0];
                    try {
                        message = dataRes.getString("message");
                        // title is optional and becomes empty when absent, while message,
                        // messageid and status are required.
                        title = dataRes.optString("title");
                        messageId = dataRes.getString("messageid");
                        // sys_tot is optional; only a value of exactly 1 reaches the listener as
                        // true.
                        if (dataRes.has("sys_tot"))
                            sysTot = dataRes.getInt("sys_tot");
                        status = dataRes.getString("status");
                        Log.d(TAG, status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (responseEvent != null) {
                    responseEvent.onCancelTrip(messageId, title, message, status, sysTot == 1);
                }
                setStatus(STATUS.STATUS_CANCEL_TRIP);
            }
        });

        socketManager.on(ON_NOTIFY, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args != null && args.length > 0) {
                    JSONObject dataRes = (JSONObject) args[0];
                    // Notifications missing either key are dropped without any callback.
                    if (dataRes.has("messageid") && dataRes.has("message")) {
                        try {
                            String messageId = dataRes.get("messageid").toString();
                            String message = dataRes.get("message").toString();
                            // For example, a payload with numeric messageid 0 becomes "0" through
                            // toString, so the state becomes STATUS_FREE before the listener is
                            // told.
                            if (messageId.equals("0")) {
                                setStatus(STATUS.STATUS_FREE);
                            }
                            if (responseEvent != null) {
                                responseEvent.onNotification(messageId, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        socketManager.on(ON_SERVING, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(TAG, "EVENT_STATUS 2,3");
                if (args != null && args.length > 0) {
                    JSONObject dataRes = (JSONObject) args[0];
                    ServingResponse temp = JsonUtils.parsingObject(dataRes.toString(), ServingResponse.class);
                    // Status 2 is handled as the serving stage; any other value, such as 3, is
                    // parsed as CompletedDataResponse and ends in STATUS_COMPLETE.
                    if (temp.status == 2) {
                        DataInTrip data = JsonUtils.parsingObject(dataRes.toString(), DataInTrip.class);
                        if (responseEvent != null) {
                            responseEvent.onServing(data);
                        }
                        setStatus(STATUS.STATUS_SERVING);
                    } else {
                        CompletedDataResponse dataEnter = JsonUtils.parsingObject(dataRes.toString(), CompletedDataResponse.class);
                        if (responseEvent != null) {
                            responseEvent.onCompleted(dataEnter);
                        }
                        setStatus(STATUS.STATUS_COMPLETE);
                    }
                }
            }
        });

        socketManager.on(ON_CLIENT_NOTIFY, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args[0] != null) {
                    JSONObject dataRes = (JSONObject) args[0];
                    // The payload goes only to the client-notify listener and does not change the
                    // trip state.
                    NotifyModal notifyModal = JsonUtils.parsingObject(dataRes.toString(), NotifyModal.class);
                    if (clientNotifyListener != null) {
                        clientNotifyListener.onNotify(notifyModal);
                    }
                }
            }
        });

        socketManager.on(ON_CHAT_RECEIVE, args -> {
            if (args[0] != null) {
                JSONObject dataRes = (JSONObject) args[0];
                MessageChatReceiveEvent event = JsonUtils.parsingObject(dataRes.toString(), MessageChatReceiveEvent.class);
                // The listener is called before the local insert and before the acknowledgement is
                // emitted.
                if (messageChatListener != null) {
                    messageChatListener.onMessageReceive(event);
                }

                // Direction flag 2 marks an incoming message; message_en fills the slot that
                // msgOther fills in sendMessage.
                MessageChatObject object = new MessageChatObject(event.message_id, event.message,
                        event.message_en, 2, event.time_sent);
                AppDataHelper.shared().insertMessageChat(object);

                // The acknowledgement reuses the chat model with the text "sent" and the received
                // message id. Its from is this client, and its to is copied from the incoming
                // event.
                ChatMessageModal chatAckReceiveModal = new ChatMessageModal("sent", "", event.from,
                        event.message_id);
                chatAckReceiveModal.from = UserManager.getInstance().getClientId();
                chatAckReceiveModal.to = event.to;
                // The server's reply to the acknowledgement is ignored, and the emit is dropped if
                // the socket disconnected in the meantime.
                socketManager.emit(EMIT_RECEIVE_ACK, chatAckReceiveModal.toJSOn(), new Ack() {
                    @Override
                    public void call(Object... args) {

                    }
                });
            }
        });
    }

    //Listeners
    IResponseEvent responseEvent;
    IStatusListener statusListener;
    MessageChatListener messageChatListener;

    public void setOnTaxiCallBack(TaxiSocketCallBack handler) {
        this.callBack = handler;
    }

    public void removeOnTaxiCallBack() {
        this.callBack = null;
    }

    /**
     * Only one trip listener is held; null stops trip callbacks, but status changes still happen.
     */
    public void setResponseEvent(IResponseEvent responseEvent) {
        this.responseEvent = responseEvent;
    }

    public void setStatusListener(IStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setMessageChatListener(MessageChatListener messageChatListener) {
        this.messageChatListener = messageChatListener;
    }

    /**
     * Each method is called from the socket event handlers before the matching status change.
     */
    public interface IResponseEvent {
        void onRequesting(DataInTrip datas);

        void onAccept(DataInTrip data);

        void onServing(DataInTrip data);

        void onCompleted(CompletedDataResponse data);

        void onNotification(String messageId, String message);

        /**
         * sysTot is true only when the server sent sys_tot equal to 1.
         */
        void onCancelTrip(String messageId, String title, String message, String status, boolean sysTot);
    }

    public interface IStatusListener {
        void onStatusChanged(STATUS status);
    }

    /**
     * Callbacks for socket connection events
     */
    public interface TaxiSocketCallBack {

        void TaxiSocketReady();

        void onDisconnect();
    }

    public interface MessageChatListener {
        void onMessageReceive(MessageChatReceiveEvent event);
    }

    /**
     * Authen Socket
     */
    public void Authenticate() {
        // Sends the app info as the authen event. Like any emit, it is dropped unless the socket
        // is connected, so it fits after TaxiSocketReady. The reply is only logged: success needs
        // error 0 and the message exactly "Success", and the status is not changed either way.
        JSONObject objMessage = mainApp.getAllAppInfo();
        socketManager.emit(EMIT_AUTHEN, objMessage, new Ack() {
            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    JSONObject response = (JSONObject) args[0];
                    int error;
                    String resMessage;
                    try {
                        error = response.getInt("error");
                        resMessage = response.getString("message");
                        if (error == 0 && resMessage.equals("Success")) {
                            Log.d(TAG, "Authen success");
                        } else {
                            Log.d(TAG, "Authen false");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Interface for OnBookingUpdateListener
     */
    public interface OnBookingUpdateListener {
        void onStateChanged();
    }

    public void sendFinish() {
        // A local state change only; nothing is sent to the server.
        setStatus(STATUS.STATUS_FREE);
    }

    /**
     * Return Socket is connected or not
     *
     * @return connect state
     */
    public boolean isConnect() {
        // Delegates to the manager, so it is false after the manager's socket is destroyed.
        return socketManager.isConnect();
    }


    /**
     * Closes the socket and clears the shared instance so the next instance() call builds a fresh
     * one; the other listener fields stay on the discarded object.
     */
    public static void destroy() {
        if (instance == null) {
            return;
        }
        instance.removeOnTaxiCallBack();
        instance.socketManager.destroy();
        instance = null;
    }

    public void connect() {
        // Handlers are already registered by the constructor, so connecting is the only step left
        // before events flow.
        socketManager.connect();
    }

}
