/*
 * Tests attachments on the screen that reopens enquiry CS0999. The enquiry is served by the stub
 * ticket endpoints, and the tests add attachments to it, post comments to it and reset them.
 * reopenWith() signs in, puts one attachment on the enquiry and waits until the screen has listed
 * it, and the removal and naming tests build on it. Other tests add a picked photo with a comment,
 * or feed a token-expired answer straight into ResponseCallback2 with the network off.
 */
package my.yes.myyes4g.support

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.yescare.EditORReopenEnquiryActivity
import my.yes.myyes4g.fragment.yescare.btnSubmitTicket
import my.yes.myyes4g.fragment.yescare.descriptionInput
import my.yes.myyes4g.fragment.yescare.noAttachmentText
import my.yes.myyes4g.model.AttachmentDocument
import my.yes.myyes4g.repository.ResponseCallback2
import my.yes.myyes4g.webservices.request.sugarcrm.deleteattachment.RequestDeleteAttachment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import retrofit2.Response
import runner.AppRunner
import runner.StubbedApp
import stubserver.TicketEndpoints
import unnamed.SessionManager

/**
 * The reopen screen's attachments: removing one that is already on the enquiry (TicketRemovalTask's onClick) takes it
 * off the list and deletes it from the enquiry on the server; a picked photo is added to it, and the typed text follows
 * as the enquiry's comment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ReopenAttachmentJobTest {
    @After
    fun forget() {
        SessionManager.getInstance().accounts.clear()
        // CS0999 lives on the shared stub server, so attachments left by one test would show up in
        // the next.
        TicketEndpoints.find("CS0999").attachments.clear()
    }

    /**
     * No limit is passed here, so runner.waitFor's own limit applies, polled every 100 ms.
     */
    private fun waitFor(done: () -> Boolean) = runner.waitFor(step = Duration.ofMillis(100), done = done)

    /** Signed in as 0189990000, the reopen screen of CS0999 once it lists its one attachment, of that name. */
    private fun reopenWith(attachment: String): EditORReopenEnquiryActivity {
        StubbedApp.signIn("0189990000", "Secret123")
        TicketEndpoints.find("CS0999").attachments.add(attachment)
        val reopen = Robolectric.buildActivity(EditORReopenEnquiryActivity::class.java,
            Intent(MyYes4G.instance, EditORReopenEnquiryActivity::class.java).putExtra("ticket_sr_number", "CS0999")).setup().get()
        // The attachments load asynchronously, and the screen is returned only when its list holds
        // exactly one.
        waitFor { reopen.attachments.size == 1 }
        return reopen
    }

    @Test
    fun removingAnAttachedPhotoDeletesItFromTheEnquiry() {
        val reopen = reopenWith("Photo 1.jpg")
        // This is the id the stub gives the enquiry's first attachment, and removal sends it to
        // the server.
        assertEquals("CS0999-0", reopen.attachments[0].documentID)

        // The row shows the name without its extension. The remove button sits in the parent of
        // that text, and performClick returns true only if a listener handled it.
        assertTrue((runner.find(reopen.window.decorView, "Photo 1")!!.parent as android.view.View).findViewById<android.view.View>(my.yes.myyes4g.R.id.mtAttachmentRemove)!!.performClick())
        // The last shown AlertDialog is the confirmation that the remove button raised.
        val confirm = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both are awaited: the stub's list is emptied and the view model has posted the delete
        // answer, so the screen's update has run.
        waitFor { TicketEndpoints.find("CS0999").attachments.isEmpty() && reopen.updateTicketViewModel.deleteAttachmentResponse.value != null }

        assertTrue(reopen.attachments.isEmpty())
        assertEquals(android.view.View.VISIBLE, reopen.form.noAttachmentText.visibility)
        assertTrue(TicketEndpoints.find("CS0999").attachments.isEmpty())
        assertTrue(StubbedApp.server.log.contains("POST /scrm_api/api/mobile_app/deleteAttachment"))
    }

    @Test
    fun anAttachedFileWithoutANumberIsListed() {
        val reopen = reopenWith("Bill scan.pdf")
        // A stored name with no number in it still loses its extension when listed.
        assertEquals("Bill scan", reopen.attachments[0].documentName)
    }

    @Test
    fun aPickedPhotoIsAddedAndTheTextFollowsAsAComment() {
        StubbedApp.signIn("0189990000", "Secret123")
        val reopen = Robolectric.buildActivity(EditORReopenEnquiryActivity::class.java,
            Intent(MyYes4G.instance, EditORReopenEnquiryActivity::class.java).putExtra("ticket_sr_number", "CS0999")).setup().get()
        waitFor { reopen.form.noAttachmentText.text.toString() == "Billing" }
        // Adding straight to the screen's list stands in for the picker's result.
        reopen.attachments.add(AttachmentDocument("", "Photo 1", "", "content://media/picked/1", "aGVsbG8=", false))
        reopen.form.descriptionInput.setText("The receipt is attached")
        // Advancing the clock by a second before submitting lets delayed work on the main looper
        // run first.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        reopen.form.btnSubmitTicket.performClick()
        val ticket = TicketEndpoints.find("CS0999")
        try {
            waitFor { ticket.thread.any { it[0] == "The receipt is attached" } }
            assertTrue(ticket.thread.any { it[0] == "The receipt is attached" })
            // The stub stores the picked photo as a png under its shown name.
            assertEquals(listOf("Photo 1.png"), ticket.attachments)
        } finally {
            // The comment is removed even when an assertion fails, because the thread is shared
            // with the other tests.
            ticket.thread.removeIf { it[0] == "The receipt is attached" }
        }
    }

    /** An expired-token answer to a delete or to the details whose token can't be fetched again (the network gone): each ends with the generic error. */
    @Test
    fun aTokenThatCannotBeFetchedAgainEndsTheDeleteAndTheDetailsWithTheGenericError() {
        val model = reopenWith("Photo 1.jpg").updateTicketViewModel
        val api = MyYes4G.instance.ytlCrmApiList
        // Builds a fresh 401 answer for each call, with a JSON body that reports an expired token.
        fun lapsed() = Response.error<Any>(401, """{"exp":"token expired"}""".toResponseBody("application/json".toMediaType()))
        // With the network down, the token cannot be fetched again, so each call has to end in the
        // error path.
        StubbedApp.network(false)
        try {
            // Type 0 is answered as the delete call and type 1 as the ticket details call.
            for (type in 0..1) {
                // Both values are reset on each pass, so the wait and the asserts see only this
                // pass's outcome.
                model.isLoading.value = true
                model.errorResponse.value = null
                ResponseCallback2(MyYes4G.instance.scrmServiceRepository, model.answer<Any?> {}, "CS0999-0", type)
                    .onResponse(if (type == 0) api.deleteAttachment(RequestDeleteAttachment()) else api.getTicketDetails(HashMap()), lapsed())
                waitFor { model.errorResponse.value != null }
                // The loading flag must be cleared as well as the error being set.
                assertEquals(false, model.isLoading.value)
                assertEquals(MyYes4G.instance.getString(my.yes.myyes4g.R.string.alert_something_wentwrong), model.errorResponse.value?.errorMessage)
            }
        } finally {
            // The network comes back up even if an assertion fails, so later tests are not left
            // offline.
            StubbedApp.network(true)
        }
    }
}
