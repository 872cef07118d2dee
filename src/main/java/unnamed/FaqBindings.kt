package unnamed

import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

// The support hub's FAQ pages (child_home_content, list, fragment_about): the views each page uses.
class SwipeMenuBinding(@JvmField val root: LinearLayout, @JvmField val home: LinearLayout, @JvmField val kind: Int)

class AboutBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val termsAndConditions: AppCompatTextView,
    @JvmField val dynamicVersion: AppCompatTextView,
    @JvmField val kind: Int,
)
