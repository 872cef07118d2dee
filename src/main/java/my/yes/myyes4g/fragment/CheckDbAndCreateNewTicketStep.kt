/*
 * Suspending extension that hands the ticket to saveOfflineTicketFor with this fragment.
 */
package my.yes.myyes4g.fragment

internal suspend fun CRMContactUsFragment.checkDbAndCreateNewTicketStep() {
    saveOfflineTicketFor(this)
}
