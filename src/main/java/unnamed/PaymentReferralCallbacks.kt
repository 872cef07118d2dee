package unnamed

import my.yes.myyes4g.activity.buyplan.MultipleLinePaymentSelectionActivity
import my.yes.myyes4g.activity.buyplan.cardNumberField

// The multi-line payment screen's referral dialogs' answers (ActionDispatcher's case 5): no file holds them.

/** Go on without (or past) the referral code: the payment is submitted. */
class ProceedPaymentCallback(val activity: MultipleLinePaymentSelectionActivity) : DialogConfirmAction, DialogCancelAction {
    override fun onSuccess() = activity.submitPayment()

    override fun onFailure() = activity.submitPayment()
}

/** Enter a referral code first: the code field takes the focus. */
class ReferralCodeCallback(val activity: MultipleLinePaymentSelectionActivity) : DialogConfirmAction {
    override fun onSuccess() {
        activity.binding.cardNumberField.editText.requestFocus()
    }
}
