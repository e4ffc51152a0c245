/*
 * Runs as a foreground service during a call and exposes its running instance through static
 * accessors. onCreate stores the instance and onDestroy clears it, so getInstance, isInstance and
 * isReady reflect whether a service is alive; onDestroy then calls AllowToReceiveRequest on
 * BWF_CMM_CallManager. Each start command rebuilds CHANNEL_ID. On API 26 and above it then posts
 * notification id 1, and tapping it opens WebRTCIncomming when the intent carries the
 * SERVICE_INCOMMING extra and WebRTCOutGoing otherwise; older platforms get a bare notification.
 * Binding is not supported, so the service can only be started.
 */
package com.example.beowulfwebrtc.ServiceInstanceCall;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.example.beowulfwebrtc.R;
import com.example.beowulfwebrtc.SDKApplication;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_CallManager;
import com.example.beowulfwebrtc.View.WebRTCIncomming;
import com.example.beowulfwebrtc.View.WebRTCOutGoing;

public class CallService extends Service {
    /**
     * Static handle to the live service; it is null before onCreate and after this same instance's
     * onDestroy.
     */
    private static CallService instance = null;
    /**
     * Rebuilt on every start command: for this class it becomes "com.example.beowulfwebrtc" joined
     * directly to "CallService", giving "com.example.beowulfwebrtcCallService".
     */
    public static String CHANNEL_ID = "";
    /**
     * Only SERVICE_INCOMMING is checked in onStartCommand; any intent without it takes the
     * outgoing path, whether or not it carries this key.
     */
    public static final String SERVICE_OUTGOING = "SERVICE_OUTGOING";
    public static final String SERVICE_INCOMMING = "SERVICE_INCOMMING";

    public static CallService getInstance() {
        return instance;
    }

    /**
     * Same test as isReady: true from onCreate until this instance's onDestroy.
     */
    public static boolean isInstance() {
        return instance != null;
    }
    @Override
    public void onCreate() {
        // Set here and cleared in onDestroy, so isInstance and isReady report whether the service
        // is currently running.
        instance = this;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, startId, startId);
        // Resetting to empty first keeps the id from growing on repeated start commands, because
        // the next line appends to the current value.
        CHANNEL_ID = "";
        CHANNEL_ID = CHANNEL_ID + "com.example.beowulfwebrtc" + this.getClass().getSimpleName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With START_STICKY the system may restart the service with a null intent; in that
            // case no notification is posted on API 26 and above.
            if (intent != null) {
                if(intent.hasExtra(SERVICE_INCOMMING)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        InitForegroundService(true);
                    }
                }else {
                    InitForegroundService(false);
                }
            }
        } else {
            // Below API 26 no channel exists, so a blank Notification is used for foreground id 1.
            startForeground(1, new Notification());
        }

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    public static boolean isReady() {
        return (CallService.getInstance() != null);
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Throws for any bind attempt, so clients must start the service rather than bind to it.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Both branches build the same silent, low-importance notification and differ only in which
     * activity the tap opens. Both use id 1, so a later start replaces the shown notification
     * instead of adding a second one.
     */
    public void InitForegroundService(boolean isIncoming) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,CHANNEL_ID);
        // NotificationChannel requires API 26+
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "BEOWULF", NotificationManager.IMPORTANCE_LOW);
        // Clearing the sound keeps the call notification silent; re-creating an existing channel
        // id later does not change its sound or importance.
        channel.setSound(null, null);
        if(true == isIncoming){
            Intent intent_to_open = new Intent(SDKApplication.getAppContext(), WebRTCIncomming.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(SDKApplication.getAppContext(), 0, intent_to_open, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            Notification notification = builder.setContentTitle("Call is in progress.")
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setColor(Color.RED)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.phone_pickup_audio)
                    .build();
            startForeground(1, notification);
        }else{
            Intent intent_to_open = new Intent(SDKApplication.getAppContext(), WebRTCOutGoing.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(SDKApplication.getAppContext(), 0, intent_to_open, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            Notification notification = builder.setContentTitle("Call is in progress.")
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setColor(Color.RED)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.phone_pickup_audio)
                    .build();
            startForeground(1, notification);
        }
    }


    /**
     * Variant with no content intent: it uses the same channel and the same id 1 notification, but
     * tapping it opens nothing.
     */
    public void InitForegroundService() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,CHANNEL_ID);
        // NotificationChannel requires API 26+
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "BEOWULF", NotificationManager.IMPORTANCE_LOW);
        channel.setSound(null, null);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        Notification notification = builder.setContentTitle("Call is in progress.")
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setColor(Color.RED)
                .setSmallIcon(R.drawable.phone_pickup_audio)
                .build();
        startForeground(1, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("TERMINATE_CALL","stop service");
        // Clears the handle only if it still points at this object, so a different instance stored
        // afterwards is left in place.
        if (instance == this) {
            instance = null;
        }
        // Runs after the handle is cleared, so anything it triggers sees isReady() return false.
        BWF_CMM_CallManager.AllowToReceiveRequest();
    }
}
