package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.fragment.dashboard.StateGetBannersDetails
import my.yes.myyes4g.webservices.response.crmrnr.banner.ResponseGetBannerList

/** The dashboard banners' state, shared by the activity's banner fragments. */
class DashboardBannerViewModel : ViewModel() {
    /** A banner list response delivered whole. */
    val bannerList = MutableLiveData<ResponseGetBannerList>()

    /** The state of the last banner request; null once handled or reset. */
    val bannerState = MutableLiveData<StateGetBannersDetails?>()

    /** Called by the repository, possibly off the main thread. */
    fun onStateChanged(state: StateGetBannersDetails) {
        bannerState.postValue(state)
    }
}
