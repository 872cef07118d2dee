package unnamed

import com.google.android.gms.maps.model.LatLng
import my.yes.myyes4g.activity.yescare.AddLocationActivity
import my.yes.myyes4g.activity.yescare.AddLocationHmsActivity
import my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment

/**
 * A location fix for the contact-us page or a draft enquiry (it becomes the ticket's position and the ticket is sent), or
 * for the location picker (its marker goes there and the address is looked up).
 */
class LocationResultListener(private val target: Any) {
    /** LocationHelper's timer ran out without a fix (CountdownTimerTask's case 3): the screen keeps waiting for one. */
    fun onTimeout() {}

    fun onLocation(latitude: Double, longitude: Double) {
        if (target is AddLocationActivity) {
            // ResponseHandler's case 8 (the first commit's ResponseHandler(this, 8), which it handed to
            // CrossProcessLockHolder.requestLocationSettings: no file holds that helper; LocationHelper.start hands fixes here)
            target.placeMarker(LatLng(latitude, longitude), true, true)
            return
        }
        if (target is AddLocationHmsActivity) {
            ResponseHandler2(target, 8).onCoordinates(latitude, longitude)
            return
        }
        if (target is DraftTicketDetailsActivity) {
            // LocationHelper has saved the fix as the last known position, which submitTicket sends.
            target.submitTicket()
            return
        }
        if (target is FaultReportFragment) {
            DispatchingCallback(target, 14).onCoordinates(latitude, longitude)
            return
        }
        val fragment = target as CRMContactUsFragment
        fragment.setLocationFromCoordinates(latitude.toString(), longitude.toString())
        fragment.submitTicket()
    }
}
