/*
 * Stand-in for the JPush Android SDK's location helper (cn.jpush.android.a.a), the owner of the
 * listener cn.jpush.android.a.b: it asks Android's LocationManager (e_2) for one
 * location update through b, when the app holds a location permission and a provider is on,
 * and keeps the location b hands back (there is no push server to report it to).
 */
package cn.jpush.android.a;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

public class a {

    final LocationManager e_2;
    private final Context context;
    /** The location b handed on, or null. */
    public volatile Location location;

    public a(Context context) {
        this.context = context;
        this.e_2 = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Asks for one update from the network provider, else GPS; b stops listening after it. */
    public void start() {
        boolean fine = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return;
        }
        String provider = e_2.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                : fine && e_2.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
        if (provider != null) {
            e_2.requestLocationUpdates(provider, 0, 0, new b(this));
        }
    }

    /** Called by b with the update it got. */
    static void access$4700(a helper, Location location) {
        helper.location = location;
    }
}
