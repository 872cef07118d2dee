package my.yes.myyes4g.repository

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.fragment.dashboard.StateGetBannersDetails
import my.yes.myyes4g.webservices.request.crmrnr.banner.RequestGetBannerList
import my.yes.myyes4g.webservices.response.crmrnr.banner.ResponseGetBannerList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.SessionManager

/** Rewards-and-redemption (CRM RnR) calls: the marketing banners. */
class CrmRnRRepository : BaseRepository() {

    /**
     * Asks for the banners of the comma-separated types for the selected line; reports RUNNING,
     * then the banners or FAILED.
     */
    fun getBanners(bannerType: String, callback: (StateGetBannersDetails) -> Unit) {
        callback(StateGetBannersDetails.RUNNING)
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
                if (response.isSuccessful && body != null) {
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
}
