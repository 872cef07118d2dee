package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import my.yes.myyes4g.R

/** The device list's filters, which the filter dialog edits: DeviceFilterFragment.deviceFilters. */
typealias DeviceFilterHolder = DeviceFilterFragment

/** The device filter dialog's views (fragment_device_filter): its list, close icon, apply and reset buttons. */
class DeviceFilterBinding(
    val root: NestedScrollView,
    val geoTransform3: MaterialButton,
    val geoTransform4: MaterialButton,
    val geoTransform2: AppCompatImageView,
    val geoTransform: RecyclerView,
)

/**
 * The filter dialog's rows: a filter's name and a check box per option. Checking one selects it, marks whether the
 * filter has a selection, and has the dialog restyle its reset button.
 */
class FilterAdapter(val context: Context, val host: DeviceFilterDialogFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedPosition = -1

    override fun getItemCount() = DeviceFilterHolder.deviceFilters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_device_filter, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filter = DeviceFilterHolder.deviceFilters[position]
        holder.itemView.findViewById<AppCompatTextView>(R.id.filterName)!!.text = filter.optionName
        val options = holder.itemView.findViewById<LinearLayout>(R.id.filterOptions)!!
        options.removeAllViews()
        for (option in filter.optionList.orEmpty()) {
            val box = LayoutInflater.from(context).inflate(R.layout.item_filter_option, options, false) as MaterialCheckBox
            box.text = option.name
            box.isChecked = option.isSelected
            box.setOnClickListener { v: View ->
                option.isSelected = (v as MaterialCheckBox).isChecked
                filter.isSubFilterDataSet = filter.optionList.orEmpty().any { it.isSelected }
                host.updateButtonColors()
            }
            options.addView(box)
        }
    }
}
