package my.yes.myyes4g.webservices.response.ymtranscript.searchcontact

import com.google.gson.annotations.SerializedName

/** The "data" object of ResponseSearchContacts: the contacts found. */
class ContactData {
    @SerializedName("contacts")
    var contacts: List<Contact>? = null
}
