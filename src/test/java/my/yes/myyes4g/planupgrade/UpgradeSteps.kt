/*
 * Drives the app's plan upgrade screens under Robolectric for tests, advancing the main looper
 * rather than blocking it. settle mixes short real sleeps, which let work off the main thread go
 * on, with jumps of the looper's clock, and until repeats it until a condition holds or 30 s pass.
 * Screens are read back from the record of started activities and built from that intent. The
 * steps follow the flow's order: sign-in, the deep link and type popup, a plan or device list,
 * then the address.
 */
package my.yes.myyes4g.planupgrade

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner

/** The steps that the plan upgrade tests share. */
internal fun settle(millis: Long) {
    // Each pass sleeps 20 ms and moves the looper 50 ms on: settle(200) makes at most ten passes,
    // up to 500 ms of looper time, and zero makes none.
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

internal fun until(done: () -> Boolean) {
    // done is checked before each settle; after 30 s this returns without failing, which leaves
    // the caller's assertion or !! to fail.
    val end = System.currentTimeMillis() + 30000
    while (!done() && System.currentTimeMillis() < end) settle(50)
}

/** The screen of this type that the activity started (the dashboard may also restart itself meanwhile). */
internal fun started(activity: Activity, type: Class<*>): Intent {
    var started: Intent? = null
    // Each read pops one recorded start, so starts of other screens are consumed and skipped.
    until { started = shadowOf(activity).nextStartedActivity; started?.component?.className == type.name }
    assertEquals(type.name, started?.component?.className)
    return started!!
}

internal fun <T : Activity> open(activity: Activity, type: Class<T>): T =
    Robolectric.buildActivity(type, started(activity, type)).setup().visible().get()

internal fun texts(activity: Activity) = AppRunner.screenTexts(activity.window.decorView)

internal fun dialogTexts() = AppRunner.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView)

internal fun choose(spinner: Spinner, label: String) {
    val adapter = spinner.adapter
    // first throws if no row's rendered text is the label; the settle lets selection listeners
    // run.
    spinner.setSelection((0 until adapter.count).first { AppRunner.rowText(adapter.getView(it, null, spinner)) == label })
    settle(200)
}

internal fun login(msisdn: String, password: String) {
    val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
    login.findViewById<TextView>(R.id.etLoginId)!!.text = msisdn
    login.findViewById<TextView>(R.id.etPassword)!!.text = password
    settle(500)
    login.findViewById<View>(R.id.layoutLogin)!!.performClick()
    // The wait ends on any start from the login screen and pops that start.
    until { shadowOf(login).nextStartedActivity?.component != null }
}

/** Signs in as [msisdn], follows the dashboard's plan upgrade link and picks [type] in its popup; gives the dashboard. */
@Suppress("UNCHECKED_CAST")
internal fun upgradeType(msisdn: String, password: String, type: String): Activity {
    login(msisdn, password)
    val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carrier.example/nativescreen?screen_name=postpaidPlanUpgrade"))
        .setPackage(MyYes4G.instance.packageName)
    // The link's handler class is looked up from the package manager and built with the link as
    // its intent.
    val parse = Robolectric.buildActivity(Class.forName(link.resolveActivity(MyYes4G.instance.packageManager).className) as Class<Activity>,
        link).setup().get()
    var dashboardIntent: Intent? = null
    until { dashboardIntent = shadowOf(parse).nextStartedActivity; dashboardIntent?.component != null }
    val dashboard = Robolectric.buildActivity(Class.forName(dashboardIntent!!.component!!.className) as Class<Activity>, dashboardIntent)
        .setup().visible().get()
    until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvLineMsisdn: $msisdn") }
    settle(1000)
    // The latest dialog need not be the popup, so the last showing one that holds card_plan_only
    // is taken.
    val popup = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.card_plan_only) != null }
    assertTrue(AppRunner.clickText(popup.window!!.decorView, type))
    return dashboard
}

/** On the plan list: [plan], its sheet's terms ticked and confirmed. */
internal fun pickPlan(plans: Activity, plan: String) {
    until { texts(plans).contains("tvLineMsisdn: $plan") }
    assertTrue(AppRunner.clickText(plans.window.decorView, plan))
    settle(200)
    val sheet = ShadowDialog.getLatestDialog().window!!.decorView
    sheet.findViewById<View>(R.id.checkBox2)!!.performClick()
    sheet.findViewById<View>(R.id.button)!!.performClick()
}

/** On the device list: [device], its contract of [months] with [plan], confirmed in its sheet; then Continue. */
internal fun pickDevicePlan(devices: Activity, device: String = "Borealis Note 7", months: Int = 24, plan: String = "YES Postpaid 98") {
    val root = devices.window.decorView
    until { AppRunner.screenTexts(root).contains("plDeviceName: $device") }
    settle(1000)
    assertTrue(AppRunner.clickText(root, device))
    // Each stage waits for its own text before clicking: the device sheet, the contract row, the
    // plan row, the contract dialog, then a per-month line before Continue.
    until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvDeviceName: $device") }
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnUpgrade)!!.performClick()
    until { AppRunner.screenTexts(root).contains("tvLineMsisdn: Device + plan, $months months") }
    assertTrue(AppRunner.clickText(root, "Device + plan, $months months"))
    until { AppRunner.screenTexts(root).contains("tvLineMsisdn: $plan") }
    assertTrue(AppRunner.clickText(root, plan))
    until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvConversionContract: $months months") }
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_coach_next)!!.performClick()
    until { AppRunner.screenTexts(root).any { it.startsWith("perMonthView:") } }
    devices.findViewById<View>(R.id.continueButton)!!.performClick()
}

/** On the delivery address: 8 Jalan SS 15/4, Subang Jaya, Selangor 47500, sent. */
internal fun sendAddress(address: Activity) {
    val state = address.findViewById<Spinner>(R.id.spinnerDeliveryState)!!
    // The list is awaited until it has more than one entry, since choose throws on a label not yet
    // loaded; the state goes before the city so that its pick has settled first.
    until { state.adapter != null && state.adapter.count > 1 }
    address.findViewById<TextView>(R.id.etDeliveryAddress)!!.text = "8 Jalan SS 15/4"
    choose(state, "Selangor")
    choose(address.findViewById(R.id.spinnerDeliveryCity)!!, "Subang Jaya")
    address.findViewById<TextView>(R.id.etDeliveryPostcode)!!.text = "47500"
    address.findViewById<TextView>(R.id.etForwardNumber)!!.text = "0123456789"
    address.findViewById<View>(R.id.layoutDeliverySubmit)!!.performClick()
}
