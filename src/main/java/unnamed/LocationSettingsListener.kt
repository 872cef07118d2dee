/*
 * Receives the outcome of a location-settings check task and drives a LocationController from it.
 * On success, if either location permission is held, it installs a Dialog2 as the controller's
 * listener and registers it for GNSS status when fine location is granted. It then requests
 * periodic updates through the controller's location client. Failures and cancellation stop
 * tracking and report onLocationError to the controller's callback, except that type 0 first tries
 * to let the user resolve the settings problem.
 */
package unnamed

import android.Manifest
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.huawei.hmf.tasks.OnCanceledListener
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.common.ApiException
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationSettingsResponse

/**
 * Handles the result of the location settings check and starts location updates.
 * @param controller LocationController
 * @param type Int
 */
class LocationSettingsListener(val controller: LocationController, val type: Int) : OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {

    override fun onSuccess(result: Any?) {
        // The cast response is not read further; only the permission checks decide what happens
        // next.
        val locationSettingsResponse = result as LocationSettingsResponse?
        if (ContextCompat.checkSelfPermission(
                controller.activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                controller.activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The new listener is stored on the controller before registration, so the controller
            // holds the same instance that receives GNSS status.
            val listener = Dialog2(controller, 1)
            controller.listener = listener
            if (ContextCompat.checkSelfPermission(
                    controller.activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                controller.locationManager?.registerGnssStatusCallback( listener )
            }
            else {
                // With only coarse permission, no GNSS callback is registered; tracking is stopped
                // and the callback is told of an error.
                controller.stopTracking()
                controller.locationCallback?.onLocationError()
            }
            controller.locationClient?.let {
                val locationRequest = LocationRequest.create()
                // Updates are requested every 10,000 ms with a fastest rate of 5,000 ms and are
                // delivered on the looper of the thread running onSuccess. Nothing is requested
                // when locationClient is null.
                locationRequest.setInterval(10000L)
                locationRequest.setFastestInterval(5000L)
                locationRequest.setPriority(100)
                it.requestLocationUpdates( locationRequest, controller.locationHandler, Looper.myLooper())
            }
        }
    }

    override fun onFailure(exception: Exception) {
        when (type) {
            0 -> {
                // For type 0 the exception is cast to ApiException outside the try, and the branch
                // acts only on status codes 6 and 8502; any other code is ignored.
                val statusCode= (exception as ApiException).statusCode
                if ( statusCode == 6 ) {
                    try {
                        val rae = exception as ResolvableApiException
                        // Request code 1111 is the value the activity's result callback will
                        // receive when the resolution flow returns.
                        rae.startResolutionForResult(controller.activity, 1111)
                    }
                    catch( e: IntentSender.SendIntentException ) {
                        // Each error path checks locationCallback before stopping tracking, so
                        // with no callback the controller keeps tracking.
                        if ( controller.locationCallback != null ) {
                            controller.stopTracking()
                            controller.locationCallback?.onLocationError()
                        }
                    }
                    catch( e: ClassCastException ) {
                        if ( controller.locationCallback != null ) {
                            controller.stopTracking()
                            controller.locationCallback?.onLocationError()
                        }
                    }
                }
                else if ( statusCode == 8502 && controller.locationCallback != null ) {
                    controller.stopTracking()
                    controller.locationCallback?.onLocationError()
                }
            }
            else -> {
                exception.printStackTrace()
                if ( controller.locationCallback != null ) {
                    controller.stopTracking()
                    controller.locationCallback?.onLocationError()
                }
            }
        }
    }

    override fun onCanceled() {
        if ( controller.locationCallback != null ) {
            controller.stopTracking()
            controller.locationCallback?.onLocationError()
        }
    }
}
