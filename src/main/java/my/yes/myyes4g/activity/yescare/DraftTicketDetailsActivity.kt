/*
 * Lets the user review a locally saved YES Care ticket draft, add or remove photos, pick a fault
 * location, and then send it to the CRM or save it back to the local cache. onCreate builds the
 * views and reads the draft id from the intent, loads the draft from the database on an IO
 * coroutine and hands it to fillFromCache on the main thread. The submit click runs validateInput
 * and may ask for location permission and a location fix before submitTicket sends the request
 * through the view model or writes the cache. The methods share attachmentDocuments,
 * currentDocIndex, faultLocationIntent, the two category lists and the
 * last_known_latitude/longitude preferences.
 */
package my.yes.myyes4g.activity.yescare

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.net.Uri
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import coil3.load

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability

import java.io.File
import java.nio.charset.Charset
import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.model.AddLocation
import my.yes.myyes4g.model.AttachmentDocument
import my.yes.myyes4g.model.YesCareTicketAttachmentCache
import my.yes.myyes4g.model.YesCareTicketCache
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.request.sugarcrm.addattachment.Attachment
import my.yes.myyes4g.webservices.request.sugarcrm.createticket.RequestCreateTicket
import my.yes.myyes4g.webservices.response.sugarcrm.category.Category
import my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory

import unnamed.ActivityCrmBinding
import unnamed.AlertDialogBuilder
import unnamed.AppCallbackHub
import unnamed.MultiTypeRecyclerAdapter
import unnamed.ResponseDispatcher
import unnamed.AppConfig
import unnamed.AttachmentListener
import unnamed.ConnectivityListener
import unnamed.ConnectivityReceiver
import unnamed.EdgeToEdgeHelper
import unnamed.LocationHelper
import unnamed.LocationResultListener
import unnamed.BaseActivity
import unnamed.DialogClickListener
import unnamed.DraftTicketContentBinding
import unnamed.DraftTicketViewModel
import unnamed.ItemAdapter
import unnamed.ObserverAdapter
import unnamed.ObserverFunction
import unnamed.CreateTicketObserver
import unnamed.OfflineTicketReceiver
import unnamed.ToolbarBinding
import unnamed.ViewFinder
import unnamed.ViewUtils
import unnamed.MultiTextWatcher
import unnamed.ViewTouchHandler
import unnamed.SpinnerListener

/**
 * The activity is its own click listener for every button, its own AttachmentListener through
 * onDeleteAttachment, and its own ConnectivityListener through onRefresh, showNoNetworkError and
 * showRetryDialog.
 */
class DraftTicketDetailsActivity : BaseActivity(), AttachmentListener, ConnectivityListener, View.OnClickListener {

    companion object {
        @JvmField
        val DEFAULT_SELECTION = 0
    }

    /**
     * Assembled by hand in onCreate from the inflated layout, so any access before onCreate, or
     * after onCreate has thrown, fails as an uninitialised lateinit property.
     */
    lateinit var binding: ActivityCrmBinding

    /**
     * Shows attachmentDocuments, and refresh() must be called after each change to that list so
     * the rows match it.
     */
    var attachmentAdapter: MultiTypeRecyclerAdapter? = null

    /**
     * The user's attachments, capped at three by the tvAttach click and the hide checks. A
     * config.txt entry is skipped when a draft is loaded, because submitTicket adds a fresh one of
     * its own.
     */
    val attachmentDocuments = ArrayList<AttachmentDocument>()
    /**
     * Index 0 always holds the "select issue type" placeholder, because each rebuild clears the
     * list and calls addDefaultIssueType before adding AppConfig.categories.
     */
    val issueCategoryList = ArrayList<ResponseCategory>()
    var categoryAdapter: ItemAdapter? = null
    /**
     * Index 0 holds the "select sub-issue type" placeholder, and submitTicket reads this list at
     * spSubIssue.selectedItemPosition, so its order must match the spinner.
     */
    val categoryList = ArrayList<Category>()
    var subCategoryAdapter: ItemAdapter? = null

    /**
     * Started in onCreate, asked for updates in handleLocationResult, and stopped in submitTicket
     * and onDestroy.
     */
    var progressCallback: LocationHelper? = null
    /**
     * Used only by checkLocationPermission, which requests under code 987.
     */
    var permissionHelper: AppCallbackHub? = null

    /**
     * Number used for the next picked photo's name, "Photo N". It starts at 1, goes up by one per
     * pick, and is set past the highest number found when a draft loads.
     */
    var currentDocIndex = 1
    /**
     * Numbers parsed from the second word of loaded attachment names, for example 2 from "Photo
     * 2". Their maximum plus one becomes currentDocIndex.
     */
    val existingDocumentIndices = ArrayList<Int>()

    /**
     * Played on the offline panel by showOfflineMessage.
     */
    var slideUpDown: Animation? = null
    /**
     * Passed to the location picker as "fault_selected_location" so it opens at the current
     * choice. It is set from the draft or from the picker's result.
     */
    var selectedLatLng: AddLocation? = null
    /**
     * The picker's result Intent, or an Intent rebuilt from the draft. Its
     * "fault_location_coverage_issue_address" extra becomes ticket.faultLocation. While it is null
     * and online with llUo shown, validateInput fails and the submit click shakes llUo.
     */
    var faultLocationIntent: Intent? = null
    /**
     * Set true only by the llUo click, so a later permission grant opens the location picker
     * instead of starting a location fix. The submit click and the grant itself reset it.
     */
    var shouldRetryLocation: Boolean = false
    /**
     * A titleless loading dialog that can't be cancelled, built and filled in onCreate.
     */
    var dialog: Dialog? = null
    /**
     * The draft read from the database. The offline branch of submitTicket saves into it, and
     * creates a new YesCareTicketCache only while it is null.
     */
    var ticketCache: YesCareTicketCache? = null
    /**
     * Obtained in onCreate from this activity's ViewModelStore, so it outlives configuration
     * changes. submitTicket posts to its isLoading and sends its create-ticket response to it.
     */
    lateinit var draftTicketViewModel: DraftTicketViewModel

