/*
 * Holds the state of a location request on an activity: the Huawei fused location and settings
 * clients, the LocationManager, longitude and latitude, a countdown timer and the requesting flag.
 * stopTracking ends a request by clearing the flag and cancelling any running timer.
 */
package unnamed;

import android.app.Activity;
import android.location.LocationManager;
import android.os.CountDownTimer;

import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationSettingsRequest;
import com.huawei.hms.location.SettingsClient;

public final class LocationController {
    public Activity activity;
    public CountdownTimerTask countDownTimer;
    public FusedLocationProviderClient locationClient;
    /**
     * Built during field initialization with a reference back to this controller, so it exists
     * before any other field is assigned.
     */
    public final LocationHandler locationHandler = new LocationHandler(this);
    public LocationManager locationManager;
    public LocationSettingsRequest.Builder settingsRequestBuilder;
    public SettingsClient settingsClient;
    public double longitude;
    public double latitude;
    public int requestCode = 177;
    public Dialog2 listener;
    public boolean requesting;
    public LocationUpdateCallback locationCallback;

    /**
     * Works even if no timer was ever started: the null check skips cancel, and requesting is
     * cleared either way.
     */
    public final void stopTracking() {
        this.requesting = false;
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
