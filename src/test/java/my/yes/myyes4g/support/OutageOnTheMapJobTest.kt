package my.yes.myyes4g.support

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yescare.AddLocationActivity
import my.yes.myyes4g.activity.yescare.NetworkOutageDetailsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.PlayServicesMaps
import runner.StubbedApp
import runner.openStarted
import runner.waitFor

/**
 * The outage details from the fault location picker: once Play services hand the map (PlayServicesMaps), the picker follows the
 * phone's GPS fix; Save asks the outage service about that position, and the outage dialog's text opens the details
 * of the outages around it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class OutageOnTheMapJobTest {
    @Test
    fun outageAtThePhonesPositionOpensItsDetails() {
        shadowOf(MyYes4G.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val picker = Robolectric.buildActivity(AddLocationActivity::class.java).setup().get()
        PlayServicesMaps.handMaps(picker)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 3.1181; longitude = 101.6771 }
        shadowOf(picker.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        picker.findViewById<View>(R.id.tv_save)!!.performClick()
        // the outage dialog follows the loading dialog
        waitFor(step = Duration.ofMillis(100)) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.txt_info1) != null }
        assertTrue(StubbedApp.server.log.toString(), ShadowDialog.getLatestDialog()?.isShowing == true)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_info1)!!.performClick()
        val details = openStarted(shadowOf(picker).nextStartedActivity, NetworkOutageDetailsActivity::class.java)
        val texts = AppRunner.screenTexts(details.window.decorView).toString()
        // Bangsar South's planned works and Mid Valley's unplanned outage are both near: planned first, chips shown
        assertTrue(texts, texts.contains("Bangsar South") && texts.contains("chipUnplannedOutage: Unplanned"))
    }
}
