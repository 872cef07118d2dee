/*
 * Binds the schedule-a-call-back layout and its confirmation layout by finding views by id, and
 * shows the offered slots in a list where only one tapped row is selected at a time. Both screen
 * bindings build a CallbackToolbarBinding over their own root, so each layout must hold the
 * toolbar ids. The adapter keeps the selected position itself and reports each tap to its listener
 * with the slot and its position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R

/** The call-back screens' toolbar row: back, title, the trailing icon (or the success screen's icon and centre title). */
class CallbackToolbarBinding(root: View) {
    /**
     * Every lookup ends in !!, so a layout that lacks any of these ids throws NullPointerException
     * while the binding is built.
     */
    @JvmField val backButton = root.findViewById<AppCompatImageView>(R.id.callbackBackButton)!!
    @JvmField val titleView = root.findViewById<AppCompatTextView>(R.id.callbackToolbarTitle)!!
    @JvmField val toolbarTrailing = root.findViewById<AppCompatImageView>(R.id.callbackToolbarTrailing)!!
    /**
     * toolbarIcon and tvToolbarCenterTitle are the same view objects as backButton and titleView,
     * not extra views, so a change made through one name shows through the other.
     */
    @JvmField val toolbarIcon: AppCompatImageView = backButton
    @JvmField val tvToolbarCenterTitle: AppCompatTextView = titleView
}

/** The schedule-a-call-back screen (schedule_callback): morning or evening, the slots' grid or the empty text, confirm. */
class ScheduleCallbackBinding(@JvmField val root: LinearLayout) {
    /**
     * The toolbar ids are searched from the screen root, so they may sit at any depth of the
     * layout tree.
     */
    @JvmField val toolbar = CallbackToolbarBinding(root)
    @JvmField val morningRadio = root.findViewById<AppCompatRadioButton>(R.id.rbCallbackMorning)!!
    @JvmField val eveningRadio = root.findViewById<AppCompatRadioButton>(R.id.rbCallbackEvening)!!
    @JvmField val slotListContainer = root.findViewById<View>(R.id.callbackSlotList)!!
    @JvmField val recyclerView = root.findViewById<RecyclerView>(R.id.rvCallbackSlots)!!
    @JvmField val emptyStateView = root.findViewById<AppCompatTextView>(R.id.tvCallbackNoSlots)!!
    @JvmField val confirmButton = root.findViewById<AppCompatTextView>(R.id.tvCallbackConfirm)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ScheduleCallbackBinding(inflater.inflate(R.layout.schedule_callback, null, false) as LinearLayout)
    }
}

/** The call-back confirmation (success_schedule_call_back): the booked time and Done. */
class SuccessScheduleCallBackBinding(@JvmField val root: LinearLayout) {
    @JvmField val toolbarLayout = CallbackToolbarBinding(root)
    @JvmField val tvScheduledDateTime = root.findViewById<AppCompatTextView>(R.id.tvScheduledDateTime)!!
    @JvmField val btnDone = root.findViewById<AppCompatTextView>(R.id.tvCallbackDone)!!

    companion object {
        /**
         * The layout is inflated with no parent, so the root's layout_ attributes take effect only
         * once a container adds it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            SuccessScheduleCallBackBinding(inflater.inflate(R.layout.success_schedule_call_back, null, false) as LinearLayout)
    }
}

/** The call-back slots as a grid of labels; a tap selects one and hands it to the screen. */
class TimeSlotAdapter(
    private val context: android.content.Context,
    private val slots: List<my.yes.myyes4g.webservices.response.chatbot.schedulecallback.CallbackTimeSlots>,
    private val listener: OnTimeSlotClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnTimeSlotClickListener {
        fun onTimeSlotSelected(timeSlot: my.yes.myyes4g.webservices.response.chatbot.schedulecallback.CallbackTimeSlots, position: Int)
    }

    /**
     * -1 means nothing is selected; since no position equals it, every row starts unselected.
     */
    private var selected = -1

    override fun getItemCount() = slots.size

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_callback_slot, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val label = holder.itemView as AppCompatTextView
        label.text = slots[position].formattedTimeSlots
        // Recycled rows are reset on every bind, so only the row at selected shows as selected.
        label.isSelected = position == selected
        label.setOnClickListener {
            // The position is read at tap time rather than captured from the bind, because rows
            // can move after they are bound.
            selected = holder.bindingAdapterPosition
            // Every row is rebound: tapping row 2 after row 0 redraws row 0 unselected and row 2
            // selected.
            notifyDataSetChanged()
            // The listener is told after the list refresh is queued, with the slot and the same
            // index that was stored in selected.
            listener.onTimeSlotSelected(slots[selected], selected)
        }
    }
}
