package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R

/**
 * The numbers offered for a SIM, one row each; the selected row is checked and its number handed
 * to [listener]. [numbers] is the screen's own list, refilled in place.
 */
class NumberListAdapter(val activity: Activity, val numbers: List<String>, val listener: ChoiceListener?) :
    RecyclerView.Adapter<NumberListAdapter.Row>() {
    var selectedPosition = 0
    var selected: Int
        get() = selectedPosition
        set(value) { selectedPosition = value }
    /** The number list's search text: only the numbers holding it show. */
    var searchQuery = ""
    /** The rows shown. */
    val items get() = numbers.filter { it.contains(searchQuery) }

    class Row(val radio: AppCompatRadioButton) : RecyclerView.ViewHolder(radio)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(activity).inflate(R.layout.item_number_selection, parent, false) as AppCompatRadioButton)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.radio.text = items[position]
        holder.radio.isChecked = position == selectedPosition
        holder.radio.setOnClickListener(PositionClickListener(this, position, 0))
    }

    /** Selects the row at position (none when it is outside the list) and tells the listener. */
    fun updateSelection(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
        if (position in items.indices) listener?.onNumberSelected(position, items[position])
    }

    fun select(position: Int) = updateSelection(position)
}
