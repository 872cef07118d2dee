/*
 * Opens HistoryActivity for the selected line against the stub server and checks both the purchase
 * list and the error path. Sign-in and selectYesId set up the session before the activity starts,
 * and HistoryEndpoints.record adds a purchase to the line on the server side. The screen fetches
 * in the background, so open polls the main looper until a condition given by the caller holds.
 * The list test reads row texts in screen order to check newest first, then clicks the first
 * purchase action. The error test waits for a dialog and checks the empty layout behind it.
 */
package my.yes.myyes4g.rest

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.HistoryActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import stubserver.Accounts
import stubserver.HistoryEndpoints
import unnamed.SessionManager

/**
 * The other version's purchase history (flat HistoryActivity, started by nothing): it lists the selected line's
 * purchases as the stub server keeps them, newest first, and a row's Repeat opens that reload again; a line not of
 * the account shows the server's message and the empty view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class HistoryActivityJobTest {
    /**
     * Polls up to 100 rounds, each moving the main looper on by 50 ms and then sleeping 50 ms of
     * real time for background work, so about ten seconds at most. It returns the screen whether
     * or not the condition was met and leaves the failure to the asserts.
     */
    private fun open(shown: (HistoryActivity) -> Boolean): HistoryActivity {
        val intent = Intent(MyYes4G.instance, HistoryActivity::class.java)
        val screen = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (shown(screen)) break
            Thread.sleep(50)
        }
        return screen
    }

    @Test
    fun listShowsTheLinesPurchasesNewestFirst() {
        StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        SessionManager.getInstance().selectYesId("0181112222", false)
        // Adds a reload to what the server already holds for this line; the count below expects
        // three rows in all.
        HistoryEndpoints.record(Accounts.find("0181112222").line("0181112222"), HistoryEndpoints.RECHARGE, "Reload RM30", 30.0)
        val screen = open { it.findViewById<RecyclerView>(R.id.rvHistory)!!.childCount > 0 }
        val texts = AppRunner.screenTexts(screen.window.decorView)
        // The list texts are passed as each assert's message, so a failure prints what was
        // actually on screen.
        assertEquals(texts.toString(), 3, screen.findViewById<RecyclerView>(R.id.rvHistory)!!.adapter!!.itemCount)
        // screenTexts lists views in screen order, so the newly recorded reload coming before an
        // older package shows the newest-first order.
        assertTrue(texts.toString(), texts.indexOf("tvPackageName: Reload RM30") < texts.indexOf("tvPackageName: Social Pass 5GB"))
        assertTrue(texts.toString(), texts.contains("tvAmount: RM5.00"))
        assertTrue(texts.toString(), texts.contains("tvDate: 10 Dec '26, 10:00"))
        assertTrue(texts.toString(), texts.contains("tvPackageName: Reload RM10"))
        // the newest row's Repeat opens its reload again
        screen.findViewById<View>(R.id.layoutPurchaseAction)!!.performClick()
        // The click above hits the first layoutPurchaseAction found, which belongs to the top row,
        // so the started intent must name that row's package.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals("my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity", next.component!!.className)
        assertEquals("Reload RM30", next.getStringExtra("repeat_package_name"))
    }

    @Test
    fun lineNotOfTheAccount_showsServerMessageAndEmptyView() {
        // Signs in on one account and selects a number the server does not tie to it, so the
        // history request answers with an error message.
        StubbedApp.signIn("0189990000", "Secret123")
        SessionManager.getInstance().selectYesId("0187654321", false)
        // The list stays empty on this path, so the wait ends on a showing dialog instead.
        val screen = open { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The empty view and the server's message both appear on this failure.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layoutEmpty)!!.visibility)
        assertEquals("This number does not belong to your account.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
