/*
 * Drives the pay-for-others screen under Robolectric against the stub app's server. Each test
 * signs in, saves the sign-in's message key, picks an ID type in the drop-down, types an ID and
 * taps verify. A found receiver reaches the details panel, whose option list depends on the line
 * type; an ID that matches no account gets an error dialog instead. The helpers space taps past
 * the screen's one-second guard and lay out recycler views so their rows can be read and clicked.
 */
package my.yes.myyes4g.payment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.activity.payforothers.QuickPayActivity
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import runner.waitFor

/** Pay for others, the receiver checked by YES ID or by ID document, his options offered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PayForOthersJobTest {
    /**
     * Every test starts here: signed in, key stored, and the screen built through setup(), so it
     * has gone through create, start and resume.
     */
    private fun open(): QuickPayActivity {
        val login = StubbedApp.signIn("0189990000", "Secret123")
        // the receivers' numbers come encrypted with the sign-in's message key, which the app keeps
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        return Robolectric.buildActivity(QuickPayActivity::class.java).setup().get()
    }

    /** A tap a second after the last one (the screen ignores quicker taps). */
    private fun tap(view: View) {
        // Advances the main looper's clock by 1100 ms, past the one-second guard, so this click is
        // not dropped as a repeat of the previous tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        view.performClick()
    }

    /** Picks the receiver's ID type from the drop-down, as the user would. */
    private fun pickType(screen: QuickPayActivity, typeId: Int) {
        tap(screen.requireViewById<View>(R.id.qpSelectType))
        // The type list opens as a popup window, so the option is clicked inside the latest popup
        // the shadow application recorded; idle then runs the work that the choice posted.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.requireViewById<View>(typeId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun laidOut(rv: RecyclerView): RecyclerView {
        // Measures at exactly 1000 px wide and at most 2000 px tall, then lays out, so the
        // recycler view binds its visible rows as children; the childCount and getChildAt calls
        // below rely on this.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1000, 2000)
        return rv
    }

    /**
     * Reads the option row titles in display order; a postpaid receiver, for example, gives Pay
     * Bill then Add-ons.
     */
    private fun options(screen: QuickPayActivity): List<String> {
        val rv = laidOut(screen.requireViewById(R.id.qpOptions))
        return (0 until rv.childCount).map { rv.getChildAt(it).requireViewById<TextView>(R.id.qpOptionTitle).text.toString() }
    }

    @Test
    fun aReceiverFoundByIdDocumentIsOfferedHisBill() {
        val screen = open()
        pickType(screen, R.id.qpTypeMykad)
        screen.requireViewById<TextView>(R.id.qpInput).text = "900101145678"
        tap(screen.requireViewById<View>(R.id.qpVerify))
        // Polls until the latest dialog holds the receivers list, because verification answers
        // asynchronously.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.qpReceivers) != null }
        // the receiver's two lines, their numbers masked; the postpaid one is picked
        val rv = laidOut(ShadowDialog.getLatestDialog().requireViewById(R.id.qpReceivers))
        assertEquals(2, rv.childCount)
        assertEquals("018****321", rv.getChildAt(0).requireViewById<TextView>(R.id.qpReceiverRowNumber).text.toString())
        // Picking the first row chooses that line; idle lets the screen fill in the receiver's
        // name and options before they are read.
        rv.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Aina Rahman", screen.requireViewById<TextView>(R.id.qpReceiverName).text.toString())
        assertEquals(listOf("Pay Bill", "Add-ons"), options(screen))
        val rows = laidOut(screen.requireViewById(R.id.qpOptions))
        // The first option, Pay Bill, is selected before Continue, so the bill screen is the one
        // that gets started.
        rows.getChildAt(0).performClick()
        screen.requireViewById<View>(R.id.qpContinue).performClick()
        // Robolectric records a started activity rather than launching it, so its intent is read
        // back and checked here.
        val next = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(my.yes.myyes4g.activity.payforothers.QuickPayBillActivity::class.java.name, next.component!!.className)
        @Suppress("DEPRECATION")
        val receiver = next.getParcelableExtra<ResponseVerifyYesIdOfReceiver>("receiver_account_details")!!
        // The parcel carries the full number, although the list row showed it masked.
        assertEquals("0187654321", receiver.msisdn)
    }

    @Test
    fun aPrepaidReceiverByNumberGetsTheReloadOptions() {
        val screen = open()
        pickType(screen, R.id.qpTypeYesId)
        screen.requireViewById<TextView>(R.id.qpInput).text = "0181112222"
        tap(screen.requireViewById<View>(R.id.qpVerify))
        // This test waits on the details panel rather than a dialog; the panel becoming visible
        // marks the answer.
        waitFor { screen.requireViewById<View>(R.id.qpReceiverDetails).visibility == View.VISIBLE }
        assertEquals(listOf("Reload Card", "Reload Online", "Add-ons"), options(screen))
    }

    @Test
    fun aWrongSecurityIdIsRefused() {
        val screen = open()
        pickType(screen, R.id.qpTypeMykad)
        screen.requireViewById<TextView>(R.id.qpInput).text = "900101149999"
        tap(screen.requireViewById<View>(R.id.qpVerify))
        // The refusal comes as an AlertDialog, so the wait lasts until it is actually showing.
        waitFor { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        val texts = runner.AppRunner.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The server's message is looked for among the texts gathered from the dialog's window.
        assertEquals(true, texts.contains("message: No YES account was found for this ID."))
        // The details panel stays hidden, so no payment option can be picked for a refused ID.
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.qpReceiverDetails).visibility)
    }
}
