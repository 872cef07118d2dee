package my.yes.myyes4g.simactivation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity
import my.yes.myyes4g.customview.CommonInputField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import stubserver.SimActivationEndpoints
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.YosFeatures
import unnamed.AppConfig
import unnamed.SessionManager

/**
 * Job 36's end: with the YOS registration switch on (a SIM whose owner was verified when it was
 * bought), the number picked, the password created, the SIM activated, and the new number signs in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class SimPasswordJobTest {
    @Before
    fun fresh() = SimActivationEndpoints.reset()

    /** The switch as the server status would carry it (the screens fetch the status again as they open). */
    private fun yosFlow() {
        AppConfig.serverStatus.yosFeatures = (AppConfig.serverStatus.yosFeatures ?: YosFeatures()).apply { yosSimVerifyAndRegisterEnabled = true }
    }

    /** The switch goes off again, and the signed-in session's lines are forgotten (SessionManager outlives the test). */
    @After
    fun back() {
        AppConfig.serverStatus.yosFeatures?.yosSimVerifyAndRegisterEnabled = false
        SessionManager.getInstance().accounts.clear()
        SimActivationEndpoints.reset()
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        await { intent = shadowOf(from).nextStartedActivity; intent?.component?.className == type.name }
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun clickText(activity: Activity, label: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        check(AppRunner.clickText(activity.window.decorView, label)) { "no $label" }
    }

    @Test
    fun passwordCreatedActivatesTheSimAndItsNumberSignsIn() {
        val activation = Robolectric.buildActivity(SimActivationActivity::class.java).setup().get()
        clickText(activation, "ACTIVATE NOW")
        val scan = next(activation, my.yes.myyes4g.activity.simactivation.ScanSimActivity::class.java)
        clickText(scan, "Enter SIM serial number")
        val manual = next(scan, SimCardManualEntryActivity::class.java)
        manual.findViewById<CommonInputField>(R.id.simSerialInput)!!.editText.setText("8960120000000000045")
        yosFlow()
        manual.findViewById<TextView>(R.id.tvSimSubmit)!!.performClick()
        val numbers = next(manual, NumberSelectionActivity::class.java)
        await { numbers.msisdnList.isNotEmpty() }
        assertEquals("POST /yos/mobile/ws/v1/json/getMsisdnNumbersList", StubbedApp.server.log.last())
        clickText(numbers, "NEXT")

        val password = next(numbers, CreatePasswordActivity::class.java)
        assertEquals("0183300000", password.findViewById<TextView>(R.id.yesNumberText)!!.text.toString())
        password.findViewById<CommonInputField>(R.id.passwordInput)!!.editText.setText("NewSim2026")
        password.findViewById<CommonInputField>(R.id.confirmPasswordInput)!!.editText.setText("NewSim202")
        assertTrue(password.submitDisabled.value)
        password.findViewById<CommonInputField>(R.id.confirmPasswordInput)!!.editText.setText("NewSim2026")
        clickText(password, "CONTINUE")
        assertEquals(Activity.RESULT_OK, shadowOf(password).resultCode)
        shadowOf(numbers).receiveResult(Intent(numbers, CreatePasswordActivity::class.java), Activity.RESULT_OK, shadowOf(password).resultIntent)

        val success = next(numbers, SimActivationSuccessActivity::class.java)
        assertEquals("POST /yos/mobile/ws/v1/json/activateSimForEkyc", StubbedApp.server.log.last())
        assertEquals("0183300000", success.findViewById<TextView>(R.id.yesNumberText)!!.text.toString())

        val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.etLoginId)!!.text = "0183300000"
        login.findViewById<TextView>(R.id.etPassword)!!.text = "NewSim2026"
        login.findViewById<View>(R.id.layoutLogin)!!.performClick()
        next(login, DashboardActivity::class.java)
    }
}
