/*
 * Runs the forgot-password screen: a view-based layout holds the input field and header, while a
 * ComposeView draws the submit button. Two Compose state holders connect the two: isButtonEnabled
 * follows the input's validity as the user types, and isLoading swaps the submit label for a
 * processing label. The input is prefilled from an intent extra, or else from a saved login id,
 * after the text watcher is attached so validation runs on the prefilled value.
 * ForgotPasswordViewModel reports loading, errors, failures, messages and the reset result through
 * observers told apart by integer selectors.
 */
package my.yes.myyes4g.activity.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.BaseActivity
import unnamed.ClickHandler
import unnamed.CommonHelpers
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorThrower
import unnamed.ForgotPasswordAction
import unnamed.ForgotPasswordCallback
import unnamed.ForgotPasswordViewModel
import unnamed.HeaderBinding
import unnamed.ItemViewBinding
import unnamed.ObserverAdapter
import unnamed.SharedUtils
import unnamed.StringJoiner
import unnamed.ViewFinder

class ForgotPasswordActivity : BaseActivity(), TextWatcher {

    /**
     * Compose state read by ForgotPasswordContent, so each write recomposes the button; written in
     * onCreate and onTextChanged.
     */
    val isButtonEnabled = mutableStateOf(false)
    /**
     * While true the button shows the processing text instead of the submit label.
     */
    val isLoading = mutableStateOf(false)

