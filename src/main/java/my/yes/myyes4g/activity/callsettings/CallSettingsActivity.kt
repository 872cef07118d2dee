/*
 * Shows and edits a call-forwarding number: a switch opens a form with a phone-number field, which
 * is checked as the user types and sent to a repository after a confirmation dialog. onCreate
 * builds the view binding by hand and fails if any required view is absent. It then registers the
 * activity as the click, switch and text listener, observes seven LiveData streams of
 * CallSettingsViewModel through CallSettingsCallback, and requests the current forwarding details.
 * The fields changingNumber, isRegistered and mode connect the change button, the switch and
 * submitNumber. Numbers are shown without the "+60" country code and are submitted with it.
 */
package my.yes.myyes4g.activity.callsettings

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.android.material.snackbar.Snackbar
import my.yes.myyes4g.MyYes4G
import unnamed.ActivityBinding6
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import unnamed.ResponseHandler2
import unnamed.CallSettingsCallback
import unnamed.CallSettingsViewModel
import unnamed.DispatchingCallback
import unnamed.DialogClickListener
import unnamed.EdgeToEdgeHelper
import unnamed.EditTextUtils
import unnamed.HeaderBinding
import unnamed.WideObserverAdapter

/**
 * The activity is its own listener for the back, submit and change clicks, for switch toggles and
 * for text edits. binding and callSettingsViewModel are lateinit, so every method here depends on
 * onCreate having finished first.
 */
class CallSettingsActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {

    lateinit var binding: ActivityBinding6
    lateinit var callSettingsViewModel: CallSettingsViewModel
    /**
     * True only from a change-button click until the next hideNumberForm call or switch-off. While
     * it is set, hideNumberForm reopens an empty, editable form instead of hiding it.
     */
    var changingNumber: Boolean = false
    /**
     * When true and a number is present, showNumberForm locks the field, and turning the switch
     * off asks for confirmation first. The change button sets it to false.
     */
    var isRegistered: Boolean = false

    /**
     * activeTag and inactiveTag are compared with mode ignoring case, while changeNumberTag is
     * compared by exact equality.
     */
    val activeTag = "ACTIVE"
    val inactiveTag = "INACTIVE"
    val changeNumberTag = "CHANGE_NUMBER"
    /**
     * Starts empty. It holds the mode last passed to submitNumber, or changeNumberTag after a
     * change click. It is cleared when the switch is turned off during a change.
     */
    var mode: String? = ""

    companion object {
        /**
         * Code passed to DispatchingCallback for the forwarding update in submitNumber.
         */
        const val DEFAULT_CODE = 0
    }

    /**
     * Builds a dialog with only a positive button and no listener. Both branches put the field's
     * number into the message and prefix a 0 when it is missing: "123456789" is shown as
     * "0123456789", and "0123456789" is shown unchanged.
     */
    fun showToggleDialog(isRegister: Boolean) {
        val dialogBuilder = AlertDialogBuilder(this)

        if (isRegister) {
            dialogBuilder.title = getString(2131888596)
            val message = getString(2131886206)
            val number = EditTextUtils.getText(binding.numberInput)
            dialogBuilder.message = String.format(
                message,
                if (number.startsWith("0")) {
                    number
                } else {
                    "0${number}"
                }
            )
        } else {
            dialogBuilder.title = getString(2131888597)
            val message = getString(2131886205)
            val number = EditTextUtils.getText(binding.numberInput)
            dialogBuilder.message = String.format(
                message,
                if (number.startsWith("0")) {
                    number
                } else {
                    "0${number}"
                }
            )

            // The field is cleared only after the message is formatted, so the dialog still shows
            // the number that was removed.
            binding.numberInput.setText("")
        }

        dialogBuilder.positiveText = getString(2131887821)

        dialogBuilder.show()
    }

    /**
     * Opens the form for the given number, locking the field when a registered number is already
     * present.
     */
    fun showNumberForm(number: String?) {
        var formattedNumber = number

        binding.numberFormLayout.visibility = View.VISIBLE
        // setChecked only notifies when the state actually changes. When this method is called
        // from onCheckedChanged(true), the switch is already on, so this line does not call back
        // into the listener.
        binding.numberSwitch.isChecked = true

        // For example, "+60123456789" becomes "123456789" for display. replace removes every
        // occurrence of "+60", not only a leading one.
        if (!formattedNumber.isNullOrEmpty() && formattedNumber.startsWith("+60")) {
            formattedNumber = formattedNumber.replace("+60", "")
        }

        binding.numberInput.setText(formattedNumber)

        // The field stays editable with a submit button when there is no registration or no
        // number. Otherwise it is locked and only the change button is offered.
        if (!isRegistered || formattedNumber.isNullOrEmpty()) {
            binding.numberInput.isEnabled = true
            binding.lockIcon.visibility = View.GONE
            binding.submitButton.visibility = View.VISIBLE
            binding.changeButton.visibility = View.GONE
        } else {
            binding.numberInput.isEnabled = false
            binding.lockIcon.visibility = View.VISIBLE
            binding.submitButton.visibility = View.GONE
            binding.changeButton.visibility = View.VISIBLE
        }
    }

