package my.yes.myyes4g.fragment.dashboard

import my.yes.myyes4g.webservices.response.crmrnr.banner.BannersDetails

/** The states of the dashboard's banner request (CrmRnRRepository.getBanners), as DashboardBannerFragment handles them. */
sealed class StateGetBannersDetails {
    /** The request has been sent. */
    object RUNNING : StateGetBannersDetails()

    /** The request failed or the server refused it. */
    object FAILED : StateGetBannersDetails()

    /** The banners of every requested type; empty when the server has none. */
    class GET_BANNER_DETAILS(val bannersDetails: List<BannersDetails>) : StateGetBannersDetails()
}
