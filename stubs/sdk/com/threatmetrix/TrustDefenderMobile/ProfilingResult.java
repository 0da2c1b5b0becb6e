/* Stand-in for ThreatMetrix's ProfilingResult (see TrustDefenderMobile.java: vendor SDK, not served, needs its servers). */
package com.threatmetrix.TrustDefenderMobile;

public class ProfilingResult {

    private final THMStatusCode mStatus;
    private final String mSessionId;

    ProfilingResult(THMStatusCode status, String sessionId) {
        mStatus = status;
        mSessionId = sessionId;
    }

    public THMStatusCode getStatus() {
        return mStatus;
    }

    public String getSessionID() {
        return mSessionId;
    }
}