    /**
     * Has two roles: during a number change it resets the form for new input, and otherwise it
     * closes the form and turns the switch off.
     */
    fun hideNumberForm() {
        binding.lockIcon.visibility = View.GONE

        // The flag is consumed here, so a second call falls through to the hiding branch. The
        // switch stays on and the form reappears empty and editable.
        if (changingNumber) {
            changingNumber = false
            binding.numberInput.isEnabled = true
            binding.numberInput.setText("")
            binding.numberFormLayout.visibility = View.VISIBLE
            binding.changeButton.visibility = View.GONE
            binding.submitButton.visibility = View.VISIBLE
        } else {
            binding.numberFormLayout.visibility = View.GONE
            binding.numberSwitch.isChecked = false
            binding.changeButton.visibility = View.GONE
            binding.submitButton.visibility = View.GONE
        }
    }

    /**
     * Records the screen for the current mode, then sends the number in international form through
     * the repository.
     */
    fun submitNumber(number: String?, mode: String?) {
        // While a change is in progress, the mode field stays changeNumberTag and only the change
        // screen is tracked. The mode argument is still what goes to updateCallForwardDetails.
        if (this.mode == changeNumberTag) {
            trackScreenWithUser(getString(2131886516), userSession.selectedAccount.msisdn)
        } else {
            this.mode = mode
            if (mode.equals(activeTag, ignoreCase = true)) {
                trackScreenWithUser(getString(2131886513), userSession.selectedAccount.msisdn)
            } else if (this.mode.equals(inactiveTag, ignoreCase = true)) {
                trackScreenWithUser(getString(2131886519), userSession.selectedAccount.msisdn)
            }
        }

        // Without a network, nothing is posted to the view model and only the no-internet dialog
        // appears.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            val value = number.toString()
            // Drop the first leading zero and add the country code
            val msisdn = "+60" + if (value.startsWith("0")) {
                // "0123456789" becomes "+60123456789", and "123456789" also becomes
                // "+60123456789".
                value.replaceFirst("0", "")
            } else {
                value
            }
            // loading is raised before the request. The outcome comes back to
            // callSettingsViewModel through DispatchingCallback.
            callSettingsViewModel.loading.postValue(true)

            MyYes4G.instance!!.mobileSelfCareRepository.updateCallForwardDetails(
                msisdn,
                mode,
                DispatchingCallback(callSettingsViewModel, DEFAULT_CODE)
            )
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Restores the submit button's default background and text colour. validateInput calls it on
     * every rejected input.
     */
    fun resetSubmitButton() {
        binding.submitButton.setBackgroundResource(2131231588)
        binding.submitButton.setTextColor(ContextCompat.getColor(this, 2131099886))
    }

    /**
     * Accepts the text only if it is non-empty, at least 8 characters long, and not equal
     * (ignoring case) to the selected account's msisdn. visible controls whether the user is told
     * why the text was rejected. For example, 7 digits are rejected, with a snackbar when visible
     * is true. "0123456789" against a different msisdn is accepted and restyles the button with
     * white text.
     */
    fun validateInput(visible: Boolean): Boolean {
        return if (!EditTextUtils.isEmpty(binding.numberInput) && EditTextUtils.getText(binding.numberInput).length >= 8) {
            // The comparison uses the raw field text, with no zero or country-code prefix added or
            // removed.
            if (EditTextUtils.getText(binding.numberInput).equals(userSession.selectedAccount.msisdn, ignoreCase = true)) {
                resetSubmitButton()

                if (visible) {
                    showInfoDialog(getString(2131886203))
                }

                false
            } else {
                binding.submitButton.setBackgroundResource(2131231590)
                binding.submitButton.setTextColor(Color.WHITE)
                true
            }
        } else {
            resetSubmitButton()

            if (visible) {
                Snackbar.make(binding.coordinatorLayout, getString(2131886365), Snackbar.LENGTH_SHORT).show()
            }

            false
        }
    }

    override fun afterTextChanged(editable: Editable?) {}

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    /**
     * Runs on every edit, including setText calls from showNumberForm and hideNumberForm. It
     * passes false, so typing only restyles the button and shows no messages.
     */
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        validateInput(false)
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        if (checked) {
            // Reopens the form with whatever number the field already holds, trimmed.
            showNumberForm(binding.numberInput.text.toString().trim())
            return
        }

        // Turning the switch off always ends a pending number change.
        changingNumber = false
        // Turning the switch off ends a number change, so a later submit stores its own mode.
        if (mode == changeNumberTag) mode = ""

        // A registered, non-empty number needs confirmation before the form closes. The dialog
        // buttons route back to the activity through DialogClickListener indices 0 and 1. Without
        // a registered number, the form is hidden at once.
        if (isRegistered && !EditTextUtils.getText(binding.numberInput).isNullOrEmpty()) {
            val dialogBuilder = AlertDialogBuilder(this)
            dialogBuilder.title = getString(2131887631)
            dialogBuilder.message = getString(2131886232)
            dialogBuilder.cancelable = true
            dialogBuilder.positiveText = getString(2131887700)
            dialogBuilder.negativeText = getString(2131887637)
            dialogBuilder.positiveListener = DialogClickListener(this, 0)
            dialogBuilder.negativeListener = DialogClickListener(this, 1)
            dialogBuilder.show()
        } else {
            hideNumberForm()
        }
    }

