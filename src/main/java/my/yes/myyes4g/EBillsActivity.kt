/*
 * Shows the account's bills and lets the user download them as PDFs or open them. On create, the
 * views and adapters are wired up. A placeholder is put at index 0 of the older-bills list, the
 * ViewModel observers are attached and the generated-bills fetch starts. The response fills the
 * recent grid, the older-bills spinner, the annual statement button and the month/year picker. On
 * API 23 to 32 each download first asks for storage permission, then CustomDownloadProgressDialog
 * saves the file into the folder from getDownloadDirectory; a bill counts as downloaded only when
 * its file exists there. The pending flags, selectedBill and selectedPosition carry the chosen
 * action across the permission prompt so onRequestPermissionsResult can resume it.
 */
package my.yes.myyes4g

import adapters.EBillsAdapter
import adapters.MonthYearAdapter
import adapters.OlderBillsSpinnerAdapter
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import config.ApiConfig
import databinding.ActivityEbillsBinding
import databinding.DialogMonthYearBinding
import dialogs.CustomDownloadProgressDialog
import helper.PermissionHelper
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.ViewUtils
import my.yes.myyes4g.viewmodel.EBillsViewModel
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.AnnualStatement
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.BillInfoList
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.MonthYear
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.ResponseGetGeneratedBills

/**
 * The activity is the click handler for its own buttons and the recent grid's listener. onClick
 * compares the clicked view against each binding view, and grid taps arrive through onOpenBill and
 * onDownloadBill.
 */
class EBillsActivity : BaseActivity() , View.OnClickListener, EBillsAdapter.OnBillClickListener {
    private lateinit var binding: ActivityEbillsBinding
    private lateinit var marshMallowHelper: PermissionHelper
    private lateinit var eBillsAdapter: EBillsAdapter
    private var olderBillsAdapter: OlderBillsSpinnerAdapter? = null
    /**
     * One request code serves all three permission prompts (older bill, invoice, month/year).
     * onRequestPermissionsResult uses the pending flags, not the code, to tell which flow asked.
     */
    private val permissionRequestCode: Int = 245
    /**
     * Request code for PdfViewerActivity; onActivityResult only reacts to results carrying this
     * code.
     */
    private val pdfViewerRequestCode = 376
    /**
     * Turns each bill's generated date from the dd MMM yyyy form into the MMM yyyy label shown in
     * the grid and spinner.
     */
    private val billDateFormatter = DateFormatter()
    /**
     * Every bill from the latest response, in reversed server order; recentBills and olderBills
     * are both filled from this list.
     */
    private val allBills: ArrayList<BillInfoList> = ArrayList()
    private val recentBills: ArrayList<BillInfoList> = ArrayList()
    /**
     * Backs the older-bills spinner. Index 0 always holds the placeholder from addPlaceholderBill,
     * so a spinner position equals an index here and position 0 means no choice.
     */
    private val olderBills: ArrayList<BillInfoList> = ArrayList()

    // Current selected bill for older spinner / download actions.
    private var selectedBill: BillInfoList = BillInfoList()

    private lateinit var eBillsViewModel: EBillsViewModel
    /**
     * Index of the bill being downloaded: in olderBills when downloadingOlderBill is true, in
     * recentBills otherwise. downloadBill's success callback replaces the entry at this index.
     */
    private var selectedPosition: Int = 0
    private lateinit var customDownloadProgressDialog: CustomDownloadProgressDialog
    /**
     * Tells downloadBill's success callback which list to update and which log line to write.
     */
    private var downloadingOlderBill: Boolean = false
    /**
     * Together with pendingMonthYearDownload, decides what onRequestPermissionsResult resumes: the
     * month/year dialog first, then the invoice, else a bill download.
     */
    private var pendingInvoiceDownload: Boolean = false
    private var pendingMonthYearDownload: Boolean = false

    // Annual statement invoice number and file name.
    private var billInvoice: String? = ""
    private var billFileName: String? = ""

    // Month/year list used by the modal and generate-by-month flow.
    private var monthYearList = ArrayList<MonthYear>()

