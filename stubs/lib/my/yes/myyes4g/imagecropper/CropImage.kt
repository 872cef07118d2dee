// Stand-in for the image cropper library the app embeds under my.yes.myyes4g.imagecropper (not in the
// tree, not served): only the members the eKYC screens call. There is no crop frame to drag here: the
// "crop" keeps the whole picture, copied to a file of the app's cache as the library hands its crops back.
package my.yes.myyes4g.imagecropper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.io.File

object CropImage {
    /** The request code the crop screen answers under. */
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203

    @JvmStatic
    fun activity(uri: Uri?) = ActivityBuilder(uri)

    /** The crop's result handed back to onActivityResult, or null when there is none. */
    @JvmStatic
    fun getActivityResult(data: Intent?): ActivityResult? =
        data?.getParcelableExtra<Uri>("CROP_IMAGE_EXTRA_RESULT")?.let { ActivityResult(it) }

    class ActivityBuilder(private val source: Uri?) {
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, CropImageActivity::class.java).setData(source), CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }
    }

    class ActivityResult(val uri: Uri)
}

/** The crop screen: hands back the picture as a file of the app's cache (204 when it cannot be read). */
class CropImageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val out = File.createTempFile("cropped", ".jpg", cacheDir)
            contentResolver.openInputStream(intent.data!!)!!.use { input -> out.outputStream().use { input.copyTo(it) } }
            setResult(RESULT_OK, Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", Uri.fromFile(out)))
        } catch (e: Exception) {
            setResult(204)
        }
        finish()
    }
}
