/*
 * Lets the user pick a phone number for each line of a multi-line SIM order, then passes the
 * finished registration on to the next activation step. onCreate builds the screen, gives every
 * order line and supplementary line a unique id and lists the lines. applyOrderDetail, given the
 * chosen line, records its id in selectedUniqueId and opens the number picker. onActivityResult
 * writes the returned number onto the matching line and recomputes isNextEnabled through
 * allNumbersAssigned. onConfirm stores the lines on simRegistrationData and routes to the ID
 * upload, face check or password step. Face-check and ID-upload answers finish with RESULT_OK,
 * while a password answer starts SIM activation through the view model.
 */
package my.yes.myyes4g.activity.buyplan

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import my.yes.myyes4g.activity.simactivation.MyDigitalFaceRecognitionActivity
import unnamed.DigitalIdUtils
import unnamed.MnpCallback
import unnamed.CallbackAction
import unnamed.SessionManager
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.MultilineOrderDetail
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryDto
import unnamed.ActionRowBinding
import unnamed.AlertDialogBuilder
import unnamed.HeaderBinding as ContentBinding
import unnamed.DialogDismissListener
import unnamed.ErrorLogger
import unnamed.EdgeToEdgeHelper
import unnamed.LiveDataResultCallback
import unnamed.BaseActivity as HostActivity
import unnamed.PlanListAdapter as ListHolder
import androidx.activity.addCallback
import unnamed.NumberSelectionCallback
import unnamed.PrimaryButton as PrimaryActionButton
import unnamed.RoamingActivationDialogBinding
import unnamed.StateHolderViewModel
import unnamed.ViewBinder
import unnamed.ViewFinder

class MultipleLineChooseYourNumberActivity : HostActivity(), View.OnClickListener {

    /**
     * Built by hand in onCreate from views found by id, holding the root layout, the Compose host,
     * the list and the toolbar binding.
     */
    lateinit var binding: ActionRowBinding

    /**
     * Stays null when the registration carries no multi-line order details, so the refresh after a
     * number pick is skipped through the safe call.
     */
    @JvmField
    var adapter: ListHolder? = null

    /**
     * Fetched in onCreate under the library's default key; onActivityResult reads it for the
     * password answer, so onCreate must have completed before that answer arrives.
     */
    lateinit var multipleLineChooseYourNumberViewModel: StateHolderViewModel

    /**
     * Request codes for startActivityForResult; onActivityResult tells answers apart by them, and
     * the three getters below reuse the last three for the onward steps.
     */
    val numberSelectionRequestCode = 788

    val creditCardRequestCode = 790

    val verifySimRequestCode = 791

    val paymentRequestCode = 792

    /**
     * Replaced in onCreate by the registration in the launching intent; if that extra is missing
     * or cannot be cast, this empty default stays in use.
     */
    var simRegistrationData = SIMRegistrationData()

    /**
     * Id of the line whose number is being picked, in the form "P<line>" or
     * "C<supplementary>P<line>"; set by applyOrderDetail and matched in onActivityResult.
     */
    var selectedUniqueId = ""

    /**
     * Holds the same line objects as the registration's multilineOrderDetails, so numbers written
     * here also appear on those objects; onConfirm hands this list back to the registration.
     */
    val accessoryItems = ArrayList<MultilineOrderDetail>()
    /**
     * Compose state read by the confirm button, so changing it recomposes the button; onCreate
     * sets it true and each number result sets it to whether any line still lacks a number.
     */
    val isNextEnabled = mutableStateOf(false)

