/*
 * Gson target for a response that carries a native-SIM user flag and a list of PlanConversionDto
 * entries, plus the BaseResponse fields.
 */
package my.yes.myyes4g.webservices.response.ytlservice.gettargetbundleplanconversionlist

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseGetTargetBundlePlanConversionList : BaseResponse() {

    @SerializedName("nativeSimUserFlag")
    var nativeSimUserFlag : Boolean = false

    @SerializedName("planConversionDtoList")
    var planConversionDtoList : List<PlanConversionDto>? = null
}
