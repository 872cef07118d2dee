package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import java.io.File

/** The recontract's ID picture step's file and text helpers, under the names its screen calls them by. */
object DevicePlanIdFiles {
    /** A tip: its title in the first font, then its description in the second. */
    @JvmStatic
    fun buildTipItem(context: Context, title: String, titleFont: Int, textFont: Int, description: String): CharSequence =
        StringFormatter.formatWithFonts(context, "$title\n$description", textFont, titleFont, title)

    @JvmStatic
    fun createDirIfMissing(dir: File?) {
        dir?.mkdirs()
    }

    /** The picked picture, read from its address. */
    @JvmStatic
    fun copyUriToCache(context: Context, uri: Uri): Bitmap? = EkycUtils.getImageFromUri(context, uri)

    /** The picture saved to a file of the app's, or null when there is none. */
    @JvmStatic
    fun resolveFile(context: Context, bitmap: Bitmap?): File? = EkycUtils.saveImageToFile(context, bitmap)

    @JvmStatic
    fun applyInsetsToView(activity: Activity, view: View?) = EdgeToEdgeHelper.applyInsets(activity, view)
}

/** A binding's lookup of a required view under the root (null when the layout lacks it). */
object ChildViewFinder {
    @JvmStatic
    fun findChildViewById(root: View, id: Int): View? = root.findViewById(id)
}
