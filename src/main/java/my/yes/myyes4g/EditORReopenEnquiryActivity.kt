/*
 * Lets a user add a comment and up to three photo attachments to an existing support ticket,
 * either as an edit or as a reopen, chosen by an intent extra. onCreate inflates the layout, and
 * setupViews reads the extras, wires the attachment list, creates the UpdateTicketViewModel,
 * subscribes to its LiveData and requests the ticket details. populateTicketDetails then fills the
 * page, loads the existing attachments and decides whether a network speed test is needed. On
 * submit, the optional speed test runs first; submitOrReopen then either reopens the ticket, whose
 * result triggers submitEnquiry, or calls submitEnquiry directly. A non-null submit result ends
 * the screen with RESULT_OK and a local broadcast.
 */
package my.yes.myyes4g

import C9.AppConfig
import C9.DeviceInfoFormatter
import C9.PermissionHelper
import N1.LocalBroadcastManager
import b9.Dispatchers
import b9.launch
import b9.withContext
import kotlinx.coroutines.CoroutineScope
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import f.PickVisualMediaRequest
import g.PickVisualMedia
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Collections
import my.yes.myyes4g.model.AttachmentDocument
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.FileUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.NetworkSpeedTestHelper
import my.yes.myyes4g.utils.PermissionUtils
import my.yes.myyes4g.utils.TextFormatter
import my.yes.myyes4g.viewmodel.UpdateTicketViewModel
import my.yes.myyes4g.webservices.request.sugarcrm.addattachment.Attachment
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails
import r9.AttachmentAdapter
import x9.ActivityEditOrReopenEnquiryBinding
import z9.AlertDialogBuilder

/**
 * Acts as the click listener for its own header and content buttons, and as the adapter's listener
 * for attachment removal requests.
 */
class EditORReopenEnquiryActivity : BaseActivity(), AttachmentAdapter.OnAttachmentRemoveListener, View.OnClickListener {
    private lateinit var adapter: AttachmentAdapter
    /**
     * Holds the launching intent once readIntentExtras has run; submitOrReopen does nothing while
     * it is null.
     */
    private var intent: Intent? = null
    /**
     * Set by populateTicketDetails from the case text; when true, submitEnquiry adds a device
     * configuration file to the attachments it sends.
     */
    private var isNetworkCase = false
    /**
     * Set from the ticket's sub case; when false, the speed test is skipped and the stored speeds
     * are cleared.
     */
    private var needSpeedTest = false
    private lateinit var binding: ActivityEditOrReopenEnquiryBinding
    private lateinit var helper: PermissionHelper
    private lateinit var activityHelper: FileUtils
    /**
     * Starts empty and changes only when the "ticket_sr_number" extra is present, so every ticket
     * request sends whatever value it holds at that moment.
     */
    private var ticketSrNumber: String? = ""
    /**
     * The number used for the next "Photo N" name; populateTicketDetails can raise it so new
     * photos continue after the existing ones.
     */
    private var photoCounter = 1
    private lateinit var updateTicketViewModel: UpdateTicketViewModel
    /**
     * Shared by the adapter, the picker, the removal dialog and submitEnquiry; every change here
     * is followed by a notifyDataSetChanged call on the adapter.
     */
    private val attachments = ArrayList<AttachmentDocument>()
    /**
     * Numbers read from the names of the ticket's existing attachments; it is only used to compute
     * the next photoCounter.
     */
    private val attachmentNumbers: ArrayList<Int> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditOrReopenEnquiryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setupViews also reads the extras and sends the ticket details request, so those happen
        // before the listeners below are attached.
        setupViews()

