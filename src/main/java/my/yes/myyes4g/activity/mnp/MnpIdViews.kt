package my.yes.myyes4g.activity.mnp

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.AppUtils
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.EkycUtils
import unnamed.StringFormatter
import unnamed.ToolbarBinding
import unnamed.UiUtils
import unnamed.ViewUtils

// The toolbar (layout_toolbar) under the names the port-in ID screens give its views: the close button and icon on
// the right, the back button's icon, the bar itself (it takes the status bar inset, and its edge divides it from the
// content).
val ToolbarBinding.closeButton: LinearLayout get() = actionLayout
val ToolbarBinding.closeIcon: AppCompatImageView get() = actionIcon
val ToolbarBinding.extraActionView: LinearLayout get() = actionLayout
val ToolbarBinding.backIcon get() = backButton.getChildAt(0) as AppCompatImageView
val ToolbarBinding.dividerView: View get() = toolbarLayout
val ToolbarBinding.toolbarContainer: View get() = insetView
val ToolbarBinding.toolbarRoot: View get() = insetView

/** The ID upload screen's progress and error: a loading dialog while it waits, the error's text in a dialog. */
fun BaseActivity.showLoadingErrorRetry(isError: Boolean, message: String?) {
    if (isError) {
        dismissLoadingDialog()
        showInfoDialog(message)
    } else showLoadingDialog()
}

fun BaseActivity.stopLoading(hide: Boolean, message: String?) = dismissLoadingDialog()

// AppUtils' and EdgeToEdgeHelper's calls under the names the port-in ID screens use.
fun AppUtils.isNetworkConnected(context: Context) = EdgeToEdgeHelper.isNetworkAvailable(context)
fun AppUtils.showAlertDialog(activity: BaseActivity, cancelable: Boolean) = activity.showNoInternetDialog()

/** A tick tip: the missing input's hint, shown at the bottom of the form. */
fun AppUtils.showTickTip(container: LinearLayout, message: String) = UiUtils.showSnackbar(container, message)
fun EdgeToEdgeHelper.applyTopInset(activity: Activity, view: View?) = applyInsets(activity, view)
fun EdgeToEdgeHelper.makeStatusBarTransparent(activity: Activity, view: View?) = applyInsets(activity, view)
fun EdgeToEdgeHelper.highlightMatch(context: Context, text: String, baseFont: Int, highlightFont: Int, highlight: String) =
    StringFormatter.formatWithFonts(context, text, baseFont, highlightFont, highlight)
fun EdgeToEdgeHelper.deleteRecursively(dir: File?) = EkycUtils.clearDirectory(dir)
fun EdgeToEdgeHelper.loadBitmapFromUri(context: Context, uri: Uri) = EkycUtils.getImageFromUri(context, uri)
fun EdgeToEdgeHelper.saveBitmapToCache(context: Context, bitmap: Bitmap?) = EkycUtils.saveImageToFile(context, bitmap)
fun ViewUtils.requireViewById(view: View, id: Int): View = view.findViewById(id)!!
fun MyYes4G.Companion.getInstance() = instance
val MyYes4G.Companion.BASE_URL get() = ytlServiceUrl

// The rectangle cropper's partial rollout: remote config, with the app's defaults, says whether this device takes it.
fun FirebaseRemoteConfig.initialize() = setDefaultsAsync(R.xml.remote_config_defaults)
val FirebaseRemoteConfig.task: Task<Boolean> get() = fetchAndActivate()

/**
 * Remote config's answer (the ID frame's flag turns the rectangle cropper on or off), and the picked picture's "no
 * crop" button (the picture is uploaded as it is).
 */
class VerificationListener private constructor(
    val config: FirebaseRemoteConfig?, val activity: MnpIdVerificationActivityActivity, val file: File?
) : OnCompleteListener<Boolean>, View.OnClickListener {
    constructor(config: FirebaseRemoteConfig, activity: MnpIdVerificationActivityActivity) : this(config, activity, null)
    constructor(activity: MnpIdVerificationActivityActivity, file: File) : this(null, activity, file)

    override fun onComplete(task: Task<Boolean>) {
        activity.useRectangleCropper = config!!.getBoolean(activity.featureKey)
    }

    override fun onClick(v: View?) {
        if (activity.simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", true)) {
            activity.uploadPassport(file!!)
        } else {
            activity.uploadIdCard(file!!)
        }
    }
}

/** A failed remote config fetch (kind 10) changes nothing; kind 9 is what ActivityHelper.attach registers. */
class TaskListener(val activity: Activity?, val kind: Int) : OnFailureListener {
    constructor(kind: Int) : this(null, kind)

    override fun onFailure(e: Exception) {}
}

/** Registers the ID screen's TaskListener (kind 9) with the screen; what it listens for is nowhere in the tree. */
object ActivityHelper {
    fun attach(activity: Activity, listener: TaskListener) {}
}
