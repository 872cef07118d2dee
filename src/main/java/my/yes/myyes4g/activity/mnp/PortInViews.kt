package my.yes.myyes4g.activity.mnp

import android.view.View
import unnamed.AlertDialogBuilder
import androidx.appcompat.widget.AppCompatImageView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ytlservice.login.AccountInfoList
import androidx.appcompat.widget.AppCompatTextView
import unnamed.BaseActivity
import unnamed.RowViewBinding
import unnamed.SessionManager

// The toolbar row (RowViewBinding kind 7, toolbar_row) under the other names the port-in screens give its views.
val RowViewBinding.titleView get() = tenthView as AppCompatTextView
val RowViewBinding.titleIcon get() = eighthView as AppCompatImageView

// The session under the names the port-in, SIM replacement and supplementary line screens use: the user's lines,
// and the line in use.
val SessionManager.mnpOperators get() = accountInfoList
val SessionManager.linkedAccounts get() = accountInfoList
val SessionManager.accountInfoList: ArrayList<my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList>
    get() = ArrayList(accounts.map {
        MyYes4G.instance.gson.fromJson(MyYes4G.instance.gson.toJsonTree(it),
            my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList::class.java)
    })
val SessionManager.currentUser: SessionManager.SelectedAccount get() = selectedAccount
fun SessionManager.currentUser(): SessionManager.SelectedAccount = selectedAccount
fun SessionManager.getCurrentAccount(): SessionManager.SelectedAccount = selectedAccount

// BaseActivity's members under the names these screens call them by.
val BaseActivity.isEnglishOrChineseSelected get() = BaseActivity.isEnglishOrChineseSelected()
fun BaseActivity.startLogoutTimer() = startSessionTimer()
fun BaseActivity.cancelLogoutTimer() = stopSessionTimer()
fun BaseActivity.logAnalyticsEvent(event: String?, msisdn: String?) = trackScreenWithUser(event, msisdn)
fun BaseActivity.reportNonFatalError(exception: Exception?, tag: String?, message: String?) =
    reportException(exception, tag, message ?: "")

// The toolbar's divider as the SIM choice names it; AlertDialogBuilder's flags under that screen's names.
val RowViewBinding.titleDivider: View get() = ninthItem as View
var AlertDialogBuilder.isCancelable: Boolean
    get() = cancelable
    set(value) { cancelable = value }
var AlertDialogBuilder.canceledOnTouchOutside: Boolean
    get() = cancelOnTouchOutside
    set(value) { cancelOnTouchOutside = value }
