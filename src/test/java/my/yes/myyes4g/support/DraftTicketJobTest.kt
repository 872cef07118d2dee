/*
 * Seeds one YesCareTicketCache row in the Sugar ORM database, then opens the support hub and taps
 * Drafts and the draft's sub-issue text. It builds the details screen from the started intent and
 * checks that the issue spinner, the sub-issue spinner and the text were restored from the row. It
 * then submits, reads the case number from the offline result layout, finds that ticket on the
 * stub server, and expects the draft table to be empty. The after hook clears accounts and
 * categories, which are shared statics.
 */
package my.yes.myyes4g.support

import android.app.Activity
import android.os.Looper
import java.time.Duration
import my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity
import my.yes.myyes4g.activity.yescare.custom
import my.yes.myyes4g.model.YesCareTicketCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import stubserver.TicketEndpoints
import unnamed.AppConfig
import unnamed.SessionManager

/**
 * A draft enquiry (one kept on the device while offline): the support hub's drafts list opens it with its issue and
 * text, and sending it creates the ticket and takes it off the drafts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class DraftTicketJobTest {
    @After
    fun forget() {
        SessionManager.getInstance().accounts.clear()
        AppConfig.categories.clear()
    }

    /**
     * Polls every 100 ms through the shared runner helper.
     */
    private fun waitFor(done: () -> Boolean) = runner.waitFor(step = Duration.ofMillis(100), done = done)

    private fun tap(view: android.view.View) {
        // A simulated second runs queued delayed work before the click, and the idle after runs
        // what the click posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Counts the rows in the local draft table. A successful send removes the row, so 0 is
     * expected afterwards.
     */
    private fun drafts() = com.orm.SugarRecord.count<YesCareTicketCache>(YesCareTicketCache::class.java)

    @Test
    fun draftIsOpenedFromTheDraftsAndSent() {
        // what the contact-us form keeps on the device when it is sent offline
        YesCareTicketCache().apply {
            ticketId = "1700000000000"; yesID = "0189990000"; msisdn = "0189990000"
            mainCategoryValue = "Device"; subCategoryValue = "eSIM Not Working"
            plainMessage = "My eSIM shows no service"; latitude = "3.118"; longitude = "101.677"
        }.save()

        val hub = yesCareHub()
        // Waits for the hub to load its categories before moving to Drafts.
        waitFor { AppConfig.categories.isNotEmpty() }
        assertTrue(AppRunner.clickText(hub.window.decorView, "Drafts"))
        // clickText is retried inside the wait because the drafts list fills asynchronously. It
        // returns true once the text was found and clicked.
        waitFor { AppRunner.clickText(hub.window.decorView, "eSIM Not Working") }

        val started = shadowOf(hub).nextStartedActivity
        assertEquals(DraftTicketDetailsActivity::class.java.name, started.component!!.className)
        val draft = Robolectric.buildActivity(DraftTicketDetailsActivity::class.java, started).setup().get()
        // The sub-issue spinner stays at position 0 until the draft's sub-issue has been selected.
        waitFor { draft.binding.custom.spSubIssue.selectedItemPosition > 0 }
        assertEquals("My eSIM shows no service", draft.binding.custom.etDescription.text.toString())
        // The selected positions index issueCategoryList and categoryList, the lists behind the
        // two spinners.
        assertEquals("Device", draft.issueCategoryList[draft.binding.custom.spIssue.selectedItemPosition].category)
        assertEquals("eSIM Not Working", draft.categoryList[draft.binding.custom.spSubIssue.selectedItemPosition].value)

        tap(draft.binding.custom.btnSubmitTicket)
        // A successful send shows its message in the layoutOffline include.
        waitFor { draft.binding.custom.layoutOffline.layoutOffline.visibility == android.view.View.VISIBLE }
        val message = draft.binding.custom.layoutOffline.tvSubtitle.text.toString()
        val caseNumber = Regex("CS\\d+").find(message)!!.value
        // The stored description is the message, then &#xA; (an encoded line feed), then "Issue :
        // " and the sub-issue.
        assertTrue(TicketEndpoints.find(caseNumber).description.startsWith("My eSIM shows no service&#xA;Issue : eSIM Not Working"))
        assertEquals(0L, drafts())

        // Done goes back to the hub, which turns to the enquiries
        tap(draft.binding.custom.layoutOffline.btnReset)
        assertEquals(Activity.RESULT_OK, shadowOf(draft).resultCode)
        // With a default of false, a missing extra fails the check just like a false one.
        assertTrue(shadowOf(draft).resultIntent.getBooleanExtra("is_all_draft_ticket_uploaded_successfully", false))
    }
}
