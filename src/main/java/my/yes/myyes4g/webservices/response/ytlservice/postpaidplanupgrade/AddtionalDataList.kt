/*
 * Holds one additional-data item of a plan-upgrade response as three Gson-mapped strings, each
 * keeping its empty default when its key is absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.postpaidplanupgrade

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddtionalDataList {

    @SerializedName("dataType")
    @Expose
     var dataType = ""

    @SerializedName("dataValue")
    @Expose
     var dataValue = ""

    @SerializedName("displayDataValue")
    @Expose
    var displayDataValue = ""
}
