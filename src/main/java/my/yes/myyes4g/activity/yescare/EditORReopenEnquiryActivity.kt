package my.yes.myyes4g.activity.yescare

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.AttachmentDocument
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.utils.NetworkSpeedTestHelper
import my.yes.myyes4g.webservices.request.sugarcrm.addattachment.Attachment
import unnamed.ActionViewModel
import unnamed.AlertDialogBuilder
import unnamed.AppUtils
import unnamed.AppUtils2
import unnamed.AttachmentListener
import unnamed.BaseActivity
import unnamed.DateFormatter
import unnamed.DeviceInfoProvider
import unnamed.EdgeToEdgeHelper
import unnamed.EditTextUtils
import unnamed.EnquiryActivityCallback
import unnamed.ErrorLogger
import unnamed.HistoryCallback
import unnamed.ItemViewBinding
import unnamed.LayoutBinding3
import unnamed.MultiTextWatcher
import unnamed.MultiTypeRecyclerAdapter
import unnamed.NetworkTestData
import unnamed.ObserverAdapter
import unnamed.ResponseDispatcher
import unnamed.ResultCallback
import unnamed.ResultCallback2
import unnamed.RowViewBinding
import unnamed.TicketRemovalTask
import unnamed.ViewFinder
import unnamed.ViewTouchHandler
import unnamed.ViewUtils
import unnamed.mu0

/**
 * Screen for editing or reopening the ticket passed in as "ticket_sr_number". It holds at most 3
 * picked images in attachments, and the adapter shows that same list.
 */
class EditORReopenEnquiryActivity : BaseActivity(), AttachmentListener, View.OnClickListener {
    private var intent: Intent? = null
    var ticketSrNumber: String? = ""
    lateinit var documentAdapter: MultiTypeRecyclerAdapter
    lateinit var updateTicketViewModel: ActionViewModel
    var photoCounter = 1
    lateinit var binding: ItemViewBinding
    val attachments = ArrayList<AttachmentDocument>()
    val documentList = ArrayList<AttachmentDocument>()
    var attachConfigData = false
    var hasPendingMedia = false

