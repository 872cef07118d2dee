/*
 * Switches a spinner item's container between enabled and disabled by the selected position,
 * swapping its background and label colour to match.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.activity.ebill.EBillsActivity

/**
 * The binding is read through the Ref.ObjectRef on every selection. It can therefore be assigned
 * after this listener is created, but must be set before the first callback.
 */
class EBillsSpinnerListener(
    private val bindingRef: Ref.ObjectRef<SpinnerItemBinding>,
    private val activity: EBillsActivity
) : AdapterView.OnItemSelectedListener {
    /**
     * For example, position 0 leaves the container disabled with the resource colour, while
     * position 2 enables it with a white label.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The first entry disables the container, any other entry enables it
        if (position == 0) {
            (bindingRef.element as SpinnerItemBinding).container.setEnabled(false)
            (bindingRef.element as SpinnerItemBinding).container.setBackgroundResource(2131231588)
            (bindingRef.element as SpinnerItemBinding).label.setTextColor(
                ContextCompat.getColor(
                    activity,
                    2131099886
                )
            )
        } else {
            (bindingRef.element as SpinnerItemBinding).container.setEnabled(
                true
            )
            (bindingRef.element as SpinnerItemBinding).container.setBackgroundResource(2131231590)
            (bindingRef.element as SpinnerItemBinding).label.setTextColor(Color.WHITE)
        }
    }

    /**
     * Clearing the selection leaves the container in whatever state the last pick set.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
