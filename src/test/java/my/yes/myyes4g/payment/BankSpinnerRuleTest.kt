package my.yes.myyes4g.payment

import android.os.Looper
import android.view.View
import my.yes.myyes4g.activity.billpayment.BillPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp

/**
 * The bank spinner's rule (SpinnerItemSelectedListener, the bill payment's case): a bank picked in the spinner is the
 * bank to pay with and shows the bank note; the placeholder chosen again clears the bank and hides the note.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class BankSpinnerRuleTest {
    private fun waitFor(done: () -> Boolean) = runner.waitFor(300, done = done)

    private fun select(bill: BillPaymentActivity, position: Int) {
        bill.binding.paymentContent.bankSpinner.setSelection(position)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aBankPickedShowsTheNoteAndThePlaceholderClearsIt() {
        signInOnPostpaidLine()
        val bill = Robolectric.buildActivity(BillPaymentActivity::class.java).setup().get()
        waitFor { bill.billDetails != null }
        bill.binding.paymentContent.fpxOption.performClick()
        waitFor { bill.isFpxBankListLoaded }

        select(bill, 2)
        assertSame(bill.bankList[2], bill.selectedBank)
        assertEquals(View.VISIBLE, bill.binding.paymentContent.llBankContainer.visibility)

        select(bill, 0)
        assertNull(bill.selectedBank)
        assertEquals(View.GONE, bill.binding.paymentContent.llBankContainer.visibility)
    }
}
