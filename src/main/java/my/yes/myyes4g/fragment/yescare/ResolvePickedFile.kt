/*
 * Turns a picked URI into a temporary URI through the host activity and returns its file.
 */
package my.yes.myyes4g.fragment.yescare

import android.net.Uri
import java.io.File
import unnamed.EdgeToEdgeHelper

suspend fun CRMContactUsFragment.resolvePickedFile(uri: Uri): File {
    val tempUri = EdgeToEdgeHelper.getTempUri(hostActivity, uri)
    return EdgeToEdgeHelper.getFileFromUri(hostActivity, tempUri)
}
