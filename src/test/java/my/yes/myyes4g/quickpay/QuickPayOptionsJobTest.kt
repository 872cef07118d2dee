/*
 * Opens the options screen directly with a receiver built in the test, whose ID number and line
 * travel in the extras. Each test then checks what the screen offers and starts for the line's
 * type and status. pick clicks an option's label, lets the main thread settle, then submits, and
 * the tests read the started intent or the dialogs shown.
 */
package my.yes.myyes4g.quickpay

import android.content.Intent
import android.os.Looper
import my.yes.myyes4g.QuickPayOptionsActivity
import my.yes.myyes4g.activity.payforothers.QuickPayReloadPlanVerticalActivity
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import runner.find

/**
 * The pay-for-others options screen (nothing starts it; the pay-for-others screen lists the same options): a checked
 * receiver's options by his line's type, the picked one opened with him; an inactive postpaid line gets no add-ons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class QuickPayOptionsJobTest {
    private fun open(type: String, status: String): QuickPayOptionsActivity {
        // Only type, status and line are set; the tests vary type and status to change which
        // options appear.
        val receiver = ResponseVerifyYesIdOfReceiver().apply {
            accountType = type
            accountStatus = status
            msisdn = "0181112222"
        }
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), QuickPayOptionsActivity::class.java)
            .putExtra("receiver_yes_id_number", "900101145678")
            .putExtra("receiver_account_details", receiver)
        // setup runs the screen up to resumed so that the option list is drawn.
        return Robolectric.buildActivity(QuickPayOptionsActivity::class.java, intent).setup().get()
    }

    private fun pick(screen: QuickPayOptionsActivity, label: String) {
        // clickText reports whether it found and clicked the label, so a missing option fails the
        // test here.
        assertTrue(AppRunner.clickText(screen.window.decorView, label))
        // Runs the click's queued work so the selection is in place before submit.
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<android.view.View>(my.yes.myyes4g.R.id.qpoSubmitButton)!!.performClick()
    }

    @Test
    fun aPrepaidReceiversReloadOptionOpensHisReloadPlans() {
        val screen = open("PREPAID", "ACTIVE")
        // The receiver's ID number is shown on the screen.
        assertTrue(find(screen.window.decorView, "900101145678") != null)
        pick(screen, "Reload Online")
        val next = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(QuickPayReloadPlanVerticalActivity::class.java.name, next.component!!.className)
        // The receiver travels on to the plans screen unchanged.
        assertEquals("0181112222", next.getParcelableExtra<ResponseVerifyYesIdOfReceiver>("receiver_account_details")!!.msisdn)
    }

    @Test
    fun anInactivePostpaidReceiverIsToldAndNoAddOnsOpen() {
        val screen = open("POSTPAID", "SUSPENDED")
        // A postpaid line gets no Reload Online option at all.
        assertNull(find(screen.window.decorView, "Reload Online"))
        pick(screen, "Add-ons")
        // Nothing is started for a result, a dialog is shown and the screen stays open.
        assertNull(shadowOf(screen).nextStartedActivityForResult)
        assertTrue(ShadowDialog.getShownDialogs().isNotEmpty())
        assertFalse(screen.isFinishing)
    }
}
