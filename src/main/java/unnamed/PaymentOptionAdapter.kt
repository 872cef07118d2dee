package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList

/** The FPX banks of a payment screen as tappable rows; a tap hands the bank to the listener. */
class PaymentOptionAdapter(val context: Context, val items: List<Any>, val listener: BankSelectionListener) :
    RecyclerView.Adapter<PaymentOptionAdapter.Holder>() {
    var layoutType = 0

    class Holder(val text: AppCompatTextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(AppCompatTextView(context).apply { setPadding(24, 24, 24, 24) })

    override fun getItemCount() = items.size

    /** A bank picked elsewhere (the spinner): the rows show none picked. */
    fun clearSelection() = notifyDataSetChanged()

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bank = items[position] as FpxDataList
        holder.text.text = bank.bankName
        holder.text.setOnClickListener { listener.onBankSelected(bank) }
    }
}
