package my.yes.myyes4g.webservices.request.chatbot

import unnamed.ko4

/**
 * Unlike the other requests here, both fields default to null, not empty strings.
 */
class RequestScheduleCallBack {
    @ko4("_customer_number")
    var customerNumber: String? = null

    @ko4("_desired_time")
    var desiredTime: String? = null
}
