package my.yes.myyes4g.newline

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.RadioButton
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity
import my.yes.myyes4g.activity.buyplan.PlanSelectionActivity
import my.yes.myyes4g.activity.buyplan.SingleLineOrderConfirmationActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePaymentSelectionActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePlanDetailsActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePurchaseSuccessActivity
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import stubserver.BuyPlanEndpoints
import my.yes.myyes4g.model.SIMRegistrationData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import unnamed.AppConfig

/**
 * Job 30: the plan link opens the plan categories; a category lists its plans; a plan and SIM type lead on to
 * the delivery address, the order confirmation, the payment step and its page, and the success screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class BuyPlanJobTest {
    private val parse = "my.yes.myyes4g.activity.common.ParseDeepLinkActivity"

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Follows the screen's next started activity of the given class. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var started: Intent? = null
        await {
            generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }?.let { started = it }
            started != null
        }
        return Robolectric.buildActivity(type, started!!).setup().get()
    }

    /** The referral link's plan screen, then the plans of the category labelled label. */
    private fun plans(label: String): SingleLinePlanDetailsActivity {
        val link = "https://www.carrier.example/nativescreen?screen_name=referralCode&msisdn=0189990000"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(RuntimeEnvironment.getApplication(), parse)
        @Suppress("UNCHECKED_CAST")
        val deepLink = Robolectric.buildActivity(Class.forName(parse) as Class<Activity>, intent).setup().get()
        val categories = next(deepLink, PlanSelectionActivity::class.java)
        assertEquals("0189990000", AppConfig.referralCode)
        await { categories.categories.isNotEmpty() }
        assertTrue(AppRunner.clickText(categories.window.decorView, label))
        val plans = next(categories, SingleLinePlanDetailsActivity::class.java)
        await { plans.binding.planGroup.childCount > 0 }
        return plans
    }

    /** Checks the radio button showing text (a radio button's click reports no listener, so clickText can't). */
    private fun pick(screen: Activity, text: String) {
        fun find(v: android.view.View): RadioButton? = if (v is RadioButton && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(screen.window.decorView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun dialogMessage(): String? {
        val dialog = ShadowDialog.getLatestDialog()
        return if (dialog != null && dialog.isShowing) dialog.findViewById<TextView>(android.R.id.message)?.text?.toString() else null
    }

    /** The plan and SIM card picked, the delivery address form opened with them. */
    private fun deliveryForm(): DeliveryAddressActivity {
        val plans = plans("Prepaid")
        pick(plans, "Yes Prepaid 15 - RM15.00")
        pick(plans, "SIM card")
        plans.findViewById<android.view.View>(R.id.planNextButton)!!.performClick()
        val address = shadowOf(plans).nextStartedActivity
        val form = Robolectric.buildActivity(DeliveryAddressActivity::class.java, address).setup().get()
        await { form.stateList.size > 1 }
        return form
    }

    /** Fills the form as a customer would; address is the street line. */
    private fun fill(form: DeliveryAddressActivity, address: String, postcode: String) {
        val b = form.binding
        b.fullNameInput.editText.setText("Nur Aina")
        b.idNumberInput.editText.setText("900101145566")
        b.alternatePhoneInput.editText.setText("0123456789")
        b.emailInput.editText.setText("aina@mail.example")
        b.addressInput.setText(address)
        b.stateSpinner.spinnerView.setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        b.citySpinner.spinnerView.setSelection(1)
        b.postcodeInput.editText.setText(postcode)
        b.declarationCheckBox.isChecked = true
        b.privacyCheckBox.isChecked = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(AppRunner.clickText(form.window.decorView, "PROCEED"))
    }

    @Test
    fun job30_addressCheckedThenTheOrderConfirmationOpens() {
        val form = deliveryForm()
        // The MyKad number gives the gender and date of birth.
        fill(form, "12 Jalan Kenari 3", "40000")
        assertEquals("Female", form.binding.genderSpinner.spinnerView.selectedItem.toString())
        assertEquals("01/01/1990", form.simRegistrationData.customerDob)
        var next: Intent? = null
        await {
            generateSequence { shadowOf(form).nextStartedActivity }.firstOrNull { it.hasExtra("sim_registration_data") }?.let { next = it }
            next != null
        }
        assertEquals("my.yes.myyes4g.activity.buyplan.SingleLineOrderConfirmationActivity", next!!.component!!.className)
        val data = next!!.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
        assertEquals("15.00", data.validateCustomerAndBillingAddress!!.totalAmount)
        assertEquals("Shah Alam", data.deliveryCity)
        assertTrue(StubbedApp.server.log.contains("POST /google/v1:validateAddress"))
    }

    @Test
    fun anEmptyOrUnconfirmedAddressShowsTheCodesMessage() {
        val form = deliveryForm()
        fill(form, "", "40000")
        assertEquals("Please enter your delivery address.", form.binding.addressErrorText.text.toString())
        // A postcode of another city: the look-up does not confirm it.
        fill(form, "12 Jalan Kenari 3", "10000")
        await { dialogMessage() != null }
        assertEquals("Please check the postcode of your address.", dialogMessage())
        assertTrue(generateSequence { shadowOf(form).nextStartedActivity }.none { it.hasExtra("sim_registration_data") })
    }

    @Test
    fun job30_aPlanAndSimCardLeadToTheDeliveryAddress() {
        val plans = plans("Prepaid")
        assertEquals(listOf("Yes Prepaid 35 - RM35.00", "Yes Prepaid 15 - RM15.00"),
            (0 until plans.binding.planGroup.childCount).map { (plans.binding.planGroup.getChildAt(it) as RadioButton).text.toString() })
        pick(plans, "Yes Prepaid 15 - RM15.00")
        pick(plans, "SIM card")
        plans.findViewById<android.view.View>(R.id.planNextButton)!!.performClick()
        val address = shadowOf(plans).nextStartedActivity
        assertEquals("my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity", address.component!!.className)
        val data = address.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
        assertEquals("Yes Prepaid 15", data.planDetail!!.planName)
        assertEquals(false, data.isESimSelectedByUser)
    }

    @Test
    fun nextAsksForAPlanThenRefusesAnEsimThePlanDoesNotOffer() {
        val plans = plans("Prepaid")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        plans.findViewById<android.view.View>(R.id.planNextButton)!!.performClick()
        assertEquals("Please pick a plan.", dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()
        pick(plans, "Yes Prepaid 15 - RM15.00")
        pick(plans, "eSIM")
        plans.findViewById<android.view.View>(R.id.planNextButton)!!.performClick()
        assertEquals("This plan is not offered as an eSIM. Please pick the SIM card.", dialogMessage())
        assertTrue(generateSequence { shadowOf(plans).nextStartedActivity }.none { it.hasExtra("sim_registration_data") })
    }

    /** The address form filled and checked, then the order confirmation it opens. */
    private fun confirmation(): SingleLineOrderConfirmationActivity {
        val form = deliveryForm()
        fill(form, "12 Jalan Kenari 3", "40000")
        var next: Intent? = null
        await {
            generateSequence { shadowOf(form).nextStartedActivity }.firstOrNull { it.hasExtra("sim_registration_data") }?.let { next = it }
            next != null
        }
        return Robolectric.buildActivity(SingleLineOrderConfirmationActivity::class.java, next).setup().get()
    }

    /** Plays the payment page: follows its link labelled label. */
    private fun followPage(url: String, label: String) {
        val http = OkHttpClient()
        val html = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        val href = Regex("<a href=\"([^\"]*)\">$label</a>").find(html)!!.groupValues[1]
        http.newCall(Request.Builder().url(url.toHttpUrl().resolve(href)!!).build()).execute().close()
    }

    /** From the confirmation to the payment page, paying by FPX with the first bank; the page's address. */
    private fun payByFpx(): Pair<org.robolectric.android.controller.ActivityController<SingleLinePaymentSelectionActivity>, String> {
        val confirm = confirmation()
        assertTrue(AppRunner.clickText(confirm.window.decorView, "PROCEED"))
        val toPayment = shadowOf(confirm).nextStartedActivityForResult.intent
        val controller = Robolectric.buildActivity(SingleLinePaymentSelectionActivity::class.java, toPayment).setup()
        val payment = controller.get()
        payment.binding.paymentOptions.fpxCheckBox.performClick()
        await { payment.bankList.size > 1 }
        payment.binding.paymentOptions.bankSpinner.spinnerView.setSelection(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("Maybank2U", payment.selectedBank!!.bankName)
        assertTrue(AppRunner.clickText(payment.window.decorView, "Pay now"))
        var page: Intent? = null
        await { page = shadowOf(payment).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; page != null }
        return controller to page!!.dataString!!
    }

    @Test
    fun job30_theOrderIsConfirmedPaidOnThePageAndTheSuccessScreenShowsIt() {
        val confirm = confirmation()
        assertEquals("15.00", confirm.binding.totalAmountText.text.toString())
        assertEquals("12 Jalan Kenari 3, Shah Alam, Selangor, 40000, MALAYSIA", confirm.binding.deliveryAddressText.text.toString())
        val (controller, page) = payByFpx()
        val order = BuyPlanEndpoints.ORDERS.values.last()
        assertEquals("FPX", order.paymentMethod)
        followPage(page, "Pay")
        controller.pause().resume()
        val success = next(controller.get(), SingleLinePurchaseSuccessActivity::class.java)
        assertEquals(order.orderNumber, success.findViewById<TextView>(R.id.tvOrderNumber)!!.text.toString())
        assertEquals("PAID", order.status)
    }

    @Test
    fun aCancelledPaymentShowsTheMessageAndStaysOnThePaymentStep() {
        val (controller, page) = payByFpx()
        followPage(page, "Cancel")
        controller.pause().resume()
        await { dialogMessage() != null }
        assertEquals("Your payment was not successful. Please try again.", dialogMessage())
        assertTrue(generateSequence { shadowOf(controller.get()).nextStartedActivity }.none { it.hasExtra("yos_sim_order_details") })
        assertEquals("FAILED", BuyPlanEndpoints.ORDERS.values.last().status)
    }
}
