/*
 * doWork works through the enquiries saved on the device one at a time on Dispatchers.IO, and send
 * turns one saved enquiry into a create-ticket request and runs it synchronously. A start
 * broadcast and an end broadcast surround every attempt, and the saved row is removed only once a
 * case number comes back. The first failed attempt stops the run with Result.retry, so that
 * enquiry and any after it wait for WorkManager's next attempt.
 */
package my.yes.myyes4g.fragment.yescare

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.model.YesCareTicketCache
import my.yes.myyes4g.webservices.request.sugarcrm.addattachment.Attachment
import my.yes.myyes4g.webservices.request.sugarcrm.createticket.RequestCreateTicket

/**
 * The periodic "OfflineTicketUpload" work (run once the network is back): each enquiry saved on the device
 * is sent as a ticket and, once created, leaves the device. The contact-us page hears of each through
 * "action_show_progress_for_yes_care_offline_ticket", the drafts page of the end of the run.
 */
class OfflineTicketsUpload(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val broadcasts = LocalBroadcastManager.getInstance(applicationContext)
        var sent = 0
        while (true) {
            // The store is read again on each pass; the loop ends when getTicketCache gives null
            // or when a send fails.
            val ticket = DatabaseUtils.getTicketCache() ?: break
            broadcasts.sendBroadcast(progress(true, null))
            // An exception from send, such as a network error thrown by execute, is printed and
            // then handled like a refusal.
            val caseNumber = try {
                send(ticket)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            broadcasts.sendBroadcast(progress(false, caseNumber.orEmpty()))
            // Not sent: the enquiry stays for the next run.
            if (caseNumber == null) {
                // Enquiries already sent in this run are still announced before the retry. For
                // example, if two are sent and the third is refused, one submitted broadcast goes
                // out and the result is Result.retry.
                if (sent > 0) broadcasts.sendBroadcast(Intent("action_for_yes_care_offline_ticket_submitted_successful"))
                return@withContext Result.retry()
            }
            // Deleting only after a case number arrives keeps a failed enquiry in the store; sent
            // counts these deletions.
            DatabaseUtils.deleteTicketCache(ticket.ticketId)
            sent++
        }
        if (sent > 0) broadcasts.sendBroadcast(Intent("action_for_yes_care_offline_ticket_submitted_successful"))
        Result.success()
    }

    /**
     * Only the end broadcast passes a case number, so the start broadcast carries just the running
     * flag.
     */
    private fun progress(running: Boolean, caseNumber: String?) = Intent("action_show_progress_for_yes_care_offline_ticket")
        .putExtra("is_offline_ticket_creation_running", running)
        .apply { if (caseNumber != null) putExtra("offline_ticket_created_case_module_id", caseNumber) }

    companion object {
        /** Sends one saved enquiry as a ticket: its case number, or null when the service refused it. */
        @JvmStatic
        fun send(ticket: YesCareTicketCache): String? {
            val request = RequestCreateTicket()
            request.accountNumber = ticket.accountNumber
            request.projectType = ticket.projectType
            request.caseC = ticket.caseC
            request.subCaseC = ticket.subCaseC
            // Joins three saved fields with " / ", so A, B and C give "A / B / C"; a null field is
            // written as "null".
            request.name = "${ticket.yesID} / ${ticket.levelOneServiceType} / ${ticket.msisdn}"
            request.type = ticket.type
            request.level1C = ticket.levelOneServiceType
            request.customertypeC = ticket.accountType
            request.description = ticket.ticketMessage
            request.latitudeC = ticket.latitude
            request.longitudeC = ticket.longitude
            request.faultLocation = ticket.faultLocationAddress
            request.base64Attachments = ticket.ticketAttachments.orEmpty().map {
                Attachment().apply {
                    attachmentContent = it.documentBase64
                    setDocumentName(it.documentName)
                }
            }
            request.isOfflineTicket = true
            request.uniqueOfflineId = ticket.ticketId
            // execute blocks the calling thread, which is why doWork runs on Dispatchers.IO.
            val body = MyYes4G.instance.ytlCrmApiList.createTicket(request).execute().body()
            // A reply with no body, or with any status other than "success" in any letter case,
            // gives null.
            return if (body != null && body.responseStatus.equals("success", true)) body.caseNumber else null
        }
    }
}
