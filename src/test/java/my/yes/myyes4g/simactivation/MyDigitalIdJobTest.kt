package my.yes.myyes4g.simactivation

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.simactivation.MyDigitalFaceRecognitionActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import stubserver.Accounts
import stubserver.MyDigitalIdEndpoints
import stubserver.SimActivationEndpoints
import unnamed.AppConfig
import my.yes.myyes4g.viewmodel.HomeDashboardViewModel
import unnamed.SessionManager

/**
 * A signed-in MyKad holder activating a SIM bought for a new postpaid line verifies with
 * MyDigital ID: the request goes to the holder's MyDigital ID app, the screen asks for its status
 * until the holder approves, then the password is created and the SIM becomes a line of the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class MyDigitalIdJobTest {
    @Before
    fun fresh() = SimActivationEndpoints.reset()

    @After
    fun back() {
        PrefUtils.saveString(MyYes4G.instance, "yesid", "")
        PrefUtils.saveString(MyYes4G.instance, "session_id", "")
        AppConfig.serverStatus.yosFeatures?.yosSimVerifyAndRegisterEnabled = false
        SessionManager.getInstance().accounts.clear()
        SimActivationEndpoints.reset()
    }

    /** The holder's answer in the MyDigital ID app (outside the app: straight to the server). */
    private fun holderAnswers(approve: Boolean) {
        val ref = MyDigitalIdEndpoints.REQUESTS.keys.last()
        val c = URL(StubbedApp.server.url("/mydigitalid-app/respond")).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("{\"mdiRefId\":\"$ref\",\"approve\":$approve}".toByteArray()) }
        assertEquals(200, c.responseCode)
    }

    /** Signed in as Aina, from the SIM activation's start to the MyDigital ID screen with the request sent. */
    private fun requestSent(): MyDigitalFaceRecognitionActivity {
        StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        // the dashboard's answer lists the account's lines (the activation names the signed-in line)
        SessionManager.getInstance().accounts.clear()
        SessionManager.getInstance().selectYesId("aina@yes.my", false)
        HomeDashboardViewModel().loadDashboard()
        await { SessionManager.getInstance().accounts.isNotEmpty() }

        val numbers = next(enterSerial("8960120000000000094", yos = true), NumberSelectionActivity::class.java)
        await { numbers.msisdnList.isNotEmpty() }
        yosFlow()
        clickText(numbers, "NEXT")

        val mdi = next(numbers, MyDigitalFaceRecognitionActivity::class.java)
        clickText(mdi, "VERIFY WITH MYDIGITAL ID")
        await { StubbedApp.server.log.contains("POST /yes-mydigitalid/ws/v1/checkEVerifyStatus") }
        assertEquals("PENDING", MyDigitalIdEndpoints.REQUESTS.values.last().state)
        return mdi
    }

    @Test
    fun approvedInTheAppThePasswordActivatesTheSimAsANewLine() {
        val mdi = requestSent()
        holderAnswers(true)
        val password = createPassword(mdi, "NewSim2026")
        assertEquals(Activity.RESULT_OK, shadowOf(password).resultCode)

        val success = next(mdi, SimActivationSuccessActivity::class.java)
        assertEquals("POST /mobile/ws/v1/json/activateSimForExistingUser", StubbedApp.server.log.last())
        assertEquals("0183300000", success.findViewById<TextView>(R.id.yesNumberText)!!.text.toString())
        assertNotNull(Accounts.find("aina@yes.my").line("0183300000"))
    }

    @Test
    fun declinedInTheAppTheServersMessageShowsAndNoPasswordIsAsked() {
        val mdi = requestSent()
        holderAnswers(false)
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("The request was declined in the MyDigital ID app.", dialog.findViewById<TextView>(R.id.statusMessageText)!!.text.toString())
        assertFalse(generateSequence { shadowOf(mdi).nextStartedActivity }.any { it.component?.className == CreatePasswordActivity::class.java.name })
        // the status is no longer asked for once declined
        val asked = StubbedApp.server.log.count { it.endsWith("checkEVerifyStatus") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(asked, StubbedApp.server.log.count { it.endsWith("checkEVerifyStatus") })
        assertTrue(Accounts.find("aina@yes.my").line("0183300000") == null)
        // the dialog's RETRY sends the holder a new request
        val sent = MyDigitalIdEndpoints.REQUESTS.size
        dialog.findViewById<TextView>(R.id.btnDialogMore)!!.performClick()
        await { MyDigitalIdEndpoints.REQUESTS.size == sent + 1 }
        assertEquals(sent + 1, MyDigitalIdEndpoints.REQUESTS.size)
    }

    @Test
    fun theRegistrationLimitsOkClosesTheScreenWith350() {
        val mdi = requestSent()
        mdi.faceRecognitionViewModel.errorBody.value = ResponseErrorBody("EKYC0021", "This ID has reached its registration limit.")
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(mdi.isFinishing)
        assertEquals(350, shadowOf(mdi).resultCode)
    }
}
