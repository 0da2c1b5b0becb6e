/* Stand-in for ThreatMetrix's EndNotifier (see TrustDefenderMobile.java: vendor SDK, not served, needs its servers). */
package com.threatmetrix.TrustDefenderMobile;

public interface EndNotifier {
    void complete(ProfilingResult result);
}
