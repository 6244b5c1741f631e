/*
 * Stand-in: play-services-measurement (not served) internal flag holder whose static zza() the
 * AppMeasurementReceiver branch of unnamed.DispatchingBroadcastReceiver calls before reading its
 * trigger flag. Compile-only; no job reaches it.
 */
package com.google.android.gms.internal.measurement;

public final class zzaif {
    public static void zza() {
    }
}
