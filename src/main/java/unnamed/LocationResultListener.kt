package unnamed

import my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment

/** A location fix for the contact-us page or a draft enquiry: it becomes the ticket's position and the ticket is sent. */
class LocationResultListener(private val target: Any) {
    fun onLocation(latitude: Double, longitude: Double) {
        if (target is DraftTicketDetailsActivity) {
            // LocationHelper has saved the fix as the last known position, which submitTicket sends.
            target.submitTicket()
            return
        }
        val fragment = target as CRMContactUsFragment
        fragment.setLocationFromCoordinates(latitude.toString(), longitude.toString())
        fragment.submitTicket()
    }
}
