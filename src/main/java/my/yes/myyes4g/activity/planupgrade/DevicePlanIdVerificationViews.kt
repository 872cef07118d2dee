package my.yes.myyes4g.activity.planupgrade

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import my.yes.myyes4g.R
import my.yes.myyes4g.imagecropper.CropImage
import my.yes.myyes4g.imagecropper.CropImageActivity
import my.yes.myyes4g.imagecropper.CropImageOptions
import unnamed.BaseActivity
import unnamed.EtcSummaryContentBinding
import unnamed.RowViewBinding

// The recontract's ID picture step and the device order's success under the names their screens give the toolbar
// row's views (EtcSummaryContentBinding, RowViewBinding kind 7: toolbar_row).
val EtcSummaryContentBinding.backImage: AppCompatImageView get() = root.findViewById(R.id.ivBack)!!
val EtcSummaryContentBinding.headerImage: View get() = root.findViewById(R.id.endLayout)!!
val EtcSummaryContentBinding.headerLayout: View get() = statusBarView
val RowViewBinding.toolbarTitle get() = tenthView as AppCompatTextView
val RowViewBinding.toolbarView: View get() = fourthView

/** The server's MSCARE314 refusal of the ID picture, in the screen's info dialog. */
fun BaseActivity.showMscareErrorDialog(message: String) = showInfoDialog(message)

// The rectangle cropper's partial rollout: remote config, with the app's defaults, says whether this device takes it.
fun FirebaseRemoteConfig.prepare() = setDefaultsAsync(R.xml.remote_config_defaults)
fun FirebaseRemoteConfig.verify(key: String) = getBoolean(key)

/** The picked picture to the cropper, with the crop tip; the cropped picture comes back under 203. */
fun DevicePlanIdVerificationActivity.cropPickedMedia(uri: Uri) {
    showCropTip()
    val cropImageOptions = CropImageOptions()
    cropImageOptions.validate()
    val bundle = Bundle()
    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions)
    startActivityForResult(Intent().setClass(this, CropImageActivity::class.java).putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
}
