/*
 * Stand-in for play-services-location's FusedLocationProviderClient. The fused provider lives in
 * Google Play services, which is not on this host, so this one hands on to the platform's
 * LocationManager and answers with play-services-tasks Tasks, as the real client does.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.os.CancellationSignal;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private final Context context;
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest position any provider knows, or null when there is none. */
    public Task<Location> getLastLocation() {
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return Tasks.forResult(best);
    }

    /** One fresh position from GPS (high accuracy) or the network provider; null when none comes. */
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        TaskCompletionSource<Location> result = new TaskCompletionSource<>();
        CancellationSignal signal = new CancellationSignal();
        if (cancellationToken != null) {
            cancellationToken.onCanceledRequested(signal::cancel);
        }
        String provider = priority == Priority.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationManagerCompat.getCurrentLocation(locationManager, provider, signal,
                ContextCompat.getMainExecutor(context), result::trySetResult);
        return result.getTask();
    }
}
