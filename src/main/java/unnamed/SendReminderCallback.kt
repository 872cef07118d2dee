package unnamed

import android.view.View
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.referralsandrewards.SendReminderActivity
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ReferralsUserList

/**
 * Binds a referred number's row of the reminders list (RewardsListContent's row update): its name, and
 * Remind while it may be reminded; tapping Remind keeps the row's index and sends the reminder.
 */
class SendReminderCallback(val user: ReferralsUserList, val activity: SendReminderActivity, val index: Int) : (ItemReferralsBinding) -> Unit {
    override fun invoke(binding: ItemReferralsBinding) {
        binding.nameText.text = user.name
        binding.statusText.text = activity.getString(if (user.remindFlag) R.string.reminder_remind else R.string.reminder_reminded)
        binding.statusText.setOnClickListener(if (!user.remindFlag) null else View.OnClickListener {
            activity.selectedIndex = index
            activity.sendReminderViewModel.sendReminder(user.yrrsReferralTxnNo, user.refereeYesId)
        })
    }
}
