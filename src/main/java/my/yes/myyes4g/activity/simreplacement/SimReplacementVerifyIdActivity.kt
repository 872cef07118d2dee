/*
 * Runs the screen where a user confirms their identity before a SIM replacement. onCreate builds
 * the view binding, lists the user's active accounts, preselects the current number and the first
 * ID type, and ties seven view model LiveData streams to VerifyIdCallback handlers. selectIdType
 * sets the input rules for the chosen ID type, and validateInput checks the number, the ID text
 * and its length, then styles the verify card. A verify tap sends those values through the
 * repository, whose callback feeds the view model. A result from a child screen started with
 * verifyIdRequestCode is passed back to the caller.
 */
package my.yes.myyes4g.activity.simreplacement

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import androidx.activity.addCallback
import my.yes.myyes4g.activity.mnp.normalize
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.model.PersonalIDType
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList
import my.yes.myyes4g.webservices.response.ytlservice.verifyidforsimreplacement.ResponseVerifyIdForSimReplacement
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.backLayout
import my.yes.myyes4g.activity.kyn.headerView
import my.yes.myyes4g.activity.kyn.statusBarView
import my.yes.myyes4g.activity.kyn.titleText
import my.yes.myyes4g.activity.mnp.accountInfoList
import my.yes.myyes4g.activity.mnp.currentUser
import my.yes.myyes4g.utils.KeyboardVisibilityHelper
import unnamed.AccountChooserListener
import unnamed.MultiViewTypeAdapter
import unnamed.PlanListAdapter
import unnamed.AccountSelectionListener
import unnamed.Analytics
import unnamed.ArgumentChecks
import unnamed.BaseActivity
import unnamed.CallbackAdapter2
import unnamed.ErrorLogger
import unnamed.UiUtils
import unnamed.DialogDismissListener4
import unnamed.EdgeToEdgeHelper
import unnamed.EditTextUtils
import unnamed.FunctionObserverAdapter
import unnamed.RowViewBinding
import unnamed.ScreenCallback
import unnamed.SerialTaskHost
import unnamed.VerifyIdCallback
import unnamed.ViewFinder

class SimReplacementVerifyIdActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    /**
     * The adapter behind the two ID type choices; it is created in onCreate and used there to
     * preselect DEFAULT_INDEX.
     */
    var idTypeAdapter: PlanListAdapter? = null
    /**
     * Set only through selectIdType; validateInput reads its idType to pick the length rule, and
     * the verify request sends it.
     */
    var selectedIdType: PersonalIDType? = null
    lateinit var simReplacementVerifyIdViewModel: SerialTaskHost
    /**
     * Read before the account chooser opens to decide whether the keyboard must be toggled away
     * first.
     */
    var softInputShown = false
    var verifyResponse: ResponseVerifyIdForSimReplacement? = null
    lateinit var binding: RowViewBinding
    /**
     * Request code that onActivityResult compares against before passing a success result back to
     * the caller.
     */
    val verifyIdRequestCode = 175

    /**
     * Only ACTIVE accounts with a usable msisdn, filled once in onCreate; its size decides whether
     * the chooser is enabled, and it backs the chooser dialog list.
     */
    val accountList = ArrayList<AccountInfoList>()
    /**
     * These three start as "" and are filled from the account that matches the current user; if
     * none matches, the empty msisdn makes validateInput fail first.
     */
    var selectedMsisdn: String? = ""
    var selectedPackageName: String? = ""
    var selectedAgreementPlanCode: String? = ""

    /**
     * Filled with the preselected account's type, service type, package and msisdn in onCreate.
     */
    val createOrder = CreateOrderForSimReplacement()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps this window out of screenshots and screen recordings while ID details
        // are entered.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // inflate the layout and look up every required view; missingId tracks the view being looked up
        val view = layoutInflater.inflate(2131558578, null, false)
        var missingId = 2131362210
        var inflatedBinding: RowViewBinding? = null
        // The binding is built only when every lookup in this chain succeeds; the first missing
        // view stops the chain and leaves missingId naming it.
        val coordinator = ViewFinder.findView(view, 2131362210) as CoordinatorLayout?
        if (coordinator != null) {
            missingId = 2131362365
            val idInput = ViewFinder.findView(view, 2131362365) as AppCompatEditText?
            if (idInput != null) {
                missingId = 2131362714
                val accountArrow = ViewFinder.findView(view, 2131362714) as AppCompatImageView?
                if (accountArrow != null) {
                    // The inflated root is cast directly, so the layout root has to be a
                    // LinearLayout or this line throws.
                    val rootLayout = view as LinearLayout
                    missingId = 2131363247
                    val idTypeList = ViewFinder.findView(view, 2131363247) as RecyclerView?
                    if (idTypeList != null) {
                        missingId = 2131363582
                        val idInputLayout = ViewFinder.findView(view, 2131363582) as TextInputLayout?
                        if (idInputLayout != null) {
                            missingId = 2131363609
                            val toolbarView = ViewFinder.findView(view, 2131363609)
                            if (toolbarView != null) {
                                val toolbar = RowViewBinding.bind(toolbarView)
                                missingId = 2131363649
                                val firstTextView = ViewFinder.findView(view, 2131363649) as AppCompatTextView?
                                if (firstTextView != null) {
                                    missingId = 2131363651
                                    val secondTextView = ViewFinder.findView(view, 2131363651) as AppCompatTextView?
                                    if (secondTextView != null) {
                                        missingId = 2131364268
                                        val thirdTextView = ViewFinder.findView(view, 2131364268) as AppCompatTextView?
                                        if (thirdTextView != null) {
                                            missingId = 2131364329
                                            val verifyButton = ViewFinder.findView(view, 2131364329) as LinearLayout?
                                            if (verifyButton != null) {
                                                missingId = 2131364392
                                                val accountCard = ViewFinder.findView(view, 2131364392) as MaterialCardView?
                                                if (accountCard != null) {
                                                    missingId = 2131364393
                                                    // This last view is only checked to exist; it is not
                                                    // passed into the binding.
                                                    if (ViewFinder.findView(view, 2131364393) as LinearLayout? != null) {
                                                        inflatedBinding = RowViewBinding(
                                                            rootLayout,
                                                            coordinator,
                                                            idInput,
                                                            accountArrow,
                                                            idTypeList,
                                                            idInputLayout,
                                                            toolbar,
                                                            firstTextView,
                                                            secondTextView,
                                                            thirdTextView,
                                                            verifyButton,
                                                            accountCard
                                                        )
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
        // On a failed lookup the error names the missing resource and onCreate returns before
        // setContentView, so binding is never assigned.
        if (inflatedBinding == null) {
            ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return
        }
        binding = inflatedBinding
        setContentView(binding.root)

        Analytics.pushSimpleEvent("myyes-replacesim-view")
        trackScreenWithUser(getString(2131887468), userSession.currentUser().msisdn)


        binding.textE.titleText.text = getString(R.string.replace_verify_id_heading)
        binding.textE.backLayout.visibility = View.VISIBLE
        binding.textE.backIcon.setImageResource(R.drawable.nav_ic_back)
        binding.textE.backLayout.setOnClickListener(this)
        binding.textE.headerView.visibility = View.VISIBLE


        binding.cardRoot.setOnClickListener(this)
        binding.textD.setOnClickListener(this)

        binding.imageA.addTextChangedListener(this)
        resetInputStyle()

        val res = userSession.accountInfoList
        val tmpList = ArrayList<AccountInfoList>()
        for (i in res.indices) {
            // Keeps an account only if its status is ACTIVE (any case) and its msisdn is not
            // empty, "null" or "-"; for example an ACTIVE account with msisdn "-" is dropped.
            if (res[i].accountStatus.equals(
                    "ACTIVE",
                    ignoreCase = true
                ) && (!TextUtils.isEmpty(res[i].msisdn)) && !res[i].msisdn.equals(
                    "null",
                    ignoreCase = true
                ) && !res[i].msisdn.equals("-", ignoreCase = true)
            ) {
                tmpList.add(res[i])
            }
        }
        accountList.addAll(tmpList)
        if (accountList.isNotEmpty()) {
            // Takes the first account whose msisdn equals the signed-in user's (ignoring case) and
            // fills both the labels and the order fields from it.
            for (i in accountList.indices) {
                if (accountList[i].msisdn.equals(
                        userSession.currentUser().msisdn,
                        true
                    ) && accountList[i].accountStatus.equals(
                        "ACTIVE",
                        true
                    )
                ) {
                    binding.textB.text = "Yes ${
                        EdgeToEdgeHelper.normalize(
                            accountList[i].accountType
                        )
                    }"

                    binding.titleA.text = accountList[i].msisdn
                    selectedMsisdn = accountList[i].msisdn
                    selectedPackageName = accountList[i].packageName
                    createOrder.accountType = accountList[i].accountType
                    createOrder.serviceType = accountList[i].serviceType
                    createOrder.packageName = accountList[i].packageName
                    createOrder.msisdn = accountList[i].msisdn

                    selectedAgreementPlanCode = accountList[i].agreementPlanCode
                    break
                }
            }
        }
        // With zero or one account there is nothing to choose, so the chooser card is made
        // INVISIBLE (it still keeps its space) and its trigger is disabled.
        if (accountList.size > 1) {
            binding.cardB.visibility = View.VISIBLE
            binding.textD.isEnabled = true
        } else {
            binding.cardB.visibility = View.INVISIBLE
            binding.textD.isEnabled = false
        }

        // Silent run only to set the verify card's starting style; at this point the ID field is
        // empty, so the card stays unselected.
        validateInput(false)

        binding.radio.layoutManager = GridLayoutManager(this, 2)
        val tmpIdList = ArrayList<PersonalIDType>()
        // The tag strings here are the ones selectIdType compares against.
        tmpIdList.add(PersonalIDType("tag_my_id", getString(R.string.my_id), "NRIC"))
        tmpIdList.add(PersonalIDType("tag_passport", getString(R.string.passport), "PASSPORT"))

        idTypeAdapter =
            PlanListAdapter(
                this,
                tmpIdList,
                this@SimReplacementVerifyIdActivity,
                17
            )
        binding.radio.adapter = idTypeAdapter
        // preselect the first ID type
        val adapter = idTypeAdapter
        // Marks the first chip as selected and calls selectIdType on it, which relies on the
        // adapter's host being this activity; this sets the default ID type and its input rules
        // before the user acts.
        if (adapter != null) {
            adapter.selectedPosition = DEFAULT_INDEX
            adapter.notifyDataSetChanged()
            (adapter.host as SimReplacementVerifyIdActivity)
                .selectIdType((adapter.items as ArrayList<*>)[DEFAULT_INDEX] as PersonalIDType)
        }

        // Builds the same default key that ViewModelProvider uses for a class, so this screen
        // shares the view model instance stored under that key.
        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val reference = SerialTaskHost::class
        val qualifiedName = reference.qualifiedName
        // qualifiedName is null only for local or anonymous classes, which cannot be stored under
        // a default key.
        if (qualifiedName == null) {
            ArgumentChecks.illegalArgument("Local and anonymous classes can not be ViewModels")
            return
        }
        simReplacementVerifyIdViewModel = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
            reference.java
        )

        // Each stream goes to VerifyIdCallback with its own selector from 1 to 7, and since it is
        // observed with this lifecycle, values arrive only while the screen is started.
        simReplacementVerifyIdViewModel.loadingState.observe(this, FunctionObserverAdapter(27, VerifyIdCallback(this, 1)))
        simReplacementVerifyIdViewModel.errorState.observe(this, FunctionObserverAdapter(27, VerifyIdCallback(this, 2)))
        simReplacementVerifyIdViewModel.verifyResult.observe(this, FunctionObserverAdapter(27, VerifyIdCallback(this, 3)))
        simReplacementVerifyIdViewModel.createOrderResult.observe(this, FunctionObserverAdapter(27, VerifyIdCallback(this, 4)))
        simReplacementVerifyIdViewModel.verifyIdResponse.observe(this, FunctionObserverAdapter(27, VerifyIdCallback(this, 5)))
        simReplacementVerifyIdViewModel.messageEvent.observe(this, FunctionObserverAdapter(27, VerifyIdCallback(this, 6)))
        simReplacementVerifyIdViewModel.statusEvent.observe(this, FunctionObserverAdapter(27, VerifyIdCallback(this, 7)))

        // An enabled callback takes over system back, so back presses go to VerifyIdCallback
        // selector 0 instead of finishing the screen directly.
        onBackPressedDispatcher.addCallback(this) { VerifyIdCallback(this@SimReplacementVerifyIdActivity, 0)(null) }

        KeyboardVisibilityHelper.setKeyboardVisibilityListener(this, ScreenCallback(this, 14))
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied on every resume, not only once, to the status bar view in the toolbar
        // binding.
        EdgeToEdgeHelper.applyInsets(
            this@SimReplacementVerifyIdActivity,
            binding.textE.statusBarView
        )
    }
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onClick(v: View?) {

        when (v) {
            // The toolbar back button logs its own screen event and finishes directly, without
            // going through the back dispatcher callback.
            binding.textE.backLayout -> {
                trackScreenWithUser(getString(2131887465), userSession.currentUser().msisdn)
                finish()
            }
            binding.cardRoot -> {
                // Validation runs with messages, so a failed tap shows a snackbar explaining the
                // first rule that failed.
                if (validateInput(true)) {

                    if (EdgeToEdgeHelper.isNetworkAvailable(this@SimReplacementVerifyIdActivity)) {
                        // Loading is shown before the request starts. The response reaches the
                        // ViewModel through CallbackAdapter2.
                        simReplacementVerifyIdViewModel.loadingState.value = true
                        // toString() turns any null value here into the text "null"; the typed ID
                        // is read from binding.imageA.
                        MyYes4G.instance!!.mobileSelfCareRepository
                            .verifySimReplacementId(
                                selectedMsisdn.toString(),
                                EditTextUtils.getText(binding.imageA),
                                selectedIdType?.idType.toString(),
                                selectedPackageName.toString(),
                                selectedAgreementPlanCode.toString(),
                                CallbackAdapter2(simReplacementVerifyIdViewModel, 24)
                            )
                    } else {
                        showNoInternetDialog()
                    }
                }
            }

            binding.textD -> {
                // SHOW_IMPLICIT with toggleSoftInput flips the keyboard, so it is only called when
                // the keyboard is known to be showing, which hides it.
                if (softInputShown) {
                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(
                        InputMethodManager.SHOW_IMPLICIT,
                        0
                    ) //hide keyboard
                }
                val dialog = Dialog(this)
                dialog.setContentView(R.layout.dialog_account_chooser)
                // Full width, content height, and a transparent decor so only the dialog layout's
                // own background shows.
                dialog.window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
                // Both views are required by the dialog layout; the !! makes a missing one throw
                // at once.
                val dialogClose: AppCompatImageView = dialog.findViewById(R.id.dialogClose)!!
                dialogClose.setOnClickListener(DialogDismissListener4(dialog, 17))
                val recyclerView: RecyclerView = dialog.findViewById(R.id.adapter)!!
                recyclerView.layoutManager = LinearLayoutManager(this)
                recyclerView.adapter = MultiViewTypeAdapter(
                    this@SimReplacementVerifyIdActivity,
                    accountList,
                    AccountChooserListener(10, this@SimReplacementVerifyIdActivity, dialog, false)
                )
                dialog.show()
            }
        }
    }

    /**
     * Unselected look for the verify card; every failing branch of validateInput calls it.
     */
    fun resetInputStyle() {
        binding.cardRoot.setBackgroundResource(R.drawable._card_bg_blocking)
        binding.textC.setTextColor(ContextCompat.getColor(this, R.color.purple))
    }

    /**
     * Checks in order: a chosen msisdn, a non-empty ID, then a minimum length for the ID type; the
     * first failure returns false and, if showValidationMsg is true, shows its snackbar.
     */
    fun validateInput(
        showValidationMsg: Boolean
    ): Boolean {
        if (TextUtils.isEmpty(selectedMsisdn)) {
            resetInputStyle()
            if (showValidationMsg) UiUtils.showSnackbar(
                binding.imageB,
                getString(R.string.error_order_msisdn)
            )
            return false
        } else if (EditTextUtils.isEmpty(binding.imageA)) {
            resetInputStyle()
            if (showValidationMsg) UiUtils.showSnackbar(
                binding.imageB,
                getString(R.string.error_id)
            )
            return false
        } else {
            // A null selectedIdType makes this comparison false, so it falls to the passport rule.
            if (selectedIdType?.idType.equals("NRIC", true)) {
                // The NRIC filter caps input at 12 digits, so this check means exactly 12; 11
                // digits fails with error_id_invalid.
                if (EditTextUtils.getLength(binding.imageA) < 12) {
                    resetInputStyle()
                    if (showValidationMsg) UiUtils.showSnackbar(
                        binding.imageB,
                        getString(R.string.error_id_invalid)
                    )
                    return false
                }
            } else {
                // Passports need 6 to 30 characters, the upper bound coming from the filter set in
                // selectIdType; "A1234" fails.
                if (EditTextUtils.getLength(binding.imageA) < 6) {
                    resetInputStyle()
                    if (showValidationMsg) UiUtils.showSnackbar(
                        binding.imageB,
                        getString(R.string.passport_invalid)
                    )
                    return false
                }
            }
            // Only when every check passes does the card switch to its selected look with white
            // text.
            binding.cardRoot.setBackgroundResource(R.drawable._card_bg_blocking_selected)
            binding.textC.setTextColor(Color.WHITE)
        }
        return true
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Re-validated silently on each keystroke so the verify card's style follows the input.
        validateInput(false)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Stores the choice, clears the ID field and sets the hint, keyboard type and length cap to
     * match the tag; a tag other than the two known ones only clears the field.
     */
    fun selectIdType(selectedItem: PersonalIDType) {
        selectedIdType = selectedItem

        // Clearing fires onTextChanged, which resets the card to its unselected look before the
        // new rules apply.
        binding.imageA.setText("")
        if (selectedItem.idTag == "tag_my_id") {

            trackScreenWithUser(
                getString(2131887476),
                userSession.currentUser().msisdn
            )
            binding.subtitleA.hint = getString(R.string.your_nric)
            binding.imageA.inputType = InputType.TYPE_CLASS_NUMBER
            // Twelve digits, numbers only, matching the exact length validateInput requires for
            // NRIC.
            binding.imageA.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        } else if (selectedItem.idTag == "tag_passport") {
            trackScreenWithUser(
                getString(2131887477),
                userSession.currentUser().msisdn
            )
            binding.subtitleA.hint = getString(R.string.your_passport)
            binding.imageA.inputType = InputType.TYPE_CLASS_TEXT
            // Free text capped at 30 characters; validateInput needs at least 6.
            binding.imageA.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a success from the child screen is passed on; then this screen closes so the caller
        // sees the success too, while any other result keeps the user here.
        if(requestCode == verifyIdRequestCode){
            if(resultCode == Activity.RESULT_OK){
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
