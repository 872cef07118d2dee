package my.yes.myyes4g.roaming

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import androidx.appcompat.widget.AppCompatEditText
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.login.NewPreLoginActivity
import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity
import my.yes.myyes4g.webservices.response.ytlservice.roamingrates.RateDetails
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

/** Job 47: the pre-login menu opens the roaming rates, which list the stub's countries; a search and a country's row open its rates. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RoamingRatesJobTest {
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun job47_preLoginOpensRatesAndACountrysRates() {
        val preLogin = Robolectric.buildActivity(NewPreLoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppRunner.clickText(preLogin.window.decorView, "Services Without Login"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(AppRunner.clickText(preLogin.window.decorView, "Roaming Rates"))
        val opened = shadowOf(preLogin).nextStartedActivity
        assertEquals(RoamingRatesActivity::class.java.name, opened.component!!.className)

        val rates = Robolectric.buildActivity(RoamingRatesActivity::class.java, opened).setup().get()
        await { rates.filteredRates.value.isNotEmpty() }
        assertEquals(listOf("Australia", "Indonesia", "Japan", "Singapore", "Thailand"), rates.filteredRates.value.keys.toList())

        rates.findViewById<AppCompatEditText>(R.id.search)!!.setText("indo")
        await { rates.filteredRates.value.size == 1 }
        assertEquals(listOf("Indonesia"), rates.filteredRates.value.keys.toList())

        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppRunner.clickText(rates.window.decorView, "Indonesia"))
        val details = shadowOf(rates).nextStartedActivity
        assertEquals("my.yes.myyes4g.activity.yesroam.RoamingRateDetailsActivity", details.component!!.className)
        val sent = details.getParcelableArrayListExtra<RateDetails>("roaming_rate_details")!!
        assertEquals(listOf("Telkomsel", "Indosat Ooredoo"), sent.map { it.operatorName })
        assertEquals("RM 0.20/MB", sent[0].internetDataRoamingRate)
    }

    @Test
    fun aNativeSimIsAskedToBeReplacedBeforeAPassIsBought() {
        StubbedApp.signIn("aina@yes.my", "Passw0rd!") // her principal line 0187654321 has an older SIM
        val rates = Robolectric.buildActivity(RoamingRatesActivity::class.java).setup().get()
        await { rates.filteredRates.value.isNotEmpty() }
        assertEquals(View.VISIBLE, rates.binding.cardView.visibility)

        rates.binding.buttonPurchase.performClick()
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertTrue(StubbedApp.server.log.contains("POST /mobile/ws/v1/json/validSimSerialNoForRoaming"))
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("OK", alert.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        assertEquals(null, shadowOf(rates).nextStartedActivity)
    }
}
