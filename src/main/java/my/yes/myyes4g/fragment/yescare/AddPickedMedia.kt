/*
 * Compresses the picked image on the IO dispatcher, Base64-encodes it and appends it to the
 * fragment's attachments as a non-text entry named from the running photo index. It then advances
 * that index and hides the subtitle, shows the card view and refreshes the attachment views.
 */
package my.yes.myyes4g.fragment.yescare

import android.net.Uri
import android.view.View
import kotlin.jvm.internal.Ref
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.AttachmentDocument
import unnamed.EdgeToEdgeHelper

suspend fun CRMContactUsFragment.addPickedMedia(uri: Uri, fileRef: Ref.ObjectRef<File>) {
    val imageBase64DataToAdd = withContext(Dispatchers.IO) {
        // The index is read before the increment below, so the compressed file and the attachment
        // share one label.
        EdgeToEdgeHelper.encodeToBase64(EdgeToEdgeHelper.compressImage(MyYes4G.instance, fileRef.element, "Photo ${nextAttachmentIndex}"))
    }
    binding?.subtitleText?.visibility = View.GONE
    binding?.cardView?.visibility = View.VISIBLE
    attachments.add(
        AttachmentDocument(
            "",
            "Photo $nextAttachmentIndex",
            "",
            uri.toString(),
            imageBase64DataToAdd,
            false
        )
    )
    nextAttachmentIndex++
    multiTypeAdapter?.removeTextFileAttachment()
    val imageCount = attachments.count { !it.isTextFile }
    // The equality check hides the logo only when the image count reaches exactly three.
    if (imageCount == 3) {
        binding?.imageLogo?.visibility = View.GONE
    }
    updateAttachmentViews()
}