    /**
     * Holds the views found in onCreate; onTextChanged reads the input field through it.
     */
    lateinit var binding : ItemViewBinding
    lateinit var forgotPasswordViewModel: ForgotPasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Six child views are looked up in turn, each id stored before its lookup so the failure
        // message below names the first missing one; three of them are only checked for presence
        // and not kept.
        val view = layoutInflater.inflate(2131558483, null, false)
        var id = 2131362134
        if ((ViewFinder.findChildViewById(view, id) as LinearLayout?) != null) {
            id = 2131362167
            val inputField = ViewFinder.findChildViewById(view, id) as CommonInputField?
            if (inputField != null) {
                id = 2131362187
                val composeView = ViewFinder.findChildViewById(view, id) as ComposeView?
                if (composeView != null) {
                    id = 2131363067
                    if ((ViewFinder.findChildViewById(view, id) as ConstraintLayout?) != null) {
                        val layout = view as LinearLayout
                        id = 2131363509
                        if ((ViewFinder.findChildViewById(view, id) as ScrollView?) != null) {
                            id = 2131363609
                            val headerView = ViewFinder.findChildViewById<View>(view, id)
                            if (headerView != null) {
                                val header = HeaderBinding.bind(headerView)
                                id = 2131364188
                                val textView = ViewFinder.findChildViewById(view, id) as AppCompatTextView?
                                if (textView != null) {
                                    binding = ItemViewBinding(layout, inputField, composeView, layout, header, textView, 2)
                                    setContentView(layout)

                                    EdgeToEdgeHelper.applyEdgeToEdge(this, binding.viewFour as LinearLayout)

                                    (binding.viewTwo as ComposeView).apply {
                                        // The composition is disposed when the view tree's
                                        // lifecycle owner is destroyed rather than when the view
                                        // is detached.
                                        setViewCompositionStrategy(
                                            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                                        )

                                        setContent {
                                            ForgotPasswordContent()
                                        }
                                    }

                                    (binding.viewFive as HeaderBinding).titleView.text = getString(R.string.forgot_password)
                                    // Enabled up front; the listener added next recomputes it from
                                    // the input on every text change, including the prefill below.
                                    isButtonEnabled.value = true
                                    (binding.viewOne as CommonInputField).editText.addTextChangedListener(this)

                                    // A present, non-empty intent extra takes precedence over the
                                    // saved login id; a missing or empty extra falls back to the
                                    // preference.
                                    if (intent != null && intent.hasExtra("display_yes_id_forgot_password") && intent.getStringExtra("display_yes_id_forgot_password")?.isNotEmpty() == true) {
                                        try {
                                            (binding.viewOne as CommonInputField).editText.setText(intent.getStringExtra("display_yes_id_forgot_password"))

                                            (binding.viewOne as CommonInputField).editText.setSelection(intent.getStringExtra("display_yes_id_forgot_password")!!.length)
                                        } catch (e: Exception) {
                                            // Any exception while prefilling is printed and screen
                                            // setup carries on.
                                            e.printStackTrace()
                                        }
                                    } else {
                                        val app = MyYes4G.instance
                                        // Falls back to the login id saved under
                                        // display_pre_entered_login_id, but only when that
                                        // preference is not empty.
                                        if (!CommonHelpers.isPrefEmpty(app, app, "display_pre_entered_login_id")) {
                                            (binding.viewOne as CommonInputField).editText.setText(
                                                PrefUtils.readString(
                                                    MyYes4G.instance,
                                                    "display_pre_entered_login_id"
                                                )
                                            )
                                            (binding.viewOne as CommonInputField).editText.setSelection(
                                                PrefUtils.readString(
                                                    MyYes4G.instance,
                                                    "display_pre_entered_login_id"
                                                ).length
                                            )
                                        }
                                    }

                                    // Observers are attached after the prefill, which needs only
                                    // the binding and not the view model.
                                    forgotPasswordViewModel = ViewModelProvider(this)[ForgotPasswordViewModel::class.java]

                                    // All five states share one adapter type and one callback
                                    // class, told apart by the integer passed to
                                    // ForgotPasswordCallback.
                                    forgotPasswordViewModel.loadingState.observe(this, ObserverAdapter(15, ForgotPasswordCallback(this, 0)))
                                    forgotPasswordViewModel.errorState.observe(this, ObserverAdapter(15, ForgotPasswordCallback(this, 1)))
                                    forgotPasswordViewModel.failureState.observe(this, ObserverAdapter(15, ForgotPasswordCallback(this, 2)))
                                    forgotPasswordViewModel.messageState.observe(this, ObserverAdapter(15, ForgotPasswordCallback(this, 3)))
                                    forgotPasswordViewModel.resetPasswordState.observe(this, ObserverAdapter(15, ForgotPasswordCallback(this, 4)))
                                    (binding.viewFive as HeaderBinding).navigationView.setOnClickListener(ClickHandler(this, 16))
                                    // Returning skips the failure below, which runs only when a
                                    // lookup came back null.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored numeric id into its resource name for the message.
        ErrorThrower.fail("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
        // A screen-view event is logged on every resume, named by the activity title string.
        logScreenViewEvent(getString(R.string.title_activity_forgot_password))
    }

    /**
     * Required by TextWatcher; validation is done only in onTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Validity is computed by StringJoiner.isValidInput from the whole input field rather than
        // from s, so the flag tracks the field's current text.
        val enableNext = StringJoiner.isValidInput(binding.viewOne as CommonInputField)
        if (!enableNext) {
            this.isButtonEnabled.value = false
        } else {
            this.isButtonEnabled.value = true
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Builds the centred button row; it recomposes whenever isLoading or isButtonEnabled changes
     * because both are read here.
     */
    @Composable
    fun ForgotPasswordContent() {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One padding modifier is shared by both button variants.
            val buttonPadding = Modifier
                .padding(horizontal = dimensionResource(R.dimen.commonPadding))
                .padding(vertical = dimensionResource(R.dimen.common_view_margin_12))
            if (isLoading.value) {
                // The loading variant passes no enabled value, so its enabled state is whatever
                // renderTextButton defaults to, and its action uses selector 0.
                SharedUtils.renderTextButton(
                    buttonPadding,
                    stringResource(R.string.processing_request),
                    dimensionResource(R.dimen.rounded_radius_12).value.sp,
                    onClick = remember(this@ForgotPasswordActivity) {
                        ForgotPasswordAction(this@ForgotPasswordActivity, 0)
                    }
                )
            } else {
                // Locale.ROOT makes the upper-casing locale-independent, so device locales with
                // special case rules, such as Turkish dotted i, do not alter the label.
                val upperCase = stringResource(R.string.forgot_password).uppercase(Locale.ROOT)
                // Text size reuses the numeric value of the rounded_radius_12 dimension as sp; the
                // button is disabled while the input fails validation and its action uses selector
                // 1.
                SharedUtils.renderTextButton(
                    buttonPadding,
                    upperCase,
                    dimensionResource(R.dimen.rounded_radius_12).value.sp,
                    enabled = isButtonEnabled.value,
                    onClick = remember(this@ForgotPasswordActivity) {
                        ForgotPasswordAction(this@ForgotPasswordActivity, 1)
                    }
                )
            }
        }
    }

}
