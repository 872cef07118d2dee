/*
 * Routes values emitted to one callback into UI actions on the FPX bank picker screen, choosing
 * the action by the handlerId fixed when the instance is built. Ids 0 to 5 each expect a different
 * type: a loading flag, an error body, a throwable, an ErrorInfo, a session flag and a no-internet
 * flag. Any other id treats the value as the bank-list response and refills the activity's bank
 * and popular-bank lists before refreshing their adapters and views. A null value does nothing in
 * every branch, but a non-null value of the wrong type throws ClassCastException at the cast.
 */
package unnamed

import android.view.View
import my.yes.myyes4g.activity.payment.FpxBankTypesPopupActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList

/**
 * One instance serves one handlerId, so the activity needs a separate instance for each kind of
 * value it observes.
 */
internal class FpxBankTypesCallback(
    private val activity: FpxBankTypesPopupActivity,
    private val handlerId: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // Ids 0 to 5 are matched exactly; every other id, including negative ones, falls to the
        // bank-list branch.
        when (handlerId) {
            0 -> {
                val show = value as Boolean?
                if (show != null) {
                    if (show) {
                        activity.showLoadingDialog()
                    } else {
                        activity.dismissLoadingDialog()
                    }
                }
            }

            1 -> {
                val responseErrorBody = value as ResponseErrorBody?
                if (responseErrorBody != null) {
                    activity.showMessageDialog(responseErrorBody.displayErrorMessage)
                }
            }

            2 -> {
                val error = value as Throwable?
                if (error != null) {
                    activity.handleNetworkError(error)
                }
            }

            3 -> {
                // The class simple name is sent as the screen tag, so reports from this screen are
                // grouped under it.
                val info = value as ErrorInfo?
                if (info != null) {
                    activity.reportException(
                        info.exception,
                        FpxBankTypesPopupActivity::class.java.simpleName,
                        info.message
                    )
                }
            }

            4 -> {
                // The flag's value is not checked, so false opens the logout dialog just as true
                // does.
                val isSessionExpired = value as Boolean?
                if (isSessionExpired != null) {
                    activity.showSessionLogoutDialog()
                }
            }

            5 -> {
                // As with the session flag, any non-null Boolean opens the dialog.
                val shouldShow = value as Boolean?
                if (shouldShow != null) {
                    activity.showNoInternetDialog()
                }
            }

            else -> {
                val response = value as ResponseFPXBankList?
                response?.let {
                    // add all banks from all categories
                    val bankList = activity.bankItems

                    // A service-down message wins over the list; if the service is down but the
                    // message is null or empty, the response is still treated as a normal bank
                    // list.
                    if (it.fpxServiceDown && !it.fpxServiceDownTimeMessage.isNullOrEmpty()) {
                        activity.showMessageDialog(it.fpxServiceDownTimeMessage)
                    } else {
                        it.fpxBankTypeDetailList?.let { bankTypeList ->
                            if (bankTypeList.isNotEmpty()) {
                                // Banks from all categories replace the activity's list, so a
                                // second emission (e.g. after recreation) shows each bank once.
                                bankList.clear()
                                bankList.addAll(FPXBankHelper.getFPXBankList(bankTypeList))
                                // With one bank or none, the list is still replaced but the banks
                                // layout is not shown and the adapter is not notified; two or more
                                // banks are needed to show it.
                                if (bankList.size > 1) {
                                    activity.binding.banksLayout.visibility = View.VISIBLE
                                    // notify change in bank list
                                    activity.bankAdapter?.notifyDataSetChanged()

                                    // The popular subset is taken from the full bank list; when it
                                    // is null or empty the types row is hidden and typeItems keeps
                                    // its earlier content.
                                    val popularBankList = FPXBankHelper.getPopularFPXBankList(bankList as List<FpxDataList>)
                                    if (!popularBankList.isNullOrEmpty()) {
                                        activity.typeItems.clear()
                                        activity.typeItems.addAll(FPXBankHelper.getPopularFPXBankList(bankList as List<FpxDataList>))
                                        // notify change in popular banks type list
                                        activity.typeAdapter?.notifyDataSetChanged()
                                        activity.binding.recyclerViewTypes.visibility = View.VISIBLE
                                    } else {
                                        activity.binding.recyclerViewTypes.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
