/*
 * Wraps the system LocationManager in two ways. The static requestLocation starts a one-off update
 * whose result is ignored, only to refresh the system's last-known fixes, and an instance reads
 * those fixes. An instance needs initManager or start before getLastLocation returns anything;
 * start stores the newest fix for getLocation. Both paths check the fine or coarse permission
 * first.
 */
package com.tg.live.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * The device's location fix from the system's location service; without the location permission
 * there is none (null).
 */
public class LocationHelper {

    /**
     * Application context, so the helper does not hold an activity.
     */
    private final Context context;
    private LocationManager manager;
    private Location location;

    public LocationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Asks the system for one fresh fix, so the next last-known location is up to date.
     */
    public static void requestLocation(Context context) {
        LocationHelper helper = new LocationHelper(context);
        helper.initManager();
        if (helper.manager == null || !helper.hasPermission()) {
            return;
        }
        // Network is tried before GPS, and only the first enabled provider is asked; if neither is
        // enabled, nothing is requested.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (helper.manager.isProviderEnabled(provider)) {
                try {
                    // The callbacks are empty because the point is the system's cached fix. The
                    // main looper lets this run from a thread that has no looper of its own.
                    helper.manager.requestSingleUpdate(provider, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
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
                    }, Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException e) {
                    // A revoked permission or an unknown provider is logged and skipped.
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    public void initManager() {
        if (manager == null) {
            manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /**
     * Takes the current last-known fix; {@link #getLocation()} returns it afterwards.
     */
    public void start() {
        initManager();
        // This is a snapshot: later fixes do not update it until start runs again.
        location = getLastLocation();
    }

    /**
     * Null before start runs, or when no fix exists.
     */
    public Location getLocation() {
        return location;
    }

    /**
     * The newest last-known fix of the enabled providers, or null.
     */
    public Location getLastLocation() {
        if (manager == null || !hasPermission()) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                // Keeps the fix with the latest time; for example, a network fix at 1000 ms and a
                // GPS fix at 2000 ms gives the GPS fix.
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return best;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
