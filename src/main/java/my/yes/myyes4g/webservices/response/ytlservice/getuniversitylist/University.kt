package my.yes.myyes4g.webservices.response.ytlservice.getuniversitylist

import com.google.gson.annotations.SerializedName

/**
 * Both fields start as empty strings but are declared nullable, so callers must still handle null.
 */
class University {
    @SerializedName("universityName")
    var universityName: String? = ""

    @SerializedName("universityStatus")
    var universityStatus: String? = ""

    /** The name, as the suggestions list shows and filters it. */
    override fun toString(): String = universityName ?: ""
}
