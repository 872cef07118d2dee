/*
 * These Robolectric tests walk the plan purchase against the stub server. A deep link to
 * ParseDeepLinkActivity opens the plan categories, and the tests go on through plans, SIM type,
 * delivery address, confirmation, payment and success, building each screen from the intent the
 * previous one started. `next` pops started intents until one names the wanted class, and `await`
 * drains the main looper for up to ten seconds while the server answers. The payment page is
 * completed with followPage; pausing and resuming the payment activity then lets it move on. Some
 * tests set live data or activity results directly to reach one branch. The stub's static order
 * and document records are read to check what was sent.
 */
package my.yes.myyes4g.newline

import my.yes.myyes4g.activity.buyplan.SubPlanSelectionActivity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.RadioButton
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity
import my.yes.myyes4g.activity.buyplan.MultipleLineOrderConfirmationActivity
import my.yes.myyes4g.activity.buyplan.MultipleLinePaymentSelectionActivity
import my.yes.myyes4g.activity.buyplan.MultipleLinePrincipalPlanActivity
import my.yes.myyes4g.activity.buyplan.MultipleLinePurchaseSuccessActivity
import my.yes.myyes4g.activity.buyplan.PypkmPlanVerifyEligibilityActivity
import my.yes.myyes4g.activity.buyplan.SingleLineESimActivationSuccessActivity
import my.yes.myyes4g.imagecropper.CropImage
import my.yes.myyes4g.activity.buyplan.PlanSelectionActivity
import my.yes.myyes4g.activity.simactivation.FaceRecognitionActivity
import my.yes.myyes4g.activity.buyplan.SingleLineOrderConfirmationActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePaymentSelectionActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePlanDetailsActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePurchaseSuccessActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.simactivation.chooseIdType
import my.yes.myyes4g.simactivation.fillContact
import my.yes.myyes4g.simactivation.toIdPicture
import my.yes.myyes4g.simactivation.uploadMyKad
import stubserver.BuyPlanEndpoints
import my.yes.myyes4g.model.PlaceDetails
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import runner.followPage