        binding.content.commentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each edit re-evaluates the submit button and the counter; the counter uses the
                // raw length, while the button checks the trimmed text.
                updateSubmitButton()
                updateCharCount(s.length)
            }
            override fun afterTextChanged(s: Editable) {}
        })

        // Let the comment box scroll inside the page while it has focus
        binding.content.commentInput.setOnTouchListener { v, event ->

            if(binding.content.commentInput.hasFocus()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                // A scroll action hands interception back to the parent and consumes the event;
                // any other action keeps the parent from stealing the gesture while the box has
                // focus.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            // Returning false lets the EditText's own touch handling run as usual.
            false

        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, not only on creation.
        GeneralUtils.applyHeaderStyle(this, binding.header.headerContainer)
    }

    private fun setupViews() {
        binding.header.backButton.visibility = View.VISIBLE
        binding.header.titleText.visibility = View.VISIBLE
        binding.header.backIcon.setImageResource(R.drawable.header_back_arrow)
        binding.header.backButton.setOnClickListener(this)
        binding.content.addAttachmentButton.setOnClickListener(this)
        binding.content.submitButton.setOnClickListener(this)
        // Hides the sections this screen does not use and shows the case and description text.
        binding.content.speedTestLabel.visibility = View.GONE
        binding.content.attachmentsLabel.visibility = View.GONE
        binding.content.attachmentsNote.visibility = View.GONE
        binding.content.caseCLabel.visibility = View.GONE
        binding.content.caseCIcon.visibility = View.GONE
        binding.content.caseCText.visibility = View.VISIBLE
        binding.content.descriptionText.visibility = View.VISIBLE
        binding.content.descriptionLabel.visibility = View.GONE
        binding.content.emptyView.isSelected = true

        // Must run before fetchTicketDetails at the end of this method, because it sets
        // ticketSrNumber.
        readIntentExtras()
        try{
            // A missing or unreadable dimension is only logged, and the scroll view keeps its
            // layout padding.
            val padding = resources.getDimension(R.dimen.scroll_padding).toInt()
            binding.content.scrollView.setPadding(padding, 0, padding, 0)
        }catch (e : Exception){
            e.printStackTrace()
        }

        activityHelper = FileUtils(this)
        helper = PermissionHelper()
        // The adapter reports remove taps back through onAttachmentRemoveRequested, which opens a
        // confirmation dialog.
        adapter = AttachmentAdapter(attachments, this)
        binding.content.attachmentsRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.content.attachmentsRecycler.adapter = adapter
        // The comment starts empty, so this leaves submit disabled until text is typed.
        updateSubmitButton()

        // The observers are attached before the details request is sent, so its result reaches
        // populateTicketDetails.
        updateTicketViewModel = createViewModel()
        observeViewModel()
        fetchTicketDetails()
    }

    private fun observeViewModel() {
        // Shows or hides the shared progress indicator while any view model request runs.
        updateTicketViewModel.loadingState().observe(this) { isLoading ->
            when (isLoading) {
                true -> showProgress()
                false -> hideProgress()
            }
        }

        // Any non-null submit response counts as success and closes the screen.
        updateTicketViewModel.submitResult().observe(this) { baseResponse ->
            baseResponse?.let { finishWithSuccess() }
        }

        updateTicketViewModel.errorResult().observe(this) { errorBody ->
            errorBody?.let {
                // Error codes are matched ignoring case; the first message is filled with
                // AppConfig.ticketLimit, both known codes also notify support with the user's
                // yesId, and any other error shows a generic message.
                if (it.errorCode.equals("RNR_ERR_0004",true)) {
                    notifySupport(getString(R.string.remaining_limit_exceeded), userSession.currentUser().yesId)
                    val message = String.format(getString(R.string.alert_for_tickets_limit),AppConfig.ticketLimit.toString())
                    showMessage(message)
                } else if (it.errorCode.equals("RNR_ERR_0003",true)) {
                    showMessage(getString(R.string.srErrorMessageClient))
                    notifySupport(getString(R.string.srErrorMessage), userSession.currentUser().yesId)
                } else {
                    showGenericError()
                }
            }
        }

        updateTicketViewModel.ticketDetailsResult().observe(this) { details ->
            details?.let { populateTicketDetails(it) }
        }

        // A successful reopen goes on to submitEnquiry, so a reopen always ends by posting the
        // comment and any attachments.
        updateTicketViewModel.reopenResult().observe(this) { baseResponse ->
            baseResponse?.let { submitEnquiry() }
        }
    }

    /**
     * Removal is not immediate; it waits for the dialog's positive action.
     */
    override fun onAttachmentRemoveRequested(position: Int, attachmentName: String?) {
        showRemoveAttachmentDialog(position, attachmentName)
    }

    override fun onClick(v: View?) {
        // isClickAllowed gates every button handled here.
        if(isClickAllowed()) {
            if (v == binding.content.addAttachmentButton) {
                // At three attachments, taps on the add button are ignored, which matches
                // updateAddButtonVisibility hiding the button at that count.
                if (attachments.size < 3) {
                    if (PermissionUtils.isPermissionDenied(this)) {
                        showMessage(getString(R.string.permissionDeniedMessage))
                    } else {
                        openPhotoPicker()
                    }
                }
            } else if (v == binding.content.submitButton) {
                // Reachable only while the button is enabled, that is, while the trimmed comment
                // is not blank.
                runSpeedTestThenSubmit()
            } else if (v == binding.header.backButton) {
                onBackPressed()
            }
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val pickMediaLauncher =
        registerForActivityResult(PickVisualMedia()) { uri ->
            if (uri != null) {
                AppLogger.log("PhotoPicker Selected URI: $uri")

                // Copying the picked image to a file and resizing it run on the IO dispatcher;
                // progress is shown on the main thread first.
                CoroutineScope(Dispatchers.Main).launch {
                    showProgress()

                    val file = withContext(Dispatchers.IO) {
                        val internalFile = GeneralUtils.uriToFile(this@EditORReopenEnquiryActivity, uri)
                        GeneralUtils.resizeImage(this@EditORReopenEnquiryActivity, internalFile)
                    }

                    // A null or invalid file hides the progress and shows a snackbar, and no
                    // attachment is added.
                    if (file != null && GeneralUtils.isFileValid(file)) {
                        // Compression and Base64 encoding also run on IO; the document is named
                        // with the current photoCounter, before addAttachment increments it.
                        CoroutineScope(Dispatchers.Main).launch {
                            val base64Data = withContext(Dispatchers.IO) {
                                val document = GeneralUtils.compressFile(MyYes4G.getMyYes4GInstance(), file,1,"Photo $photoCounter")
                                GeneralUtils.toBase64(document)
                            }

                            AppLogger.log("PhotoPicker Base 64: $base64Data")

                            // For example, with photoCounter at 4, the new entry is "Photo 4" and
                            // the counter becomes 5.
                            addAttachment(uri, base64Data)
                            hideProgress()
                        }
                    } else {
                        hideProgress()
                        AppUtils.showSnackbar(binding.rootContainer, getString(R.string.errorWhileProcessingFile))
                    }
                }

            }
        }

    /**
     * Only entries built here carry Base64 data, so only photos picked on this screen are uploaded
     * by submitEnquiry.
     */
    private fun addAttachment(uri: Uri, base64Data: String) {
        attachments.add(
            AttachmentDocument(
                "",
                "Photo $photoCounter",
                "",
                uri.toString(),
                base64Data,
                false
            )
        )
        photoCounter++
        adapter.notifyDataSetChanged()
        // Hides the add button once the third attachment is added.
        updateAddButtonVisibility()
    }

    private fun openPhotoPicker() {
        // The picker is limited to images.
        pickMediaLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }

    private fun submitEnquiry() {
        if (AppUtils.isNetworkAvailable(this)) {
            // The comment is trimmed and then sanitized before it is sent.
            val comment = AppUtils.sanitize(binding.content.commentInput.text.toString().trim())
            val attachmentList = ArrayList<Attachment>()

            // For network cases, the configuration file goes first in the list.
            if(isNetworkCase){
                val attachment = Attachment()
                attachment.attachmentContent = buildDeviceConfigBase64()
                // For example, a submit at 14:05:09 on 3 March 2024 produces
                // "config(03/03/2024_14:05:09).txt".
                attachment.documentName = "config(" + DateFormatter.format(System.currentTimeMillis(), "dd/MM/yyyy_HH:mm:ss") + ").txt"
                attachmentList.add(attachment)
            }

            // Entries loaded from the ticket have no Base64 data and are skipped here.
            attachments.forEach {
                if(!it.imageBase64Data.isNullOrEmpty()){
                    val attachment = Attachment()
                    attachment.attachmentContent = it.imageBase64Data
                    attachment.documentName = it.documentName
                    attachmentList.add(attachment)
                }
            }

            // With nothing to upload, only the comment is sent, through submitComment with the
            // flag set to true.
            if (attachmentList.isNotEmpty()) {
                updateTicketViewModel.submitWithAttachments(ticketSrNumber, attachmentList, comment)
            } else {
                updateTicketViewModel.submitComment(ticketSrNumber, comment,true)
            }
        } else {
            AppUtils.showNoInternetMessage(this,false)
        }
    }

    /**
     * Used after an attachment is removed, to send that attachment's name as a comment.
     */
    private fun postComment(comment :String) {
        if (AppUtils.isNetworkAvailable(this)) {
            updateTicketViewModel.postComment(comment)
        } else {
            AppUtils.showNoInternetMessage(this,false)
        }
    }

    private fun fetchTicketDetails() {
        if (AppUtils.isNetworkAvailable(this)) {
            updateTicketViewModel.fetchTicketDetails(ticketSrNumber)
        } else {
            AppUtils.showNoInternetMessage(this,false)
        }
    }

    private fun createViewModel(): UpdateTicketViewModel = ViewModelProvider(this)[UpdateTicketViewModel::class.java]

    /**
     * The broadcast lets any receiver registered for this action refresh; RESULT_OK tells the
     * caller the submit succeeded.
     */
    private fun finishWithSuccess() {
        AppUtils.showToast(this, getString(R.string.thank_you_for_completing_the_survey_))
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_refresh_after_user_submitted_enquiry_feedback"))
        setResult(RESULT_OK)
        finish()
    }

    private fun showRemoveAttachmentDialog(position: Int, attachmentName: String?) {
        val dialogBuilder = AlertDialogBuilder(this)
        dialogBuilder.setTitle(getString(R.string.yes4g))
        dialogBuilder.setMessage(getString(R.string.removeAttachment))
        dialogBuilder.setPositiveText(getString(R.string.yes))
        dialogBuilder.setNegativeText(getString(R.string.no))
        dialogBuilder.setCancelable(true)
        // Removes the entry by position, only logging a failure, then refreshes the views and
        // posts the removed name as a comment when that name is not empty.
        dialogBuilder.setPositiveAction {
            try {
                attachments.removeAt(position)
            }catch (e : Exception){
                e.printStackTrace()
            }
            updateAttachmentsVisibility()
            if (!attachmentName.isNullOrEmpty()) {
                postComment(attachmentName)
            }
        }
        dialogBuilder.show()
    }

    /**
     * The listener callbacks carry result codes, compared ignoring case; only the code that stores
     * the upload speed on success, or any error callback, moves on to submitOrReopen, so a
     * download success alone waits for the next callback.
     */
    private fun runSpeedTestThenSubmit() {
        if (needSpeedTest) {
            startSpeedTestProgress()
            NetworkSpeedTestHelper(this).startTest(object : NetworkSpeedTestHelper.SpeedTestListener {
                override fun onProgress(resultCode: String) {
                    if (resultCode.equals("STD100",true)) {
                        notifySupport(getString(R.string.notify_case_network_speed_download_triggered), userSession.currentUser().yesId)
                    }else if (resultCode.equals("STU100",true)) {
                        notifySupport(getString(R.string.notify_case_network_speed_upload_triggered), userSession.currentUser().yesId)
                    }
                }

                override fun onSuccess(speedData: String, resultCode: String) {
                    if (resultCode.equals("STD101",true)) {
                        AppLogger.log("Speed Test - Download ($speedData")
                        AppConfig.downloadSpeed = speedData
                        notifySupport(getString(R.string.notify_case_network_speed_download_successful), userSession.currentUser().yesId)
                    }else if (resultCode.equals("STU101",true)) {
                        AppLogger.log("Speed Test - Upload ($speedData")
                        AppConfig.uploadSpeed = speedData
                        notifySupport(getString(R.string.notify_case_network_speed_upload_successful), userSession.currentUser().yesId)
                        submitOrReopen()
                    }
                }

                override fun onError(errorMessage: String, resultCode: String) {
                    AppLogger.log("Speed Test - Failed")
                    if (resultCode.equals("STD102",true)) {
                        notifySupport(getString(R.string.notify_case_network_speed_download_failed) + " ($errorMessage)", userSession.currentUser().yesId)
                    }else if (resultCode.equals("STU102",true)) {
                        notifySupport(getString(R.string.notify_case_network_speed_upload_failed) + " ($errorMessage)", userSession.currentUser().yesId)
                    }else if (resultCode.equals("STDU112",true)) {
                        notifySupport(getString(R.string.notify_case_speed_test_manual_failed), userSession.currentUser().yesId)
                    }
                    submitOrReopen()
                }
            })
        } else {
            // Clears the speeds from any earlier test, so a submit without a test does not reuse
            // them.
            AppConfig.downloadSpeed= ""
            AppConfig.uploadSpeed = ""
            submitOrReopen()
        }
    }

    /**
     * Reopens when the "is_reopen_enquiry" extra is true; otherwise it submits directly.
     */
    private fun submitOrReopen() {
        intent?.let{
            if(it.hasExtra("is_reopen_enquiry")) {
                if(it.getBooleanExtra("is_reopen_enquiry",false)){
                    reopenTicket()
                    return
                }
            }

            submitEnquiry()
        }
    }

    /**
     * The reopen result is observed in observeViewModel, which then calls submitEnquiry.
     */
    private fun reopenTicket(){
        if (AppUtils.isNetworkAvailable(this)) {
            updateTicketViewModel.reopenTicket(ticketSrNumber,"Re-Open")
        } else {
            AppUtils.showNoInternetMessage(this,false)
        }
    }

    /**
     * Device metadata is serialized to JSON with a Gson built by the chained builder calls, then
     * Base64-encoded from UTF-8 bytes; Base64.DEFAULT inserts line breaks in long output. On any
     * exception, a plain-text message is returned instead of Base64.
     */
    private fun buildDeviceConfigBase64() : String {
        val deviceInfoFormatter = DeviceInfoFormatter(this,jsonUtils)
        return try {
            val json = GsonBuilder().d().c().b().s(deviceInfoFormatter.buildRequestForDeviceMetaData())
            val bytes = json.toByteArray(Charset.forName("UTF-8"))
            Base64.encodeToString(bytes, Base64.DEFAULT)
        }catch (e : Exception){
            "No Configuration Data Found From Device."
        }
    }

    /**
     * The reopen extra takes precedence over the edit extra; with neither set, the title keeps its
     * layout text, and the SR number is shown either way.
     */
    private fun readIntentExtras() {
        intent = getIntent()
        intent?.let{
            if(it.hasExtra("ticket_sr_number"))
                ticketSrNumber = it.getStringExtra("ticket_sr_number")

            if(it.hasExtra("is_reopen_enquiry") && it.getBooleanExtra("is_reopen_enquiry",false))
                binding.header.titleText.setText(R.string.str_reopen_enquiry)
            else if (it.hasExtra("is_edit_enquiry") && it.getBooleanExtra("is_edit_enquiry",false))
                binding.header.titleText.setText(R.string.str_edit_enquiry)

            binding.ticketSrText.setText(ticketSrNumber)
        }
    }

    /**
     * Both branches leave the add button visible, so removing an attachment makes the picker
     * available again.
     */
    private fun updateAttachmentsVisibility() {
        if (attachments.isEmpty()) {
            binding.content.emptyView.visibility = View.VISIBLE
            binding.content.attachmentsRecycler.visibility = View.GONE
            binding.content.addAttachmentButton.visibility = View.VISIBLE
        } else{
            binding.content.emptyView.visibility = View.GONE
            binding.content.attachmentsRecycler.visibility = View.VISIBLE
            binding.content.addAttachmentButton.visibility = View.VISIBLE
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * This only ever hides the add button; showing it again is left to
     * updateAttachmentsVisibility.
     */
    private fun updateAddButtonVisibility() {
        binding.content.emptyView.visibility = View.GONE
        binding.content.attachmentsRecycler.visibility = View.VISIBLE
        if (attachments.size >= 3) {
            binding.content.addAttachmentButton.visibility = View.GONE
        }
    }

    /**
     * A blank or whitespace-only comment gives an outlined, disabled button; any other text gives
     * a filled, enabled one with white text.
     */
    private fun updateSubmitButton() {
        if (TextUtils.isEmpty(binding.content.commentInput.text.toString().trim())) {
            binding.content.submitButton.isEnabled = false
            binding.content.submitButton.setBackgroundResource(R.drawable.unfilled_rounded_button_medium)
            binding.content.submitButton.setTextColor(ContextCompat.getColor(this, R.color.g_purple))
        } else {
            binding.content.submitButton.isEnabled = true
            binding.content.submitButton.setBackgroundResource(R.drawable.filled_rounded_button_medium)
            binding.content.submitButton.setTextColor(Color.WHITE)
        }
    }

    private fun updateCharCount(length: Int) {
        // For example, 1000 characters shows "1000 / 1000" in red, while 999 shows it in gray.
        binding.content.charCountText.text = String.format("%d / 1000", length)
        if (length == 1000)
            binding.content.charCountText.setTextColor(ContextCompat.getColor(this, R.color.red))
        else
            binding.content.charCountText.setTextColor(ContextCompat.getColor(this, R.color.appLabelGray))
    }

    private fun populateTicketDetails(details: ResponseGetTicketDetails) {
        binding.ticketDetailsContainer.visibility = View.VISIBLE
        // Matched ignoring case, so a case text of "Network Issue" makes this true.
        isNetworkCase = details.caseCText.orEmpty().contains("network",true)
        needSpeedTest = isNeedToDoNetworkSpeedTest(details.subCaseC)
        binding.content.caseCText.text = details.caseCText
        // A null description is formatted as empty text.
        binding.content.descriptionText.text = TextFormatter.format(details.description?.toString().orEmpty())

        val details2Attachments = details.attachments
        if (!details2Attachments.isNullOrEmpty()) {
            // Each attachment becomes a list entry with its server id and no Base64 data.
            for (attachment in details2Attachments) {
                val documentData = AttachmentDocument()
                documentData.documentID = attachment.id
                val docName = attachment.documentName
                // Existing attachments are named "Photo N"; remember N to continue numbering
                if (!docName.isNullOrEmpty() && docName.contains(" ") && docName.contains(".")) {
                    // With a dot, the name is cut at the first dot and every digit in the
                    // remainder is joined into one number; for example, "Photo 12.jpg" gives
                    // "Photo 12" and 12.
                    documentData.documentName = docName.split(".")[0]
                    val nameOnly = documentData.documentName
                    val numericChars = nameOnly?.filter { it.isDigit() }
                    numericChars?.toIntOrNull()?.let { attachmentNumbers.add(it) }
                } else if (!docName.isNullOrEmpty() && docName.contains(" ")) {
                    documentData.documentName = docName
                    // Without a dot, the second space-separated word is parsed; "Photo 3" gives 3,
                    // and "Photo x" is kept but adds no number.
                    docName.split(" ")[1].toIntOrNull()?.let { attachmentNumbers.add(it) }
                }
                // Names without a space leave documentName unset, so those attachments are not
                // listed.
                if (!TextUtils.isEmpty(documentData.documentName))
                    attachments.add(documentData)
            }
        }

        // When nothing was loaded, the empty view and the counter keep their initial state.
        if (attachments.isNotEmpty()) {
            updateAddButtonVisibility()
            adapter.notifyDataSetChanged()
            // Each entry kept by the loop above whose name holds a number adds it to
            // attachmentNumbers, so new photos carry on after the highest existing one. For
            // example, "Photo 1.jpg" and "Photo 3.jpg" give [1, 3] and a counter of 4.
            if (attachmentNumbers.isNotEmpty())
                photoCounter = Collections.max(attachmentNumbers) + 1
        }
    }
}
