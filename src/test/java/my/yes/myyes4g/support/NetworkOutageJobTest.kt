/*
 * Checks the outage details screen against answers from the stub outage service. outagesNear()
 * gets a session token, asks for the outages around a point and splits them the way the location
 * picker does. open() passes the split result to the details screen as an extra. Three sample
 * points give a mix of outage kinds, planned outages alone, and no outages.
 */
package my.yes.myyes4g.support

import android.content.Intent
import android.os.Looper
import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yescare.NetworkOutageDetailsActivity
import my.yes.myyes4g.webservices.response.networkoutage.getoutagedetails.ResponseOutageDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp

/**
 * The outage service's answer for an area (through the app's own outage API, as the location
 * picker asks it) opens the outage details: planned and unplanned outages on their chips, or the empty text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class NetworkOutageJobTest {
    /** The outages near the point, split into planned and unplanned by their type. */
    private fun outagesNear(latitude: String, longitude: String): ResponseOutageDetails {
        val api = MyYes4G.instance.ytlYesNetworkOutageApi
        // A session id from getToken is required by getOutageDetails.
        val session = api.getToken("YOUR_API_USER", "YOUR_API_PASSWORD").execute().body()!!.sessionID!!
        val data = api.getOutageDetails(session, latitude, longitude).execute().body()!!.data!!
        // Outages from every returned area are joined into one list before the split.
        val all = data.flatMap { it.outages.orEmpty() }
        // The comparison ignores case, and any other type, null included, falls into unplanned.
        return ResponseOutageDetails(data, all.filter { it.type.equals("Planned", true) },
            all.filterNot { it.type.equals("Planned", true) })
    }

    private fun open(details: ResponseOutageDetails): NetworkOutageDetailsActivity {
        val intent = Intent(MyYes4G.instance, NetworkOutageDetailsActivity::class.java).putExtra("network_outage_response", details)
        val screen = Robolectric.buildActivity(NetworkOutageDetailsActivity::class.java, intent).setup().get()
        // Idling runs the work the screen posted while starting, so its texts are filled before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun texts(screen: NetworkOutageDetailsActivity) = AppRunner.screenTexts(screen.window.decorView).toString()

    @Test
    fun outagesOfTheAreaShown() {
        // This point has both kinds, so the chips show with planned selected first, and Mid
        // Valley's unplanned outage stays hidden.
        val screen = open(outagesNear("3.1150", "101.6700"))
        assertEquals(View.VISIBLE, screen.binding.chipGroup.visibility)
        assertTrue(screen.binding.chipPlanned.isChecked)
        assertTrue(texts(screen), texts(screen).contains("Bangsar South"))
        assertTrue(texts(screen), texts(screen).contains("20 Dec 2026 01:00 to 20 Dec 2026 05:00"))
        assertFalse(texts(screen), texts(screen).contains("Mid Valley"))

        // Checking the unplanned chip swaps the list, and idling lets that update land.
        screen.binding.chipUnplanned.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(screen), texts(screen).contains("Mid Valley"))
        assertTrue(texts(screen), texts(screen).contains("Since 14 Dec 2026 18:30"))
        assertEquals(View.INVISIBLE, screen.binding.indicator.visibility)

        screen.findViewById<View>(R.id.btn_coach_next)!!.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun plannedOnlyHidesTheChips_noneShowsTheEmptyText() {
        val planned = open(outagesNear("5.4140", "100.3290"))
        // With planned outages only, there is nothing to switch between, so the chip group is
        // gone.
        assertEquals(View.GONE, planned.binding.chipGroup.visibility)
        assertTrue(texts(planned), texts(planned).contains("Georgetown"))

        val none = open(outagesNear("1.4927", "103.7414"))
        // No outages at all shows the empty text.
        assertEquals(View.VISIBLE, none.binding.emptyText.visibility)
        assertEquals(MyYes4G.instance.getString(R.string.planned_outage_empty_text), none.binding.emptyText.text.toString())
    }
}
