/*
 * Turns a picked media Uri into a Base64 image for the fragment. The file is resolved and prepared
 * on the IO dispatcher, then validated. It is compressed and encoded on IO, and handlePickedImage
 * then runs on the main thread. Loading is shown on entry and hidden on both the success path and
 * the error path.
 */
package my.yes.myyes4g.fragment

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils

internal suspend fun CRMContactUsFragment.handlePickedMedia(uri: Uri) {
    showLoading()
    val imageFile = withContext(Dispatchers.IO) {
        val originalFile = GeneralUtils.uriToFile(baseActivity, uri)
        GeneralUtils.prepareFile(baseActivity, originalFile)
    }

    // A null result from prepareFile, or a file that fails isValidFile, goes to the snackbar
    // branch.
    if (imageFile != null && GeneralUtils.isValidFile(imageFile)) {
        // Compress and encode off the main thread, then hand the result back on the main thread
        withContext(Dispatchers.Main) {
            val base64 = withContext(Dispatchers.IO) {
                // The compressed image is labelled with the current photo counter; a counter of 3
                // gives "Photo 3".
                GeneralUtils.toBase64(
                    GeneralUtils.compressImage(
                        MyYes4G.getMyYes4GInstance(), imageFile, 1, "Photo ${getPhotoCounter(this@handlePickedMedia)}"
                    )
                )
            }
            AppLogger.log("PhotoPicker Base 64: $base64")
            handlePickedImage(uri, base64)
            hideLoading()
        }
    } else {
        hideLoading()
        AppUtils.showSnackbar(view, baseActivity.getString(R.string.error_handle_file))
    }
}
