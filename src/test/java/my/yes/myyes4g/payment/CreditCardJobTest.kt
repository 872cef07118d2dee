/*
 * Adds a card from the bill screen's add-card button. The card form is filled, and Submit starts a
 * payment page as a browser intent. The test fetches that page over HTTP, follows its Pay or
 * Cancel link as the page's redirect would, and then pauses and resumes the card screen. The stub
 * server's orders and a reopened card screen show whether the card was saved. Other tests cover a
 * declined card, a number refused on the form, and a country list that stays busy through every
 * retry. Small helpers at the end search the view tree and press dialog buttons.
 */
package my.yes.myyes4g.payment

import android.content.Intent
import android.os.Looper
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.billpayment.BillPaymentActivity
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import stubserver.CardEndpoints
import stubserver.PayEndpoints
import stubserver.StartEndpoints

/** A card added from the bill screen is checked on the payment page and saved; opened again it shows, and it can be removed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class CreditCardJobTest {
    private fun waitFor(done: () -> Boolean) = runner.waitFor(300, done = done)

    /** Signed in as aina@yes.my on her postpaid line: the bill screen's "add card" starts the card screen. */
    private fun openCardScreen(): Pair<BillPaymentActivity, ActivityController<CreditCardActivity>> {
        signInOnPostpaidLine()
        val bill = Robolectric.buildActivity(BillPaymentActivity::class.java).setup().get()
        waitFor { bill.billDetails != null }
        // The tap comes a second after the screen opens, or the add-card tap would be dropped as a
        // repeat.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // past the screen's double-tap guard
        bill.binding.paymentContent.addCardButton.performClick()
        val toCard = shadowOf(bill).nextStartedActivityForResult.intent
        assertEquals(CreditCardActivity::class.java.name, toCard.component!!.className)
        val card = Robolectric.buildActivity(CreditCardActivity::class.java, toCard).setup()
        // The country code stays empty until the country list has loaded, and the form is not
        // ready before that.
        waitFor { card.get().countryCode.isNotEmpty() }
        return bill to card
    }

    /**
     * Fills every field with the same name and CVV, so only the number and expiry vary. It then
     * runs a second of main-looper time, so that text-change handling queued there is done before
     * the test reads the country and card type.
     */
    private fun type(card: CreditCardActivity, number: String, expiry: String) {
        card.binding.nameField.editText.setText("NUR AINA")
        card.binding.cardNumberField.editText.setText(number)
        card.binding.expiryField.editText.setText(expiry)
        card.binding.cvvField.editText.setText("123")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    /** The payment page the card screen opened, followed to its Pay or Cancel link as the page's redirect would. */
    private fun followPage(card: CreditCardActivity, label: String) {
        var page: Intent? = null
        // The page is started with startActivity, not for a result. Only the page's intent carries
        // a data URL, so starts without one are skipped.
        waitFor { page = shadowOf(card).nextStartedActivity; page?.dataString != null }
        // as a browser sends it: characters a URL may not hold are percent-encoded
        val url = page!!.dataString!!.map { if ("{}\"|\\^` <>".indexOf(it) >= 0) String.format("%%%02X", it.code) else it.toString() }.joinToString("")
        val http = OkHttpClient()
        val html = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        // The first anchor whose text is exactly the label gives the href. If no such link exists,
        // the !! fails the test here.
        val href = Regex("<a href=\"([^\"]*)\">$label</a>").find(html)!!.groupValues[1]
        // The href may be relative, so it is resolved against the page URL. Only the request
        // matters, and its response is closed unread.
        http.newCall(Request.Builder().url(url.toHttpUrl().resolve(href)!!).build()).execute().close()
    }

    @Test
    fun aCardCheckedOnThePageIsSavedShownAgainAndRemoved() {
        val (_, controller) = openCardScreen()
        val card = controller.get()
        assertEquals("MY", card.countryCode) // Malaysia is picked for a new card
        // A country other than the default is picked, so the later check shows that the saved card
        // keeps the chosen country.
        card.binding.countrySpinner.spinnerView.setSelection(unnamed.AppConfig.countryCodeList.indexOfFirst { it.countryCode == "SG" })
        type(card, "4111-1111-1111-1111", "12/30")
        assertEquals("SG", card.countryCode)
        assertEquals("VISA", card.cardType)
        card.binding.layoutSubmit.performClick()
        followPage(card, "Pay")
        // Pausing and resuming stands in for coming back from the browser, after which the test
        // waits for the screen to finish.
        controller.pause().resume()
        waitFor { card.isFinishing }
        assertTrue(card.isFinishing)
        assertEquals("CARD", PayEndpoints.ORDERS.values.single().purpose)

        // opened again as the dashboard opens it: the saved card, masked, with its expiry; then removed
        val again = Robolectric.buildActivity(CreditCardActivity::class.java,
            Intent(MyYes4G.instance, CreditCardActivity::class.java).putExtra("is_credit_card_added", true)).setup().get()
        waitFor { again.creditCard != null }
        // Only the last four digits are shown, and the other twelve are masked.
        assertEquals("************1111", again.binding.cardNumberField.editText.text.toString())
        assertEquals("12/30", again.binding.expiryField.editText.text.toString())
        assertEquals("SG", again.countryCode) // the card's issuing country, as saved
        again.binding.toolbar.actionLayout.performClick()
        // The first positive tap confirms the removal. The second closes the removed message,
        // after which the screen finishes.
        positive() // "Remove this card from your account?"
        waitFor { ShadowDialog.getLatestDialog().isShowing && findText(ShadowDialog.getLatestDialog().window!!.decorView, "Your card has been removed.") }
        positive()
        waitFor { again.isFinishing }
        // After removal the result intent carries no card under credit_card_details.
        assertNull(shadowOf(again).resultIntent.getParcelableExtra<android.os.Parcelable>("credit_card_details"))
    }

    @Test
    fun aCardThePageDeclinesIsNotSavedAndTheScreenStays() {
        val (_, controller) = openCardScreen()
        val card = controller.get()
        type(card, "5555-5555-5555-4444", "01/31")
        assertEquals("MASTER", card.cardType)
        card.binding.layoutSubmit.performClick()
        followPage(card, "Cancel")
        controller.pause().resume()
        // The declined message is looked for in the latest dialog, and the wait ends only once
        // that message is shown.
        waitFor { ShadowDialog.getLatestDialog()?.let { findText(it.window!!.decorView, "Your card was declined. Please check its details or use another card.") } == true }
        assertFalse(card.isFinishing)
        // The Cancel link leaves the order FAILED on the stub server, and the card screen stays
        // open.
        assertEquals("FAILED", PayEndpoints.ORDERS.values.single().status)
    }

    @Test
    fun aNumberFailingItsCheckDigitIsRefusedOnTheScreen() {
        val (_, controller) = openCardScreen()
        val card = controller.get()
        // The same number as the accepted card except for its last digit, so only the check digit
        // makes it invalid.
        type(card, "4111-1111-1111-1112", "12/30")
        card.binding.layoutSubmit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Please enter a valid card number.", findErrorText(card.binding.cardNumberField))
        // generateSequence reads started intents until the queue is empty. If none of them has a
        // data URL, no payment page was opened.
        assertTrue(generateSequence { shadowOf(card).nextStartedActivity }.none { it.dataString != null }) // no payment page
    }

    /** A country list the server keeps answering busy (739): asked again retry_count times, then its message ends the wait. */
    @Test
    fun aCountryListThatStaysBusyEndsWithTheServersMessageAfterTheRetries() {
        // The retry count is stored where the app reads it, so the test knows how many requests to
        // expect.
        PrefUtils.saveInt(MyYes4G.instance, StartEndpoints.apiRetryCount, "retry_count") // as the start keeps the server status's count
        CardEndpoints.busy = true
        try {
            signInOnPostpaidLine()
            // The country list already held in the app is emptied, so the screen has to ask the
            // server for it.
            unnamed.AppConfig.countryList.clear()
            val card = Robolectric.buildActivity(CreditCardActivity::class.java).setup().get()
            runner.waitFor(600) { card.creditCardViewModel.errorBody.value != null }
            assertEquals("The service is busy. Please try again later.",
                (card.creditCardViewModel.errorBody.value as ResponseErrorBody?)?.displayErrorMessage)
            // One first request plus apiRetryCount retries: with a count of 3, the log would hold
            // 4 country list requests.
            assertEquals(StartEndpoints.apiRetryCount + 1, StubbedApp.server.log.count { it.endsWith("auth/getCountryCodeList") })
        } finally {
            // The busy flag is reset in finally, so later tests get normal answers even if an
            // assertion above fails.
            CardEndpoints.busy = false
        }
    }

    /**
     * Searches the view tree depth-first for a shown TextView whose whole text equals the given
     * text; partial matches and hidden views do not count.
     */
    private fun findText(view: android.view.View, text: String): Boolean {
        if (view is android.widget.TextView && view.text.toString() == text && view.isShown) return true
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) if (findText(view.getChildAt(i), text)) return true
        return false
    }

    /**
     * Presses the latest dialog's positive button, then drains the main looper so the press is
     * handled. The cast fails if that dialog is not an AppCompat AlertDialog.
     */
    private fun positive() {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads a form field's error through its errorText child, and the !! fails the test if the
     * field has no such view.
     */
    private fun findErrorText(field: android.view.View): String =
        field.findViewById<android.widget.TextView>(my.yes.myyes4g.R.id.errorText)!!.text.toString()
}
