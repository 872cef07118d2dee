/*
 * Shows a list of untyped items as checkbox rows, casting each item to AddonDetails, with its
 * name, description and bundle price. The selection lives on each item's isSelected flag rather
 * than in the adapter. selectedItems reads the flag back by filtering the list. Each row's click
 * goes to ItemClickListener2 with the row's position and kind 6.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.yesshop.addonlist.AddonDetails

/**
 * The add-ons offered with the device (the extras step's list): a tap picks or drops one and moves the
 * order's totals by its bundle's price (ItemClickListener2's case 6).
 */
class AddonSelection(val context: Context, val items: List<Any>, val listener: OnAddonSelectionListener) :
    RecyclerView.Adapter<AddonSelection.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val check = view.findViewById<AppCompatCheckBox>(R.id.dxaItemCheck)!!
        val name = view.findViewById<AppCompatTextView>(R.id.dxaItemName)!!
        val desc = view.findViewById<AppCompatTextView>(R.id.dxaItemDesc)!!
        val price = view.findViewById<AppCompatTextView>(R.id.dxaItemPrice)!!
    }

    /**
     * Throws ClassCastException if any item is not an AddonDetails; returns a new list, which is
     * empty when nothing is selected.
     */
    fun selectedItems(): MutableList<AddonDetails> = items.map { it as AddonDetails }.filter { it.isSelected }.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_device_extra, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position] as AddonDetails
        holder.name.text = item.addonName
        holder.desc.text = item.addonDesc
        // A missing bundle list shows RM0; a planValue of 10 shows RM10.
        holder.price.text = "RM${item.addonBundleList?.planValue ?: 0}"
        // Set on every bind because a recycled holder keeps the previous row's check state.
        holder.check.isChecked = item.isSelected
        // The listener captures the bound position, so the rows must be rebound when items shift.
        holder.itemView.setOnClickListener(ItemClickListener2(this, position, 6))
    }

}
