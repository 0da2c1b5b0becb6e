/*
 * Logs the install referrer broadcast, then forwards the same context and intent unchanged to a
 * new Google Analytics CampaignTrackingReceiver.
 */
package com.pellenia.pellenia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pellenia.pellenia.utils.Logger;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

/**
 * Install Referral Receiver
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = InstallReferrerReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(LOG_TAG, "onReceive");

        new CampaignTrackingReceiver().onReceive(context, intent);
    }

}
