package my.yes.myyes4g.activity.esim

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenrovan.esimmanagersdk.ESimManagerSDK
import esimtest.EuiccDevice
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.EsimEndpoints
import runner.StubbedApp
import unnamed.SessionManager

/** The dashboard's eSIM entry installs the customer's released profile through the SDK. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = StubbedApp::class, shadows = [EuiccDevice::class])
class EsimInstallationProgressActivityTest {
    private lateinit var app: MyYes4G

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as MyYes4G
        ESimManagerSDK.initialize(app, 6, "/volQvo0GzqWd4L9veelEQq0Tp06WrcjAFKLh5rhTdzf+uSirtIOjLMjVWhc4ty5")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
    }

    /** Opens the screen as the dashboard's eSIM entry does (no extras) for the stored serial number. */
    private fun open(serialNumber: String): EsimInstallationProgressActivity {
        PrefUtils.saveString(app, "esim_serial_number", serialNumber)
        return Robolectric.buildActivity(EsimInstallationProgressActivity::class.java, Intent(app, EsimInstallationProgressActivity::class.java)).setup().get()
    }

    /** Runs the main looper while the SDK works on its own threads, until the screen shows [done]. */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("the screen never got there; the server saw ${StubbedApp.server.log}")
    }

    @Test
    fun installsTheReleasedProfile() {
        val profile = EsimEndpoints.addProfile("89601900000000000011", "RELEASED")
        val activity = open(profile.iccid)

        waitFor { activity.binding.messageText.text.toString() == activity.getString(R.string.esim_download_success_title) }
        assertTrue(StubbedApp.server.log.contains("POST ${EsimEndpoints.BASE}auth"))
        assertEquals(listOf(profile.activationCode.removePrefix("LPA:")), EuiccDevice.DOWNLOADS)
        assertEquals(profile.iccid, EuiccDevice.PROFILES.values.single())
        assertEquals("INSTALLED", profile.status)
        assertTrue(activity.binding.confirmButton.isEnabled)
    }

    /**
     * The server refuses a profile that was never released: the screen falls back to the manual install,
     * which sends the install steps to the customer's email.
     */
    @Test
    fun profileNotReleased_showsTheManualInstall() {
        // A logged-in customer on the line 0181234567, as the login leaves it.
        PrefUtils.saveString(app, "yesid", "0181234567")
        PrefUtils.saveString(app, "session_id", "session-1")
        SessionManager.getInstance().selectYesId("0181234567", false)
        EsimEndpoints.addProfile("89601900000000000022", "AVAILABLE")
        val activity = open("89601900000000000022")

        waitFor { activity.binding.successContainer.visibility == View.VISIBLE }
        assertTrue(StubbedApp.server.log.contains("PATCH ${EsimEndpoints.BASE}activation-code/released"))
        assertEquals(activity.getString(R.string.install_esim), activity.binding.titleText.text.toString())
        assertTrue(EuiccDevice.PROFILES.isEmpty())

        activity.binding.emailInput.setText("ali@example.com")
        activity.binding.actionButton.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvMsg)?.text?.contains("ali@example.com") == true }
        assertEquals(listOf("ali@example.com"), EsimEndpoints.SENT_EMAILS["0181234567"])
    }
}
