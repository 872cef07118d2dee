package unnamed

import my.yes.myyes4g.activity.payment.CreditCardActivity
import android.content.Intent
import android.widget.CompoundButton
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.reload.AutoReloadActivity

/**
 * The auto reload switch (kind 0). Turning it on without a saved card turns it back off and offers
 * the card screen, whose result (requestCode) tells the screen a card was added. Turning it off
 * while auto reload is enabled sends the change at once; turning it on with a card only changes the
 * switch, and nothing is sent until the action is tapped.
 */
class AutoReloadCheckedListener(val activity: AutoReloadActivity, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked && !activity.isCreditCardAdded) {
            activity.updateSwitch(false)
            val dialog = AlertDialogBuilder(activity)
            dialog.title = activity.getString(R.string.txt_title_auto_reload)
            dialog.message = activity.getString(R.string.txt_msg_auto_reload)
            dialog.positiveText = activity.getString(R.string.txt_btn_yes_proceed)
            dialog.positiveListener = android.view.View.OnClickListener {
                activity.startActivityForResult(
                    Intent(activity, CreditCardActivity::class.java).putExtra("is_credit_card_added", false),
                    activity.requestCode
                )
            }
            dialog.show()
        } else if (!isChecked && activity.isAutoReloadEnabled) {
            activity.submitAutoReload()
        }
    }
}
