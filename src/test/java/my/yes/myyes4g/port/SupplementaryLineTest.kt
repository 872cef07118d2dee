/*
 * Walks a signed-in postpaid customer through ordering a supplementary line: the plan list and its
 * popup, SIM selection, delivery address or number and password, confirmation and success. Each
 * screen is opened from the intent its predecessor started, through the shared PortSteps helpers.
 * Results from popup-style screens are handed back by hand with receiveResult. Two tests switch
 * the supplementary feature on through AppConfig.serverStatus and add a line to the stub account,
 * and the @After hook undoes both. The middle test builds the SIM selection screen on its own to
 * check the eSIM confirm-or-cancel dialog.
 */
package my.yes.myyes4g.port

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import my.yes.myyes4g.R
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.port.PortSteps.assertShows
import my.yes.myyes4g.port.PortSteps.await
import my.yes.myyes4g.port.PortSteps.choose
import my.yes.myyes4g.port.PortSteps.dashboard
import my.yes.myyes4g.port.PortSteps.next
import my.yes.myyes4g.port.PortSteps.open
import my.yes.myyes4g.port.PortSteps.shows
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.EsimFeature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.content.Intent
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineSimSelectionActivity
import my.yes.myyes4g.port.PortSteps.clickInDialog
import org.robolectric.Robolectric
import unnamed.AppConfig
import org.robolectric.Shadows.shadowOf
import unnamed.SessionManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runner.StubbedApp
import runner.clickText
import my.yes.myyes4g.customview.CommonInputField
import stubserver.Accounts

