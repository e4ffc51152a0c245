/*
 * Receives Firebase Cloud Messaging events. A refreshed token is stored and sent to the API. Each
 * incoming message is turned into a NotifyDataModal, posted on the event bus and shown as a system
 * notification that opens MainActivity. The service is registered on the bus from onCreate until
 * onDestroy. Messages with a non-empty data map also enqueue a one-off WorkManager request for
 * MyJobService. A message whose type is "9" gets neither the bus post nor the notification,
 * because sendNotification does both.
 */
package com.dorsatia.vntaxi.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.models.NotificationEvent;
import com.dorsatia.vntaxi.network.Service.TaxiApiService;
import com.dorsatia.vntaxi.otto.BusProvider;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFireBase";
    /**
     * Intent extra key under which the Parcelable NotifyDataModal is handed to MainActivity.
     */
    public static final String ARG_DATA = "ARG_DATA";

    @Override
    public void onCreate() {
        super.onCreate();
        BusProvider.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.get().unregister(this);
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);

        // The new token is saved through MainApp first, then sent to the API together with
        // whatever MainApp returns as the old token.
        MainApp.get().saveFireBaseToken(s);
        TaxiApiService.sendFcmToken(s, MainApp.get().getOldToken());
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        // Only messages with a non-empty data map schedule the background work.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            scheduleJob();
        }

        Log.d(TAG, "onMessageReceived: " + remoteMessage.getData());

        // Missing keys give null fields, and the "data" string is parsed as JSON by the
        // NotifyDataModal constructor. With an empty map the type is null, so a notification with
        // null title and body is still shown.
        Map<String, String> dataS = remoteMessage.getData();
        String title = dataS.get("title");
        String body = dataS.get("body");
        String data = dataS.get("data");
        String type = dataS.get("type");
        NotifyDataModal notifyDataModal = new NotifyDataModal(title, body, type, data);

        // Type 9 messages are not shown as notifications
        if (type != null && type.equals("9"))
            return;
        sendNotification(notifyDataModal);
    }


    private void scheduleJob() {
        Data myData = new Data.Builder()
                .putString("some_key", "some_value")
                .build();

        // WorkManager holds the request until 60 seconds have passed and the device is both on a
        // network and charging.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(true)
                .build();

        OneTimeWorkRequest myWorkRequest = new OneTimeWorkRequest.Builder(MyJobService.class)
                .setInputData(myData)
                .setInitialDelay(60, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance(this).enqueue(myWorkRequest);
    }

    private void handleNow() {

    }

    private void sendNotification(NotifyDataModal remoteMessage) {
        // The event is posted before the notification is built, so bus subscribers get the data
        // whether or not the user taps the notification.
        BusProvider.get().post(new NotificationEvent(remoteMessage));
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MyFirebaseMessagingService.ARG_DATA, remoteMessage);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed and this intent is delivered to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationManager notificationManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationManager = getSystemService(NotificationManager.class);
        } else {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The cast binds before the modulo, so the millisecond clock is truncated to int first and
        // the id can be negative. Because every notification gets a new id, it is added alongside
        // earlier ones rather than replacing them.
        int id = (int) System.currentTimeMillis() % Integer.MAX_VALUE;
        PendingIntent resultIntent = null;
        // From Android 12 a PendingIntent must state its mutability, hence FLAG_IMMUTABLE.
        // FLAG_UPDATE_CURRENT replaces the extras when an equal PendingIntent already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The notification id is used as the request code, so each notification keeps its
            // own PendingIntent and extras.
            resultIntent = PendingIntent.getActivity(this, id, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            resultIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String channelId = getString(R.string.default_notification_channel_id);
        // Channels exist only from Android 8. Creating a channel whose id already exists does not
        // add a second one, so this can run for every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = channelId;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        Uri ringToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The builder starts with an empty channel id; setChannelId then points it at the channel
        // created above.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "")
                        .setSmallIcon(R.drawable.ic_logo)
                        .setContentTitle(remoteMessage.getTitle())
                        .setChannelId(channelId)
                        .setContentText(remoteMessage.getBody())
                        .setAutoCancel(true)
                        .setSound(ringToneUri)
                        .setContentIntent(resultIntent);

        notificationManager.notify(id, notificationBuilder.build());
    }
}
