/*
 * Gson reply wrapping the list of recurring payment channels; the list stays null when the JSON
 * omits it.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseGetRecurringPaymentChannel : BaseResponse() {


    @SerializedName("recurringPaymentChannelList")
    var recurringPaymentChannelList: List<RecurringPaymentChannel>? = null

}
