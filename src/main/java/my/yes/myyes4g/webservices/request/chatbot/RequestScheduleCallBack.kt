/*
 * Gson request body holding a customer number and a desired callback time, both null until set.
 */
package my.yes.myyes4g.webservices.request.chatbot

import com.google.gson.annotations.SerializedName

class RequestScheduleCallBack {
    @SerializedName("_customer_number")
    var customerNumber: String? = null

    @SerializedName("_desired_time")
    var desiredTime: String? = null
}
