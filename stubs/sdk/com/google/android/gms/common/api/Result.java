/* Stand-in for Play services' Result (play-services-base; the real one needs the Play services app). */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
