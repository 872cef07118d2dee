/*
 * Confirm handler for a dialog: it does nothing when skipReset is set, and otherwise either opens
 * the location picker or continues the submission.
 */
package my.yes.myyes4g.fragment

import dialog.AlertDialogBuilder

internal class ConfirmCallback(private val skipReset: Boolean, private val fragment: CRMContactUsFragment) : AlertDialogBuilder.DialogListener {
    override fun onConfirm() {
        if (skipReset) return
        if (isLocationRequestedFor(fragment)) {
            // Clearing the flag first means the next confirm submits instead.
            setLocationRequested(fragment, false)
            openLocationPickerFor(fragment)
        } else {
            submitAfterLocationFor(fragment)
        }
    }
}
