/*
 * Keeps the countries whose lowercased name contains searchText, then publishes the matches to
 * filteredRates.
 */
package my.yes.myyes4g.activity.yesroam

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.yes.myyes4g.webservices.response.ytlservice.roamingrates.RateDetails

suspend fun RoamingRatesActivity.searchFilter(searchText: String) {
    val filterValue = mutableMapOf<String, MutableList<RateDetails>>()
    ratesByCountry.keys.forEach {
        val countryName = it
        if(countryName != null) {
            if(countryName.lowercase().contains(searchText)) {
                filterValue[it] = ratesByCountry[it]!!
            }
        }
    }

    // The state is written on the main thread whatever dispatcher the caller uses.
    withContext(Dispatchers.Main) {
        filteredRates.value = filterValue
    }
}
