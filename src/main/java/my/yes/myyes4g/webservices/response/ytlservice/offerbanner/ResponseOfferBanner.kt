package my.yes.myyes4g.webservices.response.ytlservice.offerbanner

import my.yes.myyes4g.webservices.response.ytlservice.rewards.TopBanner

import unnamed.ko4

/**
 * Unlike most responses here, this does not extend BaseResponse. Both lists default to null.
 */
class ResponseOfferBanner {
    @ko4("dashboard_top_banners")
    var dashboardTopBanners: List<TopBanner>? = null

    @ko4("top_banners")
    var topBanners: List<TopBanner>? = null
}
