/*
 * Loads the dashboard for the signed-in line through HomeDashboardViewModel. It then starts the
 * subscribed add-ons screen with the tonnage details and server time from that answer, and checks
 * the add-on titles shown on each tab. titles lays the list out by hand so its view holders exist,
 * then reads each row's title.
 */
package my.yes.myyes4g.dashboard

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.addon.MySubscribedAddOnsActivity
import my.yes.myyes4g.viewmodel.HomeDashboardViewModel
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import unnamed.SessionManager

/** From the dashboard's answer, the add-on usage screen lists the line's subscribed add-ons by tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class AddOnUsageJobTest {
    private fun signIn() {
        StubbedApp.signIn("aina@yes.my", "Passw0rd!")
    }

    private fun titles(list: RecyclerView): List<String> {
        // A RecyclerView has no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null and the !! throws; rows that fall beyond
        // 1600 pixels would still have none.
        list.measure(0, 0); list.layout(0, 0, 480, 1600)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.txt_addon_title)!!.text.toString()
        }
    }

    @Test
    fun subscribedAddOnsAreListed() {
        signIn()
        SessionManager.getInstance().selectYesId("aina@yes.my", false)
        val dashboard = HomeDashboardViewModel()
        dashboard.loadDashboard()
        // Polls up to 100 rounds of a 50 ms sleep and a looper idle; if the answer never comes,
        // the assertNotNull below reports it.
        for (i in 0 until 100) {
            if (dashboard.accountDetails.value != null) break
            Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
        }
        val details = dashboard.accountDetails.value as ResponseGetDashboardDetails?
        assertNotNull("no dashboard from the stub", details)

        // the extras the dashboard's tonnage card gives (DashboardFragment.onTonnageClick)
        val intent = Intent(MyYes4G.instance, MySubscribedAddOnsActivity::class.java)
            .putExtra("yes_account_tonnage_details", details!!.getYesAccountTonnageDetail())
            .putExtra("server_time_stamp", details.getServerTimeStamp())
            .putExtra("selected_tonnage_type", "DATA")
        val screen = Robolectric.buildActivity(MySubscribedAddOnsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<RecyclerView>(R.id.rv_addons)!!
        // With DATA as the selected tonnage type, only the data add-on is listed.
        assertEquals(listOf("DATA_BOOSTER_10GB"), titles(list))

        // Switching tabs by their title string refills the same list; titles lays it out again
        // before reading it.
        screen.showTabUsages(screen.getString(R.string.tab_title_hotspot))
        assertEquals(listOf("HOTSPOT_5GB"), titles(list))
    }
}
