/*
 * Signs in, opens the check-status screen by intent and checks that it lists the account's port-in
 * requests, including one under another number, and that a rejected request's reason opens in a
 * dialog.
 */
package my.yes.myyes4g.port

import android.content.Intent
import android.view.View
import my.yes.myyes4g.MnpSwitchToYesCheckStatusActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.port.PortSteps.assertShows
import my.yes.myyes4g.port.PortSteps.await
import my.yes.myyes4g.port.PortSteps.dashboard
import my.yes.myyes4g.port.PortSteps.open
import my.yes.myyes4g.port.PortSteps.shows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp

/**
 * The flat-only check-status screen (nothing starts it): signed in, it lists the owner's port-in requests by the
 * account's security ID, whatever their number; a rejected one shows its reason.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class MnpCheckStatusJobTest {
    @Test
    fun theOwnersPortInRequestsAreListedAndARejectionShowsItsReason() {
        // The last argument is the count of lines the dashboard must list before it is returned.
        val dashboard = dashboard("0189990000", "Secret123", 1)
        val status = open(Intent(dashboard, MnpSwitchToYesCheckStatusActivity::class.java))
        // The list loads after the screen opens, so its rejected row is awaited before the texts
        // are checked.
        await { shows(status, "REJECTED") }
        assertShows(status, "Check status", "Number: 0167778888", "From: DIGI", "SUCCESS", "REJECTED")
        assertTrue(status.findViewById<View>(R.id.rvStatusList)!!.visibility == View.VISIBLE)
        assertTrue(AppRunner.clickText(status.window.decorView, "View reason"))
        val dialog = ShadowDialog.getLatestDialog()
        val texts = AppRunner.screenTexts(dialog.window!!.decorView)
        // The full text list is the failure message; endsWith allows for the id prefix that the
        // screen texts carry.
        assertTrue(texts.toString(), texts.any { it.endsWith("The ID given does not match the donor operator's record.") })
    }
}
