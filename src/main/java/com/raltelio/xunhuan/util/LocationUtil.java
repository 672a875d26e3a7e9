/*
 * Gets one location per request through the platform LocationManager, using the application
 * context. With no enabled provider it reports ERROR_NO_PROVIDER. Otherwise it reports at once the
 * newest last-known fix among the enabled providers. If there is none, it asks the first listed
 * provider for a single update on the main looper. A SecurityException from these calls becomes
 * ERROR_PERMISSION. Each fix is turned into a LocationResult by geocoding its city.
 */
package com.raltelio.xunhuan.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.raltelio.xunhuan.XBApplication;

import java.io.IOException;
import java.util.List;

/**
 * Where the device is, through the platform LocationManager: the freshest fix an enabled provider
 * knows, else the next one; the city is the Geocoder's, empty when it doesn't know the place.
 * The listener hears error code 0 with the result, or another code with a message.
 */
public class LocationUtil {
    public static final int ERROR_NO_PROVIDER = 1;
    public static final int ERROR_PERMISSION = 2;
    /**
     * Created eagerly; it holds no state, so calls don't affect each other.
     */
    private static final LocationUtil sInstance = new LocationUtil();

    public static LocationUtil getInstance() {
        return sInstance;
    }

    public void startLocation(final ILocationListener listener) {
        final Context context = XBApplication.getInstance();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // true limits the list to providers that are enabled.
        List<String> providers = manager.getProviders(true);
        if (providers.isEmpty()) {
            listener.onLocation(null, ERROR_NO_PROVIDER, "定位服务未开启");
            return;
        }
        try {
            Location best = null;
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                // Compares fix times; on a tie the fix from the provider listed earlier is kept.
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                listener.onLocation(result(context, best), 0, null);
                return;
            }
            // The callback runs on the main thread, so geocoding in result() also runs there. Only
            // the first provider in the list is asked.
            manager.requestSingleUpdate(providers.get(0), new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocation(result(context, location), 0, null);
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
        } catch (SecurityException e) {
            // The exception's message is passed on as the error text, with a null result.
            listener.onLocation(null, ERROR_PERMISSION, e.getMessage());
        }
    }

    /**
     * Reads only the first address. The city stays "" when the Geocoder finds nothing, gives a
     * null locality, or throws IOException. The coordinates are still returned in all of these
     * cases.
     */
    private static LocationResult result(Context context, Location location) {
        String city = "";
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                city = addresses.get(0).getLocality();
            }
        } catch (IOException e) {
            // The city stays unknown.
        }
        return new LocationResult(city, location.getLongitude(), location.getLatitude());
    }

    public interface ILocationListener {
        void onLocation(LocationResult location, int errorCode, String msg);
    }

    public static class LocationResult {
        private final String city;
        private final double longitude;
        private final double latitude;

        LocationResult(String city, double longitude, double latitude) {
            this.city = city;
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public String getCity() {
            return city;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }
}
