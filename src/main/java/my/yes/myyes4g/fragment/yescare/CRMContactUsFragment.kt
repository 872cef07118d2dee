package my.yes.myyes4g.fragment.yescare

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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

import unnamed.ActivityListenerRegistry
import unnamed.AlertActionCallback
import unnamed.AlertDialogBuilder
import unnamed.AppConfig
import unnamed.AppHelpers
import unnamed.AppUtils
import unnamed.AttachmentListener
import unnamed.CategorySpinnerListener
import unnamed.ConnectivityListener
import unnamed.ConnectivityReceiver
import unnamed.ContactUsObserver
import unnamed.ContactUsViewModel
import unnamed.ContextCompatUtils
import unnamed.CoroutineLauncher
import unnamed.CoroutineScopes
import unnamed.CreditCardUpdateCallback
import unnamed.CrmCallback
import unnamed.CrmContactUsBinding
import unnamed.CrossProcessLockHolder
import unnamed.DataRunnable
import unnamed.DeepLinkFragment
import unnamed.DescriptionTouchListener
import unnamed.DeviceUtils
import unnamed.DialogActionCallback
import unnamed.DispatcherHolder
import unnamed.EmptyObserver
import unnamed.EnquiriesFragment
import unnamed.ErrorHelper
import unnamed.FieldPolicy
import unnamed.FilterListObserver
import unnamed.FragmentCallback
import unnamed.ImageLoaderProvider
import unnamed.ImageLoaders
import unnamed.ImageRequestBuilder
import unnamed.ImageViewTargetExt
import unnamed.ItemAdapter
import unnamed.JsonBuilder
import unnamed.LocalBroadcastHelper
import unnamed.LocaleUtils
import unnamed.LocationResultListener
import unnamed.MultiTextWatcher
import unnamed.MultiTypeRecyclerAdapter
import unnamed.OfflineCategoryStore
import unnamed.OfflineTicketReceiver
import unnamed.OrmRecords
import unnamed.PermissionHelper
import unnamed.PickMediaContract
import unnamed.SubCategorySelectRunnable
import unnamed.ViewModelResolver
import unnamed.ViewModelResponseCallback
import unnamed.ViewModelResultCallback
import unnamed.ViewUtils
import unnamed.WideObserverAdapter

class CRMContactUsFragment : DeepLinkFragment(), AttachmentListener, ConnectivityListener, View.OnClickListener {
    var multiTypeAdapter: MultiTypeRecyclerAdapter? = null
    var permissionHelper: PermissionHelper? = null
    val attachments = ArrayList<AttachmentDocument>()
    val categories = ArrayList<ResponseCategory>()
    val subCategories = ArrayList<Category>()
    var categoryAdapter: ItemAdapter? = null
    var subCategoryAdapter: ItemAdapter? = null
    var nextAttachmentIndex = 1
    var blinkAnimation: Animation? = null
    var pendingQuery: String = ""
    var locationHelper: CrossProcessLockHolder? = null
    var locationPermissionRequested = false
    var faultIntent: Intent? = null
    var selectedLocation: AddLocation? = null
    var connectivityReceiver: ConnectivityReceiver? = null
    val attachmentIndexes = ArrayList<Int>()
    var loadingDialog: Dialog? = null
    lateinit var contactUsViewModel: ContactUsViewModel
    var isFetchingStatus = false
    var isRefreshing = false
    var loadCategories = false
    var saveLocation = false
    var useSavedLocation = false
    var locationRequestInFlight = false
    var binding: CrmContactUsBinding? = null

    /**
     * registerForActivityResult must be called before the fragment is created, so it is done in a
     * field initializer.
     */
    val activityLauncher = registerForActivityResult(PickMediaContract(0), AttachmentPickedCallback(this))

    val viewModelReceiver = OfflineTicketReceiver(this, 2)

    fun buildDescription(): String {
        var desc =
            if (!TextUtils.isEmpty(binding?.descriptionInput?.text?.toString()?.trim { it <= ' ' })) {
                AppUtils.escapeXml(binding?.descriptionInput?.text?.toString()?.trim { it <= ' ' })
            } else ""

        // Position 0 is the placeholder added by addDefaultCategory. validateAll rejects 0 before
        // submitting, so a real sub-category is read here. This throws if binding is null.
        val position = binding?.subCategorySpinner?.selectedItemPosition!!
        desc = desc +
                "&#xA;Issue : " + subCategories[position].value
        desc += "&#xA;Feedback:-1"
        return desc
    }

