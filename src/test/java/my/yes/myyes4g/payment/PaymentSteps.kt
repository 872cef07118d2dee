package my.yes.myyes4g.payment

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.viewmodel.HomeDashboardViewModel
import runner.StubbedApp
import unnamed.SessionManager

/** Signs in as aina@yes.my, reads her lines as the dashboard does and selects her postpaid line 0187654321. */
internal fun signInOnPostpaidLine() {
    val login = StubbedApp.signIn("aina@yes.my", "Passw0rd!")
    PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
    SessionManager.getInstance().accounts.clear()
    SessionManager.getInstance().selectYesId("aina@yes.my", false)
    HomeDashboardViewModel().loadDashboard()
    runner.waitFor(300) { SessionManager.getInstance().accounts.isNotEmpty() }
    SessionManager.getInstance().switchAccount("0187654321", false)
}
