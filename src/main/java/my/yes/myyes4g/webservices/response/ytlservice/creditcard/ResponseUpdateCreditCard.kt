/*
 * Result of a card update; updateStatus has a serialized name, isCardDeleted does not, and both
 * default to false.
 */
package my.yes.myyes4g.webservices.response.ytlservice.creditcard

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseUpdateCreditCard : BaseResponse() {

    @SerializedName("updateStatus")
    var isUpdateStatus: Boolean = false
    var isCardDeleted: Boolean = false
}
