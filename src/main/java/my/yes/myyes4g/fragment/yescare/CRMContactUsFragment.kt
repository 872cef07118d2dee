/*
 * Runs a customer-care contact form inside SugarCRMActivity: the user picks a category and a
 * sub-category from two spinners, types a description, attaches up to three images and can pin a
 * fault location, then submits a ticket. onCreateView creates the binding and onActivityCreated
 * wires listeners, adapters, the location helper, the connectivity receiver and the
 * activity-scoped ContactUsViewModel, whose LiveData observers drive the loading, error and result
 * screens. Submitting goes through validateAll, then either the location-permission and GPS path
 * or submitTicket. submitTicket either sends a RequestCreateTicket through the service repository
 * when online or hands off to checkDBAndCreateNewTicket, which enforces local ticket limits and
 * stores the ticket for later upload. The categories, subCategories and attachments lists are
 * shared with their adapters by reference and are rebuilt by resetForm, which also clears the
 * saved-input preferences that applyScrmArguments restores from.
 */
package my.yes.myyes4g.fragment.yescare

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability

import java.nio.charset.Charset
import java.util.Collections

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.yescare.AddLocationActivity
import my.yes.myyes4g.activity.yescare.AddLocationHmsActivity
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.model.AddLocation
import my.yes.myyes4g.model.AttachmentDocument
import my.yes.myyes4g.model.YesCareEnteredDataCache
import my.yes.myyes4g.model.YesCareTicketCache
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.request.sugarcrm.addattachment.Attachment
import my.yes.myyes4g.webservices.request.sugarcrm.createticket.RequestCreateTicket
import my.yes.myyes4g.webservices.response.sugarcrm.category.Category
import my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.createticket.ResponseCreateTicket
import unnamed.DataRunnable
import unnamed.MultiTypeRecyclerAdapter
import unnamed.AlertDialogBuilder
import unnamed.ViewModelResultCallback
import unnamed.AppConfig
import unnamed.AttachmentListener
import unnamed.CategorySpinnerListener
import unnamed.ConnectivityListener
import unnamed.ConnectivityReceiver
import unnamed.ContactUsObserver
import unnamed.ContactUsViewModel
import unnamed.CreditCardUpdateCallback
import unnamed.CrmCallback
import unnamed.DeepLinkFragment
import unnamed.DescriptionTouchListener
import unnamed.DialogActionCallback
import unnamed.EdgeToEdgeHelper
import unnamed.EnquiriesFragment
import unnamed.ErrorLogger
import unnamed.FragmentCallback
import unnamed.ItemAdapter
import unnamed.LayoutBinding3
import unnamed.LocationHelper
import unnamed.LocationResultListener
import unnamed.AppCallbackHub
import unnamed.OfflineTicketReceiver
import unnamed.ResultCallback
import unnamed.ViewModelResponseCallback
import unnamed.WideObserverAdapter
import unnamed.MultiTextWatcher
import unnamed.YesCareTicketFragment
import unnamed.SubCategorySelectRunnable

/**
 * The overrides onRefresh, showNoNetworkError and showRetryDialog come from the supertypes; this
 * class only reacts to them. onDeleteAttachment is the attachment callback, and onClick dispatches
 * on which bound view was tapped.
 */
class CRMContactUsFragment : DeepLinkFragment(), AttachmentListener, ConnectivityListener, View.OnClickListener {
    /**
     * Wraps the attachments list itself, so every change to that list must be followed by
     * refresh() for the horizontal list to match.
     */
    var multiTypeAdapter: MultiTypeRecyclerAdapter? = null
    /**
     * Created in onActivityCreated and used only to test grant results for the phone-state
     * permission request; while it is still null that branch falls through to the settings dialog.
     */
    var permissionHelper: AppCallbackHub? = null
    /**
     * User-picked images, capped at three by the add-button check in onClick. The list is cleared
     * by resetForm and refilled from the saved-input cache in applyScrmArguments.
     */
    val attachments = ArrayList<AttachmentDocument>()
    /**
     * Whenever the list is rebuilt while the fragment is added, index 0 is the placeholder from
     * addDefaultResponseCategory, so spinner position 0 means "nothing chosen" and validateAll
     * rejects it.
     */
    val categories = ArrayList<ResponseCategory>()
    /**
     * Indexed directly by the sub-category spinner position in buildDescription, submitTicket and
     * checkDBAndCreateNewTicket, so this list and the spinner adapter must stay in step. Index 0
     * is the placeholder from addDefaultCategory.
     */
    val subCategories = ArrayList<Category>()
    var categoryAdapter: ItemAdapter? = null
    var subCategoryAdapter: ItemAdapter? = null
    /**
     * Starts at 1 and is set back to 1 by resetForm; after a restore it becomes the highest
     * restored index plus one.
     */
    var nextAttachmentIndex = 1
    /**
     * Loaded in onActivityCreated; starting it on a view is how this screen points out a field
     * that needs input.
     */
    var blinkAnimation: Animation? = null
    /**
     * While this is non-empty, onRefresh and showNoNetworkError skip the network-status fetch.
     * resetForm(false) empties it and resetForm(true) keeps it.
     */
    var pendingQuery: String = ""
    var locationHelper: LocationHelper? = null
    /**
     * Records which action asked for location permission. It is true after a tap on the
     * add-location row, so a grant opens the picker; it is false after a submit, so a grant leads
     * to checkLocationAndSubmit.
     */
    var locationPermissionRequested = false
    /**
     * Holds the picker's result Intent, or an empty Intent built from arguments. Its presence
     * satisfies the location rule in validateAll, and its extras supply the outage details and
     * fault address in submitTicket.
     */
    var faultIntent: Intent? = null
    /**
     * Sent back to the picker so it can start at the previous choice. It is set from the picker
     * result or from parsed coordinates.
     */
    var selectedLocation: AddLocation? = null
    /**
     * Registered for connectivity broadcasts at the end of onActivityCreated and unregistered in
     * onDestroyView.
     */
    var connectivityReceiver: ConnectivityReceiver? = null
    /**
     * Filled only while restoring cached attachments; its maximum decides nextAttachmentIndex.
     */
    val attachmentIndexes = ArrayList<Int>()
    /**
     * Built in onActivityCreated with a custom theme and layout, and it cannot be dismissed by
     * back or an outside touch.
     */
    var loadingDialog: Dialog? = null
    /**
     * Assigned in onActivityCreated after the ViewModelProvider lookup. fetchNetworkStatus and
     * onDestroyView read it, so they depend on that assignment having happened.
     */
    lateinit var contactUsViewModel: ContactUsViewModel
    /**
     * Within this file both flags are only ever set back to false, in fetchNetworkStatus.
     */
    var isFetchingStatus = false
    var isRefreshing = false
    var loadCategories = false
    /**
     * Both this flag and useSavedLocation are set together on each submit tap: true when the
     * network is available, false otherwise.
     */
    var saveLocation = false
    var useSavedLocation = false
    var locationRequestInFlight = false
    /**
     * Non-null only between onCreateView and onDestroyView. Most view access goes through ?., so
     * calls made after the view is gone do nothing, apart from the !! reads of the sub-category
     * position.
     */
    var binding: LayoutBinding3? = null

