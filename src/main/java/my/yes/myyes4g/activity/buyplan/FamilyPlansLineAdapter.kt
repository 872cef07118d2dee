package my.yes.myyes4g.activity.buyplan

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.NumberSelectionListActivity
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryInfo

/** MultiViewTypeAdapter's case 2 (that dispatcher stays out: see build/left-out.txt): one card a line of the family plan. */
class FamilyPlansLineAdapter(private val activity: YesFamilyPlansActivity, private val items: List<SupplementaryInfo>) :
    RecyclerView.Adapter<FamilyPlansLineAdapter.LineHolder>() {

    class LineHolder(val cardView: MaterialCardView) : RecyclerView.ViewHolder(cardView) {
        val iconView: AppCompatImageView = cardView.findViewById<AppCompatImageView>(2131362710)!!
        val nameView: AppCompatTextView = cardView.findViewById<AppCompatTextView>(2131364137)!!
        val valueView: AppCompatTextView = cardView.findViewById<AppCompatTextView>(2131364139)!!
        val statusView: AppCompatTextView = cardView.findViewById<AppCompatTextView>(2131364287)!!
        val layoutContainer: LinearLayout = cardView.findViewById<LinearLayout>(2131364393)!!
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LineHolder(LayoutInflater.from(parent.context).inflate(2131558748, parent, false) as MaterialCardView)

    override fun onBindViewHolder(holder: LineHolder, position: Int) {
        if (position == 0) {
            holder.nameView.text = activity.getString(R.string.mySimNumberText) + " " + (position + 1)
        } else {
            holder.nameView.text = activity.getString(R.string.additional_sim_number) + " " + (position + 1)
        }
        holder.valueView.text = items[position].simSerialNumber
        if (!TextUtils.isEmpty(items[position].msisdn)) {
            holder.iconView.setImageResource(R.drawable.ic_scan_sucess)
            holder.layoutContainer.visibility = View.VISIBLE
            holder.statusView.text = items[position].msisdn
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.colorDialogGrey))
            holder.valueView.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack))
            holder.cardView.isEnabled = false
        } else {
            holder.cardView.isEnabled = true
            holder.iconView.setImageResource(R.drawable.scan_sim_white)
            holder.cardView.setCardBackgroundColor(Color.WHITE)
            holder.layoutContainer.visibility = View.GONE
            holder.valueView.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
        }
        // The row's click (a gap): the line's number is picked from the number list, then reserved by the screen.
        holder.cardView.setOnClickListener {
            activity.selectedCount = position
            val intent = Intent(activity, NumberSelectionListActivity::class.java)
                .putExtra("sim_registration_data", activity.registrationData)
            activity.startActivityForResult(intent, activity.msisdnRequestCode)
        }
    }
}
