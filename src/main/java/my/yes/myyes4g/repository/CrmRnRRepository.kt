/*
 * Sends rewards requests to the CRM RnR API with Retrofit's asynchronous enqueue, and each request
 * carries the locale from getLocale. getBanners reports through a state lambda: it sends RUNNING
 * before the request, then either GET_BANNER_DETAILS or FAILED. The merchant and redeem calls
 * report through a ResultCallback: success with the body, onError with a ResponseErrorBody, or
 * onFailure with the transport throwable. The calls share no state; each one reads what it needs
 * at the moment it is called.
 */
package my.yes.myyes4g.repository

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.fragment.dashboard.StateGetBannersDetails
import my.yes.myyes4g.webservices.request.crmrnr.banner.RequestGetBannerList
import my.yes.myyes4g.webservices.response.crmrnr.banner.ResponseGetBannerList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import my.yes.myyes4g.webservices.request.crmrnr.merchant.RequestGetMerchantList
import my.yes.myyes4g.webservices.request.crmrnr.voucher.RequestVoucherRedeem
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.crmrnr.voucher.ResponseVoucherRedeem
import my.yes.myyes4g.webservices.response.crmrnr.merchant.ResponseGetMerchantList
import unnamed.ResultCallback
import unnamed.SessionManager

/** Rewards-and-redemption (CRM RnR) calls: the marketing banners, the merchants of a voucher and redeeming it at one. */
class CrmRnRRepository : BaseRepository() {

    /**
     * Asks for the banners of the comma-separated types for the selected line; reports RUNNING,
     * then the banners or FAILED.
     */
    fun getBanners(bannerType: String, callback: (StateGetBannersDetails) -> Unit) {
        // RUNNING reaches the caller synchronously, before any network work, so it always comes
        // before the result state.
        callback(StateGetBannersDetails.RUNNING)
        // The msisdn, package name and account type are taken from whichever account is selected
        // when this runs, not when the answer arrives.
        val account = SessionManager.getInstance().selectedAccount
        val request = RequestGetBannerList()
        request.locale = getLocale()
        request.yesId = account.msisdn
        request.planName = account.packageName
        request.accountType = account.accountType
        request.bannerType = bannerType
        MyYes4G.instance.ytlCrmRnrApi.getBannerList(request).enqueue(object : Callback<ResponseGetBannerList> {
            override fun onResponse(call: Call<ResponseGetBannerList>, response: Response<ResponseGetBannerList>) {
                val body = response.body()
                // A 2xx answer with no body is reported as FAILED, just like an error status.
                if (response.isSuccessful && body != null) {
                    // A null banner list becomes an empty list, so a successful answer with zero
                    // banners still gives GET_BANNER_DETAILS, not FAILED.
                    callback(StateGetBannersDetails.GET_BANNER_DETAILS(body.bannersList ?: emptyList()))
                } else {
                    callback(StateGetBannersDetails.FAILED)
                }
            }

            override fun onFailure(call: Call<ResponseGetBannerList>, t: Throwable) {
                callback(StateGetBannersDetails.FAILED)
            }
        })
    }

    /** The merchants where the voucher voucherId can be used; the answer, the refusal or the failure goes to callback. */
    fun fetchMerchantList(voucherId: String, callback: ResultCallback) {
        val request = RequestGetMerchantList()
        request.locale = getLocale()
        request.voucherId = voucherId
        MyYes4G.instance.ytlCrmRnrApi.getMerchantList(request).enqueue(object : Callback<ResponseGetMerchantList> {
            override fun onResponse(call: Call<ResponseGetMerchantList>, response: Response<ResponseGetMerchantList>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    callback.success(body)
                } else {
                    // The code "-1" marks an error built on the client from the HTTP status
                    // message, because this call never reads the server's error body.
                    callback.onError(ResponseErrorBody("-1", response.message()))
                }
            }

            override fun onFailure(call: Call<ResponseGetMerchantList>, t: Throwable) {
                // Network and conversion failures go to onFailure with the throwable unchanged.
                callback.onFailure(t)
            }
        })
    }

    /** Redeems the voucher voucherId at the merchant merchantId; the answer, the refusal or the failure goes to callback. */
    fun redeemMerchant(merchantId: String, voucherId: String, callback: ResultCallback) {
        val request = RequestVoucherRedeem()
        request.locale = getLocale()
        request.voucherId = voucherId
        request.merchantId = merchantId
        MyYes4G.instance.ytlCrmRnrApi.voucherRedeem(request).enqueue(object : Callback<ResponseVoucherRedeem> {
            override fun onResponse(call: Call<ResponseVoucherRedeem>, response: Response<ResponseVoucherRedeem>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    callback.success(body)
                } else {
                    val error = response.errorBody()?.string()
                    // If the error body is null or empty, the result is ResponseErrorBody("-1",
                    // message). Otherwise the body is parsed as JSON into ResponseErrorBody. If
                    // parsing throws or returns null, the same "-1" fallback is used, so onError
                    // always receives a non-null body.
                    callback.onError(if (error.isNullOrEmpty()) ResponseErrorBody("-1", response.message())
                        else runCatching { MyYes4G.instance.gson.fromJson(error, ResponseErrorBody::class.java) }.getOrNull() ?: ResponseErrorBody("-1", response.message()))
                }
            }

            override fun onFailure(call: Call<ResponseVoucherRedeem>, t: Throwable) {
                // The throwable is passed on as is; it is neither logged nor wrapped.
                callback.onFailure(t)
            }
        })
    }
}
