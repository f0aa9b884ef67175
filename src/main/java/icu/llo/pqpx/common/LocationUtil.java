/*
 * Keeps the latest coordinates from the platform LocationManager in one shared MLocation and turns
 * them into an address on request. startMonitor must run, with fine-location permission granted,
 * before any fix arrives; until then getBaseLocation reports 0, 0 and getLocation returns null.
 * The listener writes into the same MLocation object that getBaseLocation hands out, so a caller
 * holding it sees later fixes without asking again.
 */
package icu.llo.pqpx.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;

import java.io.IOException;
import java.util.List;

/**
 * The device's location. getBaseLocation always answers (0, 0 until a fix exists); getLocation is
 * the address of the latest fix (country, province, city), found by the platform's Geocoder.
 */
public class LocationUtil {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile LocationUtil instance;
    private final Context context;
    private final MLocation baseLocation = new MLocation();
    private boolean monitoring;

    private LocationUtil(Context context) {
        // The application context is kept, so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static LocationUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationUtil.class) {
                if (instance == null) {
                    instance = new LocationUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts listening to the network and GPS providers, when the location permission is granted.
     */
    @SuppressLint("MissingPermission")
    public void startMonitor() {
        // Once monitoring is set, later calls return at once, so the listener is never registered
        // twice.
        if (monitoring || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Set only after both checks pass, so a call made before permission is granted can be
        // repeated later and still start.
        monitoring = true;
        // Only enabled providers are listed; each seeds the fix from its last known location, so a
        // later provider's last fix overwrites an earlier one's. Updates then come at most every
        // 60 s or 100 m, on the main thread.
        for (String provider : manager.getProviders(true)) {
            update(manager.getLastKnownLocation(provider));
            manager.requestLocationUpdates(provider, 60000L, 100f, listener, Looper.getMainLooper());
        }
    }

    public MLocation getBaseLocation() {
        return baseLocation;
    }

    /**
     * The address (country, province, city) of the latest fix; null while there is no fix or no
     * address for it.
     */
    public BDLocation getLocation() {
        // A pair of exactly 0, 0 counts as no fix, and without a Geocoder backend no address can
        // be looked up.
        if ((baseLocation.latitude == 0.0d && baseLocation.longitude == 0.0d) || !Geocoder.isPresent()) {
            return null;
        }
        try {
            // Synchronous lookup that only uses the first address found.
            List<Address> addresses = new Geocoder(context).getFromLocation(baseLocation.latitude, baseLocation.longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            return new BDLocation(address.getCountryName(), address.getAdminArea(), address.getLocality());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A null location, such as a provider with no last known fix, leaves the previous coordinates
     * untouched.
     */
    private void update(Location newLocation) {
        if (newLocation != null) {
            baseLocation.latitude = newLocation.getLatitude();
            baseLocation.longitude = newLocation.getLongitude();
        }
    }

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location newLocation) {
            update(newLocation);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Mutable holder shared by reference, not copied per caller.
     */
    public static class MLocation {
        public double latitude;
        public double longitude;
    }
}
