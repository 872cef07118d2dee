/*
 * Collects a full name, ID number, mobile number and email for a network test-drive eligibility
 * check, and keeps one Compose state flag that feeds the submit button. Each keystroke in the four
 * fields re-runs the validation chain without showing messages, and the flag stays raised until
 * every field passes and the device reports eSIM support. onCreate must bind every required view
 * before any other setup; after that it installs the Compose button and the toolbar, then observes
 * seven LiveData events from NtdEligibilityViewModel. When plan selection, opened from the
 * eligibility dialog, returns RESULT_OK, this screen passes that result to its caller and closes.
 */
package my.yes.myyes4g.activity.networktestdrive

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.PlanSelectionActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.networktestdrive.eligiblecheck.ResponseDoEligibilityCheck
import java.util.function.Consumer
import unnamed.ActionDispatcher
import unnamed.ActivityBinding4
import unnamed.BaseActivity
import unnamed.WideObserverAdapter
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.InputFieldUtils
import unnamed.NtdEligibilityCallback
import unnamed.NtdEligibilityViewModel
import unnamed.PlanCardBinding
import unnamed.SharedUtils
import unnamed.ViewFinder

class NTDEligibilityCheckActivity :
    BaseActivity(), View.OnClickListener, TextWatcher {
    /**
     * Used both to launch PlanSelectionActivity and to match its reply in onActivityResult, so the
     * two uses must keep the same value.
     */
    val requestCode = 700
    lateinit var binding: ActivityBinding4
    val simRegistrationData = SIMRegistrationData()
    /**
     * Read inside renderSubmitButton, so any write recomposes the button. onCreate starts it at
     * true, and only the end of validateFields sets it back to false.
     */
    private val hasError = mutableStateOf(false)

    /**
     * Assigned near the end of onCreate; if onCreate returns early, it is never initialised.
     */
    lateinit var ntdEligibilityCheckViewModel: NtdEligibilityViewModel

    // What the eligibility dialogs' buttons do: OK on a refusal leaves the form as it is; the
    // portal button opens the plan list.
    val onEligibilityDialogOkButtonPressed = Consumer<ResponseErrorBody> { }
    /**
     * Started for a result so that onActivityResult can close this screen once a plan is chosen.
     */
    val onConfirmRedirectToPlanListingPage = Consumer<ResponseDoEligibilityCheck> {
        startActivityForResult(Intent(this, PlanSelectionActivity::class.java), requestCode)
    }

    /**
     * Runs inside the ComposeView that onCreate sets up. Reading hasError.value here ties the
     * button's state to the validation flag.
     */
    @Composable
    fun renderSubmitButton() {
        Row(horizontalArrangement = Arrangement.Center) {
            val modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.large24Dp))
                .height(dimensionResource(R.dimen.large_height56Dp))
            // uppercase() with no argument uses the device's default locale.
            val content = stringResource(R.string.submit).uppercase()
            val fontSize = dimensionResource(2131165196).value.sp
            SharedUtils.renderOutlinedButton(
                modifier,
                content,
                fontSize,
                hasError.value,
                false,
                ActionDispatcher(this@NTDEligibilityCheckActivity, 10)::invoke
            )
        }
    }

    /**
     * Raises only the shared flag. Each field's own message is set separately by validateFields.
     */
    private fun showValidationError() {
        hasError.value = true
    }

    /**
     * Checks run in a fixed order: name, ID presence, ID length, mobile presence, mobile length,
     * email presence, email pattern, then eSIM support. The method returns at the first failure,
     * so fields after it keep whatever error they already showed. Example: name "Ali" and ID
     * "12345" clear the name error and the empty-ID error, then fail at 5 < 12, raise the flag and
     * return false without touching mobile or email. With showValidation false, no message is
     * shown, but passing fields still have their errors cleared.
     */
    fun validateFields(showValidation: Boolean = true): Boolean {
        when {
            InputFieldUtils.isEmpty(binding.fullNameField as CommonInputField) -> {
                showValidationError()
                if (showValidation) {
                    (binding.fullNameField as CommonInputField).showError(getString(R.string.text_enter_full_name))
                }
                return false
            }

            else -> {
                (binding.fullNameField as CommonInputField).clearError()
            }
        }

        when {
            InputFieldUtils.isEmpty(binding.idNumberField as CommonInputField) -> {
                showValidationError()
                if (showValidation) {
                    (binding.idNumberField as CommonInputField).showError(getString(R.string.sel_nationality))
                }
                return false
            }

            else -> {
                (binding.idNumberField as CommonInputField).clearError()
            }
        }

        when {
            // This check is reached only when the ID is non-empty. Fewer than 12 characters, as
            // counted by InputFieldUtils.textLength, is rejected.
            InputFieldUtils.textLength(binding.idNumberField as CommonInputField) < 12 -> {
                showValidationError()
                if (showValidation) {
                    (binding.idNumberField as CommonInputField).showError(getString(R.string.error_invalid_nric_passport))
                }
                return false
            }

            else -> {
                (binding.idNumberField as CommonInputField).clearError()
            }
        }

        when {
            InputFieldUtils.isEmpty(binding.mobileNumberField as CommonInputField) -> {
                showValidationError()
                if (showValidation) {
                    (binding.mobileNumberField as CommonInputField).showError(getString(R.string.enter_mobile_number))
                }
                return false
            }

            else -> {
                (binding.mobileNumberField as CommonInputField).clearError()
            }
        }

        when {
            // The mobile number needs at least 10 characters, checked only after the empty check
            // passes.
            InputFieldUtils.textLength(binding.mobileNumberField as CommonInputField) < 10 -> {
                showValidationError()
                if (showValidation) {
                    (binding.mobileNumberField as CommonInputField).showError(getString(R.string.enter_mobile_number_error))
                }
                return false
            }

            else -> {
                (binding.mobileNumberField as CommonInputField).clearError()
            }
        }
        when {
            // An empty email and a malformed email show the same message. The empty check only
            // stops a blank value before the pattern test.
            InputFieldUtils.isEmpty(binding.emailField as CommonInputField) -> {
                showValidationError()
                if (showValidation) {
                    (binding.emailField as CommonInputField).showError(getString(R.string.enter_valid_email_address))
                }
                return false
            }

            else -> {
                (binding.emailField as CommonInputField).clearError()
            }
        }

        // Trimmed first, so leading or trailing spaces alone do not make the pattern fail.
        val emailId =
            (binding.emailField as CommonInputField).editText.text.toString().trim()

        // Uses Android's built-in email-address regex; the whole string must match, not only part
        // of it.
        val valid = Patterns.EMAIL_ADDRESS.matcher(emailId).matches()
        if (valid) {
            (binding.emailField as CommonInputField).clearError()
        } else {
            showValidationError()
            if (showValidation) {
                (binding.emailField as CommonInputField).showError(getString(R.string.enter_valid_email_address))
            }
            return false
        }

        // Even with every field valid, a device without eSIM support keeps the flag raised and
        // returns false, and no field message is shown. This is the only path that lowers the
        // flag.
        if (!EdgeToEdgeHelper.isEsimSupported(this)) {
            showValidationError()
            return false
        } else {
            hasError.value = false
        }

        return true
    }

    /**
     * Only a RESULT_OK reply to requestCode closes this screen, with RESULT_OK for its own caller.
     * Cancelling plan selection leaves the form open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the root view is not attached until setContentView below.
        val view = layoutInflater.inflate(2131558527, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131361986
        // Each lookup first records its id in missingId, so when the block returns null at the
        // first missing view, that id names it.
        val viewBinding = run {
            val layout = ViewFinder.findChildViewById(view, 2131361986) as LinearLayout? ?: return@run null
            missingId = 2131362136
            // Checked for presence only; this view is not kept in the binding.
            if ((ViewFinder.findChildViewById(view, 2131362136) as LinearLayout?) == null) return@run null
            missingId = 2131362152
            val fullNameField =
                ViewFinder.findChildViewById(view, 2131362152) as CommonInputField? ?: return@run null
            missingId = 2131362158
            val emailField =
                ViewFinder.findChildViewById(view, 2131362158) as CommonInputField? ?: return@run null
            missingId = 2131362161
            val idNumberField =
                ViewFinder.findChildViewById(view, 2131362161) as CommonInputField? ?: return@run null
            missingId = 2131362164
            val mobileNumberField =
                ViewFinder.findChildViewById(view, 2131362164) as CommonInputField? ?: return@run null
            missingId = 2131362187
            val composeView = ViewFinder.findChildViewById(view, 2131362187) as ComposeView? ?: return@run null
            // The root must be a LinearLayout; it fills two slots of ActivityBinding4.
            val rootLayout = view as LinearLayout
            missingId = 2131363340
            if ((ViewFinder.findChildViewById(view, 2131363340) as NestedScrollView?) == null) return@run null
            missingId = 2131363609
            val toolbarView = ViewFinder.findChildViewById<View>(view, 2131363609) ?: return@run null
            // Wraps the toolbar's included layout so its start image and title can be reached
            // through binding.toolbar.
            val toolbarBinding = PlanCardBinding.bind(toolbarView)
            missingId = 2131363988
            val statusText =
                ViewFinder.findChildViewById(view, 2131363988) as AppCompatTextView? ?: return@run null
            ActivityBinding4(
                rootLayout, layout, fullNameField, emailField, idNumberField, mobileNumberField,
                composeView, rootLayout, toolbarBinding, statusText
            )
        }
        // On failure, the view is never set as content, and binding and the ViewModel stay
        // uninitialised.
        if (viewBinding == null) {
            ErrorLogger.log("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
            return
        }
        binding = viewBinding
        setContentView(view)

        // Deletes the stored "ga_client_id" preference each time this screen is created.
        PrefUtils.removeValue(this, "ga_client_id")

        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.contentLayout as LinearLayout)

        val jumpToSignUpButton = binding.submitComposeView as ComposeView
        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view is detached.
        jumpToSignUpButton.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        jumpToSignUpButton.setContent {
            renderSubmitButton()
        }

        (binding.toolbar as PlanCardBinding).imageViewStart.setOnClickListener(this)
        (binding.toolbar as PlanCardBinding).titleText.text = getString(R.string.ntd_eligibilty_title)

        (binding.fullNameField as CommonInputField).editText.addTextChangedListener(this)
        (binding.idNumberField as CommonInputField).editText.addTextChangedListener(this)
        (binding.mobileNumberField as CommonInputField).editText.addTextChangedListener(this)
        (binding.emailField as CommonInputField).editText.addTextChangedListener(this)

        // Raises the flag before any input, so the button starts in the error state while all
        // fields are empty.
        showValidationError()
        // Shows the device's eSIM support once, as text, icon and colour, in the status line.
        // validateFields repeats the same check on every call.
        if (!EdgeToEdgeHelper.isEsimSupported(this)) {
            showValidationError()
            (binding.statusText as AppCompatTextView).text = getString(R.string.not_a_valid_type)
            (binding.statusText as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.vn_cross_icon, 0, 0, 0
            )
            (binding.statusText as AppCompatTextView).setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_color_error
                )
            )
        } else {
            (binding.statusText as AppCompatTextView).text = getString(R.string.valid)
            (binding.statusText as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.vn_tick_icon, 0, 0, 0
            )
            (binding.statusText as AppCompatTextView).setTextColor(
                ContextCompat.getColor(
                    this, R.color.text_color_success
                )
            )
        }

        // Scoped to this activity's ViewModelStore, so the instance outlives configuration changes
        // until the activity finishes.
        val eligibilityViewModelFactory = ViewModelProvider(
            viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras
        )
        val className = NtdEligibilityViewModel::class.qualifiedName
        // qualifiedName is null for local and anonymous classes, and the key below cannot be built
        // without it.
        if (className == null) {
            ErrorLogger.log("Local and anonymous classes can not be ViewModels")
            return
        }
        // Same key format that ViewModelProvider.get(Class) builds, so a lookup by class alone
        // returns this same instance.
        ntdEligibilityCheckViewModel = eligibilityViewModelFactory.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$className", NtdEligibilityViewModel::class.java
        )
        // All seven events are observed with this activity as lifecycle owner. Each wraps
        // NtdEligibilityCallback with its own index from 0 to 6, and the wrappers are removed when
        // the activity is destroyed.
        ntdEligibilityCheckViewModel.progressEvent.observe(
            this, WideObserverAdapter(12, NtdEligibilityCallback(this, 0))
        )
        ntdEligibilityCheckViewModel.errorEvent.observe(
            this, WideObserverAdapter(12, NtdEligibilityCallback(this, 1))
        )
        ntdEligibilityCheckViewModel.apiFailureEvent.observe(
            this, WideObserverAdapter(12, NtdEligibilityCallback(this, 2))
        )
        ntdEligibilityCheckViewModel.exceptionEvent.observe(
            this, WideObserverAdapter(12, NtdEligibilityCallback(this, 3))
        )
        ntdEligibilityCheckViewModel.eligibilityErrorEvent.observe(
            this, WideObserverAdapter(12, NtdEligibilityCallback(this, 4))
        )
        ntdEligibilityCheckViewModel.eligibilityResultEvent.observe(
            this, WideObserverAdapter(12, NtdEligibilityCallback(this, 5))
        )
        ntdEligibilityCheckViewModel.sessionExpiredEvent.observe(
            this, WideObserverAdapter(12, NtdEligibilityCallback(this, 6))
        )
    }

    /**
     * Only the toolbar's start image is handled. It closes the screen without setting a result, so
     * the caller sees a cancel.
     */
    override fun onClick(view: View?) {
        when (view) {
            (binding.toolbar as PlanCardBinding).imageViewStart -> {
                finish()
            }
        }
    }

    override fun beforeTextChanged(
        s: CharSequence?, start: Int, count: Int, after: Int
    ) {
    }

    /**
     * Re-validates silently on every change to any of the four fields, keeping the button's state
     * in step with the input. Messages appear only when validateFields is called with the default
     * true.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validateFields(false)
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
