/*
 * Lets the user choose and confirm a password during SIM activation, and enables the Compose
 * continue button only when both entries are accepted. onCreate inflates the layout and binds its
 * views into ActivityBinding4, which is read through the extension properties at the end. It then
 * caps both fields, fills the number and multi-line notice from the intent extras, adds the
 * password rule bullets and hosts renderButton in the ComposeView. validatePasswords writes
 * submitDisabled and renderButton reads it, so each validation result reaches the button through
 * Compose state.
 */
package my.yes.myyes4g.activity.simactivation

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.activity.addCallback
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.unit.sp

import java.util.Locale

import my.yes.myyes4g.R
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.model.SIMRegistrationData

import unnamed.ActionDispatcher2
import unnamed.ActivityBinding4
import unnamed.BaseActivity
import unnamed.Analytics
import unnamed.DispatchingCallback
import unnamed.ErrorLogger
import unnamed.InputCharFilter
import unnamed.PasswordTextWatcher
import unnamed.PlanCardBinding
import unnamed.PrimaryButton
import unnamed.UtilityHub
import unnamed.ViewUtils
import unnamed.ViewFinder

class CreatePasswordActivity : BaseActivity() {
    companion object {
        /** Read by PasswordTextWatcher, which keeps the compiled form's leftover read of it. */
        @JvmField val INITIAL_VALUE = 0
    }


