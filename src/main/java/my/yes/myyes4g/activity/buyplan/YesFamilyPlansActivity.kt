/*
 * Shows the lines of a SIM registration read from the intent's SIMRegistrationData, sets up a
 * server-configured thumbnail and info dialog, and then leads the user through password creation
 * to SIM activation. onCreate binds the views, fills selectedMsisdnList from the intent, shares
 * that list with the adapter, sets the line count label and the Next button state, and last of all
 * gets the view model and observes its LiveData streams. A Next click keeps the entries that have
 * a plan name, writes them into registrationData and opens CreatePasswordActivity. When that
 * returns, onActivityResult stores the password and calls activateSim. verifyMsisdn and
 * onActivityResult use yesFamilyPlansViewModel, so they rely on onCreate having run to its end.
 */
package my.yes.myyes4g.activity.buyplan

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target

import java.util.ArrayList

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryInfo

import unnamed.AppConfig
import unnamed.MultiViewTypeAdapter
import unnamed.BaseActivity
import unnamed.DialogDismissListener2
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.FamilyPlansCallback
import unnamed.ItemViewBinding
import unnamed.MobileSelfCareCallback
import unnamed.ObserverAdapter2
import unnamed.RowViewBinding
import unnamed.SessionManager
import unnamed.StringUtils
import unnamed.ViewFinder
import unnamed.ViewUtils
import unnamed.YesFamilyPlansViewModel
import unnamed.YosRegistrationCallback

/**
 * The same instance listens for clicks on the header and the Next button, and is also passed to
 * MultiViewTypeAdapter.
 */
class YesFamilyPlansActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned only after every required view is found; onClick, updateButtonState and onResume
     * read it, so they depend on onCreate having reached that assignment.
     */
    lateinit var binding: ItemViewBinding
    /**
     * Set at the very end of onCreate; every early return in onCreate leaves it uninitialised.
     */
    lateinit var yesFamilyPlansViewModel: YesFamilyPlansViewModel
    /**
     * Built once over selectedMsisdnList, so any change to that list needs a notify call on this
     * adapter before the RecyclerView shows it.
     */
    var msisdnAdapter: MultiViewTypeAdapter? = null
    var selectedCount = 0

    /**
     * onActivityResult compares incoming request codes against these three values to pick its
     * branch.
     */
    val msisdnRequestCode = 190
    val finishRequestCode = 191
    val passwordRequestCode = 362

    /**
     * Replaced by the intent's parcelable when one is present; onClick and the password result
     * then change it in place before it is sent to activateSim.
     */
    var registrationData = SIMRegistrationData()
    /**
     * Shared by the adapter, the line count label and updateButtonState; in the fiber bundle case
     * its first entry is the primary line.
     */
    val selectedMsisdnList = ArrayList<SupplementaryInfo>()
    /**
     * Holds the first number from a successful msisdnRequestCode result, set just before
     * verifyMsisdn is called with it.
     */
    var selectedMsisdnFromSearchString: String = ""
    /**
     * Kept in a field so onDestroy can dismiss it.
     */
    private var infoDialog: Dialog? = null

    companion object {
        const val DEFAULT_STATE = 0
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; the root is later cast to LinearLayout, so the layout's top
        // view must be one.
        val rootView = layoutInflater.inflate(2131558601, null, false)
        // binds the activity views, remembering the id of the first missing one
        var missingViewId = 2131362770
        // return@run null leaves the block at the first missing view, and the binding is built
        // only when every lookup succeeds.
        val inflatedBinding = run {
            val thumbImage = ViewFinder.findChildViewById(rootView, 2131362770) as AppCompatImageView?
                ?: return@run null
            missingViewId = 2131363066
            ViewFinder.findChildViewById(rootView, 2131363066) as CustomRelativeLayout? ?: return@run null
            val rootLayout = rootView as LinearLayout
            missingViewId = 2131363297
            val recyclerView = ViewFinder.findChildViewById(rootView, 2131363297) as RecyclerView?
                ?: return@run null
            missingViewId = 2131363609
            val toolbarView = ViewFinder.findChildViewById(rootView, 2131363609) as View? ?: return@run null
            val toolbarBinding = RowViewBinding.bind(toolbarView)
            missingViewId = 2131363616
            ViewFinder.findChildViewById(rootView, 2131363616) as CardView? ?: return@run null
            missingViewId = 2131363746
            val nextButton = ViewFinder.findChildViewById(rootView, 2131363746) as AppCompatTextView?
                ?: return@run null
            missingViewId = 2131363997
            ViewFinder.findChildViewById(rootView, 2131363997) as AppCompatTextView? ?: return@run null
            missingViewId = 2131364004
            val lineCountText = ViewFinder.findChildViewById(rootView, 2131364004) as AppCompatTextView?
                ?: return@run null
            ItemViewBinding(rootLayout, thumbImage, recyclerView, toolbarBinding, nextButton, lineCountText, 7)
        }
        // On a missing view the activity logs the resource name and stops, without setContentView,
        // the info dialog or the view model.
        if (inflatedBinding == null) {
            ErrorLogger.reportError("Missing required view with ID: " + rootView.resources.getResourceName(missingViewId))
            return
        }
        binding = inflatedBinding
        setContentView(rootView)

        trackScreenView(getString(R.string.screen_yos_family_plans))

        ((binding.viewFive as RowViewBinding).textB as LinearLayout).visibility = View.VISIBLE
        (binding.viewFive as RowViewBinding).imageA.visibility = View.VISIBLE
        ((binding.viewFive as RowViewBinding).cardB as AppCompatImageView).setImageResource(R.drawable.icon_info)
        ((binding.viewFive as RowViewBinding).textB as LinearLayout).setOnClickListener(this)
        ((binding.viewFive as RowViewBinding).textE as AppCompatTextView).text = getString(R.string.yes_family_plans)

        // The list and its adapter are set up before the intent data is read, so the
        // notifyDataSetChanged call below reaches an attached adapter.
        ViewUtils.setupRecyclerView(binding.viewTwo as RecyclerView, 1)

        (binding.viewThree as AppCompatTextView).setOnClickListener(this)
        msisdnAdapter = MultiViewTypeAdapter(this, selectedMsisdnList, this)
        (binding.viewTwo as RecyclerView).adapter = msisdnAdapter

        if (intent != null) {
            if (intent.hasExtra("sim_registration_data")) {
                try {
                    // The !! throws if the extra is present but null; the catch below then keeps
                    // the default SIMRegistrationData and skips the rest of this block.
                    registrationData =
                        intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
                    // The list is filled only for a fiber bundle with a non-empty supplementary
                    // list: a new entry made from the primary msisdn and SIM serial comes first,
                    // then the supplementary entries. For example, one primary and two
                    // supplementary lines give three items.
                    if (registrationData.verifySimDetails != null && registrationData.verifySimDetails!!.fiberBundle && !registrationData.verifySimDetails!!.supplementaryInfoList.isNullOrEmpty()) {
                        val supplementaryInfo = SupplementaryInfo()
                        supplementaryInfo.msisdn = registrationData.verifySimDetails?.msisdn
                        supplementaryInfo.simSerialNumber = registrationData.simSerialNumber
                        selectedMsisdnList.add(supplementaryInfo)
                        selectedMsisdnList.addAll(registrationData.verifySimDetails!!.supplementaryInfoList!!)
                        msisdnAdapter?.notifyDataSetChanged()
                    }

                    // The label is the list size plus a postpaid or prepaid suffix, e.g. "3 " plus
                    // postpaid_lines. Outside the fiber bundle case the list stays empty, so the
                    // label starts with 0.
                    if (registrationData.verifySimDetails != null) {
                        // Only a planType matching POSTPAID picks the postpaid suffix; every other
                        // value takes the prepaid branch.
                        if (StringUtils.equalsIgnoreCase(
                                registrationData.verifySimDetails?.planType, "POSTPAID", true
                            )
                        ) {
                            (binding.viewFour as AppCompatTextView).text =
                                selectedMsisdnList.size.toString() + " " + getString(R.string.postpaid_lines)
                        } else {
                            (binding.viewFour as AppCompatTextView).text =
                                selectedMsisdnList.size.toString() + " " + getString(R.string.prepaid_lines)
                        }
                    }

                    // Run after the list is built; with an empty list the check finds nothing
                    // missing, so the button is enabled.
                    updateButtonState()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        try {
            // The thumbnail is only requested when bundlePlanActivation is configured; Coil loads
            // it in the background and shows the placeholder while loading and on error.
            if (AppConfig.serverStatus.yosFeatures?.bundlePlanActivation != null) {
                val thumbView = binding.viewOne as AppCompatImageView
                val thumbImageUrl =
                    AppConfig.serverStatus.yosFeatures?.bundlePlanActivation?.bundlePlanActivationThumbImage
                val imageLoader = SingletonImageLoader.get(thumbView.context)
                val requestBuilder = ImageRequest.Builder(thumbView.context)
                requestBuilder.data(thumbImageUrl)
                requestBuilder.target(thumbView)
                requestBuilder.placeholder(R.drawable.placeholder_yos_my_plans)
                requestBuilder.error(R.drawable.placeholder_yos_my_plans)
                imageLoader.enqueue(requestBuilder.build())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A new dialog is built on every onCreate and kept in infoDialog for onDestroy.
        val yesFamilyPlanInfoDialog = Dialog(this, R.style.FullWidthDialogSlide)
        infoDialog = yesFamilyPlanInfoDialog
        val dialogView = layoutInflater.inflate(2131558622, null, false)
        // Follows the same missing-id tracking as the main binding, but the block returns false
        // instead of null.
        var missingDialogViewId = 2131362665
        val dialogBound = run {
            val bannerImage = ViewFinder.findChildViewById(dialogView, 2131362665) as AppCompatImageView?
                ?: return@run false
            missingDialogViewId = 2131362684
            val closeImage = ViewFinder.findChildViewById(dialogView, 2131362684) as AppCompatImageView?
                ?: return@run false
            missingDialogViewId = 2131363486
            ViewFinder.findChildViewById(dialogView, 2131363486) as LinearLayout? ?: return@run false
            missingDialogViewId = 2131363859
            val dismissButton = ViewFinder.findChildViewById(dialogView, 2131363859) as AppCompatTextView?
                ?: return@run false
            missingDialogViewId = 2131363944
            val noteText = ViewFinder.findChildViewById(dialogView, 2131363944) as AppCompatTextView?
                ?: return@run false

            // The content is set before the window layout, so the dialog spans the full width and
            // wraps its height.
            yesFamilyPlanInfoDialog.setContentView(dialogView as ConstraintLayout)
            yesFamilyPlanInfoDialog.window?.setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // the info dialog is only shown when the bundle plan activation feature is configured
            var showInfoDialog = true
            try {
                if (AppConfig.serverStatus.yosFeatures?.bundlePlanActivation != null) {
                    // English and Chinese use bundlePlanNoteEn with the word banner placeholder.
                    // Other languages use bundlePlanNoteBm with the malay placeholder. Both
                    // branches load the same banner URL.
                    if (BaseActivity.isEnglishOrChineseSelected()) {
                        noteText.text = AppConfig.serverStatus.yosFeatures?.bundlePlanActivation?.bundlePlanNoteEn
                        val bannerImageUrl =
                            AppConfig.serverStatus.yosFeatures?.bundlePlanActivation?.bundlePlanNoteBannerImage
                        val imageLoader = SingletonImageLoader.get(bannerImage.context)
                        val requestBuilder = ImageRequest.Builder(bannerImage.context)
                        requestBuilder.data(bannerImageUrl)
                        requestBuilder.target(bannerImage)
                        requestBuilder.placeholder(R.drawable.placeholder_yos_yes_family_plan_banner_word)
                        requestBuilder.error(R.drawable.placeholder_yos_yes_family_plan_banner_word)
                        imageLoader.enqueue(requestBuilder.build())
                    } else {
                        noteText.text =
                            AppConfig.serverStatus.yosFeatures?.bundlePlanActivation?.bundlePlanNoteBm
                        val bannerImageUrl =
                            AppConfig.serverStatus.yosFeatures?.bundlePlanActivation?.bundlePlanNoteBannerImage
                        val imageLoader = SingletonImageLoader.get(bannerImage.context)
                        val requestBuilder = ImageRequest.Builder(bannerImage.context)
                        requestBuilder.data(bannerImageUrl)
                        requestBuilder.target(bannerImage)
                        requestBuilder.placeholder(R.drawable.placeholder_yos_yes_family_plan_banner_word_malay)
                        requestBuilder.error(R.drawable.placeholder_yos_yes_family_plan_banner_word_malay)
                        imageLoader.enqueue(requestBuilder.build())
                    }
                } else {
                    // This is the only path that hides the dialog; an exception in this try leaves
                    // showInfoDialog true, so the dialog is still shown.
                    showInfoDialog = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (showInfoDialog) {
                closeImage.setOnClickListener(DialogDismissListener2(yesFamilyPlanInfoDialog, 18))
                dismissButton.setOnClickListener(DialogDismissListener2(yesFamilyPlanInfoDialog, 19))
                yesFamilyPlanInfoDialog.show()
            }
            // The block reports true whether or not the dialog was shown; only a missing view
            // gives false.
            true
        }
        // A missing dialog view ends onCreate here, before the view model is created or observed.
        if (!dialogBound) {
            ErrorLogger.reportError(
                "Missing required view with ID: " + dialogView.resources.getResourceName(missingDialogViewId)
            )
            return
        }

        // Built with the activity's own store, factory and extras, so the instance outlives
        // configuration changes.
        val viewModelProvider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val viewModelClass = YesFamilyPlansViewModel::class
        val qualifiedName = viewModelClass.qualifiedName
        // KClass.qualifiedName is null for local and anonymous classes, so the default key cannot
        // be built for them.
        if (qualifiedName == null) {
            ErrorLogger.reportError("Local and anonymous classes can not be ViewModels")
            return
        }
        // The key uses the same default key format as ViewModelProvider.get(Class), so other
        // lookups of this class on this activity get the same instance.
        yesFamilyPlansViewModel = viewModelProvider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
            viewModelClass.java
        )
        // Every stream is observed with this activity as lifecycle owner, so updates stop when it
        // is destroyed; each handler differs only by the index given to FamilyPlansCallback.
        yesFamilyPlansViewModel.isLoading.observe(this, ObserverAdapter2(11, FamilyPlansCallback(this, 0)))
        yesFamilyPlansViewModel.errorResponse.observe(this, ObserverAdapter2(11, FamilyPlansCallback(this, 1)))
        yesFamilyPlansViewModel.failureResponse.observe(this, ObserverAdapter2(11, FamilyPlansCallback(this, 2)))
        yesFamilyPlansViewModel.sessionExpired.observe(this, ObserverAdapter2(11, FamilyPlansCallback(this, 3)))
        yesFamilyPlansViewModel.serverError.observe(this, ObserverAdapter2(11, FamilyPlansCallback(this, 4)))
        yesFamilyPlansViewModel.apiMessage.observe(this, ObserverAdapter2(11, FamilyPlansCallback(this, 5)))
        yesFamilyPlansViewModel.createPasswordResult.observe(this, ObserverAdapter2(11, FamilyPlansCallback(this, 7)))
        yesFamilyPlansViewModel.verifyMsisdnResult.observe(this, ObserverAdapter2(11, FamilyPlansCallback(this, 6)))
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) { //view click listener from activity or recycler view adapter
        // The clickable header area just closes the screen without setting a result.
        if (v == ((binding.viewFive as RowViewBinding).textB as LinearLayout)) {
            finish()
        } else if (v == (binding.viewThree as AppCompatTextView)) {
            // Only entries with a non-empty planName are kept. For example, three entries where
            // two have plan names leave two in supplementaryInfoList. If verifySimDetails is null,
            // the safe call skips the assignment.
            registrationData.verifySimDetails?.supplementaryInfoList = selectedMsisdnList.filter {
                !TextUtils.isEmpty(it.planName)
            }.toMutableList()
            // The extra sent to the password screen is the auto-assigned number, not an entry from
            // selectedMsisdnList.
            val createPasswordIntent = Intent(this, CreatePasswordActivity::class.java)
                .putExtra("selected_msisdn", registrationData.autoAssignedYesMobileNumber)
            startActivityForResult(createPasswordIntent, passwordRequestCode)
        }
    }

    /**
     * The logged-in state picks the repository: mobile self care for a signed-in user, otherwise
     * YOS registration. Both get callbacks with index 1 that report back through
     * yesFamilyPlansViewModel.
     */
    fun verifyMsisdn(yesMobileNumber: String?) { //this method calls the verify msisdn api
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            if (SessionManager.isLoggedIn()) {
                // Loading is raised before the request starts; the callback is handed the view
                // model, from which the isLoading observer set up in onCreate is driven.
                yesFamilyPlansViewModel.isLoading.set(true)

                MyYes4G.instance.mobileSelfCareRepository.reserveMsisdn(
                    false,
                    yesMobileNumber.orEmpty(),
                    MobileSelfCareCallback(yesFamilyPlansViewModel, 1)
                )
            } else {
                yesFamilyPlansViewModel.isLoading.set(true)

                MyYes4G.instance.yosRegistrationRepository.reserveSelectedMsisdn(
                    false, yesMobileNumber,
                    YosRegistrationCallback(yesFamilyPlansViewModel, 1)
                )
            }
        } else {
            // Without a network no request is sent and loading is not raised.
            showNoInternetDialog()
        }
    }

    /**
     * The button is enabled only when every entry has a non-empty msisdn. For example, ["60123",
     * ""] disables it at index 1 and stops the loop; an empty list keeps it enabled.
     */
    fun updateButtonState() {
        var valid = true
        for (i in selectedMsisdnList.indices) { //iterate all list items to verify all are msisdn selected or not
            if (TextUtils.isEmpty(selectedMsisdnList.get(i).msisdn)) {
                valid = false
                (binding.viewThree as AppCompatTextView).setBackgroundResource(R.drawable.background_button_rectangle)
                (binding.viewThree as AppCompatTextView).setTextColor(ContextCompat.getColor(this, R.color.colorYesButtonGrey))
                (binding.viewThree as AppCompatTextView).isEnabled = false
                break
            }
        }
        if (valid) {
            (binding.viewThree as AppCompatTextView).setBackgroundResource(R.drawable.background_button_rectangle_rounded_corner)
            (binding.viewThree as AppCompatTextView).setTextColor(Color.WHITE)
            (binding.viewThree as AppCompatTextView).isEnabled = true
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // This branch needs RESULT_OK, non-null data and the list extra all at once; otherwise the
        // later branches are checked.
        if ((requestCode == msisdnRequestCode) && (resultCode == Activity.RESULT_OK) && (data != null) && data
                .hasExtra("msisdn_number_list")
        ) {
            try {
                val selectedMsisdn: ArrayList<String>? =
                    data.getStringArrayListExtra("msisdn_number_list")
                // Only the first returned number is used; any further numbers in the list are
                // ignored.
                if (selectedMsisdn != null && !selectedMsisdn.isEmpty()) {
                    selectedMsisdnFromSearchString = selectedMsisdn[0]

                    verifyMsisdn(selectedMsisdn[0]) //this method calls the verify msisdn api
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if ((requestCode == finishRequestCode) && (resultCode == Activity.RESULT_OK)) {
            // Passes RESULT_OK back to the caller before closing, so the screen that opened this
            // one can finish too.
            setResult(Activity.RESULT_OK)
            finish()
        } else if ((requestCode == passwordRequestCode) && (resultCode == Activity.RESULT_OK)) { //this method call second step create password api
            // Without the extra, activation still goes ahead with whatever password
            // registrationData already holds.
            if (null != data && data.hasExtra("user_selected_password_from_sim_activation")) {
                registrationData.password =
                    data.getStringExtra("user_selected_password_from_sim_activation")
            }
            // Uses the same login-based repository choice as verifyMsisdn, but with callback index
            // 0 for activation, sending the whole registrationData built by onClick.
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                if (SessionManager.isLoggedIn()) {
                    yesFamilyPlansViewModel.isLoading.set(true)

                    MyYes4G.instance.mobileSelfCareRepository.activateSim(
                        registrationData,
                        MobileSelfCareCallback(yesFamilyPlansViewModel, 0)
                    )
                } else {
                    yesFamilyPlansViewModel.isLoading.set(true)

                    MyYes4G.instance.yosRegistrationRepository.activateSim(
                        registrationData,
                        YosRegistrationCallback(yesFamilyPlansViewModel, 0)
                    )
                }
            } else {
                showNoInternetDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied to the header's status bar view again on every resume.
        EdgeToEdgeHelper.applyInsets(this, (binding.viewFive as RowViewBinding).statusBarView as View)
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to the
        // destroyed activity; the field is then cleared.
        infoDialog?.dismiss()
        infoDialog = null
        super.onDestroy()
    }
}
