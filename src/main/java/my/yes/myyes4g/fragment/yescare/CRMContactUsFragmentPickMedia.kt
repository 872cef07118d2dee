package my.yes.myyes4g.fragment.yescare

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.R
import unnamed.AppUtils
import unnamed.FileUtils

// Prepares the picked media as a local file off the main thread, then uploads it from the main thread.
internal suspend fun CRMContactUsFragment.pickMediaUpload(uri: Uri) {
    // Any earlier form state is cleared before the file is prepared.
    resetForm()
    var file = withContext(Dispatchers.IO) { pickMediaFile(this@pickMediaUpload, uri) }
    if (file != null && FileUtils.isValidFile(file)) {
        CoroutineScope(Dispatchers.Main).launch {
            uploadPickedFile(this@pickMediaUpload, uri, file)
        }
    } else {
        // A null file and one rejected by FileUtils.isValidFile both end here, so progress is
        // hidden because no upload starts.
        hideProgress()
        AppUtils.showErrorMessage(
            view,
            activityContext.getString(R.string.label_invalid_file)
        )
    }
}
