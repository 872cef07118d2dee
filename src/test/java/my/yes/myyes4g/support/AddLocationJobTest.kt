/*
 * Drives the contact-us form's fault-location step against the stub server. networkForm grants
 * location access, opens the support hub and picks a Network / Slow Connection enquiry. Each test
 * then taps the location row, builds the started picker from its intent by hand, and passes the
 * picker's result back to the hub with receiveResult. Whether the HMS account package is installed
 * before the form opens decides which picker class is started. The after hook clears the session's
 * accounts and the shared category list, because both are static and would carry into the next
 * test.
 */
package my.yes.myyes4g.support

import android.Manifest
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import com.huawei.hms.maps.model.LatLng
import my.yes.myyes4g.activity.yescare.AddLocationHmsActivity
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertFalse
import android.app.Activity
import android.os.Looper
import android.widget.EditText
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yescare.AddLocationActivity
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.fragment.yescare.addLocationLayout
import my.yes.myyes4g.fragment.yescare.categoryLayout
import my.yes.myyes4g.fragment.yescare.addLocationText
import my.yes.myyes4g.fragment.yescare.btnSubmitTicket
import my.yes.myyes4g.fragment.yescare.categorySpinner
import my.yes.myyes4g.fragment.yescare.descriptionInput
import my.yes.myyes4g.fragment.yescare.resultLayout
import my.yes.myyes4g.fragment.yescare.resultMessage
import my.yes.myyes4g.fragment.yescare.subCategorySpinner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import stubserver.TicketEndpoints
import unnamed.AppConfig
import unnamed.SessionManager

