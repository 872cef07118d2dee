package my.yes.myyes4g.activity.planupgrade

import android.view.View
import unnamed.BaseActivity
import unnamed.PlaceholderBinding
import unnamed.RowViewBinding
import unnamed.SessionManager

// The device contract's views under the names the screen gives them (activity_device_contract): the
// PlaceholderBinding holds the button, the consent box, the page and the toolbar (toolbar_row, RowViewBinding's kind 7).
val PlaceholderBinding.toolbar get() = fourthView
val PlaceholderBinding.webContent get() = thirdView
val RowViewBinding.textB: View get() = fourthView
val RowViewBinding.textC get() = firstItem
val RowViewBinding.textE get() = tenthView

// The session and BaseActivity's tracking under the names the device contract uses.
val BaseActivity.userPreferences get() = userSession
fun SessionManager.getUser(): SessionManager.SelectedAccount = selectedAccount
fun BaseActivity.logEvent(event: String?, msisdn: String?) = trackScreenWithUser(event, msisdn)
