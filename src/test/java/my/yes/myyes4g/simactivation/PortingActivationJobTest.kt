package my.yes.myyes4g.simactivation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.activity.simactivation.PortingActivationSuccessActivity
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.YosFeatures
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import runner.find
import runner.waitFor
import stubserver.SimActivationEndpoints
import unnamed.AppConfig
import unnamed.SessionManager

/**
 * Job 36 with a number kept from another network: the new SIM's number selection checks the
 * number to port in, the password is created, the SIM is activated on that number, and the
 * porting success screen shows the number and the port-in messages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PortingActivationJobTest {
    @Before
    fun fresh() = SimActivationEndpoints.reset()

    /** The YOS registration switch as the server status would carry it (the screens fetch the status again as they open). */
    private fun yosFlow() {
        AppConfig.serverStatus.yosFeatures = (AppConfig.serverStatus.yosFeatures ?: YosFeatures()).apply { yosSimVerifyAndRegisterEnabled = true }
    }

    @After
    fun back() {
        AppConfig.serverStatus.yosFeatures?.yosSimVerifyAndRegisterEnabled = false
        SessionManager.getInstance().accounts.clear()
        SimActivationEndpoints.reset()
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        waitFor(200) { intent = shadowOf(from).nextStartedActivity; intent?.component?.className == type.name }
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun clickText(activity: Activity, label: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        check(AppRunner.clickText(activity.window.decorView, label)) { "no $label" }
    }

    @Test
    fun aNumberPortedInActivatesTheSimAndShowsThePortingSuccess() {
        val activation = Robolectric.buildActivity(SimActivationActivity::class.java).setup().get()
        clickText(activation, "ACTIVATE NOW")
        val scan = next(activation, ScanSimActivity::class.java)
        clickText(scan, "Enter SIM serial number")
        val manual = next(scan, SimCardManualEntryActivity::class.java)
        manual.findViewById<CommonInputField>(R.id.simSerialInput)!!.editText.setText("8960120000000000045")
        yosFlow()
        manual.findViewById<TextView>(R.id.tvSimSubmit)!!.performClick()
        val numbers = next(manual, NumberSelectionActivity::class.java)
        waitFor(200) { numbers.msisdnList.isNotEmpty() }

        numbers.binding.numberInputField.editText.setText("0123456789")
        numbers.binding.checkNumberButton.performClick()
        waitFor(200) { numbers.binding.suggestionLayout.visibility == View.VISIBLE }
        assertEquals("POST /yos/mobile/ws/v1/json/verifyPortInMobileNumber", StubbedApp.server.log.last())
        clickText(numbers, "NEXT")

        val password = next(numbers, CreatePasswordActivity::class.java)
        password.findViewById<CommonInputField>(R.id.passwordInput)!!.editText.setText("PortIn2026")
        password.findViewById<CommonInputField>(R.id.confirmPasswordInput)!!.editText.setText("PortIn2026")
        clickText(password, "CONTINUE")
        shadowOf(numbers).receiveResult(Intent(numbers, CreatePasswordActivity::class.java), Activity.RESULT_OK, shadowOf(password).resultIntent)

        val success = next(numbers, PortingActivationSuccessActivity::class.java)
        assertEquals("POST /yos/mobile/ws/v1/json/activateSimForEkyc", StubbedApp.server.log.last())
        assertEquals("0123456789", success.findViewById<TextView>(R.id.yesNumberText)!!.text.toString())
        assertNotNull(find(success.window.decorView, "Keep your old SIM card in your phone until the number moves, within 2 working days."))
        clickText(success, "Close")
        assertEquals(Activity.RESULT_OK, shadowOf(success).resultCode)
    }
}
