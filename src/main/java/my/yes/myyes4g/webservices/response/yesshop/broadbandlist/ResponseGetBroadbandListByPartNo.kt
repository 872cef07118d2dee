/*
 * Gson response mapping the JSON "data" array to a list of broadband device records.
 */
package my.yes.myyes4g.webservices.response.yesshop.broadbandlist

import com.google.gson.annotations.SerializedName

class ResponseGetBroadbandListByPartNo {

    @SerializedName("data")
    var data: List<BroadbandDeviceDetails>? = null
}
