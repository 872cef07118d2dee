/*
 * Builds an offline support ticket from the form's spinners, text field, session account, saved
 * coordinates and picked location, then stores it with one cache row per attachment. A generated
 * config text attachment is first appended to the fragment's shared attachments list, so that
 * entry stays in the list afterwards. After one immediate send, the stored rows are deleted only
 * when that send returns a result. Otherwise they remain for the periodic WorkManager job
 * registered afterwards, whatever the outcome.
 */
package my.yes.myyes4g.fragment.yescare

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatEditText
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.AttachmentDocument
import my.yes.myyes4g.model.YesCareTicketAttachmentCache
import my.yes.myyes4g.model.YesCareTicketCache
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.AlertDialogBuilder

/**
 * Saves the ticket and its attachments locally, uploads once, then schedules retries. An exception
 * in the IO block skips its remaining steps and the cache clear and dialog below, but the schedule
 * still runs.
 */
suspend fun CRMContactUsFragment.checkDbAndCreateNewTicket() {
    // The attachments' views change on the main thread, before the work moves to IO.
    updateAttachmentViews()
    val saved = withContext(Dispatchers.IO) {
        try {

            // The placeholder stays when there is no sub-category spinner, the sub-category list
            // is empty or the selected entry's level1C is empty.
            var caseDescription = "NoValues"

            if ((binding?.scrollView as Spinner?) != null && subCategories.isNotEmpty()) {
                if (!TextUtils.isEmpty(subCategories[(binding?.scrollView as Spinner?)?.selectedItemPosition!!].level1C)) {
                    caseDescription = subCategories[(binding?.scrollView as Spinner?)?.selectedItemPosition!!].level1C.toString()
                }
            }

            // The number is kept only when it is longer than five characters. Otherwise it is
            // empty, and yesID below takes the raw value.
            val msisdn = if (!TextUtils.isEmpty(hostActivity.userSession.selectedAccount.msisdn) && hostActivity.userSession.selectedAccount.msisdn.toString().length > 5) {
                hostActivity.userSession.selectedAccount.msisdn.toString()
            } else {
                ""
            }
            // The millisecond timestamp is the ticket ID and the base for attachment IDs. For
            // example, with ticket 1000 and three attachments, the attachments get IDs 1000, 1001
            // and 1002.
            val ticketId = System.currentTimeMillis().toString()

            val ticket = YesCareTicketCache()

            ticket.ticketId = ticketId
            ticket.msisdn = msisdn
            ticket.yesID = hostActivity.userSession.selectedAccount.msisdn.toString()
            ticket.accountNumber = hostActivity.userSession.selectedAccount.accountNumber.toString()
            // A spinner position outside its list throws here. The catch below then turns the
            // whole save into false.
            ticket.mainCategoryValue = categories[binding!!.spinner.selectedItemPosition].category.toString()
            ticket.subCategoryValue = subCategories[(binding?.scrollView as Spinner?)?.selectedItemPosition!!].value.toString()
            ticket.levelOneServiceType = caseDescription
            ticket.caseC = subCategories[(binding?.scrollView as Spinner?)?.selectedItemPosition!!].caseC.toString()
            ticket.subCaseC = subCategories[(binding?.scrollView as Spinner?)?.selectedItemPosition!!].subCaseC.toString()
            ticket.type = subCategories[(binding?.scrollView as Spinner?)?.selectedItemPosition!!].type.toString()
            ticket.projectType = subCategories[(binding?.scrollView as Spinner?)?.selectedItemPosition!!].projectType.toString()

            val accountType = hostActivity.userSession.selectedAccount.accountType.toString()
            // Any-case "POSTPAID" maps to "2", any other non-empty type to "1" and an empty type
            // to "".
            ticket.accountType = if (!TextUtils.isEmpty(accountType)) {
                if (accountType.equals("POSTPAID", ignoreCase = true)) {
                    "2"
                } else {
                    "1"
                }
            } else {
                ""
            }
            // "&#xA;" is the XML line-feed entity, so the offline note starts on its own line.
            ticket.ticketMessage = buildDescription() + "&#xA; - Ticket created offline"
            ticket.plainMessage = (binding?.bottomRoot as AppCompatEditText?)?.text?.toString()?.trim { it <= ' ' }.toString()
            // Missing stored coordinates become empty strings.
            ticket.latitude = PrefUtils.readString(hostActivity, "last_known_latitude").orEmpty()
            ticket.longitude = PrefUtils.readString(hostActivity, "last_known_longitude").orEmpty()

            // The fault address is copied only when the intent exists, customRoot is visible and
            // the extra is non-empty.
            if (faultIntent != null && binding?.customRoot?.visibility == View.VISIBLE && !TextUtils.isEmpty(faultIntent?.getStringExtra("fault_location_coverage_issue_address"))) {
                ticket.faultLocationAddress = faultIntent?.getStringExtra("fault_location_coverage_issue_address")!!
            }
            // The address, state, city and zip code are set only when a location was picked.
            selectedLocation?.let {
                ticket.address = it.address.toString()
                ticket.state = selectedLocation?.state.toString()
                ticket.city = selectedLocation?.city.toString()
                ticket.zipCode = selectedLocation?.zipCode.toString()
            }

            MyYes4G.instance.databaseUtils
            ticket.save()
            // The config entry is appended last, so its ID is the ticket ID plus the list size
            // before the append.
            attachments.add(AttachmentDocument("", "config.txt", "", null, getDeviceConfigBase64(), true))
            attachments.forEachIndexed { index, attachmentDocument: AttachmentDocument ->
                val attachmentCache = YesCareTicketAttachmentCache()
                attachmentCache.attachmentID = (ticketId.toLong() + index).toString()
                attachmentCache.ticketId = ticketId
                attachmentCache.documentName = attachmentDocument.documentName
                attachmentCache.documentPath = attachmentDocument.documentPath
                // A null URI, as on the config entry, leaves documentURI unset.
                if (attachmentDocument.documentUri != null) {
                    attachmentCache.documentURI = attachmentDocument.documentUri.toString()
                }
                attachmentCache.documentBase64 = attachmentDocument.imageBase64Data
                attachmentCache.serverDocumentID = attachmentDocument.documentID

                MyYes4G.instance.databaseUtils
                attachmentCache.save()
            }
            // The rows just saved are read back by ticket ID, so the ticket sent carries the
            // stored attachments.
            ticket.ticketAttachments = com.orm.SugarRecord.findWithQuery(YesCareTicketAttachmentCache::class.java,
                "SELECT * FROM YES_CARE_TICKET_ATTACHMENT_CACHE WHERE TICKET_ID = ?", ticketId)
            // When the send returns null, the ticket and attachment rows stay for the periodic
            // worker to upload.
            if (OfflineTicketsUpload.send(ticket) != null) my.yes.myyes4g.database.DatabaseUtils.deleteTicketCache(ticketId)
            true

        } catch (e: Exception) {
            // Any rows saved before the failure remain in the database.
            e.printStackTrace()
            false
        }
    }


    // Runs only when the IO block completed.
    if (saved) MyYes4G.instance.getSharedPreferences("MYYES_CARE_CACHE_DATA", Context.MODE_PRIVATE).edit().clear().apply()


    // Schedule the periodic upload of tickets stored offline
    val workManager = WorkManager.getInstance(hostActivity)
    // The job runs only while a network connection is available.
    val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    // Fifteen minutes is the shortest repeat interval WorkManager allows for periodic work.
    val workRequest = PeriodicWorkRequestBuilder<OfflineTicketsUpload>(15, TimeUnit.MINUTES).setConstraints(constraints).build()

    // Removes records of finished, failed or cancelled work from WorkManager's store.
    workManager.pruneWork()
    // With KEEP, an existing job under this name stays and the new request is dropped. Repeated
    // tickets therefore do not restart the schedule.
    workManager.enqueueUniquePeriodicWork("OfflineTicketUpload", ExistingPeriodicWorkPolicy.KEEP, workRequest)

    // Shown only while the fragment is attached and the ticket was saved. The dialog cannot be
    // dismissed except by its button, which pops this screen.
    if (isAdded && saved) {
        val builder = AlertDialogBuilder(hostActivity).apply {
            this.title = hostActivity.getString(R.string.thank_you)
            this.message = hostActivity.getString(R.string.ticket_secuessfully_created_and_will_upload_later)
            this.positiveText = hostActivity.getString(R.string.okay)
            this.cancelable = false
            // The enquiry is kept: the form starts again.
            this.positiveListener = View.OnClickListener {
                resetForm(false)
            }
        }
        builder.show()
    }
}
