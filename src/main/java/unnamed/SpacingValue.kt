package unnamed

import android.view.View

/**
 * A dialog's cancel button ([kind] 5: the inbox's delete dialog). The dialog closes itself
 * (AlertDialogBuilder dismisses before the listener runs), so nothing more happens.
 */
class SpacingValue(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
