/*
 * Gson-mapped address validation reply holding one "result" object, null when absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.addressvalidation

import com.google.gson.annotations.SerializedName

class ResponseAddressValidation {
    @SerializedName("result")
    var result: Result? = null
}
