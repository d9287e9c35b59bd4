package com.mz.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Stand-in for the MAN ad SDK's location tracer (the SDK is not served by Maven Central). It keeps
 * the latest network location as text in m_strlatitude / m_strlongitude ("" while none is known)
 * until GpsTraceStop. Without a location permission nothing is traced.
 */
public class TraceGPS {

    public static String m_strlatitude = "";
    public static String m_strlongitude = "";

    private static LocationManager manager;
    private static LocationListener listener;

    public static void GetDeviceLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null || listener != null) {
            return;
        }
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                store(location);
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
        try {
            store(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 0, locationListener);
            manager = locationManager;
            listener = locationListener;
        } catch (SecurityException | IllegalArgumentException e) {
            MzLog.i("location not traced: " + e.getMessage());
        }
    }

    public static void GpsTraceStop() {
        if (manager != null && listener != null) {
            manager.removeUpdates(listener);
        }
        manager = null;
        listener = null;
    }

    private static void store(Location location) {
        if (location != null) {
            m_strlatitude = String.valueOf(location.getLatitude());
            m_strlongitude = String.valueOf(location.getLongitude());
        }
    }
}
