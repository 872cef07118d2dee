package unnamed

import android.view.View
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.activity.buyplan.MultipleLineChooseYourNumberActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * A dialog's button, by [kind]: 7, a failed number activation's OK, closes the screen; after another
 * failure ([otherError]) the screen stays open.
 */
class DialogClickListener4(
    val errorBody: ResponseErrorBody,
    val activity: MultipleLineChooseYourNumberActivity,
    val otherError: Ref.BooleanRef,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            7 -> if (!otherError.element) activity.finish()
        }
    }
}
