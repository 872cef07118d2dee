/*
 * Shows a local PDF as a vertical list of page bitmaps, snapping to one page at a time. onCreate
 * builds the views and wires the buttons, then reads the file path and title from the intent. A
 * coroutine started on the main thread renders the pages on the IO dispatcher and hands the
 * bitmaps to PdfPageAdapter. pageCount is shared state: the render step sets it, and the scroll
 * listener, the control setup and the page buttons read it. Sharing builds a FileProvider URI for
 * pdfName inside the receipt folder.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.view.View
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.PermissionUtils
import r9.PdfPageAdapter
import x9.ActivityPdfViewerBinding
import java.io.File

class PdfViewerActivity : BaseActivity(), View.OnClickListener, PdfPageAdapter.Listener {

    /**
     * PagerSnapHelper stops a fling on a single page, and the same instance is asked which view is
     * snapped so the page indicator can be updated.
     */
    private var snapHelper: SnapHelper = PagerSnapHelper()
    private lateinit var binding: ActivityPdfViewerBinding
    /**
     * Serves as both the toolbar title and the file name looked up in the receipt folder when
     * sharing. If it is empty, sharing does nothing.
     */
    private var pdfName: String? = ""
    /**
     * Written on the IO thread once the renderer opens, and 0 until then.
     */
    private var pageCount: Int = 0
    private var adapter: PdfPageAdapter? = null
    /**
     * Tracks whether the top and bottom bars are showing, so a tap from the adapter can flip them.
     */
    private var controlsVisible = false
    private var renderJob: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()

        binding.pageRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // findSnapPosition gives -1 when nothing is snapped, which turns into 0 here. For
                // 5 pages with index 2 snapped, the indicator reads "3/5" and the else branch
                // enables both buttons.
                val position = findSnapPosition(snapHelper, recyclerView) + 1
                binding.pageIndicator.text = "$position/$pageCount"

                // A value of 1 is matched before pageCount, so for a one-page document the first
                // branch is taken, and it disables next there.
                when (position) {
                    1 -> {
                        binding.nextButton.isEnabled = position != pageCount
                        binding.prevButton.isEnabled = false
                    }
                    pageCount -> {
                        binding.nextButton.isEnabled = false
                        binding.prevButton.isEnabled = true
                    }
                    else -> {
                        binding.nextButton.isEnabled = true
                        binding.prevButton.isEnabled = true
                    }
                }

            }
        })

    }

    private fun setupViews() {
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.shareButton.visibility = View.VISIBLE
        binding.toolbar.title.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.icon_back)
        binding.toolbar.shareIcon.setImageResource(R.drawable.ic_share)
        binding.toolbar.title.text = this.getString(R.string.receipt)

        binding.toolbar.backButton.setOnClickListener(this)
        binding.toolbar.shareButton.setOnClickListener(this)
        binding.prevButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)

        // A vertical LinearLayoutManager is required, because the prev and next handlers cast to
        // it.
        binding.pageRecycler.layoutManager = LinearLayoutManager(this)
        snapHelper.attachToRecyclerView(binding.pageRecycler)

        // This runs last because loading assigns the adapter to the recycler configured above.
        handleIntentExtras()
    }

    /**
     * Returns the receipt subfolder and creates it if it is missing. On Android Q and above (per
     * AppUtils) it lies under the app's own documents directory, otherwise under public Downloads.
     * It is null only if an exception is thrown before assignment.
     */
    private fun getPdfDirectory(): File? {
        var filePath: File? = null
        try {
            filePath = if (AppUtils.isAndroidQ()) {
                File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator + getString(R.string.receipt_folder))
            } else {
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(),
                    getString(R.string.receipt_folder)
                )
            }
            if (!filePath.exists()) {
                filePath.mkdirs()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logError(e, EBillsActivity::class.java.simpleName, "")
        }

        return filePath
    }

    // Renders every page of the PDF into a bitmap scaled to the screen width.
    private suspend fun getBitmapList(path: String) = withContext(Dispatchers.IO) {
        val arrayList = ArrayList<Bitmap>()
        var fileDescriptor: ParcelFileDescriptor? = null
        var pdfRenderer: PdfRenderer? = null
        var openPage: PdfRenderer.Page? = null
        try {
            fileDescriptor = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
            pdfRenderer = PdfRenderer(fileDescriptor)
            // Set before any page is rendered, so the count reflects the whole document even if
            // rendering stops early.
            pageCount = pdfRenderer.pageCount
            for (index in 0 until pdfRenderer.pageCount) {
                // Checks for cancellation between pages, so onDestroy's cancel stops the work and
                // returns the pages rendered so far.
                if (!isActive) break
                val page = pdfRenderer.openPage(index)
                openPage = page
                // The width is the screen width and the height keeps the page's aspect ratio.
                // Example: a 612x792 page on a 1080-wide screen gives 1080/612*792 = 1397.6,
                // truncated to 1397.
                val bitmap = Bitmap.createBitmap(
                    AppUtils.getScreenWidth(this@PdfViewerActivity),
                    (AppUtils.getScreenWidth(this@PdfViewerActivity).toFloat() / page.width.toFloat() * page.height.toFloat()).toInt(),
                    Bitmap.Config.ARGB_8888
                )
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                arrayList.add(bitmap)
                page.close()
                // Cleared after closing, so the finally block closes only a page left open by an
                // exception.
                openPage = null
            }
            pdfRenderer.close()
            // Nulled for the same reason, so the finally block does not close the renderer a
            // second time.
            pdfRenderer = null
        } catch (e: Exception) {
            e.printStackTrace()
            val intent = Intent()
            intent.putExtra("pdf_name", pdfName)
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        } finally {
            openPage?.close()
            pdfRenderer?.close()
            fileDescriptor?.close()
        }

        return@withContext arrayList
    }

    private fun handleIntentExtras() {
        val intent = this.intent
        if (intent != null) {

            // Loading starts before the name is read, but Dispatchers.Main posts the coroutine, so
            // pdfName is set before rendering begins.
            if (intent.hasExtra("pdf_local_path")) {
                loadPdfViewer(intent.getStringExtra("pdf_local_path"))
            }

            if (intent.hasExtra("pdf_name")) {
                pdfName = intent.getStringExtra("pdf_name")
                binding.toolbar.title.text = intent.getStringExtra("pdf_name")
            }

        }
    }

    /**
     * Returns the adapter position of the snapped view, or RecyclerView.NO_POSITION (-1) when
     * there is no layout manager or snapped view.
     */
    private fun findSnapPosition(snapHelper: SnapHelper, recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

    private fun loadPdfViewer(pdfFilePath: String?) {
        // A null or empty path leaves the screen blank and never shows the loader.
        if (pdfFilePath != null && !TextUtils.isEmpty(pdfFilePath)) {
            binding.loadingLayout.loadingContainer.visibility = View.VISIBLE

            // This scope is not tied to the lifecycle, so only the cancel in onDestroy stops it.
            renderJob = CoroutineScope(Dispatchers.Main).launch {

                val imageList = getBitmapList(pdfFilePath)

                adapter = PdfPageAdapter(imageList, this@PdfViewerActivity)

                binding.loadingLayout.loadingContainer.visibility = View.GONE

                binding.pageRecycler.adapter = adapter

                if (pageCount > 1) {
                    controlsVisible = true
                    binding.topControls.visibility = View.VISIBLE
                    binding.bottomControls.visibility = View.VISIBLE
                    // Set here because onScrolled has not fired yet when the adapter is first
                    // attached.
                    binding.pageIndicator.text = "1/$pageCount"

                } else {
                    binding.topControls.visibility = View.GONE
                    binding.bottomControls.visibility = View.GONE
                }

            }

        }
    }

    private fun sharePdf() {
        if (TextUtils.isEmpty(pdfName)) {
            return
        }
        try {
            val file = File(getPdfDirectory().toString())
            // Expects the PDF to already exist in the receipt folder under pdfName.
            val pdfFile = File(file, pdfName)
            val uri =
                FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", pdfFile)
            val intent = ShareCompat.IntentBuilder(this).setType("application/pdf")
                .setStream(uri)
                .setChooserTitle("Choose App")
                .createChooserIntent()
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, not only at creation.
        GeneralUtils.applyTitleBarStyle(this, binding.toolbar.titleBar)
    }

    override fun onDestroy() {
        renderJob?.cancel()
        super.onDestroy()
    }

    override fun onControlsToggled() {
        if (controlsVisible) {
            controlsVisible = false
            binding.topControls.visibility = View.GONE
            binding.bottomControls.visibility = View.GONE
        } else {
            controlsVisible = true
            binding.topControls.visibility = View.VISIBLE
            binding.bottomControls.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.toolbar.backButton) {
            finish()
        } else if (v == binding.toolbar.shareButton) {
            // While the storage permission is still required, only a hint is shown and sharing is
            // skipped.
            if (PermissionUtils.isPermissionRequired(this@PdfViewerActivity)) {
                showMessage(getString(R.string.storage_permission_hint))
            } else {
                sharePdf()
            }
        } else if (v == binding.prevButton) {

            try {
                val layoutManager = binding.pageRecycler.layoutManager as LinearLayoutManager
                // The step is based on the first visible item, and scrollToPosition jumps without
                // animation. With index 2 snapped, it moves to index 1.
                val currentPosition = layoutManager.findFirstVisibleItemPosition()

                if (currentPosition > 0) {

                    binding.pageRecycler.scrollToPosition(currentPosition - 1)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (v == binding.nextButton) {
            try {
                val layoutManager = binding.pageRecycler.layoutManager as LinearLayoutManager
                val currentPosition = layoutManager.findLastVisibleItemPosition()
                // The adapter is null until rendering completes, and any exception from this is
                // caught below.
                val adapterItemCount = adapter!!.itemCount

                // The last valid index is itemCount - 1, so next does nothing on the final page.
                if (currentPosition < adapterItemCount - 1) {

                    binding.pageRecycler.scrollToPosition(currentPosition + 1)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
