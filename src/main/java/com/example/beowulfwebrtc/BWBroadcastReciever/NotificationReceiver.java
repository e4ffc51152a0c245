package com.example.beowulfwebrtc.BWBroadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_AccountData;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_CallManager;
import com.example.beowulfwebrtc.SDKProtocol.BWF_CMM_Call_helpRequest;
import com.example.beowulfwebrtc.View.WebRTCIncomming;
import com.example.beowulfwebrtc.util.Const;

/**
 * Actions on the incoming-call notification, told apart by REQUEST_CODE_EXTRA: 54321 accept,
 * 12345 dismiss (DENY_FROM_CALLER when the caller ended it), 11223 timeout. An intent with only
 * OUTGOING_CANCEL false cancels the outgoing call.
 */
public class NotificationReceiver extends BroadcastReceiver {
    private static final int ACCEPT = 54321;
    private static final int DISMISS = 12345;
    private static final int TIMEOUT = 11223;

    @Override
    public void onReceive(Context context, Intent intent) {
        BWF_CMM_Call_helpRequest request = BWF_CMM_AccountData.getHelpRequest();
        switch (intent.getIntExtra(Const.REQUEST_CODE_EXTRA, 0)) {
            case ACCEPT:
                BWF_CMM_CallManager.CancelIncommingNotification();
                context.startActivity(new Intent(context, WebRTCIncomming.class)
                        .putExtra(Const.EXTRA_DISPLAY_NAME, intent.getStringExtra(Const.EXTRA_DISPLAY_NAME))
                        .putExtra(Const.PARTNER_AVATAR, intent.getStringExtra(Const.PARTNER_AVATAR))
                        .putExtra(Const.AUTO_ACCEPT_INCOMMING_CALL, true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case DISMISS:
                if (!intent.getBooleanExtra(Const.DENY_FROM_CALLER, false) && request != null) {
                    BWF_CMM_CallManager.denyIncomingCall();
                    break;
                }
                // falls through: the caller ended the call
            case TIMEOUT:
                // The call is over: a screen opened later from the notification closes at once.
                BWF_CMM_CallManager.CancelIncommingNotification();
                if (request != null) {
                    request.setCurrentCallIsCalcelBecauseOfRecieveCancelRequestFromFCMButActivityNotInitYet(true);
                }
                break;
            default:
                if (intent.hasExtra("OUTGOING_CANCEL") && !intent.getBooleanExtra("OUTGOING_CANCEL", false)) {
                    BWF_CMM_CallManager.cancelCurrentCall();
                }
        }
    }
}
