/*
 * Stand-in for play-services-location's LocationServices: the fused location provider lives in
 * Google Play services, which is not on this host. Only the member the app calls is here.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
