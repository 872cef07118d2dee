package unnamed

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** A referred number's row of the reminders list (item_referrals): its name and its reminder status. */
class ItemReferralsBinding(val rootLayout: ConstraintLayout, val nameText: AppCompatTextView, val statusText: AppCompatTextView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
