/*
 * Shows a local PDF as a vertical list of page bitmaps and lets the user step through the pages,
 * share the file or leave. onCreate binds the layout by hand. It then reads the path extra and
 * launches a coroutine that renders the pages on the IO dispatcher into bitmaps as wide as the
 * display. Back on the main thread, those bitmaps go into the list adapter, and the page controls
 * appear only when there is more than one page. onClick sends the header buttons to finish or to a
 * share chooser, and sends the two floating buttons to a smooth scroll by one page. onDestroy
 * cancels the render job so the page loop stops between pages.
 */
package my.yes.myyes4g.activity.ebill

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import my.yes.myyes4g.R
import unnamed.ActivityBinding6
import unnamed.BaseActivity
import unnamed.CenterSnapHelper
import unnamed.MultiTypeRecyclerAdapter
import unnamed.EdgeToEdgeHelper
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import unnamed.LayoutBinding2
import unnamed.RowViewBinding
import unnamed.ScrollListenerAdapter
import unnamed.ViewFinder
import unnamed.ViewUtils

/**
 * The activity is the click listener for both header items and both floating buttons, so every tap
 * goes through onClick.
 */
class PdfViewerActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned only at the successful end of onCreate; onResume, onClick and the render coroutine
     * all rely on it, because a missing view throws before it is set.
     */
    lateinit var binding: ActivityBinding6
    /**
     * Written on the IO thread from the renderer before any page is drawn, and read on the main
     * thread after withContext returns; it stays 0 if opening the file fails, which keeps the page
     * controls hidden.
     */
    var pageCount = 0
    /**
     * Null until the render coroutine finishes; the next-page handler reads its primary list to
     * find the last page index.
     */
    var pageAdapter: MultiTypeRecyclerAdapter? = null
    /**
     * Only ever set to true, and only when the document has more than one page.
     */
    var multiPage = false
    val snapHelper = CenterSnapHelper(1)
    var pdfName: String? = ""
    /** Whether the page controls show (ClickActionListener, kind 1, flips it with them). */
    var controlsShown = false
    /**
     * Kept so onDestroy can cancel the rendering.
     */
    private var renderJob: Job? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root is later cast to LinearLayout, so the layout's top
        // view must be one.
        val view = layoutInflater.inflate(2131558538, null, false)
        // Id of the view looked up last, reported when it is missing
        var missingId = 2131362242
        // Each required child is looked up in turn, and missingId moves ahead before each lookup,
        // so the final exception names the view that was absent; if the first floating button is
        // missing, missingId already holds its id when the chain falls through.
        val progressView = ViewFinder.findChildViewById<View>(view, 2131362242)
        if (progressView != null) {
            val progressLayout = LayoutBinding2.bind(progressView)
            missingId = 2131362422
            val fabNext = ViewFinder.findChildViewById(view, 2131362422) as FloatingActionButton?
            if (fabNext != null) {
                missingId = 2131362423
                val fabPrevious = ViewFinder.findChildViewById(view, 2131362423) as FloatingActionButton?
                if (fabPrevious != null) {
                    missingId = 2131363059
                    val pageCard = ViewFinder.findChildViewById(view, 2131363059) as CardView?
                    if (pageCard != null) {
                        missingId = 2131363134
                        val pageControls = ViewFinder.findChildViewById(view, 2131363134) as LinearLayout?
                        if (pageControls != null) {
                            missingId = 2131363246
                            val pdfList = ViewFinder.findChildViewById(view, 2131363246) as RecyclerView?
                            if (pdfList != null) {
                                missingId = 2131363609
                                val rowView = ViewFinder.findChildViewById<View>(view, 2131363609)
                                if (rowView != null) {
                                    val row = RowViewBinding.bind(rowView)
                                    missingId = 2131363969
                                    val pageIndicator =
                                        ViewFinder.findChildViewById(view, 2131363969) as AppCompatTextView?
                                    if (pageIndicator != null) {
                                        val root = view as LinearLayout
                                        binding = ActivityBinding6(
                                            root, progressLayout, fabNext, fabPrevious, pageCard,
                                            pageControls, pdfList, row, pageIndicator, 8
                                        )
                                        setContentView(root)
                                        ((binding.row as RowViewBinding).firstItem as LinearLayout).visibility =
                                            View.VISIBLE
                                        ((binding.row as RowViewBinding).seventhView as LinearLayout).visibility =
                                            View.VISIBLE
                                        ((binding.row as RowViewBinding).tenthView as AppCompatTextView).visibility =
                                            View.VISIBLE
                                        ((binding.row as RowViewBinding).fifthView as AppCompatImageView)
                                            .setImageResource(R.drawable.bg_sss)
                                        ((binding.row as RowViewBinding).eighthView as AppCompatImageView)
                                            .setImageResource(R.drawable.bg_sno)
                                        ((binding.row as RowViewBinding).tenthView as AppCompatTextView).text =
                                            getString(R.string.label_billbackmenu)
                                        ((binding.row as RowViewBinding).firstItem as LinearLayout)
                                            .setOnClickListener(this)
                                        ((binding.row as RowViewBinding).seventhView as LinearLayout)
                                            .setOnClickListener(this)
                                        (binding.fabPrevious as FloatingActionButton).setOnClickListener(this)
                                        (binding.fabNext as FloatingActionButton).setOnClickListener(this)
                                        ViewUtils.setupRecyclerView(binding.pdfList as RecyclerView, 1)
                                        snapHelper.attachToRecyclerView(binding.pdfList as RecyclerView)

                                        // Both extras are optional: without a usable path nothing
                                        // is rendered and the spinner never shows, and without a
                                        // name the share action does nothing because pdfName stays
                                        // empty.
                                        val intent = intent
                                        if (intent != null) {
                                            if (intent.hasExtra("pdf_local_path")) {
                                                val path = intent.getStringExtra("pdf_local_path")
                                                // The spinner is shown only once a non-empty path is
                                                // known, and it is hidden again when the coroutine
                                                // returns to the main thread.
                                                if (path != null && !TextUtils.isEmpty(path)) {
                                                    ((binding.progressLayout as LayoutBinding2).content as ProgressBar)
                                                        .visibility = View.VISIBLE
                                                    // Runs on the main dispatcher so the view updates
                                                    // after withContext happen on the UI thread, while
                                                    // the file work inside withContext runs on the IO
                                                    // pool.
                                                    renderJob = CoroutineScope(Dispatchers.Main).launch {
                                                        val bitmapList =
                                                            withContext(Dispatchers.IO) {
                                                                val items = ArrayList<Bitmap>()
                                                                // These three hold whatever has been opened so far,
                                                                // so the failure path closes only what was actually
                                                                // opened.
                                                                var fileDescriptor: ParcelFileDescriptor? = null
                                                                var openRenderer: PdfRenderer? = null
                                                                var openPage: PdfRenderer.Page? = null
                                                                try {
                                                                    fileDescriptor = ParcelFileDescriptor.open(
                                                                        File(path),
                                                                        ParcelFileDescriptor.MODE_READ_ONLY
                                                                    )
                                                                    // The renderer takes ownership of the descriptor, so
                                                                    // closing the renderer also closes the file.
                                                                    val pdfRenderer = PdfRenderer(fileDescriptor)
                                                                    openRenderer = pdfRenderer
                                                                    pageCount = pdfRenderer.pageCount
                                                                    for (index in 0 until pdfRenderer.pageCount) {
                                                                        // Checked once per page, so a cancel from onDestroy
                                                                        // stops the loop before the next page is opened.
                                                                        if (!isActive) break
                                                                        val page = pdfRenderer.openPage(index)
                                                                        openPage = page
                                                                        // Each bitmap is as wide as the display and as tall
                                                                        // as keeps the page's aspect ratio. A
                                                                        // 1080-pixel-wide screen and a 612 by 792 page give
                                                                        // a ratio of 1080/612 ≈ 1.765 and a height of 1397
                                                                        // after truncation.
                                                                        val display = DisplayMetrics()
                                                                        windowManager.defaultDisplay.getMetrics(display)
                                                                        val width = display.widthPixels
                                                                        val metrics = DisplayMetrics()
                                                                        windowManager.defaultDisplay.getMetrics(metrics)
                                                                        val ratio = metrics.widthPixels.toFloat() / page.width
                                                                        val height = (ratio * page.height).toInt()
                                                                        val bitmap = Bitmap.createBitmap(
                                                                            width,
                                                                            height,
                                                                            Bitmap.Config.ARGB_8888
                                                                        )
                                                                        // With a null clip and a null transform, the whole
                                                                        // page is scaled to fill the whole bitmap.
                                                                        page.render(
                                                                            bitmap,
                                                                            null,
                                                                            null,
                                                                            PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                                                                        )
                                                                        items.add(bitmap)
                                                                        // PdfRenderer allows only one open page at a time,
                                                                        // so each page is closed before the next openPage.
                                                                        // Clearing openPage keeps the failure path from
                                                                        // closing it a second time.
                                                                        page.close()
                                                                        openPage = null
                                                                    }
                                                                    // Closing the renderer here also releases the
                                                                    // descriptor opened above.
                                                                    pdfRenderer.close()
                                                                } catch (exp: Throwable) {
                                                                    exp.printStackTrace()
                                                                    openPage?.close()
                                                                    // Once the renderer exists it owns the descriptor,
                                                                    // so the descriptor is closed on its own only when
                                                                    // the renderer was never built.
                                                                    if (openRenderer != null) openRenderer.close() else fileDescriptor?.close()
                                                                    val data = Intent()
                                                                    data.putExtra("pdf_name", pdfName)
                                                                    setResult(RESULT_CANCELED, data)
                                                                    finish()
                                                                }
                                                                items
                                                            }
                                                        // The bitmap list goes into primary, which the
                                                        // next-page handler later reads for the page total,
                                                        // and the activity itself is set as items.
                                                        val adapter = MultiTypeRecyclerAdapter(7)
                                                        adapter.primary = bitmapList
                                                        adapter.items = this@PdfViewerActivity
                                                        pageAdapter = adapter
                                                        ((binding.progressLayout as LayoutBinding2).content as ProgressBar)
                                                            .visibility = View.GONE
                                                        (binding.pdfList as RecyclerView).adapter = pageAdapter
                                                        // A three-page file shows the controls and the card
                                                        // with "1/3"; a one-page or unreadable file hides
                                                        // them.
                                                        if (pageCount > 1) {
                                                            multiPage = true
                                                            (binding.pageControls as LinearLayout).visibility =
                                                                View.VISIBLE
                                                            (binding.pageCard as CardView).visibility = View.VISIBLE
                                                            binding.pageIndicator.text = "1/$pageCount"
                                                        } else {
                                                            (binding.pageControls as LinearLayout).visibility = View.GONE
                                                            (binding.pageCard as CardView).visibility = View.GONE
                                                        }
                                                    }
                                                }
                                            }
                                            // Dispatchers.Main posts the launch instead of running
                                            // it in place, so this name is stored before the
                                            // render block runs, and the failure result carries
                                            // it.
                                            if (intent.hasExtra("pdf_name")) {
                                                pdfName = intent.getStringExtra("pdf_name")
                                                ((binding.row as RowViewBinding).tenthView as AppCompatTextView).text =
                                                    intent.getStringExtra("pdf_name")
                                            }
                                        }
                                        (binding.pdfList as RecyclerView).addOnScrollListener(
                                            ScrollListenerAdapter(this, 7)
                                        )
                                        // Reached only when every view was found; leaving any of
                                        // the nested ifs leads to the throw below.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the resource name of the required view that was not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume with the row's fourth view.
        EdgeToEdgeHelper.applyInsets(this, (binding.row as RowViewBinding).fourthView as View)
    }

    override fun onDestroy() {
        // Cancelling stops the page loop at its next isActive check. A cancelled job also skips
        // the main-thread updates after withContext, so the adapter and controls are not touched
        // after destroy.
        renderJob?.cancel()
        super.onDestroy()
    }

    companion object {
        const val INITIAL_PAGE = 0
    }

    @Suppress("DEPRECATION")
    private fun getPdfDirectory(): File? {
        var folder: File? = null
        try {
            folder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                File("${getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)}${File.separator}${getString(R.string.app_folder_name)}")
            } else {
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), getString(R.string.app_folder_name))
            }
            if (!folder.exists()) {
                folder.mkdirs()
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
            reportException(exp, "EBillsActivity", "")
        }
        return folder
    }

    /**
     * The clicked view is compared with each known view in turn; a view that matches none of them
     * does nothing.
     */
    override fun onClick(view: View?) {
        if (view == (binding.row as RowViewBinding).firstItem as LinearLayout) {
            finish()
        } else if (view == (binding.row as RowViewBinding).seventhView as LinearLayout) {
            // Sharing stops with an info dialog when the helper reports a nested files directory.
            if (EdgeToEdgeHelper.isFilesDirNested(this@PdfViewerActivity)) {
                showInfoDialog(getString(R.string.dialog_msg_dir_nested))
                return
            }
            if (!TextUtils.isEmpty(pdfName)) {
                try {
                    // The shared file is looked up by pdfName in the folder from getPdfDirectory,
                    // not at the path used for rendering.
                    val documentFile = File(getPdfDirectory().toString())
                    val pdfFile = File(documentFile, pdfName)
                    // The authority is the package name plus ".provider", so it must match the
                    // provider declared for this app. getUriForFile throws when the file lies
                    // outside that provider's configured paths, and the catch below swallows the
                    // error.
                    val uri = FileProvider.getUriForFile(this@PdfViewerActivity, applicationContext.packageName + ".provider", pdfFile)
                    val builder = ShareCompat.IntentBuilder(this@PdfViewerActivity)
                    (builder.intent as Intent).type = "application/pdf"
                    if (uri != null) {
                        builder.addStream(uri)
                    }
                    builder.setChooserTitle("Choose App")
                    // The read-grant flag lets the chosen app open the content URI.
                    val intent = builder.createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(intent)
                } catch (exp: Exception) {
                    exp.printStackTrace()
                }
            }
        } else if (view == binding.fabPrevious as FloatingActionButton) {
            try {
                // Goes by the first visible position; at position 0 there is no earlier page, so
                // nothing scrolls.
                val currentPosition = ((binding.pdfList as RecyclerView).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (currentPosition > 0) {
                    (binding.pdfList as RecyclerView).smoothScrollToPosition(currentPosition - 1)
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        } else if (view == binding.fabNext as FloatingActionButton) {
            try {
                // Compares the last visible position with the bitmap count: with 3 pages and
                // position 2 visible, 2 < 2 is false and nothing scrolls.
                val currentPosition = ((binding.pdfList as RecyclerView).layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Before rendering finishes pageAdapter is null, so totalPositions is null and the
                // !! below throws; the catch turns that into a no-op.
                val totalPositions = if (pageAdapter != null) {
                    (pageAdapter?.primary as ArrayList<*>).size
                } else null
                if (currentPosition < (totalPositions!! - 1)) {
                    (binding.pdfList as RecyclerView).smoothScrollToPosition(currentPosition + 1)
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }

}
