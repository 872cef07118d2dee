package my.yes.myyes4g.webservices.response.ytlservice.addressvalidation

import com.google.gson.annotations.SerializedName

/** The validated address, as its components with their confirmation levels. */
class Address {
    @SerializedName("addressComponents")
    var addressComponents: List<AddressComponent>? = null
}
