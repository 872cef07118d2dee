/*
 * Gson model holding the list of schools found under the JSON key schools_Query.
 */
package my.yes.myyes4g.webservices.response.ytlservice.schoolcode

import com.google.gson.annotations.SerializedName

class ResponseSchoolCode{

    @SerializedName("schools_Query")
    var schoolsQuery: List<SchoolsQuery>? = null
}