    /**
     * A null uri means the picker was dismissed, and then nothing happens. Any pick that cannot
     * produce a valid local file hides the progress and shows a retry snackbar.
     */
    val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            if (uri != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    showProgress()
                    var file: File? = null
                    // Copy the picked image into a local file off the main thread
                    file = withContext(Dispatchers.IO) {
                        EdgeToEdgeHelper.getFile(
                            this@EditORReopenEnquiryActivity,
                            EdgeToEdgeHelper.resolveUri(this@EditORReopenEnquiryActivity, uri)
                        )
                    }
                    // The file must pass isValidFile before it is compressed and encoded.
                    // Otherwise no entry is added.
                    if (file != null && EdgeToEdgeHelper.isValidFile(file as File)) {
                        CoroutineScope(Dispatchers.Main).launch {
                            val compressedFileBase64 = withContext(Dispatchers.IO) {
                                EdgeToEdgeHelper.encodeToBase64(
                                    EdgeToEdgeHelper.compressImage(
                                        MyYes4G.instance!!,
                                        file as File,
                                        "Photo $photoCounter"
                                    )
                                )
                            }
                            // The display name passed here is the same one used when compressing.
                            attachments.add(
                                AttachmentDocument(
                                    "",
                                    "Photo $photoCounter",
                                    "",
                                    uri.toString(),
                                    compressedFileBase64,
                                    false
                                )
                            )
                            // The counter is read for the name before it is incremented, so the
                            // first pick is "Photo 1" and the next is "Photo 2". It only ever
                            // increases here.
                            photoCounter++
                            documentAdapter.notifyDataSetChanged()
                            updateAttachmentViews()
                            hideProgress()
                        }
                    } else {
                        hideProgress()
                        AppUtils.showSnackBar(
                            binding.rootLayout,
                            getString(R.string.file_upload_failed_retry_latter)
                        )
                    }
                }
            }
        }

    fun submitEnquiryWithAttachments() {
        if (AppUtils.isInternetAvailable(this)) {
            val data = binding.viewOne.let {
                binding.viewOne.viewFour.let {
                    it.text.toString().trim()
                }
            }

            // The text is trimmed before emoji encoding, so whitespace-only input yields an empty
            // description.
            val desc = AppUtils.encodeEmoji(data.trim())
            val item = arrayListOf<Attachment>()
            // When enabled, the device configuration is always the first attachment in the
            // request, ahead of the photos.
            if (attachConfigData) {
                // Device configuration is sent as an extra text attachment
                val attachment = Attachment()
                val deviceInformation =
                    DeviceInfoProvider(21, this, MyYes4G.instance!!.gson())
                var base64ConfigData = ""
                try {
                    val json = GsonBuilder().apply {
                        setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        disableHtmlEscaping()
                    }.create().toJson(deviceInformation.getDeviceInformationData())
                    // Base64.DEFAULT inserts a line break every 76 output characters and a
                    // trailing newline.
                    base64ConfigData =
                        Base64.encodeToString(json.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
                } catch (e: Exception) {
                    // The config attachment is still sent when serialisation fails, but its
                    // content is then this plain sentence instead of Base64 data.
                    base64ConfigData = "No Configuration Data Found From Device."
                }
                attachment.setAttachmentContent(base64ConfigData)
                // The name embeds the current time in the dd/MM/yyyy_HH:mm:ss pattern, so it
                // contains slashes and colons.
                attachment.setDocumentName(
                    "config(" + DateFormatter.format(
                        System.currentTimeMillis(),
                        "dd/MM/yyyy_HH:mm:ss"
                    ) + ").txt"
                )
                item.add(attachment)
            }
            // Only entries with encoded image data are uploaded. Entries whose Base64 is null or
            // empty are skipped.
            attachments.forEach { ad ->
                if (!ad.getImageBase64Data().isNullOrEmpty()) {
                    val attachment = Attachment()
                    attachment.setAttachmentContent(ad.getImageBase64Data())
                    attachment.setDocumentName(ad.getDocumentName())
                    item.add(attachment)
                }
            }
            // With no attachments the ticket is updated directly. Otherwise the description
            // travels with the attachment upload callback instead of being sent here.
            updateTicketViewModel.let { vm ->
                if (item.isNotEmpty()) {
                    vm.isLoading.value = true
                    MyYes4G.instance!!.repository()
                        .addAttachments(
                            ticketSrNumber, item,
                            ResultCallback2(vm, ticketSrNumber, desc, 15)
                        )
                } else {
                    vm.updateTicket(ticketSrNumber, desc, true)
                }
            }
        } else {
            AppUtils.showNoInternetPopup(this, false)
        }
    }

    /**
     * The reopen branch only sets the status to "Re-Open"; the typed text and photos are not sent
     * on that path. If intent is null, nothing happens, so this relies on onCreate having stored
     * it.
     */
    fun reopenOrSubmitEnquiry() {
        intent?.let { it ->
            if (it.hasExtra("is_reopen_enquiry") && it.getBooleanExtra(
                    "is_reopen_enquiry",
                    false
                )
            ) {
                if (AppUtils.isInternetAvailable(this)) {
                    updateTicketViewModel.let {
                        it.isLoading.value = true
                        MyYes4G.instance!!.repository()
                            .updateTicketStatus(ticketSrNumber, "Re-Open", HistoryCallback(it, 1))
                    }
                } else {
                    AppUtils.showNoInternetPopup(this, false)
                }
            } else {
                submitEnquiryWithAttachments()
            }
        }
    }

    fun updateAttachmentViews() {
        binding.viewOne.titleText.visibility = View.GONE
        binding.viewOne.viewThree.visibility = View.VISIBLE
        // Once 3 photos are attached, the add view is hidden. Nothing on this screen makes it
        // visible again.
        if (attachments.size >= 3) binding.viewOne.viewFive.visibility = View.GONE
    }

    override fun onRemoveAttachment(position: Int, attachmentId: String) {
        val dialog = AlertDialogBuilder(this)
        dialog.title = getString(R.string.files)
        dialog.message = getString(R.string.want_to_remove_attached_document)
        dialog.positiveText = getString(R.string.positive_response)
        dialog.negativeText = getString(R.string.cancel)
        dialog.closeOnTouchOutside = true
        dialog.positiveCallback = TicketRemovalTask(this, position, attachmentId)
        dialog.show()
    }

    /**
     * Submit is enabled only while the text field is non-empty, and its styling follows the
     * enabled state.
     */
    fun updateSubmitButtonState() {
        if (EditTextUtils.isEmpty(binding.viewOne.viewFour)) {
            binding.viewOne.submitButton.isEnabled = false
            binding.viewOne.submitButton.setBackgroundResource(R.drawable.unable_touch_button_background)
            binding.viewOne.submitButton.setTextColor(
                mu0.getColor(
                    this@EditORReopenEnquiryActivity,
                    R.color.unable_button_text_colour
                )
            )
        } else {
            binding.viewOne.submitButton.isEnabled = true
            binding.viewOne.submitButton.setBackgroundResource(R.drawable.primary_button_background)
            binding.viewOne.submitButton.setTextColor(Color.WHITE)
        }
    }

    override fun onClick(view: View) {
        // Every click goes through isClickAllowed first, and is ignored when it returns false.
        if (isClickAllowed())
            when (view) {
                binding.viewOne.viewFive -> {
                    // This limit of 3 must match the one in updateAttachmentViews. It still blocks
                    // a fourth pick if the add view is visible.
                    if (attachments.size < 3)
                        if (AppUtils2.isFeatureDisabled(this)) showMessage(getString(R.string.feature_disable_msg))
                        else {
                            pickMediaLauncher.launch(
                                PickVisualMediaRequest(
                                    ActivityResultContracts.PickVisualMedia.ImageOnly
                                )
                            )
                        }
                }

                binding.viewOne.submitButton -> {
                    // With pending media, a network speed test runs first and its result is
                    // dispatched through ResponseDispatcher. Otherwise the shared test results are
                    // cleared, so values from an earlier test do not travel with this submission.
                    if (hasPendingMedia) {
                        showLoadingDialog()
                        NetworkSpeedTestHelper(this).start(ResponseDispatcher(this, 9))
                    } else {
                        NetworkTestData.resultText = ""
                        NetworkTestData.resultDetail = ""
                        reopenOrSubmitEnquiry()
                    }

                }

                binding.viewFive.textC -> finish()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView: View = layoutInflater.inflate(R.layout.activity_edit_raise_enquiry, null, false)
        // Each required view is looked up separately. A missing one is logged and onCreate returns
        // before setContentView, so the screen gets no content.
        val scrmErrorLayout = rootView.let {
            (ViewFinder.findChildView(it, R.id.scrmErrorLayout) ?: run {
                ErrorLogger.fail("Missing required view with ID: ${it.resources.getResourceName(
                    R.id.scrmErrorLayout
                )}")
                return
            }).let {
                LayoutBinding3.bind(it)
            }
        }
        val container = ((ViewFinder.findChildView(rootView, R.id.container) as CustomRelativeLayout?)
            ?: run {
                ErrorLogger.fail("Missing required view with ID: ${rootView.resources.getResourceName(
                    R.id.container
                )}")
                return
            })
        // The inflated root is itself the LinearLayout, and it is passed to the binding in two
        // positions.
        val rootLayout = rootView as LinearLayout
        val contentMain = ((ViewFinder.findChildView(rootView, R.id.contentMain) as LinearLayout?)
            ?: run {
                ErrorLogger.fail("Missing required view with ID: ${rootView.resources.getResourceName(
                    R.id.contentMain
                )}")
                return
            })
        val toolbar = rootView.let {
            (ViewFinder.findChildView(it, R.id.toolbar) ?: run {
                ErrorLogger.fail("Missing required view with ID: ${it.resources.getResourceName(
                    R.id.toolbar
                )}")
                return
            }).let {
                RowViewBinding.bind(it)
            }
        }
        val toolbarTitle = ((ViewFinder.findChildView(rootView, R.id.toolbarTitle) as AppCompatTextView?)
            ?: run {
                ErrorLogger.fail("Missing required view with ID: ${rootView.resources.getResourceName(
                    R.id.toolbarTitle
                )}")
                return
            })
        binding = ItemViewBinding(rootLayout, scrmErrorLayout, container, rootLayout, toolbar, toolbarTitle, 1)

        setContentView(rootLayout)
        binding.viewFive.textC.visibility = View.VISIBLE
        binding.viewFive.textE.visibility = View.VISIBLE
        binding.viewFive.imageA.setImageResource(R.drawable.ic_back_arrow_yescare)
        binding.viewFive.textC.setOnClickListener(this)
        binding.viewOne.viewFive.setOnClickListener(this)
        binding.viewOne.submitButton.setOnClickListener(this)

        binding.viewOne.errorText.visibility = View.GONE
        binding.viewOne.cardView.visibility = View.GONE
        binding.viewOne.scrollView.visibility = View.GONE
        binding.viewOne.constraintContent.visibility = View.GONE

        binding.viewOne.dividerTop.visibility = View.GONE
        binding.viewOne.dividerBottom.visibility = View.VISIBLE

        binding.viewOne.footerText.visibility = View.VISIBLE
        binding.viewOne.actionText.visibility = View.GONE

        binding.viewOne.titleText.isSelected = true

        // The intent is kept so reopenOrSubmitEnquiry can later choose between reopen and submit.
        intent = getIntent()

        intent?.let {
            if (it.hasExtra("ticket_sr_number")) {
                ticketSrNumber = it.getStringExtra("ticket_sr_number")
            }

            // If both flags are set, the reopen title wins. With neither flag, the title keeps its
            // layout default.
            if (it.hasExtra("is_reopen_enquiry") && it.getBooleanExtra("is_reopen_enquiry", false)) {
                binding.viewFive.textE.setText(R.string.reopen_ticket)
            } else if (it.hasExtra("is_edit_enquiry") && it.getBooleanExtra("is_edit_enquiry", false)) {
                binding.viewFive.textE.setText(R.string.edit_enquiry_title)
            }
            binding.viewThree.setText(ticketSrNumber)
        }

        try {
            val resourceId = R.dimen.dp16
            // getDimension returns pixels as a float. toInt truncates, so 42.5 becomes 42.
            val dimensionInPixels =
                resources.getDimension(resourceId).toInt()

            // Set padding for LinearLayout
            binding.viewOne.viewTwo.setPadding(dimensionInPixels, 0, dimensionInPixels, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The adapter shares the attachments list, so every change to it needs
        // notifyDataSetChanged.
        documentAdapter = MultiTypeRecyclerAdapter(attachments, this)
        ViewUtils.setupRecyclerView(binding.viewOne.viewThree, 0)
        binding.viewOne.viewThree.adapter = documentAdapter
        updateSubmitButtonState()
        updateTicketViewModel =
            ViewModelProvider(this)[ActionViewModel::class.java]

        // All observers are attached before the ticket detail request starts, and isLoading is set
        // true before the call. Without a connection only the popup is shown and no detail is
        // loaded.
        updateTicketViewModel.apply {
            isLoading.observe(
                this@EditORReopenEnquiryActivity,
                ObserverAdapter(10, EnquiryActivityCallback(this@EditORReopenEnquiryActivity, 0))
            )
            appendAttachmentResponse.observe(
                this@EditORReopenEnquiryActivity,
                ObserverAdapter(10, EnquiryActivityCallback(this@EditORReopenEnquiryActivity, 1))
            )
            errorResponse.observe(
                this@EditORReopenEnquiryActivity,
                ObserverAdapter(10, EnquiryActivityCallback(this@EditORReopenEnquiryActivity, 2))
            )
            ticketDetailResponse.observe(
                this@EditORReopenEnquiryActivity,
                ObserverAdapter(10, EnquiryActivityCallback(this@EditORReopenEnquiryActivity, 3))
            )
            deleteAttachmentResponse.observe(
                this@EditORReopenEnquiryActivity,
                ObserverAdapter(10, EnquiryActivityCallback(this@EditORReopenEnquiryActivity, 4))
            )
            if (AppUtils.isInternetAvailable(this@EditORReopenEnquiryActivity)) {
                isLoading.value = true
                MyYes4G.instance!!.repository().getTicketDetail(ticketSrNumber, ResultCallback(this, 1))
            } else AppUtils.showNoInternetPopup(this@EditORReopenEnquiryActivity, false)
        }

        binding.viewOne.viewFour.addTextChangedListener(
            MultiTextWatcher(this, 10)
        )
        binding.viewOne.viewFour.setOnTouchListener(
            ViewTouchHandler(this, 6)
        )

    }

    override fun onResume() {
        super.onResume()
        // Insets are reapplied on every resume, not only on creation.
        EdgeToEdgeHelper.applyInsets(this, binding.viewFive.cardRoot)

    }

}
