package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

/** The contact-us page's result panel (included in crm_contact_us): its icon, message and done button. */
class ItemOrderBinding(
    @JvmField val root: LinearLayout,
    @JvmField val resultIcon: AppCompatImageView,
    @JvmField val resultContainer: LinearLayout,
    @JvmField val resultMessage: AppCompatTextView,
    @JvmField val doneButton: AppCompatTextView,
)
