/*
 * Handles a tap on a referral row. When reminders are allowed, it records the row position and,
 * with network available, sets the view model's loading flag and calls sendReferralReminder with a
 * DelegatingCallback of kind 0. Otherwise it shows a no-network or reminder-disabled dialog.
 */
package unnamed

import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.referralsandrewards.SendReminderActivity
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ReferralsUserList

class ReminderClickListener(
    private val referral: ReferralsUserList,
    private val activity: SendReminderActivity,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (referral.remindFlag) {
            activity.selectedIndex = position
            // A null transaction number or referee id becomes the text "null" here, since toString
            // on a null receiver returns that text.
            val txnNo = referral.yrrsReferralTxnNo?.toString().toString()
            val yesId = referral.refereeYesId?.toString().toString()

            if (AppUtils3.isNetworkAvailable(activity)) {
                activity.sendReminderViewModel.loading.j(true)
                MyYes4G.instance.mobileSelfCareRepository
                    .sendReferralReminder(
                        txnNo,
                        yesId,
                        DelegatingCallback(activity.sendReminderViewModel, 0)
                    )
            } else {
                AppUtils3.showNoNetworkDialog(activity, false)
            }
        } else {
            activity.showInfoDialog(activity.getString(R.string.send_reminder_note_disabling_reminder))
        }
    }
}
