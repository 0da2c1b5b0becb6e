/* Stand-in for Play services' Api (play-services-base; the real one needs the Play services app): names an API a GoogleApiClient is built with. */
package com.google.android.gms.common.api;

public final class Api {
}
