/*
 * Saves the ticket off the main thread, then schedules its upload and informs the user, in that
 * order. The periodic upload work runs only while a network is connected, and the dialog's OK
 * button closes the activity.
 */
package my.yes.myyes4g.activity.yescare

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.impl.WorkManagerImpl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import my.yes.myyes4g.R

import unnamed.AlertDialogBuilder
import unnamed.ou3

/**
 * Saves the offline ticket on Dispatchers.IO, schedules its upload via WorkManager
 * and then shows the offline alert dialog.
 */
suspend fun DraftTicketDetailsActivity.scheduleOfflineTicketUpload() {
    // withContext suspends until the save finishes, so the upload work is enqueued only after the
    // ticket rows exist.
    withContext(Dispatchers.IO) {
        saveOfflineTicket()
    }

    WorkManagerImpl.getInstance(this).apply {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED).build()
        val request: PeriodicWorkRequest = ou3()
            .setConstraints(constraints)
            .build()
        a()
        // With KEEP, if work named OfflineTicketUpload is already pending, it stays scheduled and
        // this new request is dropped.
        enqueueUniquePeriodicWork(
            "OfflineTicketUpload",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }
    // The dialog is skipped when the activity is already finishing.
    if (!isFinishing) {
        AlertDialogBuilder(this).apply {
            title = getString(R.string.dialog_app_alert)
            message = getString(R.string.ticket_offline_created_text)
            positiveButtonText = getString(R.string.btn_ok)
            cancelable = false
            positiveButtonListener = { finish() }
            show()
        }
    }
}
