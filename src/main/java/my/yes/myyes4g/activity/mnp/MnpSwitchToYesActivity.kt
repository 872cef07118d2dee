/*
 * A screen where the user enters a mobile number to port to this network, checks it against length
 * rules, has it verified and then confirms the switch. onCreate builds a view binding, wires the
 * listeners and observes eight LiveData streams on MnpSwitchToYesViewModel; all later methods use
 * that binding. The mnpSwitchDetails object holds the state that resetForm, validateForm, the
 * submit card and the confirmation dialog share. Every edit of the number clears that state, so a
 * change of number always needs a new verification. A result for mnpRequestCode closes the screen.
 */
package my.yes.myyes4g.activity.mnp

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.kyn.backButton
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.headerView
import my.yes.myyes4g.activity.kyn.insetView
import my.yes.myyes4g.model.MnpSwitchToYes
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList
import unnamed.ActivityBinding
import unnamed.ActivityTaskRunner
import unnamed.AppConfig
import unnamed.MultiViewTypeAdapter
import unnamed.UiUtils
import unnamed.ArgumentChecks
import unnamed.BaseActivity
import unnamed.WideObserverAdapter
import unnamed.ViewFinder
import androidx.core.content.ContextCompat
import unnamed.DelegatingHandler
import unnamed.DispatchHandler
import unnamed.DialogDismissListener4
import unnamed.EdgeToEdgeHelper
import unnamed.EditTextUtils
import unnamed.ErrorLogger
import unnamed.MnpSwitchToYesCallback
import unnamed.MnpSwitchToYesViewModel
import unnamed.MsisdnUtils
import unnamed.RowViewBinding
import unnamed.StringJoiner
import unnamed.SwitchToYesDialogListener
import unnamed.TypedCallbackHandler
import androidx.lifecycle.ViewModelProvider

/**
 * Acts as its own click listener for the toolbar back button and three cards, and as the
 * TextWatcher of the number field.
 */
class MnpSwitchToYesActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    lateinit var mnpSwitchToYesViewModel: MnpSwitchToYesViewModel
    lateinit var binding: ActivityBinding
    /**
     * Only results that carry this request code are handled in onActivityResult; results with any
     * other code are ignored.
     */
    val mnpRequestCode = 425
    /**
     * Filled once in onCreate from userSession.mnpOperators. The same list object is handed to the
     * adapter of the operator picker dialog.
     */
    val operatorList = ArrayList<Any?>()
    var accountInfo: AccountInfoList = AccountInfoList()
    /**
     * Shared form state. Within this class only resetForm writes its fields, and it only clears
     * them to empty strings; the other methods read them to decide which step the form is in.
     */
    val mnpSwitchDetails = MnpSwitchToYes()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated without a parent because the root view is set later through
        // setContentView.
        val view = layoutInflater.inflate(2131558508, null, false)
        // Id of the first required view that is missing from the layout
        var missingId = 2131361905
        // Each lookup sets missingId before it runs, so a failed lookup leaves the failing id
        // behind. Returning from this label skips all setup and reaches the error report at the
        // end of onCreate.
        run findViews@{
            val firstLinearLayout = ViewFinder.findView(view, 2131361905) as LinearLayout? ?: return@findViews
            missingId = 2131362073
            val firstCardView = ViewFinder.findView(view, 2131362073) as MaterialCardView? ?: return@findViews
            missingId = 2131362078
            val secondCardView = ViewFinder.findView(view, 2131362078) as MaterialCardView? ?: return@findViews
            missingId = 2131362210
            val coordinatorRoot = ViewFinder.findView(view, 2131362210) as CoordinatorLayout? ?: return@findViews
            missingId = 2131362238
            // This view is looked up only so that the screen fails early when it is missing; the
            // binding does not keep it.
            ViewFinder.findView(view, 2131362238) as LinearLayout? ?: return@findViews
            missingId = 2131362295
            val secondLinearLayout = ViewFinder.findView(view, 2131362295) as LinearLayout? ?: return@findViews
            missingId = 2131362354
            val msisdnInput = ViewFinder.findView(view, 2131362354) as AppCompatEditText? ?: return@findViews
            missingId = 2131362820
            val imageView = ViewFinder.findView(view, 2131362820) as AppCompatImageView? ?: return@findViews
            missingId = 2131363016
            val thirdCardView = ViewFinder.findView(view, 2131363016) as MaterialCardView? ?: return@findViews
            // The root is cast to LinearLayout without a check, so the root of the inflated layout
            // must be a LinearLayout.
            val rootLayout = view as LinearLayout
            missingId = 2131363371
            val thirdLinearLayout = ViewFinder.findView(view, 2131363371) as LinearLayout? ?: return@findViews
            missingId = 2131363490
            val fourthLinearLayout = ViewFinder.findView(view, 2131363490) as LinearLayout? ?: return@findViews
            missingId = 2131363609
            val toolbarView = ViewFinder.findView(view, 2131363609) ?: return@findViews
            val toolbarBinding = RowViewBinding.bind(toolbarView)
            missingId = 2131363767
            val firstTextView = ViewFinder.findView(view, 2131363767) as AppCompatTextView? ?: return@findViews
            missingId = 2131363771
            val secondTextView = ViewFinder.findView(view, 2131363771) as AppCompatTextView? ?: return@findViews
            missingId = 2131363790
            val thirdTextView = ViewFinder.findView(view, 2131363790) as AppCompatTextView? ?: return@findViews
            missingId = 2131363821
            val fourthTextView = ViewFinder.findView(view, 2131363821) as AppCompatTextView? ?: return@findViews
            missingId = 2131364106
            val fifthTextView = ViewFinder.findView(view, 2131364106) as AppCompatTextView? ?: return@findViews
            missingId = 2131364191
            val sixthTextView = ViewFinder.findView(view, 2131364191) as AppCompatTextView? ?: return@findViews
            missingId = 2131364194
            val seventhTextView = ViewFinder.findView(view, 2131364194) as AppCompatTextView? ?: return@findViews
            missingId = 2131364268
            val eighthTextView = ViewFinder.findView(view, 2131364268) as AppCompatTextView? ?: return@findViews
            missingId = 2131364291
            ViewFinder.findView(view, 2131364291) as AppCompatTextView? ?: return@findViews

            // The binding must exist before setupDisclaimer, the listeners or any TextWatcher
            // callback run, because all of them read views through it.
            binding = ActivityBinding(
                rootLayout, firstLinearLayout, firstCardView, secondCardView,
                coordinatorRoot, secondLinearLayout, msisdnInput, imageView, thirdCardView,
                thirdLinearLayout, fourthLinearLayout, toolbarBinding, firstTextView, secondTextView,
                thirdTextView, fourthTextView, fifthTextView, sixthTextView, seventhTextView,
                eighthTextView
            )
            setContentView(rootLayout)

            // Initialize views
            binding.toolbarBinding.backButton.visibility = View.VISIBLE
            binding.toolbarBinding.titleView.visibility = View.VISIBLE
            binding.toolbarBinding.headerView.visibility = View.VISIBLE
            binding.toolbarBinding.backIcon.setImageResource(2131231038)
            binding.toolbarBinding.titleView.text = getString(2131888614)

            // Set click listeners
            binding.toolbarBinding.backButton.setOnClickListener(this)
            binding.cardPlanPicker.setOnClickListener(this)
            binding.msisdnLayout.setOnClickListener(this)
            binding.cardSubmit.setOnClickListener(this)
            // The watcher is attached before the ViewModel is created. The lateinit view model is
            // only read by the submit card click, which cannot happen during onCreate.
            binding.msisdnInput.addTextChangedListener(this)

            // Initialize operator list
            operatorList.addAll(userSession.mnpOperators)

            // Setup disclaimer
            setupDisclaimer()

            val store = viewModelStore
            val factory = defaultViewModelProviderFactory
            val extras = defaultViewModelCreationExtras
            val viewModelProvider = ViewModelProvider(store, factory, extras)
            val modelClass = MnpSwitchToYesViewModel::class
            val qualifiedName = modelClass.qualifiedName
            if (qualifiedName != null) {
                // The key has the same form ViewModelProvider uses for its default key. Repeated
                // lookups in this activity's ViewModelStore therefore return the same instance,
                // which the store keeps across configuration changes.
                mnpSwitchToYesViewModel = viewModelProvider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                    modelClass.java
                )

                mnpSwitchToYesViewModel.apply {
                    // Each stream is observed with this activity as lifecycle owner, so callbacks
                    // stop when the activity is destroyed. Every observer wraps a
                    // MnpSwitchToYesCallback on this activity with its own index, from 0 through
                    // 7.
                    loading.observe(
                        this@MnpSwitchToYesActivity,
                        WideObserverAdapter(2, MnpSwitchToYesCallback(this@MnpSwitchToYesActivity, 0))
                    )
                    error.observe(
                        this@MnpSwitchToYesActivity,
                        WideObserverAdapter(2, MnpSwitchToYesCallback(this@MnpSwitchToYesActivity, 1))
                    )
                    success.observe(
                        this@MnpSwitchToYesActivity,
                        WideObserverAdapter(2, MnpSwitchToYesCallback(this@MnpSwitchToYesActivity, 2))
                    )
                    dialogMessage.observe(
                        this@MnpSwitchToYesActivity,
                        WideObserverAdapter(2, MnpSwitchToYesCallback(this@MnpSwitchToYesActivity, 3))
                    )
                    accountInfoLoaded.observe(
                        this@MnpSwitchToYesActivity,
                        WideObserverAdapter(2, MnpSwitchToYesCallback(this@MnpSwitchToYesActivity, 4))
                    )
                    submitResult.observe(
                        this@MnpSwitchToYesActivity,
                        WideObserverAdapter(2, MnpSwitchToYesCallback(this@MnpSwitchToYesActivity, 5))
                    )
                    otpSent.observe(
                        this@MnpSwitchToYesActivity,
                        WideObserverAdapter(2, MnpSwitchToYesCallback(this@MnpSwitchToYesActivity, 6))
                    )
                    portInStatus.observe(
                        this@MnpSwitchToYesActivity,
                        WideObserverAdapter(2, MnpSwitchToYesCallback(this@MnpSwitchToYesActivity, 7))
                    )
                }
                // Runs only after all observers are registered, so any value the task posts is
                // already observed.
                ActivityTaskRunner.runTask(this, 15, DispatchHandler(26))
                return
            }
            // Reached only when the view model class has no qualified name.
            ArgumentChecks.illegalArgument("Local and anonymous classes can not be ViewModels")
            return
        }
        // Reached only through an early return from findViews, because both paths that finish the
        // block return first.
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Builds a numbered list from the server's disclaimer lines in the selected language, with one
     * inflated row per line.
     */
    private fun setupDisclaimer() {
        val disclaimerText = ArrayList<String>()
        // English and Chinese both use the English list; any other selection uses the BM list.
        if (isEnglishOrChineseSelected()) {
            if (!(AppConfig.serverStatus.mnpFeature?.mnpDisclaimerEn.isNullOrEmpty())) {
                // The heading is added only when the list has at least one entry. For example,
                // entries a and b produce the heading, "1. a" and "2. b".
                disclaimerText.add(getString(2131888166))
                // The isNullOrEmpty check just above makes the !! safe for that list at this
                // point.
                for (i in AppConfig.serverStatus.mnpFeature?.mnpDisclaimerEn!!.indices) {
                    val disclaimer = (i + 1).toString() + ". " + AppConfig.serverStatus.mnpFeature?.mnpDisclaimerEn!![i]
                    disclaimerText.add(disclaimer)
                }
            }
        } else {
            if (!(AppConfig.serverStatus.mnpFeature?.mnpDisclaimerBm.isNullOrEmpty())) {
                disclaimerText.add(getString(2131888166))
                for (i in AppConfig.serverStatus.mnpFeature?.mnpDisclaimerBm!!.indices) {
                    val disclaimer = (i + 1).toString() + ". " + AppConfig.serverStatus.mnpFeature?.mnpDisclaimerBm!![i]
                    disclaimerText.add(disclaimer)
                }
            }
        }

        // When neither list has entries, the container is hidden completely, so it takes no space
        // in the layout.
        if (!disclaimerText.isEmpty()) {
            binding.disclaimerContainer.visibility = View.VISIBLE
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (text in disclaimerText) {
                val disclaimerView = inflater.inflate(2131558807, null)
                val disclaimerTextView = ViewFinder.findView(disclaimerView, 2131363801) as AppCompatTextView
                // Each line is parsed as HTML, so disclaimer text from the server can carry
                // markup.
                disclaimerTextView.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                disclaimerTextView.setTextColor(ContextCompat.getColor(this, 2131101170))
                binding.disclaimerContainer.addView(disclaimerView)
            }
        } else {
            binding.disclaimerContainer.visibility = View.GONE
        }
    }

    /**
     * Reacts only to results for mnpRequestCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == mnpRequestCode && resultCode == RESULT_OK) {
            // OK is passed on to whichever screen started this one before the activity closes.
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == mnpRequestCode && resultCode == RESULT_CANCELED) {
            // A cancelled result closes the screen without setting a result.
            finish()
        }
    }

    /**
     * Branches by view identity against the bound views; a click from any other view does nothing.
     */
    override fun onClick(view: View) {
        when {
            view == binding.toolbarBinding.backButton -> {
                finish()
            }

            view == binding.cardPlanPicker -> {
                // The operator picker opens only when isClickAllowed agrees. The dialog is built
                // anew on every click.
                if (isClickAllowed()) {
                    val dialog = Dialog(this)
                    dialog.setContentView(2131558629)
                    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
                    val closeImageView = dialog.findViewById<AppCompatImageView>(2131362684)!!
                    closeImageView.setOnClickListener(DialogDismissListener4(dialog, 13))
                    val recyclerView = dialog.findViewById<RecyclerView>(2131363307)!!
                    recyclerView.layoutManager = LinearLayoutManager(this)
                    val contextHandler = DelegatingHandler(18, this, dialog)
                    // The adapter gets the shared operatorList together with a DelegatingHandler
                    // that holds this activity and the dialog.
                    val adapter = MultiViewTypeAdapter(this, operatorList, contextHandler)
                    recyclerView.adapter = adapter
                    dialog.show()
                }
            }

            view == binding.msisdnLayout -> {
                // validateForm(true) is evaluated first, so its snackbar and highlight changes
                // happen even when isClickAllowed then refuses the click.
                if (validateForm(true) && isClickAllowed()) {
                    val dialog = Dialog(this, 2131951942)
                    val inflatedView = layoutInflater.inflate(2131558624, null, false)
                    // Id of the first required view that is missing from the dialog layout
                    var missingId = 2131362057
                    // Uses the same missingId scheme as onCreate. A missing view skips the dialog
                    // and is reported instead of shown.
                    run findViews@{
                        val linearMoredetails =
                            ViewFinder.findView(inflatedView, 2131362057) as LinearLayout? ?: return@findViews
                        missingId = 2131362191
                        val linearSendOtp =
                            ViewFinder.findView(inflatedView, 2131362191) as LinearLayout? ?: return@findViews
                        missingId = 2131362237
                        ViewFinder.findView(inflatedView, 2131362237) as LinearLayout? ?: return@findViews
                        missingId = 2131362684
                        val icClose =
                            ViewFinder.findView(inflatedView, 2131362684) as AppCompatImageView? ?: return@findViews
                        missingId = 2131362932
                        ViewFinder.findView(inflatedView, 2131362932) as LinearLayout? ?: return@findViews
                        missingId = 2131363016
                        ViewFinder.findView(inflatedView, 2131363016) as MaterialCardView? ?: return@findViews
                        missingId = 2131363127
                        ViewFinder.findView(inflatedView, 2131363127) as ScrollView? ?: return@findViews
                        missingId = 2131363742
                        val titleConfirmToSwitch =
                            ViewFinder.findView(inflatedView, 2131363742) as AppCompatTextView? ?: return@findViews
                        missingId = 2131363743
                        val userAccount =
                            ViewFinder.findView(inflatedView, 2131363743) as AppCompatTextView? ?: return@findViews
                        missingId = 2131363771
                        val desNumber =
                            ViewFinder.findView(inflatedView, 2131363771) as AppCompatTextView? ?: return@findViews
                        missingId = 2131363902
                        val desPrepaid =
                            ViewFinder.findView(inflatedView, 2131363902) as AppCompatTextView? ?: return@findViews
                        missingId = 2131363957
                        val titlePrepaid =
                            ViewFinder.findView(inflatedView, 2131363957) as AppCompatTextView? ?: return@findViews
                        missingId = 2131364334
                        ViewFinder.findView(inflatedView, 2131364334) ?: return@findViews

                        // The root is cast to ConstraintLayout without a check, so the dialog
                        // layout must have that root.
                        dialog.setContentView(inflatedView as ConstraintLayout)
                        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // The typed number is wrapped in bold tags before it is formatted into the
                        // title string and parsed as HTML.
                        titleConfirmToSwitch.text = Html.fromHtml(
                            String.format(
                                getString(2131888799),
                                StringJoiner.join("<b>", EditTextUtils.getText(binding.msisdnInput), "</b>")
                            ), Html.FROM_HTML_MODE_LEGACY
                        )
                        val operator = mnpSwitchDetails.mnpPortinOperator
                        // The operator name is normalized only when it is non-null.
                        val operatorName = if (operator != null) {
                            EdgeToEdgeHelper.normalize(operator)
                        } else {
                            null
                        }
                        titlePrepaid.text = getString(2131888180) + " : " + operatorName
                        desPrepaid.text = mnpSwitchDetails.mnpNumber
                        desNumber.text = mnpSwitchDetails.msisdn
                        userAccount.text = Html.fromHtml(
                            String.format(
                                getString(2131886315),
                                StringJoiner.join("<b>", EditTextUtils.getText(binding.msisdnInput), "</b>"),
                                StringJoiner.join("<b>", mnpSwitchDetails.msisdn, "</b>")
                            ), Html.FROM_HTML_MODE_LEGACY
                        )
                        // The more-details row and the send-OTP row both get a
                        // SwitchToYesDialogListener with the dialog and this activity. Only the
                        // last argument, 1 or 0, differs.
                        linearMoredetails.setOnClickListener(SwitchToYesDialogListener(dialog, this, 1))
                        icClose.setOnClickListener(DialogDismissListener4(dialog, 14))
                        linearSendOtp.setOnClickListener(SwitchToYesDialogListener(dialog, this, 0))
                        dialog.show()
                        // Returns from onClick so that a successful build never reaches the
                        // missing-view report below.
                        return
                    }
                    ErrorLogger.report(
                        "Missing required view with ID: " + inflatedView.resources.getResourceName(missingId)
                    )
                }
            }

            view == binding.cardSubmit -> {
                // Once an operator is stored, the submit card resets the form instead of
                // submitting again.
                if (!TextUtils.isEmpty(mnpSwitchDetails.mnpPortinOperator)) {
                    resetForm()
                } else if (validateMsisdn(true)) {
                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        mnpSwitchToYesViewModel.apply {
                            val msisdn =
                                binding.msisdnInput.text.toString().trim()
                            // Loading is posted before the request, so the loading observer reacts
                            // before any result arrives.
                            loading.postValue(true)
                            // The trimmed number is sent. The reply is handled by a
                            // TypedCallbackHandler bound to the view model, not to this activity.
                            MyYes4G.instance.mobileSelfCareRepository.verifyPortInNumber(
                                msisdn,
                                TypedCallbackHandler(this, 18)
                            )
                        }
                    } else {
                        // With no network, nothing is posted and no request is made.
                        showNoInternetDialog()
                    }
                }
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

    /**
     * Runs on every edit, so any change to the number drops the stored operator, msisdn and yesId.
     */
    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        resetForm()
        validateMsisdn(false)
        // resetForm has just emptied mnpPortinOperator, so this call always returns false and
        // always ends in resetErrorHighlight. No message is shown because showMessage is false.
        validateForm(false)
    }

    override fun afterTextChanged(editable: Editable) {}

    /**
     * Returns the screen to its first state: default texts, the result and operator views hidden,
     * and the stored details cleared.
     */
    fun resetForm() {
        binding.apply {
            titleText.text = getString(2131888725)
            submitText.text = getString(2131888795)
            helperText.text = getString(2131888275)
            operatorLayout.visibility = View.GONE
            clearIcon.visibility = View.GONE
            promptLayout.visibility = View.INVISIBLE
            cardPlanPicker.visibility = View.INVISIBLE
            emptyText.visibility = View.VISIBLE
            resultLayout.visibility = View.GONE
            msisdnLayout.visibility = View.GONE
        }
        // Clearing the operator makes the submit card verify again on its next click, instead of
        // resetting.
        mnpSwitchDetails.mnpPortinOperator = ""
        mnpSwitchDetails.msisdn = ""
        mnpSwitchDetails.yesId = ""
        binding.cardOperator.setStrokeColor(ContextCompat.getColor(this, 2131100725))
        binding.cardOperator.setCardBackgroundColor(Color.WHITE)
        // Reapplies the length filter and the submit card colors for the number that is now in the
        // field.
        validateMsisdn(false)
    }

    /**
     * Puts back the normal background of msisdnLayout and the normal color of operatorText.
     * validateForm calls it on every failed check.
     */
    fun resetErrorHighlight() {
        binding.msisdnLayout.setBackgroundResource(2131231587)
        binding.operatorText.setTextColor(ContextCompat.getColor(this, 2131099886))
    }

    /**
     * Checks three things in order: the number field is not empty, an operator is stored, and an
     * msisdn is stored. The first failed check decides the snackbar message, and showMessage
     * decides whether it is shown.
     */
    fun validateForm(showMessage: Boolean): Boolean {
        if (EditTextUtils.isEmpty(binding.msisdnInput)) {
            resetErrorHighlight()
            if (showMessage) {
                UiUtils.showSnackbar(binding.coordinatorRoot, getString(2131886249))
            }
            return false
        }
        if (TextUtils.isEmpty(mnpSwitchDetails.mnpPortinOperator)) {
            resetErrorHighlight()
            if (showMessage) {
                UiUtils.showSnackbar(binding.coordinatorRoot, getString(2131886356))
            }
            return false
        }
        if (TextUtils.isEmpty(mnpSwitchDetails.msisdn)) {
            resetErrorHighlight()
            if (showMessage) {
                UiUtils.showSnackbar(binding.coordinatorRoot, getString(2131886176))
            }
            return false
        }
        // All three checks passed, so msisdnLayout gets its highlight background and operatorText
        // turns white.
        binding.msisdnLayout.setBackgroundResource(2131231590)
        binding.operatorText.setTextColor(Color.WHITE)
        return true
    }

    /**
     * Sets the input length filter from the number's known length, then checks the current length.
     * It colors the submit card to show the result and returns whether the number is valid.
     */
    fun validateMsisdn(showMessage: Boolean): Boolean {
        // Numbers with a known length get an exact limit, others are capped at 11 digits
        val matchedLength = MsisdnUtils.getMnpNumberLength(
            binding.msisdnInput.text.toString().trim()
        )
        // A length of 0 means no known length for this number. A new LengthFilter replaces the
        // filter array on every call and limits further input.
        if (matchedLength == 0L) {
            binding.msisdnInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        } else {
            binding.msisdnInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(matchedLength.toInt()))
        }
        // An empty field is checked before length, so it gets its own message and not the length
        // message.
        if (EditTextUtils.isEmpty(binding.msisdnInput)) {
            binding.cardSubmit.setCardBackgroundColor(Color.WHITE)
            binding.titleText.setTextColor(
                ContextCompat.getColor(this, 2131100731)
            )
            if (showMessage) {
                showInfoDialog(getString(2131886371))
            }
            return false
        }
        // With no known length, any length of 10 or more passes, and the filter caps input at 11.
        // So 10 or 11 characters are accepted.
        if (matchedLength == 0L) {
            // For example, 9 characters with no known length gives the message formatted with "10"
            // and returns false.
            if (EditTextUtils.getLength(binding.msisdnInput) < 10) {
                binding.cardSubmit.setCardBackgroundColor(Color.WHITE)
                binding.titleText.setTextColor(ContextCompat.getColor(this, 2131100731))
                if (showMessage) {
                    val message = String.format(getString(2131886441), "10")
                    showInfoDialog(message)
                }
                return false
            }
        } else if (EditTextUtils.getLength(binding.msisdnInput) != matchedLength.toInt()) {
            binding.cardSubmit.setCardBackgroundColor(Color.WHITE)
            binding.titleText.setTextColor(ContextCompat.getColor(this, 2131100731))
            if (showMessage) {
                val message = String.format(
                    getString(2131886441), "$matchedLength"
                )
                showInfoDialog(message)
            }
            return false
        }
        // Reached only by a valid number. The submit card gets its active color and the title
        // turns white.
        binding.cardSubmit.setCardBackgroundColor(ContextCompat.getColor(this, 2131100725))
        binding.titleText.setTextColor(Color.WHITE)
        return true
    }

    /**
     * Reapplies the edge-to-edge setup to the toolbar inset view each time the screen resumes.
     * This needs the binding from onCreate.
     */
    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.toolbarBinding.insetView)
    }

    companion object {
        const val ZERO = 0
    }

}
