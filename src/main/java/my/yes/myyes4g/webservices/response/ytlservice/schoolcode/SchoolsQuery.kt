/*
 * One school entry, with its code, name and state read by Gson.
 */
package my.yes.myyes4g.webservices.response.ytlservice.schoolcode

import com.google.gson.annotations.SerializedName

class SchoolsQuery{

    @SerializedName("code")
    var code: String?=""


    @SerializedName("name")
    var name: String?=""

    @SerializedName("state")
    var state: String?=""

    /**
     * This is not annotated, so Gson fills it only from a key named formattedSchoolName; otherwise
     * it stays empty.
     */
    var formattedSchoolName: String?=""
}
