/*
 * Wraps the JSON "data" object as ContactData, left null when the key is missing.
 */
package my.yes.myyes4g.webservices.response.ymtranscript.searchcontact

import com.google.gson.annotations.SerializedName

class ResponseSearchContacts {

    @SerializedName("data")
    var data: ContactData? = null
}
