package my.yes.myyes4g.webservices.request.ytlservice.billsummary

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

/** Body of getGeneratedBills: the base fields and the account's plan type. */
class RequestGetGeneratedBills : BaseRequestYTLService() {

    @SerializedName("planType")
    var planType: String? = null
}
