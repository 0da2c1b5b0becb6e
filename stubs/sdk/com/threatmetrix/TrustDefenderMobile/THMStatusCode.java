/* Stand-in for ThreatMetrix's THMStatusCode (see TrustDefenderMobile.java: vendor SDK, not served, needs its servers). */
package com.threatmetrix.TrustDefenderMobile;

public enum THMStatusCode {
    THM_OK("Profiling completed"),
    THM_NOT_INITIALISED("init was not called before the profile request");

    private final String mDesc;

    THMStatusCode(String desc) {
        mDesc = desc;
    }

    public String getDesc() {
        return mDesc;
    }
}
