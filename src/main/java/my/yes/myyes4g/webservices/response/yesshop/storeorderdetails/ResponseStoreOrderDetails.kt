/*
 * Holds just a status flag from JSON, false unless the response sets it.
 */
package my.yes.myyes4g.webservices.response.yesshop.storeorderdetails

import com.google.gson.annotations.SerializedName

class ResponseStoreOrderDetails {

    @SerializedName("status")
    var status: Boolean = false
}
