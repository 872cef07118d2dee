/*
 * Looks up a place by id with the view model's session token, posts its state, city and postal
 * code as PlaceDetails, and then clears the token.
 */
package my.yes.myyes4g.viewmodel

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlaceDetails

import unnamed.PlacesRepository

private suspend fun GMSHMSPlacesViewModel.getPlaceDetailsFromGms(placeId: String?) {
    // A null placeId is sent as the text "null". A null sessionToken throws, and like any other
    // failure it is only printed: nothing is posted and the token is kept.
    try {
        MyYes4G.instance.gmsHmsPlacesRepository

        // Fetch place details
        val place = PlacesRepository.fetchPlace(
            placeId.toString(),
            sessionToken!!
        )

        // Extract data
        var zipCode = ""
        var state = ""
        var city = ""
        // Each component fills at most one field, taking the first matching type in this order. A
        // later component of the same type overwrites it, and a field with no matching component
        // stays empty.
        place.addressComponents?.asList()?.forEach {
            when {
                it.types.contains("administrative_area_level_1") -> state = it.name
                it.types.contains("postal_code") -> zipCode = it.name
                it.types.contains("locality") -> city = it.name
            }
        }

        // Post result
        placeDetailsLiveData.j(
            PlaceDetails(state, city, zipCode)
        )

        // Reset session token
        sessionToken = null

    } catch (e: Exception) {
        e.printStackTrace()
    }

}
