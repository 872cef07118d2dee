package my.yes.myyes4g.activity.yescare

import android.text.TextUtils
import android.widget.LinearLayout
import kotlin.coroutines.cancellation.CancellationException

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.database.DatabaseHelper
import my.yes.myyes4g.model.AttachmentDocument
import my.yes.myyes4g.model.YesCareTicketAttachmentCache
import my.yes.myyes4g.model.YesCareTicketCache
import my.yes.myyes4g.preferences.PreferenceHelper

import unnamed.f72
import unnamed.po2
import unnamed.u02

/**
 * Stores the ticket entered on DraftTicketDetailsActivity, its attachments and a
 * config.txt attachment in the local cache so that it can be uploaded later.
 */
suspend fun DraftTicketDetailsActivity.saveOfflineTicket() {
    // Without a draft cache nothing is deleted or saved.
    val draft = draftCache ?: return
    val myYes4G = MyYes4G.getInstance()!!

    // Clean up any existing offline ticket for this ID (idempotent re-save).
    myYes4G.initDatabase()
    DatabaseHelper.deleteTicket(draft.ticketId)

    val generatedId = draft.ticketId
    val attachDocs = attachmentDocuments
    val session = userSession
    val categories = categoryItems

    // Seed deviceInfo for the config.txt attachment.
    collectDeviceInfo()

    try {
        // Stays "NoValues" when there are no categories or the selected category has an empty
        // level1C.
        var zenServiceType = "NoValues"
        binding.let { b ->
            if (categories != null && categories.isNotEmpty()) {
                val currentZenServiceType =
                    if (!TextUtils.isEmpty(categories[b.content.scrollView.selectedItemPosition].level1C)) {
                        categories[b.content.scrollView.selectedItemPosition].level1C
                    } else {
                        "NoValues"
                    }
                zenServiceType = currentZenServiceType
            }

            // Only numbers longer than five characters are kept as the ticket MSISDN.
            val simResult = session.getCurrentAccount().msisdn
            // Numbers of five characters or fewer are stored as empty, e.g. "12345" becomes "" but
            // "601234" is kept.
            val ticketMsisdn = if (TextUtils.isEmpty(simResult) || simResult.toString().length <= 5) {
                ""
            } else {
                simResult
            }

            val selectedCategoryItem = categories?.getOrNull(b.content.scrollView.selectedItemPosition)
            val offlineTicket = YesCareTicketCache().apply {
                ticketId = generatedId
                msisdn = ticketMsisdn
                yesID = session.getCurrentAccount().msisdn.toString()
                accountNumber = session.getCurrentAccount().accountNumber.toString()
                mainCategoryValue = serviceTypeCategories[b.content.spinner.selectedItemPosition].category.toString()
                subCategoryValue = selectedCategoryItem?.value.toString()
                levelOneServiceType = zenServiceType
                caseC = selectedCategoryItem?.caseC.toString()
                subCaseC = selectedCategoryItem?.subCaseC.toString()
                type = selectedCategoryItem?.type.toString()
                projectType = selectedCategoryItem?.projectType.toString()
                val yesCareTicketType = session.getCurrentAccount().accountType.toString()
                accountType = if (!TextUtils.isEmpty(yesCareTicketType)) {
                    // "POSTPAID" in any letter case maps to "2", any other non-empty type to "1",
                    // and an empty type to "".
                    if (yesCareTicketType.equals("POSTPAID", ignoreCase = true)) "2" else "1"
                } else {
                    ""
                }
                // "&#xA;" is the XML character reference for a line feed, so the offline note
                // appears on its own line.
                ticketMessage = "${trimmedDescription()}&#xA; - Ticket created offline"
                // Trimming every char up to ' ' also removes leading and trailing control
                // characters, not only spaces.
                plainMessage = b.content.bottomRoot.text.toString().trim { it <= ' ' }

                latitude = PreferenceHelper.getString(
                    MyYes4G.getInstance(),
                    "last_known_latitude"
                )
                longitude = PreferenceHelper.getString(
                    MyYes4G.getInstance(),
                    "last_known_longitude"
                )

                // Fault address is only taken while its layout is visible and the intent carries one.
                val intent = faultLocationIntent
                if (intent != null) {
                    val customLayoutVisible = b.content.customRoot.visibility == LinearLayout.VISIBLE
                    if (customLayoutVisible) {
                        val customAddr =
                            intent.getStringExtra("fault_location_coverage_issue_address")
                        if (!TextUtils.isEmpty(customAddr)) {
                            // An empty extra leaves faultLocationAddress at its previous value.
                            faultLocationAddress = customAddr!!
                        }
                    }
                }

                // With no selected location, the address, state, city and zip code are left unset.
                selectedLocation?.let { loc ->
                    address = loc.address
                    state = loc.state
                    city = loc.city
                    zipCode = loc.zipCode
                }
            }

            myYes4G.initDatabase()
            // The ticket row is saved before its attachment rows, which all carry the same
            // generatedId.
            offlineTicket.save()

            // This adds to the list object held by attachmentDocuments, since the assignment above
            // does not copy it.
            attachDocs.add(
                AttachmentDocument(
                    "",
                    "config.txt",
                    "",
                    null,
                    encodeDeviceConfig(),
                    true
                )
            )

            // Persist attachment metadata, including the config.txt attachment added above.
            val cachesDocs = attachDocs
            for ((index, doc) in cachesDocs.withIndex()) {
                val attcache = YesCareTicketAttachmentCache().apply {
                    // IDs follow the ticket's id, one apart, so no two attachments share one.
                    attachmentID = (generatedId.toLong() + index).toString()
                    ticketId = generatedId
                    documentName = doc.documentName
                    documentPath = doc.documentPath
                    // Without a URI, documentURI keeps its default.
                    if (doc.documentUri != null) {
                        documentURI = doc.documentUri.toString()
                    }
                    documentBase64 = doc.imageBase64Data
                    serverDocumentID = doc.documentID
                }
                myYes4G.initDatabase()
                attcache.save()
            }

            // Re-serialises the ticket JSON; the result is not used.
            val offlineData = myYes4G.getGson().j(offlineTicket)
            val constant = f72()
            constant.l = u02.e
            constant.a().i(po2.b(offlineData))
        }
    } catch (e: Exception) {
        // Any failure is logged and rows saved before it are removed.
        e.printStackTrace()
        DatabaseHelper.deleteTicket(generatedId)
        if (e is CancellationException) throw e
    }
}
