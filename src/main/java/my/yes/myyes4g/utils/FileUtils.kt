package my.yes.myyes4g.utils

import android.content.Context
import android.net.Uri
import java.io.File

/** The picked media of the face step and the live chat as a file of the app's own (getFile), that file's address (getUri) and size. */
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

    /** The file's size in whole megabytes. */
    fun getFileSize(file: File): Long = file.length() / (1024 * 1024)

    companion object {
        /** Deletes the file at path, if there is one. */
        @JvmStatic
        fun deleteFile(path: String): Boolean = File(path).delete()
    }
}