    /**
     * Set together with isLocationRequired on each submit click: both true when online, both false
     * when offline.
     */
    var isLocationAvailable = false
    var isLocationRequired = false

    /**
     * A [android.content.BroadcastReceiver] listening for network changes of the device.
     */
    var networkChangeReceiver: ConnectivityReceiver? = null

    /**
     * Launcher for picking an image to attach to the ticket.
     */
    // PickMediaCallback's case 0 (the first commit's callback here; it stays out, see build/left-out.txt): a picked picture
    // is added off the main thread.
    val launcher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) lifecycleScope.launch { pickMedia(uri) }
    }

    /**
     * BroadcastReceiver to handle the progress for offline ticket syncing.
     */
    val progressReceiver = OfflineTicketReceiver(this, 3)

    /**
     * Inflates the layout and looks up the two required child views, then builds the binding,
     * wires the listeners, restores any draft and starts the location and connectivity helpers. If
     * either child view is missing it throws and names the view that failed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_draft_ticket_details, null, false)
        // Holds the id currently being looked up, so the final throw names the right view. If
        // R.id.custom is found but R.id.header is not, the message names header.
        var missingId = R.id.custom
        val contentView: View? = ViewFinder.findChildViewById(view, R.id.custom)
        if (contentView != null) {
            val content = DraftTicketContentBinding.bind(contentView)
            val root = view as LinearLayout
            missingId = R.id.header
            val headerView: View? = ViewFinder.findChildViewById(view, R.id.header)
            if (headerView != null) {
                val header = ToolbarBinding.bind(headerView)
                // The binding exists only after both lookups succeed. Every later use of binding
                // depends on reaching this point.
                binding = ActivityCrmBinding(root, content, root, header, 4)

                setContentView(root)
                (binding.header as ToolbarBinding).apply {
                    llBack.visibility = View.VISIBLE
                    tvTitle.visibility = View.VISIBLE
                    ivBack.setImageResource(R.drawable.ic_arrow_back)
                    tvTitle.text = getString(R.string.lbl_bt_draft_tickets)
                    llBack.setOnClickListener(this@DraftTicketDetailsActivity)
                }
                binding.custom.apply {
                    btnCancel.setOnClickListener(this@DraftTicketDetailsActivity)
                    tvAttach.setOnClickListener(this@DraftTicketDetailsActivity)
                    btnSubmitTicket.setOnClickListener(this@DraftTicketDetailsActivity)
                    layoutOffline.btnReset.setOnClickListener(this@DraftTicketDetailsActivity)

                    llIssueType.setOnClickListener(this@DraftTicketDetailsActivity)
                    ivArrowIssueType.setOnClickListener(this@DraftTicketDetailsActivity)
                    llSubIssueType.setOnClickListener(this@DraftTicketDetailsActivity)
                    llUo.setOnClickListener(this@DraftTicketDetailsActivity)

                    tvCategoryLabel.visibility = View.GONE
                    // The cancel button is relabelled "proceed" and opens the reset confirmation
                    // in onClick, and the category label stays hidden on this screen.
                    btnCancel.text = getString(R.string.lbl_proceed)
                }
                // Built once here with no title. Outside taps and the back key can't dismiss it.
                dialog = Dialog(this, R.style.LoadingDialogTheme).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                }
                dialog?.setContentView(R.layout.dialog_message)
                dialog?.setCancelable(false)
                dialog?.setCanceledOnTouchOutside(false)
                val progressBar = dialog?.findViewById<AppCompatImageView>(R.id.message_dialog_image)
                progressBar?.load(R.drawable.ic_message_dialog)

                binding.custom.llRemainingAttachment.isSelected = true

                networkChangeReceiver = ConnectivityReceiver(this@DraftTicketDetailsActivity)
                progressCallback = LocationHelper()
                permissionHelper = AppCallbackHub()

                slideUpDown = AnimationUtils.loadAnimation(this@DraftTicketDetailsActivity, R.anim.slide_up_down)

                attachmentAdapter = MultiTypeRecyclerAdapter(attachmentDocuments, this@DraftTicketDetailsActivity)
                ViewUtils.setupRecyclerView(binding.custom.rvDocumentList, 0)
                binding.custom.rvDocumentList.adapter = attachmentAdapter

                // The placeholder goes into the empty list before the adapter is created, so
                // position 0 of spIssue is "select issue type" from the start.
                addDefaultIssueType()

                categoryAdapter = ItemAdapter(this@DraftTicketDetailsActivity, issueCategoryList, 0)
                binding.custom.spIssue.adapter = categoryAdapter

                // The sub-issue list gets its placeholder the same way, and the sub-issue spinner
                // starts disabled.
                addFirstSubIssueType()
                subCategoryAdapter = ItemAdapter(this@DraftTicketDetailsActivity, categoryList, 1)
                binding.custom.spSubIssue.adapter = subCategoryAdapter
                binding.custom.spSubIssue.isEnabled = false
                intent?.let {
                    // Only an intent carrying a non-empty "draft_ticket_id" loads anything.
                    // Without one the form stays at its placeholders.
                    if (it.hasExtra("draft_ticket_id") && !TextUtils.isEmpty(it.getStringExtra("draft_ticket_id"))) {
                        // Load the locally cached categories while offline.
                        try {
                            // The cached categories are restored only when AppConfig.categories
                            // exists and is empty, so a list already in memory is kept. Any
                            // exception is printed and the draft is still loaded below.
                            if (AppConfig.categories != null && AppConfig.categories.isEmpty()) {
                                val recoveredCategories = EdgeToEdgeHelper.readCachedTabs(
                                    this@DraftTicketDetailsActivity,
                                    MyYes4G.instance.gson
                                )
                                if (recoveredCategories.isNotEmpty()) {
                                    AppConfig.categories.clear()
                                    AppConfig.categories = ArrayList()
                                    AppConfig.categories.addAll(recoveredCategories)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val ticketUniqueId = it.getStringExtra("draft_ticket_id")
                        // Load the draft ticket from the database.
                        CoroutineScope(Dispatchers.IO).launch {
                            // The database read runs on Dispatchers.IO. fillFromCache is switched
                            // back to Main because it writes to views and shared fields.
                            val cache = DatabaseUtils.getTicketCache(ticketUniqueId)
                            ticketCache = cache
                            withContext(Dispatchers.Main) {
                                fillFromCache(cache)
                            }
                        }
                    }
                }

                draftTicketViewModel = ViewModelProvider(
                    viewModelStore,
                    defaultViewModelProviderFactory,
                    defaultViewModelCreationExtras
                )[DraftTicketViewModel::class.java]
                // The three observers are bound to this activity's lifecycle. submitTicket posts
                // isLoading true just before calling createTicket, and the response reaches the
                // view model through ResponseDispatcher.
                draftTicketViewModel.isLoading.observe(
                    this@DraftTicketDetailsActivity,
                    ObserverAdapter(7, ObserverFunction(this@DraftTicketDetailsActivity, 0))
                )
                draftTicketViewModel.createTicketDispatcher.observe(
                    this@DraftTicketDetailsActivity,
                    ObserverAdapter(7, CreateTicketObserver(this@DraftTicketDetailsActivity))
                )
                draftTicketViewModel.createTicketError.observe(
                    this@DraftTicketDetailsActivity,
                    ObserverAdapter(7, ObserverFunction(this@DraftTicketDetailsActivity, 1))
                )
                // Each spinner gets its own SpinnerListener: 0 for the issue spinner and 1 for the
                // sub-issue spinner.
                binding.custom.spIssue.onItemSelectedListener =
                    SpinnerListener(this@DraftTicketDetailsActivity, 0)
                binding.custom.spSubIssue.onItemSelectedListener =
                    SpinnerListener(this@DraftTicketDetailsActivity, 1)
                binding.custom.etDescription.addTextChangedListener(MultiTextWatcher(this@DraftTicketDetailsActivity, 9))
                binding.custom.etDescription.setOnTouchListener(
                    ViewTouchHandler(this@DraftTicketDetailsActivity, 4)
                )

                //Explicitly requesting user to ON Location Settings if its not.
                progressCallback?.start(
                    this@DraftTicketDetailsActivity,
                    LocationResultListener(this@DraftTicketDetailsActivity)
                )
                // The connectivity receiver registered here is unregistered in onDestroy. Its
                // callbacks arrive in onRefresh and showNoNetworkError.
                networkChangeReceiver?.apply {
                    registerReceiver(this, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
                }

                // The issue rows are disabled and their arrows hidden, so a draft keeps the
                // categories it was saved with. Disabled views don't deliver the clicks that
                // onClick handles for them.
                binding.custom.llIssueType.isEnabled = false
                binding.custom.llSubIssueType.isEnabled = false
                binding.custom.ivArrowIssueType.visibility = View.GONE
                binding.custom.ivArrowSubIssueType.visibility = View.GONE
                return
            }
        }
        // Reached only when one of the two lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    // Update the UI with the cached ticket data.
    fun fillFromCache(cache: YesCareTicketCache?) {
        // A null draft, for example one whose id is no longer in the database, leaves the form at
        // its placeholders.
        if (cache == null) return

        // Any exception while filling is printed, and the form stays as far as it got.
        try {
            // populate ticket main details
            binding.custom.etDescription.setText(cache.plainMessage)
            // Places the cursor after the restored text.
            binding.custom.etDescription.setSelection(cache.plainMessage.length)
            selectCategoryAndSubIssue(
                cache.mainCategoryValue,
                cache.subCategoryValue
            )
            // set coordinates
            PrefUtils.saveString(
                MyYes4G.instance!!,
                "last_known_latitude",
                cache.latitude
            )
            // Both keys are written because the submit click skips the location lookup only when
            // both are non-empty, and submitTicket sends them as latitudeC and longitudeC.
            PrefUtils.saveString(
                MyYes4G.instance!!,
                "last_known_longitude",
                cache.longitude
            )

            // rebuild fault location intent for submission
            faultLocationIntent = Intent().apply {
                putExtra(
                    "fault_location_coverage_issue_address",
                    cache.faultLocationAddress
                )
            }

            // rebuild AddLocation for UI if user re-submits or edits address
            val addLoc = AddLocation().apply {
                address = cache.address
                city = cache.city
                state = cache.state
                zipCode = cache.zipCode
            }
            try {
                addLoc.latitude = cache.latitude.toDouble()
                addLoc.longitude = cache.longitude.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            selectedLatLng = addLoc

            // When offline with at least one address part present, for example only the city, the
            // address link reads "modify" instead of "select".
            if (!EdgeToEdgeHelper.isNetworkAvailable(this) && (!TextUtils.isEmpty(addLoc.address)
                        || !TextUtils.isEmpty(addLoc.city) || !TextUtils.isEmpty(addLoc.state)
                        || !TextUtils.isEmpty(addLoc.zipCode))
            ) {
                binding.custom.tvChangeAddress.setText(R.string.lbl_modify)
            }
            validateInput()
            // The attachments are loaded last, after the text and categories, so an attachment
            // error can't stop those from showing.
            loadAttachments(cache.ticketAttachments)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns the cached attachment rows into attachmentDocuments, shows the list, and works out the
     * attachment count and the next photo number. A null or empty list returns at once and keeps
     * the current attachments.
     */
    fun loadAttachments(yesCareTicketAttachmentList: List<YesCareTicketAttachmentCache>?) {
        if (yesCareTicketAttachmentList.isNullOrEmpty()) return

        attachmentDocuments.clear()
        var normalAttachments = 0

        yesCareTicketAttachmentList.forEach { documentCache ->
            // filter out internal config files
            if (!documentCache.documentName.equals("config.txt", true)) {
                normalAttachments++
                attachmentDocuments.add(
                    AttachmentDocument(
                        documentCache.serverDocumentID,
                        documentCache.documentName,
                        documentCache.documentPath,
                        documentCache.documentURI,
                        documentCache.documentBase64,
                        false
                    )
                )

                // The list is shown and refreshed once per kept attachment, so it is visible as
                // soon as there is at least one.
                binding.custom.llRemainingAttachment.visibility = View.GONE
                binding.custom.rvDocumentList.visibility = View.VISIBLE
                attachmentAdapter?.refresh()

                // logic to determine the next available file number (e.g., invoice 3.jpg)
                if (documentCache.documentName.contains(" ", false)) {
                    // Only names containing a space are numbered, from the word after the first
                    // space. "Photo 2" gives 2, and a name with no space adds nothing.
                    existingDocumentIndices.add(
                        Integer.parseInt(
                            Regex(" ").split(documentCache.documentName)
                                .toTypedArray()[1]
                        )
                    )
                }
            }
        }

        // hide 'add' button if max limit (3) reached
        if (normalAttachments == 3) {
            // Exactly three user attachments hide the add button. The config file is not counted.
            binding.custom.tvAttach.visibility = View.GONE
        }
        // calculate next filename index based on currently loaded attachments
        if (existingDocumentIndices.isNotEmpty()) {
            // Loaded names "Photo 1" and "Photo 3" give indices [1, 3], so the next pick is named
            // "Photo 4". With no numbered names, currentDocIndex stays as it was.
            currentDocIndex = Collections.max(existingDocumentIndices) + 1
        }
    }

    /**
     * Rebuilds the issue list from AppConfig.categories with the placeholder first, then selects
     * the issue and sub-issue whose names match the draft, ignoring case. When a name has no
     * match, that spinner keeps its current position.
     */
    fun selectCategoryAndSubIssue(mainCatName: String?, subCatName: String?) {
        if (AppConfig.categories != null && AppConfig.categories.isNotEmpty()) {
            issueCategoryList.clear()
            addDefaultIssueType()
            issueCategoryList.addAll(AppConfig.categories)
        }
        // select main category
        val size = issueCategoryList.size
        // The first match wins. If AppConfig.categories was empty, only the placeholder can be
        // matched.
        for (i in 0 until size) {
            if (issueCategoryList[i].category.equals(mainCatName, true)) {
                binding.custom.spIssue.setSelection(i)
                break
            }
        }

        // select sub-category (delayed to allow spinner adapter to update)
        binding.custom.spSubIssue.postDelayed({
            // categoryList is read only when the delayed block runs, so the entries it matches are
            // the ones present at that moment.
            val size2 = categoryList.size
            for (i in 0 until size2) {
                if (categoryList[i].value.equals(subCatName, true)) {
                    binding.custom.spSubIssue.setSelection(i)
                    break
                }
            }
        }, 500)
    }

    /**
     * Appends the "select issue type" entry with an empty sub-list. Callers clear the list first
     * or start empty, so it lands at index 0. It returns the same list object, not a copy.
     */
    fun addDefaultIssueType(): ArrayList<ResponseCategory> {
        val defaultCategory = ResponseCategory()
        defaultCategory.category = getString(R.string.lbl_select_issue_type)
        defaultCategory.categoryList = ArrayList()
        issueCategoryList.add(defaultCategory)
        return issueCategoryList
    }

    /**
     * Appends the "select sub-issue type" entry with empty case, sub-case and level-1 codes.
     * submitTicket turns those empty codes into "" or "NoValues" if the placeholder is ever
     * submitted.
     */
    fun addFirstSubIssueType(): ArrayList<Category> {
        val defaultIssueType = Category()
        defaultIssueType.value = getString(R.string.lbl_select_sub_issue_type)
        defaultIssueType.caseC = ""
        defaultIssueType.subCaseC = ""
        defaultIssueType.level1C = ""
        categoryList.add(defaultIssueType)
        return categoryList
    }

    /**
     * Clicks are handled only while isClickAllowed returns true. Each branch matches the clicked
     * view against a binding view by equality.
     */
    override fun onClick(v: View?) {
        if (isClickAllowed()) {
            when (v) {

                //Handling the back icon clicked.
                (binding.header as ToolbarBinding).llBack -> {
                    finish()
                }

                // The confirmation for the relabelled cancel button. Its positive action is
                // DialogClickListener case 2.
                binding.custom.btnCancel -> {
                    AlertDialogBuilder(this@DraftTicketDetailsActivity).apply {
                        title = getString(R.string.lbl_alert)
                        message = getString(R.string.msg_reset_to_be_refresh)
                        positiveText = getString(R.string.lbl_proceed)
                        negativeText = getString(R.string.lbl_action_cancel)
                        showNegativeButton = true
                        positiveListener = DialogClickListener(this@DraftTicketDetailsActivity, 2)
                    }.show()
                }

                //Handling Attachment clicked.
                binding.custom.tvAttach -> {
                    // At three attachments the tap does nothing.
                    if (attachmentDocuments.size < 3) {
                        // The message is shown only when neither the system photo picker nor any
                        // app handling an image GET_CONTENT intent is present. Otherwise the
                        // image-only picker is launched and its result arrives in launcher.
                        if (!ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this@DraftTicketDetailsActivity) &&
                            Intent(Intent.ACTION_GET_CONTENT).setType("image/*").resolveActivity(packageManager) == null) {
                            showInfoDialog(getString(R.string.msg_storage_permission_denied))
                        } else {
                            // Launch file picker for images
                            val imageMedia =
                                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            launcher.launch(imageMedia)
                        }
                    }
                }

                //Handling Submit Ticket.
                binding.custom.btnSubmitTicket -> {
                    // Online, with the location row shown and no fault location chosen, the row is
                    // shaken and nothing else happens.
                    if (EdgeToEdgeHelper.isNetworkAvailable(this@DraftTicketDetailsActivity) && binding.custom.llUo.visibility == View.VISIBLE && faultLocationIntent == null) {
                        ViewUtils.shake(binding.custom.llUo)
                    } else {
                        //validate the user input if Valid then only Create ticket call.
                        if (validateInput()) {
                            // Cleared so that a permission grant from this flow starts a location
                            // fix instead of opening the picker.
                            shouldRetryLocation = false
                            if (EdgeToEdgeHelper.isNetworkAvailable(this@DraftTicketDetailsActivity)) {
                                isLocationAvailable = true
                                isLocationRequired = true
                            } else {
                                isLocationAvailable = false
                                isLocationRequired = false
                            }
                            //Check network connection.
                            if (!EdgeToEdgeHelper.isNetworkAvailable(this@DraftTicketDetailsActivity)) {
                                //Checking for location permission.
                                if (checkLocationPermission()) {
                                    // Offline, every submit goes through the location fix,
                                    // provided checkLocationPermission returns true. A later grant
                                    // reaches handleLocationResult through
                                    // onRequestPermissionsResult.
                                    handleLocationResult()
                                }
                            } else {
                                //Submit directly when the fault location and the coordinates are known.
                                if ((binding.custom.llUo.visibility == View.VISIBLE && faultLocationIntent != null) ||
                                    (faultLocationIntent != null && !TextUtils.isEmpty(
                                        PrefUtils.readString(
                                            this@DraftTicketDetailsActivity,
                                            "last_known_latitude"
                                        )
                                    )
                                            && !TextUtils.isEmpty(
                                        PrefUtils.readString(
                                            this@DraftTicketDetailsActivity,
                                            "last_known_longitude"
                                        )
                                    ))
                                ) {
                                    // Either condition needs a chosen fault location. With the row
                                    // hidden and latitude empty, for example, the code falls
                                    // through to the location fix instead.
                                    submitTicket()
                                } else {
                                    if (checkLocationPermission()) {
                                        handleLocationResult()
                                    }
                                }
                            }
                        }
                    }
                }

                //Handling reset event to start over fresh.
                binding.custom.layoutOffline.btnReset -> {
                    // The reset restores a blank form, then returns RESULT_OK with
                    // "is_all_draft_ticket_uploaded_successfully" set to true and closes the
                    // screen.
                    binding.custom.llTicketForm.visibility = View.VISIBLE
                    binding.custom.layoutOffline.layoutOffline.visibility = View.GONE

                    currentDocIndex = 1
                    issueCategoryList.clear()
                    categoryList.clear()
                    addDefaultIssueType()
                    addFirstSubIssueType()
                    categoryAdapter?.notifyDataSetChanged()
                    subCategoryAdapter?.notifyDataSetChanged()
                    attachmentDocuments.clear()
                    updateUIState()
                    binding.custom.etDescription.setText("")
                    validateInput()
                    binding.custom.tvChangeAddress.setText(R.string.lbl_select)

                    faultLocationIntent = null
                    selectedLatLng = null

                    binding.custom.spSubIssue.isEnabled = false

                    val resultIntent = Intent()
                    resultIntent.putExtra(
                        "is_all_draft_ticket_uploaded_successfully",
                        true
                    )
                    // Set before finish so the caller receives the flag.
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }

                //Handling Issue type.
                binding.custom.llIssueType -> {
                    fetchCategories()
                }
                //Handling Arrow Issue type.
                binding.custom.ivArrowIssueType -> {
                    fetchCategories()
                }

                //Handling SubIssue category click
                binding.custom.llSubIssueType -> {
                    // Position 0 is the placeholder, so the sub-issue picker opens only after a
                    // real issue is chosen. Otherwise the issue frame is shaken.
                    val position = binding.custom.spIssue.selectedItemPosition
                    if (position != 0) {
                        binding.custom.spSubIssue.performClick()
                    } else {
                        ViewUtils.shake(binding.custom.flIssueType)
                    }
                }

                //Handling Change Address clicked.
                binding.custom.llUo -> {
                    //To check for location permission.
                    shouldRetryLocation = true
                    // When this returns true the picker opens at once. Otherwise a later grant
                    // opens it in onRequestPermissionsResult, because shouldRetryLocation is set.
                    if (checkLocationPermission()) {
                        openLocationPicker()
                    }
                }
            }
        }
    }

    /**
     * Submits the ticket when online, otherwise stores it locally.
     */
    fun submitTicket() {
        // Stops the fix and drops the loading dialog first, since this can run after
        // handleLocationResult showed that dialog. When online it builds and sends the request,
        // and when offline it saves the draft.
        progressCallback?.stopLocationUpdates()
        dismissLoadingDialog()
        if (EdgeToEdgeHelper.isNetworkAvailable(this@DraftTicketDetailsActivity)) {
            val ticket = RequestCreateTicket()
            // Both this and the fields below are read at the sub-issue spinner's position. A blank
            // level-1 code, as on the placeholder, becomes "NoValues".
            val level1 = if (!TextUtils.isEmpty(categoryList[binding.custom.spSubIssue.selectedItemPosition].level1C)) {
                categoryList[binding.custom.spSubIssue.selectedItemPosition].level1C.toString()
            } else {
                "NoValues"
            }
            // The number is used only when it is longer than five characters. A value such as
            // "12345" gives "" here.
            val msisdn = if (!TextUtils.isEmpty(sessionManager.getProfile().msisdn)
                && sessionManager.getProfile().msisdn.toString().length > 5
            ) {
                sessionManager.getProfile().msisdn.toString()
            } else {
                ""
            }
            ticket.accountNumber = sessionManager.getProfile().accountNumber
            ticket.projectType = categoryList[binding.custom.spSubIssue.selectedItemPosition].projectType ?: ""
            ticket.caseC = categoryList[binding.custom.spSubIssue.selectedItemPosition].caseC ?: ""
            ticket.subCaseC = categoryList[binding.custom.spSubIssue.selectedItemPosition].subCaseC ?: ""
            // With number N and level-1 "Coverage", the name reads "N / Coverage / N", or "N /
            // Coverage / " when the number is too short for the check above.
            ticket.name = "${sessionManager.getProfile().msisdn} / $level1 / $msisdn"
            ticket.type = categoryList[binding.custom.spSubIssue.selectedItemPosition].type ?: ""
            ticket.level1C = level1
            val accountType = sessionManager.getProfile().accountType.toString()
            // "POSTPAID" in any case gives "2", any other non-empty type gives "1", and an empty
            // type gives "".
            ticket.customertypeC = if (!TextUtils.isEmpty(accountType)) {
                if (accountType.equals("POSTPAID", ignoreCase = true)) "2" else "1"
            } else {
                ""
            }
            ticket.description = getTrimmedDescription()
            ticket.latitudeC = PrefUtils.readString(MyYes4G.instance!!, "last_known_latitude")
            ticket.longitudeC = PrefUtils.readString(MyYes4G.instance!!, "last_known_longitude")
            // With no chosen location the field is left as the request object holds it.
            faultLocationIntent?.let {
                ticket.faultLocation = it.getStringExtra("fault_location_coverage_issue_address") ?: ""
            }
            // The config attachment is always first, followed by the user's attachments in list
            // order.
            val attachments = ArrayList<Attachment>()
            // config file - stores device info for debugging
            val configAttachment = Attachment()
            configAttachment.attachmentContent = encodeDeviceConfig()
            configAttachment.setDocumentName("config.txt")
            attachments.add(configAttachment)
            for (document in attachmentDocuments) {
                val attachment = Attachment()
                attachment.attachmentContent = document.imageBase64Data
                attachment.setDocumentName(document.documentName)
                attachments.add(attachment)
            }
            ticket.base64Attachments = attachments
            // The loading flag is posted before the call, and the response is handed to the view
            // model through ResponseDispatcher case 5.
            draftTicketViewModel.isLoading.postValue(true)
            MyYes4G.instance.scrmServiceRepository.createTicket(ticket, ResponseDispatcher(draftTicketViewModel, 5))
            return
        }
        // Store the ticket locally until the device is back online.
        CoroutineScope(Dispatchers.IO).launch {
            // Only the text, the two category names and the coordinates are written here. Any
            // other field keeps what it was loaded with, or its default on a new cache.
            try {
                val cache = ticketCache ?: YesCareTicketCache()
                cache.plainMessage = binding.custom.etDescription.text.toString().trim { it <= ' ' }
                cache.mainCategoryValue = issueCategoryList[binding.custom.spIssue.selectedItemPosition].category ?: ""
                cache.subCategoryValue = categoryList[binding.custom.spSubIssue.selectedItemPosition].value ?: ""
                cache.latitude = PrefUtils.readString(this@DraftTicketDetailsActivity, "last_known_latitude")
                cache.longitude = PrefUtils.readString(this@DraftTicketDetailsActivity, "last_known_longitude")
                // On any exception the error dialog is shown on Main instead of the offline panel.
                cache.save()
                withContext(Dispatchers.Main) {
                    showOfflineMessage(getString(R.string.lbl_tkt_storing_not_offline_mode))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    showErrorDialog(getString(R.string.msg_creating_ticket_failed))
                }
            }
        }
    }

    /**
     * Open Location picker to show the input place at the Google Map.
     */
    fun openLocationPicker() {
        // Picks the map screen: AddLocationActivity when Google Play services reports SUCCESS,
        // AddLocationHmsActivity when Huawei services do, and AddLocationActivity otherwise. Each
        // passes the current choice and uses request code 456, which onActivityResult handles.
        val availability = GoogleApiAvailability.getInstance()
        val resultCode = availability.isGooglePlayServicesAvailable(this@DraftTicketDetailsActivity)

        // Google services is available.
        if (resultCode == ConnectionResult.SUCCESS) {
            val googleMapLocation = Intent(this@DraftTicketDetailsActivity, AddLocationActivity::class.java)
            selectedLatLng?.let {
                googleMapLocation.putExtra("fault_selected_location", it)
            }
            startActivityForResult(googleMapLocation, 456)
        } else {
            // Check for the Huawei services.
            val hmsResultCode = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this@DraftTicketDetailsActivity)
            if (hmsResultCode == ConnectionResult.SUCCESS) {
                val googleMapLocation = Intent(this@DraftTicketDetailsActivity, AddLocationHmsActivity::class.java)
                selectedLatLng?.let {
                    googleMapLocation.putExtra("fault_selected_location", it)
                }
                startActivityForResult(googleMapLocation, 456)
            }
            // Default to google maps
            else {
                val googleMapLocation = Intent(this@DraftTicketDetailsActivity, AddLocationActivity::class.java)
                selectedLatLng?.let {
                    googleMapLocation.putExtra("fault_selected_location", it)
                }
                startActivityForResult(googleMapLocation, 456)
            }
        }
    }

    /**
     * An alert with a single OK button, whose action is DialogClickListener case 3.
     */
    fun showErrorDialog(message: String?) {
        AlertDialogBuilder(this@DraftTicketDetailsActivity).apply {
            title = getString(R.string.lbl_alert)
            this.message = message
            positiveText = getString(R.string.lbl_action_ok)
            showNegativeButton = false
            positiveListener = DialogClickListener(this@DraftTicketDetailsActivity, 3)
        }.show()
    }

    /**
     * The "settings" button runs DialogClickListener case 0 and the cancel button runs case 1.
     */
    fun showPermissionDeniedDialog(message: String) {
        AlertDialogBuilder(this@DraftTicketDetailsActivity).apply {
            title = getString(R.string.lbl_permission_required)
            this.message = message
            showNegativeButton = true
            negativeText = getString(R.string.lbl_action_cancel)
            positiveText = getString(R.string.lbl_settings)
            positiveListener = DialogClickListener(this@DraftTicketDetailsActivity, 0)
            negativeListener = DialogClickListener(this@DraftTicketDetailsActivity, 1)
        }.show()
    }

    /**
     * Called by the connectivity listener when the network returns. The button text goes back to
     * submit, and the inputs are checked again because validateInput's location rule applies only
     * online.
     */
    override fun onRefresh() {
        binding.custom.btnSubmitTicket.text = getString(R.string.lbl_submit_ticket)
        validateInput()
    }

    // Nothing on this screen asks the connectivity listener to retry.
    override fun showRetryDialog(i: Int, str: String?) {}

    /**
     * Offline, submitTicket saves locally, so the button reads "save ticket".
     */
    override fun showNoNetworkError() {
        binding.custom.btnSubmitTicket.text = getString(R.string.lbl_save_ticket)
    }

    /**
     * Removes the attachment at the adapter position only after the user confirms. updateUIState
     * shows the add button again, but currentDocIndex is not lowered, so deleting "Photo 2" of
     * three still leaves "Photo 4" next.
     */
    override fun onDeleteAttachment(position: Int, documentName: String?) {
        AlertDialogBuilder(this@DraftTicketDetailsActivity).apply {
            title = getString(R.string.lbl_remove_attachment)
            message = getString(R.string.msg_remove_attachment)
            positiveText = getString(R.string.lbl_yes)
            negativeText = getString(R.string.lbl_no)
            showNegativeButton = true
            // AttachmentRemoveListener: the attachment leaves the list.
            positiveListener = View.OnClickListener {
                attachmentDocuments.removeAt(position)
                updateUIState()
                validateInput()
            }
        }.show()
    }

    /**
     * Handle the Location based results.
     */
    fun handleLocationResult() {
        //Check for location settings are enabled or not.
        if (EdgeToEdgeHelper.isGpsEnabled(this@DraftTicketDetailsActivity)) {
            // With GPS on, the session timer is stopped and the loading dialog shown before
            // updates start. With GPS off, checkLocationSettings is asked instead.
            stopSessionTimer()
            showLoadingDialog()
            //to start tracking location.
            progressCallback?.startLocationUpdates()
        } else progressCallback?.checkLocationSettings()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1111 is the location-settings result and 456 is the location picker's result.
        when (requestCode) {
            1111 -> {
                // OK retries the permission check and the fix after 500 ms, showing the loading
                // dialog meanwhile. CANCELED submits at once with whatever coordinates are already
                // stored.
                if (resultCode == RESULT_OK) {
                    stopSessionTimer()
                    showLoadingDialog()
                    binding.custom.llTicketForm.postDelayed({
                        if (checkLocationPermission()) {
                            handleLocationResult()
                        }
                    }, 500)
                } else if (resultCode == RESULT_CANCELED) submitTicket()
            }

            456 -> {
                if (resultCode == RESULT_OK && data != null) {
                    binding.custom.tvChangeAddress.setText(R.string.lbl_modify)
                    // The whole result Intent is kept, because submitTicket reads the fault
                    // address extra from it.
                    faultLocationIntent = data
                    selectedLatLng =
                        data.getParcelableExtra<AddLocation>("fault_selected_location")
                    validateInput()
                }
            }
        }
    }

    /**
     * Check the location permission granted by user or not granted.
     */
    fun checkLocationPermission(): Boolean {
        // Asks for coarse and fine location under request code 987, which
        // onRequestPermissionsResult matches. A true result leads callers to go on at once. The !!
        // assumes onCreate has run.
        return permissionHelper!!.requestPermissions(
            this@DraftTicketDetailsActivity,
            987,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * Counts as granted only if both fine and coarse location are granted. A grant after the llUo
     * click opens the picker, and any other grant starts the fix.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //Getting the call back from the result received for location.
        if (requestCode == 987) {
            val granted = if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R))
                checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            else checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            if (granted) {
                if (shouldRetryLocation) {
                    shouldRetryLocation = false
                    openLocationPicker()
                } else handleLocationResult()
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)) {
                showPermissionDeniedDialog(getString(R.string.msg_location_permission_denied_android_11))
            } else showPermissionDeniedDialog(getString(R.string.location_error_alert))
        }
    }

    override fun onResume() {
        super.onResume()

        // The local receiver for offline-ticket progress is live only between onResume and
        // onPause.
        LocalBroadcastManager.getInstance(this@DraftTicketDetailsActivity)
            .registerReceiver(progressReceiver, IntentFilter("action_show_progress_for_yes_care_offline_ticket"))

        EdgeToEdgeHelper.applyInsets(this@DraftTicketDetailsActivity, (binding.header as ToolbarBinding).ivScrollIndicatorLeft)
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this@DraftTicketDetailsActivity).unregisterReceiver(progressReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A fix still pending when the screen closes is not waited for.
        progressCallback?.stopLocationUpdates()
        // Unregisters the connectivity receiver registered in onCreate.
        networkChangeReceiver?.let {
            unregisterReceiver(it)
        }
    }

    /**
     * Method to fetch all the Issues/Categories/TechCategory.
     */
    fun fetchCategories() {
        // When offline it first tries the same cached-category recovery as onCreate.
        if (!EdgeToEdgeHelper.isNetworkAvailable(this@DraftTicketDetailsActivity)) {
            try {
                if (AppConfig.categories != null && AppConfig.categories.isEmpty()) {
                    val recoveredCategories = EdgeToEdgeHelper.readCachedTabs(
                        this@DraftTicketDetailsActivity,
                        MyYes4G.instance.gson
                    )
                    if (recoveredCategories.isNotEmpty()) {
                        AppConfig.categories.clear()
                        AppConfig.categories = ArrayList()
                        AppConfig.categories.addAll(recoveredCategories)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (AppConfig.categories != null && AppConfig.categories.isNotEmpty()) {
            issueCategoryList.clear()
            addDefaultIssueType()
            issueCategoryList.addAll(AppConfig.categories)
        }
        // A size above 1 means real categories follow the placeholder, so the spinner opens. At
        // size 1 it fetches service types online, handled by ResponseDispatcher case 4, or shows
        // the no-internet dialog.
        if (issueCategoryList.size > 1) binding.custom.spIssue.performClick()
        else {
            if (EdgeToEdgeHelper.isNetworkAvailable(this@DraftTicketDetailsActivity)) {
                showLoadingDialog()
                stopSessionTimer()
                (MyYes4G.instance.serverStatusAPI.getServiceTypes() as retrofit2.Call<Any?>).enqueue(
                    ResponseDispatcher(
                        this@DraftTicketDetailsActivity,
                        4
                    )
                )
            } else {
                showNoInternetDialog()
            }
        }
    }

    /**
     * Method to validate the user input before submit.
     * @return true If input is valid.
     */
    fun validateInput(): Boolean {
        // Valid when the description is non-blank, both spinners are past their placeholders, and
        // a fault location is chosen whenever the row is shown online. The button is styled
        // enabled or disabled to match.
        val desc = binding.custom.etDescription.text.toString()
        if (!TextUtils.isEmpty(desc.trim { it <= ' ' })) {
            // For example, text "No signal" with issue 2 and sub-issue 1 while offline is valid.
            // The same input online with llUo shown and faultLocationIntent null is not.
            if (binding.custom.spIssue.selectedItemPosition != 0) {
                if (binding.custom.spSubIssue.selectedItemPosition != 0) {
                    // When online, the fault location has to be selected as well.
                    if (!(EdgeToEdgeHelper.isNetworkAvailable(this@DraftTicketDetailsActivity)
                                && binding.custom.llUo.visibility == View.VISIBLE && faultLocationIntent == null)
                    ) {
                        binding.custom.btnSubmitTicket.setBackgroundResource(R.drawable.bg_submit_enabled)
                        binding.custom.btnSubmitTicket.setTextColor(Color.WHITE)
                        return true
                    }
                }
            }
        }
        binding.custom.btnSubmitTicket.setBackgroundResource(R.drawable.bg_submit_disabled)
        binding.custom.btnSubmitTicket.setTextColor(ContextCompat.getColor(this@DraftTicketDetailsActivity, R.color.button_disabled_text))
        return false
    }

    /**
     * Shows the attachment list, or the empty hint when there is nothing to list
     * (a single text file alone is not listed).
     */
    fun updateUIState() {
        // tvAttach becomes visible in both branches, so callers that must hide it at three
        // attachments, such as addPickedMedia, do so after this call.
        if (attachmentDocuments.isNotEmpty() && attachmentDocuments.none { it.isTextFile && attachmentDocuments.size == 1 }) {
            binding.custom.llRemainingAttachment.visibility = View.GONE
            binding.custom.rvDocumentList.visibility = View.VISIBLE
            binding.custom.tvAttach.visibility = View.VISIBLE
        } else {
            binding.custom.llRemainingAttachment.visibility = View.VISIBLE
            binding.custom.rvDocumentList.visibility = View.GONE
            binding.custom.tvAttach.visibility = View.VISIBLE
        }
        attachmentAdapter?.refresh()
    }

    /**
     * Replaces the form with the offline panel carrying the message, plays slideUpDown, and
     * records a screen view with the user's number.
     */
    fun showOfflineMessage(messageText: String?) {

        binding.custom.layoutOffline.tvSubtitle.text = messageText

        binding.custom.llTicketForm.visibility = View.GONE
        binding.custom.layoutOffline.layoutOffline.visibility = View.VISIBLE
        binding.custom.layoutOffline.offlineContent.startAnimation(slideUpDown)
        trackScreenWithUser(
            getString(R.string.lbl_ticket_issue_successful_diag_msg),
            sessionManager.getProfile().msisdn
        )

    }

    fun getTrimmedDescription(): String {
        val txtDescription = binding.custom.etDescription.text.toString()
        // The description is XML-escaped, and its parts are joined with "&#xA;", the XML character
        // reference for a line feed. For example, "No signal" with sub-issue "Coverage" gives "No
        // signal&#xA;Issue : Coverage&#xA;Feedback:-1".
        val selectedValue: String = if (!TextUtils.isEmpty(txtDescription.trim { it <= ' ' })) {
            // Only non-blank text is trimmed and escaped. A blank description leaves the result
            // starting with "&#xA;Issue : ".
            EdgeToEdgeHelper.escapeXml(binding.custom.etDescription.text.toString().trim { it <= ' ' })
        } else {
            ""
        }
        val subItemPosition = binding.custom.spSubIssue.selectedItemPosition
        // The issue label comes from the sub-issue spinner's entry, not the main issue.
        val category = categoryList[subItemPosition].value
        val sb = StringBuilder()
        sb.append(selectedValue)
        sb.append("&#xA;").append("Issue : ").append(category)

        sb.append("&#xA;").append("Feedback:").append(-1)
        return sb.toString()
    }

    // The flat copy's pickMedia (my/yes/myyes4g/DraftTicketDetailsActivity.kt), on the current helpers.
    suspend fun pickMedia(uri: Uri){
        // The loading dialog stays up while the picked image is copied to a temp URI and read as a
        // File on Dispatchers.IO.
        showLoadingDialog()
        var file: File? = withContext(Dispatchers.IO) {
            EdgeToEdgeHelper.getFileFromUri(
                this@DraftTicketDetailsActivity,
                EdgeToEdgeHelper.getTempUri(this@DraftTicketDetailsActivity, uri)
            )
        }

        // A null or zero-length file is reported as unsupported.
        if (file != null && file.length() > 0) {
            // Compression runs on IO, then returns to Main so addPickedMedia and hideProgress
            // touch the UI thread. Closing the screen cancels it.
            lifecycleScope.launch {
                // The compressed file is named with currentDocIndex at the moment the compression
                // starts, and addPickedMedia then uses that same number.
                val compressedFileBase64 = withContext(Dispatchers.IO) {
                    EdgeToEdgeHelper.encodeToBase64(
                        EdgeToEdgeHelper.compressImage(MyYes4G.instance, file, "Photo $currentDocIndex")
                    )
                }
                addPickedMedia(uri, compressedFileBase64)
                dismissLoadingDialog()
            }
        } else {
            // Not supported file
            dismissLoadingDialog()
            showInfoDialog(getString(R.string.not_supported_file_type))
        }
    }

    /** The picked picture joins the attachments as the next numbered photo; at three the add button goes. */
    fun addPickedMedia(uri: Uri, base64: String) {
        // The picked photo has no server id or path, only its URI and Base64 data.
        attachmentDocuments.add(AttachmentDocument("", "Photo $currentDocIndex", "", uri.toString(), base64, false))
        // Advanced after each photo, so the next one gets the next number.
        currentDocIndex++
        updateUIState()
        // Only non-text attachments count toward the three-attachment limit.
        if (attachmentDocuments.count { !it.isTextFile } == 3) binding.custom.tvAttach.visibility = View.GONE
        validateInput()
    }

    /**
     * Encodes the device information as Base64 JSON for the config attachment.
     */
    fun encodeDeviceConfig(): String {

        try {
            // IDENTITY keeps the field names exactly as written, and disableHtmlEscaping leaves
            // characters such as < and > unescaped in the JSON.
            val jsonConfig = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .disableHtmlEscaping()
                .create()
                .toJson(EdgeToEdgeHelper.collectDeviceConfig(this))
            // Base64.DEFAULT wraps the output with line breaks. On any exception the plain
            // fallback text below, which is not Base64, is sent as the config content instead.
            return Base64.encodeToString(jsonConfig.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
        } catch (e: Exception) {
            return "No Configuration Data Found From Device."
        }

    }
}
