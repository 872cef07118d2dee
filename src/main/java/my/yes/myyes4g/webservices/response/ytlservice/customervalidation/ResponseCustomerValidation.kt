/*
 * Customer validation result; status is mapped by serialized name, isOcrCompleted is not, and both
 * start false.
 */
package my.yes.myyes4g.webservices.response.ytlservice.customervalidation

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseCustomerValidation : BaseResponse() {

    @SerializedName("status")
    var status: Boolean = false
    var isOcrCompleted: Boolean = false
}
