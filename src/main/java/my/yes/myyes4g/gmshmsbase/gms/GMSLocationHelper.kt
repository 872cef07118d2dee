/*
 * Tracks the device position through the fused location provider and reports either a fix or a
 * failure to a LocationFixCallback. start sets up the clients and the settings request,
 * startLocationUpdates checks location settings and then registers both fused updates and a
 * satellite status watcher, and stopLocationUpdates undoes both. Two guards can report failure
 * when no fix arrives: a 14-second CountDownTimer begun when GNSS starts, and a counter of
 * satellite status events. Each fix resets the counter and cancels the timer, and each fix is also
 * saved to preferences as the last known position.
 */
package my.yes.myyes4g.gmshmsbase.gms

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.GnssStatus
import android.location.GpsStatus
import android.location.LocationManager
import android.os.Build
import android.os.CountDownTimer
import android.os.Looper
import androidx.core.content.ContextCompat
import callbacks.LocationFixCallback
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnCanceledListener
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import java.util.concurrent.TimeUnit

/**
 * Wraps fused location updates plus satellite status monitoring. start must run first: activity,
 * builder and mSettingsClient are lateinit, so checkLocationSettings or startLocationUpdates
 * before it throws UninitializedPropertyAccessException.
 */
class GMSLocationHelper {

    /**
     * Written only by locationCallback; 0.0 means no fix yet, or a result with no lastLocation.
     */
    var latitude: Double = 0.0
        private set
    var longitude: Double = 0.0
        private set
    /**
     * Null means fixes are still stored but nothing is reported, and the timeout and satellite
     * checks report no failure.
     */
    internal var callback : LocationFixCallback?=null
    internal lateinit var activity: Activity

    /**
     * These clients are only created in start; until then the calls that use them are skipped
     * through the safe-call operator.
     */
    internal var fusedLocationClient: FusedLocationProviderClient? = null

    // Settings Client and API
    private lateinit var mSettingsClient: SettingsClient
    private lateinit var builder: LocationSettingsRequest.Builder

    internal var locationManager: LocationManager?=null

    // GNSS Callback
    internal var gnssCallback: GnssStatus.Callback?=null

    // LEGACY GPS Listener
    private var gpsListener: GpsStatus.Listener?=null
    /**
     * Only startTimeout creates this timer, and cancelCountdown stops it.
     */
    private var timeoutTimer: CountDownTimer?=null
    /**
     * Set true on the first tick, not on start, so the guard in startTimeout only works once the
     * timer has ticked.
     */
    private var timerActive = false
    /**
     * Satellite status events left before failure is reported; it is reset to 14 by each fix and
     * after each failure it reports.
     */
    private var satelliteCountdown = 14


    /**
     * Runs on the looper given to requestLocationUpdates. Example: a fix at 3.1, 101.6 stores both
     * values, saves "3.1" and "101.6" to the last-known prefs, stops the timeout and passes the
     * pair to the callback.
     */
    internal val locationCallback = object : LocationCallback() {

        override fun onLocationResult(locationResult: LocationResult) {
            latitude = locationResult.lastLocation?.latitude ?: 0.0
            longitude = locationResult.lastLocation?.longitude ?: 0.0
            AppLogger.debug("onLocationResult Latitude---"+latitude)
            AppLogger.debug("onLocationResult Longitude---"+longitude)

            PrefUtils.saveString(MyYes4G.instance, "last_known_latitude", latitude.toString())
            PrefUtils.saveString(MyYes4G.instance, "last_known_longitude", longitude.toString())

            if (callback != null) {
                satelliteCountdown = 14
                cancelCountdown()
                callback?.onLocationReceived(latitude,longitude)
            }

        }

    }

    /**
     * Used below Android N instead of the GNSS callback, with the same start and stop handling.
     */
    private fun setupGpsListener() {
        gpsListener = GpsStatus.Listener { event ->
            when (event) {
                GpsStatus.GPS_EVENT_STOPPED -> {
                    AppLogger.debug("GPS Stopped")
                    if (callback != null) {
                        cancelCountdown()
                        callback?.onLocationFailed()
                    }
                }
                GpsStatus.GPS_EVENT_STARTED -> {
                    AppLogger.debug("GPS Started")
                    startTimeout()
                }
            }
        }
    }

