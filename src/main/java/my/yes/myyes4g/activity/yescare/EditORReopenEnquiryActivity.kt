/*
 * Shows a screen for editing or reopening an existing enquiry ticket, whose number comes from the
 * launching intent. onCreate binds the views, reads the intent extras, wires the attachment list
 * and the view model observers, and then fetches the ticket details. Photos picked through the
 * system picker are copied, compressed and Base64-encoded into the shared attachments list, which
 * the adapter displays and the submit path uploads. Submitting either reopens the ticket or
 * uploads the attachments and then updates the description. Both paths read the intent captured in
 * onCreate.
 */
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
import androidx.lifecycle.lifecycleScope
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.AttachmentDocument
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.utils.NetworkSpeedTestHelper
import my.yes.myyes4g.webservices.request.sugarcrm.addattachment.Attachment
import androidx.core.content.ContextCompat
import my.yes.myyes4g.fragment.yescare.addAttachmentButton
import my.yes.myyes4g.fragment.yescare.attachmentRecyclerView
import my.yes.myyes4g.fragment.yescare.btnSubmitTicket
import my.yes.myyes4g.fragment.yescare.contentLayout
import my.yes.myyes4g.fragment.yescare.descriptionInput
import my.yes.myyes4g.fragment.yescare.noAttachmentText
import unnamed.AlertDialogBuilder
import unnamed.AppConfig
import unnamed.AttachmentListener
import unnamed.MultiTypeRecyclerAdapter
import unnamed.BaseActivity
import unnamed.ResponseDispatcher
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.EnquiryActivityCallback
import unnamed.EnquiryUpdateViewModel
import unnamed.ErrorLogger
import unnamed.HistoryCallback
import unnamed.ItemViewBinding
import unnamed.LayoutBinding3
import unnamed.TicketAttachmentCallback
import unnamed.RowViewBinding
import unnamed.TicketRemovalTask
import unnamed.MultiTextWatcher
import unnamed.ViewFinder
import unnamed.ViewTouchHandler

class EditORReopenEnquiryActivity : BaseActivity(), AttachmentListener, View.OnClickListener {
    /**
     * Set from getIntent() in onCreate. reopenOrSubmitEnquiry reads its extras and does nothing at
     * all while this is null.
     */
    private var intent: Intent? = null
    /**
     * Starts empty and is replaced by the "ticket_sr_number" extra when that extra is present. It
     * is passed to every repository call and shown in the header.
     */
    var ticketSrNumber: String? = ""
    lateinit var documentAdapter: MultiTypeRecyclerAdapter
    lateinit var updateTicketViewModel: EnquiryUpdateViewModel
    /**
     * Used in photo names ("Photo 1", "Photo 2", and so on). It increments only after a photo has
     * been encoded and added, so a failed pick does not use up a number.
     */
    var photoCounter = 1
    lateinit var binding: ItemViewBinding
    /**
     * The same list instance is handed to documentAdapter, so adding to it and then calling
     * notifyDataSetChanged updates the screen. The add button stops accepting picks once it holds
     * three entries.
     */
    val attachments = ArrayList<AttachmentDocument>()
    val documentList = ArrayList<Int>()

    /** The edit form (LayoutBinding3 kind 1, the contact-us form's layout) and the header. */
    val form get() = binding.viewOne as LayoutBinding3
    /**
     * Like form, this casts a view of binding, so reading it before onCreate assigns binding
     * throws UninitializedPropertyAccessException.
     */
    val header get() = binding.viewFive as RowViewBinding
    /**
     * When true, submitting prepends a device-configuration text attachment to the photos.
     */
    var attachConfigData = false
    /**
     * When true, tapping submit starts a download speed test instead of submitting directly.
     */
    var hasPendingMedia = false

