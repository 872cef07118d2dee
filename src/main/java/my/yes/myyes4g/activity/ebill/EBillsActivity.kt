/*
 * Shows a subscriber's e-bills as a grid and a month spinner, downloads bill PDFs and a yearly
 * statement into an e-bill folder, and opens them. onCreate resolves the required views, builds
 * the binding, wires click listeners and adapters, and subscribes eight observers to the view
 * model's LiveData fields, which fetchBillSummary fills from the repository callback. The click
 * handlers first check whether the PDF is already on disk and open it if so. Otherwise they ask
 * for storage permission below Android 13 and start a download through the progress dialog. The
 * openDialogPending and sharePending flags record which action to resume when
 * onRequestPermissionsResult reports a grant. On each resume the downloaded state of every bill
 * and the yearly statement background are read again from disk.
 */
package my.yes.myyes4g.activity.ebill

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.dialog.CustomDownloadProgressDialog
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.BillInfoList
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.MonthYear
import unnamed.ActivityTask
import unnamed.ActivityTaskRunner
import unnamed.AppCallbackHub
import unnamed.MultiViewTypeAdapter
import unnamed.EdgeToEdgeHelper
import unnamed.BaseActivity
import unnamed.DateFormatter
import unnamed.DialogDismissListener4
import unnamed.DualDataHolder
import unnamed.EBillsBinding
import unnamed.EBillsCallback
import unnamed.EBillsDownloadCallback
import unnamed.ErrorInfo
import unnamed.EBillsSpinnerAdapter
import unnamed.EBillsSpinnerListener
import unnamed.ErrorLogger
import unnamed.ItemClickListener3
import unnamed.ObserverAdapter
import unnamed.ResultCallback
import unnamed.RowViewBinding
import unnamed.SessionManager
import unnamed.SpinnerItemBinding
import unnamed.SpinnerItemSelectedListener
import unnamed.ViewUtils

/**
 * The activity is its own click listener, so onClick sorts events by comparing the clicked view
 * with the bound views.
 */
class EBillsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned only when every required view is found in onCreate. If a view is missing the
     * binding stays unset.
     */
    lateinit var binding: EBillsBinding
    lateinit var eBillsViewModel: DualDataHolder
    /**
     * The permission request is made with this code, and onRequestPermissionsResult acts only on
     * results that carry it.
     */
    val permissionRequestCode = 245
    /**
     * Passed to startActivityForResult for the in-app PDF viewer, so onActivityResult can
     * recognise that viewer's result.
     */
    val pdfRequestCode = 376
    lateinit var permissionHelper: AppCallbackHub

    val lock = DateFormatter
    val pendingBills = ArrayList<BillInfoList>()
    lateinit var eBillsAdapter: MultiViewTypeAdapter
    /**
     * Backs the month spinner over spinnerBills. It is nullable because it is only built partway
     * through onCreate.
     */
    var spinnerAdapter: EBillsSpinnerAdapter? = null
    /**
     * The spinner entry chosen when the download icon was last tapped. onRequestPermissionsResult
     * downloads this bill after a grant.
     */
    var selectedBill = BillInfoList()
    var billIndex = 0
    lateinit var customDownloadProgressDialog: CustomDownloadProgressDialog

    /**
     * The list behind the three-column bill grid. refreshBillStatus rewrites each entry's
     * downloaded flag from disk.
     */
    val allBills = ArrayList<BillInfoList>()
    /**
     * The entries behind the month spinner. Index 0 is always the "select" placeholder added in
     * onCreate, so real bills start at position 1.
     */
    val spinnerBills = ArrayList<BillInfoList>()
    /**
     * Invoice and file name of the yearly statement. While either is empty, a tap on the yearly
     * statement row does nothing.
     */
    var invoiceNumber = ""
    var pdfFileName = ""
    /**
     * The entries shown in the year spinner of the filter dialog.
     */
    val dialogItems = ArrayList<MonthYear>()

    /**
     * Records which action started the permission request. onRequestPermissionsResult checks
     * openDialogPending first, then sharePending, and otherwise resumes a monthly bill download.
     */
    var openDialogPending = false
    var sharePending = false
    var pendingDownload = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_e_bills, null, false)

        // Id reported when a required child view is missing
        var missingId = R.id.ll_base_background
        val llBaseBackground = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_base_background)
        if (llBaseBackground != null) {
            missingId = R.id.ll_balance_background
            val llBalanceBackground = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_balance_background)
            if (llBalanceBackground != null) {
                missingId = R.id.image_error
                val imageError = ViewBindings.findChildViewById<FrameLayout>(view, R.id.image_error)
                if (imageError != null) {
                    missingId = R.id.no_bill_main
                    val noBillMain = ViewBindings.findChildViewById<LinearLayout>(view, R.id.no_bill_main)
                    if (noBillMain != null) {
                        missingId = R.id.iv_calendar_icon
                        // The calendar icon and the usage month text (below) must be present but
                        // are not stored in the binding.
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_calendar_icon) != null) {
                            missingId = R.id.iv_download
                            val ivDownload = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_download)
                            if (ivDownload != null) {
                                missingId = R.id.ll_buttons
                                val llButtons = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_buttons)
                                if (llButtons != null) {
                                    missingId = R.id.ll_container2
                                    val llContainer2 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_container2)
                                    if (llContainer2 != null) {
                                        missingId = R.id.ll_header2
                                        val llHeader2 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_header2)
                                        if (llHeader2 != null) {
                                            missingId = R.id.ll_yearly_statement
                                            val llYearlyStatement = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_yearly_statement)
                                            if (llYearlyStatement != null) {
                                                // The root itself is cast rather than looked up, so
                                                // the layout's top element must be a
                                                // CustomRelativeLayout or this cast throws.
                                                val billRootLayout = view as CustomRelativeLayout
                                                missingId = R.id.rv_bill
                                                val rvBill = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_bill)
                                                if (rvBill != null) {
                                                    missingId = R.id.spinner_month_year
                                                    val spinnerMonthYear = ViewBindings.findChildViewById<Spinner>(view, R.id.spinner_month_year)
                                                    if (spinnerMonthYear != null) {
                                                        missingId = R.id.view_spinner_dummy
                                                        val viewSpinnerDummy = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.view_spinner_dummy)
                                                        if (viewSpinnerDummy != null) {
                                                            missingId = R.id.toolbar
                                                            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                                                            if (toolbar != null) {
                                                                val toolbarBinding = RowViewBinding.bind(toolbar)
                                                                missingId = R.id.tv_total_bill
                                                                val tvTotalBill = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_total_bill)
                                                                if (tvTotalBill != null) {
                                                                    missingId = R.id.tv_total_bill_amt
                                                                    val tvTotalBillAmt = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_total_bill_amt)
                                                                    if (tvTotalBillAmt != null) {
                                                                        missingId = R.id.tv_usage_month
                                                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_usage_month) != null) {
                                                                            missingId = R.id.tv_yearly_statement
                                                                            val tvYearlyStatement = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_yearly_statement)
                                                                            if (tvYearlyStatement != null) {
                                                                                missingId = R.id.tv_yearly_statement_amount
                                                                                val tvYearlyStatementAmount = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_yearly_statement_amount)
                                                                                if (tvYearlyStatementAmount != null) {
                                                                                    binding = EBillsBinding(
                                                                                        billRootLayout, llBaseBackground, llBalanceBackground,
                                                                                        imageError, noBillMain, ivDownload,
                                                                                        llButtons, llContainer2, llHeader2, llYearlyStatement, rvBill,
                                                                                        spinnerMonthYear, viewSpinnerDummy, toolbarBinding,
                                                                                        tvTotalBill, tvTotalBillAmt,
                                                                                        tvYearlyStatement, tvYearlyStatementAmount
                                                                                    )
                                                                                    // The content view is set only on this success path.
                                                                                    // When any lookup fails, the activity gets no
                                                                                    // layout.
                                                                                    setContentView(billRootLayout)

                                                                                    (binding.toolbar.firstItem as LinearLayout).visibility = View.VISIBLE
                                                                                    (binding.toolbar.tenthView as AppCompatTextView).visibility = View.VISIBLE
                                                                                    (binding.toolbar.fifthView as AppCompatImageView).setImageResource(R.drawable.ic_yt_logo)
                                                                                    (binding.toolbar.tenthView as AppCompatTextView).text = getString(R.string.yt_e_bills)
                                                                                    (binding.toolbar.firstItem as LinearLayout).setOnClickListener(this)
                                                                                    binding.ivDownload.setOnClickListener(this)
                                                                                    binding.viewSpinnerDummy.setOnClickListener(this)
                                                                                    binding.llYearlyStatement.setOnClickListener(this)
                                                                                    binding.llButtons.setOnClickListener(this)

                                                                                    // The error image is shown only below Android 11
                                                                                    // (API 30).
                                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                                                        binding.imageError.visibility = View.GONE
                                                                                    } else {
                                                                                        binding.imageError.visibility = View.VISIBLE
                                                                                    }

                                                                                    // The second header row is shown only when the
                                                                                    // signed-in account's type matches "POSTPAID".
                                                                                    val isPostpaidSubscriber = ViewUtils.isAccountType(
                                                                                        userSession, "POSTPAID", false
                                                                                    )
                                                                                    if (isPostpaidSubscriber) {
                                                                                        binding.llHeader2.visibility = View.VISIBLE
                                                                                    } else {
                                                                                        binding.llHeader2.visibility = View.GONE
                                                                                    }

                                                                                    customDownloadProgressDialog = CustomDownloadProgressDialog()
                                                                                    permissionHelper = AppCallbackHub()
                                                                                    binding.rvBill.layoutManager = GridLayoutManager(this, 3)
                                                                                    val adapter = MultiViewTypeAdapter(this, allBills, this)
                                                                                    eBillsAdapter = adapter
                                                                                    binding.rvBill.adapter = adapter

                                                                                    // The spinner adapter holds spinnerBills itself, not
                                                                                    // a copy taken here. Items added to the list later
                                                                                    // appear after notifyDataSetChanged.
                                                                                    spinnerAdapter = EBillsSpinnerAdapter(this, spinnerBills, 1)
                                                                                    binding.spinnerMonthYear.adapter = spinnerAdapter

                                                                                    // The placeholder labelled with the "select" string
                                                                                    // takes position 0. onClick treats any selection at
                                                                                    // or below 0 as "nothing chosen".
                                                                                    val blankItem = BillInfoList()
                                                                                    blankItem.billMonthYear = getString(R.string.select)
                                                                                    spinnerBills.add(blankItem)
                                                                                    spinnerAdapter?.notifyDataSetChanged()

                                                                                    eBillsViewModel = ViewModelProvider(
                                                                                        viewModelStore,
                                                                                        defaultViewModelProviderFactory,
                                                                                        defaultViewModelCreationExtras
                                                                                    ).get(DualDataHolder::class.java)

                                                                                    // Each of the eight LiveData fields gets its own
                                                                                    // observer. They are built with indices 0 to 7 in
                                                                                    // the order the fields are listed.
                                                                                    eBillsViewModel.loading.observe(this, ObserverAdapter(8, EBillsCallback(this, 0)))
                                                                                    eBillsViewModel.errorBody.observe(this, ObserverAdapter(8, EBillsCallback(this, 1)))
                                                                                    eBillsViewModel.exception.observe(this, ObserverAdapter(8, EBillsCallback(this, 2)))
                                                                                    eBillsViewModel.errorInfo.observe(this, ObserverAdapter(8, EBillsCallback(this, 3)))
                                                                                    eBillsViewModel.first.observe(this, ObserverAdapter(8, EBillsCallback(this, 4)))
                                                                                    eBillsViewModel.second.observe(this, ObserverAdapter(8, EBillsCallback(this, 5)))
                                                                                    eBillsViewModel.noResults.observe(this, ObserverAdapter(8, EBillsCallback(this, 6)))
                                                                                    eBillsViewModel.pendingResult.observe(this, ObserverAdapter(8, EBillsCallback(this, 7)))

                                                                                    ActivityTaskRunner.runTask(this, 17, ActivityTask(this, 27))

                                                                                    // The spinner listener is attached after the
                                                                                    // placeholder is in place.
                                                                                    binding.spinnerMonthYear.onItemSelectedListener = SpinnerItemSelectedListener(this, 6)

                                                                                    return
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. The resource name of missingId is logged
        // and the activity stays without content.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Asks the repository for a prepaid statement by invoice and routes the answer into the view
     * model's LiveData. The loading flag is set at once on the calling thread. Every callback path
     * posts loading = false before it posts its outcome. Success goes to second, an error body to
     * errorBody, a throwable to exception, error info to errorInfo, and an expired session to
     * noResults as true.
     */
    fun fetchBillSummary(billInvoice: String) {
        // Without a network connection, no request is made and the no-internet dialog is shown.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            eBillsViewModel.loading.value = true
            val viewModel = eBillsViewModel
            MyYes4G.instance.mobileSelfCareRepository.getPrepaidStatement(
                billInvoice,
                // The first commit hands this answer to EBillsCallback(eBillsViewModel, 7): a result callback under that
                // name that no file holds (EBillsCallback.kt is the screen's observer, another class).
                object : ResultCallback {
                    override fun success(response: Any?) { viewModel.loading.postValue(false); viewModel.second.postValue(response) }
                    // The error body is marked as a prepaid-statement error before it is posted,
                    // which tells it apart from other errors posted to the same field.
                    override fun onError(errorBody: ResponseErrorBody) { viewModel.loading.postValue(false); errorBody.setPrepaidStatementError(true); viewModel.errorBody.postValue(errorBody) }
                    override fun onFailure(th: Throwable) { viewModel.loading.postValue(false); viewModel.exception.postValue(th) }
                    override fun onErrorInfo(errorInfo: ErrorInfo) { viewModel.loading.postValue(false); viewModel.errorInfo.postValue(errorInfo) }
                    override fun onSessionExpired() { viewModel.loading.postValue(false); viewModel.noResults.postValue(true) }
                }
            )
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Uses the background of the base layout to show whether the yearly statement PDF is already
     * saved. Without storage permission the check is skipped and the current background stays.
     */
    fun updateYearlyStatementIcon() {
        if (hasStoragePermission()) {
            if (fileExists(getDownloadDirectory().toString() + "/" + pdfFileName)) {
                binding.llBaseBackground.setBackgroundResource(R.drawable.bg_yearly_statement_downloaded)
            } else {
                binding.llBaseBackground.setBackgroundResource(R.drawable.bg_yearly_statement)
            }
        }
    }

    /**
     * showBillList and showNoBills switch between the bill container and the empty-state block.
     * Exactly one of them is visible after either call.
     */
    fun showBillList() {
        binding.noBillMain.visibility = View.GONE
        binding.llContainer2.visibility = View.VISIBLE
    }

    fun showNoBills() {
        binding.llContainer2.visibility = View.GONE
        binding.noBillMain.visibility = View.VISIBLE
    }

    /**
     * Returns the folder for e-bill PDFs and creates it when it is missing. On Android 11 and
     * later this is a subfolder of the app-specific Documents directory. Earlier versions use a
     * subfolder of the public Downloads directory. If anything throws, the exception is reported
     * and whatever was assigned so far is returned, which may be null.
     */
    fun getDownloadDirectory(): File? {
        var directory: File? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val base = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                val path = base.toString() + File.separator + getString(R.string.yt_e_bill_directory)
                directory = File(path)
            } else {
                val publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
                directory = File(publicDir, getString(R.string.yt_e_bill_directory))
            }
            // The mkdirs result is not checked, so the folder can still be missing when this
            // returns.
            if (!directory.exists()) {
                directory.mkdirs()
            }
            return directory
        } catch (e: Exception) {
            e.printStackTrace()
            reportException(e, "EBillsActivity", "")
            return directory
        }
    }

    /**
     * Starts the download of one monthly bill PDF. It records an analytics screen that depends on
     * the login state, makes sure the folder exists, builds the request URL and hands it to the
     * progress dialog. The file is saved under the bill's billFileName in the download folder.
     * EBillsDownloadCallback receives the bill and its index when the dialog reports back.
     */
    fun downloadBill(billInfo: BillInfoList, billIndex: Int) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            if (SessionManager.isLoggedIn()) {
                trackScreenWithUser(getString(R.string.screen_Customer_eBill_portalLink), userSession.selectedAccount.msisdn)
            } else {
                trackScreenWithUser(getString(R.string.screen_Prepaid_eBill_portalLink), userSession.selectedAccount.msisdn)
            }
            getDownloadDirectory()
            val progressDialog = customDownloadProgressDialog
            val invoiceNum = billInfo.billInvoice
            // Each query value is URL-encoded as UTF-8. An invoice "A 1/2" becomes
            // invoiceNumber=A+1%2F2. The request id comes from the current timestamp and the
            // session id is read from preferences.
            var downloadUrl = MyYes4G.ytlServiceUrl + "mobile/ws/v1/json/generateBillPdf"
            try {
                val requestId = getFormattedTimestamp()
                downloadUrl = downloadUrl + "?requestId=" + requestId +
                        "&sessionId=" + URLEncoder.encode(PrefUtils.readString(MyYes4G.instance, "session_id"), "UTF-8") +
                        "&invoiceNumber=" + URLEncoder.encode(invoiceNum, "UTF-8") +
                        "&locale=" + URLEncoder.encode(getAppLanguageCode(), "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                reportException(e, "EBillsActivity", "")
            }
            progressDialog.show(this, downloadUrl, getDownloadDirectory()?.absolutePath, billInfo.billFileName,
                EBillsDownloadCallback(this, billIndex, billInfo))
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Works like downloadBill but for the yearly statement. It adds billType=yearly to the query,
     * saves the file under pdfName, and builds the callback from pdfName and 1 instead of a bill
     * and its index.
     */
    fun downloadYearlyBill(invoiceNo: String, pdfName: String) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            if (SessionManager.isLoggedIn()) {
                trackScreenWithUser(getString(R.string.screen_Customer_allbill_eBill_portalLink), userSession.selectedAccount.msisdn)
            } else {
                trackScreenWithUser(getString(R.string.screen_Prepaid_allbil_eBill_portalLink), userSession.selectedAccount.msisdn)
            }
            getDownloadDirectory()
            val progressDialog = customDownloadProgressDialog
            var downloadUrl = MyYes4G.ytlServiceUrl + "mobile/ws/v1/json/generateBillPdf"
            try {
                val requestId = getFormattedTimestamp()
                downloadUrl = downloadUrl + "?requestId=" + requestId +
                        "&sessionId=" + URLEncoder.encode(PrefUtils.readString(MyYes4G.instance, "session_id"), "UTF-8") +
                        "&invoiceNumber=" + URLEncoder.encode(invoiceNo, "UTF-8") +
                        "&locale=" + URLEncoder.encode(getAppLanguageCode(), "UTF-8") +
                        "&billType=" + URLEncoder.encode("yearly", "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                reportException(e, "EBillsActivity", "")
            }
            progressDialog.show(this, downloadUrl, getDownloadDirectory()?.absolutePath, pdfName,
                EBillsDownloadCallback(this, pdfName, 1))
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * On Android 13 (TIRAMISU) and later this returns true without checking anything. Earlier
     * versions report whether WRITE_EXTERNAL_STORAGE is held.
     */
    fun hasStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return permissionHelper.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
        }
        return true
    }

    fun fileExists(path: String): Boolean {
        return File(path).exists()
    }

    /**
     * With isEbill set, it opens the saved file in an external app through a chooser. The file is
     * shared by a content URI from the app's ".provider" FileProvider, with read permission
     * granted. Otherwise it opens the file in PdfViewerActivity, passing the local path and the
     * name, and waits for a result.
     */
    fun openPdf(pdfName: String?, isEbill: Boolean) {
        if (isEbill) {
            val file = File(getDownloadDirectory().toString() + "/" + pdfName)
            val intent = Intent("android.intent.action.VIEW")
            intent.setDataAndType(FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file), "application/pdf")
            // FLAG_ACTIVITY_NO_HISTORY keeps the external viewer out of the back stack once the
            // user leaves it.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooser = Intent.createChooser(intent, "Open With")
            try {
                startActivity(chooser)
            } catch (e: ActivityNotFoundException) {
                reportException(e, "EBillsActivity", "")
            }
        } else {
            val intent = Intent(this, PdfViewerActivity::class.java)
                .putExtra("pdf_local_path", getDownloadDirectory().toString() + "/" + pdfName)
                .putExtra("pdf_name", pdfName)
            startActivityForResult(intent, pdfRequestCode)
        }
    }

    /**
     * Sets each bill's downloaded flag from whether its billFileName exists in the download
     * folder, first for the grid list and then for the spinner list. Without storage permission
     * nothing is refreshed.
     */
    fun refreshBillStatus() {
        if (hasStoragePermission()) {
            for (bill in allBills) {
                val isDownloaded = fileExists(getDownloadDirectory().toString() + "/" + bill.billFileName)
                bill.isBillDownloaded = isDownloaded
            }
            for (bill in spinnerBills) {
                val isDownloaded = fileExists(getDownloadDirectory().toString() + "/" + bill.billFileName)
                bill.isBillDownloaded = isDownloaded
                // Position 0 is the placeholder, so the icon is updated only when a real bill is
                // selected. File names are compared without regard to case. The icon is the normal
                // download image while the selected file is absent and the disabled image once it
                // exists. For example, if position 2 is selected and its PDF is on disk, the loop
                // reaches that same entry, both flags are true, and the disabled icon is shown.
                if (binding.spinnerMonthYear.selectedItemPosition > 0) {
                    if (!TextUtils.isEmpty(spinnerBills[binding.spinnerMonthYear.selectedItemPosition].billFileName) &&
                        bill.billFileName.equals(spinnerBills[binding.spinnerMonthYear.selectedItemPosition].billFileName, true) &&
                        !bill.isBillDownloaded && !spinnerBills[binding.spinnerMonthYear.selectedItemPosition].isBillDownloaded) {
                        binding.ivDownload.setImageResource(R.drawable.ic_download_pdf)
                    }
                    if (!TextUtils.isEmpty(spinnerBills[binding.spinnerMonthYear.selectedItemPosition].billFileName) &&
                        bill.billFileName.equals(spinnerBills[binding.spinnerMonthYear.selectedItemPosition].billFileName, true) &&
                        bill.isBillDownloaded && spinnerBills[binding.spinnerMonthYear.selectedItemPosition].isBillDownloaded) {
                        binding.ivDownload.setImageResource(R.drawable.ic_download_pdf_disabled)
                    }
                }
            }
            // The grid is redrawn once, after every flag has been rewritten.
            eBillsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds the filter dialog with a year spinner over dialogItems. The binding is held in a
     * Ref.ObjectRef so that the spinner listener and the download-button listener share the same
     * inflated views. Close and Cancel both dismiss the dialog. Any exception while it is built is
     * only printed, and then no dialog appears.
     */
    fun showFilterDialog() {
        try {
            val dialog = Dialog(this, R.style.AppTheme_Dialog_Translucent)
            val dialogBinding = Ref.ObjectRef<SpinnerItemBinding>()
            dialogBinding.element = SpinnerItemBinding.inflate(layoutInflater)
            dialog.setContentView(dialogBinding.element.root)
            val window = dialog.window
            // The window width is stretched to the screen. Without this the dialog keeps the
            // theme's default width.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialogBinding.element.spinnerYear.adapter = EBillsSpinnerAdapter(this, dialogItems, 0)
            dialogBinding.element.spinnerYear.onItemSelectedListener = EBillsSpinnerListener(dialogBinding, this)
            dialogBinding.element.ivClose.setOnClickListener(DialogDismissListener4(dialog, 9))
            dialogBinding.element.btnDownload.setOnClickListener(ItemClickListener3(dialog, this, dialogBinding, 1))
            dialogBinding.element.btnCancel.setOnClickListener(DialogDismissListener4(dialog, 8))
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only records an analytics screen for a download, and the screen name depends on the login
     * state. It shows no message itself.
     */
    fun showDownloadMessage() {
        if (SessionManager.isLoggedIn()) {
            trackScreenWithUser(getString(R.string.screen_Thankyou_eBill_DownloadOk_Customer), userSession.selectedAccount.msisdn)
        } else {
            trackScreenWithUser(getString(R.string.screen_Thankyou_eBill_DownloadOk_Prepaid), userSession.selectedAccount.msisdn)
        }
    }

    /**
     * Handles the return from PdfViewerActivity. Only a cancelled result that still carries
     * pdf_name leads on: that file is then opened in an external app, through openPdf with isEbill
     * set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pdfRequestCode && resultCode == Activity.RESULT_CANCELED && data != null && data.hasExtra("pdf_name")) {
            val pdfName = data.getStringExtra("pdf_name")
            openPdf(pdfName, true)
        }
    }

    /**
     * The back item closes the activity. The download icon handles the bill selected in the
     * spinner. The dummy card opens the spinner. The yearly statement row handles the yearly PDF.
     * The buttons row opens the filter dialog.
     */
    override fun onClick(v: View) {
        if (v == binding.toolbar.firstItem) {
            finish()
            return
        }
        if (v == binding.ivDownload) {
            // Clearing both flags makes onRequestPermissionsResult fall through to a monthly bill
            // download.
            openDialogPending = false
            sharePending = false
            // With only the placeholder selected, the card is shaken instead of starting a
            // download.
            if (binding.spinnerMonthYear.selectedItemPosition <= 0) {
                ViewUtils.shake(binding.viewSpinnerDummy)
                return
            }
            selectedBill = spinnerBills[binding.spinnerMonthYear.selectedItemPosition]
            if (selectedBill.isBillDownloaded) {
                showDownloadMessage()
                openPdf(selectedBill.billFileName, false)
                return
            }
            pendingDownload = true
            // From Android 13 the download starts at once. Below that it starts now only if
            // requestPermissions returns true. Otherwise it waits for onRequestPermissionsResult
            // with permissionRequestCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                downloadBill(selectedBill, billIndex)
            } else if (permissionHelper.requestPermissions(this, permissionRequestCode, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                downloadBill(selectedBill, billIndex)
            }
            return
        }
        if (v == binding.viewSpinnerDummy) {
            binding.spinnerMonthYear.performClick()
            return
        }
        if (v == binding.llYearlyStatement) {
            openDialogPending = false
            // sharePending tells onRequestPermissionsResult to resume the yearly download after a
            // grant.
            sharePending = true
            var pdfExists = false
            // Without storage permission the file counts as absent, so the code goes on to
            // download it rather than open it.
            if (hasStoragePermission()) {
                pdfExists = fileExists(getDownloadDirectory().toString() + "/" + pdfFileName)
            }
            // With an empty invoice number or file name, the tap ends here with sharePending still
            // set and nothing shown.
            if (!TextUtils.isEmpty(invoiceNumber) && !TextUtils.isEmpty(pdfFileName)) {
                if (pdfExists) {
                    if (SessionManager.isLoggedIn()) {
                        trackScreenWithUser(getString(R.string.screen_Thankyou_allbill_eBill_DownloadOk_Customer), userSession.selectedAccount.msisdn)
                    } else {
                        trackScreenWithUser(getString(R.string.screen_Thankyou_allbill_eBill_DownloadOk_Prepaid), userSession.selectedAccount.msisdn)
                    }
                    openPdf(pdfFileName, false)
                    return
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    downloadYearlyBill(invoiceNumber, pdfFileName)
                } else if (permissionHelper.requestPermissions(this, permissionRequestCode, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                    downloadYearlyBill(invoiceNumber, pdfFileName)
                }
                return
            }
        } else {
            if (v == binding.llButtons) {
                // openDialogPending is checked first in onRequestPermissionsResult, so the dialog
                // wins even if sharePending is still set from an earlier tap on the yearly
                // statement row.
                openDialogPending = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    showFilterDialog()
                } else if (permissionHelper.requestPermissions(this, permissionRequestCode, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                    showFilterDialog()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // The grant check on grantResults is left to the permission helper. Android reports
            // PackageManager.PERMISSION_GRANTED as 0.
            if (permissionHelper.allZero(grantResults)) {
                if (openDialogPending) {
                    showFilterDialog()
                } else if (sharePending) {
                    downloadYearlyBill(invoiceNumber, pdfFileName)
                } else {
                    downloadBill(selectedBill, billIndex)
                }
            } else {
                // When permission is refused, only an explanatory dialog is shown and the pending
                // action is dropped.
                showConfirmDialog(getString(R.string.you_need_to_allow_permission_to_view_or_download_the_files))
            }
        }
    }

    /**
     * Runs again after returning from the viewer or another app, so the on-disk state is read
     * again. refreshBillStatus updates the grid and the download icon, and
     * updateYearlyStatementIcon updates the yearly statement background.
     */
    override fun onResume() {
        super.onResume()
        // Window insets are applied to a toolbar child view so that the toolbar clears the system
        // bars.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.fourthView)
        trackScreenWithUser(getString(R.string.screen_Prepaid_eBill_Landing), userSession.selectedAccount.msisdn)
        refreshBillStatus()
        updateYearlyStatementIcon()
    }

    companion object {
        const val FLAG_NONE = 0
    }
}
