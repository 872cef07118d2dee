/*
 * Gathers the device location for an activity. start stores the activity and listener and builds
 * the fused-provider client, a high-accuracy settings request and the platform LocationManager, so
 * it must run before the other methods. startLocationUpdates asks the GPS provider for fixes on
 * the main looper through the updates listener, and stopLocationUpdates removes that listener and
 * cancels the timer. Fixes are kept in latitude and longitude and also saved to preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.os.CountDownTimer;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;

public final class LocationHelper {
    public Activity activity;
    public SettingsClient settingsClient;
    public LocationSettingsRequest.Builder settingsRequestBuilder;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationManager locationManager;
    /**
     * cancelTimer both clears timerRunning and cancels this timer when one is set.
     */
    public CountdownTimerTask timer;
    public boolean timerRunning;
    public int requestCode = 177;
    public double latitude;
    public double longitude;
    public LocationResultListener listener;
    public final void start(Activity activity, LocationResultListener callback) {
        // A null activity fails here with NullPointerException before any field is set.
        activity.getClass();
        this.activity = activity;
        this.listener = callback;
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // Asks for an update every 10000 ms and accepts none faster than every 5000 ms.
        LocationRequest.Builder requestBuilder = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L);
        requestBuilder.setMinUpdateIntervalMillis(5000L);
        LocationRequest locationRequest = requestBuilder.build();
        locationRequest.getClass();
        LocationSettingsRequest.Builder settingsBuilder = builder.addLocationRequest(locationRequest);
        settingsBuilder.getClass();
        this.settingsRequestBuilder = settingsBuilder;
        SettingsClient client = LocationServices.getSettingsClient(activity);
        client.getClass();
        this.settingsClient = client;
        // getClass turns a null system service into an immediate NullPointerException instead of a
        // later failure.
        Object service = activity.getSystemService(Context.LOCATION_SERVICE);
        service.getClass();
        this.locationManager = (LocationManager)service;

        // Saves whatever latitude and longitude hold at call time; before any fix both are still
        // 0.0, and then nothing is written so the stored position is kept.
        if (this.latitude != 0.0 || this.longitude != 0.0) {
            MyYes4G appForLatitude = MyYes4G.instance;
            appForLatitude.getClass();
            PrefUtils.saveString( appForLatitude,"last_known_latitude", String.valueOf(this.latitude));
            MyYes4G appForLongitude = MyYes4G.instance;
            appForLongitude.getClass();
            PrefUtils.saveString( appForLongitude,"last_known_longitude", String.valueOf(this.longitude));
        }
    }
    /**
     * Can be called repeatedly or before any timer exists; a null timer is skipped and the flag is
     * still cleared.
     */
    public final void cancelTimer() {
        this.timerRunning = false;
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    /** Each GPS fix is saved as the last known position and handed to the listener. */
    public final LocationListener updates = location -> {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        PrefUtils.saveString(MyYes4G.instance, "last_known_latitude", String.valueOf(this.latitude));
        PrefUtils.saveString(MyYes4G.instance, "last_known_longitude", String.valueOf(this.longitude));
        // Fixes arrive on the main looper. The listener must have been set by start first, or this
        // call throws NullPointerException.
        this.listener.onLocation(this.latitude, this.longitude);
    };

    public final void startLocationUpdates() {
        try {
            // With a minimum distance of 0, a fix is delivered every 5000 ms even if the device
            // has not moved. If location permission is missing, the SecurityException is printed
            // and no updates are registered, and the listener is not told.
            this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000L, 0f, this.updates, Looper.getMainLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public final void stopLocationUpdates() {
        // Removes the same listener instance that startLocationUpdates registered. Calling this
        // before start throws NullPointerException because locationManager is still null.
        this.locationManager.removeUpdates(this.updates);
        cancelTimer();
    }

    /** Asks the user to switch location on; the answer comes back with request code 1111. */
    public final void checkLocationSettings() {
        this.activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1111);
    }
}
