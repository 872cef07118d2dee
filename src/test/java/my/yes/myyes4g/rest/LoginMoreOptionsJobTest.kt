/*
 * Opens LoginMoreOptionsActivity under a chosen telephony state and checks where each menu entry
 * leads. sim() sets the SIM state on the shadow TelephonyManager before the screen is built.
 * open() then waits until the server status in AppConfig carries the stub server's coverage page,
 * because that URL arrives through a background fetch. The first test reopens the screen for each
 * entry, since some entries finish it. The second fakes one active subscription with
 * READ_PHONE_STATE granted and checks the number saved for the login screen.
 */
package my.yes.myyes4g.rest

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import my.yes.myyes4g.LoginMoreOptionsActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.activity.kyn.KynActivity
import my.yes.myyes4g.activity.login.ForgotPasswordActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.DualSimManagerLolipop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import runner.AppRunner
import runner.StubbedApp
import runner.clickText
import runner.waitFor
import unnamed.AppConfig

/**
 * The other version's pre-login menu (started by nothing): it lists its entries, the coverage map opens the
 * server status's page, forgot password carries the login id, KYN's activation request goes on to the SIM activation,
 * and the number of a Yes SIM in the phone is kept for the login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class LoginMoreOptionsJobTest {
    /**
     * With an absent SIM, Detect my number is not listed; with a ready SIM the second test finds
     * and clicks it.
     */
    private fun sim(state: Int) =
        shadowOf(MyYes4G.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimState(state)

    private fun open(): LoginMoreOptionsActivity {
        val screen = Robolectric.buildActivity(LoginMoreOptionsActivity::class.java).setup().get()
        // Waits until the status fetch has landed, so the coverage URL checked below is the stub
        // server's.
        waitFor { AppConfig.serverStatus.yosFeatures?.coverageMapUrl == StubbedApp.server.url("/pages/coverage") }
        return screen
    }

    @Test
    fun menuOpensItsPages() {
        sim(TelephonyManager.SIM_STATE_ABSENT)
        var screen = open()
        val shown = AppRunner.screenTexts(screen.window.decorView).toString()
        for (entry in listOf("v2.0.489", "Order status", "Know your number", "Forgot password", "Coverage map", "Roaming rates")) {
            assertTrue(shown, shown.contains(entry))
        }
        // The SIM was set absent above, so number detection is not offered.
        assertFalse(shown, shown.contains("Detect my number"))

        clickText(screen, "Coverage map")
        val page = shadowOf(screen).nextStartedActivity
        assertEquals("my.yes.myyes4g.activity.payment.SmartWebviewActivity", page.component!!.className)
        assertEquals(StubbedApp.server.url("/pages/coverage"), page.getStringExtra("web_url"))
        // Coverage map also finishes the menu, so a fresh screen is opened for each following
        // entry.
        assertTrue(screen.isFinishing)

        // Set before the screen is opened, so the forgot password intent can carry this id.
        NewLoginActivity.setSavedLoginId("0189990000")
        screen = open()
        clickText(screen, "Forgot password")
        val forgot = shadowOf(screen).nextStartedActivity
        assertEquals(ForgotPasswordActivity::class.java.name, forgot.component!!.className)
        assertEquals("0189990000", forgot.getStringExtra("display_yes_id_forgot_password"))

        screen = open()
        clickText(screen, "Know your number")
        val kyn = shadowOf(screen).nextStartedActivity
        assertEquals(KynActivity::class.java.name, kyn.component!!.className)
        // Starting KYN leaves the menu open; it closes only once the result asks for SIM
        // activation.
        assertFalse(screen.isFinishing)
        // Hands back a result as KYN would, with the flag that requests the activation flow.
        shadowOf(screen).receiveResult(kyn, Activity.RESULT_OK, Intent().putExtra("is_sim_activation_flow_requested", true))
        // The follow-on start and finish come from handling the result, so the test waits for them
        // instead of checking at once.
        waitFor { screen.isFinishing }
        assertEquals(SimActivationActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun detectMyNumberKeepsTheYesSimsNumberForTheLogin() {
        sim(TelephonyManager.SIM_STATE_READY)
        shadowOf(MyYes4G.instance).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Cleared so that a subscription manager held from earlier does not hide the fake
        // subscription set below.
        DualSimManagerLolipop.subscriptionManager = null
        // One active subscription in slot 0 whose number is given with the +60 prefix.
        shadowOf(MyYes4G.instance.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setMcc("502").setMnc("152")
                .setNumber("+60181234567").buildSubscriptionInfo())
        val screen = open()
        clickText(screen, "Detect my number")
        // The saved login id drops that prefix: "+60181234567" is kept as "0181234567".
        assertEquals("0181234567", PrefUtils.readString(MyYes4G.instance, "display_pre_entered_login_id"))
        // Detecting the number also closes the menu.
        assertTrue(screen.isFinishing)
    }
}
