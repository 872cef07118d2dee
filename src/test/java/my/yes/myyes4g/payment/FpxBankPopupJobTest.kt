/*
 * Opens the FPX bank popup while signed in and waits for the server's bank list. The tests then
 * check which banks are listed, that a bank picked from the list or from the popular row comes
 * back as the result, that a recreated popup lists each bank only once, and that a list request
 * that stays busy ends with the server's message after its retries.
 */
package my.yes.myyes4g.payment

import android.app.Activity
import android.os.Looper
import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.payment.FpxBankTypesPopupActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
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
import runner.AppRunner
import runner.StubbedApp
import runner.find
import stubserver.PayEndpoints
import stubserver.StartEndpoints

/** The FPX bank popup lists the server's banks that are online; the chosen bank goes back to the payment screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class FpxBankPopupJobTest {
    private fun openPopup(): FpxBankTypesPopupActivity {
        StubbedApp.signIn("0189990000", "Secret123")
        val popup = Robolectric.buildActivity(FpxBankTypesPopupActivity::class.java).setup().get()
        // Polls up to 100 times, draining the main looper and sleeping 50 ms between tries. The
        // wait therefore gives up after about five seconds if the expected row never shows, and
        // the tests then fail on their own checks.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (find(popup.binding.recyclerViewBanks, "Maybank2U") != null) break
            Thread.sleep(50)
        }
        return popup
    }

    @Test
    fun aBankPickedFromTheListIsConfirmed() {
        val popup = openPopup()
        // A bank the server marks offline is left out of the list.
        assertNull(find(popup.binding.recyclerViewBanks, "Hong Leong Bank")) // offline now
        // Confirm stays disabled until a bank is picked.
        assertFalse(popup.binding.btnConfirm.isEnabled)
        assertTrue(AppRunner.clickText(popup.binding.recyclerViewBanks, "Maybank2U")) // the row takes the tap (PlanListAdapter case 6)
        assertTrue(popup.binding.btnConfirm.isEnabled)
        popup.binding.btnConfirm.performClick()
        // Confirm sets RESULT_OK and puts the chosen bank in the result under selected_fpx_bank.
        assertEquals(Activity.RESULT_OK, shadowOf(popup).resultCode)
        assertEquals("MB2U0227", shadowOf(popup).resultIntent.getParcelableExtra<FpxDataList>("selected_fpx_bank")!!.bankCode)
    }

    @Test
    fun aPopularBankIsReturnedAtOnce() {
        val popup = openPopup()
        assertEquals(View.VISIBLE, popup.binding.recyclerViewTypes.visibility)
        // A popular bank needs no Confirm: the tap alone sets the result and finishes the popup.
        find(popup.binding.recyclerViewTypes, "CIMB Clicks")!!.performClick()
        assertTrue(popup.isFinishing)
        assertEquals("BCBB0235", shadowOf(popup).resultIntent.getParcelableExtra<FpxDataList>("selected_fpx_bank")!!.bankCode)
    }

    @Test
    fun aRecreatedPopupListsEachBankOnce() {
        StubbedApp.signIn("0189990000", "Secret123")
        val controller = Robolectric.buildActivity(FpxBankTypesPopupActivity::class.java).setup()
        // Counts the rows named by one bank. The list is read from the current activity on each
        // call, because recreate replaces the activity.
        val maybanks = { controller.get().bankItems.count { (it as FpxDataList).bankName == "Maybank2U" } }
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if (maybanks() > 0) break; Thread.sleep(50) }
        controller.recreate() // e.g. the phone turned: the kept view model hands its list back and the list is fetched again
        var fetching = false
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            val loading = controller.get().fpxBankTypeViewModel.loadingState.value
            // The loop first waits for loading to turn true and breaks once it turns false again,
            // so it waits out the new fetch instead of stopping before the fetch starts.
            if (loading == true) fetching = true else if (fetching) break
            Thread.sleep(50)
        }
        // The fetched list is posted to the main looper just after loading ends, so one more sleep
        // and drain lets it arrive before the count.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle() // the answer's list, posted right after its end of loading
        // Exactly one row means the fetched list replaced the handed-back list and was not
        // appended to it.
        assertEquals(1, maybanks())
    }

    /** A bank list the server keeps answering busy (739): asked again retry_count times, then its message ends the wait. */
    @Test
    fun aBankListThatStaysBusyEndsWithTheServersMessageAfterTheRetries() {
        // The retry count is stored under retry_count, where the app reads it.
        PrefUtils.saveInt(MyYes4G.instance, StartEndpoints.apiRetryCount, "retry_count") // as the start keeps the server status's count
        PayEndpoints.busy = true
        try {
            StubbedApp.signIn("0189990000", "Secret123")
            val popup = Robolectric.buildActivity(FpxBankTypesPopupActivity::class.java).setup().get()
            runner.waitFor(600) { popup.fpxBankTypeViewModel.errorMessage.value != null }
            assertEquals("The service is busy. Please try again later.",
                (popup.fpxBankTypeViewModel.errorMessage.value as ResponseErrorBody?)?.displayErrorMessage)
            // One first request plus apiRetryCount retries: with a count of 2, the log would hold
            // three bank list requests.
            assertEquals(StartEndpoints.apiRetryCount + 1, StubbedApp.server.log.count { it.endsWith("json/getFpxBankList") })
        } finally {
            // The flag is reset in finally, so a failed assertion still leaves later tests with
            // normal answers.
            PayEndpoints.busy = false
        }
    }
}
