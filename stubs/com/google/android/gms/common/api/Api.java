/* Stand-in for Play services' Api (Play services needs its APK): names an API a GoogleApiClient is
   built for, e.g. LocationServices.API. */
package com.google.android.gms.common.api;

public final class Api {
}
