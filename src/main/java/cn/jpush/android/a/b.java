package cn.jpush.android.a;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Stops listening after the first location update and hands that location on to its owner.
 */
final class b implements LocationListener {
    final a a_3;

    b(a locationHelper) {
        this.a_3 = locationHelper;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Unregister before handing the location on, so this listener passes on at most one
        // update.
        a_3.e_2.removeUpdates(this);
        a.access$4700(a_3, location);
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
