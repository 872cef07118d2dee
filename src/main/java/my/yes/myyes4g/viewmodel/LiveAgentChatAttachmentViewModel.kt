/*
 * Manages live agent chat attachments: it downloads a file into a directory, uploads plain files
 * or compressed images, and fetches attachment details. Each call goes through the app's
 * attachment repository with an anonymous ResultCallback. Results go to this class's LiveData
 * fields, and failures go to the inherited errorBody and exception fields. Download and both
 * uploads set loading to true first and clear it on every outcome, but the details fetch never
 * touches loading. Writing to disk and compressing images run on the IO dispatcher inside
 * viewModelScope, then resume on that scope's own dispatcher to publish values.
 */
package my.yes.myyes4g.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import unnamed.BaseViewModel
import unnamed.EkycUtils
import unnamed.ResultCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.FileUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.livechat.fileupload.ResponseUploadFile
import my.yes.myyes4g.webservices.response.livechat.getattachmentdetails.ResponseAttachmentDetails
import okhttp3.ResponseBody

class LiveAgentChatAttachmentViewModel : BaseViewModel() {

    val attachmentDetails = MutableLiveData<ResponseAttachmentDetails>()
    val uploadFileResult = MutableLiveData<ResponseUploadFile>()
    /**
     * Receives the fileId passed to callDownloadAttachmentAPI, not a path, and only once the whole
     * body has been written to disk.
     */
    val downloadedFilePath = MutableLiveData<String>()

    /**
     * Sends the response body for fileId to path/fileName, and on error or failure removes
     * whatever file of that name already sits inside path.
     */
    fun callDownloadAttachmentAPI(path: File, fileId: String, fileName: String) {
        loading.value = true
        val apiCallback = object : ResultCallback{
            fun onStart() {

            }

            override fun success(response: Any?) {
                onDownloadSuccess(response as ResponseBody?)
            }

            override fun onFinish() {

            }

            override fun onError(responseErrorBody: ResponseErrorBody) {
                // Deletion only happens when fileName resolves strictly inside path, so a name
                // such as "../x" never removes a file outside the directory.
                if (fileInDirectory(path, fileName) != null) {
                    FileUtils.deleteFile("${path.absolutePath}/$fileName")
                }
                loading.value = false
                errorBody.value = responseErrorBody

            }

            override fun onFailure(throwable: Throwable) {
                if (fileInDirectory(path, fileName) != null) {
                    FileUtils.deleteFile("${path.absolutePath}/$fileName")
                }
                loading.value = false
                exception.value = throwable
            }

            fun onDownloadSuccess(responseBody: ResponseBody?) {
                if(responseBody != null){
                    // The copy runs on IO so the stream is not read on the main thread, and
                    // loading is cleared only after it finishes.
                    viewModelScope.launch {
                        val isDone = withContext(Dispatchers.IO) {
                            writeBodyToFile(responseBody, path, fileName)
                        }
                        loading.value = false
                        // A failed write leaves downloadedFilePath unchanged, so observers see
                        // only loading turn false.
                        if(isDone){
                            downloadedFilePath.value = fileId
                        }
                    }
                } else{
                    loading.value = false
                }

            }
        }
        MyYes4G.instance.attachmentRepository.downloadAttachment(fileId, apiCallback)
    }

