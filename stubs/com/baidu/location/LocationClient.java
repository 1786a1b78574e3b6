/*
 * Stand-in for the location SDK's client (com.baidu.location.LocationClient). The location device is
 * a setting: the SharedPreferences file "location_standin" with the string keys "longitude",
 * "latitude" (decimal degrees), "address" and "city". start() delivers one BDLocation built from it to
 * every registered listener on the main thread; with no longitude or latitude set there is no fix.
 * Address and city are given only when the option asks for the address.
 */
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    public static final String PREFS = "location_standin";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = readLocation();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }

    private BDLocation readLocation() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        double longitude = parse(prefs.getString("longitude", null));
        double latitude = parse(prefs.getString("latitude", null));
        if (longitude == Double.MIN_VALUE || latitude == Double.MIN_VALUE) {
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null, null);
        }
        boolean address = option.needAddress;
        return new BDLocation(longitude, latitude, address ? prefs.getString("address", null) : null,
                address ? prefs.getString("city", null) : null);
    }

    private static double parse(String value) {
        try {
            return value == null ? Double.MIN_VALUE : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return Double.MIN_VALUE;
        }
    }
}