    /**
     * Handles three views: back finishes the activity, submit confirms, and change resets the form
     * for a new number.
     */
    override fun onClick(view: View) {
        if (view == (binding.row as HeaderBinding).backButton) {
            finish()
        } else {
            if (view == binding.submitButton) {
                // validateInput(true) shows the reason for any rejection. On success, the dialog
                // shows the account msisdn and the new number with a leading 0. Only the positive
                // button gets a listener, DialogClickListener index 2.
                if (validateInput(true)) {
                    val dialogBuilder = AlertDialogBuilder(this)
                    dialogBuilder.title = getString(2131887631)
                    val messageFormat = getString(2131886204)
                    val currentMsisdn = userSession.selectedAccount.msisdn
                    val newNumber = EditTextUtils.getText(binding.numberInput)
                    dialogBuilder.message = String.format(
                        messageFormat,
                        currentMsisdn,
                        if (newNumber.startsWith("0")) {
                            newNumber
                        } else {
                            "0${newNumber}"
                        }
                    )
                    dialogBuilder.cancelable = true
                    dialogBuilder.positiveText = getString(2131887700)
                    dialogBuilder.negativeText = getString(2131887637)
                    dialogBuilder.positiveListener = DialogClickListener(this, 2)
                    dialogBuilder.show()
                }
            } else if (view == binding.changeButton) {
                // Setting isRegistered to false keeps later calls to showNumberForm from locking
                // the field. Because changingNumber is true, hideNumberForm takes its reopen
                // branch instead of hiding the form.
                mode = changeNumberTag
                changingNumber = true
                isRegistered = false
                hideNumberForm()
            }
        }
    }

