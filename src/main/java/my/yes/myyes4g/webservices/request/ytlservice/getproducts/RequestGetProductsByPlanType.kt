/*
 * Gson-mapped request body extending BaseRequestYTLService that asks for products by plan type and
 * menu type; every field defaults to an empty string.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getproducts

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestGetProductsByPlanType: BaseRequestYTLService() {

    @SerializedName("planType")
    var planType: String = ""

    @SerializedName("menuType")
    var menuType: String = ""

    @SerializedName("appVersion")
    var appVersion: String = ""

}
