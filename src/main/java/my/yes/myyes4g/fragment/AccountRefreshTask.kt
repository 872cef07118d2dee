package my.yes.myyes4g.fragment

/**
 * Removes its own pending callbacks, then reloads the data for the current account type.
 */
class AccountRefreshTask(private val fragment: NewHomeFragment) : Runnable {

    override fun run() {
        // Drops any other queued posts of this same runnable, so one reload runs per trigger.
        NewHomeFragment.getBinding(fragment)?.refreshHandlerView?.removeCallbacks(this)
        val accountType = fragment.baseActivity.sharedLogin.getCurrentAccount().accountType
        fragment.loadAccountData(accountType, true)
    }
}
