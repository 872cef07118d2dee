package unnamed

import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.fragment.yescare.subCategorySpinner

/**
 * A delayed pick on the contact-us form. Kind 4: the first sub-category named [value] is selected.
 */
class SubCategorySelectRunnable(val kind: Int, val fragment: CRMContactUsFragment, val value: String?) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                for (i in fragment.subCategories.indices) {
                    if (fragment.subCategories[i].value.equals(value, true)) {
                        fragment.binding?.subCategorySpinner?.setSelection(i)
                        fragment.binding?.subCategorySpinner?.removeCallbacks(this)
                        return
                    }
                }
            }
        }
    }
}
