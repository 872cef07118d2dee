/*
 * Opens a local file as an image source through the options' file system. It infers the MIME type
 * from the file extension and tags the result as coming from disk.
 */
package unnamed

import android.webkit.MimeTypeMap

import coil3.decode.DataSource

import java.util.Locale

import okio.Path.Companion.toPath

class FileFetcher(
    val filePath: ImageUri,
    val options: FetchOptions,
) : SourceFetcher {

    override suspend fun fetch(): FileFetchResult? {
        val path = UriHelper.buildPath(filePath)
        // A path that cannot be built goes to StateErrors.fail, and null is returned if that call
        // returns.
        if (path == null) {
            StateErrors.fail("filePath == null")
            return null
        }

        val file = path.toPath()
        val source = ImageSourceFactory.createSource(file, options.fileSystem)
        // An extension such as JPG is lowercased to jpg with Locale.ROOT and looked up in
        // MimeTypeTable first, then in the platform MimeTypeMap; an empty extension leaves the
        // MIME type null.
        val mimeType = StringTrimmer.substringAfterLast('.', file.name, "")
            .takeIf { !StringTrimmer.isEmpty(it) }
            ?.lowercase(Locale.ROOT)
            ?.let { MimeTypeTable.map[it] ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
        return FileFetchResult(source, mimeType, DataSource.DISK)
    }
}
