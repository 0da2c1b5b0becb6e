/* Stand-in for Play services' CampaignTrackingReceiver (see GoogleAnalytics.java: not served): the install referrer goes to the log only. */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    public CampaignTrackingReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("GoogleAnalytics", "campaign referrer " + (intent == null ? null : intent.getStringExtra("referrer")));
    }
}
