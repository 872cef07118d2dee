@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.shop.ICLPopupActivity
import my.yes.myyes4g.customview.CommonInputField

/*
 * The credit limit popup's binding (activity_icl_popup) and the names that its screen, click action and
 * observer give to its views and to the compiled-form Compose calls of its button row.
 */

/** The submit button's state: true while the payment is incomplete (the button shows its error look). */
typealias MutableUiState = MutableState<Any?>
typealias SnapshotUiState = MutableState<Any?>

/** The popup's views: the amount, the button row, close, the payment methods, the notes and the total. */
class PopupBinding(
    val root: ConstraintLayout,
    val inputField: CommonInputField,
    val composeView: ComposeView,
    val closeButton: AppCompatImageView,
    val paymentSection: PaymentOptionsBinding,
    val descriptionText: AppCompatTextView,
    val totalText: AppCompatTextView,
) {
    val amountField get() = inputField
    val paymentMethods get() = paymentSection
    val listBinding get() = paymentSection
}

val PaymentOptionsBinding.fpxBankGroup get() = bankLayout
val PaymentOptionsBinding.cardExpiredLabel get() = cardExpiredText
val PaymentOptionsBinding.ewalletRecyclerView get() = walletRecyclerView
val PaymentOptionsBinding.extraOptionLayout get() = extraPaymentLayout

/** The note under the bank spinner, shown once a bank is picked there. */
val PopupBinding.bankNote: View get() = root.findViewById<View>(my.yes.myyes4g.R.id.iclBankNote)!!

fun FontResources.font(context: Context, id: Int): Typeface? = ResourcesCompat.getFont(context, id)

object DimenResources {
    fun dimen(id: Int, composer: Composer): Float = ComposeResources.dimension(id, composer)
}

fun Paddings.all(modifier: Modifier, all: Float) = modifier.padding(Dp(all))

object RowScopes {
    fun weight(modifier: Modifier, weight: Float): Modifier = with(RowScopeInstance) { modifier.weight(weight) }
}

object TextHelpers {
    fun spSize(text: String, id: Int, composer: Composer, type: Long): TextUnit = TextUnits.pack(type, ComposeResources.dimension(id, composer))
    fun join(first: String, second: String) = first + second
}

/** The popup's two buttons: back (outlined) and submit (filled, disabled while the payment is incomplete). */
object PopupButtons {
    fun outlined(modifier: Modifier, text: String, size: TextUnit, onClick: () -> Unit, composer: Composer, changed: Int) =
        composer.read { SecondaryButton(modifier, text, size, onClick) }

    fun filled(modifier: Modifier, text: String, size: TextUnit, showError: Boolean, isLoading: Boolean, onClick: () -> Unit,
               composer: Composer, changed: Int, default: Int) =
        composer.read { PrimaryButton(modifier, text, size, showError, isLoading, onClick) }
}

/** The popup's dialog buttons: 0 asks for the card's CVV on the card screen, 1 closes the popup after a declined payment. */
class ICLDialogListener(val activity: ICLPopupActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.startActivityForResult(
                Intent(activity, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", true)
                    .putExtra("is_for_cvv", true),
                activity.REQUEST_CREDIT_CARD
            )
            else -> activity.finish()
        }
    }
}
