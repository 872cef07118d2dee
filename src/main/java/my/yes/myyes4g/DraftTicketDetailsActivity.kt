/*
 * Manages a draft ticket's offline copy and its media attachments. The cached ticket is loaded
 * into offlineTicketCache by ticket id and stored again by deleting it and saving under the same
 * id. Picked media is resized and validated off the main thread, then compressed, Base64-encoded
 * and passed to addPickedMedia.
 */
package my.yes.myyes4g

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils

class DraftTicketDetailsActivity : BaseAttachmentActivity() {
    /**
     * SupervisorJob keeps one failed child from cancelling the others, and onDestroy cancels the
     * scope so pending work stops with the activity.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onDestroy() {
        uiScope.cancel()
        super.onDestroy()
    }
    private suspend fun loadOfflineTicketFromDB(ticketId: String){
        offlineTicketCache = databaseUtils.getTicketCache(ticketId)
    }

    private suspend fun storeOfflineTicket(){
        // Does nothing if no ticket is loaded.
        offlineTicketCache?.let { ticketCache ->
            databaseUtils.deleteTicket(ticketCache.ticketId)
            saveOfflineTicketFor(ticketCache.ticketId)
        }
    }

    private suspend fun pickMedia(uri: Uri){
        showProgress()
        var file: File? = withContext(Dispatchers.IO) {
            GeneralUtils.resizeFile(
                this@DraftTicketDetailsActivity,
                GeneralUtils.getFileFromUri(this@DraftTicketDetailsActivity, uri)
            )
        }

        if (file != null && GeneralUtils.isValidFile(file)) {
            // pickMedia returns before this finishes, and progress stays visible until the encoded
            // media is added.
            uiScope.launch {
                val compressedFileBase64 = withContext(Dispatchers.IO) {
                    GeneralUtils.toBase64(
                        GeneralUtils.compress(MyYes4G.getMyYes4GInstance(), file, 1, "Photo $photoCounter")
                    )
                }
                AppLogger.log("PhotoPicker Base 64: $compressedFileBase64")
                addPickedMedia(uri, compressedFileBase64)
                hideProgress()
            }
        } else {
            // Not supported file
            hideProgress()
            AppUtils.showSnackbar(binding.rootLayout, getString(R.string.not_supported_file_type))
        }
    }

}
