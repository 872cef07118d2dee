/*
 * Gson target whose voucher list comes from the reply's "data" key.
 */
package my.yes.myyes4g.webservices.response.crmrnr.voucher

import com.google.gson.annotations.SerializedName

class ResponseGetVoucherList {

    @SerializedName("data")
    var voucherDetailsList: List<VoucherDetails>? = null
}
