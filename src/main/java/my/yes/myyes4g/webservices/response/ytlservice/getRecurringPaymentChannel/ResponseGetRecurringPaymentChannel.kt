package my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

class ResponseGetRecurringPaymentChannel : BaseResponse() {


    /**
     * Callers must handle null here as well as an empty list.
     */
    @ko4("recurringPaymentChannelList")
    var recurringPaymentChannelList: List<RecurringPaymentChannel>? = null

}
