package my.yes.myyes4g.support

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.fragment.yescare.btnSubmitTicket
import my.yes.myyes4g.fragment.yescare.categoryLayout
import my.yes.myyes4g.fragment.yescare.categorySpinner
import my.yes.myyes4g.fragment.yescare.descriptionInput
import my.yes.myyes4g.fragment.yescare.subCategorySpinner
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
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import runner.StubbedApp
import stubserver.TicketEndpoints
import unnamed.AppConfig
import unnamed.EnquiriesFragment
import unnamed.SessionManager
import unnamed.TicketListAdapter

/**
 * The offline enquiry: sent while the device is offline it is kept on the device and the upload work is
 * scheduled; once the network is back the work sends it and it shows in the enquiries list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class OfflineTicketJobTest {
    @After
    fun forget() {
        SessionManager.getInstance().accounts.clear()
        AppConfig.categories.clear()
    }

    private fun waitFor(done: () -> Boolean) = runner.waitFor(300, step = Duration.ofMillis(100), done = done)

    private fun tap(view: android.view.View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The YES Care hub's contact form, location allowed, with a Device issue's first sub-category and [description]. */
    private fun deviceIssueForm(description: String): CRMContactUsFragment {
        shadowOf(MyYes4G.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val hub = yesCareHub()
        waitFor { AppConfig.categories.isNotEmpty() }
        val form = hub.supportFragmentManager.fragments.filterIsInstance<CRMContactUsFragment>().single()
        tap(form.binding!!.categoryLayout)
        form.binding!!.categorySpinner.setSelection(form.categories.indexOfFirst { it.category == "Device" })
        waitFor { form.subCategories.size > 1 }
        form.binding!!.subCategorySpinner.setSelection(1)
        form.binding!!.descriptionInput.setText(description)
        return form
    }

    /** Submits [form] with the network down; the GPS fix then places the enquiry. */
    private fun submitOffline(form: CRMContactUsFragment) {
        StubbedApp.network(false)
        tap(form.binding!!.btnSubmitTicket)
        shadowOf(form.requireActivity().getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 3.118; longitude = 101.677 })
    }

    @Test
    fun offlineTicketIsSentWhenTheNetworkIsBack() {
        val app = MyYes4G.instance
        StubbedApp.startWorkManager()
        val form = deviceIssueForm("My eSIM shows no service")
        val hub = form.requireActivity() as SugarCRMActivity
        submitOffline(form)
        waitFor { com.orm.SugarRecord.count<YesCareTicketCache>(YesCareTicketCache::class.java) > 0 }
        val saved = com.orm.SugarRecord.listAll(YesCareTicketCache::class.java).single()
        assertEquals("eSIM Not Working", saved.subCategoryValue)
        assertTrue(saved.ticketMessage, saved.ticketMessage.endsWith("&#xA; - Ticket created offline"))
        waitFor { WorkManager.getInstance(app).getWorkInfosForUniqueWork("OfflineTicketUpload").get().isNotEmpty() }
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("OfflineTicketUpload").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertEquals(null, TicketEndpoints.find("CS1000"))

        // WorkManager watches the network from its own thread: the network comes back once it watches, as a device
        // would call a watcher registered while the network is up at once (Robolectric's does not)
        val connectivity = shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java))
        waitFor { connectivity.networkCallbacks.any { it.javaClass.name.startsWith("androidx.work.") } }
        StubbedApp.network(true)
        waitFor { TicketEndpoints.find("CS1000") != null && com.orm.SugarRecord.count<YesCareTicketCache>(YesCareTicketCache::class.java) == 0L }
        assertTrue(TicketEndpoints.find("CS1000").description.endsWith(" - Ticket created offline"))
        assertEquals(0L, com.orm.SugarRecord.count<YesCareTicketCache>(YesCareTicketCache::class.java))

        // the enquiries list shows it
        val enquiries = hub.supportFragmentManager.fragments.filterIsInstance<EnquiriesFragment>().single()
        enquiries.onRefresh()
        waitFor { (enquiries.adapter?.itemCount ?: 0) > 1 }
        assertEquals("CS1000", (enquiries.adapter as TicketListAdapter).snapshot().first()!!.srNumberC)
    }

    @Test
    fun aSecondOfflineTicketForTheSameIssueOffersTheDrafts() {
        val form = deviceIssueForm("Still no service")
        val hub = form.requireActivity() as SugarCRMActivity
        // one draft of this issue for this line is already kept (the limit is one)
        YesCareTicketCache().apply { subCategoryValue = form.subCategories[1].value!!; yesID = hub.userSession.selectedAccount.msisdn }.save()
        submitOffline(form)
        waitFor { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing } }
        val refusal = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        assertEquals(hub.getString(my.yes.myyes4g.R.string.offline_ticket_same_issue_limit),
            refusal.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertEquals(1L, com.orm.SugarRecord.count<YesCareTicketCache>(YesCareTicketCache::class.java))
        // View drafts opens the drafts' tab
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(hub.findTabIndex("YesCareTicketFragment"), hub.getViewPager().currentItem)
        StubbedApp.network(true)
    }
}
