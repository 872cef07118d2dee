/*
 * Shows a Compose confirmation screen for a booked roaming pass. onCreate reads
 * PreBookRoamingPassDetails from the "roaming_pass_details" extra and turns it into label/value
 * PaymentDetails rows in items. It then sets renderContent as the content, which lists those rows
 * under a title with a Done button. Done returns RESULT_OK and closes the screen. The rows must be
 * filled before setContent, because items is a plain list rather than Compose state, so later
 * changes would not redraw.
 */
package my.yes.myyes4g.activity.yesroam

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import unnamed.BackPressHandler
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ScreenScaffold

/**
 * Screen shown after a successful roaming purchase.
 */

class RoamingPurchaseSuccessActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }



    // ScreenContentLambda's case 6 (the tree's, out of the build, holds 0 to 3): the booked pass's rows and a Done
    // button that passes RESULT_OK back, under the app's frame (AppScaffold.renderCustomContent, not in the tree).
    @Composable
    fun renderContent() {
        // ScreenScaffold.Render frames the whole column.
        ScreenScaffold.Render {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(stringResource(R.string.roam_purchase_success_title), fontSize = 20.sp, color = Color.Black)
                Spacer(Modifier.height(16.dp))
                // Every entry is a PaymentDetails added in onCreate, so the cast holds. Label and
                // value each take weight 1f, splitting the row width in half.
                items.forEach { row ->
                    val item = row as PaymentDetails
                    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                        Text(item.paymentTitle, modifier = Modifier.weight(1f), color = Color.Gray)
                        Text(item.paymentValue, modifier = Modifier.weight(1f), color = Color.Black)
                    }
                }
                Spacer(Modifier.height(24.dp))
                // The button routes through done(), so it returns the same result as any other
                // call to done().
                Button(onClick = { done() }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.roam_done))
                }
            }
        }
    }

    /** The pass is booked: RESULT_OK goes back through the screens that led here. */
    fun done() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Empty until onCreate fills it. If the extra is missing, it stays empty and only the title
     * and Done button appear.
     */
    private val items = ArrayList<Any>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra yields null and no rows.
        val passDetails = intent.getParcelableExtra<PreBookRoamingPassDetails>("roaming_pass_details")
        if (passDetails != null) {
            // Rows appear in this order: order ID, pass, optional period, total. For example, a
            // pass activated now shows three rows, while one with a later start shows four.
            items.add(PaymentDetails(getString(R.string.roam_row_order_id), passDetails.preBookedID))
            items.add(PaymentDetails(getString(R.string.roam_row_pass), passDetails.roamingPass))
            // A pass activated now has no chosen period (RoamingPurchaseSuccessContent shows the row only for a later start).
            if (!passDetails.isPassActivateNowFlow) items.add(PaymentDetails(getString(R.string.roam_row_period), String.format(getString(R.string.roam_period_format),
                passDetails.displayServiceStartDate, passDetails.displayServiceEndDate)))
            // The total is shown as "RM " followed by totalAmount's string form, with no further
            // formatting.
            items.add(PaymentDetails(getString(R.string.pay_total), "RM ${passDetails.totalAmount}"))
        }
        val composableFunction: @Composable () -> Unit =
            { renderContent() }
        setContent(content = composableFunction)

        // The back-press callback is registered with this activity as lifecycle owner, so it is
        // removed when the activity is destroyed.
        this@RoamingPurchaseSuccessActivity.onBackPressedDispatcher.addCallback(this@RoamingPurchaseSuccessActivity, onBackPressed = BackPressHandler(this, 4))
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied with a null view on every resume.
        EdgeToEdgeHelper.applyInsets(this, null)
    }

}
