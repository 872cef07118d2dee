package my.yes.myyes4g.imagecropper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The app's image cropper (package imagecropper, which the ID and document screens import): a picture is opened in
 * [CropImageActivity], which hands back the cropped file under [CROP_IMAGE_EXTRA_RESULT] with request code 203,
 * or result code 204 when the picture can't be read.
 */
object CropImage {
    const val CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE"
    const val CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS"
    const val CROP_IMAGE_EXTRA_BUNDLE = "CROP_IMAGE_EXTRA_BUNDLE"
    const val CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT"
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    const val CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204

    @JvmStatic
    fun activity(uri: Uri?): ActivityBuilder = ActivityBuilder(uri)

    /** The crop's outcome in a result intent, or null when there is none. */
    @JvmStatic
    fun getActivityResult(data: Intent?): ActivityResult? = data?.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT)

    class ActivityBuilder(private val source: Uri?) {
        private val options = CropImageOptions()

        fun start(activity: Activity) {
            options.validate()
            val bundle = Bundle()
            bundle.putParcelable(CROP_IMAGE_EXTRA_SOURCE, source)
            bundle.putParcelable(CROP_IMAGE_EXTRA_OPTIONS, options)
            activity.startActivityForResult(
                Intent(activity, CropImageActivity::class.java).putExtra(CROP_IMAGE_EXTRA_BUNDLE, bundle),
                CROP_IMAGE_ACTIVITY_REQUEST_CODE
            )
        }
    }

    /** The cropped picture's file, or the error that kept it from being made. */
    @Parcelize
    class ActivityResult(val uri: Uri?, val error: Exception?) : Parcelable
}
