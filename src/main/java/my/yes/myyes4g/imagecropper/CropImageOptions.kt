package my.yes.myyes4g.imagecropper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How [CropImageActivity] crops: to a fixed aspect ratio or not, and the JPEG quality of the file it writes. */
@Parcelize
class CropImageOptions(
    var fixAspectRatio: Boolean = false,
    var aspectRatioX: Int = 1,
    var aspectRatioY: Int = 1,
    var outputCompressQuality: Int = 90,
) : Parcelable {
    /** Refuses options that no crop can follow. */
    fun validate() {
        require(aspectRatioX > 0 && aspectRatioY > 0) { "Cannot set aspect ratio value to a number less than or equal to 0." }
        require(outputCompressQuality in 0..100) { "Cannot set quality to a number outside 0 to 100." }
    }
}
