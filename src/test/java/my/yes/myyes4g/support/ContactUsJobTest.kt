/*
 * Builds the contact screen directly with the is_from_contact_us extra. Before that, open sets the
 * fake SIM and network details and grants the phone, location and storage permissions. sendReport
 * taps the fault report page's text and then feeds a GPS fix. Each test reads what follows: the
 * send intent aimed at a registered mail app, and config.txt written to a folder under the app's
 * external Documents directory. Each test changes one input: the network switched off, two 5G
 * cells, or no mail app.
 */
package my.yes.myyes4g.support

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yescare.ContactUsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.CellIdentityNrBuilder
import org.robolectric.shadows.CellInfoNrBuilder
import org.robolectric.shadows.ShadowToast
import runner.StubbedApp

/**
 * The contact screen (nothing in the app starts it): opened from the contact-us form it shows the fault report page,
 * whose report (SIM, network and the GPS position) goes to the mail app as config.txt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ContactUsJobTest {
    private fun open(): ContactUsActivity {
        // the phone's SIM and network
        shadowOf(MyYes4G.instance.getSystemService(android.telephony.TelephonyManager::class.java)).apply {
            setSimOperatorName("YES")
            setNetworkOperatorName("YES")
            setNetworkOperator("50215")
            setSimCountryIso("my")
        }
        // Granted up front, so the tests never have to answer a permission request.
        shadowOf(MyYes4G.instance).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val intent = Intent(MyYes4G.instance, ContactUsActivity::class.java).putExtra("is_from_contact_us", true)
        val screen = Robolectric.buildActivity(ContactUsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /** Taps the fault report page's text; the GPS then reports the position. */
    private fun sendReport(screen: ContactUsActivity) {
        // The tap comes first and the fix second, followed by an idle that runs the work the fix
        // posts on the main thread.
        screen.findViewById<android.view.View>(R.id.content)!!.performClick()
        shadowOf(screen.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 3.118; longitude = 101.677 })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun faultReportGoesToTheMailApp() {
        // a mail app that takes attachments
        val mail = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.android.gm"; name = "com.example.android.gm.Compose" } }
        shadowOf(MyYes4G.instance.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("plain/text"), mail)
        val screen = open()
        // Index 1 is the fault report page, which this entry opens on.
        assertEquals(1, (screen.findViewById<ViewPager>(R.id.pager)!!).currentItem)

        sendReport(screen)
        val sent = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.example.android.gm.Compose", sent.component!!.className)
        // Only the prefix of the subject is fixed; the rest is not checked.
        assertTrue(sent.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith("Fault Reporting "))
        assertTrue(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.toString().endsWith("/config.txt"))
        // The report is read back from the folder named by the alert_title string under the
        // external Documents directory.
        val folder = java.io.File(MyYes4G.instance.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS),
            MyYes4G.instance.getString(R.string.alert_title))
        val report = java.io.File(folder, "config.txt").readText()
        // The fix from sendReport, 3.118 and 101.677, appears in the location line. The report
        // text is the failure message.
        assertTrue(report, report.contains("Mobile Location : Latitude : 3.118 Longitude : 101.677"))
    }

    @Test
    fun withoutANetworkTheReportStillGoesWithItsFile() {
        val mail = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.android.gm"; name = "com.example.android.gm.Compose" } }
        shadowOf(MyYes4G.instance.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("plain/text"), mail)
        val screen = open()
        // Switched off after the screen opens and before the report is built, so the report
        // records false but the mail still gets the file.
        StubbedApp.network(false)

        sendReport(screen)
        val sent = shadowOf(screen).nextStartedActivity
        assertTrue(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.toString().endsWith("/config.txt"))
        val folder = java.io.File(MyYes4G.instance.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS),
            MyYes4G.instance.getString(R.string.alert_title))
        val report = java.io.File(folder, "config.txt").readText()
        assertTrue(report, report.contains("Network status : false"))
    }

    @Test
    fun everyFiveGCellIsInTheReport() {
        val mail = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.android.gm"; name = "com.example.android.gm.Compose" } }
        shadowOf(MyYes4G.instance.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("plain/text"), mail)
        // two 5G cells heard beside no LTE cell
        shadowOf(MyYes4G.instance.getSystemService(android.telephony.TelephonyManager::class.java)).setAllCellInfo(listOf(101, 202).map {
            CellInfoNrBuilder.newBuilder().setCellIdentity(CellIdentityNrBuilder.newBuilder().setPci(it).build()).build()
        })
        val screen = open()

        sendReport(screen)
        val folder = java.io.File(MyYes4G.instance.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS),
            MyYes4G.instance.getString(R.string.alert_title))
        val report = java.io.File(folder, "config.txt").readText()
        assertTrue(report, report.contains("\"LTE_PCI\":\"101\"") && report.contains("\"LTE_PCI\":\"202\""))
    }

    @Test
    fun withoutAMailAppTheReportIsNotSent() {
        // No resolve info is registered here, so no activity matches the send intent.
        val screen = open()
        sendReport(screen)
        // Nothing is started, and the latest toast carries the no_email_app string.
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        assertEquals(screen.getString(R.string.no_email_app), ShadowToast.getTextOfLatestToast())
    }
}
