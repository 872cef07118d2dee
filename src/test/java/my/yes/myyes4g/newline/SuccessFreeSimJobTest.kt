/*
 * Opens the free SIM success screen with an order response and the registration data as extras,
 * checks that the order number, referral code, user name, joined address and delivery window
 * appear among its texts, then taps Done and checks the result code and that the screen finishes.
 */
package my.yes.myyes4g.newline

import android.app.Activity
import android.content.Intent
import android.view.View
import my.yes.myyes4g.R
import my.yes.myyes4g.SuccessFreeSimActivity
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp

/** The free SIM order's success screen: it lists the order from its extras, and Done hands RESULT_OK back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class SuccessFreeSimJobTest {

    @Test
    fun showsTheOrderAndDoneReturnsOk() {
        val order = ResponseCreateOrder().apply {
            displayOrderNumber = "YS-1001"; deliveryFromDate = "14-12-2026"; deliveryToDate = "16-12-2026"
        }
        val data = SIMRegistrationData(selectedReferralCode = "REF77", userIDName = "Aina Rahman",
            deliveryAddressLine = "1 Jalan Satu", deliveryCity = "Shah Alam", deliveryState = "Selangor",
            deliveryPostalCode = "40000", deliveryCountry = "Malaysia")
        val intent = Intent(RuntimeEnvironment.getApplication(), SuccessFreeSimActivity::class.java)
            .putExtra("yos_sim_order_details", order).putExtra("sim_registration_data", data)
        val screen = Robolectric.buildActivity(SuccessFreeSimActivity::class.java, intent).setup().get()
        // Every text in the window is joined with "|", so each check is a substring search, and
        // the whole joined text is printed when a check fails.
        val shown = AppRunner.screenTexts(screen.window.decorView).joinToString("|")
        assertTrue(shown, shown.contains("YS-1001") && shown.contains("REF77") && shown.contains("Aina Rahman"))
        // The address parts are joined with ", " in the order line, city, state, postal code,
        // country, and only the country is upper-cased.
        assertTrue(shown, shown.contains("1 Jalan Satu, Shah Alam, Selangor, 40000, MALAYSIA"))
        assertTrue(shown, shown.contains("Mon, Dec 14 - Wed, Dec 16"))

        screen.findViewById<View>(R.id.freeSimDone)!!.performClick()
        // The result code is read from the shadow because no caller activity exists in this test.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }
}
