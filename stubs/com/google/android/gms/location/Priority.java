/*
 * Stand-in for play-services-location's Priority: the request priority the app passes to
 * FusedLocationProviderClient.getCurrentLocation.
 */
package com.google.android.gms.location;

public final class Priority {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
