/*
 * Answers a reload-plan prompt. Dismissing finishes the activity. Confirming shows an alert when
 * offline; otherwise it turns on the loading state before starting the load, whose result goes to
 * PaymentResponseCallback type 3.
 */
package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity

class ReloadPlanCallback(private val activity: ReloadPlanVerticalActivity) : Action, ActivityActionListener {

    override fun onDismiss() {
        with(activity) {
            finish()
        }
    }

    override fun onConfirm() {
        with(activity) {
            if (!AppUtils3.isNetworkConnected(this)) {
                AppUtils3.showAlertDialog(this, false)
            } else {
                reloadOnlineViewModel.loadingState.value = true
                MyYes4G.instance.getMobileSelfCareRepository().load(PaymentResponseCallback(reloadOnlineViewModel, 3))
            }
        }
    }
}
