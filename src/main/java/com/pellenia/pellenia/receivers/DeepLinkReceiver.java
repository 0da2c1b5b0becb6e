/*
 * Handles the result broadcast of the deep-link dispatcher. Successful dispatches are ignored. A
 * failed one is logged as an exception carrying the URI that failed, and the user is sent to the
 * home screen instead.
 */
package com.pellenia.pellenia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

/**
 * Deep Link Receiver
 */
public class DeepLinkReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = DeepLinkReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(LOG_TAG, "onReceive");

        // A missing success extra defaults to false, so an intent without it is treated as a
        // failed link.
        if (!intent.getBooleanExtra("com.airbnb.deeplinkdispatch.EXTRA_SUCCESSFUL", false)) {
            String uri = intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_URI");

            Logger.exception(LOG_TAG, new RuntimeException("Could not open deeplink: " + uri));

            Intent homeIntent = DeepLinkingUrisUtils.getHomeIntent(context.getApplicationContext());
            // NEW_TASK is needed because a broadcast receiver's context is not an activity, and
            // Android requires this flag to start an activity from such a context.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(homeIntent);
        }
    }
}
