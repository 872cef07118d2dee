package unnamed

import android.view.View
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as VerificationTask
import java.io.File
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.activity.planupgrade.DevicePlanIdVerificationActivity
import my.yes.myyes4g.activity.planupgrade.verify
import my.yes.myyes4g.model.PersonalIDType

/**
 * Callback for [DevicePlanIdVerificationActivity]: submits the captured ID photo, or stores
 * the value looked up for the activity's key once a task completes.
 */
class DevicePlanIdCallback(
    val fileRef: Ref.ObjectRef<*>,
    val activity: DevicePlanIdVerificationActivity
) : OnCompleteListener<Boolean>, View.OnClickListener {

    /**
     * This constructor takes the same two arguments in reverse order.
     */
    constructor(activity: DevicePlanIdVerificationActivity, fileRef: Ref.ObjectRef<*>) : this(fileRef, activity)

    // The picked picture's dialog: its negative button uploads the picture as it is.
    override fun onClick(v: View?) {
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
    override fun onComplete(task: Task<Boolean>) {
        val verificationTask = fileRef.element as VerificationTask
        val featureIdOverlayKey = activity.featureIdOverlayKey

        verificationTask.verify(featureIdOverlayKey)

        // Use verification result as useCropper value
        activity.useCropper = (fileRef.element as VerificationTask).verify(featureIdOverlayKey)
    }
}
