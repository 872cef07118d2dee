package my.yes.myyes4g.webservices.response.ytlservice.addressvalidation

import com.google.gson.annotations.SerializedName

/** The "result" object of the address validation response. */
class Result {
    @SerializedName("address")
    var address: Address? = null
}
