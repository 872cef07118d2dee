package my.yes.myyes4g.port

import android.app.Activity
import android.view.View
import android.widget.TextView
import my.yes.myyes4g.R
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.port.PortSteps.assertShows
import my.yes.myyes4g.port.PortSteps.await
import my.yes.myyes4g.port.PortSteps.dashboard
import my.yes.myyes4g.port.PortSteps.next
import my.yes.myyes4g.port.PortSteps.open
import my.yes.myyes4g.port.PortSteps.shows
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import stubserver.Accounts
import stubserver.SimReplacementEndpoints
import my.yes.myyes4g.port.PortSteps.quickAccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import my.yes.myyes4g.port.PortSteps.clickInDialog
import stubserver.EsimEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp

/** Replace SIM: the line owner's ID check that opens the order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class SimReplacementTest {
    @org.junit.After
    fun noEsimFeature() {
        stubserver.StartEndpoints.esimFeature = null
    }

    private fun esimFeatureOn() {
        stubserver.StartEndpoints.esimFeature = com.google.gson.JsonParser.parseString(stubserver.StartEndpoints.SIM_REPLACEMENT).asJsonObject
    }

    private fun verifyId(): Activity =
        quickAccess(dashboard("aina@yes.my", "Passw0rd!", 2), "replace_sim", "SimReplacementVerifyIdActivity")

    private fun check(screen: Activity, id: String) {
        screen.findViewById<TextView>(R.id.etPortDetailsNote)!!.text = id
        // the screen settles first (the ID types shown, MyKad chosen), so the MyKad rule is the one checked
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        screen.findViewById<View>(R.id.layoutSimReplacementVerify)!!.performClick()
    }

    /**
     * From the dashboard's Replace SIM: the owner's MyKad (another ID is refused), the billing address to
     * deliver to, the priced order confirmed, success; the stub holds the order, charged to the line's bill.
     */
    @Test
    fun theOwnerOrdersANewSimToTheBillingAddress() {
        val screen = verifyId()
        assertTrue(AppRunner.screenTexts(screen.window.decorView).toString(), AppRunner.screenTexts(screen.window.decorView).contains("tvHierarchyType: 0187654321"))
        check(screen, "900101145679")
        await { ShadowDialog.getLatestDialog()?.isShowing == true &&
            AppRunner.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("does not match") } }
        ShadowDialog.getLatestDialog().dismiss()
        check(screen, "900101145678")
        val addressIntent = next(screen, "SimReplacementDeliveryAddressActivity")
        val order = addressIntent.getParcelableExtra<CreateOrderForSimReplacement>("sim_replacement_create_order_request")!!
        assertEquals("0187654321", order.msisdn)
        assertEquals("900101145678", order.securityId)
        assertEquals("NRIC", order.securityType)
        assertEquals("SIM_REPLACEMENT_PHYSICAL", order.productCode)

        // The delivery address starts as the billing address; once confirmed, the order is placed and priced.
        val address = open(addressIntent)
        await { shows(address, "12 Jalan Ampang", "Kuala Lumpur", "50450") }
        address.findViewById<TextView>(R.id.etForwardNumber)!!.text = "0123456789"
        address.findViewById<View>(R.id.deliveryDeclarationCheck)!!.performClick()
        address.findViewById<View>(R.id.layoutPay)!!.performClick()
        val confirmationIntent = next(address, "SimReplacementOrderConfirmationActivity")
        val held = SimReplacementEndpoints.ORDERS.single()
        assertEquals("12 JALAN AMPANG", held.address)
        assertEquals("Kuala Lumpur", held.city)
        assertEquals("16.20", confirmationIntent.getParcelableExtra<ResponseCreateOrder>("sim_replacement_order_details")!!.grandTotal)
        val confirmation = open(confirmationIntent)
        assertShows(confirmation, "Nano SIM", "0187654321", "12 JALAN AMPANG, Kuala Lumpur, Wilayah Persekutuan, 50450, MALAYSIA", "16", ".20")
        confirmation.findViewById<View>(R.id.btnSrcConfirm)!!.performClick()
        val success = open(next(confirmation, "SimReplacementSuccessActivity"))
        assertShows(success, "SIM replacement", held.orderId, "RM 16.20")
        assertEquals("FULFILLED", held.status)
        assertEquals(99.00 + 16.20, Accounts.find("aina@yes.my").line("0187654321").amountDue, 0.001)
    }

    /**
     * Replace SIM on an eSIM line: the server status offers the SIM choice; the eSIM (the phone takes one) is ordered from there, free and without an address; once confirmed the line holds a new eSIM to install.
     */
    @Test
    fun anEsimHolderOrdersANewEsim() {
        val line = Accounts.find("aina@yes.my").line("0187654321")
        line.esimIccid = EsimEndpoints.SOLD_ICCID
        esimFeatureOn()
        val screen = verifyId()
        check(screen, "900101145678")
        val choice = open(next(screen, "SimReplacementSimSelectionActivity"))
        val submit = choice.findViewById<View>(R.id.srSimSubmit)!!
        assertFalse(submit.isEnabled)
        choice.findViewById<View>(R.id.srEsimCard)!!.performClick()
        assertTrue(submit.isEnabled)
        submit.performClick()
        val confirmationIntent = next(choice, "SimReplacementOrderConfirmationActivity")
        val held = SimReplacementEndpoints.ORDERS.single()
        assertTrue(held.eSim)
        assertEquals("0.00", confirmationIntent.getParcelableExtra<ResponseCreateOrder>("sim_replacement_order_details")!!.grandTotal)
        val confirmation = open(confirmationIntent)
        confirmation.findViewById<View>(R.id.btnSrcConfirm)!!.performClick()
        val success = open(next(confirmation, "SimReplacementSuccessActivity"))
        assertShows(success, held.orderId)
        assertEquals("FULFILLED", held.status)
        assertNotEquals(EsimEndpoints.SOLD_ICCID, line.esimIccid)
        assertEquals("RELEASED", EsimEndpoints.PROFILES[line.esimIccid]!!.status)
    }

    /** The SIM choice of 0187654321, whose eSIM is sold, on a phone without eSIM. */
    private fun choiceOnAPhoneWithoutEsim(): Activity {
        Accounts.find("aina@yes.my").line("0187654321").esimIccid = EsimEndpoints.SOLD_ICCID
        esimFeatureOn()
        val screen = verifyId()
        check(screen, "900101145678")
        val choice = open(next(screen, "SimReplacementSimSelectionActivity"))
        shadowOf(choice.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY_EUICC, false)
        return choice
    }

    /** On a phone without eSIM the choice asks; "not compatible" moves it to the SIM card, which goes on to the address. */
    @Test
    fun aPhoneWithoutEsimTakesTheSimCard() {
        val choice = choiceOnAPhoneWithoutEsim()
        choice.findViewById<View>(R.id.srEsimCard)!!.performClick()
        assertFalse(choice.findViewById<View>(R.id.srSimSubmit)!!.isEnabled)
        clickInDialog("No, my phone is not compatible")
        assertTrue(choice.findViewById<com.google.android.material.card.MaterialCardView>(R.id.srSimCard)!!.isChecked)
        choice.findViewById<View>(R.id.srSimSubmit)!!.performClick()
        val order = next(choice, "SimReplacementDeliveryAddressActivity")
            .getParcelableExtra<CreateOrderForSimReplacement>("sim_replacement_create_order_request")!!
        assertFalse(order.eSimSelected)
        assertTrue(SimReplacementEndpoints.ORDERS.isEmpty())
    }

    /** The SIM card first, then the eSIM on a phone without eSIM: submit waits for the compatibility answer. */
    @Test
    fun anEsimAfterTheSimCardWaitsForTheCompatibilityAnswer() {
        val choice = choiceOnAPhoneWithoutEsim()
        choice.findViewById<View>(R.id.srSimCard)!!.performClick()
        assertTrue(choice.findViewById<View>(R.id.srSimSubmit)!!.isEnabled)
        choice.findViewById<View>(R.id.srEsimCard)!!.performClick()
        assertFalse(choice.findViewById<View>(R.id.srSimSubmit)!!.isEnabled)
    }

    /** The address form holds back an order to the postcode 00000 and tells why. */
    @Test
    fun anInvalidPostcodeIsNotOrdered() {
        val screen = verifyId()
        check(screen, "900101145678")
        val address = open(next(screen, "SimReplacementDeliveryAddressActivity"))
        await { shows(address, "50450", "Kuala Lumpur") }
        address.findViewById<TextView>(R.id.etDeliveryPostcode)!!.text = "00000"
        address.findViewById<TextView>(R.id.etForwardNumber)!!.text = "0123456789"
        address.findViewById<View>(R.id.deliveryDeclarationCheck)!!.performClick()
        address.findViewById<View>(R.id.layoutPay)!!.performClick()
        await { shows(address, "Please enter a valid postcode.") }
        assertTrue(shows(address, "Please enter a valid postcode."))
        assertTrue(SimReplacementEndpoints.ORDERS.isEmpty())
    }

    /** A MyKad number shorter than 12 digits is not sent. */
    @Test
    fun aShortMyKadIsNotSent() {
        val screen = verifyId()
        check(screen, "90010114")
        await { AppRunner.screenTexts(screen.window.decorView).any { it.endsWith("Your MyKad number must have 12 digits.") } }
        assertTrue(AppRunner.screenTexts(screen.window.decorView).toString(),
            AppRunner.screenTexts(screen.window.decorView).any { it.endsWith("Your MyKad number must have 12 digits.") })
        assertTrue(generateSequence { shadowOf(screen).nextStartedActivity }.none { it.component?.className?.contains("DeliveryAddress") == true })
    }

    /** The line chooser (AccountChooserListener's kind 10): the picked line is the one whose SIM is replaced; it closes. */
    @Test
    fun thePickedLineIsTheOneReplaced() {
        val screen = verifyId()
        screen.findViewById<View>(R.id.cardSimReplacementLine)!!.performClick()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val chooser = ShadowDialog.getLatestDialog()
        val rows = chooser.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.adapter)!!
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, rows.measuredHeight)
        assertTrue("${rows.adapter?.itemCount} " + AppRunner.screenTexts(rows), AppRunner.clickText(rows, "0181112222"))
        assertFalse(chooser.isShowing)
        assertShows(screen, "0181112222")
        check(screen, "900101145678")
        val order = next(screen, "SimReplacementDeliveryAddressActivity")
            .getParcelableExtra<CreateOrderForSimReplacement>("sim_replacement_create_order_request")!!
        assertEquals("0181112222", order.msisdn)
        assertEquals("PREPAID", order.accountType)
    }
}