    /**
     * Centred column with one confirm button whose width, height and text size come from dimension
     * resources; it receives isNextEnabled's current value and calls onConfirm when pressed.
     */
    @Composable
    fun renderContent() {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PrimaryActionButton(
                Modifier
                    .width(dimensionResource(2131165187))
                    .height(dimensionResource(2131166062)),
                stringResource(R.string.confirm_button).uppercase(Locale.ROOT),
                dimensionResource(2131165196).value.sp,
                isNextEnabled.value,
                false,
                { onConfirm() }
            )
        }

    }


    /**
     * True only when every order line and every supplementary line under it has a non-empty
     * assignedMsisdn, returning at the first gap. A null supplementary list adds no checks and an
     * empty accessoryItems gives true. Example: one line with a number plus one supplementary line
     * without gives false.
     */
    fun allNumbersAssigned(): Boolean {
        accessoryItems.forEach { item ->
            if (item.assignedMsisdn.isNullOrEmpty()) return false
            // Check supplementary lines
            item.supplementaryDtoList?.forEach {
                if (it.assignedMsisdn.isNullOrEmpty()) return false
            }
        }
        return true
    }

    /**
     * An order line takes precedence over a supplementary one; with both null nothing is written
     * and selectedUniqueId keeps its earlier value. The plan type and product code go on
     * planDetail for an eSIM, otherwise on verifySimDetails, and are skipped when that object is
     * null.
     */
    fun applyOrderDetail(orderDetail: MultilineOrderDetail?, defaultPlanDetail: SupplementaryDto?) {

        var isAnySupplementaryPlanSelected = false
        var isFamilyMnpOrder = false


        orderDetail?.let {
            if (simRegistrationData.isESimSelectedByUser) {
                simRegistrationData.planDetail?.planType = it.planType
                simRegistrationData.planDetail?.productCode = it.productCode
            } else {
                simRegistrationData.verifySimDetails?.planType = it.planType
                simRegistrationData.verifySimDetails?.productCode = it.productCode
            }
            selectedUniqueId = it.uniqueId ?: ""
            isFamilyMnpOrder = it.familyMnpOrder
            // Temporary numbers are allowed for an order line only when it has supplementary
            // lines; for a supplementary line they always are.
            if (!it.supplementaryDtoList.isNullOrEmpty()) isAnySupplementaryPlanSelected = true
        } ?: run {
            defaultPlanDetail?.let {
                if (simRegistrationData.isESimSelectedByUser) {
                    simRegistrationData.planDetail?.planType = it.planType
                    simRegistrationData.planDetail?.productCode = it.productCode
                } else {
                    simRegistrationData.verifySimDetails?.planType = it.planType
                    simRegistrationData.verifySimDetails?.productCode = it.productCode
                }
                selectedUniqueId = it.uniqueId ?: ""
                isFamilyMnpOrder = it.familyMnpOrder
                isAnySupplementaryPlanSelected = true
            }
        }

        val selectedProductCode = simRegistrationData.verifySimDetails?.productCode
        val selectedPlanCode = simRegistrationData.planDetail?.productCode
        val orderFamilyMnp = orderDetail?.familyMnpOrder
        val supplementaryFamilyMnp = defaultPlanDetail?.familyMnpOrder

        // The picker receives the full registration, the multi-line marker and the two flags
        // above; its answer comes back under numberSelectionRequestCode.
        val intent = Intent(this, MultipleLineNumberSelectionActivity::class.java).apply {
            putExtra("sim_registration_data", simRegistrationData)
            putExtra(
                "is_multiline_number_selection",
                true
            )
            putExtra(
                "is_temp_yes_number_allowed",
                isAnySupplementaryPlanSelected
            )
            putExtra(
                "is_family_mnp",
                isFamilyMnpOrder
            )
        }
        startActivityForResult(intent, numberSelectionRequestCode)
    }

    /** The ID upload's and the face check's answers end the flow as the payment's do; the password's is verifySimRequestCode's. */
    val idUploadRequestCode get() = paymentRequestCode
    val faceRecognitionRequestCode get() = creditCardRequestCode
    val createPasswordRequestCode get() = verifySimRequestCode

    /**
     * Confirm, once every line has its
     * number. The order's lines go on the registration as a multi-line order; an eSIM, or a SIM outside the YOS flow,
     * goes on to the ID upload; in the YOS flow a quick-sell SIM goes to the password, any other to the face check
     * where its ID needs one, else to the password.
     */
    fun onConfirm() {
        // Acts only while isNextEnabled is false and every line and supplementary line has a
        // number; otherwise the press does nothing.
        if (!isNextEnabled.value && allNumbersAssigned()) {
            simRegistrationData.multiLineOrder = true
            // Assigns the working list itself, so the numbers and port-in fields set in
            // onActivityResult travel with the registration.
            simRegistrationData.verifySimDetails?.multilineOrderDetails = accessoryItems
            // An eSIM, or any SIM outside the YOS flow, goes to ID upload whatever its quick-sell
            // state or ID type.
            if (simRegistrationData.isESimSelectedByUser || !SessionManager.isYosFlow()) {
                startActivityForResult(Intent(this, IdUploadActivity::class.java)
                    .putExtra("sim_registration_data", simRegistrationData), idUploadRequestCode)
            } else if (simRegistrationData.verifySimDetails?.quickSell != true && DigitalIdUtils.isFrApplicable(
                    simRegistrationData.verifySimDetails?.personalInfo?.securityType, simRegistrationData.verifySimDetails?.planType)) {
                // Reached in the YOS flow for a non-quick-sell SIM when
                // DigitalIdUtils.isFrApplicable accepts the ID's security type together with the
                // plan type.
                startActivityForResult(Intent(this, MyDigitalFaceRecognitionActivity::class.java)
                    .putExtra("sim_registration_data", simRegistrationData), faceRecognitionRequestCode)
            } else {
                // The first order line's number is sent as the selected number, so accessoryItems
                // must hold at least one line on this path.
                startActivityForResult(Intent(this, CreatePasswordActivity::class.java)
                    .putExtra("sim_registration_data", simRegistrationData)
                    .putExtra("selected_msisdn", accessoryItems[0].assignedMsisdn), createPasswordRequestCode)
            }
        }
    }

    /**
     * Bottom dialog that the back key cannot cancel; its three buttons each get a
     * DialogDismissListener for this dialog and activity, told apart by indexes 0, 1 and 2. Any
     * failure while building or showing it is only printed.
     */
    fun showConfirmDialog() {
        try {
            val dialog = Dialog(this, R.style.Theme_BottomDialog)
            val dialogBinding = RoamingActivationDialogBinding.inflate(layoutInflater)
            dialog.setContentView(dialogBinding.root)
            // Full-width window whose height follows the content.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.setCancelable(false)
            dialogBinding.confirmButton.setOnClickListener(
                DialogDismissListener(
                    dialog,
                    this,
                    0
                )
            )
            dialogBinding.cancelButton.setOnClickListener(
                DialogDismissListener(
                    dialog,
                    this,
                    1
                )
            )
            dialogBinding.closeButton.setOnClickListener(
                DialogDismissListener(
                    dialog,
                    this,
                    2
                )
            )
            dialog.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For an eSIM the user must confirm through an alert whose positive button runs CallbackAction
     * with index 20; for a physical SIM the screen closes at once with no result set.
     */
    fun onBackOrCancel() {
        if (simRegistrationData.isESimSelectedByUser) {
            val builder = AlertDialogBuilder(this)
            builder.title = getString(2131887638)
            builder.message = getString(R.string.reg_esim_popup_message_2)
            builder.showNegativeButton = true
            builder.positiveText = getString(2131888755)
            builder.negativeText = getString(2131888122)
            builder.positiveListener = CallbackAction(this, 20)
            builder.show()
        } else {
            finish()
        }
    }


    /**
     * Only the toolbar back button is handled; any other view routed here is ignored.
     */
    override fun onClick(v: View) {
        if (v == (binding.toolbar as ContentBinding).backButton) {
            onBackOrCancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each required view is looked up by id in turn; id always holds the last one tried, so
        // the failure message at the end names the first missing view.
        val rootView = layoutInflater.inflate(R.layout.fragment_activation_number_selection, null, false)
        var id = 2131361984
        if ((ViewFinder.findChildViewById(rootView, id) as LinearLayout?) != null) {
            id = 2131362187
            val contentComposeView = ViewFinder.findChildViewById(rootView, id) as ComposeView?
            if (contentComposeView != null) {
                id = 2131363017
                if ((ViewFinder.findChildViewById(rootView, id) as RelativeLayout?) != null) {
                    val rootView2 = rootView as LinearLayout
                    id = 2131363278
                    val viewBinder = ViewFinder.findChildViewById(rootView, id) as RecyclerView?
                    if (viewBinder != null) {
                        id = 2131363609
                        val toolbarView = ViewFinder.findChildViewById<View>(rootView, id)
                        if (toolbarView != null) {
                            val toolbarBinding = ContentBinding.bind(toolbarView)
                            binding = ActionRowBinding(rootView2, contentComposeView, rootView2, viewBinder, toolbarBinding, 8)

                            setContentView(rootView2)

                            EdgeToEdgeHelper.applyInsets(this, binding.contentLayout as LinearLayout)

                            val composeView = binding.composeView as ComposeView
                            // The composition is disposed as soon as the view leaves the window.
                            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
                            composeView.setContent {
                                renderContent()
                            }



                            (binding.toolbar as ContentBinding).titleText.text = getString(R.string.reg_choose_your_number)
                            (binding.toolbar as ContentBinding).backButton.setOnClickListener(this)
                            ViewBinder.configureRecyclerView(binding.recyclerView as RecyclerView, 1)

                            // Set before the registration is read; the first number result
                            // overwrites it with whether any line still lacks a number.
                            isNextEnabled.value = true





                            val intent = this.intent
                            if (intent != null && intent.hasExtra(
                                    "sim_registration_data")
                            ) {

                                try {
                                    // A null or mistyped extra makes this cast throw; the
                                    // exception is caught and printed and the default registration
                                    // stays.
                                    simRegistrationData = intent.getParcelableExtra<Parcelable>(
                                        "sim_registration_data"
                                    ) as SIMRegistrationData
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // Without order details no adapter is made, accessoryItems stays empty
                            // and the list shows nothing.
                            if (simRegistrationData.verifySimDetails != null && !simRegistrationData.verifySimDetails?.multilineOrderDetails.isNullOrEmpty()) {
                                // Tag every line so the number picked later can be matched back to it
                                simRegistrationData.verifySimDetails?.multilineOrderDetails?.forEachIndexed { index, orderDetail ->
                                    orderDetail.uniqueId = "P$index"
                                    if (!orderDetail.supplementaryDtoList.isNullOrEmpty()) {
                                        orderDetail.supplementaryDtoList?.forEachIndexed { addIndex, supplementaryDto ->

                                            supplementaryDto.uniqueId = "C${addIndex}P$index"
                                        }
                                    }
                                }
                                accessoryItems.clear()
                                if (!simRegistrationData.verifySimDetails?.multilineOrderDetails.isNullOrEmpty()) {
                                    accessoryItems.addAll(simRegistrationData.verifySimDetails?.multilineOrderDetails!!)
                                }
                                // Given the activity, the shared line list and the activity again,
                                // then attached to the list view.
                                adapter = ListHolder(
                                    this,
                                    accessoryItems,
                                    this
                                )
                                (binding.recyclerView as RecyclerView).adapter = adapter
                            }



                            // Built from the activity's own store, factory and creation extras,
                            // the same inputs the activity's default provider uses.
                            val viewModelFactory = ViewModelProvider(
                                this.viewModelStore,
                                this.defaultViewModelProviderFactory,
                                this.defaultViewModelCreationExtras
                            )
                            val modelClass = StateHolderViewModel::class
                            val qualifiedName = modelClass.qualifiedName
                            if (qualifiedName != null) {
                                // Same key form as the library's default get(Class), so this
                                // instance is shared with any default lookup of this class in the
                                // same store.
                                val key =
                                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName"

                                multipleLineChooseYourNumberViewModel =
                                    viewModelFactory.get(key, modelClass.java)


                                // Each LiveData gets its own NumberSelectionCallback bound to this
                                // activity and told apart by index; with the activity as owner,
                                // delivery stops once it is destroyed.
                                multipleLineChooseYourNumberViewModel.isLoading.observe(
                                    this,
                                    NumberSelectionCallback(
                                        this,
                                        2
                                    )
                                )
                                multipleLineChooseYourNumberViewModel.serverError.observe(
                                    this,
                                    NumberSelectionCallback(
                                        this,
                                        3
                                    )
                                )
                                multipleLineChooseYourNumberViewModel.apiError.observe(
                                    this,
                                    NumberSelectionCallback(
                                        this,
                                        4
                                    )
                                )
                                multipleLineChooseYourNumberViewModel.sessionExpired.observe(
                                    this,
                                    NumberSelectionCallback(
                                        this,
                                        5
                                    )
                                )
                                multipleLineChooseYourNumberViewModel.networkError.observe(
                                    this,
                                    NumberSelectionCallback(
                                        this,
                                        6
                                    )
                                )
                                multipleLineChooseYourNumberViewModel.errorMessage.observe(
                                    this,
                                    NumberSelectionCallback(
                                        this,
                                        7
                                    )
                                )
                                multipleLineChooseYourNumberViewModel.simRegistrationResponse.observe(
                                    this,
                                    NumberSelectionCallback(
                                        this,
                                        0
                                    )
                                )
                                // System back goes through index 1 of the same callback class, not
                                // straight to onBackOrCancel.
                                onBackPressedDispatcher.addCallback(this,
                                    onBackPressed = NumberSelectionCallback(
                                        this,
                                        1
                                    )
                                )
                                return
                            }
                            // Reached only when the view model class has no qualified name.
                            ErrorLogger.fail("Local and anonymous classes can not be ViewModels")
                            return
                        }
                    }
                }
            }
        }
        // Reached when any required view is missing; the message carries the resource name of id,
        // the view that failed.
        ErrorLogger.fail("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
    }


    /**
     * Handles the onward steps by request code; a result that is not RESULT_OK, or a code not
     * listed, is ignored and the screen stays. A number pick also needs non-null data.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == numberSelectionRequestCode && resultCode == Activity.RESULT_OK && data != null) {

            val selectedNumber = data.getStringExtra("selected_msisdn")
            val isMnpActivation = data.getBooleanExtra("is_mnp_activation_flow", false)
            val mnpNumber = data.getStringExtra("mnp_port_in_activation_number")
            val operatorName = data.getStringExtra("mnp_port_in_operator_name")

            // Compares every line and supplementary line with selectedUniqueId; because the ids
            // made in onCreate are distinct, one entry matches.
            accessoryItems.forEach { orderDetail ->

                if (orderDetail.uniqueId == selectedUniqueId) {
                    orderDetail.assignedMsisdn = selectedNumber
                    orderDetail.isMnp = isMnpActivation
                    // Port-in fields are filled only for an MNP pick and cleared to empty strings
                    // otherwise, so moving a line from MNP to a new number drops the old port-in
                    // data.
                    if (isMnpActivation) {
                        orderDetail.portInNumber = mnpNumber
                        orderDetail.portOperatorName = operatorName
                    } else {
                        orderDetail.portInNumber = ""
                        orderDetail.portOperatorName = ""
                    }
                }

                // Check supplementary lines
                orderDetail.supplementaryDtoList?.forEach { accessory ->
                    if (accessory.uniqueId == selectedUniqueId) {
                        accessory.assignedMsisdn = selectedNumber
                        accessory.isMnp = isMnpActivation
                        if (isMnpActivation) {
                            accessory.portInNumber = mnpNumber
                            accessory.portOperatorName = operatorName
                        } else {
                            accessory.portInNumber = ""
                            accessory.portOperatorName = ""
                        }
                    }
                }
            }
            // Redraws the whole list so the new number shows, then sets isNextEnabled true while
            // any line or supplementary line still lacks a number.
            adapter?.notifyDataSetChanged()
            isNextEnabled.value = !allNumbersAssigned()
        } else if (requestCode == creditCardRequestCode && resultCode == Activity.RESULT_OK) {
            // Passes success to the launcher without data and closes this screen.
            setResult(Activity.RESULT_OK)
            finish()
        } else if (requestCode == verifySimRequestCode && resultCode == Activity.RESULT_OK) {
            // The password is taken only when the extra is present; otherwise whatever password
            // the registration already holds is sent.
            if (data != null && data.hasExtra("user_selected_password_from_sim_activation")) {
                simRegistrationData.password =
                    data.getStringExtra("user_selected_password_from_sim_activation")
            }
            val viewModel = multipleLineChooseYourNumberViewModel
            // Set through setValue, so this must run on the main thread, which onActivityResult
            // does.
            viewModel.isLoading.setValue(true)

            // A signed-in customer's SIM becomes a line of his account, a guest's a new account (as the family plans route it).
            if (SessionManager.isLoggedIn()) {
                // Both repositories receive the same registration and an MnpCallback on the view
                // model with index 19.
                MyYes4G.instance.mobileSelfCareRepository.activateSim(
                    simRegistrationData, MnpCallback(viewModel, 19)
                )
            } else {
                MyYes4G.instance.yosRegistrationRepository.activateSim(
                    simRegistrationData, MnpCallback(viewModel, 19)
                )
            }
        } else if (requestCode == paymentRequestCode && resultCode == Activity.RESULT_OK) {
            // Returns RESULT_OK without data and closes, as the face-check answer does.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
