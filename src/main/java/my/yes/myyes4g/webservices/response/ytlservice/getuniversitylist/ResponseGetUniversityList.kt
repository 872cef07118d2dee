/*
 * Gson maps the universityList array to University objects. The list stays null when the key is
 * missing.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getuniversitylist

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseGetUniversityList : BaseResponse() {


    @SerializedName("universityList")
    var universityList: List<University>? = null
}