/**
 * The plan link opens the plan categories; a category lists its plans; a plan and SIM type lead on to
 * the delivery address, the order confirmation, the payment step and its page, and the success screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class BuyPlanJobTest {
    /**
     * Held as a class name and loaded with Class.forName wherever the deep-link activity is built.
     */
    private val parse = "my.yes.myyes4g.activity.common.ParseDeepLinkActivity"

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        // Up to ten seconds; after that the caller's `!!` or assertion reports the failure.
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // Runs what the server threads posted to the paused main looper, so the condition sees
            // the result.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Follows the screen's next started activity of the given class. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var started: Intent? = null
        await {
            // Pops started intents until one names the class or the queue is empty. Non-matching
            // starts read on the way are thrown away; any starts after the match stay queued.
            generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }?.let { started = it }
            started != null
        }
        // Builds the wanted screen from that intent. `started!!` throws if nothing matched before
        // the deadline.
        return Robolectric.buildActivity(type, started!!).setup().get()
    }

    /** The referral link's plan screen, then the plans of the category labelled label. */
    private fun plans(label: String): SingleLinePlanDetailsActivity = category(label, SingleLinePlanDetailsActivity::class.java)

    private fun <T : Activity> category(label: String, type: Class<T>): T {
        val link = "https://www.carrier.example/nativescreen?screen_name=referralCode&msisdn=0189990000"
        // setClassName aims the VIEW intent straight at the deep-link activity instead of
        // resolving it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(RuntimeEnvironment.getApplication(), parse)
        @Suppress("UNCHECKED_CAST")
        val deepLink = Robolectric.buildActivity(Class.forName(parse) as Class<Activity>, intent).setup().get()
        val categories = next(deepLink, PlanSelectionActivity::class.java)
        // The link's msisdn parameter ends up as the referral code.
        assertEquals("0189990000", AppConfig.referralCode)
        // Waits until the category list has loaded before clicking a label.
        await { categories.categories.isNotEmpty() }
        assertTrue(AppRunner.clickText(categories.window.decorView, label))
        val plans = next(categories, type)
        // Plans show up as radio buttons in planGroup once the server's products arrive.
        await { plans.findViewById<android.view.ViewGroup>(R.id.planGroup)!!.childCount > 0 }
        return plans
    }

    /** Checks the radio button showing text (a radio button's click reports no listener, so clickText can't). */
    private fun pick(screen: Activity, text: String) {
        // Depth-first search in child order. It returns the view itself when it is a RadioButton
        // with exactly this text, otherwise the first match found in its children. A leaf with no
        // match, or a group with none, gives null.
        fun find(v: android.view.View): RadioButton? = if (v is RadioButton && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // `!!` fails if no radio button shows that text.
        find(screen.window.decorView)!!.performClick()
        // A second of looper time so the selection's follow-up has run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun dialogMessage(): String? {
        val dialog = ShadowDialog.getLatestDialog()
        // Null when no dialog exists or the latest one is dismissed. A shown dialog without the
        // standard message view also gives null.
        return if (dialog != null && dialog.isShowing) dialog.findViewById<TextView>(android.R.id.message)?.text?.toString() else null
    }

    /** The plan and SIM card picked, the delivery address form opened with them. */
    private fun deliveryForm(): DeliveryAddressActivity {
        val plans = plans("Prepaid")
        pick(plans, "Yes Prepaid 15 - RM15.00")
        pick(plans, "SIM card")
        plans.findViewById<android.view.View>(R.id.planNextButton)!!.performClick()
        // Read without waiting, because the click itself starts the next screen.
        val address = shadowOf(plans).nextStartedActivity
        val form = Robolectric.buildActivity(DeliveryAddressActivity::class.java, address).setup().get()
        // Waits until more than one state is listed, since fill selects state index 2.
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
        // The state is chosen and the looper idled before choosing city index 1, so the city list
        // for that state is in place.
        b.stateSpinner.spinnerView.setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        b.citySpinner.spinnerView.setSelection(1)
        b.postcodeInput.editText.setText(postcode)
        b.declarationCheckBox.isChecked = true
        b.privacyCheckBox.isChecked = true
        // A second of looper time so the checkbox and text changes take effect before PROCEED is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(AppRunner.clickText(form.window.decorView, "PROCEED"))
    }

    @Test
    fun addressCheckedThenTheOrderConfirmationOpens() {
        val form = deliveryForm()
        // The MyKad number gives the gender and date of birth.
        fill(form, "12 Jalan Kenari 3", "40000")
        // The ID's first six digits, 900101, become the birth date 01/01/1990, and the gender
        // spinner is set from the same number.
        assertEquals("Female", form.binding.genderSpinner.spinnerView.selectedItem.toString())
        assertEquals("01/01/1990", form.simRegistrationData.customerDob)
        var next: Intent? = null
        await {
            // Only the start that carries sim_registration_data counts; any other start is
            // discarded.
            generateSequence { shadowOf(form).nextStartedActivity }.firstOrNull { it.hasExtra("sim_registration_data") }?.let { next = it }
            next != null
        }
        assertEquals("my.yes.myyes4g.activity.buyplan.SingleLineOrderConfirmationActivity", next!!.component!!.className)
        val data = next!!.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
        assertEquals("15.00", data.validateCustomerAndBillingAddress!!.totalAmount)
        assertEquals("Shah Alam", data.deliveryCity)
        // The stub logs each request as "METHOD path", so this entry shows the address was checked
        // with the validation endpoint.
        assertTrue(StubbedApp.server.log.contains("POST /google/v1:validateAddress"))
    }

    @Test
    fun anEmptyOrUnconfirmedAddressShowsTheCodesMessage() {
        val form = deliveryForm()
        // An empty street line is refused on the form itself, with an inline error.
        fill(form, "", "40000")
        assertEquals("Please enter your delivery address.", form.binding.addressErrorText.text.toString())
        // A postcode of another city: the look-up does not confirm it.
        fill(form, "12 Jalan Kenari 3", "10000")
        // The mismatch comes back from the server, so its dialog is awaited.
        await { dialogMessage() != null }
        assertEquals("Please check the postcode of your address.", dialogMessage())
        // None of the form's starts carries the registration data, so the flow did not go on.
        assertTrue(generateSequence { shadowOf(form).nextStartedActivity }.none { it.hasExtra("sim_registration_data") })
    }

    /** A refused order's dialog (DeliveryAddressObserver, kind 6): its only button runs the code's follow-up, closing the form. */
    @Test
    fun anOrderRefusalsOnlyButtonClosesTheFormForItsCode() {
        val form = deliveryForm()
        // Posting an error body straight into the view model's live data reaches the refusal
        // dialog without a server call.
        form.deliveryAddressViewModel.errorMessage.value =
            my.yes.myyes4g.webservices.response.ResponseErrorBody("MSCARE525", "This order is no longer open.")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("This order is no longer open.", dialogMessage())
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(android.R.id.button1)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(form.isFinishing)
        // The form finishes with RESULT_OK for this code.
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
    }

    /** A picked address's place details (DeliveryAddressObserver, kind 4) select its state and, 200 ms later, its city (MultiTaskRunnable's case 8). */
    @Test
    fun aPickedAddressSelectsItsStateAndCity() {
        val form = deliveryForm()
        form.binding.stateSpinner.spinnerView.setSelection(2)
        await { form.cityList.size > 1 }
        // City 0 is selected first, so that selection 1 below shows the effect of the place
        // details.
        form.binding.citySpinner.spinnerView.setSelection(0)
        // The place carries state 2's value and city 1's value in upper case, so the city match
        // has to ignore case.
        val details = PlaceDetails(form.stateList[2].masterValue!!, form.cityList[1].masterValue!!.uppercase(), "40000")
        form.gmsHmsPlacesViewModel.placeDetailsLiveData.value = details
        // 300 ms of looper time covers the 200 ms delay before the city is selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(2, form.binding.stateSpinner.spinnerView.selectedItemPosition)
        assertEquals(1, form.binding.citySpinner.spinnerView.selectedItemPosition)
    }

    /** The city spinner's touch listener (ViewTouchHandler, kind 3): it clears the error only while no state's cities are listed. */
    @Test
    fun touchingTheCitySpinnerClearsItsErrorOnlyBeforeTheCitiesLoad() {
        val form = deliveryForm()
        val city = form.binding.citySpinner
        fun touchedError(): Boolean {
            // The error is shown before each touch. The group's isSelected state is then read as
            // the error mark: false means the touch cleared it.
            city.showError("Please select your city.")
            // A single ACTION_DOWN at (1, 1) with zero times and no meta state.
            city.spinnerView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            return city.spinnerGroupLayout.isSelected
        }
        // Fewer than two entries: no state's cities are listed yet.
        assertTrue(form.cityList.size < 2)
        assertEquals(false, touchedError())
        form.binding.stateSpinner.spinnerView.setSelection(2)
        await { form.cityList.size > 1 }
        assertEquals(true, touchedError())
    }

    @Test
    fun aCategoryWithSubCategoriesListsThemInOrderAndTheInternalOneOpensItsPlans() {
        val link = "https://www.carrier.example/nativescreen?screen_name=referralCode&msisdn=0189990000"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(RuntimeEnvironment.getApplication(), parse)
        @Suppress("UNCHECKED_CAST")
        val deepLink = Robolectric.buildActivity(Class.forName(parse) as Class<Activity>, intent).setup().get()
        val categories = next(deepLink, PlanSelectionActivity::class.java)
        await { categories.categories.isNotEmpty() }
        assertTrue(AppRunner.clickText(categories.window.decorView, "Devices"))
        val sub = next(categories, SubPlanSelectionActivity::class.java)
        val list = sub.findViewById<RecyclerView>(R.id.subCategoryList)!!
        // Measuring and laying out at 1080×1920 makes the RecyclerView create its item views;
        // before a layout pass it has no children to click.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("Devices", sub.findViewById<TextView>(R.id.title)!!.text.toString())
        val tiles = (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.subCategoryCard)!! }
        // The adapter's items keep the server's order: the internal category first, then the shop
        // link.
        assertEquals(listOf("Prepaid for your device", "Phones"), ((list.adapter as unnamed.MultiTypeRecyclerAdapter).items as List<*>).map { (it as my.yes.myyes4g.webservices.response.ytlservice.getappcategory.SubCategory).categoryName })
        // The shop's link opens outside the app; the internal tile opens its category's plans.
        tiles[1].performClick()
        assertEquals("https://www.carrier.example/shop/phones", shadowOf(sub).nextStartedActivity.dataString)
        assertEquals("Select plan Phones", sub.findViewById<TextView>(R.id.title)!!.text.toString())
        tiles[0].performClick()
        val plans = next(sub, SingleLinePlanDetailsActivity::class.java)
        await { plans.findViewById<android.view.ViewGroup>(R.id.planGroup)!!.childCount > 0 }
        assertEquals("Yes Prepaid 35 - RM35.00", (plans.binding.planGroup.getChildAt(0) as RadioButton).text.toString())
    }

    @Test
    fun aPlanAndSimCardLeadToTheDeliveryAddress() {
        val plans = plans("Prepaid")
        // Plans are listed in the server's order, RM35 first.
        assertEquals(listOf("Yes Prepaid 35 - RM35.00", "Yes Prepaid 15 - RM15.00"),
            (0 until plans.binding.planGroup.childCount).map { (plans.binding.planGroup.getChildAt(it) as RadioButton).text.toString() })
        pick(plans, "Yes Prepaid 15 - RM15.00")
        pick(plans, "SIM card")
        plans.findViewById<android.view.View>(R.id.planNextButton)!!.performClick()
        val address = shadowOf(plans).nextStartedActivity
        assertEquals("my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity", address.component!!.className)
        val data = address.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
        assertEquals("Yes Prepaid 15", data.planDetail!!.planName)
        // Picking the SIM card leaves the eSIM flag false in the data passed on.
        assertEquals(false, data.isESimSelectedByUser)
    }

    @Test
    fun nextAsksForAPlanThenRefusesAnEsimThePlanDoesNotOffer() {
        val plans = plans("Prepaid")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // With no plan picked, Next shows a dialog and starts nothing.
        plans.findViewById<android.view.View>(R.id.planNextButton)!!.performClick()
        assertEquals("Please pick a plan.", dialogMessage())
        // Dismissed, so dialogMessage reads the next dialog rather than this one.
        ShadowDialog.getLatestDialog().dismiss()
        pick(plans, "Yes Prepaid 15 - RM15.00")
        pick(plans, "eSIM")
        plans.findViewById<android.view.View>(R.id.planNextButton)!!.performClick()
        assertEquals("This plan is not offered as an eSIM. Please pick the SIM card.", dialogMessage())
        // Neither click started anything carrying the registration data.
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

    /** From the confirmation to the payment page, paying by FPX with the first bank; the page's address. */
    private fun payByFpx(): Pair<org.robolectric.android.controller.ActivityController<SingleLinePaymentSelectionActivity>, String> {
        val confirm = confirmation()
        assertTrue(AppRunner.clickText(confirm.window.decorView, "PROCEED"))
        // The confirmation starts payment for a result; the intent is taken from that record.
        val toPayment = shadowOf(confirm).nextStartedActivityForResult.intent
        val controller = Robolectric.buildActivity(SingleLinePaymentSelectionActivity::class.java, toPayment).setup()
        val payment = controller.get()
        payment.binding.paymentOptions.fpxCheckBox.performClick()
        // More than one bank must be listed; index 1 is then picked and checked by name.
        await { payment.bankList.size > 1 }
        payment.binding.paymentOptions.bankSpinner.spinnerView.setSelection(1)
        // Two seconds of looper time between the selection and the pay click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("Maybank2U", payment.selectedBank!!.bankName)
        assertTrue(AppRunner.clickText(payment.window.decorView, "Pay now"))
        var page: Intent? = null
        // Waits for a VIEW start, which is the payment page opened outside the app. Any other
        // start read while waiting is consumed.
        await { page = shadowOf(payment).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; page != null }
        // The controller is returned so the caller can pause and resume this same activity after
        // the page.
        return controller to page!!.dataString!!
    }

    @Test
    fun theOrderIsConfirmedPaidOnThePageAndTheSuccessScreenShowsIt() {
        val confirm = confirmation()
        assertEquals("15.00", confirm.binding.totalAmountText.text.toString())
        assertEquals("12 Jalan Kenari 3, Shah Alam, Selangor, 40000, MALAYSIA", confirm.binding.deliveryAddressText.text.toString())
        val (controller, page) = payByFpx()
        val order = BuyPlanEndpoints.ORDERS.values.last()
        assertEquals("FPX", order.paymentMethod)
        // Completing the page with "Pay" marks the stub order as paid. The pause and resume that
        // follow let the payment step read the outcome and start the success screen.
        followPage(page, "Pay")
        controller.pause().resume()
        val success = next(controller.get(), SingleLinePurchaseSuccessActivity::class.java)
        assertEquals(order.orderNumber, success.findViewById<TextView>(R.id.tvOrderNumber)!!.text.toString())
        assertEquals("PAID", order.status)
    }

    /** Paid by e-wallet: the wallets popup hands its list back to the payment step, which shows it; Boost pays the order on its page. */
    @Test
    fun anOrderPaidByEwalletReachesTheSuccessScreen() {
        val confirm = confirmation()
        assertTrue(AppRunner.clickText(confirm.window.decorView, "PROCEED"))
        val controller = Robolectric.buildActivity(SingleLinePaymentSelectionActivity::class.java, shadowOf(confirm).nextStartedActivityForResult.intent).setup()
        val payment = controller.get()
        payment.binding.paymentOptions.ewalletCheckBox.performClick()
        val asked = shadowOf(payment).nextStartedActivityForResult.intent
        val wallets = Robolectric.buildActivity(WalletsTypesPopupActivity::class.java, asked).setup().get()
        // The popup finishes by itself once it has loaded the wallets. Its result code and data
        // are then handed to the payment step by hand.
        await { wallets.isFinishing }
        shadowOf(payment).receiveResult(asked, shadowOf(wallets).resultCode, shadowOf(wallets).resultIntent)
        // A second of looper time so the returned list is shown before "Boost" is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(AppRunner.clickText(payment.window.decorView, "Boost"))
        assertTrue(AppRunner.clickText(payment.window.decorView, "Pay now"))
        var page: Intent? = null
        await { page = shadowOf(payment).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; page != null }
        followPage(page!!.dataString!!, "Pay")
        controller.pause().resume()
        val success = next(payment, SingleLinePurchaseSuccessActivity::class.java)
        val order = BuyPlanEndpoints.ORDERS.values.last()
        assertEquals(order.orderNumber, success.findViewById<TextView>(R.id.tvOrderNumber)!!.text.toString())
        // The order is recorded with that wallet's method code and is paid.
        assertEquals("REVENUE_M_YOS" to "PAID", order.paymentMethod to order.status)
    }

    /** The wallets popup hands back an empty list: e-wallet is unticked instead of the popup opening again. */
    @Test
    fun anEmptyWalletListUnticksEwalletRatherThanAskingAgain() {
        val confirm = confirmation()
        assertTrue(AppRunner.clickText(confirm.window.decorView, "PROCEED"))
        val payment = Robolectric.buildActivity(SingleLinePaymentSelectionActivity::class.java, shadowOf(confirm).nextStartedActivityForResult.intent).setup().get()
        payment.binding.paymentOptions.ewalletCheckBox.performClick()
        val asked = shadowOf(payment).nextStartedActivityForResult.intent
        // A RESULT_OK answer whose wallet_list is empty.
        shadowOf(payment).receiveResult(asked, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("wallet_list", ArrayList<RmEwallet>()))
        assertFalse(payment.binding.paymentOptions.ewalletCheckBox.isChecked)
        // No later start for a result names the popup again.
        assertTrue(generateSequence { shadowOf(payment).nextStartedActivityForResult }.none { it.intent.component?.className == WalletsTypesPopupActivity::class.java.name })
    }

    @Test
    fun aCancelledPaymentShowsTheMessageAndStaysOnThePaymentStep() {
        val (controller, page) = payByFpx()
        // "Cancel" on the page leaves the order FAILED, and the resume then shows the failure
        // dialog.
        followPage(page, "Cancel")
        controller.pause().resume()
        await { dialogMessage() != null }
        assertEquals("Your payment was not successful. Please try again.", dialogMessage())
        // No start carries the order-details extra, so the success screen was not opened.
        assertTrue(generateSequence { shadowOf(controller.get()).nextStartedActivity }.none { it.hasExtra("yos_sim_order_details") })
        assertEquals("FAILED", BuyPlanEndpoints.ORDERS.values.last().status)
    }

    /**
     * Drops each text's "id: " prefix. Kotlin's substringAfter returns the whole text when ": " is
     * absent.
     */
    private fun texts(screen: Activity) = AppRunner.screenTexts(screen.window.decorView).map { it.substringAfter(": ") }

    /**
     * Clicks a label inside the latest dialog's own window, which is not part of the activity's
     * views.
     */
    private fun inDialog(label: String) = assertTrue(AppRunner.clickText(ShadowDialog.getLatestDialog().window!!.decorView, label))

    /** A postpaid plan and a supplementary line of it, one order paid on the page, the success screen lists both. */
    @Test
    fun twoLinesMakeOneOrderAndTheSuccessScreenListsBoth() {
        val lines = category("Postpaid", MultipleLinePrincipalPlanActivity::class.java)
        pick(lines, "Yes Postpaid 58 - RM58.00")
        pick(lines, "SIM card")
        lines.binding.nextButton.performClick()
        // After the principal plan, Next asks in a dialog whether to add a line.
        inDialog("Add a supplementary line")
        pick(lines, "Yes Family Line 38 - RM38.00")
        lines.binding.nextButton.performClick()
        // The second Next asks again; "Continue" goes on to the address form.
        inDialog("Continue")
        val form = next(lines, DeliveryAddressActivity::class.java)
        await { form.stateList.size > 1 }
        fill(form, "12 Jalan Kenari 3", "40000")
        val confirm = next(form, MultipleLineOrderConfirmationActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The total 96.00 is the two plans together: 58 + 38.
        assertTrue(texts(confirm).containsAll(listOf("Yes Postpaid 58 (SIM card)", "96.00")))
        assertTrue(AppRunner.clickText(confirm.window.decorView, "CONFIRM"))
        val intent = generateSequence { shadowOf(confirm).nextStartedActivity }.first { it.component?.className == MultipleLinePaymentSelectionActivity::class.java.name }
        val controller = Robolectric.buildActivity(MultipleLinePaymentSelectionActivity::class.java, intent).setup()
        val payment = controller.get()
        payment.findViewById<android.view.View>(R.id.buyPlanFpxCheck)!!.performClick()
        await { payment.bankList.size > 1 }
        payment.findViewById<my.yes.myyes4g.customview.CommonSpinnerView>(R.id.buyPlanBankSpinner)!!.spinnerView.setSelection(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(AppRunner.clickText(payment.window.decorView, "Pay now"))
        var page: Intent? = null
        await { page = shadowOf(payment).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; page != null }
        val order = BuyPlanEndpoints.ORDERS.values.last()
        // The order lists the principal line first, then the supplementary one.
        assertEquals(listOf("Yes Postpaid 58", "Yes Family Line 38"), order.lines)
        assertEquals("96.00", order.amount)
        followPage(page!!.dataString!!, "Pay")
        controller.pause().resume()
        val success = next(payment, MultipleLinePurchaseSuccessActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(texts(success).containsAll(
            listOf("Yes Postpaid 58 (SIM card)", "Yes Family Line 38 (SIM card)", order.orderNumber)))
        assertEquals("PAID", order.status)
    }

    /** The student plan picked with a SIM card: its eligibility screen, the name and MyKad number typed and verified. */
    private fun studentVerified(id: String): PypkmPlanVerifyEligibilityActivity {
        val plans = plans("Student plans")
        pick(plans, "Yes Student 20 - RM20.00")
        pick(plans, "SIM card")
        plans.findViewById<android.view.View>(R.id.planNextButton)!!.performClick()
        val student = next(plans, PypkmPlanVerifyEligibilityActivity::class.java)
        student.binding.nameInput.setText("Nur Aina")
        student.binding.idNumberInput.setText(id)
        // Verifying the name and ID sends the eligibility check, and the second of looper time
        // lets its start run.
        student.binding.verifyIdCard.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return student
    }

    /** The university list, the student card's photo uploaded, eligibility answered: on to the address. */
    @Test
    fun aStudentPicksAUniversityUploadsTheCardAndGoesOnToTheAddress() {
        val student = studentVerified("030101145566")
        // Waits for the university list from the server before reading the input's adapter.
        await { student.universitySuggestions != null }
        val suggestions = student.binding.universityInput.adapter
        assertEquals("Universiti Malaya", suggestions.getItem(0).toString())
        // a tap on the first suggestion
        student.binding.universityInput.onItemClickListener!!.onItemClick(android.widget.ListView(student).apply { adapter = suggestions }, null, 0, 0)
        assertEquals("Universiti Malaya", student.binding.universityInput.text.toString())
        // the card's photo from the gallery, then the cropper's file
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        student.binding.uploadPhotoLayout.performClick()
        inDialog("Choose from gallery")
        val gallery = shadowOf(student).nextStartedActivityForResult
        // 4096 bytes of repeating values 0 to 255, so the stub records the document's size as
        // 4096.
        val photo = java.io.File(student.cacheDir, "student-card.jpg").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        shadowOf(student).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = shadowOf(student).nextStartedActivityForResult
        // The crop step is started for a result with request code 203. Its answer wraps the same
        // file as the crop's output.
        assertEquals(203, crop.requestCode)
        shadowOf(student).receiveResult(crop.intent, Activity.RESULT_OK,
            Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", CropImage.ActivityResult(Uri.fromFile(photo), null)))
        student.binding.submitButton.performClick()
        val address = next(student, DeliveryAddressActivity::class.java)
        val doc = BuyPlanEndpoints.DOCUMENTS.entries.last()
        // The stub's last document holds the ID number, the university and the byte count, in that
        // order.
        assertEquals(listOf("030101145566", "Universiti Malaya", "4096"), doc.value.toList())
        // The stub's document key is carried into the registration data the address form receives.
        assertEquals(doc.key, address.simRegistrationData.txnSupporingDocUniqueId)
    }

    @Test
    fun aShortIdIsRefusedAndAnAcceptedStudentGoesStraightOn() {
        // The log size marks where this test's own requests begin.
        val before = StubbedApp.server.log.size
        // An 11-digit ID, one digit short of the twelve used elsewhere.
        val student = studentVerified("03010114556")
        // The short ID is refused before the supporting-document check is called.
        assertTrue(StubbedApp.server.log.drop(before).none { it.endsWith("isSupportingDocumentRequired") })
        assertTrue(generateSequence { shadowOf(student).nextStartedActivity }.none { it.hasExtra("sim_registration_data") })
        // a student whose card is already accepted needs no document
        BuyPlanEndpoints.DOCUMENTS["DOC400001"] = arrayOf("030101145577", "Universiti Malaya", "4096")
        val mark = StubbedApp.server.log.size
        val again = studentVerified("030101145577")
        next(again, DeliveryAddressActivity::class.java)
        // No university list is fetched; the student goes straight on to the address.
        assertTrue(StubbedApp.server.log.drop(mark).none { it.endsWith("getUniversityList") })
    }

    /** The eSIM branch: a signed-in customer's paid eSIM order goes on from the success screen to its number and how to install it. */
    @Test
    fun aPaidEsimShowsItsNumberAndHowToInstallIt() {
        StubbedApp.signIn("0189990000", "Secret123")
        // Only the fields this branch reads are set: the plan, the eSIM flag and the assigned
        // number.
        val data = SIMRegistrationData().apply {
            planDetail = my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail(displayName = "Yes Prepaid 35", planType = "PREPAID")
            isESimSelectedByUser = true
            autoAssignedYesMobileNumber = "0183300005"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), SingleLinePurchaseSuccessActivity::class.java).putExtra("sim_registration_data", data)
        val success = Robolectric.buildActivity(SingleLinePurchaseSuccessActivity::class.java, intent).setup().get()
        // Continue on an eSIM order finishes the success screen and starts the eSIM screen.
        success.findViewById<android.view.View>(R.id.btnContinue)!!.performClick()
        assertTrue(success.isFinishing)
        val esim = next(success, SingleLineESimActivationSuccessActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val texts = texts(esim)
        // The number, the plan type with its name, the two step numbers and the back button all
        // show.
        assertTrue(texts.containsAll(listOf("0183300005", "Prepaid - Yes Prepaid 35", "1", "2", "Go back")))
        assertTrue(AppRunner.clickText(esim.window.decorView, "Go back"))
        assertTrue(esim.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(esim).resultCode)
    }

    /** The eSIM branch from the plan list: a bought plan is no free-trial SIM, so the personal details go on to the face step, with no card step. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun anEsimFromThePlanListGoesFromThePersonalDetailsToTheFaceStep() {
        // as in EkycActivationJobTest: spinners tell of new selections only, and the camera may be used
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // The property is cleared in finally, so other tests keep Robolectric's default spinner
        // behaviour even if a step fails.
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
            val plans = plans("Prepaid")
            pick(plans, "Yes Prepaid 35 - RM35.00")
            pick(plans, "eSIM")
            plans.findViewById<android.view.View>(R.id.planNextButton)!!.performClick()
            val numbers = next(plans, NumberSelectionActivity::class.java)
            // Picks the offered number and goes on to the ID upload.
            my.yes.myyes4g.simactivation.clickText(numbers, "NEXT")
            val idUpload = next(numbers, IdUploadActivity::class.java)
            chooseIdType(idUpload, 0)
            val details = uploadMyKad(toIdPicture(idUpload), "mykad.jpg")
            fillContact(details)
            details.findViewById<android.view.View>(R.id.btnSubmit)!!.performClick()
            // Next reaches the face step with no screen for the card in between.
            next(details, FaceRecognitionActivity::class.java)
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    /** The eSIM branch through the face step: once the password is made, the order goes on to the payment step. */
    @Test
    fun anEsimBuyersPasswordLeadsToThePaymentStep() {
        val data = SIMRegistrationData().apply { isESimSelectedByUser = true }
        val intent = Intent(RuntimeEnvironment.getApplication(), FaceRecognitionActivity::class.java).putExtra("sim_registration_data", data)
        val face = Robolectric.buildActivity(FaceRecognitionActivity::class.java, intent).setup().get()
        // The password is delivered as the result for request code 360, as if the password step
        // had returned.
        shadowOf(face).callOnActivityResult(360, Activity.RESULT_OK, Intent().putExtra("user_selected_password_from_sim_activation", "NewSim2026"))
        val payment = shadowOf(face).nextStartedActivityForResult
        assertEquals(SingleLinePaymentSelectionActivity::class.java.name, payment.intent.component!!.className)
        // The chosen password travels to the payment step inside the registration data.
        assertEquals("NewSim2026", payment.intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!.password)
    }
}
