package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.io.File
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.activity.planupgrade.DevicePlanIdVerificationActivity
import my.yes.myyes4g.model.PersonalIDType

/**
 * Callback for [DevicePlanIdVerificationActivity]: submits the captured ID photo, or stores
 * the value looked up for the activity's key once a task completes.
 */
class DevicePlanIdCallback(
    val fileRef: Ref.ObjectRef<Any?>,
    val activity: DevicePlanIdVerificationActivity
) : OnCompleteListener<Any?>, ActivityActionListener {

    /**
     * This constructor takes the same two arguments in reverse order.
     */
    constructor(activity: DevicePlanIdVerificationActivity, fileRef: Ref.ObjectRef<Any?>) : this(fileRef, activity)

    // ActivityActionListener method
    override fun onDocumentReady() {
        val selectedPersonalIdType: PersonalIDType? = activity.planUpgradeAndConversion.selectedPersonalIdType

        // An ID tag matching "tag_passport", ignoring case, goes to passport submission. Every
        // other tag is submitted as an ID photo.
        if (StringUtils.equalsIgnoreCase(selectedPersonalIdType?.idTag, "tag_passport", true)) {
            // fileRef must hold a File on this path but a VerificationTask in onComplete. Any
            // other content throws ClassCastException on the cast.
            activity.submitPassportPhoto(fileRef.element as File)
        } else {
            activity.submitIdPhoto(fileRef.element as File)
        }
    }

    // OnCompleteListener method
    override fun onComplete(task: Task<Any?>) {
        val verificationTask = fileRef.element as VerificationTask
        val featureIdOverlayKey = activity.featureIdOverlayKey

        verificationTask.verify(featureIdOverlayKey)

        // Use verification result as useCropper value
        activity.useCropper = (fileRef.element as VerificationTask).verify(featureIdOverlayKey)
    }
}
