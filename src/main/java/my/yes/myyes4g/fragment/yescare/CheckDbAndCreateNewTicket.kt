package my.yes.myyes4g.fragment.yescare

import android.text.TextUtils
import android.view.View
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatEditText
import androidx.navigation.fragment.findNavController
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.impl.WorkManagerImpl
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
import unnamed.ApiClient
import unnamed.MediaTypes
import unnamed.RequestBodies

/**
 * Saves the ticket and its attachments locally, uploads once, then schedules retries. An exception
 * in the IO block skips its remaining steps, but the cache clear, schedule and dialog below still
 * run.
 */
suspend fun CRMContactUsFragment.checkDbAndCreateNewTicket() {
    withContext(Dispatchers.IO) {
        updateViewState()
        try {

            // Stays "NoValues" when the sub-category list is empty or the selected entry has no
            // level1C.
            var caseDescription = "NoValues"

            if ((binding?.scrollView as Spinner?) != null && addDefaultCategory != null && addDefaultCategory!!.isNotEmpty()) {
                if (!TextUtils.isEmpty(addDefaultCategory!![(binding?.scrollView as Spinner?)?.selectedItemPosition!!].level1C)) {
                    caseDescription = addDefaultCategory!![(binding?.scrollView as Spinner?)?.selectedItemPosition!!].level1C.toString()
                }
            }

            // A number of five characters or fewer is stored as an empty msisdn, while yesID below
            // always takes the raw value.
            val msisdn = if (!TextUtils.isEmpty(hostActivity.userSession.getAccountDetails().msisdn) && hostActivity.userSession.getAccountDetails().msisdn.toString().length > 5) {
                hostActivity.userSession.getAccountDetails().msisdn.toString()
            } else {
                ""
            }
            // The creation time in milliseconds is the local ticket id and links each attachment
            // row back to this ticket.
            val ticketId = System.currentTimeMillis().toString()

            val ticket = YesCareTicketCache()

            ticket.ticketId = ticketId
            ticket.msisdn = msisdn
            ticket.yesID = hostActivity.userSession.getAccountDetails().msisdn.toString()
            ticket.accountNumber = hostActivity.userSession.getAccountDetails().accountNumber.toString()
            // These lookups assume both spinners have a selection inside their lists. A missing
            // list or binding throws and is caught below.
            ticket.mainCategoryValue = addDefaultResponseCategory!![binding!!.spinner.selectedItemPosition].category.toString()
            ticket.subCategoryValue = addDefaultCategory!![(binding?.scrollView as Spinner?)?.selectedItemPosition!!].value.toString()
            ticket.levelOneServiceType = caseDescription
            ticket.caseC = addDefaultCategory!![(binding?.scrollView as Spinner?)?.selectedItemPosition!!].caseC.toString()
            ticket.subCaseC = addDefaultCategory!![(binding?.scrollView as Spinner?)?.selectedItemPosition!!].subCaseC.toString()
            ticket.type = addDefaultCategory!![(binding?.scrollView as Spinner?)?.selectedItemPosition!!].type.toString()
            ticket.projectType = addDefaultCategory!![(binding?.scrollView as Spinner?)?.selectedItemPosition!!].projectType.toString()

            val accountType = hostActivity.userSession.getAccountDetails().accountType.toString()
            // POSTPAID, in any case, maps to "2", any other non-empty type to "1", and an empty
            // type stays empty.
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
            ticket.ticketMessage = getTicketMessage() + "&#xA; - Ticket created offline"
            // The trim removes every leading and trailing character up to and including space,
            // which covers control characters.
            ticket.plainMessage = (binding?.bottomRoot as AppCompatEditText?)?.text?.toString()?.trim { it <= ' ' }.toString()
            ticket.latitude = PrefUtils.readString(hostActivity, "last_known_latitude")
            ticket.longitude = PrefUtils.readString(hostActivity, "last_known_longitude")

            // The fault address is copied only while the fault section is visible and the intent
            // carries a non-empty address.
            if (faultIntent != null && binding?.customRoot?.visibility == View.VISIBLE && !TextUtils.isEmpty(faultIntent?.getStringExtra("fault_location_coverage_issue_address"))) {
                ticket.faultLocationAddress = faultIntent?.getStringExtra("fault_location_coverage_issue_address")!!
            }
            selectedLocation?.let {
                ticket.address = it.address.toString()
                ticket.state = selectedLocation?.state.toString()
                ticket.city = selectedLocation?.city.toString()
                ticket.zipCode = selectedLocation?.zipCode.toString()
            }

            MyYes4G.instance.databaseUtils
            ticket.save()
            // A device configuration text file is appended as the last attachment, even when the
            // user attached nothing.
            attachments.add(AttachmentDocument("", "config.txt", "", null, getDeviceConfigBase64(), true))
            attachments.forEach { attachmentDocument: AttachmentDocument ->
                val attachmentCache = YesCareTicketAttachmentCache()
                attachmentCache.attachmentID = System.currentTimeMillis().toString()
                attachmentCache.ticketId = ticketId
                attachmentCache.documentName = attachmentDocument.documentName
                attachmentCache.documentPath = attachmentDocument.documentPath
                if (attachmentDocument.documentUri != null) {
                    attachmentCache.setDocumentURI(attachmentDocument.documentUri.toString())
                }
                attachmentCache.setDocumentBase64(attachmentDocument.imageBase64Data)
                attachmentCache.setServerDocumentID(attachmentDocument.documentID)

                MyYes4G.instance.databaseUtils
                attachmentCache.save()
            }
            // An upload is tried at once. If it throws, the saved rows remain in the database.
            val json: String = MyYes4G.instance.gson.j(ticket)
            val apiClient = ApiClient()
            apiClient.mediaType = MediaTypes.DEFAULT
            apiClient.build().addTicketOffline(RequestBodies.create(json))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Runs whatever the IO block's outcome.
    PrefUtils.clearCareCache(MyYes4G.instance)


    // Schedule the periodic upload of tickets stored offline
    val workManager = WorkManagerImpl.getInstance(hostActivity)
    val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    // Fifteen minutes is the WorkManager minimum for periodic work. Shorter intervals are raised
    // to it.
    val workRequest = PeriodicWorkRequestBuilder<OfflineTicketsUpload>(15, TimeUnit.MINUTES).setConstraints(constraints).build()

    workManager.a()
    // KEEP leaves an already scheduled "OfflineTicketUpload" in place, so each new offline ticket
    // does not restart the period.
    workManager.enqueueUniquePeriodicWork("OfflineTicketUpload", ExistingPeriodicWorkPolicy.KEEP, workRequest)

    // Shown only while the fragment is attached. The dialog cannot be dismissed except by its
    // button, which pops this screen.
    if (isAdded) {
        val builder = AlertDialogBuilder(hostActivity).apply {
            this.title = hostActivity.getString(R.string.thank_you)
            this.message = hostActivity.getString(R.string.ticket_secuessfully_created_and_will_upload_later)
            this.negativeButtonTitle = hostActivity.getString(R.string.okay)
            this.isCancelable = false
            this.negativeButtonClickListener = {
                findNavController().popBackStack()
            }
        }
        builder.show()
    }
}