    /**
     * Both sides are canonicalized before comparing, so ".." segments and symlinks are resolved.
     * For dir /data/files, "a.pdf" gives /data/files/a.pdf and is returned, "../b" gives /data/b
     * and yields null, and an empty name resolves to the directory itself and also yields null.
     * The appended separator stops /data/files2 from matching. A canonicalization IOException also
     * yields null.
     */
    private fun fileInDirectory(dir: File, fileName: String): File? {
        return try {
            val base = dir.canonicalFile
            val target = File(dir.absolutePath, fileName).canonicalFile
            if (target.path.startsWith(base.path + File.separator)) target else null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Copies the body in 4096-byte chunks and logs progress against contentLength, which OkHttp
     * reports as -1 when the length is unknown. It returns false if the name escapes dir or any
     * read, write or close throws.
     */
    private fun writeBodyToFile(body: ResponseBody, dir: File, fileName: String): Boolean {
        try {
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                val fileReader = ByteArray(4096)
                val fileSize = body.contentLength()
                var fileSizeDownloaded: Long = 0
                inputStream = body.byteStream()
                // A rejected name returns before any output stream is opened, and the finally
                // block still closes the input stream.
                val targetFile = fileInDirectory(dir, fileName) ?: return false
                outputStream = FileOutputStream(targetFile)
                while (true) {
                    val read = inputStream!!.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)
                    fileSizeDownloaded += read.toLong()

                    AppLogger.log("file download: $fileSizeDownloaded of $fileSize")
                }
                outputStream.flush()
                return true
            } catch (e: IOException) {
                return false
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            // closing the streams failed
            return false
        }
    }

    /**
     * Uploads the file as-is, passing an empty string where the image variant passes a file name.
     */
    fun callUploadAttachmentAPI(file: File) {
        loading.value = true
        val apiCallback = object : ResultCallback{
            fun onStart() {

            }

            override fun success(response: Any?) {
                onUploadSuccess(response as ResponseUploadFile?)
            }

            override fun onFinish() {

            }

            override fun onError(responseErrorBody: ResponseErrorBody) {
                loading.value = false
                errorBody.value = responseErrorBody

            }

            override fun onFailure(throwable: Throwable) {
                loading.value = false
                exception.value = throwable
            }

            fun onUploadSuccess(fileResult: ResponseUploadFile?) {
                loading.value = false
                uploadFileResult.value = fileResult
            }
        }
        MyYes4G.instance.attachmentRepository.uploadAttachment("", file, apiCallback)
    }

    /**
     * Compresses the image on IO first, and if compression returns null it only clears loading,
     * with no error or exception published.
     */
    fun callUploadImageAttachmentAPI(file: File) {
        loading.value = true
        viewModelScope.launch {
            val compressedImage: File? = withContext(Dispatchers.IO) {
                EkycUtils.compressImage(MyYes4G.instance, file, 1, "MyYes4G_Attachment")
            }
            if(compressedImage != null){
                // The compressed file is uploaded under the original file's name.
                val fileName = file.name
                val apiCallback = object : ResultCallback{
                    fun onStart() {

                    }

                    override fun success(response: Any?) {
                        onUploadSuccess(response as ResponseUploadFile?)
                    }

                    override fun onFinish() {

                    }

                    override fun onError(responseErrorBody: ResponseErrorBody) {
                        loading.value = false
                        errorBody.value = responseErrorBody

                    }

                    override fun onFailure(throwable: Throwable) {
                        loading.value = false
                        exception.value = throwable
                    }

                    fun onUploadSuccess(fileResult: ResponseUploadFile?) {
                        loading.value = false
                        uploadFileResult.value = fileResult
                    }
                }
                MyYes4G.instance.attachmentRepository.uploadAttachment(fileName, compressedImage, apiCallback)
            } else{
                loading.value = false
            }
        }
    }

    /**
     * Fetches attachment details without changing loading, so only the details, errorBody or
     * exception are published.
     */
    fun callAttachmentDetailsAPI() {
        val apiCallback = object : ResultCallback{
            fun onStart() {

            }

            override fun success(response: Any?) {
                onAttachmentDetailsSuccess(response as ResponseAttachmentDetails?)
            }

            override fun onFinish() {

            }

            override fun onError(responseErrorBody: ResponseErrorBody) {
                errorBody.value = responseErrorBody

            }

            override fun onFailure(throwable: Throwable) {
                exception.value = throwable
            }

            fun onAttachmentDetailsSuccess(responseAttachmentDetails: ResponseAttachmentDetails?) {
                attachmentDetails.value = responseAttachmentDetails
            }
        }
        MyYes4G.instance.attachmentRepository.fetchAttachmentDetails(apiCallback)
    }

}
