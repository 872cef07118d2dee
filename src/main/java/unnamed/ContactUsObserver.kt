package unnamed

import androidx.lifecycle.Observer
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment

/**
 * The contact-us form's observers of its view model, by [kind]: 0 the loading dialog follows the loading flag; 1 a
 * failed call and 2 a failure message show the service's error dialog.
 */
class ContactUsObserver(val fragment: CRMContactUsFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> if (value == true) fragment.notifyHost() else fragment.refreshHost()
            1 -> if (value != null) fragment.hostActivity.showSuitecrmDialog()
            else -> if (value != null) fragment.hostActivity.showInfoDialog(value as String)
        }
    }
}
