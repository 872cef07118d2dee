/*
 * Checks the two barcode scan screens: the one opened from SIM activation, and the one opened from
 * the SIM status screen on a device with either an autofocus camera or any camera. No camera runs,
 * so each test hands a serial straight to the screen's scan listener. The serial then goes through
 * the same verifySim check and number step as a typed one, or, on the status side, through the
 * lookup of the SIM's account. The local await, next and clickText helpers advance the looper's
 * clock, so that delayed posts run as well as pending ones.
 */
package my.yes.myyes4g.simactivation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.kyn.KynActivity
import my.yes.myyes4g.activity.kyn.KynScanBarCodeActivity
import my.yes.myyes4g.activity.kyn.KynSuccessFailedActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.activity.simactivation.ScanBarCodeActivity
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ytlservice.getyesaccountdetails.ResponseGetYesAccountDetailsBySimNumber
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import unnamed.BarCodeScanListener
import stubserver.SimActivationEndpoints

/**
 * The SIM barcode scan screens: the camera screen opens from the SIM status and the
 * SIM activation, and the serial that its frame reader reads goes to the same checks as a typed one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class SimScanJobTest {
    /**
     * Reset after each test, so a test's SIM checks and reservations do not carry into the next
     * test.
     */
    @After
    fun back() = SimActivationEndpoints.reset()

    /**
     * Polls every 20 ms for up to 10 seconds and advances the main looper's clock by 50 ms on each
     * pass, which also runs callbacks that were posted with a delay.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * Returns null if no activity is started within the 10 seconds; callers that need a screen use
     * !! on the result.
     */
    private fun next(from: Activity): Intent? {
        var intent: Intent? = null
        await { intent = shadowOf(from).nextStartedActivity; intent != null }
        return intent
    }

    /**
     * Idles for one second first, so the screen's layout and posted work are done before its views
     * are searched; check throws IllegalStateException naming the label if no view with it is
     * found.
     */
    private fun clickText(activity: Activity, label: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        check(AppRunner.clickText(activity.window.decorView, label)) { "no $label" }
    }

    /** SIM activation: Scan SIM barcode opens the camera screen, which binds and reads frames. */
    private fun scanScreen(): ScanBarCodeActivity {
        val activation = Robolectric.buildActivity(SimActivationActivity::class.java).setup().get()
        clickText(activation, "ACTIVATE NOW")
        val scanSim = Robolectric.buildActivity(ScanSimActivity::class.java, next(activation)).setup().get()
        clickText(scanSim, "Scan SIM barcode")
        val intent = next(scanSim)!!
        assertEquals(ScanBarCodeActivity::class.java.name, intent.component!!.className)
        // After setup, a further second of idling lets the screen finish its own start-up posts
        // before a test hands it a serial.
        return Robolectric.buildActivity(ScanBarCodeActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
    }

    @Test
    fun scannedSerialIsCheckedAndItsNumberStepOpens() {
        val scan = scanScreen()
        assertEquals("Scan barcode", scan.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // The callback is called directly in place of a camera frame read.
        scan.callback.onScanned("8960120000000000045")
        val numbers = next(scan)!!
        assertEquals(NumberSelectionActivity::class.java.name, numbers.component!!.className)
        assertEquals("8960120000000000045",
            numbers.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!.simSerialNumber)
        assertTrue(StubbedApp.server.log.contains("POST /yos/mobile/ws/v1/json/verifySim"))
        // the activation done further on comes back through the scan screen to the one under it
        shadowOf(scan).receiveResult(numbers, Activity.RESULT_OK, null)
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
    }

    @Test
    fun refusedSerialShowsTheServersMessageAndScanningResumesAfterOk() {
        val scan = scanScreen()
        scan.callback.onScanned("8960129999999999999")
        // Uses as? so that a non-AlertDialog, such as a progress dialog, keeps the wait going
        // instead of throwing.
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("We could not find a SIM card with serial number 8960129999999999999. Please check the number and try again.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertNull(shadowOf(scan).nextStartedActivity)
        // reads while the dialog is up are dropped
        assertFalse(scan.active)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(scan.active)
        assertFalse(scan.dialogShown)
    }

    @Test
    fun simStatusScanShowsTheScannedSimsNumber() {
        // An autofocus camera feature is enough to reach the scan screen;
        // simStatusScanOpensOnACameraWithoutAutofocus checks that the plain camera feature is too.
        val intent = scanOn(PackageManager.FEATURE_CAMERA_AUTOFOCUS)!!
        assertEquals(KynScanBarCodeActivity::class.java.name, intent.component!!.className)
        val scan = Robolectric.buildActivity(KynScanBarCodeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The frames' reader (ActivityCallback's kind 14) hands a read serial on as BarCodeScanListener does.
        BarCodeScanListener(scan).onScanned("8960120000000000011")
        val status = next(scan)!!
        assertEquals(KynSuccessFailedActivity::class.java.name, status.component!!.className)
        // 8960120000000000011 is the serial that the stub server maps to the account whose msisdn
        // is 0181234567.
        assertEquals("0181234567",
            status.getParcelableExtra<ResponseGetYesAccountDetailsBySimNumber>("yes_account_data")!!.msisdn)
    }

    @Test
    fun simStatusScanOpensOnACameraWithoutAutofocus() {
        assertEquals(KynScanBarCodeActivity::class.java.name, scanOn(PackageManager.FEATURE_CAMERA_ANY)?.component?.className)
    }

    /** Taps the SIM status screen's scan on a device with that camera feature; what it starts. */
    private fun scanOn(feature: String): Intent? {
        // The camera feature and the CAMERA permission are both set up before the status screen is
        // built, so the scan tap starts the scan screen.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(feature, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val kyn = Robolectric.buildActivity(KynActivity::class.java).setup().get()
        // Two seconds of idling lets the status screen finish starting before its scan layout is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        kyn.findViewById<View>(R.id.layoutScan)!!.performClick()
        return next(kyn)
    }
}
