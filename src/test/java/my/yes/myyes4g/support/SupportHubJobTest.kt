/*
 * Runs the support hub end to end under Robolectric against the stub server. yesCareHub opens the
 * hub from the dashboard, and choose drives the contact form's two spinners. Sent tickets,
 * ratings, reopenings, the cache of an unsent enquiry, the speed test and the FAQ mode are each
 * checked against stub or app state. AppConfig and the session singleton are shared across tests,
 * so they are reset after each one. Clicks go through tap, which spaces them a second apart on the
 * paused main looper.
 */
package my.yes.myyes4g.support

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import java.io.File
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.yescare.CRMFeedbackActivity
import my.yes.myyes4g.activity.yescare.EditORReopenEnquiryActivity
import my.yes.myyes4g.activity.yescare.EnquiryStatusActivity
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.fragment.yescare.addAttachmentButton
import my.yes.myyes4g.fragment.yescare.btnSubmitTicket
import my.yes.myyes4g.fragment.yescare.categoryLayout
import my.yes.myyes4g.fragment.yescare.categorySpinner
import my.yes.myyes4g.fragment.yescare.descriptionInput
import my.yes.myyes4g.fragment.yescare.noAttachmentText
import my.yes.myyes4g.fragment.yescare.resultLayout
import my.yes.myyes4g.fragment.yescare.resultMessage
import my.yes.myyes4g.fragment.yescare.doneButton
import my.yes.myyes4g.fragment.yescare.subCategorySpinner
import my.yes.myyes4g.model.YesCareEnteredDataCache
import org.junit.After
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
import stubserver.TicketEndpoints
import unnamed.AppConfig
import unnamed.EnquiriesFragment
import unnamed.SessionManager
import unnamed.TicketListAdapter