    /**
     * Updates about every 10 s, never faster than 5 s, at high accuracy. The same settings are
     * used for the settings check in start.
     */
    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            setInterval(10000)
            setFastestInterval(5000)
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            setWaitForAccurateLocation(true)
        }
    }

    internal fun cancelCountdown() {
        timerActive = false
        timeoutTimer?.cancel()
    }

    /**
     * Any earlier timer is cancelled before a new one is made, so at most one countdown reports
     * failure.
     */
    private fun startTimeout() {
        if (timerActive) return
        cancelCountdown()

        timeoutTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(14), 1000) {
            override fun onTick(millisLeft: Long) {
                timerActive = true
                // Whole seconds left, only for the log. Example: 13400 ms gives 13.
                val seconds = millisLeft / 1000 % 60
                AppLogger.debug("Location Timeout onTick countdown timer---($seconds")
            }

            // Reached after 14 s with no fix and no cancel; failure is reported once and the timer
            // does not restart.
            override fun onFinish() {
                timerActive = false
                AppLogger.debug("Location Timeout countdown timer onFinish---")
                if (callback != null) {
                    callback?.onLocationFailed()

                }
            }
        }
        timeoutTimer?.start()
    }

    /**
     * Made afresh on each startLocationUpdates on Android N and above, so the field holds the
     * callback most recently registered.
     */
    internal fun createGnssCallback() {
        gnssCallback = object : GnssStatus.Callback() {
            override fun onStarted() {
                super.onStarted()
                AppLogger.debug("GPS Started")
                startTimeout()
            }

            override fun onStopped() {
                super.onStopped()
                AppLogger.debug("GPS Stopped")
                if (callback != null) {
                    cancelCountdown()
                    callback?.onLocationFailed()
                }
            }

            override fun onSatelliteStatusChanged(status: GnssStatus) {
                super.onSatelliteStatusChanged(status)
                // Example: with no fix in between, the 14th status event after a reset brings this
                // to 0 and reports failure.
                satelliteCountdown -= 1
                AppLogger.debug("GPS onSatelliteStatusChanged---($satelliteCountdown")
                if (satelliteCountdown == 0) {
                    if (callback != null) {
                        satelliteCountdown = 14
                        cancelCountdown()
                        callback?.onLocationFailed()
                    }
                }
            }
        }
    }

    /**
     * Only failures are handled here. A resolvable failure opens the system dialog, whose result
     * goes to the activity with request code 1111. A failed launch and an unchangeable setting
     * report failure; other codes are ignored.
     */
    fun checkLocationSettings() {
        val result = mSettingsClient.checkLocationSettings(builder.build())

        // RESOLUTION_REQUIRED; Status Code 6
        result.addOnFailureListener(activity) { e ->
            val statusCode = (e as ApiException).statusCode
            when (statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    // Show the dialog by calling startResolutionForResult().
                    val resolvable = e as ResolvableApiException
                    resolvable.startResolutionForResult(activity, 1111)
                } catch (exception: IntentSender.SendIntentException) {
                    if (callback != null) {
                        cancelCountdown()
                        callback?.onLocationFailed()
                    }
                } catch (exception: ClassCastException) {
                    if (callback != null) {
                        cancelCountdown()
                        callback?.onLocationFailed()
                    }
                }

                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> if (callback != null) {
                    cancelCountdown()
                    callback?.onLocationFailed()
                }
                else ->{

                }
            }
        }
    }

    /**
     * Listeners are tied to activity, so they are dropped when it stops. On success, if neither
     * location permission is granted, the method returns without reporting anything.
     */
    fun startLocationUpdates() {
        mSettingsClient.checkLocationSettings(builder.build())
            .addOnCanceledListener(activity, OnCanceledListener {
                AppLogger.debug("Start Location Canceled")
                if (callback != null) {
                    cancelCountdown()
                    callback?.onLocationFailed()
                }
            })
            .addOnFailureListener(activity) { e ->
                AppLogger.debug("Start Location Failure --- ")
                e.printStackTrace()
                if (callback != null) {
                    cancelCountdown()
                    callback?.onLocationFailed()
                }
            }
            .addOnSuccessListener(
                activity
            ) {

                // Location permission check; Android M and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return@addOnSuccessListener
                    }
                }

                // GNSS status callback; Android N and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Registering GNSS status needs fine location; with only coarse location
                    // granted, failure is reported.
                    createGnssCallback()
                    gnssCallback?.let {
                        AppLogger.debug("GNSS Check")
                        if (ContextCompat.checkSelfPermission(
                                activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            locationManager?.registerGnssStatusCallback(it)
                        }else {
                            cancelCountdown()
                            callback?.onLocationFailed()
                        }

                    }
                } else {
                    setupGpsListener()
                    locationManager?.addGpsStatusListener(gpsListener)
                }

                // Request location updates on the current looper
                val myLooper = Looper.myLooper()
                if (myLooper != null) {
                    fusedLocationClient?.requestLocationUpdates(
                        createLocationRequest(), locationCallback,
                        myLooper
                    )
                }
            }

    }

    /**
     * The timeout timer is cancelled here too, so a pending onFinish does not report failure
     * after stopping.
     */
    fun stopLocationUpdates() {
        fusedLocationClient?.removeLocationUpdates(locationCallback)
        cancelCountdown()

        // Picks the same branch by SDK level as startLocationUpdates, so the listener that was
        // actually registered is the one removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gnssCallback?.let {
                locationManager?.unregisterGnssStatusCallback(it)
            }
        } else {
            gpsListener?.let {
                locationManager?.removeGpsStatusListener(it)
            }
        }

    }

    /**
     * Must be called before any other public method. It also writes the current latitude/longitude
     * into the last-known prefs, but not while both are still 0.0, so an earlier stored fix stays.
     */
    fun start(activity: Activity,callback :LocationFixCallback) {
        this.activity = activity

        this.callback = callback
        // Create Fused location API client
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
        // Built from the same request as the real updates, so the settings check tests the
        // accuracy and interval the updates will ask for.
        builder = LocationSettingsRequest.Builder()
            .addLocationRequest(createLocationRequest())
        mSettingsClient = LocationServices.getSettingsClient(activity)
        locationManager = (activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

        if (latitude != 0.0 || longitude != 0.0) {
            PrefUtils.saveString(MyYes4G.instance, "last_known_latitude", latitude.toString())
            PrefUtils.saveString(MyYes4G.instance, "last_known_longitude", longitude.toString())
        }

    }


}
