/*
 * Background task that waits one second, then reports whether the process named after the app's
 * package has foreground importance. The result is returned to the task callbacks and also stored
 * for isOnForeGround.
 */
package com.example.beowulfwebrtc.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

public class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {
    /**
     * Starts as true and stays true until doInBackground finishes, so earlier reads report
     * foreground.
     */
    boolean isOnForeGround = true;

    public boolean isOnForeGround() {
        return isOnForeGround;
    }

    @Override
    protected Boolean doInBackground(Context... params) {
        try {
            // Sleeps one second before checking; if interrupted, the trace is printed and the
            // check still runs.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Only the first Context argument is used, via its application context.
        isOnForeGround = isAppOnForeground(params[0].getApplicationContext());
        return isOnForeGround;
    }

    public boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list from the system counts as not foreground.
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Matches only the process whose name equals the package name exactly.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
