/*
 * Holds one contact's id string from the contactId JSON key, empty by default.
 */
package my.yes.myyes4g.webservices.response.ymtranscript.searchcontact

import com.google.gson.annotations.SerializedName

class Contact {
    @SerializedName("contactId")
    var contactId: String? = ""
}