    /**
     * Order matters here: the spinner adapter exists before the placeholder is added and notified,
     * and observers are registered before loadGeneratedBills starts the request. The header banner
     * is shown only when AppUtils.isScopedStorage() is false.
     */
    private fun setupViews() {
        binding.headerLayout.backButton.visibility = View.VISIBLE
        binding.headerLayout.headerTitle.visibility = View.VISIBLE
        binding.headerLayout.headerIcon.setImageResource(R.drawable.ic_receipt_red)
        binding.headerLayout.headerTitle.text = getString(R.string.ebill_title)
        binding.headerLayout.backButton.setOnClickListener(this)
        binding.downloadButton.setOnClickListener(this)
        binding.spinnerTouchArea.setOnClickListener(this)
        binding.invoiceButton.setOnClickListener(this)
        binding.monthYearButton.setOnClickListener(this)
        if (AppUtils.isScopedStorage()) {
            binding.headerBanner.visibility = View.GONE
        } else {
            binding.headerBanner.visibility = View.VISIBLE
        }

        customDownloadProgressDialog = CustomDownloadProgressDialog()
        marshMallowHelper = PermissionHelper()
        // Three columns per row, so six recent bills fill two rows.
        binding.recentBillsRecycler.layoutManager = GridLayoutManager(this, 3)
        eBillsAdapter = EBillsAdapter(this, recentBills, this)
        binding.recentBillsRecycler.adapter = eBillsAdapter
        olderBillsAdapter = OlderBillsSpinnerAdapter(this, olderBills)
        binding.olderBillsSpinner.adapter = olderBillsAdapter
        // Must run before any bills response, because handleGeneratedBills keeps index 0 and
        // clears only from index 1 onward.
        addPlaceholderBill()

        // The ViewModel is scoped to this activity, so it and its LiveData values outlive a
        // configuration change.
        eBillsViewModel = createViewModel()
        observeViewModel()
        loadGeneratedBills()
    }

    private fun createViewModel(): EBillsViewModel {
        return ViewModelProvider(this).get(EBillsViewModel::class.java)
    }

    /**
     * Every observer ignores null values, so a LiveData set to null changes nothing on screen.
     */
    private fun observeViewModel() {
        eBillsViewModel.loadingState.observe(this, Observer { isLoading ->
            if (isLoading == null) {
                return@Observer
            }
            // While loading, the loader shows and touches are blocked until the state turns false
            // again.
            if (isLoading) {
                showLoader()
                disableUserInteraction()
            } else {
                hideLoader()
                enableUserInteraction()
            }
        })
        eBillsViewModel.errorBody.observe(this, Observer { errorBody ->
            if (errorBody == null) {
                return@Observer
            }
            // Prepaid statement errors keep the current content and only show the message. Other
            // errors swap the content for the empty state first.
            if (!errorBody.isPrepaidStatementError) {
                showEmptyState()
            }
            showErrorMessage(errorBody.displayErrorMessage)
        })
        eBillsViewModel.errorThrowable.observe(this, Observer { throwable ->
            if (throwable != null) {
                handleApiError(throwable)
            }
        })
        eBillsViewModel.message.observe(this, Observer { event ->
            if (event != null) {
                logException(event.throwable, EBillsActivity::class.java.getSimpleName(), event.message)
            }
        })
        eBillsViewModel.generatedBills.observe(this, Observer { response ->
            if (response != null) {
                handleGeneratedBills(response)
            }
        })
        // A prepaid statement response starts a download at once. statementPath goes in where
        // downloadStatement expects the invoice number, and the file opens on success.
        eBillsViewModel.prepaidStatement.observe(this, Observer { response ->
            if (response == null || response.prepaidStatementInfo == null) {
                return@Observer
            }
            val info = response.prepaidStatementInfo
            downloadStatement(
                info?.statementPath,
                info?.billType,
                info?.statementFileName
            )
        })
        // Any non-null signal triggers the matching handler; the signal's value itself is never
        // read.
        eBillsViewModel.refreshSignal.observe(this, Observer { signal ->
            if (signal != null) {
                onRefreshSignal()
            }
        })
        eBillsViewModel.snackbarSignal.observe(this, Observer { signal ->
            if (signal != null) {
                onSnackbarSignal()
            }
        })
    }

    /**
     * Without a network the fetch is skipped and the no-network notice is shown; the lists keep
     * their current content.
     */
    private fun loadGeneratedBills() {
        if (AppUtils.isNetworkAvailable(this)) {
            eBillsViewModel.fetchGeneratedBills()
        } else {
            AppUtils.showNoNetwork(this, false)
        }
    }

    /**
     * Same network guard as loadGeneratedBills. The key comes from the month/year dialog's
     * selected entry.
     */
    private fun loadBillsForMonth(monthYear: String?) {
        if (AppUtils.isNetworkAvailable(this)) {
            eBillsViewModel.fetchBillsForMonth(monthYear)
        } else {
            AppUtils.showNoNetwork(this, false)
        }
    }

