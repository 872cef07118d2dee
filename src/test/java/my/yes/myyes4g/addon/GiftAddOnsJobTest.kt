/*
 * Tests the gift-away flow against the stub server. The sender signs in, types a receiver's number
 * and looks it up, and the screen shows the name and which gift types and actions are offered. For
 * a sent gift, each activity is built from the intent its predecessor started. The add-on row is
 * found by its text and its first clickable view is tapped. The gateway page is then fetched with
 * OkHttp and its Pay link followed, as a browser would. Resuming the payment screen finishes it
 * with RESULT_OK, and the stub accounts show who holds the add-on and what each was charged.
 */
package my.yes.myyes4g.addon

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import my.yes.myyes4g.GiftAwayActivity
import my.yes.myyes4g.GiftAwayAddOnsActivity
import my.yes.myyes4g.GiftAwayPaymentTypeSelectionActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import runner.find
import runner.waitFor
import stubserver.Accounts
import unnamed.SessionManager

/** A gift add-on sent from GiftAwayActivity to another number, paid on the payment page, is the receiver's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class GiftAddOnsJobTest {
    @After
    fun forgetLines() {
        // Lines left in the session singleton would carry over to the next test, so they are
        // cleared here.
        SessionManager.getInstance().accounts.clear()
    }

    /**
     * A depth-first search for the first view with a click listener, the view itself before its
     * children; it returns null if none has one.
     */
    private fun clickable(view: View): View? {
        if (view.hasOnClickListeners()) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) clickable(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Signed in as 0189990000, the gift screen looks up the receiver typed in. */
    private fun lookUp(receiver: String): GiftAwayActivity {
        val login = StubbedApp.signIn("0189990000", "Secret123")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId("0189990000", false)
        val screen = Robolectric.buildActivity(GiftAwayActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.activityEnterNumberEtNumber)!!.setText(receiver)
        screen.findViewById<View>(R.id.giftAwayLookup)!!.performClick()
        // The lookup is answered by the server, so the test waits for the receiver's name to
        // become visible.
        waitFor { screen.findViewById<View>(R.id.giftAwayReceiverName)!!.visibility == View.VISIBLE }
        return screen
    }

    /**
     * Polls until the activity has started another one for result, then returns that intent.
     */
    private fun next(activity: Activity): Intent {
        var intent: Intent? = null
        waitFor { intent = shadowOf(activity).nextStartedActivityForResult?.intent; intent != null }
        return intent!!
    }

    @Test
    fun anAddOnGiftedToAnotherNumberIsTheReceivers() {
        val gift = lookUp("0181112222")
        assertEquals("Aina Rahman", gift.findViewById<TextView>(R.id.giftAwayReceiverName)!!.text.toString())
        // The gift type must be chosen before proceed does anything, as the postpaid test shows.
        gift.findViewById<View>(R.id.giftAwayAddOnsType)!!.performClick()
        gift.findViewById<View>(R.id.giftAwayProceed)!!.performClick()
        val addOns = Robolectric.buildActivity(GiftAwayAddOnsActivity::class.java, next(gift)).setup().get()
        waitFor { find(addOns.window.decorView, "Data 15GB") != null }
        var row = find(addOns.window.decorView, "Data 15GB")!!
        // Climbs from the matched text to the RecyclerView's direct child, the whole row, since
        // its click listener may sit on another view within it.
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        clickable(row)!!.performClick()
        val controller = Robolectric.buildActivity(GiftAwayPaymentTypeSelectionActivity::class.java, next(addOns)).setup()
        val payment = controller.get()
        // 15.00 is the chosen add-on's price, matching the 15.00 in the popup tests' message.
        assertEquals("15.00", payment.findViewById<TextView>(R.id.giftPayTotal)!!.text.toString())
        payment.findViewById<View>(R.id.giftPayM2u)!!.performClick()
        payment.lastClickTime = SystemClock.elapsedRealtime() - 1000
        payment.findViewById<View>(R.id.giftPayNext)!!.performClick()
        var page: Intent? = null
        // This screen opens the page with a plain startActivity, not for result, so the wait reads
        // nextStartedActivity.
        waitFor { page = shadowOf(payment).nextStartedActivity; page != null }
        assertEquals(Intent.ACTION_VIEW, page!!.action)
        val http = OkHttpClient()
        // as a browser sends it: characters a URL may not hold are percent-encoded
        val url = page!!.dataString!!.map { if ("{}\"|\\^` <>".indexOf(it) >= 0) "%%%02X".format(it.code) else "$it" }.joinToString("")
        val html = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        // The Pay link's href is taken from the page's HTML and resolved against the page URL, so
        // a relative link works too.
        val pay = Regex("<a href=\"([^\"]*)\">Pay</a>").find(html)!!.groupValues[1]
        http.newCall(Request.Builder().url(url.toHttpUrl().resolve(pay)!!).build()).execute().close()
        controller.pause().resume()
        waitFor { payment.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(payment).resultCode)
        // the receiver holds the add-on; the sender's line does not, and its credit is untouched
        assertTrue(Accounts.find("0181112222").line("0181112222").addOns.any { it.name == "DATA_15GB" })
        val sender = Accounts.find("0189990000").lines[0]
        assertTrue(sender.addOns.none { it.name == "DATA_15GB" })
        // The gift was paid on the gateway page, not with credit, so the sender's balance stays at
        // 5.50.
        assertEquals(5.50, sender.balance, 0.001)
    }

    @Test
    fun aGiftToOnesOwnNumberIsRefusedWithTheNameAndNoGiftType() {
        // Looking up one's own number still shows the name, but the gift type and proceed are
        // hidden.
        val gift = lookUp("0189990000")
        assertEquals("Lim Wei", gift.findViewById<TextView>(R.id.giftAwayReceiverName)!!.text.toString())
        assertEquals("You cannot gift to your own number.", gift.findViewById<TextView>(R.id.giftAwayNumberError)!!.text.toString())
        assertEquals(View.GONE, gift.findViewById<View>(R.id.giftAwayAddOnsType)!!.visibility)
        assertEquals(View.GONE, gift.findViewById<View>(R.id.giftAwayProceed)!!.visibility)
    }

    @Test
    fun aPostpaidReceiverIsOfferedAddOnsOnlyAndProceedWaitsForAType() {
        val gift = lookUp("0187654321")
        assertEquals(View.VISIBLE, gift.findViewById<View>(R.id.giftAwayAddOnsType)!!.visibility)
        assertEquals(View.GONE, gift.findViewById<View>(R.id.giftAwayReloadType)!!.visibility)
        // No gift type has been picked, so proceed must start nothing.
        gift.findViewById<View>(R.id.giftAwayProceed)!!.performClick()
        assertEquals(null, shadowOf(gift).nextStartedActivityForResult)
    }
}
