package my.yes.myyes4g.support

import android.Manifest
import android.app.Activity
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.EditText
import com.huawei.hms.maps.model.LatLng
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.yescare.AddLocationHmsActivity
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.fragment.yescare.addLocationLayout
import my.yes.myyes4g.fragment.yescare.addLocationText
import my.yes.myyes4g.fragment.yescare.categoryLayout
import my.yes.myyes4g.fragment.yescare.categorySpinner
import my.yes.myyes4g.fragment.yescare.subCategorySpinner
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.After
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
import unnamed.AppConfig
import unnamed.SessionManager

/** On a phone with Huawei's services and no Google Play services, the fault location is picked on Huawei's map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class AddLocationHmsJobTest {
    @After
    fun forget() {
        SessionManager.getInstance().accounts.clear()
        AppConfig.categories.clear()
    }

    private fun waitFor(done: () -> Boolean) = runner.waitFor(step = Duration.ofMillis(100), done = done)

    private fun tap(view: android.view.View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun locationIsPickedOnHuaweisMap() {
        // HMS Core is installed (the availability check looks for it)
        shadowOf(MyYes4G.instance.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid" })
        shadowOf(MyYes4G.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        StubbedApp.signIn("0189990000", "Secret123")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        waitFor { SessionManager.getInstance().accounts.isNotEmpty() }
        dashboard.findViewById<android.view.View>(R.id.tab_profile)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppRunner.clickText(dashboard.window.decorView, "Yes Care"))
        shadowOf(Looper.getMainLooper()).idle()
        val hub = Robolectric.buildActivity(SugarCRMActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        waitFor { AppConfig.categories.isNotEmpty() }
        val form = hub.supportFragmentManager.fragments.filterIsInstance<CRMContactUsFragment>().single()
        tap(form.binding!!.categoryLayout)
        form.binding!!.categorySpinner.setSelection(form.categories.indexOfFirst { it.category == "Network" })
        waitFor { form.subCategories.size > 1 }
        form.binding!!.subCategorySpinner.setSelection(form.subCategories.indexOfFirst { it.value == "Slow Connection" })
        shadowOf(Looper.getMainLooper()).idle()

        tap(form.binding!!.addLocationLayout)
        val started = shadowOf(hub).nextStartedActivityForResult
        assertEquals(AddLocationHmsActivity::class.java.name, started.intent.component!!.className)
        val picker = Robolectric.buildActivity(AddLocationHmsActivity::class.java, started.intent).setup().get()
        waitFor { picker.map != null }
        val address = picker.findViewById<EditText>(R.id.etDeliveryAddress)!!

        // the GPS fix places the marker (near the stub's outages in Kuala Lumpur); no address is found there
        address.setText("?")
        shadowOf(picker.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 3.1185; longitude = 101.6775; time = System.currentTimeMillis() })
        waitFor { picker.locationMarker != null && address.text.isEmpty() }
        assertEquals(3.1185, picker.locationMarker!!.position.latitude, 0.0)

        // Save there: an outage is near, so nothing is handed back
        tap(picker.findViewById(R.id.tv_save)!!)
        waitFor { StubbedApp.server.log.any { it.contains("/getOutageDetails") } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(picker.isFinishing)

        // a long press moves the marker to a place with no outage; Save then hands the address back
        address.setText("?")
        picker.map!!.mapLongClickListener.onMapLongClick(LatLng(5.9804, 116.0735))
        waitFor { address.text.isEmpty() }
        assertEquals("5.9804", PrefUtils.readString(picker, "last_known_latitude"))
        address.setText("Jalan Tun Fuad Stephens")
        picker.findViewById<EditText>(R.id.et_state)!!.setText("Sabah")
        picker.findViewById<EditText>(R.id.etDeliveryPostcode)!!.setText("88000")
        tap(picker.findViewById(R.id.tv_save)!!)
        waitFor { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("Address : Jalan Tun Fuad Stephens\nState : Sabah\nZip Code : 88000\n",
            shadowOf(picker).resultIntent.getStringExtra("fault_location_coverage_issue_address"))
        shadowOf(hub).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Location added", form.binding!!.addLocationText.text.toString())
    }
}
