package unnamed

import android.view.View
import my.yes.myyes4g.activity.buyplan.MultipleLineChooseYourNumberActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity

/**
 * Runs the given no-argument callback; or, as a dialog button's listener, by kind on the screen passed: 20 the
 * multi-line number choice's leave dialog closes the screen, 26 the plan upgrade's error dialog's OK closes it.
 */
class CallbackAction private constructor(private val id: Int, private val callback: Function0<*>?, private val host: Any?) :
    () -> Unit, View.OnClickListener {
    constructor(id: Int, callback: Function0<*>) : this(id, callback, null)

    constructor(host: Any, kind: Int) : this(kind, null, host)

    override fun invoke() {
        callback?.invoke()
    }

    override fun onClick(v: View?) {
        when (id) {
            20 -> (host as MultipleLineChooseYourNumberActivity).finish()
            26 -> (host as PlanUpgradeAndConversionActivity).finish()
        }
    }
}
