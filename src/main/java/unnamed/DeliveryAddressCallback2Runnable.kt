package unnamed

import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity

/** The delivery address form's delayed step, by [kind]: 10 fills in the ID checked on the student screen once the form has settled. */
class DeliveryAddressCallback2Runnable(val activity: DeliveryAddressActivity, val kind: Int) : Runnable {
    override fun run() {
        activity.binding.idNumberInput.editText.setText(activity.simRegistrationData.userIDNumber)
    }
}
