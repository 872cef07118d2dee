/*
 * Gson-mapped request body extending BaseRequestYTLService that names a master data type; both
 * fields are non-null strings defaulting to empty.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getmasterdataforaddress

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestGetAllMasterData: BaseRequestYTLService() {

    @SerializedName("masterDataType")
    var masterDataType: String = ""

    @SerializedName("appVersion")
    var appVersion: String = ""
}
