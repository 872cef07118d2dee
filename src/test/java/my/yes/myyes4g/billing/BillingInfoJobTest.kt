/*
 * Exercises a postpaid line's billing info screen against the stub: reading the details, editing
 * the address and the email on the update screen, and switching auto billing with and without a
 * card on file. openBillingInfo signs in and waits for the details to load. openUpdate clicks an
 * edit entry and builds the update screen from the intent that click started. The address test
 * delivers the update screen's result back by hand, since the two activities are built separately.
 * Every wait in this class goes through the local waitFor.
 */
package my.yes.myyes4g.billing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Spinner
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.billing.BillingInfoActivity
import my.yes.myyes4g.activity.profile.UpdatePersonalInfoActivity
import my.yes.myyes4g.payment.signInOnPostpaidLine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import stubserver.Accounts
import stubserver.PlanUpgradeEndpoints

/** The billing info read from the server, an update made on the update screen, the change shown when read again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class BillingInfoJobTest {
    /**
     * Delegates to runner.waitFor with 300 as its first argument, so every wait in this class uses
     * the same limit.
     */
    private fun waitFor(done: () -> Boolean) = runner.waitFor(300, done = done)

    /** Signed in as aina@yes.my on her postpaid line; the billing info screen with its details shown. */
    private fun openBillingInfo(): BillingInfoActivity {
        signInOnPostpaidLine()
        val screen = Robolectric.buildActivity(BillingInfoActivity::class.java).setup().get()
        // billingInfo is non-null once the server's answer has been applied; the tests read the
        // text views only after that.
        waitFor { screen.billingInfo != null }
        return screen
    }

    /** The edit entry's update screen, as the billing info screen starts it. */
    private fun openUpdate(screen: BillingInfoActivity, edit: Int): UpdatePersonalInfoActivity {
        screen.requireViewById<View>(edit).performClick()
        // The edit click must start the update screen for a result. If it does not,
        // nextStartedActivityForResult is null and reading intent throws.
        val intent = shadowOf(screen).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(UpdatePersonalInfoActivity::class.java, intent).setup().get()
    }

    @Test
    fun theBillingAddressUpdatedShowsWhenReadAgain() {
        val screen = openBillingInfo()
        assertEquals("12 Jalan Ampang", screen.binding.addressText.text.toString())
        assertEquals("Wilayah Persekutuan", screen.binding.stateText.text.toString())
        val update = openUpdate(screen, R.id.biEditAddress)
        // the states come from the server, the billing address's state and city are picked
        waitFor { update.stateList.size > 1 && (update.binding.citySpinner as Spinner).selectedItemPosition > 0 }
        val state = update.stateList.indexOfFirst { it.masterValue == "Selangor" }
        (update.binding.stateSpinner as Spinner).setSelection(state)
        // Idling after the state is picked lets the city list for the new state fill before a city
        // is looked up in it.
        shadowOf(Looper.getMainLooper()).idle()
        (update.binding.citySpinner as Spinner).setSelection(update.cityList.indexOfFirst { it.masterValue == "Shah Alam" })
        update.binding.address.setText("8 Jalan Kenari")
        update.binding.postcode.setText("40000")
        // Idles again so the form's checks see every edit before the submit button's state is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(update.binding.submitButton.isEnabled)
        update.binding.submitButton.performClick()
        waitFor { update.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(update).resultCode)
        // The change must reach the stub account itself, not just the screen.
        assertEquals("Selangor", Accounts.find("aina@yes.my").state)
        // Hands RESULT_OK back to the billing screen by hand. If no for-result intent is left to
        // consume, a plain intent for the update screen is used in its place.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult?.intent
            ?: android.content.Intent(screen, UpdatePersonalInfoActivity::class.java), Activity.RESULT_OK, null)
        // Waits for the reread details to show the new address, then checks the city and postcode
        // from the same read.
        waitFor { screen.binding.addressText.text.toString() == "8 Jalan Kenari" }
        assertEquals("Shah Alam", screen.binding.cityText.text.toString())
        assertEquals("40000", screen.binding.postcodeText.text.toString())
    }

    @Test
    fun aMalformedEmailKeepsSubmitOff() {
        val update = openUpdate(openBillingInfo(), R.id.biEditEmail)
        update.binding.email.setText("aina@")
        // An address with nothing after the @ keeps submit disabled; a complete address enables it
        // at once, with no wait.
        assertFalse(update.binding.submitButton.isEnabled)
        update.binding.email.setText("aina.rahman@mail.example")
        assertTrue(update.binding.submitButton.isEnabled)
    }

    @Test
    fun autoBillingTurnedOnWithACardOnFile() {
        // Puts a card in the stub's CARDS map for this account before the screen opens, so the
        // card is there when the details are read.
        PlanUpgradeEndpoints.CARDS["aina@yes.my"] = PlanUpgradeEndpoints.Card("4111111111111111", "NUR AINA", "08", "2030", "VISA")
        val screen = openBillingInfo()
        assertFalse(screen.binding.autoBillingSwitch.isChecked)
        screen.binding.autoBillingSwitch.performClick()
        // Waits first for the stub account to record auto billing, then for a dialog to be shown,
        // and only then checks that the switch stayed on.
        waitFor { Accounts.find("aina@yes.my").autoBilling }
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertTrue(screen.binding.autoBillingSwitch.isChecked)
    }

    @Test
    fun withoutACardAutoBillingCantBeTurnedOn() {
        // This test adds no card to CARDS for the account, and the switch is expected to be
        // disabled as soon as the details load.
        assertFalse(openBillingInfo().binding.autoBillingSwitch.isEnabled)
    }
}
