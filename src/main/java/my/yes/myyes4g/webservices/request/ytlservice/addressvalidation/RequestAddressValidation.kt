package my.yes.myyes4g.webservices.request.ytlservice.addressvalidation

import com.google.gson.annotations.SerializedName

/** Body of the address validation call: the address to validate. */
class RequestAddressValidation {

    @SerializedName("address")
    var address: Address? = null
}
