package my.yes.myyes4g.utils

import android.content.Context
import android.net.Uri
import java.io.File

/** The picked media of the face step as a file of the app's own (getFile) and that file's address (getUri). */
class FileUtils(private val context: Context) {
    /** A copy of the content at uri in the app's cache, or null when it cannot be read. */
    fun getFile(context: Context, uri: Uri): File? = try {
        context.contentResolver.openInputStream(uri)?.use { input ->
            File.createTempFile("MyYes4G_Face", ".media", this.context.cacheDir).also { file -> file.outputStream().use { input.copyTo(it) } }
        }
    } catch (e: Exception) {
        null
    }

    fun getUri(file: File): Uri = Uri.fromFile(file)
}
