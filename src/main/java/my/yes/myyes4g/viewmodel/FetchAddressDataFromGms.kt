/*
 * Turns a typed address into autocomplete suggestions for a GMSHMSPlacesViewModel. Each suggestion
 * pairs a prediction's full text with its place id, and the list is handed to predictionsLiveData.
 */
package my.yes.myyes4g.viewmodel

import kotlinx.coroutines.delay

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlaceAddress

import unnamed.PlacesRepository

private suspend fun GMSHMSPlacesViewModel.fetchAddressDataFromGms(fullAddress: String) {
    // The wait sits outside the try, so a cancellation during it ends the call before any request
    // is made; failures after it are only printed.
    delay(400)
    try {
        // Fetch autocomplete predictions for the query
        val newPredictions = ArrayList<PlaceAddress>()
        MyYes4G.instance.gmsHmsPlacesRepository

        val response = PlacesRepository.fetchPredictions(
            fullAddress,
            sessionToken
        )
        for (prediction in response) {
            // Map each prediction to a PlaceAddress
            newPredictions.add(
                PlaceAddress(
                    prediction.getFullText(null).toString(),
                    prediction.placeId
                )
            )
        }
        predictionsLiveData.j(newPredictions)
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
