package unnamed

import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.yesroam.RoamingRateDetailsActivity

/**
 * The rate details screen's clicks, by [kind]: 0 the header's back icon closes the screen, 1 the
 * operator arrow opens the operator spinner, 2 the purchase button checks the line's SIM for roaming
 * passes (its answer goes to RoamingRateHandler's kind 1).
 */
class RateClickListener(val activity: RoamingRateDetailsActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.binding.spinner.performClick()
            else -> {
                val viewModel = activity.viewModel
                viewModel.loading.value = true
                MyYes4G.instance.mobileSelfCareRepository.validateSimSerialNoForRoaming(viewModel.callbackTo(viewModel.notes))
            }
        }
    }
}
