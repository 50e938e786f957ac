/*
 * Turns the device's current position into province, city and district, stores them in shared
 * preferences and hands them to one listener. start takes the newest last-known fix from the
 * enabled providers, or else requests one single update, and either fix goes to geocode. geocode
 * looks the address up on a new thread and posts the result back to the main looper. onAddress
 * then writes four preference keys and calls the listener, but only while started is true, so
 * calling stop before a lookup finishes drops its result. getProvince reads the saved province
 * back later.
 */
package com.veltenia.nj.njy.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.veltenia.nj.njy.Constant;
import com.veltenia.utillibrary.Utils.AppUtil;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtil {

    /**
     * Lazily created by getInstance; later calls return it and ignore their context argument.
     */
    private static LocationUtil instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Geocoder geocoder;
    /**
     * Handler on the main looper, so onAddress and the listener run on the main thread even though
     * the lookup runs on a worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLocationListener onLocationListener;
    /**
     * Written by start and stop, read by onAddress on the main thread.
     */
    private boolean started;

    /**
     * Receives the single update requested in start; only onLocationChanged does any work, passing
     * the fix to geocode.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            geocode(location);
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

    private LocationUtil(Context context) {
        // Keeps the application context, so the singleton does not hold on to the Activity that
        // first asked for it.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // Asks for addresses in the Chinese locale.
        geocoder = new Geocoder(this.context, Locale.CHINA);
    }

    public static synchronized LocationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtil(context);
        }
        return instance;
    }

    public void setOnLocationListener(OnLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;
    }

    public void start() {
        // getSystemService can return null; start then does nothing and started stays false.
        if (locationManager == null) {
            return;
        }
        started = true;
        try {
            // getProviders(true) lists only enabled providers; a SecurityException from any of
            // these calls is logged and ends start.
            List<String> providers = locationManager.getProviders(true);
            Location last = null;
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the largest getTime, e.g. a network fix stamped 2000 wins
                // over a GPS fix stamped 1000.
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            // A cached fix is used at once and no new update is requested.
            if (last != null) {
                geocode(last);
                return;
            }
            if (!providers.isEmpty()) {
                // Prefers the network provider when it is enabled, else the first enabled one;
                // with no enabled provider nothing is requested and no address arrives.
                String provider = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : providers.get(0);
                locationManager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            AppUtil.log("LocationUtil: " + e.getMessage());
        }
    }

    public void stop() {
        started = false;
        if (locationManager != null) {
            // Cancels a pending single update; a lookup already running still finishes, but
            // onAddress discards it because started is false.
            locationManager.removeUpdates(locationListener);
        }
    }

    private void geocode(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                try {
                    // getFromLocation blocks on I/O, which is why it runs on its own thread;
                    // asking for one result keeps only the first match.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        address = addresses.get(0);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // Failures are only logged and the listener is not called.
                    AppUtil.log("LocationUtil: " + e.getMessage());
                }
                if (address != null) {
                    final Address found = address;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onAddress(found);
                        }
                    });
                }
            }
        }).start();
    }

    private void onAddress(Address address) {
        if (!started) {
            return;
        }
        String province = address.getAdminArea();
        // When the locality is blank, the province stands in as the city.
        String city = StringUtils.isNotBlank(address.getLocality()) ? address.getLocality() : province;
        String district = address.getSubLocality();
        // Without a province nothing is saved or reported.
        if (province == null) {
            return;
        }
        AppUtil.saveStringPreferencesInfo(context, Constant.SP_PROVINCE, province);
        AppUtil.saveStringPreferencesInfo(context, Constant.SP_CITY, city);
        AppUtil.saveStringPreferencesInfo(context, Constant.SP_DISTRICT, district);
        // Joins the parts with dashes, e.g. admin area A, locality B and a blank sub-locality give
        // "A-B"; a district C gives "A-B-C".
        AppUtil.saveStringPreferencesInfo(context, Constant.SP_ADDRESS, province + "-" + city + (StringUtils.isBlank(district) ? "" : "-" + district));
        if (onLocationListener != null) {
            onLocationListener.setLocation(province, city, district);
        }
    }

    public static String getProvince(Context context) {
        String province = AppUtil.getStringPreferencesInfo(context, Constant.SP_PROVINCE);
        // A missing key reads back as an empty string, so both missing and blank come back as
        // null.
        return StringUtils.isBlank(province) ? null : province;
    }

    /**
     * Called on the main thread; the third value comes from getSubLocality and may be null.
     */
    public interface OnLocationListener {
        void setLocation(String province, String city, String county);
    }
}
