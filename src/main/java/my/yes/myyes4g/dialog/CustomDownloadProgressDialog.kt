/*
 * Shows a non-cancelable progress dialog while a URL is streamed into directory/fileName on an IO
 * coroutine, then reports success or failure to a listener on the main thread. show stores the
 * target and listener in fields and calls startDownload, which arms a one-minute main-looper
 * timeout and copies the body in 8 KB chunks, posting percentages to updateProgress. On completion
 * the timeout is cancelled, the dialogs are dismissed and the file is judged; a failed or empty
 * result deletes it. If the timeout fires first, onTimeout deletes the partial file and shows the
 * host's no-internet dialog. The context must be a BaseActivity.
 */
package my.yes.myyes4g.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.DonutProgress
import my.yes.myyes4g.R
import unnamed.BaseActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class CustomDownloadProgressDialog {

    internal var context: Context? = null
    private var dialog: Dialog? = null
    private var progressBar: DonutProgress? = null
    private var percentText: AppCompatTextView? = null
    internal var directory: String? = null
    internal var fileName: String? = null
    private var listener: DownloadListener? = null
    internal var handler: Handler? = null

    /**
     * Stores context, path parts and listener in fields that both the coroutine and the timeout
     * read later, so these must be set before startDownload runs.
     */
    fun show(context: Context, url: String?, directory: String?, fileName: String?, listener: DownloadListener?) {
        this.context = context
        this.fileName = fileName
        this.directory = directory
        this.listener = listener

        dialog = Dialog(context, R.style.TransparentProgressDialog)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.custom_bill_download_dialog)
        // Not cancelable, so the dialog closes only through dismissDialog.
        dialog!!.setCancelable(false)
        progressBar = dialog!!.findViewById<DonutProgress>(R.id.dp_progress)
        percentText = dialog!!.findViewById<AppCompatTextView>(R.id.tv_no_percent_complete)
        dialog!!.show()
        AppLogger.debug("Bill Download URL : $url")
        startDownload(context, url.toString())
    }

    private fun startDownload(context: Context, url: String) {
        // Armed before the request is built, so the one-minute limit covers connecting as well as
        // copying.
        scheduleTimeout()
        (context as BaseActivity).showLoadingDialog()
        CoroutineScope(Dispatchers.IO).launch {
            val client: OkHttpClient = MyYes4G.instance.okHttpClient
            val request: Request = Request.Builder()
                .url(url)
                .build()

            // Set by an IOException from execute or by any exception while copying; an
            // unsuccessful response leaves it false, and the empty-file check below then decides.
            var failed = false
            val response: Response? = try {
                FirebasePerfOkHttpClient.execute(client.newCall(request))
            } catch (e: IOException) {
                e.printStackTrace()
                failed = true
                null
            }
            if (response != null && response.isSuccessful) {
                val body = response.body!!
                // contentLength is -1 when the size is unknown, in which case the progress view is
                // never updated.
                val totalBytes = body.contentLength()
                var bytesCopied: Long = 0
                val buffer = ByteArray(8 * 1024)
                body.byteStream().use { input ->
                    FileOutputStream(File("$directory/$fileName")).use { output ->
                        try {
                            while (true) {
                                val bytes = input.read(buffer)
                                if (bytes == -1) break
                                output.write(buffer, 0, bytes)
                                bytesCopied += bytes
                                if (totalBytes > 0) {
                                    val progress =
                                        (bytesCopied * 100 / totalBytes).toInt()
                                    // The progress views are only touched on the main thread, so
                                    // each chunk hops there before the next read.
                                    withContext(Dispatchers.Main) {
                                        updateProgress(
                                            progress
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            failed = true
                            withContext(Dispatchers.Main) {
                                (context as BaseActivity).dismissLoadingDialog()
                            }
                        } finally {
                            output.flush()
                            input.close()
                            output.close()
                        }
                    }
                }
            }
            response?.close()
            // Dismissing dialogs and calling listener callbacks both happen on the main thread.
            withContext(Dispatchers.Main) {
                // Cancelling first stops onTimeout from firing after the outcome is already
                // reported.
                cancelTimeout()
                (context as BaseActivity).dismissLoadingDialog()
                dismissDialog()
                if (listener == null) {
                    dismissDialog()
                }
                val path = "$directory/$fileName"
                // An empty file or an interrupted transfer means the download failed
                if (failed || File(path).length() < 1) {
                    // File.length is 0 for a missing file, so no written file also counts as
                    // failure and any partial file is removed before onFailure.
                    deleteRecursively(path)
                    listener?.onFailure()
                } else {
                    listener?.onSuccess()
                }
            }
        }
    }

    /**
     * Returns true for an empty path or a missing entry, otherwise the result of deleting the top
     * entry; directory contents go first, depth-first, because File.delete removes only empty
     * directories, and the children's results are ignored.
     */
    internal fun deleteRecursively(fileOrDirectory: String): Boolean {
        return if (TextUtils.isEmpty(fileOrDirectory)) {
            true
        } else {
            val file: File = File(fileOrDirectory)
            if (!file.exists()) {
                true
            } else if (file.isFile()) {
                file.delete()
            } else if (file.isDirectory()) {
                val files: Array<File> = file.listFiles()
                val count: Int = files.size
                var index: Int = 0

                while (index < count) {
                    if (files[index].isFile()) {
                        files[index].delete()
                    } else if (files[index].isDirectory()) {
                        deleteRecursively(files[index].absolutePath)
                    }
                    ++index
                }
                file.delete()
            } else {
                false
            }
        }
    }

    private fun updateProgress(progress: Int) {
        if (progressBar != null) {
            progressBar!!.setProgress(progress)
        }
        if (percentText != null) {
            // For 25 this renders "25 %".
            percentText!!.setText(String.format("%d %%", progress))
        }
    }

    private fun scheduleTimeout() {
        handler = Handler(Looper.getMainLooper())
        // 1 * 60 * 1000 milliseconds is one minute.
        handler!!.postDelayed(timeoutRunnable, (1 * 60 * 1000).toLong())
    }

    private fun cancelTimeout() {
        if (handler != null) {
            handler!!.removeCallbacks(timeoutRunnable)
        }
    }

    /**
     * A single instance is kept so removeCallbacks matches exactly the runnable that was posted.
     */
    internal val timeoutRunnable: Runnable = Runnable { this.onTimeout() }

    /**
     * Runs on the main looper, deleting whatever has been written so far.
     */
    private fun onTimeout() {
        cancelTimeout()
        deleteRecursively("$directory/$fileName")
        dismissDialog()
        if (context != null) {
            (context as BaseActivity).showNoInternetDialog()
        }
    }

    /**
     * Does nothing once the activity is finishing or the dialog is no longer showing, so repeated
     * calls are harmless.
     */
    internal fun dismissDialog() {
        if (context != null) {
            if (!(context as Activity).isFinishing()) {
                if (dialog != null && dialog!!.isShowing()) {
                    dialog!!.dismiss()
                }
            }
        }
    }

    /**
     * Both callbacks are invoked on the main thread, and onFailure only after the file has been
     * deleted.
     */
    interface DownloadListener {
        fun onSuccess()

        fun onFailure()
    }
}
