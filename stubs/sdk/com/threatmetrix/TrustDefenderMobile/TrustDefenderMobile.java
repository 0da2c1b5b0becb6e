/*
 * Stand-in for ThreatMetrix TrustDefenderMobile (fraud profiling): a vendor SDK that is not
 * served, with native libraries, that profiles the device against ThreatMetrix's servers. Here a
 * profile request succeeds at once with a generated session id, told to the EndNotifier on the
 * main thread; tidyUp drops a result not yet told.
 */
package com.threatmetrix.TrustDefenderMobile;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class TrustDefenderMobile {

    private final String mOrgId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Config mConfig;
    private Runnable mPending;

    public TrustDefenderMobile(String orgId) {
        mOrgId = orgId;
    }

    public THMStatusCode init(Config config) {
        mConfig = config;
        return THMStatusCode.THM_OK;
    }

    public THMStatusCode doProfileRequest() {
        if (mConfig == null) {
            return THMStatusCode.THM_NOT_INITIALISED;
        }
        final EndNotifier notifier = mConfig.mEndNotifier;
        final String sessionId = UUID.randomUUID().toString().replace("-", "");
        Log.i("TrustDefenderMobile", "profiling for org " + mOrgId + ", session " + sessionId);
        mPending = new Runnable() {
            @Override
            public void run() {
                mPending = null;
                if (notifier != null) {
                    notifier.complete(new ProfilingResult(THMStatusCode.THM_OK, sessionId));
                }
            }
        };
        mHandler.post(mPending);
        return THMStatusCode.THM_OK;
    }

    public void pauseLocationServices(boolean pause) {
    }

    public void tidyUp() {
        if (mPending != null) {
            mHandler.removeCallbacks(mPending);
            mPending = null;
        }
    }
}
