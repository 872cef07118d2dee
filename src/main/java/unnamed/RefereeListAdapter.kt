/*
 * Shows one referral row per list entry: each holder wraps an inflated row binding, and binding a
 * row hands that entry and the context to ReferralItemBinder.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.databinding.ItemMyRewardsSubscribersBinding
import my.yes.myyes4g.fragment.referralsandrewards.ReferralItemBinder
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.IndividualRefereeTxnList

/** MyRewardsActivity's referee rows: the Rewards tab's referral row (item_my_rewards_subscribers), filled by ReferralItemBinder. */
class RefereeListAdapter(val context: Context, val items: List<IndividualRefereeTxnList>) :
    RecyclerView.Adapter<RefereeListAdapter.Holder>() {

    class Holder(val binding: ItemMyRewardsSubscribersBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inflated against the parent without attaching it, so the RecyclerView applies the row's
     * layout params itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemMyRewardsSubscribersBinding.inflate(LayoutInflater.from(context), parent, false))

    /**
     * A new binder is made on each bind and holds only that row's entry.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) = ReferralItemBinder(items[position], context).bind(holder.binding)

    override fun getItemCount() = items.size
}