/** Supplementary line: the plan list, the SIM, the address, the confirmation and success; the new line joins the account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class SupplementaryLineTest {
    /**
     * Runs after every test, pass or fail, so the feature flag and any line a test created do not
     * leak into the next test.
     */
    @After
    fun noEsimFeatureNorNewLine() {
        AppConfig.serverStatus.esimFeature = null
        // Only the two numbers these tests add are removed. The account's original lines stay
        // untouched.
        Accounts.find("aina@yes.my")!!.lines.removeIf { it.msisdn == "0186000001" || it.msisdn == "0183300001" } // the stub is shared by the later tests
    }

    @Test
    fun aNewLineIsOrderedFromThePlanListToTheDashboard() {
        // The trailing 2 is passed to the dashboard helper along with the stub account's
        // credentials.
        val dashboard = dashboard("aina@yes.my", "Passw0rd!", 2)
        // The flag is set after the dashboard is built but before the supplementary button is
        // clicked, so the button's handler sees the feature enabled.
        AppConfig.serverStatus.esimFeature = EsimFeature().apply {
            supplementaryPlanEnabled = true
            supplementaryPlanMinVersionAndroid = "2.0.0"
        }
        // The home fragment is kept so that its refresh can be called at the end to reload the
        // account's lines.
        val home = dashboard.supportFragmentManager.findFragmentByTag("tag_home_fragment") as DashboardFragment
        // the dashboard offers supplementary lines on a postpaid line while the server status has them on
        dashboard.findViewById<View>(R.id.supplementary_button)!!.performClick()
        val plans = open(next(dashboard, "SupplementaryLineActivity"))
        await { shows(plans, "YES Supplementary 30") }
        // The price line is checked as shown: 32.40 with an extra RM 2.40 SST.
        assertShows(plans, "YES Supplementary 30", "32.40", "+ RM 2.40 SST")
        plans.findViewById<View>(R.id.layoutSlPlan)!!.performClick()
        // The popup's intent is kept because receiveResult later needs it to match the result back
        // to the plans screen.
        val popupIntent = next(plans, "SupplementaryLinePlanPopupActivity")
        val popup = open(popupIntent)
        assertShows(popup, "YES Supplementary 30", "YES Supplementary eSIM 30")
        val cards = popup.findViewById<RecyclerView>(R.id.rv_supplementary_plans)!!
        // The second card, at index 1, is tapped, so the eSIM variant replaces the plan shown
        // first.
        cards.getChildAt(1).findViewById<View>(R.id.tvLineMsisdn)!!.performClick()
        // Robolectric does not carry a result between separately built activities, so the popup's
        // result code and data are delivered to the plans screen by hand.
        shadowOf(plans).receiveResult(popupIntent, shadowOf(popup).resultCode, shadowOf(popup).resultIntent)
        assertShows(plans, "YES Supplementary eSIM 30")
        plans.findViewById<View>(R.id.tvSlOrder)!!.performClick()
        val sim = open(next(plans, "SupplementaryLineSimSelectionActivity")) // the plan comes as an eSIM too
        // Confirm stays disabled until one of the two SIM cards is picked.
        assertFalse(sim.findViewById<View>(R.id.slSimConfirm)!!.isEnabled)
        sim.findViewById<View>(R.id.slPhysicalSimCard)!!.performClick()
        sim.findViewById<View>(R.id.slSimConfirm)!!.performClick()
        val address = open(next(sim, "SupplementaryLineDeliveryAddressActivity"))
        // The state spinner fills from the stub asynchronously. Choosing before it has more than
        // one entry would find no "Selangor".
        await { (address.findViewById<Spinner>(R.id.spinnerDeliveryState)!!.adapter?.count ?: 0) > 1 }
        address.findViewById<TextView>(R.id.etDeliveryAddress)!!.text = "8 Jalan Telawi, Bangsar"
        choose(address.findViewById(R.id.spinnerDeliveryState)!!, "Selangor") // the state spinner
        // The condition never turns true, so this only spends the wait's allowance, giving the
        // city spinner time to fill for the chosen state.
        await(500) { false }
        choose(address.findViewById(R.id.spinnerDeliveryCity)!!, "Petaling Jaya") // its cities
        address.findViewById<TextView>(R.id.etDeliveryPostcode)!!.text = "46100"
        address.findViewById<TextView>(R.id.etForwardNumber)!!.text = "0123456789"
        address.findViewById<View>(R.id.deliveryDeclarationCheck)!!.performClick()
        address.findViewById<View>(R.id.deliveryPrivacyCheck)!!.performClick()
        address.findViewById<View>(R.id.layoutPay)!!.performClick()
        val confirmation = open(next(address, "SupplementaryLineConfirmationActivity"))
        // The order parcel built by the earlier screens is read back to check each field carried
        // through.
        val order = confirmation.intent
            .getParcelableExtra<SupplementaryPlanRegistrationDetails>("supplementary_plan_order_details")!!
        assertEquals("YES Supplementary eSIM 30", order.supplementaryPlan!!.planName)
        // Only the eSIM variant's product code is sent, even though the physical card was chosen.
        assertEquals(listOf("SUPP_30_ESIM"), order.selectedProductCode)
        assertFalse(order.isESimSelectedByUser)
        // The address arrives upper-cased: "8 Jalan Telawi, Bangsar" typed becomes "8 JALAN
        // TELAWI, BANGSAR".
        assertEquals("8 JALAN TELAWI, BANGSAR", order.address)
        assertEquals("Selangor", order.state)
        assertEquals("Petaling Jaya", order.city)
        assertEquals("46100", order.postalCode)
        assertShows(confirmation, "YES Supplementary eSIM 30", "SIM card", "32.40")
        // The view with id tvLineMsisdn on the confirmation screen is what submits the order.
        confirmation.findViewById<View>(R.id.tvLineMsisdn)!!.performClick()
        val success = open(next(confirmation, "SupplementaryLineSuccessActivity"))
        // The success screen joins address, city, state, postcode and country with commas.
        assertShows(success, "YES Supplementary eSIM 30", "8 JALAN TELAWI, BANGSAR,Petaling Jaya,Selangor,46100, MALAYSIA")
        assertShows(success, "SL2000030001", "Received") // the order of the account's third line, 0186000001
        home.refresh()
        // The account list reloads from the stub asynchronously, so the test waits until the new
        // number appears.
        await { SessionManager.getInstance().accounts.any { it.msisdn == "0186000001" } }
        // The account had two lines before the order, so three means exactly one was added.
        assertEquals(3, SessionManager.getInstance().accounts.size)
    }

    @Test
    fun theEsimAsksToBeSetUpAndCancelGoesBackToTheSimCard() {
        // An empty order parcel is enough for the SIM screen to open without the earlier steps.
        val details = Intent().putExtra("supplementary_plan_order_details", SupplementaryPlanRegistrationDetails())
        val sim = Robolectric.buildActivity(SupplementaryLineSimSelectionActivity::class.java, details).setup().visible().get()
        val esim = sim.findViewById<MaterialCardView>(R.id.slEsimCard)!!
        val card = sim.findViewById<MaterialCardView>(R.id.slPhysicalSimCard)!!
        esim.performClick()
        assertTrue(esim.isChecked)
        assertFalse(sim.findViewById<View>(R.id.slSimConfirm)!!.isEnabled) // a phone is asked first
        // Cancel in the eSIM dialog moves the choice back to the physical card and enables
        // confirm.
        clickInDialog("Cancel")
        assertTrue(card.isChecked && !esim.isChecked)
        assertTrue(sim.findViewById<View>(R.id.slSimConfirm)!!.isEnabled)
        // A second eSIM tap shows the dialog again. OK keeps the eSIM selected and enables
        // confirm.
        esim.performClick()
        clickInDialog("OK")
        assertTrue(esim.isChecked && sim.findViewById<View>(R.id.slSimConfirm)!!.isEnabled)
    }

    @Test
    fun anEsimLineTakesAPickedNumberAndAPassword() {
        // Repeats the first test's path up to SIM selection, this time choosing the eSIM.
        val dashboard = dashboard("aina@yes.my", "Passw0rd!", 2)
        AppConfig.serverStatus.esimFeature = EsimFeature().apply {
            supplementaryPlanEnabled = true
            supplementaryPlanMinVersionAndroid = "2.0.0"
        }
        dashboard.findViewById<View>(R.id.supplementary_button)!!.performClick()
        val plans = open(next(dashboard, "SupplementaryLineActivity"))
        await { shows(plans, "YES Supplementary 30") }
        plans.findViewById<View>(R.id.layoutSlPlan)!!.performClick()
        val popupIntent = next(plans, "SupplementaryLinePlanPopupActivity")
        val popup = open(popupIntent)
        popup.findViewById<RecyclerView>(R.id.rv_supplementary_plans)!!.getChildAt(1).findViewById<View>(R.id.tvLineMsisdn)!!.performClick()
        shadowOf(plans).receiveResult(popupIntent, shadowOf(popup).resultCode, shadowOf(popup).resultIntent)
        plans.findViewById<View>(R.id.tvSlOrder)!!.performClick()
        val sim = open(next(plans, "SupplementaryLineSimSelectionActivity"))
        sim.findViewById<View>(R.id.slEsimCard)!!.performClick()
        clickInDialog("OK")
        sim.findViewById<View>(R.id.slSimConfirm)!!.performClick()
        // the eSIM's number is picked from the list, reserved, and the new line gets its password
        val numbers = open(next(sim, "SupplementaryLineNumberSelectionListActivity"))
        await { shows(numbers, "0183300001") }
        // Confirm stays disabled until a number in the list is tapped.
        assertFalse(numbers.findViewById<View>(R.id.tvFpxConfirm)!!.isEnabled)
        clickText(numbers, "0183300001")
        numbers.findViewById<View>(R.id.tvFpxConfirm)!!.performClick()
        val passwordIntent = next(numbers, "CreatePasswordActivity")
        // The picked number travels to the password screen as the selected_msisdn extra.
        assertEquals("0183300001", passwordIntent.getStringExtra("selected_msisdn"))
        val password = open(passwordIntent)
        password.findViewById<CommonInputField>(R.id.passwordInput)!!.editText.setText("Family2026")
        password.findViewById<CommonInputField>(R.id.confirmPasswordInput)!!.editText.setText("Family2026")
        clickText(password, "CONTINUE")
        // The password screen's result is delivered by hand to the number list, which then starts
        // the confirmation screen.
        shadowOf(numbers).receiveResult(passwordIntent, shadowOf(password).resultCode, shadowOf(password).resultIntent)
        val confirmation = open(next(numbers, "SupplementaryLineConfirmationActivity"))
        val order = confirmation.intent
            .getParcelableExtra<SupplementaryPlanRegistrationDetails>("supplementary_plan_order_details")!!
        assertTrue(order.isESimSelectedByUser)
        assertEquals("0183300001", order.msisdn)
        assertEquals("Family2026", order.password)
        confirmation.findViewById<View>(R.id.tvLineMsisdn)!!.performClick()
        open(next(confirmation, "SupplementaryLineSuccessActivity"))
        // The stub account now holds the picked number as a line. The @After hook removes it.
        assertTrue(Accounts.find("aina@yes.my")!!.lines.any { it.msisdn == "0183300001" })
    }
}