    /**
     * Assigned only after every required view is found in onCreate; the extension properties at
     * the bottom give its slots their names.
     */
    lateinit var binding: ActivityBinding4
    /**
     * Starts as an empty SIMRegistrationData and is replaced only when the intent's parcel casts
     * to it, so a failed cast keeps this default.
     */
    var registrationData: SIMRegistrationData = SIMRegistrationData()
    /**
     * Compose state written by validatePasswords and read by renderButton; each write recomposes
     * the button.
     */
    val submitDisabled: MutableState<Boolean> = mutableStateOf(false)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // FLAG_SECURE keeps password entry out of screenshots, screen recordings and non-secure
        // displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        val layout = layoutInflater
        // Inflated without a parent, so the root LinearLayout can be handed to setContentView
        // unchanged.
        val view = layout.inflate(R.layout.create_password_new, null, false)
        // Stops at the first required view that is missing and reports its id below
        var id = 2131361984
        run lookup@{
            val bulletContainer = ViewFinder.find(view, id) as LinearLayout? ?: return@lookup
            id = 2131362145
            val firstInput = ViewFinder.find(view, id) as CommonInputField? ?: return@lookup
            id = 2131362154
            val secondInput = ViewFinder.find(view, id) as CommonInputField? ?: return@lookup
            id = 2131362187
            val composeHost = ViewFinder.find(view, id) as ComposeView? ?: return@lookup
            id = 2131363003
            val innerLayout = ViewFinder.find(view, id) as LinearLayout? ?: return@lookup
            val root = view as LinearLayout
            id = 2131363609
            val toolbarView = ViewFinder.find<View>(view, id) ?: return@lookup
            val toolbarBinding = PlanCardBinding.bind(toolbarView)
            id = 2131363918
            val firstText = ViewFinder.find(view, id) as AppCompatTextView? ?: return@lookup
            id = 2131364287
            val secondText = ViewFinder.find(view, id) as AppCompatTextView? ?: return@lookup
            // Argument order fixes what each extension property returns: first maps to
            // bulletContainer and so on through ninth to secondText, with root passed twice.
            // Reordering these arguments silently changes which view each name reads.
            binding = ActivityBinding4(
                root,
                bulletContainer,
                firstInput,
                secondInput,
                composeHost,
                innerLayout,
                root,
                toolbarBinding,
                firstText,
                secondText
            )
            setContentView(root)

            (binding.contentBinding as PlanCardBinding).titleText.text = (getString(R.string.create_password_title))
            (binding.contentBinding as PlanCardBinding).imageViewStart.visibility = View.GONE

            // Both fields share one InputCharFilter instance. Setting filters replaces any
            // existing ones, so LengthFilter(16) is the only length cap. Together with the minimum
            // of 8 in validatePasswords, an accepted password has 8 to 16 characters.
            val inputCharFilter = InputCharFilter(1)
            (binding.passwordInput as CommonInputField).editText.filters =
                arrayOf<InputFilter>(inputCharFilter, InputFilter.LengthFilter(16))
            (binding.confirmInput as CommonInputField).editText.filters =
                arrayOf<InputFilter>(inputCharFilter, InputFilter.LengthFilter(16))

            val intent = intent
            if (intent != null) {
                // Without this extra the number text keeps whatever the layout sets.
                if (intent.hasExtra("selected_msisdn")) {
                    try {
                        (binding.msisdnText as AppCompatTextView).text = intent.getStringExtra("selected_msisdn")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                if (intent.hasExtra("sim_registration_data")) {
                    try {
                        // A null or differently typed value makes this cast throw, and the catch
                        // then keeps the default registrationData.
                        registrationData = intent.getParcelableExtra<Parcelable>("sim_registration_data") as SIMRegistrationData
                        // Visibility is switched only for multi-line orders, and otherwise both
                        // texts keep their layout defaults. For example, two order entries show
                        // the notice and hide the number.
                        if (registrationData.multiLineOrder) {
                            val hasMultiLine = hasMultiLineOrder()
                            if (hasMultiLine) {
                                (binding.multiLineNoticeText as AppCompatTextView).visibility = View.VISIBLE
                                (binding.msisdnText as AppCompatTextView).visibility = View.GONE
                            } else {
                                (binding.multiLineNoticeText as AppCompatTextView).visibility = View.GONE
                                (binding.msisdnText as AppCompatTextView).visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Three fixed rule strings, each inflated as a bullet row and appended to
            // optionsContainer in this order.
            val dataList = ArrayList<String>()
            dataList.add(getString(R.string.use_at_least_8))
            dataList.add(getString(R.string.keep_password_confidential))
            dataList.add(getString(R.string.dont_use_old_password))

            if (dataList.isNotEmpty()) {
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                for (index in dataList.indices) {
                    val item = inflater.inflate(R.layout.layout_item_bullet_group, null)
                    val itemText = ViewFinder.findChildViewById<View>(item, R.id.itemText) as AppCompatTextView
                    itemText.text = dataList[index]
                    (binding.optionsContainer as LinearLayout).addView(item)
                }
            }

            // Starts disabled, so Continue can't be pressed until validatePasswords accepts both
            // fields.
            submitDisabled.value = true
            // Sent on every onCreate, so a recreated activity sends both the event and the screen
            // view again.
            Analytics.pushSimpleEvent("myyes-activatesim-password-create")
            val trackName = getString(R.string.ct_password_create)
            trackScreenView(trackName)

            UtilityHub.applyEdgeToEdge(this, binding.footer as LinearLayout, DispatchingCallback(this, 18), 8)

            (binding.passwordInput as CommonInputField).editText.addTextChangedListener(
                PasswordTextWatcher(this, 0)
            )
            (binding.confirmInput as CommonInputField).editText.addTextChangedListener(
                PasswordTextWatcher(this, 1)
            )

            // The first commit registers FilterListObserver(16) here, which is given no screen, so it
            // can't close this one: back leaves the step without a password.
            onBackPressedDispatcher.addCallback(this) { finish() }

            (binding.composeView as ComposeView).setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            (binding.composeView as ComposeView).setContent {
                // The composition is disposed when the view tree's lifecycle owner is destroyed,
                // per the strategy set just above.
                renderButton()
            }
            // Skips the error log below, which runs only when a lookup returned early.
            return
        }
        // id still holds the lookup that failed, so the logged name is that of the first missing
        // view.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    @Composable
    fun renderButton() {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // Locale.ROOT keeps the uppercase form the same on every device locale, for example
            // for the Turkish dotted i.
            val text = stringResource(R.string.continue_label).uppercase(Locale.ROOT)
            // Takes the dimen's raw number and reuses it as sp, so a 16dp dimen gives 16sp text
            // that also follows the user's font scale.
            val textSize = dimensionResource(R.dimen.normal_text_size).value.sp
            // Reading the state inside the composable subscribes it, so a later change from
            // validatePasswords redraws the button as enabled or disabled.
            val disabled = submitDisabled.value

            PrimaryButton(
                Modifier.padding(vertical = dimensionResource(R.dimen.comp_space_space_8)),
                text,
                textSize,
                disabled,
                false,
                ActionDispatcher2(this@CreatePasswordActivity, 8)
            )
        }
    }

    /**
     * True when multilineOrderDetails has more than one entry, or when any entry has a non-empty
     * supplementaryDtoList. For example, a single entry with two supplementary items gives true. A
     * single entry with an empty or null list gives false, and so do null details.
     */
    fun hasMultiLineOrder(): Boolean {
        if (!registrationData.verifySimDetails?.multilineOrderDetails.isNullOrEmpty()) {
            val multilineList = registrationData.verifySimDetails?.multilineOrderDetails
            if (multilineList!!.size > 1) {
                return true
            }
        }
        val orderDetails = registrationData.verifySimDetails?.multilineOrderDetails
        if (orderDetails != null) {
            for (detail in orderDetails) {
                val list = detail.supplementaryDtoList
                if (list != null && list.isNotEmpty()) {
                    return true
                }
            }
        }
        return false
    }

    // Both fields need at least 8 characters and must match after trimming
    fun validatePasswords(): Boolean {
        // Every rejected case sets submitDisabled to true, and only a final match sets it to
        // false, so the button reflects the latest call.
        if (ViewUtils.isInputEmpty(binding.passwordInput as CommonInputField)) {
            submitDisabled.value = true
            return false
        } else if (ViewUtils.isInputEmpty(binding.confirmInput as CommonInputField)) {
            submitDisabled.value = true
            return false
        } else if (ViewUtils.inputLength(binding.passwordInput as CommonInputField) >= 8) {
            if (ViewUtils.inputLength(binding.confirmInput as CommonInputField) >= 8) {
                // The comparison uses trimmed text, so "abcdefgh " and "abcdefgh" count as equal
                // once both have passed the length checks above.
                val password = (binding.passwordInput as CommonInputField).editText.text.toString().trim()

                val confirm = (binding.confirmInput as CommonInputField).editText.text.toString().trim()

                if (password == confirm) {
                    submitDisabled.value = false
                    return true
                } else {
                    submitDisabled.value = true
                    return false
                }
            } else {
                submitDisabled.value = true
                return false
            }
        } else {
            submitDisabled.value = true
            return false
        }
    }
}

// The names CreatePasswordActivity reads ActivityBinding4's slots by.
val ActivityBinding4.optionsContainer get() = first
val ActivityBinding4.passwordInput get() = second
val ActivityBinding4.confirmInput get() = third
val ActivityBinding4.composeView get() = fourth
val ActivityBinding4.footer get() = fifth
/**
 * The sixth slot, the second copy of root, has no name here.
 */
val ActivityBinding4.contentBinding get() = seventh
val ActivityBinding4.multiLineNoticeText get() = eighth
val ActivityBinding4.msisdnText get() = ninth