    /**
     * Registration happens as a property initializer, which is during construction, because the
     * Activity Result API requires launchers to be registered before the fragment reaches CREATED.
     * Picked images are delivered to AttachmentPickedCallback.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), AttachmentPickedCallback(this))

    /**
     * Registered with LocalBroadcastManager in onResume and unregistered in onPause, so
     * offline-ticket progress broadcasts reach this fragment only while it is resumed.
     */
    val viewModelReceiver = OfflineTicketReceiver(this, 2)

    /**
     * Builds the ticket body as the XML-escaped description followed by the sub-category value and
     * a fixed feedback marker, joined with &#xA;, the XML character reference for a line feed. For
     * example, an empty description with sub-category value "Slow" gives "&#xA;Issue :
     * Slow&#xA;Feedback:-1".
     */
    fun buildDescription(): String {
        var desc =
            if (!TextUtils.isEmpty(binding?.descriptionInput?.text?.toString()?.trim { it <= ' ' })) {
                EdgeToEdgeHelper.escapeXml(binding?.descriptionInput?.text?.toString()?.trim { it <= ' ' })
            } else ""

        // Throws if the binding is gone. Position 0 is the placeholder, so callers are expected to
        // have passed validateAll first.
        val position = binding?.subCategorySpinner?.selectedItemPosition!!
        desc = desc +
                "&#xA;Issue : " + subCategories[position].value
        desc += "&#xA;Feedback:-1"
        return desc
    }

    /**
     * Resets the submit button label, restyles it through a silent validateAll, and refreshes the
     * network status when no pendingQuery is waiting.
     */
    override fun onRefresh() {
        if (binding?.btnSubmitTicket != null) {
            binding?.btnSubmitTicket?.text = hostActivity!!.getString(2131888587)
            validateAll(false)
            if (binding?.networkStatusText != null && TextUtils.isEmpty(this.pendingQuery)) {
                this.fetchNetworkStatus(true)
            }
        }
    }

