package unnamed

import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment

/** A location fix for the contact-us page: it becomes the ticket's position and the ticket is sent. */
class LocationResultListener(private val fragment: CRMContactUsFragment) {
    fun onLocation(latitude: Double, longitude: Double) {
        fragment.setLocationFromCoordinates(latitude.toString(), longitude.toString())
        fragment.submitTicket()
    }
}
