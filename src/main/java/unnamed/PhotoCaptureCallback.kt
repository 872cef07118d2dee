/*
 * Turns a picked photo's Uri into a crop request. The default options are validated, then they and
 * the source Uri go into a bundle under the cropper's extra keys. The cropper is started for
 * result with request code 203, which the activity's onActivityResult must match to get the crop
 * back.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import my.yes.myyes4g.activity.buyplan.PypkmPlanVerifyEligibilityActivity
import my.yes.myyes4g.imagecropper.CropImageActivity
import my.yes.myyes4g.imagecropper.CropImageOptions

/** The student check's photo picker (2): the picked photo goes to the cropper, whose answer comes back with 203. */
class PhotoCaptureCallback(val activity: PypkmPlanVerifyEligibilityActivity, val kind: Int) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(uri: Uri?) {
        when (kind) {
            // Only kind 2 acts; a null Uri, as when the picker is dismissed, starts nothing.
            2 -> if (uri != null) {
                val cropImageOptions = CropImageOptions()
                cropImageOptions.validate()
                val intent = Intent().setClass(activity, CropImageActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions)
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                activity.startActivityForResult(intent, 203)
            }
        }
    }
}
