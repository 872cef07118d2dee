/*
 * Checks the number pool through the app's yosRegistrationRepository directly, with no screens.
 * answer turns each callback-style repository call into a returned value by polling. number
 * reserves the first offered number, orders an eSIM with it, plays the payment return with the
 * given status and reports whether the number is offered again. The test expects a paid order to
 * keep the number out of the offers and a failed one to put it back.
 */
package my.yes.myyes4g.newline

import android.os.Looper
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PersonalIDType
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.request.ytlservice.createorderwithpayment.PaymentInfo
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment
import my.yes.myyes4g.webservices.response.ytlservice.getmsisdnlist.ResponseGetMsisdnList
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import stubserver.BuyPlanEndpoints
import unnamed.ResultCallback

/** An eSIM order takes its picked (reserved) number; paid, the number stays held; failed, it is offered again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class NumberPoolTest {
    /** Runs a repository call and gives back its answer (the success's object or the error body). */
    private fun answer(call: (ResultCallback) -> Unit): Any? {
        // Whichever of the three callbacks fires sets result and done. Error bodies are returned
        // as values so callers can test them with is, and a timeout after ten seconds returns
        // null.
        var result: Any? = null
        var done = false
        call(object : ResultCallback {
            override fun success(obj: Any?) { result = obj; done = true }
            override fun onApiError(errorBody: ResponseErrorBody?) { result = errorBody; done = true }
            override fun onError(errorBody: ResponseErrorBody?) { result = errorBody; done = true }
        })
        val end = System.currentTimeMillis() + 10000
        while (!done && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }

    /**
     * Read through a getter, so each use fetches the repository from the application instance
     * anew.
     */
    private val repository get() = MyYes4G.instance.yosRegistrationRepository

    /**
     * An error answer fails the cast to ResponseGetMsisdnList with an exception rather than an
     * assertion.
     */
    private fun offered(data: SIMRegistrationData) =
        (answer { repository.getMsisdnNumbers(data, "20", "", it) } as ResponseGetMsisdnList).msisdnNumberList!!

    @Test
    fun aPaidEsimOrderKeepsItsNumberAndAFailedOneFreesIt() {
        assertEquals(null, number(pay = "paid"))
        assertTrue(number(pay = "failed") != null)
    }

    private fun esim() = SIMRegistrationData().apply {
        isESimSelectedByUser = true
        planDetail = PlanDetail().apply { planName = "Yes Prepaid 35"; planType = "PREPAID"; productCode = "YES_PREPAID_35"; totalAmount = "35.00" }
    }

    /** Picks and reserves a number, orders an eSIM with it and plays the payment page (pay or cancel); the number if offered again, else null. */
    private fun number(pay: String): String? {
        val data = esim()
        val number = offered(data).first()
        // The reservation must succeed and take the number off the offers.
        assertTrue(answer { repository.reserveSelectedMsisdn(false, number, it) } !is ResponseErrorBody)
        assertFalse(number in offered(data))

        // the buyer as the eSIM flow records them
        data.autoAssignedYesMobileNumber = number
        data.selectedPersonalIdType = PersonalIDType("MYKAD", "MyKad", "MYKAD")
        data.userIDNumber = "900101145566"
        data.userIDName = "Nur Aina"
        data.email = "aina@mail.example"
        data.alternatePhoneNumber = "0123456789"
        data.paymentInfo = PaymentInfo().apply { paymentMethod = "FPX"; bankCode = "MB2U0227"; totalAmount = "35.00" }
        // The eSIM order comes back with a 19-character SIM serial and the xpay identifiers used
        // in the return URL.
        val order = answer { repository.createEsimOrderWithPayment(data, it) } as ResponseCreateOrderWithPayment
        assertEquals(19, order.simSerialNumber!!.length)
        val page = StubbedApp.server.url("/xpay/return?order_id=${order.xpayOrderId}&jCryption=${order.encryptedValue}&status=$pay")
        OkHttpClient().newCall(Request.Builder().url(page).build()).execute().close()
        // Any pay value other than "paid" expects the stub to record the order as FAILED.
        assertEquals(if (pay == "paid") "PAID" else "FAILED", BuyPlanEndpoints.ORDERS[order.orderNumber]!!.status)
        // takeIf yields the number only when the pool offers it again, and null otherwise.
        return number.takeIf { it in offered(data) }
    }
}
