/*
 * Routes what a shared object reference holds into the ID verification screen: a ready file is
 * uploaded as a passport or a general ID, and a finished task is verified against the screen's
 * feature overlay.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.io.File
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.activity.simactivation.IdVerificationActivity

class IdUploadCompleteListener(val activity: IdVerificationActivity, val fileRef: Ref.ObjectRef<Any>) : OnCompleteListener<Any>, ActivityActionListener {

    constructor(fileRef: Ref.ObjectRef<Any>, activity: IdVerificationActivity) : this(activity, fileRef)

    override fun onFileReady() {
        // A missing ID type or tag makes this comparison false, so the file goes to the general ID
        // upload; the tag is matched ignoring case.
        if (activity.simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", true)) {
            activity.uploadPassportFile(fileRef.element as File)
        }
        else {
            activity.uploadIdFile(fileRef.element as File)
        }
    }

    override fun onComplete(task: Task<Any>) {
        // Here fileRef.element must be a VerificationTask, just as onFileReady needs it to be a
        // File; otherwise the cast throws ClassCastException.
        val overlay = activity.featureIdOverlay
        (fileRef.element as VerificationTask).verify(overlay)
        activity.rectangleCropperEnabled = (fileRef.element as VerificationTask).verify(overlay)
    }
}
