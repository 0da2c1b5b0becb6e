/*
 * Stand-in for Play services' ConnectionResult (play-services-basement): the real Play services
 * client libraries need the Play services app on a device. Here every client connects, so only
 * SUCCESS is ever reported.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
