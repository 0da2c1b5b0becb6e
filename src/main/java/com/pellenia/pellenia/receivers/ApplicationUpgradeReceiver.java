/*
 * Reacts to an upgrade broadcast only by logging a debug entry and an info message; it reads
 * nothing from the intent and changes no state.
 */
package com.pellenia.pellenia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pellenia.pellenia.utils.Logger;

/**
 * Handles application upgrades.
 */
public class ApplicationUpgradeReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = ApplicationUpgradeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(LOG_TAG, "onReceive");

        Logger.i(LOG_TAG, "Application was updated.");
    }
}
