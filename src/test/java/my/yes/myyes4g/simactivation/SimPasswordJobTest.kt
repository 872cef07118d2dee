package my.yes.myyes4g.simactivation

import android.app.Activity
import android.view.View
import android.widget.TextView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
import my.yes.myyes4g.customview.CommonInputField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import runner.find
import my.yes.myyes4g.activity.simactivation.PortingActivationSuccessActivity
import stubserver.SimActivationEndpoints
import unnamed.AppConfig
import unnamed.SessionManager

/**
 * The SIM activation's end: with the YOS registration switch on (a SIM whose owner was verified when it was
 * bought), the number picked, the password created, the SIM activated, and the new number signs in.
 * With a number kept from another network, the number selection checks the number to port in, the SIM is
 * activated on that number, and the porting success screen shows the number and the port-in messages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class SimPasswordJobTest {
    @Before
    fun fresh() = SimActivationEndpoints.reset()

    /** The switch goes off again, and the signed-in session's lines are forgotten (SessionManager outlives the test). */
    @After
    fun back() {
        AppConfig.serverStatus.yosFeatures?.yosSimVerifyAndRegisterEnabled = false
        SessionManager.getInstance().accounts.clear()
        SimActivationEndpoints.reset()
    }

    /** The new SIM 8960120000000000045 checked with the switch on: its number step, with the free numbers. */
    private fun numbers(): NumberSelectionActivity {
        val numbers = next(enterSerial("8960120000000000045", yos = true), NumberSelectionActivity::class.java)
        await { numbers.msisdnList.isNotEmpty() }
        return numbers
    }

    @Test
    fun passwordCreatedActivatesTheSimAndItsNumberSignsIn() {
        val numbers = numbers()
        assertEquals("POST /yos/mobile/ws/v1/json/getMsisdnNumbersList", StubbedApp.server.log.last())
        clickText(numbers, "NEXT")

        val password = createPassword(numbers, "NewSim2026") {
            assertEquals("0183300000", it.findViewById<TextView>(R.id.yesNumberText)!!.text.toString())
            it.findViewById<CommonInputField>(R.id.passwordInput)!!.editText.setText("NewSim2026")
            it.findViewById<CommonInputField>(R.id.confirmPasswordInput)!!.editText.setText("NewSim202")
            assertTrue(it.submitDisabled.value)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(password).resultCode)

        val success = next(numbers, SimActivationSuccessActivity::class.java)
        assertEquals("POST /yos/mobile/ws/v1/json/activateSimForEkyc", StubbedApp.server.log.last())
        assertEquals("0183300000", success.findViewById<TextView>(R.id.yesNumberText)!!.text.toString())
        signsIn("0183300000", "NewSim2026")
    }

    @Test
    fun aNumberPortedInActivatesTheSimAndShowsThePortingSuccess() {
        val numbers = numbers()
        // the calls this flow makes, read past what came before it (the previous test's dashboard may still be calling)
        val before = StubbedApp.server.log.size
        numbers.binding.numberInputField.editText.setText("0123456789")
        numbers.binding.checkNumberButton.performClick()
        await { numbers.binding.suggestionLayout.visibility == View.VISIBLE }
        assertTrue("POST /yos/mobile/ws/v1/json/verifyPortInMobileNumber" in StubbedApp.server.log.drop(before))
        clickText(numbers, "NEXT")
        createPassword(numbers, "PortIn2026")

        val success = next(numbers, PortingActivationSuccessActivity::class.java)
        assertTrue("POST /yos/mobile/ws/v1/json/activateSimForEkyc" in StubbedApp.server.log.drop(before))
        assertEquals("0123456789", success.findViewById<TextView>(R.id.yesNumberText)!!.text.toString())
        assertNotNull(find(success.window.decorView, "Keep your old SIM card in your phone until the number moves, within 2 working days."))
        clickText(success, "Close")
        assertEquals(Activity.RESULT_OK, shadowOf(success).resultCode)
    }
}
