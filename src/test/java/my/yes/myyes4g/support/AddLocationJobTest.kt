package my.yes.myyes4g.support

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.widget.EditText
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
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
import runner.AppRunner
import runner.StubbedApp
import stubserver.TicketEndpoints
import unnamed.AppConfig
import unnamed.SessionManager

/** The contact-us form's fault location: the picker takes an address and hands it back to the enquiry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class AddLocationJobTest {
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
    fun locationIsPickedForANetworkEnquiry() {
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
        assertEquals(android.view.View.VISIBLE, form.binding!!.addLocationLayout.visibility)

        tap(form.binding!!.addLocationLayout)
        val started = shadowOf(hub).nextStartedActivityForResult
        assertEquals(AddLocationActivity::class.java.name, started.intent.component!!.className)
        val picker = Robolectric.buildActivity(AddLocationActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        picker.findViewById<EditText>(R.id.et_address)!!.setText("Lingkaran Syed Putra")
        picker.findViewById<EditText>(R.id.et_state)!!.setText("Kuala Lumpur")
        picker.findViewById<EditText>(R.id.et_zip_code)!!.setText("59200")

        // Save asks the outage service about the position, then hands the address back
        tap(picker.findViewById(R.id.tv_save)!!)
        waitFor { picker.isFinishing }
        assertTrue(StubbedApp.server.log.any { it.contains("/getOutageDetails") })
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        shadowOf(hub).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Location added", form.binding!!.addLocationText.text.toString())

        // the enquiry goes with the fault location
        form.binding!!.descriptionInput.setText("Very slow data at home")
        tap(form.binding!!.btnSubmitTicket)
        waitFor { form.binding!!.resultLayout.root.visibility == android.view.View.VISIBLE }
        val caseNumber = Regex("CS\\d+").find(form.binding!!.resultLayout.resultMessage.text.toString())!!.value
        assertEquals("Address : Lingkaran Syed Putra\nState : Kuala Lumpur\nZip Code : 59200\n", TicketEndpoints.find(caseNumber).faultLocation)
    }
}
