package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.DeviceExtraAccessoriesActivity
import my.yes.myyes4g.webservices.response.yesshop.productaccessories.ProductAccessoriesDetails

/**
 * The device's accessories (the extras step's second list): a tap picks or drops one and moves the
 * order's totals by its bundle's price (ItemClickListener2's case 3, run in place: that dispatcher stays out: see
 * build/left-out.txt).
 */
class AccessorySelection(val context: Context, val items: List<Any>, val listener: OnAccessorySelectionListener) :
    RecyclerView.Adapter<AccessorySelection.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val check = view.findViewById<AppCompatCheckBox>(R.id.dxaItemCheck)!!
        val name = view.findViewById<AppCompatTextView>(R.id.dxaItemName)!!
        val desc = view.findViewById<AppCompatTextView>(R.id.dxaItemDesc)!!
        val price = view.findViewById<AppCompatTextView>(R.id.dxaItemPrice)!!
    }

    fun selectedItems(): MutableList<ProductAccessoriesDetails> = items.map { it as ProductAccessoriesDetails }.filter { it.isSelected }.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_device_extra, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position] as ProductAccessoriesDetails
        holder.name.text = item.accsName
        holder.desc.text = item.accsDesc
        holder.price.text = "RM${item.accessoriesBundleList?.planValue ?: 0}"
        holder.check.isChecked = item.isSelected
        holder.itemView.setOnClickListener { select(holder.bindingAdapterPosition) }
    }

    // ItemClickListener2's case 3 (that dispatcher stays out: see build/left-out.txt).
    fun select(position: Int) {
        val item = items[position] as ProductAccessoriesDetails
        item.isSelected = !item.isSelected
        notifyItemChanged(position)

        val actAcc = listener as DeviceExtraAccessoriesActivity
        val bund = item.accessoriesBundleList
        if (bund != null) {
            val sign = if (item.isSelected) 1 else -1
            actAcc.planUpgradeAndConversion.totalAmount = "" + (actAcc.planUpgradeAndConversion.totalAmount!!.toDouble() + sign * bund.planValue)
            actAcc.planUpgradeAndConversion.grandTotalAmount = "" + (actAcc.planUpgradeAndConversion.grandTotalAmount!!.toDouble() + sign * (bund.planValue + bund.sst + bund.roundedSST))
            actAcc.planUpgradeAndConversion.totalSstAmount = "" + (actAcc.planUpgradeAndConversion.totalSstAmount!!.toDouble() + sign * bund.sst)
            actAcc.planUpgradeAndConversion.roundingAdjustmentAmount = "" + (actAcc.planUpgradeAndConversion.roundingAdjustmentAmount!!.toDouble() + sign * bund.roundedSST)
        }
        actAcc.binding.content.totalText.text =
            EdgeToEdgeHelper.formatCurrency(FeatureFlags.formatPrice(actAcc.planUpgradeAndConversion.totalAmount), false)
        actAcc.refreshPaymentSummary()
    }
}
