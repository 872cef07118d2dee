package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.crmrnr.banner.ResponseGetBannerList
import my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails.ResponsePreLoginPageDetails
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.ResponseGetAppCategory

/**
 * The new-numbers screen's state, each observed under BuyNewPlanCallback's type: the loader (0), a
 * refusal (1), a failed call (2), the shop's pre-login page (3: banners and product sections), the
 * plan categories that the page's mobile products name (4) and the floating bubble's banners (5).
 */
class BuyNewPlanViewModel : ViewModel() {
    val showLoader = MutableLiveData<Boolean>()
    val apiError = MutableLiveData<ResponseErrorBody>()
    val apiFailure = MutableLiveData<Throwable>()
    val floatingBubbleResult = MutableLiveData<ResponseGetBannerList>()
    val bannerResult = MutableLiveData<ResponsePreLoginPageDetails>()
    val categoryResult = MutableLiveData<List<ResponseGetAppCategory>>()
    // the plan categories' call's error info and end (MultiTypeWrapper's default kind publishes them)
    val apiErrorInfo = MutableLiveData<ErrorInfo>()
    val completed = MutableLiveData<Boolean>()
}