    /**
     * Rebuilds the bill lists from a response. With N bills, allBills holds all N reversed, and
     * recentBills holds the last six of those, or all of them when N is under six. When N is over
     * six, the spinner holds the placeholder followed by all N entries. The annual statement and
     * month/year entries are bound whether or not any bills arrived.
     */
    private fun handleGeneratedBills(response: ResponseGetGeneratedBills) {
        val billInfoList = response.billInfoList
        if (!billInfoList.isNullOrEmpty()) {
            allBills.clear()
            recentBills.clear()
            // Clears everything after the placeholder. Index 0 stays so spinner positions keep
            // matching list indices.
            olderBills.subList(1, olderBills.size).clear()
            olderBillsAdapter?.notifyDataSetChanged()
            for (billInfo in billInfoList) {
                // Format the month label and check whether the PDF is already on disk.
                billInfo.billMonthYear = billDateFormatter.formatDate(
                    billInfo.billGeneratedDate,
                    "dd MMM yyyy",
                    "MMM yyyy"
                )
                // Download state is checked only when storage access is allowed; otherwise
                // isBillDownloaded keeps the value it came with in the response.
                if (hasStoragePermission()) {
                    billInfo.isBillDownloaded = fileExists(
                        getDownloadDirectory().toString() + "/" + billInfo.billFileName
                    )
                }
                allBills.add(billInfo)
            }
            // Reverses the server order; the recent and older slices below read from this reversed
            // list.
            allBills.reverse()
            // Recent bills show the latest six entries.
            recentBills.addAll(getLastSixBills(allBills))
            eBillsAdapter.notifyDataSetChanged()

            if (allBills.size > 6) {
                // Older bills are only exposed when a seventh bill exists.
                binding.olderBillsNotice.visibility = View.VISIBLE
                olderBills.addAll(getOlderBillList(allBills))
                olderBillsAdapter?.notifyDataSetChanged()
            } else {
                binding.olderBillsNotice.visibility = View.GONE
            }

            // Each of bills, annual statement and month list calls showBillList on its own, so any
            // one of them is enough to hide the empty state.
            showBillList()

            // Update bill range labels after the lists are populated.
            try {
                // Labels use the first and last recent entries and, for older bills, start at
                // index 1 to skip the placeholder. Any exception while building them is swallowed
                // and the labels keep their previous text.
                binding.recentRangeText.text =
                    recentBills[0].billMonthYear + " - " + recentBills[recentBills.size - 1].billMonthYear
                if (allBills.size > 6) {
                    binding.olderRangeText.text =
                        olderBills[1].billMonthYear + " - " + olderBills[olderBills.size - 1].billMonthYear
                }
            } catch (ignored: Exception) {

            }

        } else {
            // With no bills only the recent section is hidden; the annual statement and month/year
            // parts below may still show content.
            binding.recentLabel.visibility = View.GONE
            binding.recentRangeText.visibility = View.GONE
            binding.recentBillsRecycler.visibility = View.GONE
        }

        // Bind annual statement and month-year entries.
        bindAnnualStatement(response.annualStatement)
        bindMonthYearList(response.monthYearList)

        if ((billInfoList.isNullOrEmpty()) && (response.annualStatement == null) && (response.monthYearList.isNullOrEmpty())) {
            // Show empty state only when there are no bills, no annual statement and no month list.
            showEmptyState()
        }
    }

    /**
     * Returns the final six entries as a view over the given list, or the list itself when it has
     * fewer than six. With 8 bills this is indices 2 to 7. The caller copies them with addAll.
     */
    private fun getLastSixBills(bills: ArrayList<BillInfoList>): List<BillInfoList> {
        return if (bills.size >= 6) bills.subList(bills.size - 6, bills.size) else bills
    }

    /**
     * Returns the given list unchanged, so the older-bills spinner receives every bill.
     */
    private fun getOlderBillList(bills: ArrayList<BillInfoList>): ArrayList<BillInfoList> {
        return bills
    }

    /**
     * Callers pass a full path built as download directory + "/" + file name.
     */
    private fun fileExists(path: String?): Boolean {
        return File(path).exists()
    }

