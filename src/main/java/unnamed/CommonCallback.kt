package unnamed

import android.view.View

/** A dialog button that only closes its dialog (kind 26: the drafts' delete confirmation's Cancel). */
class CommonCallback(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