    /**
     * Registered in a property initializer so that registration happens during construction,
     * before the activity starts, as registerForActivityResult requires. A null uri means the
     * picker was dismissed, and nothing happens.
     */
    val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            if (uri != null) {
                // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed.
                lifecycleScope.launch {
                    showLoadingDialog()
                    var file: File? = null
                    // Copy the picked image into a local file off the main thread
                    file = withContext(Dispatchers.IO) {
                        EdgeToEdgeHelper.getFileFromUri(
                            this@EditORReopenEnquiryActivity,
                            EdgeToEdgeHelper.getTempUri(this@EditORReopenEnquiryActivity, uri)
                        )
                    }
                    // A null or zero-length copy counts as a failure: the loading dialog is
                    // dismissed, a retry message is shown and nothing is added.
                    if (file != null && (file as File).length() > 0) {
                        lifecycleScope.launch {
                            // Compression and encoding run on the IO dispatcher. The image is
                            // compressed under the name "Photo N" and the result is turned into a
                            // Base64 string. MyYes4G.instance!! throws if the application instance
                            // is null.
                            val compressedFileBase64 = withContext(Dispatchers.IO) {
                                EdgeToEdgeHelper.encodeToBase64(
                                    EdgeToEdgeHelper.compressImage(
                                        MyYes4G.instance!!,
                                        file as File,
                                        "Photo $photoCounter"
                                    )
                                )
                            }
                            // Keeps the picked uri and the encoded image.
                            // submitEnquiryWithAttachments later uploads only entries whose Base64
                            // data is non-empty.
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
                            photoCounter++
                            documentAdapter.notifyDataSetChanged()
                            // After this, the placeholder is gone, and the add button is hidden
                            // once three photos are held.
                            updateAttachmentViews()
                            // Dismissed only here, after the photo has been added, so the dialog
                            // covers the whole copy, compress and encode sequence.
                            dismissLoadingDialog()
                        }
                    } else {
                        dismissLoadingDialog()
                        showInfoDialog(
                            getString(R.string.file_upload_failed_retry_latter)
                        )
                    }
                }
            }
        }

    /**
     * Does nothing except show a dialog when offline. Otherwise it collects the attachments and
     * picks a path: if there are any, they are uploaded first and the TicketAttachmentCallback
     * carries the description forward; if there are none, the ticket is updated directly.
     */
    fun submitEnquiryWithAttachments() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            val data = form.let {
                form.descriptionInput.let {
                    it.text.toString().trim()
                }
            }

            // The text is trimmed and then XML-escaped by the helper. For example, "  a & b "
            // becomes "a & b" before escaping.
            val desc = EdgeToEdgeHelper.escapeXml(data.trim())
            val item = arrayListOf<Attachment>()
            if (attachConfigData) {
                // Device configuration is sent as an extra text attachment
                val attachment = Attachment()
                val deviceInformation = EdgeToEdgeHelper.collectDeviceConfig(this)
                var base64ConfigData = ""
                try {
                    val json = GsonBuilder().apply {
                        setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        disableHtmlEscaping()
                    }.create().toJson(deviceInformation)
                    // Base64.DEFAULT wraps the output every 76 characters and ends it with a
                    // newline.
                    base64ConfigData =
                        Base64.encodeToString(json.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
                } catch (e: Exception) {
                    // If serialization fails, this plain fallback text is sent as the content,
                    // without Base64 encoding.
                    base64ConfigData = "No Configuration Data Found From Device."
                }
                attachment.attachmentContent = base64ConfigData
                // The name comes from the current time in the pattern dd/MM/yyyy_HH:mm:ss, so it
                // contains slashes and colons inside "config(...).txt".
                attachment.setDocumentName(
                    "config(" + DateFormatter.format(
                        System.currentTimeMillis(),
                        "dd/MM/yyyy_HH:mm:ss"
                    ) + ").txt"
                )
                // Added before the photos, so the configuration file always comes first in the
                // upload.
                item.add(attachment)
            }
            // Photos with null or empty Base64 data are skipped without any notice.
            attachments.forEach { ad ->
                if (!ad.getImageBase64Data().isNullOrEmpty()) {
                    val attachment = Attachment()
                    attachment.attachmentContent = ad.getImageBase64Data()
                    attachment.setDocumentName(ad.getDocumentName())
                    item.add(attachment)
                }
            }
            updateTicketViewModel.let { vm ->
                if (item.isNotEmpty()) {
                    // Set before the request so that the isLoading observer reacts while the
                    // upload is in flight.
                    vm.isLoading.value = true
                    MyYes4G.instance!!.scrmServiceRepository
                        .addAttachment(
                            ticketSrNumber, item,
                            TicketAttachmentCallback(vm, ticketSrNumber, desc, 15)
                        )
                } else {
                    // Used when there is nothing to upload: no configuration attachment and no
                    // encoded photos.
                    vm.updateTicket(ticketSrNumber, desc, true)
                }
            }
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Routes the submit action. With the reopen flag set, only a "Re-Open" request is sent, and
     * the description and photos are not sent on that path. Without the flag, everything goes
     * through submitEnquiryWithAttachments. With a null intent, nothing is sent.
     */
    fun reopenOrSubmitEnquiry() {
        intent?.let { it ->
            if (it.hasExtra("is_reopen_enquiry") && it.getBooleanExtra(
                    "is_reopen_enquiry",
                    false
                )
            ) {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    updateTicketViewModel.let {
                        it.isLoading.value = true
                        MyYes4G.instance!!.scrmServiceRepository
                            .cancelOrReopenTicket(ticketSrNumber, "Re-Open", HistoryCallback(it, 1))
                    }
                } else {
                    showNoInternetDialog()
                }
            } else {
                submitEnquiryWithAttachments()
            }
        }
    }

    /**
     * Only ever switches to showing the list and never brings the placeholder back. The add button
     * is hidden when the size reaches 3 and is not shown again here, even if a deletion lowers the
     * count.
     */
    fun updateAttachmentViews() {
        form.noAttachmentText.visibility = View.GONE
        form.attachmentRecyclerView.visibility = View.VISIBLE
        if (attachments.size >= 3) form.addAttachmentButton.visibility = View.GONE
    }

    /**
     * Asks for confirmation first. The removal itself is handed to TicketRemovalTask with the row
     * position and attachment id, so cancelling or tapping outside the dialog leaves the list
     * unchanged.
     */
    override fun onDeleteAttachment(position: Int, attachmentId: String?) {
        val dialog = AlertDialogBuilder(this)
        dialog.title = getString(R.string.files)
        dialog.message = getString(R.string.want_to_remove_attached_document)
        dialog.positiveText = getString(R.string.positive_response)
        dialog.negativeText = getString(R.string.cancel)
        dialog.cancelOnTouchOutside = true
        dialog.positiveListener = TicketRemovalTask(this, position, attachmentId)
        dialog.show()
    }

    /**
     * Checks only for empty text, so whitespace-only input such as "   " enables the button even
     * though submission trims it to an empty string.
     */
    fun updateSubmitButtonState() {
        if (form.descriptionInput.text.isNullOrEmpty()) {
            form.btnSubmitTicket.isEnabled = false
            form.btnSubmitTicket.setBackgroundResource(R.drawable.unable_touch_button_background)
            form.btnSubmitTicket.setTextColor(
                ContextCompat.getColor(
                    this@EditORReopenEnquiryActivity,
                    R.color.unable_button_text_colour
                )
            )
        } else {
            form.btnSubmitTicket.isEnabled = true
            form.btnSubmitTicket.setBackgroundResource(R.drawable.primary_button_background)
            form.btnSubmitTicket.setTextColor(Color.WHITE)
        }
    }

    override fun onClick(view: View) {
        // Every tap is gated by isClickAllowed from BaseActivity, so a tap it rejects is ignored
        // for all three buttons.
        if (isClickAllowed())
            when (view) {
                form.addAttachmentButton -> {
                    // The add button does nothing once three attachments are held, even if the
                    // button is still visible.
                    if (attachments.size < 3)
                        // The disabled message is shown only when both the photo picker and any
                        // ACTION_GET_CONTENT image handler are unavailable. Otherwise an
                        // image-only pick is launched.
                        if (!ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this) &&
                            Intent(Intent.ACTION_GET_CONTENT).setType("image/*").resolveActivity(packageManager) == null) showInfoDialog(getString(R.string.feature_disable_msg))
                        else {
                            pickMediaLauncher.launch(
                                PickVisualMediaRequest(
                                    ActivityResultContracts.PickVisualMedia.ImageOnly
                                )
                            )
                        }
                }

                form.btnSubmitTicket -> {
                    if (hasPendingMedia) {
                        showLoadingDialog()
                        NetworkSpeedTestHelper(this).startDownloadTest(ResponseDispatcher(this, 9))
                    } else {
                        // Blanks the shared speed values in AppConfig before submitting, replacing
                        // any values stored earlier.
                        AppConfig.downloadSpeed = ""
                        AppConfig.uploadSpeed = ""
                        reopenOrSubmitEnquiry()
                    }

                }

                header.backLayout -> finish()
            }
    }

    /**
     * Each required view is looked up by id. If one is missing, the error is reported and onCreate
     * returns before setContentView, which leaves the activity without content. binding must be
     * assigned before any use of form or header.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView: View = layoutInflater.inflate(R.layout.activity_edit_raise_enquiry, null, false)
        val scrmErrorLayout = rootView.let {
            (ViewFinder.findChildViewById<View>(it, R.id.scrmErrorLayout) ?: run {
                ErrorLogger.report("Missing required view with ID: ${it.resources.getResourceName(
                    R.id.scrmErrorLayout
                )}")
                return
            }).let {
                LayoutBinding3.bind(it)
            }
        }
        val container = ((ViewFinder.findChildViewById<View>(rootView, R.id.container) as CustomRelativeLayout?)
            ?: run {
                ErrorLogger.report("Missing required view with ID: ${rootView.resources.getResourceName(
                    R.id.container
                )}")
                return
            })
        // Throws ClassCastException if the root of activity_edit_raise_enquiry is not a
        // LinearLayout.
        val rootLayout = rootView as LinearLayout
        val contentMain = ((ViewFinder.findChildViewById<View>(rootView, R.id.contentMain) as LinearLayout?)
            ?: run {
                ErrorLogger.report("Missing required view with ID: ${rootView.resources.getResourceName(
                    R.id.contentMain
                )}")
                return
            })
        val toolbar = rootView.let {
            (ViewFinder.findChildViewById<View>(it, R.id.toolbar) ?: run {
                ErrorLogger.report("Missing required view with ID: ${it.resources.getResourceName(
                    R.id.toolbar
                )}")
                return
            }).let {
                RowViewBinding.bind(it)
            }
        }
        val toolbarTitle = ((ViewFinder.findChildViewById<View>(rootView, R.id.toolbarTitle) as AppCompatTextView?)
            ?: run {
                ErrorLogger.report("Missing required view with ID: ${rootView.resources.getResourceName(
                    R.id.toolbarTitle
                )}")
                return
            })
        binding = ItemViewBinding(rootLayout, scrmErrorLayout, container, rootLayout, toolbar, toolbarTitle, 1)

        setContentView(rootLayout)
        header.backLayout.visibility = View.VISIBLE
        header.titleText.visibility = View.VISIBLE
        header.backImage.setImageResource(R.drawable.ic_back_arrow_yescare)
        header.backLayout.setOnClickListener(this)
        form.addAttachmentButton.setOnClickListener(this)
        form.btnSubmitTicket.setOnClickListener(this)

        // Hides parts of the shared form layout that this screen does not use.
        form.errorText.visibility = View.GONE
        form.cardView.visibility = View.GONE
        form.scrollView.visibility = View.GONE
        form.constraintContent.visibility = View.GONE

        form.dividerTop.visibility = View.GONE
        form.dividerBottom.visibility = View.VISIBLE

        form.footerText.visibility = View.VISIBLE
        form.actionText.visibility = View.GONE

        form.noAttachmentText.isSelected = true

        // Must run before any submit tap, because reopenOrSubmitEnquiry reads the extras through
        // this field.
        intent = getIntent()

        intent?.let {
            if (it.hasExtra("ticket_sr_number")) {
                ticketSrNumber = it.getStringExtra("ticket_sr_number")
            }

            // The reopen flag wins when both flags are set. When neither is set, the title is left
            // as the layout defines it.
            if (it.hasExtra("is_reopen_enquiry") && it.getBooleanExtra("is_reopen_enquiry", false)) {
                header.titleText.setText(R.string.reopen_ticket)
            } else if (it.hasExtra("is_edit_enquiry") && it.getBooleanExtra("is_edit_enquiry", false)) {
                header.titleText.setText(R.string.edit_enquiry_title)
            }
            (binding.viewThree as AppCompatTextView).text = ticketSrNumber
        }

        try {
            val resourceId = R.dimen.dp16
            // toInt() truncates, so a dimension of 16.5px becomes 16.
            val dimensionInPixels =
                resources.getDimension(resourceId).toInt()

            // Set padding for LinearLayout
            form.contentLayout.setPadding(dimensionInPixels, 0, dimensionInPixels, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Receives the same attachments list that the picker callback fills.
        documentAdapter = MultiTypeRecyclerAdapter(attachments, this)
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so attachments scroll sideways.
        form.attachmentRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this, 0, false)
        form.attachmentRecyclerView.adapter = documentAdapter
        // Sets the initial button state from the current text, before the text watcher is
        // attached.
        updateSubmitButtonState()
        // Scoped to this activity, so the same view model and its LiveData survive configuration
        // changes.
        updateTicketViewModel =
            ViewModelProvider(this)[EnquiryUpdateViewModel::class.java]

        updateTicketViewModel.apply {
            // Each LiveData is forwarded to EnquiryActivityCallback with its own number. Because
            // they are observed with this activity as owner, updates arrive only while it is at
            // least started.
            isLoading.observe(
                this@EditORReopenEnquiryActivity,
                { EnquiryActivityCallback(this@EditORReopenEnquiryActivity, 0).invoke(it) }
            )
            appendAttachmentResponse.observe(
                this@EditORReopenEnquiryActivity,
                { EnquiryActivityCallback(this@EditORReopenEnquiryActivity, 1).invoke(it) }
            )
            errorResponse.observe(
                this@EditORReopenEnquiryActivity,
                { EnquiryActivityCallback(this@EditORReopenEnquiryActivity, 2).invoke(it) }
            )
            ticketDetailResponse.observe(
                this@EditORReopenEnquiryActivity,
                { EnquiryActivityCallback(this@EditORReopenEnquiryActivity, 3).invoke(it) }
            )
            deleteAttachmentResponse.observe(
                this@EditORReopenEnquiryActivity,
                { EnquiryActivityCallback(this@EditORReopenEnquiryActivity, 4).invoke(it) }
            )
            // Fetches the ticket details on creation. The callback lambda writes the response into
            // ticketDetailResponse, where the observer above handles it. When offline, only the
            // no-internet dialog is shown.
            if (EdgeToEdgeHelper.isNetworkAvailable(this@EditORReopenEnquiryActivity)) {
                isLoading.value = true
                MyYes4G.instance!!.scrmServiceRepository.fetchTicketDetails(ticketSrNumber, answer<my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails?> { ticketDetailResponse.value = it })
            } else showNoInternetDialog()
        }

        // Input listeners are attached last, after the initial button state has been set.
        form.descriptionInput.addTextChangedListener(MultiTextWatcher(this, 10))
        form.descriptionInput.setOnTouchListener(
            ViewTouchHandler(this, 6)
        )

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so insets are reapplied to the header each
        // time the screen returns.
        EdgeToEdgeHelper.applyInsets(this, header.insetsView)

    }

}
