package unnamed

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList

/**
 * The FPX banks as a row of chips (the gift payment screen): a tapped bank is marked and handed to the
 * listener; resetSelection clears the mark when a bank is picked from the spinner instead.
 */
class FpxBankRecyclerAdapter(val context: Context, val banks: List<FpxDataList>, val listener: Listener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface Listener {
        fun onFpxBankSelected(fpxDataList: FpxDataList)
    }

    var selected = -1

    fun resetSelection() {
        selected = -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = banks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(context).apply { setPadding(24, 12, 24, 12) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val chip = holder.itemView as TextView
        chip.text = banks[position].bankName
        chip.setBackgroundColor(if (position == selected) Color.BLACK else Color.LTGRAY)
        chip.setTextColor(if (position == selected) Color.WHITE else Color.BLACK)
        chip.setOnClickListener {
            selected = holder.bindingAdapterPosition
            notifyDataSetChanged()
            listener.onFpxBankSelected(banks[selected])
        }
    }
}