    /**
     * Storage permission is checked only on API 23 through 32; on any other level this returns
     * true without asking.
     */
    private fun hasStoragePermission(): Boolean {
        val apiLevel = Build.VERSION.SDK_INT
        return if (apiLevel in 23..<33) {
            marshMallowHelper.isPermissionGranted(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            true
        }
    }

    /**
     * Under scoped storage this picks a save_dir_name folder inside the app's own Documents
     * directory; otherwise it uses save_dir_name inside the public Downloads folder. The folder is
     * created when absent. Returns null only if an exception is thrown before the File is built,
     * and a failing mkdirs is not reported.
     */
    private fun getDownloadDirectory(): File? {
        var downloadDirectory: File? = null
        try {
            if (AppUtils.isScopedStorage()) {
                downloadDirectory = File(
                    this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator + getString(
                        R.string.save_dir_name
                    )
                );
            } else {
                downloadDirectory = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .toString(), getString(R.string.save_dir_name)
                )
            }
            if (!downloadDirectory.exists()) {
                downloadDirectory.mkdirs()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logException(e, EBillsActivity::class.java.getSimpleName(), "")
        }
        return downloadDirectory
    }

    /**
     * With downloaded true the file goes to an external app through a chooser; otherwise it opens
     * in PdfViewerActivity. A cancelled result from that viewer can return through
     * onActivityResult and reopen the file externally.
     */
    private fun openPdf(fileName: String?, downloaded: Boolean) {
        if (downloaded) {
            val outputFilePath = getDownloadDirectory().toString() + "/" + fileName
            val file = File(outputFilePath)
            val intent = Intent(Intent.ACTION_VIEW)
            // The authority is the package name plus ".provider", so it must match the app's
            // FileProvider declaration. The read grant lets the chosen app open the content URI.
            val path = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", file)
            intent.setDataAndType(path, "application/pdf")
            // NO_HISTORY keeps the external viewer off the back stack once the user leaves it.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooser = Intent.createChooser(intent, "Open With")
            try {
                startActivity(chooser)
            } catch (e: ActivityNotFoundException) {
                logException(e, EBillsActivity::class.java.getSimpleName(), "")
            }

        } else {
            startActivityForResult(Intent(this, PdfViewerActivity::class.java)
                .putExtra("pdf_local_path", getDownloadDirectory().toString() + "/" + fileName)
                .putExtra("pdf_name", fileName), pdfViewerRequestCode)
        }
    }

    /**
     * Marks the annual invoice button as downloaded when billFileName exists in the download
     * folder. Without storage permission the background is left as it was.
     */
    private fun updateInvoiceButton() {
        if (!hasStoragePermission()) {
            return
        }
        val isDownloaded = fileExists(getDownloadDirectory().toString() + "/" + billFileName)
        if (isDownloaded) {
            binding.invoiceBackground.setBackgroundResource(R.drawable.bg_ebill_invoice_downloaded)
        } else {
            binding.invoiceBackground.setBackgroundResource(R.drawable.bg_ebill_invoice)
        }
    }

    /**
     * Handles the four action buttons. Each download branch sets or clears the pending flags
     * first, so a later permission grant resumes the right action.
     */
    override fun onClick(v: View?) {
        if (v == binding.headerLayout.backButton) {
            onBackPressed()
        } else if (v == binding.downloadButton) {
            pendingMonthYearDownload = false
            pendingInvoiceDownload = false
            // Position 0 is the placeholder, so no real bill is selected; the touch area shakes
            // for 600 ms instead.
            if (binding.olderBillsSpinner == null || binding.olderBillsSpinner.selectedItemPosition <= 0) {
                ViewUtils.shake(binding.spinnerTouchArea, 600L)
                return
            }
            // Reads the bill at the spinner's current position instead of trusting the last
            // onItemSelected call.
            selectedBill = olderBills[binding.olderBillsSpinner.selectedItemPosition]
            if (selectedBill.isBillDownloaded) {
                showOpenBillNotice()
                // Already on disk, so the bill opens in the in-app viewer without any download.
                openPdf(selectedBill.billFileName, false)
            } else {
                downloadingOlderBill = true
                val apiLevel = Build.VERSION.SDK_INT
                // When requestPermission returns false, no download starts here.
                // onRequestPermissionsResult resumes it with selectedBill and selectedPosition
                // once access is granted.
                if (apiLevel in 23..32) { //M Version
                    if (marshMallowHelper.requestPermission(this, permissionRequestCode,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        // selectedPosition was set by onItemSelected to the spinner position, so
                        // the success callback replaces the matching olderBills entry.
                        downloadBill(selectedBill, selectedPosition)
                    }
                } else {
                    downloadBill(selectedBill, selectedPosition)
                }
            }

        } else if (v == binding.spinnerTouchArea) {
            // Tapping the area around the spinner opens its drop-down.
            binding.olderBillsSpinner.performClick()
        } else if (v == binding.invoiceButton) {
            pendingMonthYearDownload = false
            // The flag is set before the invoice fields are checked, so it stays set even when the
            // tap does nothing.
            pendingInvoiceDownload = true
            val isDownloaded = hasStoragePermission() && fileExists(getDownloadDirectory().toString() + "/" + billFileName)
            // Both the invoice number and the file name must be non-empty; otherwise the tap has
            // no effect.
            if (!TextUtils.isEmpty(billInvoice) && !TextUtils.isEmpty(billFileName)) {
                if (isDownloaded) {
                    showOpenInvoiceNotice()
                    openPdf(billFileName, false)
                } else {
                    val apiLevel = Build.VERSION.SDK_INT
                    if (apiLevel in 23..32) {
                        if (marshMallowHelper.requestPermission(this, permissionRequestCode,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        ) {
                            downloadInvoice(billInvoice, billFileName)
                        }
                    } else {
                        downloadInvoice(billInvoice, billFileName)
                    }
                }
            }
        } else if (v == binding.monthYearButton) {
            // The month/year flow only needs the permission before the picker is shown; the picker
            // then requests bills for the chosen key.
            pendingMonthYearDownload = true
            val apiLevel = Build.VERSION.SDK_INT
            if (apiLevel in 23..32) {
                if (marshMallowHelper.requestPermission(this, permissionRequestCode,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    showMonthYearDialog()
                }
            } else {
                showMonthYearDialog()
            }
        }
    }

    /**
     * setupViews runs first because the spinner listener below reads olderBills and binding, and
     * both are prepared there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEbillsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()

        // Keeps the download icon in step with the selected older bill: inactive for the
        // placeholder or a bill not on disk, active for one already downloaded. It also records
        // selectedBill and selectedPosition for the download button.
        binding.olderBillsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (position == 0) {
                    binding.downloadButton.setImageResource(R.drawable.ic_bills_download_inactive)
                } else {
                    selectedBill = olderBills[position]
                    selectedPosition = position
                    if (selectedBill.isBillDownloaded) {
                        binding.downloadButton.setImageResource(R.drawable.ic_bills_download_active)
                    } else {
                        binding.downloadButton.setImageResource(R.drawable.ic_bills_download_inactive)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    // Resume the pending action once storage permission is granted.
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // The checks follow the flags in order: month/year wins over invoice. With neither
            // set, the last selectedBill is downloaded, which covers both spinner and grid
            // downloads.
            if (marshMallowHelper.allGranted(grantResults)) {
                if (pendingMonthYearDownload) {
                    showMonthYearDialog()
                } else if (pendingInvoiceDownload) {
                    downloadInvoice(billInvoice, billFileName)
                } else {
                    downloadBill(selectedBill, selectedPosition)
                }
            } else {
                // A denied permission only shows a message. The pending flags stay as they are
                // until the next button tap resets them.
                showMessage(getString(R.string.permission_denied_1))
            }
        }
    }

    /**
     * Runs on every return, including back from the PDF viewer, so download state is recomputed
     * from disk each time.
     */
    override fun onResume() {
        super.onResume()
        GeneralUtils.applyToolbarInsets(this, binding.headerLayout.toolbar)
        logAnalyticsEvent(getString(R.string.analytic_ebill), userSession.currentUser.yesId)
        refreshDownloadStatus()
        updateInvoiceButton()
    }

    // Re-check which bills exist on disk and update the download icon of the selected older bill.
    private fun refreshDownloadStatus() {
        if (hasStoragePermission()) {
            for (bill in recentBills) {
                bill.isBillDownloaded =
                    fileExists(getDownloadDirectory().toString() + "/" + bill.billFileName)
            }
            // For each older entry whose file name matches the spinner selection (ignoring case),
            // the download icon is set: inactive when the file is not on disk, active when it is.
            for (bill in olderBills) {
                bill.isBillDownloaded =
                    fileExists(getDownloadDirectory().toString() + "/" + bill.billFileName)
                if (((binding.olderBillsSpinner) != null) && (binding.olderBillsSpinner.selectedItemPosition > 0)) {
                    if (!TextUtils.isEmpty(olderBills[binding.olderBillsSpinner.selectedItemPosition].billFileName)
                        && bill.billFileName.equals(
                            olderBills[binding.olderBillsSpinner.selectedItemPosition].billFileName,
                            ignoreCase = true
                        )
                        && !bill.isBillDownloaded
                        && !olderBills[binding.olderBillsSpinner.selectedItemPosition].isBillDownloaded
                    ) {
                        binding.downloadButton.setImageResource(R.drawable.ic_bills_download_inactive)
                    }
                    if (!TextUtils.isEmpty(olderBills[binding.olderBillsSpinner.selectedItemPosition].billFileName)
                        && bill.billFileName.equals(
                            olderBills[binding.olderBillsSpinner.selectedItemPosition].billFileName,
                            ignoreCase = true
                        )
                        && bill.isBillDownloaded
                        && olderBills[binding.olderBillsSpinner.selectedItemPosition].isBillDownloaded
                    ) {
                        binding.downloadButton.setImageResource(R.drawable.ic_bills_download_active)
                    }
                }
            }
            // Only the grid adapter is refreshed here; the spinner adapter is not notified.
            eBillsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Grid tap on a downloaded bill: logs the open event and shows the file in the in-app viewer.
     */
    override fun onOpenBill(billFileName: String?) {
        showOpenBillNotice()
        openPdf(billFileName, false)
    }

    /**
     * Grid tap on a bill that is not yet downloaded. downloadingOlderBill is cleared so the
     * success callback updates recentBills at pos.
     */
    override fun onDownloadBill(billInfo: BillInfoList, pos: Int) {
        pendingInvoiceDownload = false
        pendingMonthYearDownload = false
        downloadingOlderBill = false
        selectedBill = billInfo
        selectedPosition = pos
        val apiLevel = Build.VERSION.SDK_INT
        if (apiLevel in 23..32) { //M Version
            if (marshMallowHelper.requestPermission(this, permissionRequestCode,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                downloadBill(billInfo, pos)
            }
        } else {
            downloadBill(billInfo, pos)
        }
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The viewer returning RESULT_CANCELED with a pdf_name extra sends the file to an external
        // app instead. Any other result is ignored.
        if (requestCode == pdfViewerRequestCode && resultCode == Activity.RESULT_CANCELED) {
            if (data != null && data.hasExtra("pdf_name")) {
                val fileName = data.getStringExtra("pdf_name")
                openPdf(fileName, true)
            }
        }
    }

    /**
     * The first getDownloadDirectory call only makes sure the folder exists before the dialog
     * writes into it. On success the same billInfo is put back at pos, marked downloaded, in the
     * list chosen by downloadingOlderBill. refreshDownloadStatus then re-checks the disk.
     */
    private fun downloadBill(billInfo: BillInfoList, pos: Int) {
        if (AppUtils.isNetworkAvailable(this)) {
            showDownloadBillNotice()
            getDownloadDirectory()
            val pdfUrl = buildBillPdfUrl(billInfo.billInvoice)
            customDownloadProgressDialog.start(
                this,
                pdfUrl,
                getDownloadDirectory()?.absolutePath,
                billInfo.billFileName,
                object : CustomDownloadProgressDialog.DownloadCallback {
                    override fun onSuccess() {
                        if (downloadingOlderBill) {
                            AppLogger.log("E-Bill - Past Bill")
                            // Removing and reinserting at pos keeps the entry where it was, so the
                            // spinner position and pos still point to it.
                            olderBills.removeAt(pos);
                            billInfo.isBillDownloaded = true
                            olderBills.add(pos, billInfo)
                            binding.downloadButton.setImageResource(R.drawable.ic_bills_download_active)
                        } else {
                            AppLogger.log("E-Bill - Last 6 Months Bill")
                            recentBills.removeAt(pos)
                            billInfo.isBillDownloaded = true
                            recentBills.add(pos, billInfo)
                            eBillsAdapter.notifyItemChanged(pos)
                        }
                        refreshDownloadStatus()
                    }

                    // Download errors go through the shared API error handling as a Throwable
                    // carrying the message.
                    override fun onError(error: String) {
                        handleApiError(Throwable(error))
                    }
                })
        } else {
            AppUtils.showNoNetwork(this, false)
        }
    }

    /**
     * Annual statement download: the URL always asks for billType yearly. Success only restyles
     * the invoice button and does not open the file.
     */
    private fun downloadInvoice(invoiceNumber: String?, fileName: String?) {
        if (AppUtils.isNetworkAvailable(this)) {
            showDownloadInvoiceNotice()
            getDownloadDirectory()
            val invoiceUrl = buildYearlyBillPdfUrl(invoiceNumber)
            customDownloadProgressDialog.start(
                this,
                invoiceUrl,
                getDownloadDirectory()?.absolutePath,
                fileName, object : CustomDownloadProgressDialog.DownloadCallback {
                    override fun onSuccess() {
                        updateInvoiceButton()
                    }

                    override fun onError(error: String) {
                        handleApiError(Throwable(error))
                    }
                })
        } else {
            AppUtils.showNoNetwork(this, false)
        }
    }

    /**
     * Statement download started by the prepaid statement response, not by a button. The URL
     * carries the given billType, and the file opens in the in-app viewer only if it is found on
     * disk afterwards.
     */
    private fun downloadStatement(billInvoice: String?, billType: String?, fileName: String?) {
        if (AppUtils.isNetworkAvailable(this)) {
            getDownloadDirectory()
            val statementUrl = buildBillPdfUrlWithType(billInvoice, billType)
            customDownloadProgressDialog.start(
                this,
                statementUrl,
                getDownloadDirectory()?.absolutePath,
                fileName, object : CustomDownloadProgressDialog.DownloadCallback {
                    override fun onSuccess() {
                        if (hasStoragePermission() && fileExists(getDownloadDirectory().toString() + "/" + fileName)) {
                            logAnalyticsEvent(getString(R.string.analytic_billdownload_success), userSession.currentUser.yesId)
                            openPdf(fileName, false)
                        }
                    }

                    override fun onError(error: String) {
                        handleApiError(Throwable(error))
                    }
                })
        } else {
            AppUtils.showNoNetwork(this, false)
        }
    }

    /**
     * Builds the generateBillPdf GET URL with each query value UTF-8 encoded. The whole query is
     * assigned in one expression, so if encoding throws, the returned URL is the bare endpoint
     * with no parameters.
     */
    private fun buildBillPdfUrl(invoiceNumber: String?): String {
        var urlValue = ApiConfig.baseUrl + "mobile/ws/v1/json/generateBillPdf"
        try {
            urlValue = urlValue + "?requestId=" + generateRequestId() +
                "&sessionId=" + URLEncoder.encode(
                    PrefUtils.getString(
                        MyYes4G.getMyYesApp(),
                        "session_id"
                    ), "UTF-8"
                ) +
                "&invoiceNumber=" + URLEncoder.encode(
                    invoiceNumber,
                    "UTF-8"
                ) +
                "&locale=" + URLEncoder.encode(getAppLocale(), "UTF-8") +
                "&fizMaster=" + URLEncoder.encode(
                    userSession.fizMaster.toString(), "UTF-8"
                ) +
                "&activeYesId=" + URLEncoder.encode(
                    userSession.activeYesId,
                    "UTF-8"
                )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            logException(e, EBillsActivity::class.java.getSimpleName(), "")
        }
        return urlValue
    }

    /**
     * Same query as buildBillPdfUrl plus a billType parameter passed in by the caller.
     */
    private fun buildBillPdfUrlWithType(invoiceNumber: String?, billType: String?): String {
        var urlValue = ApiConfig.baseUrl + "mobile/ws/v1/json/generateBillPdf"
        try {
            urlValue = urlValue + "?requestId=" + generateRequestId() +
                "&sessionId=" + URLEncoder.encode(
                    PrefUtils.getString(
                        MyYes4G.getMyYesApp(),
                        "session_id"
                    ), "UTF-8"
                ) +
                "&invoiceNumber=" + URLEncoder.encode(
                    invoiceNumber,
                    "UTF-8"
                ) +
                "&locale=" + URLEncoder.encode(getAppLocale(), "UTF-8") +
                "&fizMaster=" + URLEncoder.encode(
                    userSession.fizMaster.toString(), "UTF-8"
                ) +
                "&activeYesId=" + URLEncoder.encode(
                    userSession.activeYesId,
                    "UTF-8"
                ) +
                "&billType=" + URLEncoder.encode(
                    billType,
                    "UTF-8"
                )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            logException(e, EBillsActivity::class.java.getSimpleName(), "")
        }
        return urlValue
    }

    /**
     * Same query as buildBillPdfUrl with billType fixed to yearly; used for the annual statement.
     */
    private fun buildYearlyBillPdfUrl(invoiceNumber: String?): String {
        var urlValue = ApiConfig.baseUrl + "mobile/ws/v1/json/generateBillPdf"
        try {
            urlValue = urlValue + "?requestId=" + generateRequestId() +
                "&sessionId=" + URLEncoder.encode(
                    PrefUtils.getString(
                        MyYes4G.getMyYesApp(),
                        "session_id"
                    ), "UTF-8"
                ) +
                "&invoiceNumber=" + URLEncoder.encode(
                    invoiceNumber,
                    "UTF-8"
                ) +
                "&locale=" + URLEncoder.encode(getAppLocale(), "UTF-8") +
                "&fizMaster=" + URLEncoder.encode(
                    userSession.fizMaster.toString(), "UTF-8"
                ) +
                "&activeYesId=" + URLEncoder.encode(
                    userSession.activeYesId,
                    "UTF-8"
                ) +
                "&billType=" + URLEncoder.encode(
                    "yearly",
                    "UTF-8"
                )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            logException(e, EBillsActivity::class.java.getSimpleName(), "")
        }
        return urlValue
    }

    /**
     * Shows the content area. Each binder that finds data calls it, so data of any kind hides the
     * empty state.
     */
    private fun showBillList() {
        binding.emptyStateView.visibility = View.GONE
        binding.billsContent.visibility = View.VISIBLE
    }

    /**
     * Adds the select prompt as index 0 of olderBills. It carries no invoice or file name and
     * exists so that spinner position 0 means no choice.
     */
    private fun addPlaceholderBill() {
        val placeholderBill = BillInfoList()
        placeholderBill.billMonthYear = getString(R.string.select_bill)
        olderBills.add(placeholderBill)
        olderBillsAdapter?.notifyDataSetChanged()
    }

    /**
     * Shows the previous year in the label. The year comes from the server time stamp stored in
     * preferences, formatted in Malaysian time, with the device clock used when the stored value
     * cannot be parsed; for year N the label shows N-1. A statement with a non-empty invoice fills
     * billInvoice and billFileName and shows the invoice button. Otherwise the button is hidden
     * and the old invoice fields stay as they were.
     */
    private fun bindAnnualStatement(annualStatement: AnnualStatement?) {
        var pastYear = 0L
        try {
            val value = PrefUtils.getString(
                MyYes4G.getMyYesApp(),
                "server_time_stamp_value"
            )
            val pastYearStr = DateFormatter.formatMalaysianTimeStamp(value.toLong(), "yyyy")
            pastYear = pastYearStr.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            val pastYearStr = DateFormatter.formatMalaysianTimeStamp(System.currentTimeMillis(), "yyyy")
            pastYear = pastYearStr.toLong()
        }
        pastYear -= 1
        AppLogger.log("Past Year --- (${pastYear}")
        binding.yearText.text = String.format(getString(R.string.str_for_the_year), pastYear)

        if (annualStatement != null && !TextUtils.isEmpty(annualStatement.billInvoice)) {
            billInvoice = annualStatement.billInvoice
            billFileName = annualStatement.billFileName
            showBillList()
            binding.invoiceButton.visibility = View.VISIBLE
            updateInvoiceButton()
        } else {
            binding.invoiceButton.visibility = View.GONE
        }
    }

    /**
     * Copies the server months behind a prompt entry at index 0, so dialog spinner positions map
     * to this list and position 0 means nothing chosen. A null or empty list hides the month/year
     * button and leaves the previous list in place.
     */
    private fun bindMonthYearList(monthYearList: List<MonthYear>?) {
        if (monthYearList.isNullOrEmpty()) {
            binding.monthYearButton.visibility = View.GONE
            return
        }
        this.monthYearList.clear()
        val monthYear = MonthYear()
        monthYear.displayValue = getString(R.string.select_month_year)
        this.monthYearList.add(monthYear)
        this.monthYearList.addAll(monthYearList)
        showBillList()
        binding.monthYearButton.visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        binding.billsContent.visibility = View.GONE
        binding.emptyStateView.visibility = View.VISIBLE
    }

    /**
     * Builds a fresh rounded dialog over monthYearList on each call. The confirm button is enabled
     * only for positions above 0, so confirm never sends the prompt entry's key. Any error while
     * building the dialog is printed and no dialog appears.
     */
    private fun showMonthYearDialog() {

        try {
            val dialog = Dialog(this, R.style.YesBottomSheetDialogRounded)
            val dialogBinding = DialogMonthYearBinding.inflate(layoutInflater)
            dialog.setContentView(dialogBinding.root)

            val w =
                dialog.window

            // Stretches the dialog to full screen width and lets its height wrap the content.
            w?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            dialogBinding.monthYearSpinner.adapter = MonthYearAdapter(this, this.monthYearList)
            dialogBinding.monthYearSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (position == 0) {
                        dialogBinding.confirmButton.isEnabled = false
                        dialogBinding.confirmButton.setBackgroundResource(R.drawable.bg_button_disabled)
                        dialogBinding.monthYearLabel.setTextColor(
                            ContextCompat.getColor(
                                this@EBillsActivity,
                                R.color.label_inactive
                            )
                        )
                    } else {
                        dialogBinding.confirmButton.isEnabled = true
                        dialogBinding.confirmButton.setBackgroundResource(R.drawable.bg_toolbar_menu_button)
                        dialogBinding.monthYearLabel.setTextColor(Color.WHITE)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

            dialogBinding.closeButton.setOnClickListener {
                dialog.dismiss()
            }

            dialogBinding.confirmButton.setOnClickListener {
                // The dialog closes before the request is made; a failing lookup or request is
                // only printed.
                dialog.dismiss()
                try {
                    logAnalyticsEvent(getString(R.string.analytic_other_ebills), userSession.currentUser.yesId)
                    loadBillsForMonth(monthYearList[dialogBinding.monthYearSpinner.selectedItemPosition].key)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            dialogBinding.dismissButton.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These four helpers only log analytics events, choosing the prepaid or the regular event
     * name. None of them shows anything on screen.
     */
    private fun showDownloadInvoiceNotice() {
        if ((userSession.isPrepaid())) {
            logAnalyticsEvent(getString(R.string.analytic_download_prepaid_invoice), userSession.currentUser.yesId)
        } else {
            logAnalyticsEvent(getString(R.string.analytic_download_invoice), userSession.currentUser.yesId)
        }
    }

    private fun showOpenInvoiceNotice() {
        if (userSession.isPrepaid()) {
            logAnalyticsEvent(getString(R.string.analytic_bill_prepaid_invoice), userSession.currentUser.yesId)
        } else {
            logAnalyticsEvent(getString(R.string.analytic_bill_invoice), userSession.currentUser.yesId)
        }
    }

    private fun showDownloadBillNotice() {
        if (userSession.isPrepaid()) {
            logAnalyticsEvent(getString(R.string.analytic_download_bill_statement), userSession.currentUser.yesId)
        } else {
            logAnalyticsEvent(getString(R.string.analytic_download_bill), userSession.currentUser.yesId)
        }
    }

    private fun showOpenBillNotice() {
        if (userSession.isPrepaid()) {
            logAnalyticsEvent(getString(R.string.analytic_bill_statement), userSession.currentUser.yesId)
        } else {
            logAnalyticsEvent(getString(R.string.analytic_bill), userSession.currentUser.yesId)
        }
    }


}