/**
 * From the profile's Yes Care entry: the hub opens on the stub's service types; an enquiry
 * with a picked picture is sent (its location from a GPS fix) and shows in the enquiries list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class SupportHubJobTest {
    @After
    fun forget() {
        // AppConfig and the session are process-wide. Left filled, categories, measured speeds and
        // accounts from one test would satisfy the waits of the next before its own data had
        // loaded.
        SessionManager.getInstance().accounts.clear()
        AppConfig.categories.clear()
        AppConfig.downloadSpeed = ""
        AppConfig.uploadSpeed = ""
    }

    /**
     * Same shared poll helper, here given only a 100 ms step.
     */
    private fun waitFor(done: () -> Boolean) = runner.waitFor(step = Duration.ofMillis(100), done = done)

    /** A tap a second after the last one (the screens take one click a second). */
    private fun tap(view: android.view.View) {
        // Moving the main looper's clock forward a second before the click keeps consecutive taps
        // from being ignored. The idle after the click runs the work it posted before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * single() fails if the hub holds no contact form fragment or more than one.
     */
    private fun contactUs(hub: SugarCRMActivity) =
        hub.supportFragmentManager.fragments.filterIsInstance<CRMContactUsFragment>().single()

    /**
     * Takes the most recently shown AlertDialog, skipping any shown dialog of another type. A
     * dismissed one still counts, so callers dismiss old alerts first.
     */
    private fun alert(): AlertDialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()

    private fun dialogMessage(): String = alert().findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()

    /** Picks the category and issue by name, as the spinners' rows are picked. */
    private fun choose(form: CRMContactUsFragment, category: String, issue: String) {
        // Tapping the category row fills form.categories before the index is looked up; a name
        // that is not in the list gives -1.
        tap(form.binding!!.categoryLayout)
        form.binding!!.categorySpinner.setSelection(form.categories.indexOfFirst { it.category == category })
        // Picking a category loads its issues. The wait needs more than one entry, so a list still
        // holding only its first entry does not count as loaded.
        waitFor { form.subCategories.size > 1 }
        form.binding!!.subCategorySpinner.setSelection(form.subCategories.indexOfFirst { it.value == issue })
        // Runs the selection work the spinners posted, so the issue is applied before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun hubOpensWithServiceTypes() {
        val hub = yesCareHub()
        // The hub fetches the service types from the stub's sr_crm.json and stores them in
        // AppConfig.categories; the log check proves the request was made.
        waitFor { AppConfig.categories.isNotEmpty() }
        assertEquals(listOf("Network", "Billing", "Device"), AppConfig.categories.map { it.category })
        assertTrue(StubbedApp.server.log.contains("GET /mobileapp4g/sr_crm.json"))
        val form = contactUs(hub)
        // Only once the category row is tapped does the form's own list get the placeholder ahead
        // of the service types.
        tap(form.binding!!.categoryLayout)
        // the placeholder first, then the service types
        assertEquals(listOf("Select category", "Network", "Billing", "Device"), form.categories.map { it.category })
    }

    @Test
    fun ticketWithPictureIsCreatedAndListed() {
        val app = MyYes4G.instance
        // Both location permissions are granted before the hub opens, so the send step can go on
        // to ask for a location fix, which is simulated further down.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val hub = yesCareHub()
        waitFor { AppConfig.categories.isNotEmpty() }
        val form = contactUs(hub)
        choose(form, "Billing", "Wrong Charges")

        // an empty description is refused with the form's message
        tap(form.binding!!.btnSubmitTicket)
        assertEquals("Please describe your enquiry.", dialogMessage())
        // Dismissed so that later calls to alert() find the next dialog rather than this one.
        alert().dismiss()

        form.binding!!.descriptionInput.setText("Charged twice for my add-on")
        // the photo picker hands back a picture
        tap(form.binding!!.addAttachmentButton)
        // The add-attachment tap starts a picker for a result. The test answers it with a file Uri
        // to a real 40 by 30 PNG written to the app's cache directory.
        val picker = shadowOf(hub).nextStartedActivityForResult
        val picture = File(app.cacheDir, "bill.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(hub).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The picture is read in the background; as the first attachment it is named Photo 1.
        waitFor { form.attachments.isNotEmpty() }
        assertEquals("Photo 1", form.attachments.single().documentName)

        // sending asks for a location fix first
        tap(form.binding!!.btnSubmitTicket)
        // Sending goes on only once the location manager delivers a fix, simulated here from the
        // GPS provider.
        shadowOf(hub.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 3.118; longitude = 101.677 })
        waitFor { form.binding!!.resultLayout.root.visibility == android.view.View.VISIBLE }
        // The stub numbers the new ticket CS1000 and stores it under the account number of the
        // signed-in line.
        val ticket = TicketEndpoints.find("CS1000")
        assertEquals("1000555444", ticket.accountNumber)
        // The description is the typed text, then the XML line-feed entity &#xA;, then the chosen
        // issue.
        assertTrue(ticket.description, ticket.description.startsWith("Charged twice for my add-on&#xA;Issue : Wrong Charges"))
        // config.txt goes to the stub ahead of the picture, which is sent as Photo 1 with a .png
        // extension.
        assertEquals(listOf("config.txt", "Photo 1.png"), ticket.attachments)
        assertEquals("Your enquiry CS1000 has been submitted.", form.binding!!.resultLayout.resultMessage.text.toString())

        // done: the enquiries tab lists it
        tap(form.binding!!.resultLayout.doneButton)
        // Done switches the pager to the enquiries tab. That tab's list must hold the new ticket
        // ahead of the stub's existing CS0999, so the wait needs more than one row.
        val enquiries = hub.supportFragmentManager.fragments.filterIsInstance<EnquiriesFragment>().single()
        waitFor { (enquiries.adapter?.itemCount ?: 0) > 1 }
        assertEquals(listOf("CS1000", "CS0999"), (enquiries.adapter as TicketListAdapter).snapshot().map { it!!.srNumberC })
        assertEquals(hub.findTabIndex(EnquiriesFragment::class.java.simpleName), hub.getViewPager().currentItem)
    }

    @Test
    fun closedTicketIsRatedAndReopened() {
        val hub = yesCareHub()
        val enquiries = hub.supportFragmentManager.fragments.filterIsInstance<EnquiriesFragment>().single()
        waitFor { (enquiries.adapter?.itemCount ?: 0) > 0 }
        // clickText reports whether it found and clicked a view showing that text; clicking the
        // row starts the status screen.
        assertTrue(AppRunner.clickText(hub.window.decorView, "CS0999"))
        val opened = shadowOf(hub).nextStartedActivity
        val status = Robolectric.buildActivity(EnquiryStatusActivity::class.java, opened).setup().get()
        // The status screen fetches the ticket, so the wait ends once the stub's Resolved status
        // is shown.
        waitFor { status.binding.tvStatus.text.toString() == "Resolved" }
        // closed by the agent: the answer shows, and it can be rated or reopened
        assertTrue(AppRunner.screenTexts(status.window.decorView).toString().contains("The reload has been credited to your line."))
        assertEquals(android.view.View.VISIBLE, status.binding.layoutFeedback.visibility)

        tap(status.binding.feedbackButton)
        val rate = Robolectric.buildActivity(CRMFeedbackActivity::class.java, shadowOf(status).nextStartedActivity).setup().get()
        // The rating screen loads the ticket details again, so the stub log shows that call at
        // least twice before the form is used.
        waitFor { StubbedApp.server.log.count { it.endsWith("getTicketDetails") } >= 2 }
        // Submit stays disabled until a rating is given.
        assertTrue(!rate.binding.submit.isEnabled)
        rate.binding.ratingBar.rating = 4f
        rate.binding.feedbackInput.setText("Quick answer")
        // Four stars map to the label Very good, and the stub stores rating and label together as
        // "4.0 Stars - Very good".
        assertEquals("Very good", rate.binding.ratingLabel.text.toString())
        tap(rate.binding.submit)
        waitFor { TicketEndpoints.find("CS0999").rating.isNotEmpty() }
        assertEquals("4.0 Stars - Very good", TicketEndpoints.find("CS0999").rating)
        // The thank-you dialog comes after the stub call returns, so it is waited for on its own.
        waitFor { dialogMessage() == "Thank you for rating your enquiry." }
        assertEquals("Thank you for rating your enquiry.", dialogMessage())

        tap(status.binding.reopenButton)
        val reopen = Robolectric.buildActivity(EditORReopenEnquiryActivity::class.java, shadowOf(status).nextStartedActivity).setup().get()
        // The reopen form is ready once its field bound as noAttachmentText shows the ticket's
        // category.
        waitFor { reopen.form.noAttachmentText.text.toString() == "Billing" }
        reopen.form.descriptionInput.setText("Still missing")
        tap(reopen.form.btnSubmitTicket)
        waitFor { reopen.isFinishing }
        // Reopening finishes with RESULT_OK, and the stub then holds status Open and app status
        // Reopened.
        assertEquals(Activity.RESULT_OK, shadowOf(reopen).resultCode)
        assertEquals("Open", TicketEndpoints.find("CS0999").status)
        assertEquals("Reopened", TicketEndpoints.find("CS0999").appStatus)
    }

    @Test
    fun leavingAnUnsentEnquiryKeepsItForTheNextVisit() {
        val hub = yesCareHub()
        waitFor { AppConfig.categories.isNotEmpty() }
        val form = contactUs(hub)
        choose(form, "Billing", "Wrong Charges")
        form.binding!!.descriptionInput.setText("Charged twice for my add-on")
        // Backing out of a filled form asks before leaving. The negative button leaves the screen
        // and keeps the typed data.
        hub.onBackRequested()
        assertEquals("Your enquiry has not been submitted. Leave without keeping it?", dialogMessage())
        tap(alert().getButton(AlertDialog.BUTTON_NEGATIVE))
        // The kept enquiry is JSON under one key in the MYYES_CARE_CACHE_DATA preferences. The
        // finally clears the file so later tests start without a kept enquiry.
        val prefs = MyYes4G.instance.getSharedPreferences("MYYES_CARE_CACHE_DATA", 0)
        try {
            assertTrue(hub.isFinishing)
            // The cached fields are the signed-in number, the category, the issue and the typed
            // message.
            val kept = MyYes4G.instance.gson.fromJson(prefs.getString("yes_care_entered_data_cache", ""), YesCareEnteredDataCache::class.java)
            assertEquals(listOf("0189990000", "Billing", "Wrong Charges", "Charged twice for my add-on"),
                listOf(kept.yesId, kept.categoryName, kept.subCategoryValueName, kept.message))
        } finally {
            prefs.edit().clear().commit()
        }
    }

    @Test
    fun networkIssueRunsTheSpeedTestAgainstTheServer() {
        val hub = yesCareHub()
        // The wait also needs the server status to carry its speed-test settings, which the
        // Network issue uses.
        waitFor { AppConfig.categories.isNotEmpty() && AppConfig.serverStatus.networkSpeedTest != null }
        val form = contactUs(hub)
        // a slow 4G connection: the issues the server status ties to the speed test
        choose(form, "Network", "Slow Connection")
        // Waits on the upload result, then checks that both speeds read as a number followed by
        // Mbps and that the stub both served and received bytes.
        waitFor { AppConfig.uploadSpeed.isNotEmpty() }
        assertTrue(AppConfig.downloadSpeed, AppConfig.downloadSpeed.matches(Regex("[0-9.,]+ Mbps")))
        assertTrue(AppConfig.uploadSpeed, AppConfig.uploadSpeed.matches(Regex("[0-9.,]+ Mbps")))
        assertTrue(stubserver.SupportEndpoints.downloaded > 0 && stubserver.SupportEndpoints.uploaded > 0)
        // the location of a network issue is asked for
        assertEquals(android.view.View.VISIBLE, form.binding!!.customRoot.visibility)
    }

    @Test
    fun faqModeOpensTheFaqPage() {
        StubbedApp.signIn("0189990000", "Secret123")
        // FAQ mode reads its page address from the server status, pointed here at a stub path.
        AppConfig.serverStatus.faqUrl = StubbedApp.server.url("/pages/faq")
        // With is_from_faq set, the hub shows an FAQ entry. Tapping layouthome opens
        // SmartWebviewActivity with the stub page as web_url.
        val hub = Robolectric.buildActivity(SugarCRMActivity::class.java,
            Intent(MyYes4G.instance, SugarCRMActivity::class.java).putExtra("is_from_faq", true)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppRunner.screenTexts(hub.window.decorView).toString().contains("FAQ"))
        tap(hub.findViewById<android.view.View>(my.yes.myyes4g.R.id.layouthome)!!)
        val page = shadowOf(hub).nextStartedActivity
        assertEquals("my.yes.myyes4g.activity.payment.SmartWebviewActivity", page.component!!.className)
        assertEquals(StubbedApp.server.url("/pages/faq"), page.getStringExtra("web_url"))
    }
}
