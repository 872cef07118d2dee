/*
 * Carries one person's identity and address values as mutable strings along with two editability
 * flags, and Gson fills them by key name when this object is nested inside
 * ResponseFetchOcrFrStatus.
 */
package my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus

import com.google.gson.annotations.SerializedName

class PersonalInfo {
    /**
     * A missing flag key leaves its value false, because Gson only overwrites fields whose keys
     * are present in the body.
     */
    @SerializedName("idEditable")
    var idEditable: Boolean = false

    @SerializedName("nameEditable")
    var nameEditable: Boolean = false

    @SerializedName("id")
    var id: String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("salutation")
    var salutation: String = ""

    @SerializedName("gender")
    var gender: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("phoneNumber")
    var phoneNumber: String = ""

    /**
     * Two birth-date strings are kept side by side, and nothing here converts one into the other.
     */
    @SerializedName("dateOfBirth")
    var dateOfBirth: String = ""

    @SerializedName("displayDateOfBirth")
    var displayDateOfBirth: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("country")
    var country: String = ""

    @SerializedName("state")
    var state: String = ""

    @SerializedName("city")
    var city: String = ""

    @SerializedName("postalCode")
    var postalCode: String = ""

    @SerializedName("address")
    var address: String = ""

    @SerializedName("editedAddress")
    var editedAddress: String = ""
}
