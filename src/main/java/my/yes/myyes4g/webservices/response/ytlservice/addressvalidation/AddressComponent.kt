/*
 * Gson-mapped piece of an address validation result, pairing a component type with its
 * confirmation level.
 */
package my.yes.myyes4g.webservices.response.ytlservice.addressvalidation

import com.google.gson.annotations.SerializedName

class AddressComponent {

    @SerializedName("componentType")
    var componentType: String? = ""

    @SerializedName("confirmationLevel")
    var confirmationLevel: String? = ""

}
