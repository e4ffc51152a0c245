/*
 * A bound Android service that connects the shared taxi socket when it is created and turns the
 * socket's trip status events into integer state codes, which it passes to registered listeners.
 * onCreate calls run, which registers a readiness callback; only once the socket reports ready are
 * the notification and status handlers installed, and then authentication is sent. Every status
 * goes through setStateChange, which notifies listeners only when the code differs from the
 * current one; complete and cancel statuses clear stored messages first. Client notifications go
 * to one optional listener, and clients reach the instance through the binder returned by onBind.
 */
package com.dorsatia.vntaxi.ui.page.main.managerstate;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.dorsatia.vntaxi.databaseHelper.data.AppDataHelper;
import com.dorsatia.vntaxi.models.NotifyModal;
import com.dorsatia.vntaxi.network.Socket.TaxiSocket;
import com.dorsatia.vntaxi.network.Socket.TaxiSocketListener;

import java.util.ArrayList;
import java.util.List;

public class TripStateManager extends Service {

    private final IBinder mBinder;
    /**
     * Trip state codes passed to listeners; Initial (-2) is the value held before any socket
     * status has been mapped.
     */
    public static final int FreeState = -1;
    public static final int RequestingState = 0;
    public static final int AcceptedState = 1;
    public static final int ServingState = 2;
    public static final int CompletedState = 3;
    public static final int NoCarFoundState = 4;
    public static final int CancelState = 9;
    public static final int Initial = -2;

    public interface OnSocketNotifyListener {
        public void onNotify(NotifyModal notifyModal);
    }

    public interface OnStateChangedListener {
        public void onStateChanged(int state);
    }

    public class TripStateBinder extends Binder {
        public TripStateManager getService() {
            return TripStateManager.this;
        }
    }

    private List<OnStateChangedListener> mListStateChangeListener;
    /**
     * The current state is replayed to the new listener at once, so a listener added before any
     * status arrives receives Initial. Adding the same listener twice registers it twice, and it
     * is then called twice per change.
     */
    public void addOnChangeStateListener(OnStateChangedListener listener) {
        mListStateChangeListener.add(listener);
        listener.onStateChanged(mCurrentState);
    }

    /**
     * A null or unregistered listener is ignored; remove takes out one occurrence only.
     */
    public void removeOnChangeStateListener(OnStateChangedListener listener) {
        if (listener != null && mListStateChangeListener.contains(listener)) {
            mListStateChangeListener.remove(listener);
        }
    }
    /**
     * The binder is created here, so onBind hands every client the same binder for this instance.
     */
    public TripStateManager() {
        mListStateChangeListener = new ArrayList<>();
        mCurrentState = Initial;
        mBinder = new TripStateBinder();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        this.run();
    }

    int mCurrentState;
    /**
     * Repeated codes are dropped: two STATUS_SERVING events in a row notify listeners once with 2.
     */
    public void setStateChange(int state) {
        if (state != mCurrentState) {
            Log.d(getClass().getSimpleName(), "State: " + state);
            mCurrentState = state;
            for (OnStateChangedListener listener : mListStateChangeListener) {
                listener.onStateChanged(state);
            }
        }
    }

    /**
     * The notification and status handlers are attached before Authenticate is called, so events
     * that follow authentication already have a handler in place.
     */
    public void run() {
        TaxiSocket mTaxiSocket = TaxiSocket.instance();
        TaxiSocket.instance().setOnTaxiCallBack(new TaxiSocket.TaxiSocketCallBack() {
            @Override
            public void TaxiSocketReady() {
                socketNotificationListener(mTaxiSocket);
                socketStatusListener(mTaxiSocket);
                mTaxiSocket.Authenticate();
            }

            @Override
            public void onDisconnect() {

            }
        });
        TaxiSocket.instance().connect();

    }

    /**
     * Statuses without a case here are ignored and leave mCurrentState unchanged.
     */
    private void socketStatusListener(TaxiSocket socket) {
        socket.setStatusListener(status -> {
            switch (status) {
                case STATUS_FREE:
                    setStateChange(FreeState);
                    break;
                case STATUS0:
                    setStateChange(RequestingState);
                    break;
                case STATUS_ACCEPT:
                    setStateChange(AcceptedState);
                    break;
                case STATUS_SERVING:
                    setStateChange(ServingState);
                    break;
                case STATUS_COMPLETE:
                    // Stored messages are cleared before listeners hear of the completed state.
                    AppDataHelper.shared().cleanAllMessage();
                    setStateChange(CompletedState);
                    break;
                case STATUS_CANCEL_TRIP:
                    AppDataHelper.shared().cleanAllMessage();
                    setStateChange(CancelState);
                    break;
            }
        });
    }

    private void socketNotificationListener(TaxiSocket socket) {
        socket.setClientNotifyListener(new TaxiSocketListener.OnClientNotifyListener() {
            @Override
            public void onNotify(NotifyModal notify) {
                // Only one notify listener is held; with none set, notifications are dropped.
                if (onSocketNotifyListener != null) {
                    onSocketNotifyListener.onNotify(notify);
                }
            }
        });
    }

    OnSocketNotifyListener onSocketNotifyListener;
    public void setOnSocketNotifyListener(OnSocketNotifyListener onSocketNotifyListener) {
        this.onSocketNotifyListener = onSocketNotifyListener;
    }

    @Override
    public void onDestroy() {
        // Clearing the list means later status events still update mCurrentState but reach no
        // listener.
        mListStateChangeListener.clear();
    }


    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it if it
        // was started with startService.
        return START_NOT_STICKY;
    }

}