/**
 * The contact-us form's fault location: the picker takes an address and hands it back to the enquiry. On a phone with
 * Huawei's services and no Google Play services, the fault location is picked on Huawei's map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class AddLocationJobTest {
    @After
    fun forget() {
        SessionManager.getInstance().accounts.clear()
        AppConfig.categories.clear()
    }

    /**
     * Wraps the shared runner.waitFor with a 100 ms step, so the condition is checked every 100
     * ms.
     */
    private fun waitFor(done: () -> Boolean) = runner.waitFor(step = Duration.ofMillis(100), done = done)

    private fun tap(view: android.view.View) {
        // Idles first for a simulated second, so main-thread work queued up to a second ahead has
        // run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        // Runs what the click posted, so callers can assert straight after tap returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signed in, from the dashboard's profile to Yes Care's contact-us form, a Network / Slow Connection enquiry. */
    private fun networkForm(): Pair<SugarCRMActivity, CRMContactUsFragment> {
        // Granted before the hub is built, so the app finds both permissions already held.
        shadowOf(MyYes4G.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val hub = yesCareHub()
        // Categories load asynchronously from the stub server. Until they arrive, the indexOfFirst
        // lookup below would give -1.
        waitFor { AppConfig.categories.isNotEmpty() }
        // single() fails the test if the hub holds no contact-us fragment or more than one.
        val form = hub.supportFragmentManager.fragments.filterIsInstance<CRMContactUsFragment>().single()
        tap(form.binding!!.categoryLayout)
        form.binding!!.categorySpinner.setSelection(form.categories.indexOfFirst { it.category == "Network" })
        // The wait ends only when the list holds more than one entry, so a list with a single
        // entry does not end it early.
        waitFor { form.subCategories.size > 1 }
        form.binding!!.subCategorySpinner.setSelection(form.subCategories.indexOfFirst { it.value == "Slow Connection" })
        // Flushes the work the selection posted, so the location row's visibility already reflects
        // Slow Connection.
        shadowOf(Looper.getMainLooper()).idle()
        return hub to form
    }

    @Test
    fun locationIsPickedForANetworkEnquiry() {
        val (hub, form) = networkForm()
        assertEquals(android.view.View.VISIBLE, form.binding!!.addLocationLayout.visibility)

        tap(form.binding!!.addLocationLayout)
        // The form is a fragment, but the start-for-result is recorded on its host activity. That
        // is why the result is later delivered through hub.
        val started = shadowOf(hub).nextStartedActivityForResult
        assertEquals(AddLocationActivity::class.java.name, started.intent.component!!.className)
        // Robolectric does not launch started activities. The picker is built from the captured
        // intent, which keeps any extras the form put in it.
        val picker = Robolectric.buildActivity(AddLocationActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        picker.findViewById<EditText>(R.id.et_address)!!.setText("Lingkaran Syed Putra")
        picker.findViewById<EditText>(R.id.et_state)!!.setText("Kuala Lumpur")
        picker.findViewById<EditText>(R.id.et_zip_code)!!.setText("59200")

        // Save asks the outage service about the position, then hands the address back
        tap(picker.findViewById(R.id.tv_save)!!)
        // Save finishes asynchronously, so the test polls for isFinishing instead of asserting
        // right after the tap.
        waitFor { picker.isFinishing }
        assertTrue(StubbedApp.server.log.any { it.contains("/getOutageDetails") })
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Delivering against the original request intent routes the picker's result intent to the
        // form's result handling.
        shadowOf(hub).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Location added", form.binding!!.addLocationText.text.toString())

        // the enquiry goes with the fault location
        form.binding!!.descriptionInput.setText("Very slow data at home")
        tap(form.binding!!.btnSubmitTicket)
        waitFor { form.binding!!.resultLayout.root.visibility == android.view.View.VISIBLE }
        // Takes the case number, CS followed by digits, from the result message. The !! fails the
        // test if the message holds none.
        val caseNumber = Regex("CS\\d+").find(form.binding!!.resultLayout.resultMessage.text.toString())!!.value
        // The stub's stored ticket holds the picker's three fields as "Label : value" lines, each
        // ending in a newline; for example, "Zip Code : 59200" then a line feed.
        assertEquals("Address : Lingkaran Syed Putra\nState : Kuala Lumpur\nZip Code : 59200\n", TicketEndpoints.find(caseNumber).faultLocation)
    }

    @Test
    fun backingOutOfThePickerKeepsTheForm() {
        val (hub, form) = networkForm()
        // Typed before the picker opens, so the check afterwards shows whether the form kept it.
        form.binding!!.descriptionInput.setText("Very slow data at home")

        tap(form.binding!!.addLocationLayout)
        // A cancelled result with no data intent is delivered without ever building the picker.
        shadowOf(hub).receiveResult(shadowOf(hub).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Very slow data at home", form.binding!!.descriptionInput.text.toString())
    }

    @Test
    fun locationIsPickedOnHuaweisMap() {
        // HMS Core is installed (the availability check looks for it)
        shadowOf(MyYes4G.instance.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid" })
        val (hub, form) = networkForm()

        tap(form.binding!!.addLocationLayout)
        val started = shadowOf(hub).nextStartedActivityForResult
        assertEquals(AddLocationHmsActivity::class.java.name, started.intent.component!!.className)
        val picker = Robolectric.buildActivity(AddLocationHmsActivity::class.java, started.intent).setup().get()
        // The map arrives asynchronously, and both the location step and the long-press step below
        // need it.
        waitFor { picker.map != null }
        val address = picker.findViewById<EditText>(R.id.etDeliveryAddress)!!

        // the GPS fix places the marker (near the stub's outages in Kuala Lumpur); no address is found there
        address.setText("?")
        shadowOf(picker.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 3.1185; longitude = 101.6775; time = System.currentTimeMillis() })
        waitFor { picker.locationMarker != null && address.text.isEmpty() }
        // A delta of 0.0 requires the marker to sit exactly on the simulated fix.
        assertEquals(3.1185, picker.locationMarker!!.position.latitude, 0.0)

        // Save there: an outage is near, so nothing is handed back
        tap(picker.findViewById(R.id.tv_save)!!)
        waitFor { StubbedApp.server.log.any { it.contains("/getOutageDetails") } }
        // After the outage call, one more simulated second gives the picker time to finish if it
        // were going to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(picker.isFinishing)

        // a long press moves the marker to a place with no outage; Save then hands the address back
        address.setText("?")
        // Calls the map's long-click listener directly instead of simulating a touch gesture.
        picker.map!!.mapLongClickListener.onMapLongClick(LatLng(5.9804, 116.0735))
        waitFor { address.text.isEmpty() }
        // The long-pressed latitude is stored in preferences as a string, and 5.9804 reads back
        // unchanged.
        assertEquals("5.9804", PrefUtils.readString(picker, "last_known_latitude"))
        // Filled only after the lookup has emptied the field, so the lookup's result cannot
        // overwrite these values.
        address.setText("Jalan Tun Fuad Stephens")
        picker.findViewById<EditText>(R.id.et_state)!!.setText("Sabah")
        picker.findViewById<EditText>(R.id.etDeliveryPostcode)!!.setText("88000")
        tap(picker.findViewById(R.id.tv_save)!!)
        waitFor { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The same three-line format the form stores, read straight from the picker's result
        // extra.
        assertEquals("Address : Jalan Tun Fuad Stephens\nState : Sabah\nZip Code : 88000\n",
            shadowOf(picker).resultIntent.getStringExtra("fault_location_coverage_issue_address"))
        shadowOf(hub).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Location added", form.binding!!.addLocationText.text.toString())
    }
}
