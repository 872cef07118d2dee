package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.util.Base64
import android.view.View
import androidx.core.content.res.ResourcesCompat
import java.io.File
import java.io.FileOutputStream

/**
 * The eKYC screens' picture and text helpers (ID picture, personal details, face): pictures read,
 * saved, shrunk and Base64-encoded for the upload, the instruction lines with their key words in
 * a second font, and the error codes that end a step.
 */
object EkycUtils {
    /** Error codes after which the ID step cannot go on (the ID or the customer is refused for good). */
    private val blockingCodes = listOf("MSCARE525", "MSCARE298", "MYOS298", "MYOS711", "298", "MSCARE711")

    @JvmStatic
    fun isBlockingErrorCode(code: String?): Boolean = blockingCodes.any { it.equals(code, true) }

    @JvmStatic
    fun isSuppressedErrorCode(code: String?): Boolean = isBlockingErrorCode(code)

    /** Whether the personal details screen closes after the message of this error (the registration cannot go on). */
    @JvmStatic
    fun shouldCloseScreen(code: String?): Boolean = isBlockingErrorCode(code)

    /** Deletes the files of dir (the pictures a step took); dir itself stays. */
    @JvmStatic
    fun clearDirectory(dir: File?) {
        dir?.listFiles()?.forEach { if (it.isDirectory) clearDirectory(it) else it.delete() }
    }

    /** The picture at uri, or null when it cannot be read as one. */
    @JvmStatic
    fun getImageFromUri(context: Context, uri: Uri): Bitmap? = try {
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    /** The picture saved as a JPEG file in the app's cache, or null when there is none. */
    @JvmStatic
    fun saveImageToFile(context: Context, bitmap: Bitmap?): File? {
        bitmap ?: return null
        return try {
            val file = File.createTempFile("MyYes4G_Photo_Id", ".jpg", context.cacheDir)
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            file
        } catch (e: Exception) {
            null
        }
    }

    /**
     * imageFile itself when it is at most maxFileSizeMB megabytes, else its picture as a JPEG that
     * fits (lower quality, then half the size, until it does), saved as newCompressedFileName.jpg.
     */
    @JvmStatic
    fun compressImage(context: Context, imageFile: File, maxFileSizeMB: Int, newCompressedFileName: String): File {
        if (imageFile.length() <= maxFileSizeMB * 1024L * 1024L) return imageFile
        var bitmap = imageFile.inputStream().use { BitmapFactory.decodeStream(it) } ?: return imageFile
        val out = File(context.cacheDir, "$newCompressedFileName.jpg")
        var quality = 90
        while (true) {
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            if (out.length() <= maxFileSizeMB * 1024L * 1024L || bitmap.width < 64) return out
            if (quality > 50) quality -= 10 else bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, true)
        }
    }

    @JvmStatic
    fun encodeFileToBase64(file: File?): String? = file?.takeIf { it.exists() }?.let { encodeBase64(it.readBytes()) }

    @JvmStatic
    fun encodeBase64(data: ByteArray?): String? = data?.let { Base64.encodeToString(it, Base64.NO_WRAP) }

    @JvmStatic
    fun readUriBytes(context: Context?, uri: Uri): ByteArray? = try {
        context?.contentResolver?.openInputStream(uri)?.use { it.readBytes() }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun base64ToBitmap(encoded: String?): Bitmap? {
        val bytes = Base64.decode(encoded ?: return null, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** text in the font regularFont, with its part highlight in the font highlightFont. */
    @JvmStatic
    fun buildHighlightedText(context: Context, text: String, highlight: String, regularFont: Int, highlightFont: Int): CharSequence {
        val spannable = SpannableString(text)
        ResourcesCompat.getFont(context, regularFont)?.let { spannable.setSpan(my.yes.myyes4g.utils.CustomTypefaceSpan(it), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        val start = text.indexOf(highlight)
        if (start >= 0) {
            ResourcesCompat.getFont(context, highlightFont)?.let {
                spannable.setSpan(my.yes.myyes4g.utils.CustomTypefaceSpan(it), start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    /** The screen's header keeps clear of the status bar. */
    @JvmStatic
    fun refreshHeaderView(activity: Activity, header: View?) = EdgeToEdgeHelper.applyInsets(activity, header)

    /** The toolbar's badge shows while notifications came in since the inbox was last read. */
    @JvmStatic
    fun updateToolbarBadge(activity: Activity, badge: View?) {
        badge?.visibility = if (AppConfig.notificationList.isEmpty()) View.GONE else View.VISIBLE
    }
}
