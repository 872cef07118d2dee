package my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus

import unnamed.ko4

/**
 * Every field has a non-null default, so callers test strings for emptiness rather than null.
 */
class PersonalInfo {
    @ko4("idEditable")
    var idEditable: Boolean = false

    @ko4("nameEditable")
    var nameEditable: Boolean = false

    @ko4("id")
    var id: String = ""

    @ko4("type")
    var type: String = ""

    @ko4("salutation")
    var salutation: String = ""

    @ko4("gender")
    var gender: String = ""

    @ko4("name")
    var name: String = ""

    @ko4("phoneNumber")
    var phoneNumber: String = ""

    @ko4("dateOfBirth")
    var dateOfBirth: String = ""

    /**
     * Kept separate from dateOfBirth; no format is enforced on either here.
     */
    @ko4("displayDateOfBirth")
    var displayDateOfBirth: String = ""

    @ko4("email")
    var email: String = ""

    @ko4("country")
    var country: String = ""

    @ko4("state")
    var state: String = ""

    @ko4("city")
    var city: String = ""

    @ko4("postalCode")
    var postalCode: String = ""

    @ko4("address")
    var address: String = ""

    /**
     * Stored beside address, so the two values can differ.
     */
    @ko4("editedAddress")
    var editedAddress: String = ""
}
