/*
 * Decodes a gallery-picked image on the IO dispatcher and saves it to the cache, then asks the
 * user to confirm in a dialog. The positive button keeps the original uri through MultiCallback,
 * and the negative button passes the cached file to VerificationListener. If decoding or saving
 * fails, a snackbar is shown instead.
 */
package my.yes.myyes4g.activity.mnp

import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AlertDialogBuilder
import unnamed.MultiCallback
import unnamed.CommonUtils
import unnamed.EdgeToEdgeHelper

suspend fun handlePickedMedia(activity: MnpIdVerificationActivityActivity, uri: Uri) {

    // The file work runs off the main thread, and the dialog is built after the result returns to
    // the caller's context.
    val file: File? = withContext(Dispatchers.IO) {
        EdgeToEdgeHelper.saveBitmapToCache(activity, EdgeToEdgeHelper.loadBitmapFromUri(activity, uri))
    }
    if (file != null) {

        val dialogBuilder = AlertDialogBuilder(activity)
        dialogBuilder.title = activity.getString(2131886460)
        dialogBuilder.message = activity.getString(2131886226)
        dialogBuilder.cancelable = true
        dialogBuilder.cancelOnTouchOutside = false
        dialogBuilder.positiveText = activity.getString(2131888122)
        dialogBuilder.negativeText = activity.getString(2131888755)
        dialogBuilder.positiveListener = MultiCallback(25, activity, uri)
        dialogBuilder.negativeListener = VerificationListener(activity, file)
        dialogBuilder.show()
    } else {
        CommonUtils.showLimitedSnackbar(activity.binding.rootCoordinator, activity.getString(2131886299))
    }


}
