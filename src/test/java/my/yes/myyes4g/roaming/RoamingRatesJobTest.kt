/*
 * Robolectric tests of the roaming rates list and a country's rate details, run against the stub
 * server. Without a sign-in, the tests reach the rates from the pre-login menu, search them, and
 * open a country's operator rates. A signed-in traveller sees the country's passes as chips. A
 * line with an older SIM is stopped by an alert before any purchase screen opens. The await helper
 * polls the main looper until each activity's asynchronous load settles.
 */
package my.yes.myyes4g.roaming

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import androidx.appcompat.widget.AppCompatEditText
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.login.NewPreLoginActivity
import my.yes.myyes4g.activity.yesroam.RoamingRateDetailsActivity
import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity
import com.google.android.material.chip.Chip
import stubserver.RoamingPassEndpoints
import unnamed.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp

/** The pre-login menu opens the roaming rates, which list the stub's countries; a search and a country's row open its rate details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RoamingRatesJobTest {
    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each round. A timeout returns
     * quietly, leaving the next assertion to fail.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun preLoginOpensRatesAndACountrysRates() {
        val preLogin = Robolectric.buildActivity(NewPreLoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppRunner.clickText(preLogin.window.decorView, "Services Without Login"))
        // The clock moves two seconds so the second tap is not taken too soon after the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(AppRunner.clickText(preLogin.window.decorView, "Roaming Rates"))
        val opened = shadowOf(preLogin).nextStartedActivity
        assertEquals(RoamingRatesActivity::class.java.name, opened.component!!.className)

        val rates = Robolectric.buildActivity(RoamingRatesActivity::class.java, opened).setup().get()
        await { rates.filteredRates.value.isNotEmpty() }
        // The five stub countries come back as the map's keys, in alphabetical order.
        assertEquals(listOf("Australia", "Indonesia", "Japan", "Singapore", "Thailand"), rates.filteredRates.value.keys.toList())

        rates.findViewById<AppCompatEditText>(R.id.search)!!.setText("Indo") // as typed, capitalised
        // Filtering follows the text change, so the size is polled rather than checked at once.
        await { rates.filteredRates.value.size == 1 }
        assertEquals(listOf("Indonesia"), rates.filteredRates.value.keys.toList())

        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppRunner.clickText(rates.window.decorView, "Indonesia"))
        val details = shadowOf(rates).nextStartedActivity
        assertEquals(RoamingRateDetailsActivity::class.java.name, details.component!!.className)
        val country = Robolectric.buildActivity(RoamingRateDetailsActivity::class.java, details).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Two operators: the spinner offers both and shows the first one's rates; no passes without a login.
        assertEquals(2, country.binding.spinner.adapter.count)
        val shown = AppRunner.screenTexts(country.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("tvRoamChargesTitle: Roaming charges in Indonesia",
            "tvRoamCallLocal: RM 1.50/min", "tvRoamData: RM 0.20/MB", "tvRoamQuota: 1GB")))
        // Choosing the second operator swaps the shown data rate from RM 0.20/MB to RM 0.25/MB.
        country.binding.spinner.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppRunner.screenTexts(country.window.decorView).contains("tvRoamData: RM 0.25/MB"))
        // With no sign-in, there is no pass to buy and the submit button stays GONE.
        assertEquals(View.GONE, (country.binding.submitButton as View).visibility)
    }

    @Test
    fun aSignedInTravellerSeesTheCountrysPassesOnSale() {
        // The traveller is signed in and selected, so Singapore's details load its passes as well
        // as its rates.
        StubbedApp.signIn(RoamingPassEndpoints.TRAVELLER, "Travel123")
        SessionManager.getInstance().selectYesId(RoamingPassEndpoints.TRAVELLER, false)
        val rates = Robolectric.buildActivity(RoamingRatesActivity::class.java).setup().get()
        await { rates.filteredRates.value.isNotEmpty() }
        rates.openRateDetails(rates.filteredRates.value["Singapore"])
        val country = Robolectric.buildActivity(RoamingRateDetailsActivity::class.java, shadowOf(rates).nextStartedActivity).setup().get()
        // Chips are added only after the passes arrive, so their count is awaited.
        await { country.binding.chipGroup.childCount > 0 }
        // The ASEAN passes: one chip a validity, the first one checked and shown.
        val chips = (0 until country.binding.chipGroup.childCount).map { (country.binding.chipGroup.getChildAt(it) as Chip) }
        // The chip labels are compared exactly as rendered, padding spaces included.
        assertEquals(listOf(" 1 DAY(S) ", " 7 DAYS"), chips.map { it.text.toString() })
        assertTrue(AppRunner.screenTexts(country.window.decorView).containsAll(listOf("tvRoamQuota: 1 GB", "tvRoamData: RM 10.00")))
        // Checking the second chip swaps the quota and price to that pass: 1 GB for RM 10.00
        // becomes 5 GB for RM 25.00.
        chips[1].performClick()
        assertTrue(AppRunner.screenTexts(country.window.decorView).containsAll(listOf("tvRoamQuota: 5 GB", "tvRoamData: RM 25.00")))
        assertEquals(7, country.pendingIndex)
        assertEquals(View.VISIBLE, (country.binding.submitButton as View).visibility)
    }

    @Test
    fun aNativeSimIsAskedToBeReplacedBeforeAPassIsBought() {
        StubbedApp.signIn("aina@yes.my", "Passw0rd!") // her principal line 0187654321 has an older SIM
        val rates = Robolectric.buildActivity(RoamingRatesActivity::class.java).setup().get()
        await { rates.filteredRates.value.isNotEmpty() }
        // For this sign-in the rates screen shows the card that holds the purchase button.
        assertEquals(View.VISIBLE, rates.binding.cardView.visibility)

        rates.binding.buttonPurchase.performClick()
        // The SIM check is a server call, so the alert is awaited. The log then proves that the
        // check request went out.
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertTrue(StubbedApp.server.log.contains("POST /mobile/ws/v1/json/validSimSerialNoForRoaming"))
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("OK", alert.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        // the server status's YES Roam texts say why
        assertEquals(unnamed.AppConfig.serverStatus.yesRoamFeature!!.javaNativeSimAlertEn,
            alert.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The alert stops the flow: no purchase screen was started.
        assertEquals(null, shadowOf(rates).nextStartedActivity)
    }
}
