/*
 * WorkManager worker run for the request that MyFirebaseMessagingService enqueues: doWork does
 * nothing and reports success at once, and onStopped does nothing.
 */
package com.dorsatia.vntaxi.gcm;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyJobService extends Worker {
    public MyJobService(@NonNull Context context,
                        @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public void onStopped() {
    }
    @Override
    public Result doWork() {
        return Result.success();
    }
}
