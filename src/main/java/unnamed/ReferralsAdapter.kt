/*
 * Lists referrals and passes row and Remind taps to the listener with the item, its current
 * adapter position and the section tag. The tag set by refreshSection is read on every bind to
 * decide whether the status text shows and takes clicks, so a section change rebinds all rows.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.referralsandrewards.SendReminderItemInflater
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ReferralsUserList

/**
 * ReferralsActivity's rows: the reminders list's row (item_referrals). A row opens its referral; a signed-up row
 * ("tag_signed_up") also offers Remind while it may be reminded.
 */
class ReferralsAdapter(val context: Context, val items: List<ReferralsUserList>, val listener: OnReferralItemListener) :
    RecyclerView.Adapter<ReferralsAdapter.Holder>() {

    interface OnReferralItemListener {
        fun onReferralClicked(referralsUserList: ReferralsUserList, position: Int, tag: String)
        fun onReminderClicked(referralsUserList: ReferralsUserList, position: Int)
    }

    class Holder(val binding: ItemReferralsBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Empty until refreshSection is first called, so no row offers Remind before then.
     */
    private var tag = ""

    /** The list now holds the section tag's referrals. */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshSection(tag: String) {
        this.tag = tag
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(SendReminderItemInflater(LayoutInflater.from(context), parent, false)!!)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.nameText.text = item.name
        // Read at click time, bindingAdapterPosition follows moves and is NO_POSITION (-1) after
        // removal.
        holder.binding.root.setOnClickListener { listener.onReferralClicked(item, holder.bindingAdapterPosition, tag) }
        val remind = tag == "tag_signed_up"
        holder.binding.statusText.text =
            if (remind) context.getString(if (item.remindFlag) R.string.reminder_remind else R.string.reminder_reminded) else ""
        // The listener is cleared otherwise because holders are recycled: a signed-up row with
        // remindFlag false shows the reminded text and must not keep an earlier row's reminder
        // click.
        holder.binding.statusText.setOnClickListener(if (remind && item.remindFlag) {
            { listener.onReminderClicked(item, holder.bindingAdapterPosition) }
        } else null)
    }

    override fun getItemCount() = items.size
}
