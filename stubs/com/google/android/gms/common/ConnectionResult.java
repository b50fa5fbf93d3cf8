/* Stand-in for Play services' ConnectionResult (Play services needs its APK, so no registry serves a
   usable one): only its type is used; the stand-in GoogleApiClient has no failure to report. */
package com.google.android.gms.common;

public final class ConnectionResult {
}