    /**
     * Inflates the layout and checks each required view in turn before building ActivityBinding6.
     * It then wires the listeners and observers and starts the first fetch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558442, null, false)
        // id always holds the view currently being checked, so the exception at the end names the
        // first missing one.
        var id = 2131362200
        // Some views are only checked for presence and not kept in the binding
        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362200) != null) {
            id = 2131362201
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362201) != null) {
                id = 2131362210
                val coordinatorLayout = ViewBindings.findChildViewById<CoordinatorLayout>(view, 2131362210)
                if (coordinatorLayout != null) {
                    id = 2131362367
                    val numberInput = ViewBindings.findChildViewById<AppCompatEditText>(view, 2131362367)
                    if (numberInput != null) {
                        id = 2131362670
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362670) != null) {
                            id = 2131362671
                            val lockIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362671)
                            if (lockIcon != null) {
                                id = 2131362672
                                if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362672) != null) {
                                    id = 2131362935
                                    val numberFormLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362935)
                                    if (numberFormLayout != null) {
                                        // The inflated root is cast to LinearLayout and becomes
                                        // both the content view and the binding root.
                                        val root = view as LinearLayout
                                        id = 2131363513
                                        val numberSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, 2131363513)
                                        if (numberSwitch != null) {
                                            id = 2131363514
                                            if (ViewBindings.findChildViewById<SwitchCompat>(view, 2131363514) != null) {
                                                id = 2131363609
                                                val rowView = ViewBindings.findChildViewById<View>(view, 2131363609)
                                                if (rowView != null) {
                                                    val bind = HeaderBinding.bind(rowView)
                                                    id = 2131363720
                                                    val actionView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363720)
                                                    if (actionView != null) {
                                                        id = 2131363741
                                                        val actionView2 = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363741)
                                                        if (actionView2 != null) {
                                                            id = 2131363751
                                                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363751) != null) {
                                                                id = 2131363906
                                                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363906) != null) {
                                                                    // Only the views that are kept are passed to the
                                                                    // binding. The views that were only checked for
                                                                    // presence are not stored.
                                                                    binding = ActivityBinding6(root, coordinatorLayout, numberInput, lockIcon, numberFormLayout, numberSwitch, bind, actionView, actionView2)
                                                                    setContentView(root)
                                                                    (binding.row as HeaderBinding).backButton.visibility = View.VISIBLE
                                                                    (binding.row as HeaderBinding).titleText.visibility = View.VISIBLE
                                                                    (binding.row as HeaderBinding).backIcon.setImageResource(2131231038)
                                                                    (binding.row as HeaderBinding).titleText.text = getString(2131887632)
                                                                    (binding.row as HeaderBinding).backButton.setOnClickListener(this)
                                                                    // The listeners are registered only after binding is
                                                                    // assigned, because every callback reads it.
                                                                    binding.numberSwitch.setOnCheckedChangeListener(this)
                                                                    binding.submitButton.setOnClickListener(this)
                                                                    binding.numberInput.addTextChangedListener(this)
                                                                    binding.changeButton.setOnClickListener(this)

                                                                    // Because the provider is scoped to this activity,
                                                                    // the same view model instance is returned across
                                                                    // configuration changes.
                                                                    callSettingsViewModel = ViewModelProvider(this).get(CallSettingsViewModel::class.java)
                                                                    // Each of the seven streams gets its own
                                                                    // CallSettingsCallback index, 0 to 6, wrapped in
                                                                    // WideObserverAdapter with code 13. How each result
                                                                    // is applied is decided in those classes.
                                                                    callSettingsViewModel.loading.observe(
                                                                        this,
                                                                        WideObserverAdapter(13, CallSettingsCallback(this, 0))
                                                                    )
                                                                    callSettingsViewModel.errorMessage.observe(
                                                                        this,
                                                                        WideObserverAdapter(13, CallSettingsCallback(this, 1))
                                                                    )
                                                                    callSettingsViewModel.submitResult.observe(
                                                                        this,
                                                                        WideObserverAdapter(13, CallSettingsCallback(this, 2))
                                                                    )
                                                                    callSettingsViewModel.validateResult.observe(
                                                                        this,
                                                                        WideObserverAdapter(13, CallSettingsCallback(this, 3))
                                                                    )
                                                                    callSettingsViewModel.removeResult.observe(
                                                                        this,
                                                                        WideObserverAdapter(13, CallSettingsCallback(this, 4))
                                                                    )
                                                                    callSettingsViewModel.numberResult.observe(
                                                                        this,
                                                                        WideObserverAdapter(13, CallSettingsCallback(this, 5))
                                                                    )
                                                                    callSettingsViewModel.switchResult.observe(
                                                                        this,
                                                                        WideObserverAdapter(13, CallSettingsCallback(this, 6))
                                                                    )

                                                                    // The current forwarding details are requested once
                                                                    // per creation. loading is raised first, and the
                                                                    // response goes through ResponseHandler2 with code
                                                                    // 26 into callSettingsViewModel.
                                                                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                                                                        callSettingsViewModel.loading.postValue(true)

                                                                        MyYes4G.instance!!.accountRepository.getCallForwardDetails(
                                                                            ResponseHandler2(
                                                                                callSettingsViewModel,
                                                                                26
                                                                            )
                                                                        )
                                                                    } else {
                                                                        showNoInternetDialog()
                                                                    }
                                                                    // Returning here skips the exception, which is
                                                                    // reached only when a required view is missing.
                                                                    return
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
                }
            }
        }
        // getResourceName turns the failing ID into its resource name for the message.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    /**
     * Applies insets to the header's toolbar layout on every resume. binding is always set by
     * then, because onCreate throws before the activity can resume if a view is missing.
     */
    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, (binding.row as HeaderBinding).toolbarLayout)
    }
}
