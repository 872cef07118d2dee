/*
 * Reacts to a nullable "data not found" flag for DashboardFragment, and null is ignored. When it
 * is true, the observer starts the refresh indicator and, if nothing has loaded yet, restarts the
 * countdown timer. When it is false, it ends refreshing, stops the timer, resets home state,
 * reloads the quick access menu and releases the connection pool off the main thread.
 */
package my.yes.myyes4g.fragment.dashboard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ResendCountDownTimer

class RefreshStateObserver(private val homeFragment: DashboardFragment) : Function1<Boolean?, Unit> {
    override fun invoke(isDataNotFound: Boolean?) {
        if (isDataNotFound != null) {
            if (isDataNotFound) {
                if (!homeFragment.isRefreshing) {
                    homeFragment.startRefreshing()
                }
                if (!homeFragment.hasLoaded) {
                    homeFragment.stopTimer()
                    // stopTimer runs first so the old timer is stopped before the new one replaces
                    // it.
                    val timer = ResendCountDownTimer(homeFragment, 8, false)
                    homeFragment.countDownTimer = timer
                    timer.start()
                    return
                }
                return
            }
            homeFragment.isRefreshing = false
            homeFragment.binding?.swipeRefresh?.isRefreshing = false
            homeFragment.stopTimer()
            homeFragment.resetHomeState()
            homeFragment.homeDashboardViewModel.loadQuickAccessMenu(
                true,
                true
            )
            CoroutineScope(Dispatchers.IO).launch {
                homeFragment.releaseConnectionPool()
            }
        }
    }
}
