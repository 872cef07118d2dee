package my.yes.myyes4g.fragment.yescare

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** The contact-us form's photo picker answer: the picked picture is read and added as the next numbered photo. */
class AttachmentPickedCallback(val fragment: CRMContactUsFragment) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(uri: Uri?) {
        if (uri != null) {
            // Leaving the screen cancels the work.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.addPickedMedia(uri, kotlin.jvm.internal.Ref.ObjectRef<java.io.File>().apply { element = fragment.resolvePickedFile(uri) })
            }
        }
    }
}