    /**
     * Returns false when the fragment has no activity; otherwise it delegates with request code
     * 10005. Callers continue at once only on true, and the 10005 branch of
     * onRequestPermissionsResult resumes the same flow after the user answers.
     */
    fun checkLocationPermission(): Boolean {
        if (activity != null) {
            return AppCallbackHub.requestFragmentPermissions(
                this,
                10005,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
        return false
    }

    /**
     * Returns false only when every input is untouched: blank description, both spinners on the
     * placeholder, and no attachments. For example, a single attachment alone makes it true. The
     * reset button uses it to ask for confirmation only when something would be lost.
     */
    fun validateForm(): Boolean {
        val text: String? = binding?.descriptionInput?.text?.toString()?.trim { it <= ' ' }
        if (TextUtils.isEmpty(text)) {
            if (binding != null && binding!!.categorySpinner.selectedItemPosition == 0) {
                if (binding != null && binding!!.subCategorySpinner.selectedItemPosition == 0) {
                    if (this.attachments.isEmpty()) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Checks the fields in a fixed order: category, sub-category, location, then description. The
     * first failure shows an alert (only when showAlert is true) whose code 1 to 4 tells
     * showValidationError which field to point out, greys the submit button and returns false.
     * Passing with showAlert false is how other methods just restyle the button.
     */
    fun validateAll(showAlert: Boolean): Boolean {
        if (binding != null && binding!!.categorySpinner.selectedItemPosition == 0) {
            if (showAlert) {
                showValidationError(1, hostActivity!!.getString(2131886280))
            }
            this.resetButtonStyle()
            return false
        }
        if (binding != null && binding!!.subCategorySpinner.selectedItemPosition == 0) {
            if (showAlert) {
                showValidationError(2, hostActivity!!.getString(2131886417))
            }
            this.resetButtonStyle()
            return false
        }
        // A location is demanded only when online, the add-location row is visible and nothing has
        // been picked; offline submits skip this rule.
        if (EdgeToEdgeHelper.isNetworkAvailable(hostActivity) && binding != null &&
            binding!!.addLocationLayout.visibility == View.VISIBLE && faultIntent == null
        ) {
            if (showAlert) {
                showValidationError(3, hostActivity!!.getString(2131886306))
            }
            this.resetButtonStyle()
            return false
        }
        val description: String? = binding?.descriptionInput?.text?.toString()?.trim { it <= ' ' }
        if (TextUtils.isEmpty(description)) {
            if (showAlert) {
                showValidationError(
                    4,
                    hostActivity!!.getString(2131886310)
                )
            }
            this.resetButtonStyle()
            return false
        }
        // Switches the button to its active look. -0x1 is the ARGB int 0xFFFFFFFF, which is opaque
        // white.
        binding?.btnSubmitTicket?.setBackgroundResource(2131231590)
        binding?.btnSubmitTicket?.setTextColor(-0x1)
        return true
    }

    /**
     * Reverses showTicketError by bringing back the form and hiding the result panel.
     */
    fun showContent() {
        binding?.contentLayout?.visibility = View.VISIBLE
        binding?.resultLayout?.resultContainer?.visibility = View.GONE
    }

    /**
     * Refreshes the adapter after the visibility switch. It also makes the add button visible
     * again, which undoes the hide applied when three attachments were restored.
     */
    fun updateAttachmentViews() {
        // The placeholder stays when nothing is attached or the only attachment is a text file
        val showPlaceholder = attachments.isEmpty() || attachments.any { it.isTextFile && attachments.size == 1 }
        binding?.noAttachmentText?.visibility = if (showPlaceholder) View.VISIBLE else View.GONE
        binding?.attachmentRecyclerView?.visibility = if (showPlaceholder) View.GONE else View.VISIBLE
        binding?.addAttachmentButton?.visibility = View.VISIBLE
        multiTypeAdapter?.refresh()
    }

    /**
     * All setup that needs the host runs inside the hostActivity check. The spinner, text,
     * location and connectivity hooks below run afterwards regardless, and the location and
     * connectivity calls rely on the helpers created inside that block.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (hostActivity != null) {
            binding?.resetButton?.setOnClickListener(this)
            binding?.addAttachmentButton?.setOnClickListener(this)
            binding?.btnSubmitTicket?.setOnClickListener(this)
            binding?.resultLayout?.doneButton?.setOnClickListener(this)
            binding?.categoryLayout?.setOnClickListener(this)
            binding?.categoryArrowIcon?.setOnClickListener(this)
            binding?.subCategoryLayout?.setOnClickListener(this)
            binding?.addLocationLayout?.setOnClickListener(this)

            // Building the dialog here does not show it; it only prepares it with a no-title
            // window that cannot be cancelled.
            loadingDialog = Dialog(
                hostActivity!!,
                2131952520
            )
            loadingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            loadingDialog?.setContentView(2131558648)
            loadingDialog?.setCancelable(false)
            loadingDialog?.setCanceledOnTouchOutside(false)

            // Coil enqueues the drawable load asynchronously into the dialog's image view, if the
            // layout contains that view.
            val imgDialog = loadingDialog?.findViewById<AppCompatImageView>(2131362805)
            if (imgDialog != null) {
                val imageLoader = SingletonImageLoader.get(imgDialog.context)
                val requestBuilder = ImageRequest.Builder(imgDialog.context)
                requestBuilder.data(2131231115)
                requestBuilder.target(imgDialog)
                imageLoader.enqueue(requestBuilder.build())
            }

            binding?.noAttachmentText?.isSelected = true

            // These helpers exist only after this point, which is why later calls test them for
            // null.
            connectivityReceiver =
                ConnectivityReceiver(this)
            locationHelper =
                LocationHelper()
            permissionHelper = AppCallbackHub()

            blinkAnimation = AnimationUtils.loadAnimation(
                this.hostActivity,
                // 2130772014 (0x7f01002e): aapt 1 keeps type 0x01 for attr, so the anim is named instead.
                my.yes.myyes4g.R.anim.blink
            )

            // The adapter and the fragment share the same attachments list. Orientation 0 in the
            // LinearLayoutManager is HORIZONTAL.
            multiTypeAdapter = MultiTypeRecyclerAdapter(
                attachments,
                this
            )
            binding?.let { it.attachmentRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(hostActivity, 0, false) }
            binding?.attachmentRecyclerView?.adapter =
                multiTypeAdapter

            // The placeholder is added before the adapter is built, so the category spinner opens
            // on position 0.
            addDefaultResponseCategory()
            categoryAdapter = ItemAdapter(
                this.hostActivity,
                categories,
                0
            )
            binding?.categorySpinner?.adapter = categoryAdapter
            addDefaultCategory()

            // The sub-category spinner starts disabled, and resetForm disables it again.
            subCategoryAdapter =
                ItemAdapter(this.hostActivity, subCategories, 1)
            binding?.subCategorySpinner?.adapter = subCategoryAdapter
            binding?.subCategorySpinner?.isEnabled =
                false

            // Scoping the ViewModel to the activity's store lets it outlive this fragment's view.
            // The key built below is the one ViewModelProvider.get(Class) uses, so any other
            // lookup of ContactUsViewModel in the same activity gets the same instance.
            val owner = requireActivity()
            val viewModelStore = owner.viewModelStore
            val defaultInstance = owner.defaultViewModelProviderFactory
            val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
            val viewModelProvider =
                ViewModelProvider(
                    viewModelStore,
                    defaultInstance,
                    defaultViewModelCreationExtras
                )
            val modelClass = ContactUsViewModel::class
            val canonicalName: String? = modelClass.qualifiedName
            // qualifiedName is null only for local or anonymous classes. In that case setup stops
            // here, no observers are attached and contactUsViewModel stays unassigned.
            if (canonicalName == null) {
                ErrorLogger.reportError("Local and anonymous classes can not be ViewModels")
                return
            }
            val viewModel = viewModelProvider
                .get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
                    modelClass.java
                )
            contactUsViewModel = viewModel
            // LiveData replays its last value to a new observer, so both results are cleared
            // before observing; otherwise a ticket or status result from an earlier view would be
            // handled again.
            viewModel.createTicketResult.setValue(null)
            viewModel.networkStatusResult.setValue(null)
            // Every observer is bound to viewLifecycleOwner, so it detaches at onDestroyView and
            // is attached again on the next view.
            contactUsViewModel.isLoading.observe(this.viewLifecycleOwner, ContactUsObserver(this, 0))
            contactUsViewModel.apiError.observe(
                this.viewLifecycleOwner, WideObserverAdapter(
                    11,
                    FragmentCallback(this, 0)
                )
            )
            contactUsViewModel.sessionExpired.observe(
                // FilterListObserver: an expired session asks the user to sign in again.
                this.viewLifecycleOwner, WideObserverAdapter(
                    11
                ) { if (it != null) hostActivity.showSessionLogoutDialog() }
            )
            contactUsViewModel.uiEvent.observe(this.viewLifecycleOwner) { }
            contactUsViewModel.serverError.observe(
                this.viewLifecycleOwner, WideObserverAdapter(
                    11,
                    FragmentCallback(this, 1)
                )
            )
            contactUsViewModel.retrofitError.observe(this.viewLifecycleOwner, ContactUsObserver(this, 1))
            contactUsViewModel.failureMessage.observe(this.viewLifecycleOwner, ContactUsObserver(this, 2))
            contactUsViewModel.createTicketResult.observe(
                this.viewLifecycleOwner, WideObserverAdapter(
                    11,
                    FragmentCallback(this, 3)
                )
            )
            contactUsViewModel.networkStatusResult.observe(
                this.viewLifecycleOwner, WideObserverAdapter(
                    11,
                    FragmentCallback(this, 2)
                )
            )
        }
        // The two listeners are told apart by their second argument: 0 for the category spinner
        // and 1 for the sub-category spinner.
        binding?.categorySpinner?.onItemSelectedListener = CategorySpinnerListener(
            this,
            0
        )
        binding?.subCategorySpinner?.onItemSelectedListener = CategorySpinnerListener(
            this,
            1
        )
        binding?.descriptionInput?.addTextChangedListener(MultiTextWatcher(this, 4))
        binding?.descriptionInput?.setOnTouchListener(DescriptionTouchListener(this, 0))

        // Location results are delivered to LocationResultListener; the matching stop happens in
        // onDestroyView.
        if (this.locationHelper != null) {
            this.locationHelper!!.start(
                hostActivity!!,
                LocationResultListener(this)
            )
        }

        // Registers for the system connectivity-change broadcast on the host activity's context,
        // which is the context later used to unregister.
        if (this.connectivityReceiver != null) {
            hostActivity?.registerReceiver(
                this.connectivityReceiver,
                IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            )
        }
    }

    /**
     * Handles two request codes. For 1111, a cancelled result retries submitTicket, and an OK
     * result restarts the session timer and posts DataRunnable to run after 500 ms. For 6240 the
     * result comes from the location picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1111) {
            when (resultCode) {
                Activity.RESULT_CANCELED -> this.submitTicket()

                Activity.RESULT_OK -> {
                    hostActivity!!.stopSessionTimer()
                    hostActivity!!.startSessionTimer()
                    binding?.contentLayout?.postDelayed(
                        DataRunnable(
                            this,
                            6
                        ), 500L
                    )
                }
            }
        } else if (requestCode == 6240 && resultCode == Activity.RESULT_OK && data != null) {
            binding?.addLocationText?.setText(2131887552)
            faultIntent = data
            selectedLocation = data.getParcelableExtra<AddLocation>("fault_selected_location")
            validateAll(false)
        } else if (requestCode == 6240 && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled picker leaves the form as it was.
            validateAll(false)
        }
    }

    /**
     * Nothing happens when isClickAllowed() returns false; otherwise the tapped view picks exactly
     * one branch.
     */
    override fun onClick(v: View) {
        if (hostActivity!!.isClickAllowed()) {
            if (v == binding?.resetButton) {
                // Confirmation is asked only when validateForm sees input; with an untouched form
                // the reset tap does nothing.
                if (this.validateForm()) {
                    val builder = AlertDialogBuilder(hostActivity)
                    builder.title = hostActivity!!.getString(2131888431)
                    builder.message = hostActivity!!.getString(2131886398)
                    builder.positiveText = hostActivity!!.getString(2131888755)
                    builder.negativeText = hostActivity!!.getString(2131888122)
                    builder.showNegativeButton = true
                    builder.positiveListener = DialogActionCallback(
                        this,
                        0
                    )
                    builder.show()
                }
            } else if (v == binding?.addAttachmentButton) {
                // At three attachments a tap does nothing. Otherwise an info dialog is shown only
                // when there is neither the system photo picker nor any app answering
                // ACTION_GET_CONTENT for images.
                val listSize = this.attachments.size
                if (listSize < 3) {
                    if (!ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(hostActivity!!) &&
                        Intent(Intent.ACTION_GET_CONTENT).setType("image/*").resolveActivity(hostActivity!!.packageManager) == null) {
                        hostActivity!!.showInfoDialog(getString(2131886220))
                    } else {
                        val request = PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                        activityLauncher.launch(request)
                    }
                }
            } else if (v == binding?.btnSubmitTicket) {
                // After validation the flow splits. Offline, it needs location permission and then
                // checkLocationAndSubmit. Online, it submits at once only when a picked location
                // exists, either through the visible row or through stored last-known coordinates.
                // For example, online with faultIntent null always goes through the permission and
                // GPS path.
                if (this.validateAll(true)) {
                    this.locationPermissionRequested = false
                    if (EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) {
                        this.saveLocation = true
                        this.useSavedLocation = true
                    } else {
                        this.saveLocation = false
                        this.useSavedLocation = false
                    }
                    if (!EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) {
                        if (this.checkLocationPermission()) {
                            this.checkLocationAndSubmit()
                        }
                    } else if ((binding != null && binding!!.addLocationLayout.visibility == View.VISIBLE && faultIntent != null) ||
                        (faultIntent != null &&
                                !TextUtils.isEmpty(PrefUtils.readString(hostActivity, "last_known_latitude")) &&
                                !TextUtils.isEmpty(PrefUtils.readString(hostActivity, "last_known_longitude")))
                    ) {
                        this.submitTicket()
                    } else {
                        if (this.checkLocationPermission()) {
                            this.checkLocationAndSubmit()
                        }
                    }
                }
            } else if (v == binding?.resultLayout?.doneButton) {
                // Requires the host to be SugarCRMActivity because of the cast. It clears the
                // form, switches to the Enquiries tab and reloads that list.
                this.showContent()
                this.resetForm(false)
                (hostActivity as SugarCRMActivity).selectTabByName(
                    EnquiriesFragment::class.java.simpleName
                )
                this.refreshSugarList()
            } else if (v == binding?.categoryLayout) {
                this.fetchCategories()
            } else if (v == binding?.categoryArrowIcon) {
                this.fetchCategories()
            } else if (v == binding?.subCategoryLayout) {
                // The sub-category spinner is opened only after a category is chosen; otherwise
                // the category frame blinks instead.
                if (binding != null && binding!!.categorySpinner.selectedItemPosition == 0) {
                    binding?.categoryFrame?.startAnimation(blinkAnimation)
                } else {
                    binding?.subCategorySpinner?.performClick()
                }
            } else if (v == binding?.addLocationLayout) {
                // The flag is set before the permission check so that a grant delivered to the
                // 10005 result opens the picker rather than continuing a submit.
                this.locationPermissionRequested = true
                if (checkLocationPermission()) {
                    this.openLocationPicker()
                }
            }
        }
    }

    /**
     * Inflates without attaching to the parent, as the fragment manager adds the returned root
     * itself.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        this.binding = LayoutBinding3.bind(
            layoutInflater.inflate(2131558688, viewGroup, false)
        )
        return this.binding!!.root
    }

    /**
     * The binding is nulled first, and the later steps use only the ViewModel and helpers. This
     * needs contactUsViewModel to have been assigned in onActivityCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
        val viewModel = contactUsViewModel
        viewModel.createTicketResult.setValue(null)
        viewModel.networkStatusResult.setValue(null)
        // This pairs with the start in onActivityCreated.
        this.locationHelper?.stopLocationUpdates()
        if (this.connectivityReceiver != null) {
            hostActivity?.unregisterReceiver(this.connectivityReceiver)
        }
    }

    /**
     * Pairs with the registration in onResume.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(
            hostActivity!!
        )
            .unregisterReceiver(this.viewModelReceiver)
    }

    /**
     * Handles two request codes. Code 178 is the phone-state request and code 10005 is the
     * location request issued by checkLocationPermission.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // When permissionHelper is null or allZero returns false, a settings dialog is shown;
            // its true flag tells the dialog's negative action that this was the phone-permission
            // case.
            178 -> {
                // Phone state permission result
                if (permissionHelper != null && permissionHelper!!.allZero(
                        grantResults
                    )
                ) {
                    checkPhoneState()
                } else {
                    showPermissionDialog(
                        String.format(
                            hostActivity!!.getString(2131886359),
                            hostActivity!!.getString(2131886460)
                        ), true
                    )
                }
            }

            10005 -> {
                // Location permission result
                val context: Context = hostActivity!!
                // Reads the current grant state from the context rather than grantResults, and
                // requires both fine and coarse location to be granted.
                val hasLocationPermission =
                    if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)) {
                        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    } else {
                        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    }

                // A grant continues whichever action asked for it, and the flag is cleared so that
                // a later submit is not mistaken for a picker request.
                if (hasLocationPermission) {
                    if (locationPermissionRequested) {
                        locationPermissionRequested = false
                        openLocationPicker()
                    } else {
                        checkLocationAndSubmit()
                    }
                } else {
                    // The denial message differs on Android 12 (API S) and above from older
                    // releases.
                    val message = if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)) {
                        hostActivity!!.getString(2131886374)
                    } else hostActivity!!.getString(2131886307)
                    showPermissionDialog(message, false)
                }
            }
        }
    }

    /**
     * Each resume records the screen view for the selected account's msisdn, listens for
     * offline-ticket progress and checks the phone state.
     */
    override fun onResume() {
        super.onResume()

        hostActivity!!.trackScreenWithUser(
            hostActivity!!.getString(2131887401),
            hostActivity!!.userSession.selectedAccount.msisdn
        )

        val localBroadcast =
            LocalBroadcastManager.getInstance(hostActivity!!)
        val intent = IntentFilter("action_show_progress_for_yes_care_offline_ticket")
        localBroadcast.registerReceiver(this.viewModelReceiver, intent)

        checkPhoneState()
    }

    /**
     * Maps the validateAll codes: 1 blinks the category frame, 2 the sub-category row and 3 the
     * location row, while 4 or any other code focuses the description. The dialog cannot be
     * cancelled, so the user must press the button that triggers this.
     */
    fun showValidationError(errorType: Int, errorMessage: String) {
        val builder = AlertDialogBuilder(hostActivity)
        builder.title = hostActivity!!.getString(2131886460)
        builder.message = errorMessage
        builder.showNegativeButton = false
        builder.cancelable = false
        builder.positiveText = hostActivity!!.getString(2131888173)
        // AlertActionCallback: the field that failed its check is pointed out.
        builder.positiveListener = View.OnClickListener {
            when (errorType) {
                1 -> binding?.categoryFrame?.startAnimation(blinkAnimation)
                2 -> binding?.subCategoryLayout?.startAnimation(blinkAnimation)
                3 -> binding?.addLocationLayout?.startAnimation(blinkAnimation)
                else -> binding?.descriptionInput?.requestFocus()
            }
        }
        builder.show()
    }

    /**
     * Uses the Google Play services picker when those services report SUCCESS, the Huawei Mobile
     * Services picker when HMS reports 0 (success), and the Google one otherwise. The result
     * returns through onActivityResult with code 6240.
     */
    fun openLocationPicker() {
        val context: Context = hostActivity!!
        val googleResult =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        val intent: Intent
        if (googleResult == ConnectionResult.SUCCESS) {
            intent = Intent(hostActivity, AddLocationActivity::class.java)
        } else {
            val huaweiResult =
                HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(hostActivity!!)
            intent = if (huaweiResult == 0) {
                Intent(hostActivity, AddLocationHmsActivity::class.java)
            } else {
                Intent(hostActivity, AddLocationActivity::class.java)
            }
        }

        if (selectedLocation != null) {
            intent.putExtra("fault_selected_location", selectedLocation)
        }
        startActivityForResult(intent, 6240)
    }

    /**
     * The positive button opens the app's settings page through CrmCallback. The negative button
     * goes to CreditCardUpdateCallback, which receives isPhonePermission so it can tell the two
     * permission cases apart.
     */
    fun showPermissionDialog(message: String, isPhonePermission: Boolean) {
        val builder = AlertDialogBuilder(hostActivity!!)
        builder.title = hostActivity!!.getString(2131888246)
        builder.message = message
        builder.showNegativeButton = true
        builder.negativeText = hostActivity!!.getString(2131887637)
        builder.positiveText = hostActivity!!.getString(2131888181)
        builder.positiveListener = View.OnClickListener { CrmCallback(this).openAppSettings() }
        builder.negativeListener =
            CreditCardUpdateCallback(
                isPhonePermission,
                this,
                1
            )
        builder.show()
    }

    /**
     * Looks the page up by the "android:switcher:<pager id>:<position>" tag that
     * FragmentPagerAdapter gives its pages; for example, pager id 42 and tab index 1 give
     * "android:switcher:42:1". If that page has not been created yet, nothing is reloaded.
     */
    fun refreshSugarList() {
        val manager: FragmentManager = hostActivity!!.supportFragmentManager
        val fragment =
            manager.findFragmentByTag(
                "android:switcher:" + (hostActivity as SugarCRMActivity).getViewPager()
                    .id + ":" + (hostActivity as SugarCRMActivity).findTabIndex(
                    EnquiriesFragment::class.java.simpleName
                )
            )
        if (fragment != null) {
            if (fragment is EnquiriesFragment) {
                fragment.loadEnquiries()
            }
        }
    }

    /**
     * Returns every input to its starting state and rebuilds both lists with only their
     * placeholders. A true argument keeps pendingQuery, and false clears it.
     */
    fun resetForm(isThisFromAnytime: Boolean) {
        nextAttachmentIndex = 1
        if (!isThisFromAnytime) pendingQuery = ""
        categories.clear()
        subCategories.clear()
        addDefaultResponseCategory()
        addDefaultCategory()
        categoryAdapter?.notifyDataSetChanged()
        subCategoryAdapter?.notifyDataSetChanged()
        binding?.categorySpinner?.setSelection(0)
        binding?.subCategorySpinner?.setSelection(0)
        attachments.clear()
        updateAttachmentViews()
        binding?.descriptionInput?.setText("")
        validateAll(false)
        binding?.addLocationText?.setText(2131887542)
        faultIntent = null
        selectedLocation = null
        binding?.subCategorySpinner?.isEnabled = false
        // Clears the saved-input store that applyScrmArguments restores from; apply() writes in
        // the background.
        MyYes4G.instance.getSharedPreferences("MYYES_CARE_CACHE_DATA", Context.MODE_PRIVATE).edit().clear().apply()
    }

    /**
     * Tries to open the category spinner. When offline with an empty configured list, it first
     * loads the categories cached on the device. With more than the placeholder loaded the spinner
     * opens, for example four configured categories give five entries. Otherwise it calls the
     * service-types API when online or shows the no-internet dialog when offline.
     */
    fun fetchCategories() {
        if (!EdgeToEdgeHelper.isNetworkAvailable(this.hostActivity)) {
            try {
                val cachedCategories = AppConfig.categories
                if (cachedCategories != null && cachedCategories.isEmpty()) {
                    // Offline: fall back to the categories stored on the device
                    SugarCRMActivity.cacheTabList(
                        EdgeToEdgeHelper.readCachedTabs(
                            hostActivity!!,
                            MyYes4G.instance.gson
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val categoryList = AppConfig.categories
        val resCategory = this.categories
        // Copies the configured categories in behind a fresh placeholder; if none are configured,
        // the current list is kept as it is.
        if (categoryList != null && !categoryList.isEmpty()) {
            resCategory.clear()
            addDefaultResponseCategory()
            resCategory.addAll(AppConfig.categories)
        }
        if (resCategory.size > 1) {
            binding?.categorySpinner?.performClick()
        } else {
            if (hostActivity != null) {
                if (EdgeToEdgeHelper.isNetworkAvailable(hostActivity)
                ) {
                    hostActivity!!.startSessionTimer()
                    notifyHost()
                    // The API response is handled by CrmCallback on this fragment.
                    MyYes4G.instance.serverStatusAPI.getServiceTypes().enqueue(
                        CrmCallback(this)
                    )
                } else {
                    hostActivity!!.showNoInternetDialog()
                }
            }
        }
    }

    fun setLocationFromCoordinates(latitude: String, longitude: String) {
        PrefUtils.saveString(
            hostActivity,
            "last_known_latitude",
            latitude
        )
        PrefUtils.saveString(
            hostActivity,
            "last_known_longitude",
            longitude
        )
        try {
            val location = AddLocation()
            location.latitude = latitude.toDouble()
            location.longitude = longitude.toDouble()
            selectedLocation = location
            binding?.addLocationText?.setText(2131887552)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /** A ticket that the offline worker created is reported. */
    fun onOfflineTicketCreated(caseModuleId: String?) {
        // Shows the success text through showTicketError, which fills the result panel whatever
        // the message is.
        showTicketError(getString(my.yes.myyes4g.R.string.ticket_created, caseModuleId))
    }

    /**
     * Swaps the form for the result panel with the given message, blinks the result icon, clears
     * the form and saved input, and records the result screen view.
     */
    fun showTicketError(message: String?) {
        binding?.resultLayout?.resultMessage?.text = message
        binding?.contentLayout?.visibility = View.GONE
        binding?.resultLayout?.resultContainer?.visibility = View.VISIBLE
        binding?.resultLayout?.resultIcon?.startAnimation(blinkAnimation)
        resetForm(false)
        hostActivity!!.trackScreenWithUser(
            hostActivity!!.getString(2131887404),
            hostActivity!!.userSession.selectedAccount.msisdn
        )
    }

    /**
     * When GPS is on, it restarts the session timer and requests location updates, whose results
     * reach LocationResultListener; otherwise it asks LocationHelper to check the location
     * settings.
     */
    fun checkLocationAndSubmit() {
        if (EdgeToEdgeHelper.isGpsEnabled(hostActivity!!)) {
            hostActivity!!.stopSessionTimer()
            hostActivity!!.startSessionTimer()
            this.locationHelper?.startLocationUpdates()
        } else {
            this.locationHelper?.checkLocationSettings()
        }
    }

    /**
     * Returns early without READ_PHONE_STATE, because reading networkType without that permission
     * throws a SecurityException on newer Android versions. Any other exception is printed.
     */
    fun checkPhoneState() {
        try {
            if (hostActivity != null &&
                ContextCompat.checkSelfPermission(
                    hostActivity!!,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            // "phone" is the value of Context.TELEPHONY_SERVICE.
            val telephonyManager =
                hostActivity!!.getSystemService("phone") as TelephonyManager

            telephonyManager.networkType
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Changes the submit button label and refreshes the network status when no pendingQuery is
     * waiting.
     */
    override fun showNoNetworkError() {
        if (binding?.btnSubmitTicket != null) {
            binding?.btnSubmitTicket?.text = hostActivity!!.getString(2131888458)
        }

        if (binding?.networkStatusText != null && TextUtils.isEmpty(pendingQuery)) {
            fetchNetworkStatus(true)
        }
    }

    /**
     * Clears both result LiveData values first so that their observers see only the fresh answer.
     * Offline, nothing more happens. Online, it asks for the dashboard details of the selected
     * msisdn and can show the loading state; the result goes back into contactUsViewModel through
     * ViewModelResultCallback.
     */
    fun fetchNetworkStatus(showLoading: Boolean) {
        val viewModel = contactUsViewModel
        viewModel.createTicketResult.setValue(null)
        viewModel.networkStatusResult.setValue(null)
        isFetchingStatus = false
        isRefreshing = false
        if (EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) {
            val msisdn = hostActivity!!.userSession.selectedAccount.msisdn.toString()
            if (showLoading) {
                contactUsViewModel.isLoading.setValue(true)
            }
            MyYes4G.instance.accountRepository.getDashboardDetails(msisdn, ViewModelResultCallback(contactUsViewModel, 26))
        }
    }

    /**
     * Applies two limits from the local ticket cache before storing a new ticket. The first limit
     * counts rows for this sub-category value and account; for example, with a limit of 3 and
     * three cached rows, the user gets a dialog and nothing is stored. The second limit counts
     * every cached row. Any exception in these checks is printed and creation goes ahead anyway.
     */
    fun checkDBAndCreateNewTicket() {
        try {
            // Per-category ticket count check
                        val position = binding?.subCategorySpinner?.selectedItemPosition!!
            val queryArgs = arrayOf(
                subCategories[position].value,
                hostActivity!!.userSession.selectedAccount.msisdn
            )
            val todayCount = SugarRecord.findWithQuery(
                YesCareTicketCache::class.java,
                "SELECT * FROM YES_CARE_TICKET_CACHE WHERE SUB_CATEGORY_VALUE = ? AND YES_ID = ?",
                *queryArgs
            )
            // A null query result counts as zero.
            if ((todayCount?.size ?: 0) >= AppConfig.maxOpenScrmTicketsForSubType) {
                refreshHost()
                val builder = AlertDialogBuilder(hostActivity!!)
                builder.title = hostActivity!!.getString(2131886460)
                builder.message = hostActivity!!.getString(2131886242)
                builder.showNegativeButton = true
                builder.cancelable = false
                builder.positiveText = hostActivity!!.getString(2131888660)
                builder.negativeText = hostActivity!!.getString(2131887637)
                builder.positiveListener = DialogActionCallback(
                    this, 1
                )
                builder.show()
                return
            }

            // Total ticket limit check
                        val totalList = SugarRecord.findWithQuery(
                YesCareTicketCache::class.java,
                "SELECT * FROM YES_CARE_TICKET_CACHE"
            )
            val totalCount = totalList?.size ?: 0
            // Unlike the first check, this count is not filtered by account; it covers every row
            // in the table.
            if (totalCount >= AppConfig.maxOpenScrmTickets) {
                refreshHost()
                hostActivity!!.showInfoDialog(
                    String.format(
                        hostActivity!!.getString(2131886273),
                        "" + AppConfig.maxOpenScrmTickets
                    )
                )
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Note the lower-case b: this calls checkDbAndCreateNewTicket, a different member, not
        // this method. refreshHost runs only after it returns inside the Main-dispatcher
        // coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            // Keeps the ticket on the device until it can be sent, and schedules its upload
            checkDbAndCreateNewTicket()
            refreshHost()
        }
    }

    /**
     * Returns at once without a host or binding. It stops location updates and dismisses the
     * host's loading dialog, then either builds and sends a RequestCreateTicket when online or
     * stores the ticket through checkDBAndCreateNewTicket when offline.
     */
    fun submitTicket() {
        if (hostActivity == null || binding?.subCategorySpinner == null) return
        if (locationHelper != null) {
            locationHelper!!.stopLocationUpdates()
        }
        hostActivity!!.dismissLoadingDialog()
        if (EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) {
            val ticket = RequestCreateTicket()
            val account = hostActivity!!.userSession.selectedAccount
            // Falls back to the literal "NoValues" when the chosen sub-category has no level1C.
            val categoryId = if (!TextUtils.isEmpty(
                    subCategories[binding?.subCategorySpinner?.selectedItemPosition!!].level1C
                )
            ) {
                subCategories[binding?.subCategorySpinner?.selectedItemPosition!!].level1C
                    .toString()
            } else "NoValues"

            // The msisdn goes into the third part of the name only when it is longer than five
            // characters. For example, msisdn "1234567" with level1C "Net" gives "1234567 / Net /
            // 1234567", while "12345" gives "12345 / Net / ".
            var msisdn = ""
            if (!TextUtils.isEmpty(account.msisdn) &&
                account.msisdn.toString().length > 5
            ) {
                msisdn = account.msisdn.toString()
            }

            ticket.accountNumber = account.accountNumber ?: ""
            ticket.projectType = subCategories[binding?.subCategorySpinner?.selectedItemPosition!!].projectType ?: ""
            ticket.caseC = subCategories[binding?.subCategorySpinner?.selectedItemPosition!!].caseC ?: ""
            ticket.subCaseC = subCategories[binding?.subCategorySpinner?.selectedItemPosition!!].subCaseC ?: ""

            ticket.name = "${account.msisdn} / $categoryId / $msisdn"

            ticket.type = subCategories[binding?.subCategorySpinner?.selectedItemPosition!!].type ?: ""
            ticket.level1C = categoryId

            // A type of "POSTPAID" in any letter case becomes "2" and any other non-empty type
            // becomes "1"; an empty string stays empty.
            var accountType = account.accountType.toString()
            if (!TextUtils.isEmpty(accountType)) {
                accountType = if (accountType.equals(
                        "POSTPAID",
                        ignoreCase = true
                    )
                ) "2" else "1"
            }
            ticket.customertypeC = accountType

            ticket.description = this.buildDescription()
            // These are the coordinates stored by setLocationFromCoordinates; orEmpty sends ""
            // when nothing has been saved.
            ticket.latitudeC = PrefUtils.readString(
                hostActivity, "last_known_latitude"
            ).orEmpty()
            ticket.longitudeC = PrefUtils.readString(
                hostActivity, "last_known_longitude"
            ).orEmpty()

            // Coverage outage support
            var outageDetails = ""
            // Outage details are sent only when the extra exists and is non-empty; otherwise the
            // field is "".
            if (faultIntent != null && faultIntent!!.hasExtra("network_outage_details")) {
                val details = faultIntent!!.getStringExtra("network_outage_details")
                if (details != null && details.isNotEmpty()) outageDetails =
                    faultIntent!!.getStringExtra("network_outage_details").toString()
            }
            ticket.outageNotificationC = outageDetails
            // Without faultIntent, faultLocation is left at whatever RequestCreateTicket holds by
            // default.
            if (faultIntent != null) {
                ticket.faultLocation =
                    faultIntent!!.getStringExtra("fault_location_coverage_issue_address") ?: ""
            }

            // This local list shadows the attachments field. The first entry is always config.txt
            // with the device configuration, followed by each user attachment in order; two
            // images, for example, give three entries.
            val attachments = ArrayList<Attachment>()
            val configAttachment = Attachment()
            configAttachment.attachmentContent = getDeviceConfigBase64()
            configAttachment.setDocumentName("config.txt")
            attachments.add(configAttachment)

            for (attachment in this.attachments) {
                val apiAttachment = Attachment()
                apiAttachment.attachmentContent = attachment.imageBase64Data
                apiAttachment.setDocumentName(attachment.documentName)
                attachments.add(apiAttachment)
            }
            ticket.base64Attachments =
                attachments

            // The reply reaches contactUsViewModel through ViewModelResponseCallback, and its
            // createTicketResult observer handles it.
            contactUsViewModel.isLoading.setValue(true)
            MyYes4G.instance.scrmServiceRepository.createTicket(ticket, ViewModelResponseCallback(this.contactUsViewModel, 22))
        } else {
            this.checkDBAndCreateNewTicket()
        }
    }

    /**
     * The inactive look that validateAll switches back to the active one on success.
     */
    fun resetButtonStyle() {
        binding?.btnSubmitTicket?.setBackgroundResource(2131231587)
        binding?.btnSubmitTicket?.setTextColor(ContextCompat.getColor(hostActivity!!, 2131099886))
    }

    /**
     * IDENTITY keeps the Java field names unchanged, and disableHtmlEscaping keeps characters such
     * as < > = & literal. Base64.DEFAULT adds line breaks into long output. For example, the JSON
     * "{}" encodes to "e30=". Any exception, including a missing activity, returns the plain
     * sentence below instead of Base64.
     */
    fun getDeviceConfigBase64(): String {
        val activity = this.activity
        try {
            val jsonBuilder = GsonBuilder()
            jsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            jsonBuilder.disableHtmlEscaping()
            val configData = jsonBuilder.create().toJson(EdgeToEdgeHelper.collectDeviceConfig(activity!!))
            val bytes = configData.toByteArray(Charset.forName("UTF-8"))
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (ignored: Exception) {
            return "No Configuration Data Found From Device."
        }
    }

    /**
     * Both parameters are ignored. The positive button retries submitTicket, and the negative
     * button has no listener set here.
     */
    override fun showRetryDialog(i: Int, str: String?) {
        val builder = AlertDialogBuilder(this.hostActivity)
        builder.title = hostActivity!!.getString(2131887799)
        builder.message = hostActivity!!.getString(2131886233)
        builder.positiveText = hostActivity!!.getString(2131888755)
        builder.negativeText = hostActivity!!.getString(2131888122)
        builder.showNegativeButton = true
        builder.positiveListener = View.OnClickListener { submitTicket() }
        builder.show()
    }

    /**
     * Pre-fills the form from arguments when the view exists: it selects the category whose name
     * matches scrm_sr_type in any letter case, schedules the sub-category pick, sets the
     * description, and sets the location from the address and coordinates. It then restores
     * attachments cached in preferences and silently revalidates.
     */
    fun applyScrmArguments() {
        val arguments = this.arguments
        if (arguments != null && binding?.descriptionInput != null) {
            arguments.getString("scrm_sr_type")
            arguments.getString("scrm_sr_sub_type")
            // Initial sub-category pre-selection
            if (!TextUtils.isEmpty(arguments.getString("scrm_sr_type")) &&
                !TextUtils.isEmpty(arguments.getString("scrm_sr_sub_type"))
            ) {
                val categoryType = arguments.getString("scrm_sr_type").toString()
                val inputSubCategory = arguments.getString("scrm_sr_sub_type").toString()

                // Ensure category list is loaded
                val categoryList = AppConfig.categories
                val categoryArrayList = categories
                if (categoryList != null && !categoryList.isEmpty()) {
                    categoryArrayList.clear()
                    addDefaultResponseCategory()
                    categoryArrayList.addAll(AppConfig.categories)
                }
                if (!categoryArrayList.isEmpty()) {
                    // The scan starts at index 0, so the placeholder matches only if the type
                    // equals its text.
                    for (i in 0 until categoryArrayList.size) {
                        if (categoryArrayList[i].category.equals(
                                categoryType,
                                ignoreCase = true
                            )
                        ) {
                            if (binding?.categorySpinner != null) {
                                binding?.categorySpinner?.setSelection(i)
                            }
                            break
                        }
                    }
                }

                if (binding?.subCategorySpinner != null) {
                    // Posting the selection 500 ms later lets the category spinner's selection be
                    // processed before the sub-category is looked up.
                    binding?.subCategorySpinner?.postDelayed(
                        SubCategorySelectRunnable(
                            4,
                            this,
                            inputSubCategory
                        ), 500L
                    )
                }
            }

            // Description pre-fill
            if (!TextUtils.isEmpty(arguments.getString("scrm_sr_description"))) {
                binding?.descriptionInput?.setText(arguments.getString("scrm_sr_description"))
            }

            // Location pre-population
            if (!TextUtils.isEmpty(arguments.getString("scrm_sr_address")) &&
                !TextUtils.isEmpty(arguments.getString("scrm_sr_latitude")) &&
                !TextUtils.isEmpty(arguments.getString("scrm_sr_longitude"))
            ) {
                // An empty Intent is enough for validateAll's location rule, and it carries the
                // address that submitTicket sends as faultLocation.
                if (faultIntent == null) {
                    faultIntent = Intent()
                }
                faultIntent?.putExtra("fault_location_coverage_issue_address", arguments.getString("scrm_sr_address"))

                // Save location coordinates
                val latitude = arguments.getString("scrm_sr_latitude")
                if (latitude != null) {
                    // The isEmpty checks above guarantee a non-empty longitude here.
                    val longitude = arguments.getString("scrm_sr_longitude")!!
                    setLocationFromCoordinates(latitude, longitude)
                }
            } else if (!TextUtils.isEmpty(arguments.getString("scrm_sr_latitude")) &&
                !TextUtils.isEmpty(arguments.getString("scrm_sr_longitude"))
            ) {
                // With coordinates but no address, the Intent carries no address extra, so
                // faultLocation is sent as "".
                if (faultIntent == null) {
                    faultIntent = Intent()
                }

                // Save location coordinates
                val latitude = arguments.getString("scrm_sr_latitude")
                if (latitude != null) {
                    val longitude = arguments.getString("scrm_sr_longitude")!!
                    setLocationFromCoordinates(latitude, longitude)
                }
            } else if (!TextUtils.isEmpty(arguments.getString("scrm_sr_address"))) {
                if (faultIntent == null) {
                    faultIntent = Intent()
                }
                faultIntent?.putExtra("fault_location_coverage_issue_address", arguments.getString("scrm_sr_address"))
            }

            // Restore data entered earlier
            val context: Context = MyYes4G.instance
            // Mode 0 is Context.MODE_PRIVATE. The same string is read again below and parsed with
            // Gson.
            if (!TextUtils.isEmpty(
                    context.getSharedPreferences(
                        "MYYES_CARE_CACHE_DATA",
                        0
                    ).getString(
                        "yes_care_entered_data_cache",
                        ""
                    )
                )
            ) {
                val cacheData = MyYes4G.instance.gson.fromJson(
                    MyYes4G.instance.getSharedPreferences(
                        "MYYES_CARE_CACHE_DATA",
                        0
                    ).getString(
                        "yes_care_entered_data_cache",
                        ""
                    ),
                    YesCareEnteredDataCache::class.java
                ) as YesCareEnteredDataCache?

                if (cacheData != null) {
                    if (cacheData.attachmentArrayList != null &&
                        !cacheData.attachmentArrayList.isEmpty()
                    ) {
                        // Restore attachment docs
                        val attachmentList = cacheData.attachmentArrayList
                        if (attachmentList != null && !attachmentList.isEmpty()) {
                            attachments.clear()
                            var validAttachmentCount = 0
                            for (doc in attachmentList) {
                                // Entries named config.txt are skipped, because submitTicket
                                // always adds its own.
                                if (!doc.documentName.equals(
                                        "config.txt",
                                        ignoreCase = true
                                    )
                                ) {
                                    validAttachmentCount++
                                    attachments.add(doc)
                                    binding?.noAttachmentText?.visibility = View.GONE
                                    binding?.attachmentRecyclerView?.visibility = View.VISIBLE
                                    multiTypeAdapter?.refresh()
                                    // The number after the space in the name is the attachment index
                                    val documentName = doc.documentName!!
                                    // The second space-separated part must be an integer or toInt
                                    // throws; for example, "Photo 2" gives 2.
                                    if (documentName.contains(" ", false)) {
                                        attachmentIndexes.add(
                                            Regex(" ").split(documentName).toTypedArray()[1].toInt()
                                        )
                                    }
                                }
                            }
                            // Hide attachment button if 3 attachments present
                            if (validAttachmentCount == 3) {
                                binding?.addAttachmentButton?.visibility = View.GONE
                            }
                            // Update next index
                            if (!attachmentIndexes.isEmpty()) {
                                // For example, restored indexes 1 and 3 make the next index 4.
                                nextAttachmentIndex = Collections.max(attachmentIndexes) + 1
                            }
                        }
                    }
                }
            }

            // Re-validate
            validateAll(false)
        }
    }

    /**
     * Appends rather than replaces, so callers clear the list first to keep a single placeholder
     * at index 0. Nothing is added when the fragment is not attached, since getString needs the
     * host. It returns the same list instance.
     */
    fun addDefaultResponseCategory(): ArrayList<ResponseCategory> {
        if (this.isAdded) {
            val responseCategory = ResponseCategory()
            responseCategory.category =
                hostActivity!!.getString(2131887981)
            responseCategory.categoryList =
                ArrayList()
            this.categories.add(responseCategory)
        }
        return this.categories
    }

    /**
     * Same rule as addDefaultResponseCategory: it appends only while added, its codes are empty
     * strings, and it returns the shared list.
     */
    fun addDefaultCategory(): ArrayList<Category> {
        if (isAdded) {
            val defaultCategory = Category()
            defaultCategory.value = hostActivity!!.getString(2131888558)
            defaultCategory.caseC = ""
            defaultCategory.subCaseC = ""
            defaultCategory.level1C = ""
            subCategories.add(defaultCategory)
        }
        return subCategories
    }

    /** True when something has been entered that leaving would lose (the hub asks before it closes). */
    fun hasUnsavedInput(): Boolean = validateForm()

    /**
     * The position must be within the list bounds or removeAt throws; documentName is not used.
     * nextAttachmentIndex is left unchanged.
     */
    override fun onDeleteAttachment(position: Int, documentName: String?) {
        attachments.removeAt(position)
        updateAttachmentViews()
    }
}
