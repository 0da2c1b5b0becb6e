/* Stand-in for ThreatMetrix's Config (see TrustDefenderMobile.java: vendor SDK, not served, needs its servers). */
package com.threatmetrix.TrustDefenderMobile;

import android.content.Context;

public class Config {

    EndNotifier mEndNotifier;

    public Config setDisableOkHttp(boolean disable) {
        return this;
    }

    public Config setTimeout(int seconds) {
        return this;
    }

    public Config setRegisterForLocationServices(boolean register) {
        return this;
    }

    public Config setContext(Context context) {
        return this;
    }

    public Config setEndNotifier(EndNotifier notifier) {
        mEndNotifier = notifier;
        return this;
    }
}
