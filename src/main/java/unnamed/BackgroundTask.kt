package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.ResponseGetAppCategory
import my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails.MobileProductsSection

/**
 * The pre-login page's mobile products (NotificationParams's kind 16), run on the background executor: the app's
 * plan categories that the sections name, each carrying its section's tile title, image and plan name (as
 * BuyNewPlanActivity matches them), go to NotificationParams(viewModel, kind); so do the call's errors.
 */
class BackgroundTask(@JvmField val kind: Int, @JvmField val sections: List<MobileProductsSection>, @JvmField val viewModel: BaseViewModel) : Runnable {
    override fun run() {
        val answer = NotificationParams(viewModel, kind)
        MyYes4G.instance.yosRegistrationRepository.getAppCategory(object : ResultCallback {
            override fun success(obj: Any?) {
                val categories = obj as List<*>?
                val matched = ArrayList<ResponseGetAppCategory>()
                if (!categories.isNullOrEmpty()) {
                    for (section in sections) {
                        val category = categories.firstOrNull {
                            (it as ResponseGetAppCategory).categoryType.equals(section.bannerPlanName, true)
                        } as ResponseGetAppCategory? ?: continue
                        category.cdnTileTitle = section.bannerName
                        category.cdnTileImageUrl = section.bannerFullUrl
                        category.cdnPlanName = section.bannerPlanName
                        matched.add(category)
                    }
                }
                answer.success(matched)
            }

            override fun error(errorBody: ResponseErrorBody?) = answer.onError(errorBody)

            override fun failure(th: Throwable) = answer.onFailure(th)
        })
    }
}
