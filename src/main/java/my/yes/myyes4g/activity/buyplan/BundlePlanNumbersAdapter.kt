package my.yes.myyes4g.activity.buyplan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryInfo
import unnamed.SimActivationClickListener

/** MultiViewTypeAdapter's case 1 (that dispatcher stays out: see build/left-out.txt): one row a number of the bundle. */
class BundlePlanNumbersAdapter(
    val context: BundlePlanSimActivationSuccessActivity,
    val items: ArrayList<SupplementaryInfo>,
    val host: BundlePlanSimActivationSuccessActivity,
) : RecyclerView.Adapter<BundlePlanNumbersAdapter.SimItemViewHolder>() {

    class SimItemViewHolder(val rowView: LinearLayout) : RecyclerView.ViewHolder(rowView) {
        val changeView: AppCompatImageView = rowView.findViewById<AppCompatImageView>(2131362694)!!
        val removeView: AppCompatImageView = rowView.findViewById<AppCompatImageView>(2131362749)!!
        val placeholderView: AppCompatImageView = rowView.findViewById<AppCompatImageView>(2131362797)!!
        val detailsView: LinearLayout = rowView.findViewById<LinearLayout>(2131363014)!!
        val msisdnView: AppCompatTextView = rowView.findViewById<AppCompatTextView>(2131363990)!!
        val serialView: AppCompatTextView = rowView.findViewById<AppCompatTextView>(2131364136)!!
        val titleView: AppCompatTextView = rowView.findViewById<AppCompatTextView>(2131364137)!!
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SimItemViewHolder(LayoutInflater.from(parent.context).inflate(2131558747, parent, false) as LinearLayout)

    override fun onBindViewHolder(simHolder: SimItemViewHolder, position: Int) {
        if (position == 0) {
            simHolder.titleView.text = context.getString(R.string.mySimNumberText) + " " + (position + 1)
            simHolder.changeView.visibility = View.GONE
            simHolder.removeView.visibility = View.GONE
            simHolder.placeholderView.visibility = View.VISIBLE
            simHolder.detailsView.visibility = View.GONE
        } else {
            simHolder.titleView.text = context.getString(R.string.additional_sim_number) + " " + (position + 1)
            simHolder.changeView.visibility = View.VISIBLE
            simHolder.removeView.visibility = View.VISIBLE
            simHolder.placeholderView.visibility = View.GONE
            simHolder.detailsView.visibility = View.VISIBLE
        }
        simHolder.msisdnView.text = items[position].msisdn
        simHolder.serialView.text = items[position].simSerialNumber
        simHolder.rowView.setOnClickListener(SimActivationClickListener(this, position, 0))
        simHolder.changeView.setOnClickListener(SimActivationClickListener(this, position, 1))
        simHolder.removeView.setOnClickListener(SimActivationClickListener(this, position, 2))
    }
}