    override fun onRefresh() {
        if (binding?.submitButton != null) {
            // The text and style are reset without alerts. Network status is fetched only when no
            // pendingQuery is set.
            binding?.submitButton?.text = hostActivity!!.getString(2131888587)
            validateAll(false)
            if (binding?.networkStatusText != null && TextUtils.isEmpty(this.pendingQuery)) {
                this.fetchNetworkStatus(true)
            }
        }
    }

    fun checkLocationPermission(): Boolean {
        if (activity != null) {
            return PermissionHelper.requestPermissions(
                this,
                10005,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
        return false
    }

    /**
     * This returns false only when the description is blank, no category or sub-category is chosen
     * and nothing is attached. The reset button asks for confirmation only when something would be
     * lost.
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
     * Checks run in a fixed order: category, sub-category, location, description. The first
     * failure sets the inactive button style and stops. With showAlert false, only the button
     * style is updated. The first argument of showValidationError (1 to 4) identifies the failed
     * check to its callback.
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
        // A location is required only while online and only when the add-location row is shown.
        // Any non-null faultIntent satisfies it, including one built from arguments in
        // applyScrmArguments.
        if (AppUtils.isNetworkConnected(hostActivity) && binding != null &&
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
        binding?.submitButton?.setBackgroundResource(2131231590)
        // -0x1 is 0xFFFFFFFF, which is opaque white as an ARGB colour int.
        binding?.submitButton?.setTextColor(-0x1)
        return true
    }

    fun showContent() {
        binding?.contentLayout?.visibility = View.VISIBLE
        binding?.resultLayout?.resultContainer?.visibility = View.GONE
    }

    fun updateAttachmentViews() {
        // The placeholder stays when nothing is attached or the only attachment is a text file
        val showPlaceholder = attachments.isEmpty() || attachments.any { it.isTextFile && attachments.size == 1 }
        binding?.noAttachmentText?.visibility = if (showPlaceholder) View.VISIBLE else View.GONE
        binding?.attachmentRecyclerView?.visibility = if (showPlaceholder) View.GONE else View.VISIBLE
        binding?.addAttachmentButton?.visibility = View.VISIBLE
        multiTypeAdapter?.refresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (hostActivity != null) {
            binding?.resetButton?.setOnClickListener(this)
            binding?.addAttachmentButton?.setOnClickListener(this)
            binding?.submitButton?.setOnClickListener(this)
            binding?.resultLayout?.doneButton?.setOnClickListener(this)
            binding?.categoryLayout?.setOnClickListener(this)
            binding?.categoryArrowIcon?.setOnClickListener(this)
            binding?.subCategoryLayout?.setOnClickListener(this)
            binding?.addLocationLayout?.setOnClickListener(this)

            loadingDialog = Dialog(
                hostActivity!!,
                2131952520
            )
            // The window feature must be requested before setContentView.
            loadingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            loadingDialog?.setContentView(2131558648)
            // The loading dialog cannot be dismissed by the user, only by code.
            loadingDialog?.setCancelable(false)
            loadingDialog?.setCanceledOnTouchOutside(false)

            val imgDialog = loadingDialog?.findViewById<AppCompatImageView>(2131362805)
            if (imgDialog != null) {
                val imageLoader = ImageLoaderProvider.get(imgDialog.context)
                val requestBuilder = ImageRequestBuilder(imgDialog.context)
                requestBuilder.data = 2131231115
                ImageViewTargetExt.target(requestBuilder, imgDialog)
                imageLoader.a(requestBuilder.build())
            }

            binding?.noAttachmentText?.isSelected = true

            connectivityReceiver =
                ConnectivityReceiver(this)
            locationHelper =
                CrossProcessLockHolder(15, false)
            permissionHelper = PermissionHelper()

            blinkAnimation = AnimationUtils.loadAnimation(
                this.hostActivity,
                2130772014
            )

            multiTypeAdapter = MultiTypeRecyclerAdapter(
                attachments,
                this
            )
            binding?.let { ViewUtils.setupLayoutManager(it.attachmentRecyclerView, 0) }
            binding?.attachmentRecyclerView?.adapter =
                multiTypeAdapter

            addDefaultResponseCategory()
            categoryAdapter = ItemAdapter(
                this.hostActivity,
                categories,
                0
            )
            binding?.categorySpinner?.adapter = categoryAdapter
            addDefaultCategory()

            subCategoryAdapter =
                ItemAdapter(this.hostActivity, subCategories, 1)
            binding?.subCategorySpinner?.adapter = subCategoryAdapter
            // The sub-category spinner stays disabled until a category is chosen.
            binding?.subCategorySpinner?.isEnabled =
                false

            val owner = requireActivity()
            val viewModelStore = owner.viewModelStore
            val defaultInstance = owner.defaultViewModelProviderFactory
            val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
            val viewModelProvider =
                ViewModelResolver(
                    viewModelStore,
                    defaultInstance,
                    defaultViewModelCreationExtras
                )
            val modelClass = ContactUsViewModel::class
            val canonicalName: String? = modelClass.qualifiedName
            // qualifiedName is null only for local or anonymous classes, which cannot be stored
            // under a default key.
            if (canonicalName == null) {
                ErrorHelper.illegalArgument("Local and anonymous classes can not be ViewModels")
                return
            }
            val viewModel = viewModelProvider
                .getViewModel(
                    modelClass,
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
                ) as ContactUsViewModel
            contactUsViewModel = viewModel
            // The view model comes from the activity's store and outlives this view. Clearing both
            // results before observing stops a ticket or network-status result from an earlier
            // view from being delivered again to the new observers.
            viewModel.createTicketResult.setValue(null)
            viewModel.networkStatusResult.setValue(null)
            contactUsViewModel.isLoading.observe(this.viewLifecycleOwner, ContactUsObserver(this, 0))
            contactUsViewModel.apiError.observe(
                this.viewLifecycleOwner, WideObserverAdapter(
                    11,
                    FragmentCallback(this, 0)
                )
            )
            contactUsViewModel.sessionExpired.observe(
                this.viewLifecycleOwner, WideObserverAdapter(
                    11,
                    FilterListObserver(this)
                )
            )
            contactUsViewModel.uiEvent.observe(this.viewLifecycleOwner, EmptyObserver())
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
                    FragmentCallback(this, 2)
                )
            )
            contactUsViewModel.networkStatusResult.observe(
                this.viewLifecycleOwner, WideObserverAdapter(
                    11,
                    FragmentCallback(this, 3)
                )
            )
        }
        ActivityListenerRegistry.register(hostActivity, LocationResultListener(this))
        binding?.categorySpinner?.onItemSelectedListener = CategorySpinnerListener(
            this,
            0
        )
        binding?.subCategorySpinner?.onItemSelectedListener = CategorySpinnerListener(
            this,
            1
        )
        binding?.descriptionInput?.addTextChangedListener(
            MultiTextWatcher(
                this,
                4
            )
        )
        binding?.descriptionInput?.setOnTouchListener(DescriptionTouchListener(this, 0))

        if (this.locationHelper != null) {
            this.locationHelper!!.init(
                hostActivity!!,
                hostActivity!!,
                LocationResultListener(this)
            )
        }

        if (this.connectivityReceiver != null) {
            hostActivity?.registerReceiver(
                this.connectivityReceiver,
                IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode 0 is RESULT_CANCELED and -1 is RESULT_OK.
        if (requestCode == 1111) {
            when (resultCode) {
                0 -> this.submitTicket()

                -1 -> {
                    hostActivity!!.stopLogoutTimer()
                    hostActivity!!.startLogoutTimer()
                    binding?.contentLayout?.postDelayed(
                        DataRunnable(
                            this,
                            6
                        ), 500L
                    )
                }
            }
        } else if (requestCode == 6240 && resultCode == -1 && data != null) {
            binding?.addLocationText?.setText(2131887552)
            // A returned picker result becomes faultIntent, which is what the location check in
            // validateAll looks for.
            faultIntent = data
            selectedLocation = data.getParcelableExtra<AddLocation>("fault_selected_location")
            validateAll(false)
        } else if (requestCode == 6240 && resultCode == 0) {
            // A cancelled picker clears the form but passes true, so pendingQuery is kept.
            this.resetForm(true)
        }
    }

    override fun onClick(v: View) {
        if (hostActivity!!.isClickAllowed()) {
            if (v == binding?.resetButton) {
                if (this.validateForm()) {
                    val builder = AlertDialogBuilder(hostActivity)
                    builder.title = hostActivity!!.getString(2131888431)
                    builder.message = hostActivity!!.getString(2131886398)
                    builder.positiveText = hostActivity!!.getString(2131888755)
                    builder.negativeText = hostActivity!!.getString(2131888122)
                    builder.hasNegativeButton = true
                    builder.positiveListener = DialogActionCallback(
                        this,
                        0
                    )
                    builder.show()
                }
            } else if (v == binding?.addAttachmentButton) {
                val listSize = this.attachments.size
                // At most three user attachments are allowed. Further taps do nothing.
                if (listSize < 3) {
                    if (DeviceUtils.isPickerUnsupported(hostActivity!!)) {
                        hostActivity!!.showMessage(getString(2131886220))
                    } else {
                        val request = AppHelpers.buildPickRequest(
                            ImageLoaders.imageOnly
                        )
                        activityLauncher.launch(request)
                    }
                }
            } else if (v == binding?.submitButton) {
                // Offline submission always needs a fresh location fix, so location permission and
                // GPS are checked first. Online, it submits directly when a location was picked,
                // or when faultIntent is set and cached coordinates exist. Otherwise it gets a
                // location first.
                if (this.validateAll(true)) {
                    if (AppUtils.isNetworkConnected(hostActivity)) {
                        this.saveLocation = true
                        this.useSavedLocation = true
                    } else {
                        this.saveLocation = false
                        this.useSavedLocation = false
                    }
                    if (!AppUtils.isNetworkConnected(hostActivity)) {
                        if (this.checkLocationPermission()) {
                            this.checkLocationAndSubmit()
                        }
                    } else if ((binding != null && binding!!.addLocationLayout.visibility == View.VISIBLE && faultIntent != null) ||
                        (faultIntent != null &&
                                !TextUtils.isEmpty(PrefUtils.getString(hostActivity, "last_known_latitude")) &&
                                !TextUtils.isEmpty(PrefUtils.getString(hostActivity, "last_known_longitude")))
                    ) {
                        this.submitTicket()
                    } else {
                        if (this.checkLocationPermission()) {
                            this.checkLocationAndSubmit()
                        }
                    }
                }
            } else if (v == binding?.resultLayout?.doneButton) {
                this.showContent()
                this.resetForm(false)
                (hostActivity as SugarCRMActivity).selectTab(
                    EnquiriesFragment::class.java.simpleName
                )
                this.refreshSugarList()
            } else if (v == binding?.categoryLayout) {
                this.fetchCategories()
            } else if (v == binding?.categoryArrowIcon) {
                this.fetchCategories()
            } else if (v == binding?.subCategoryLayout) {
                // Sub-categories depend on the category, so the category field is highlighted
                // instead.
                if (binding != null && binding!!.categorySpinner.selectedItemPosition == 0) {
                    LocaleUtils.highlightView(binding?.categoryFrame)
                } else {
                    binding?.subCategorySpinner?.performClick()
                }
            } else if (v == binding?.addLocationLayout) {
                // This flag tells the permission result handler to open the picker instead of
                // continuing a submission.
                this.locationPermissionRequested = true
                if (checkLocationPermission()) {
                    this.openLocationPicker()
                }
            }
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        this.binding = CrmContactUsBinding.bind(
            layoutInflater.inflate(2131558688, viewGroup, false)
        )
        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every later view access goes through binding?, so callbacks that arrive after this point
        // do not touch views.
        this.binding = null
        val viewModel = contactUsViewModel
        viewModel.createTicketResult.setValue(null)
        viewModel.networkStatusResult.setValue(null)
        // This pairs with the registration on hostActivity in onActivityCreated.
        if (this.connectivityReceiver != null) {
            hostActivity?.unregisterReceiver(this.connectivityReceiver)
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the registration in onResume.
        LocalBroadcastHelper.getInstance(
            hostActivity!!
        )
            .unregisterReceiver(this.viewModelReceiver)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // On grant the phone state is read again. Otherwise the permission dialog is shown
            // with isPhonePermission set to true.
            178 -> {
                // Phone state permission result
                if (permissionHelper != null && PermissionHelper.allGranted(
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

            // 10005 is the request code used by checkLocationPermission.
            10005 -> {
                // Location permission result
                val context: Context = hostActivity!!
                // Both fine and coarse location are required on every version. Only the denial
                // message depends on Android 12 or later.
                val hasLocationPermission =
                    if (AppUtils.isAndroid12OrLater()) {
                        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == 0 &&
                                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == 0
                    } else {
                        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == 0 &&
                                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == 0
                    }

                if (hasLocationPermission) {
                    // The flag is cleared before opening the picker, so a later grant that comes
                    // from the submit path goes to checkLocationAndSubmit.
                    if (locationPermissionRequested) {
                        locationPermissionRequested = false
                        openLocationPicker()
                    } else {
                        checkLocationAndSubmit()
                    }
                } else {
                    val message = if (AppUtils.isAndroid12OrLater()) {
                        hostActivity!!.getString(2131886374)
                    } else hostActivity!!.getString(2131886307)
                    showPermissionDialog(message, false)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        hostActivity!!.trackScreen(
            hostActivity!!.getString(2131887401),
            hostActivity!!.session.currentAccount().msisdn
        )

        val localBroadcast =
            LocalBroadcastHelper.getInstance(hostActivity!!)
        val intent = IntentFilter("action_show_progress_for_yes_care_offline_ticket")
        localBroadcast.registerReceiver(this.viewModelReceiver, intent)

        checkPhoneState()
    }

    fun showValidationError(errorType: Int, errorMessage: String) {
        val builder = AlertDialogBuilder(hostActivity)
        builder.title = hostActivity!!.getString(2131886460)
        builder.message = errorMessage
        builder.hasNegativeButton = false
        builder.cancelable = false
        builder.positiveText = hostActivity!!.getString(2131888173)
        builder.positiveListener = AlertActionCallback(
            errorType,
            this
        )
        builder.show()
    }

    fun openLocationPicker() {
        val context: Context = hostActivity!!
        // Play Services is preferred. The HMS picker is used only when Play Services is
        // unavailable and HMS reports 0 (available). With neither present, it falls back to the
        // Play Services activity.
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

        // A previous selection is passed in so the picker can start from it.
        if (selectedLocation != null) {
            intent.putExtra("fault_selected_location", selectedLocation)
        }
        startActivityForResult(intent, 6240)
    }

    fun showPermissionDialog(message: String, isPhonePermission: Boolean) {
        val builder = AlertDialogBuilder(hostActivity!!)
        builder.title = hostActivity!!.getString(2131888246)
        builder.message = message
        builder.hasNegativeButton = true
        builder.negativeText = hostActivity!!.getString(2131887637)
        builder.positiveText = hostActivity!!.getString(2131888181)
        builder.positiveListener = CrmCallback(
            this
        )
        builder.negativeListener =
            CreditCardUpdateCallback(
                isPhonePermission,
                this,
                1
            )
        builder.show()
    }

    fun refreshSugarList() {
        val manager: FragmentManager = hostActivity!!.supportFragmentManager
        val fragment =
            manager.findFragmentByTag(
                "android:switcher:" + (hostActivity as SugarCRMActivity).getViewPager()
                    .id + ":" + (hostActivity as SugarCRMActivity).getTabIndex(
                    EnquiriesFragment::class.java.simpleName
                )
            )
        if (fragment != null) {
            if (fragment is EnquiriesFragment) {
                fragment.refreshList()
            }
        }
    }

    /**
     * Both lists are cleared and their placeholder is added back at index 0, so position 0 always
     * means "nothing chosen". Passing true keeps pendingQuery, and the stored care cache is
     * cleared in every case.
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
        PrefUtils.clearYesCareCache(MyYes4G.instance)
    }

    fun fetchCategories() {
        if (!AppUtils.isNetworkConnected(this.hostActivity)) {
            try {
                val cachedCategories = AppConfig.categories
                // Only an empty, non-null cached list is refilled from the categories stored on
                // the device. Failures are logged and the method carries on.
                if (cachedCategories != null && cachedCategories.isEmpty()) {
                    // Offline: fall back to the categories stored on the device
                    (hostActivity as SugarCRMActivity).setCategories(
                        OfflineCategoryStore.readCategories(
                            hostActivity!!,
                            MyYes4G.instance.gson()
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val categoryList = AppConfig.categories
        val resCategory = this.categories
        // The list is rebuilt with the placeholder first, followed by the configured categories.
        if (categoryList != null && !categoryList.isEmpty()) {
            resCategory.clear()
            addDefaultResponseCategory()
            resCategory.addAll(AppConfig.categories)
        }
        // A size above 1 means there is at least one real category besides the placeholder, so the
        // spinner can open without a server call.
        if (resCategory.size > 1) {
            binding?.categorySpinner?.performClick()
        } else {
            if (hostActivity != null) {
                if (AppUtils.isNetworkConnected(
                        hostActivity
                    )
                ) {
                    hostActivity!!.startLogoutTimer()
                    showLoadingState()
                    MyYes4G.instance.crmApi().getServiceTypes().enqueue(
                        CrmCallback(this)
                    )
                } else {
                    AppUtils.showNoNetworkDialog(
                        hostActivity,
                        false
                    )
                }
            }
        }
    }

    fun setLocationFromCoordinates(latitude: String, longitude: String) {
        // Coordinates are stored before parsing, so submitTicket still sends them even if they do
        // not parse as doubles. In that case selectedLocation is left unchanged.
        PrefUtils.putString(
            hostActivity,
            "last_known_latitude",
            latitude
        )
        PrefUtils.putString(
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

    fun showTicketError(message: String?) {
        binding?.resultLayout?.resultMessage?.text = message
        binding?.contentLayout?.visibility = View.GONE
        binding?.resultLayout?.resultContainer?.visibility = View.VISIBLE
        binding?.resultLayout?.resultIcon?.startAnimation(blinkAnimation)
        resetForm(false)
        hostActivity!!.trackScreen(
            hostActivity!!.getString(2131887404),
            hostActivity!!.session.currentAccount().msisdn
        )
    }

    fun checkLocationAndSubmit() {
        // With GPS on, the logout timer is restarted and a fix is requested. Otherwise the user is
        // asked to enable GPS first.
        if (AppUtils.isGpsEnabled(hostActivity)) {
            hostActivity!!.stopLogoutTimer()
            hostActivity!!.startLogoutTimer()
            this.locationHelper?.requestLocation()
        } else {
            this.locationHelper?.requestEnableGps()
        }
    }

    fun checkPhoneState() {
        try {
            // Without READ_PHONE_STATE this returns at once. Any exception is logged and not
            // rethrown.
            if (hostActivity != null &&
                ContextCompatUtils.checkSelfPermission(
                    hostActivity!!,
                    Manifest.permission.READ_PHONE_STATE
                ) != 0
            ) {
                return
            }

            val telephonyManager =
                hostActivity!!.getSystemService("phone") as TelephonyManager

            telephonyManager.networkType
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun showNoNetworkError() {
        if (binding?.submitButton != null) {
            binding?.submitButton?.text = hostActivity!!.getString(2131888458)
        }

        // The status is fetched again only when there is no pendingQuery.
        if (binding?.networkStatusText != null && TextUtils.isEmpty(pendingQuery)) {
            fetchNetworkStatus(true)
        }
    }

    fun fetchNetworkStatus(showLoading: Boolean) {
        val viewModel = contactUsViewModel
        viewModel.createTicketResult.setValue(null)
        viewModel.networkStatusResult.setValue(null)
        // Both results and both flags are reset even when offline. In that case no request is
        // made.
        isFetchingStatus = false
        isRefreshing = false
        if (AppUtils.isNetworkConnected(hostActivity)) {
            val msisdn = hostActivity!!.session.currentAccount().msisdn.toString()
            if (showLoading) {
                contactUsViewModel.isLoading.setValue(true)
            }
            MyYes4G.instance.networkApi().fetchNetworkStatus(msisdn, ViewModelResultCallback(contactUsViewModel, 26))
        }
    }

    fun checkDBAndCreateNewTicket() {
        try {
            // Per-category ticket count check
            MyYes4G.instance.initDatabase()
            val position = binding?.subCategorySpinner?.selectedItemPosition!!
            val queryArgs = arrayOf(
                subCategories[position].value,
                hostActivity!!.session.currentAccount().msisdn
            )
            val todayCount = OrmRecords.findWithQuery(
                YesCareTicketCache::class.java,
                "SELECT * FROM YES_CARE_TICKET_CACHE WHERE SUB_CATEGORY_VALUE = ? AND YES_ID = ?",
                *queryArgs
            )
            // A limit of N allows N cached tickets for this sub-category and account. The Nth
            // attempt is refused. For example, with a limit of 3 and 3 cached, the dialog is
            // shown.
            if ((todayCount?.size ?: 0) >= AppConfig.maxTicketsPerSubCategory) {
                hideLoadingState()
                val builder = AlertDialogBuilder(hostActivity!!)
                builder.title = hostActivity!!.getString(2131886460)
                builder.message = hostActivity!!.getString(2131886242)
                builder.hasNegativeButton = true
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
            MyYes4G.instance.initDatabase()
            val totalList = OrmRecords.findWithQuery(
                YesCareTicketCache::class.java,
                "SELECT * FROM YES_CARE_TICKET_CACHE"
            )
            val totalCount = totalList?.size ?: 0
            // This is the device-wide limit across all sub-categories and accounts. The same >=
            // rule applies.
            if (totalCount >= AppConfig.maxOfflineTickets) {
                hideLoadingState()
                hostActivity!!.showMessage(
                    String.format(
                        hostActivity!!.getString(2131886273),
                        "" + AppConfig.maxOfflineTickets
                    )
                )
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The ticket is saved on DispatcherHolder.dispatcher. The selected sub-category is read
        // when the block runs, not when it was launched.
        CoroutineLauncher.launch(CoroutineScopes.create(DispatcherHolder.dispatcher)) {
            // Keeps the ticket on the device until it can be sent
            val ticketCache = YesCareTicketCache()
            ticketCache.subCategoryValue = subCategories[binding?.subCategorySpinner?.selectedItemPosition!!].value
            ticketCache.yesId = hostActivity!!.session.currentAccount().msisdn
            ticketCache.save()
            hideLoadingState()
        }
    }

    fun submitTicket() {
        // Nothing is submitted without an activity and a bound sub-category spinner.
        if (hostActivity == null || binding?.subCategorySpinner == null) return
        if (locationHelper != null) {
            // Location updates stop here, so any fix that arrives after submission is not
            // delivered.
            locationHelper!!.stopLocationUpdates()
        }
        hostActivity!!.prepareSubmission()
        if (AppUtils.isNetworkConnected(hostActivity)) {
            val ticket = RequestCreateTicket()
            val account = hostActivity!!.session.currentAccount()
            // The sub-category's level1C is used, or "NoValues" when it is empty.
            val categoryId = if (!TextUtils.isEmpty(
                    subCategories[binding?.subCategorySpinner?.selectedItemPosition!!].level1C
                )
            ) {
                subCategories[binding?.subCategorySpinner?.selectedItemPosition!!].level1C
                    .toString()
            } else "NoValues"

            var msisdn = ""
            // The number is repeated in the name only when it is longer than 5 characters. For
            // example, "0123456789 / ABC / 0123456789", or "0123 / ABC / " for a short number.
            if (!TextUtils.isEmpty(account.msisdn) &&
                account.msisdn.toString().length > 5
            ) {
                msisdn = account.msisdn.toString()
            }

            ticket.accountNumber = account.accountNumber
            ticket.projectType = subCategories[binding?.subCategorySpinner?.selectedItemPosition!!].projectType
            ticket.caseC = subCategories[binding?.subCategorySpinner?.selectedItemPosition!!].caseC
            ticket.subCaseC = subCategories[binding?.subCategorySpinner?.selectedItemPosition!!].subCaseC

            ticket.name = "${account.msisdn} / $categoryId / $msisdn"

            ticket.type = subCategories[binding?.subCategorySpinner?.selectedItemPosition!!].type
            ticket.level1C = categoryId

            // "POSTPAID" in any case maps to "2", and any other non-empty value maps to "1". A
            // null accountType becomes the string "null" and so maps to "1".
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
            // These are the values written by setLocationFromCoordinates, or earlier values if
            // none were written this time.
            ticket.latitudeC = PrefUtils.getString(
                hostActivity, "last_known_latitude"
            )
            ticket.longitudeC = PrefUtils.getString(
                hostActivity, "last_known_longitude"
            )

            // Coverage outage support
            var outageDetails = ""
            // Outage details are sent only when the extra exists and is non-empty. Otherwise an
            // empty string is sent.
            if (faultIntent != null && faultIntent!!.hasExtra("network_outage_details")) {
                val details = faultIntent!!.getStringExtra("network_outage_details")
                if (details != null && details.isNotEmpty()) outageDetails =
                    faultIntent!!.getStringExtra("network_outage_details").toString()
            }
            ticket.outageNotificationC = outageDetails
            if (faultIntent != null) {
                ticket.faultLocation =
                    faultIntent!!.getStringExtra("fault_location_coverage_issue_address")
            }

            // config.txt is always first, followed by the user's attachments in order, so there
            // are at most four entries.
            val attachments = ArrayList<Attachment>()
            val configAttachment = Attachment()
            configAttachment.attachmentContent = getDeviceConfigBase64()
            configAttachment.documentName = "config.txt"
            attachments.add(configAttachment)

            for (attachment in this.attachments) {
                val apiAttachment = Attachment()
                apiAttachment.attachmentContent = attachment.imageBase64Data
                apiAttachment.documentName = attachment.documentName
                attachments.add(apiAttachment)
            }
            ticket.base64Attachments =
                attachments

            contactUsViewModel.isLoading.setValue(true)
            MyYes4G.instance.ticketApi().createTicket(ticket, ViewModelResponseCallback(this.contactUsViewModel, 22))
        } else {
            // When offline, the ticket is counted against the limits and cached on the device
            // instead of being sent.
            this.checkDBAndCreateNewTicket()
        }
    }

    fun resetButtonStyle() {
        binding?.submitButton?.setBackgroundResource(2131231587)
        binding?.submitButton?.setTextColor(ContextCompatUtils.getColor(hostActivity!!, 2131099886))
    }

    fun getDeviceConfigBase64(): String {
        val activity = this.attachedActivity
        val gson = MyYes4G.instance.gson()
        val configCollector = CrossProcessLockHolder(
            21,
            activity,
            gson
        )
        try {
            val jsonBuilder = JsonBuilder()
            jsonBuilder.policy = FieldPolicy.DEFAULT
            jsonBuilder.htmlEscaping = false
            // With HTML escaping off, characters such as < and & appear literally in the JSON.
            val configData = jsonBuilder.create().j(configCollector.collectDeviceConfig())
            val bytes = configData.toByteArray(Charset.forName("UTF-8"))
            // Base64.DEFAULT inserts line breaks in the output.
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (ignored: Exception) {
            // On any failure, this plain-text message is returned as the attachment content, not
            // Base64.
            return "No Configuration Data Found From Device."
        }
    }

    override fun showRetryDialog(i: Int, str: String?) {
        val builder = AlertDialogBuilder(this.hostActivity)
        builder.title = hostActivity!!.getString(2131887799)
        builder.message = hostActivity!!.getString(2131886233)
        builder.positiveText = hostActivity!!.getString(2131888755)
        builder.negativeText = hostActivity!!.getString(2131888122)
        builder.hasNegativeButton = true
        builder.positiveListener = AlertActionCallback(this, i)
        builder.show()
    }

    fun applyScrmArguments() {
        val arguments = this.arguments
        // Arguments are applied only while the view is bound.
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
                    // Matching is case-insensitive, and the first match wins. Index 0 is the
                    // placeholder.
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
                    // The sub-category is matched 500 ms later, so it runs after the category
                    // selection above has been handled.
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
                // Address and coordinates together give a faultIntent carrying the address, and
                // the coordinates are stored for the request.
                if (faultIntent == null) {
                    faultIntent = Intent()
                }
                faultIntent?.putExtra("fault_location_coverage_issue_address", arguments.getString("scrm_sr_address"))

                // Save location coordinates
                val latitude = arguments.getString("scrm_sr_latitude")
                if (latitude != null) {
                    // This is non-null because the enclosing check required a non-empty longitude.
                    val longitude = arguments.getString("scrm_sr_longitude")!!
                    setLocationFromCoordinates(latitude, longitude)
                }
            } else if (!TextUtils.isEmpty(arguments.getString("scrm_sr_latitude")) &&
                !TextUtils.isEmpty(arguments.getString("scrm_sr_longitude"))
            ) {
                // With coordinates only, an empty faultIntent is still set, so the location check
                // in validateAll passes.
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
                // With an address only, no coordinates are stored here, so the request sends
                // whatever coordinates are already cached.
                if (faultIntent == null) {
                    faultIntent = Intent()
                }
                faultIntent?.putExtra("fault_location_coverage_issue_address", arguments.getString("scrm_sr_address"))
            }

            // Restore data entered earlier
            val context: Context = MyYes4G.instance
            // Restoring runs only when the stored cache string is non-empty.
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
                val cacheData = MyYes4G.instance.gson().c(
                    YesCareEnteredDataCache::class.java,
                    MyYes4G.instance.getSharedPreferences(
                        "MYYES_CARE_CACHE_DATA",
                        0
                    ).getString(
                        "yes_care_entered_data_cache",
                        ""
                    )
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
                                // Cached "config.txt" entries are skipped because submitTicket
                                // always adds its own config.txt first. Keeping them would send it
                                // twice and count it against the three-attachment limit.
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
                                    if (documentName.contains(" ", false)) {
                                        // The second space-separated piece of the name must be an
                                        // integer attachment index. For example, "Attachment 2"
                                        // adds 2. A name without a space adds nothing.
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
                                // The next new attachment gets one more than the highest restored
                                // index, and gaps are not reused. For example, restored indexes
                                // [1, 3] make the next index 4.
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

    fun addDefaultResponseCategory(): ArrayList<ResponseCategory> {
        // The placeholder needs hostActivity for its text, so nothing is added while detached, and
        // the list is returned unchanged.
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

    fun addDefaultCategory(): ArrayList<Category> {
        // Without this placeholder, index 0 would hold a real sub-category that validateAll treats
        // as "none chosen".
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
}
