/*
 * Gson roaming payload with two flags and a deposit amount; unset, both flags are false and the
 * deposit is 0.0.
 */
package my.yes.myyes4g.webservices.request.ytlservice.activateroaming

import com.google.gson.annotations.SerializedName

class RoamingContentData {
    @SerializedName("activateRoaming")
    var
            activateRoaming = false
    @SerializedName("depositAmount")
    var
            depositAmount = 0.0
    @SerializedName("preBooking")
    var
            preBooking = false
}
