/*
 * Fills one subscriber row binding from an IndividualRefereeTxnList, building its labels from
 * string resources read through the held Context. invoke casts its argument to
 * ItemMyRewardsSubscribersBinding and calls bind, so the object can be passed around as a
 * one-argument function.
 */
package my.yes.myyes4g.fragment.referralsandrewards

import android.content.Context
import android.text.TextUtils
import android.view.View
import my.yes.myyes4g.databinding.ItemMyRewardsSubscribersBinding
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.IndividualRefereeTxnList
import my.yes.myyes4g.R

internal class ReferralItemBinder(val item: IndividualRefereeTxnList, val context: Context) :
        (Any?) -> Any? {
    fun bind(binding: ItemMyRewardsSubscribersBinding) {
            binding.run {
                tvReferralItemName.setText(item.name)
                tvCollectedPoint.setText(context.getString(R.string.str_yes_rm) + " " + item.collectedRewards);
                tvAwaitingPoint.setText(context.getString(R.string.str_yes_rm) + " " + item.awaitingRewards);
                pbProgressValue.progress = item.progressPercentage
                tvReferralItemMobileNumber.setText(item.refereeMsisdn)
                // TextUtils.isEmpty is true for null or zero-length codes, and both cases set the
                // text to an empty string, so the field is written on every bind.
                if (!TextUtils.isEmpty(item.referralCode)) {
                    tvReferralCode.setText(context.getString(R.string.str_ref) + " " + item.referralCode)
                } else {
                    tvReferralCode.setText("")
                }
                // The unlock line is visible only when formattedUnlockDate is non-empty. Otherwise
                // it is GONE and takes no space in the row.
                if (!TextUtils.isEmpty(item.formattedUnlockDate)) {
                    txtFormattedUnlockDate.visibility = View.VISIBLE
                    txtFormattedUnlockDate.setText("Yes" + item.formattedUnlockAmount + " " + context.getString(R.string.str_unlock_on) + " " + item.formattedUnlockDate)
                } else {
                    txtFormattedUnlockDate.visibility = View.GONE
                }
            }
    }

    /**
     * Any argument that is not a subscriber binding throws ClassCastException here. A successful
     * bind always returns Unit.
     */
    override fun invoke(o: Any?): Any? {
        bind(o as ItemMyRewardsSubscribersBinding)
        return Unit
    }
}
