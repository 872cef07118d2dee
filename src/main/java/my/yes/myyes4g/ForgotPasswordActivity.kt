/*
 * Screen where the user enters a login ID and requests a password reset through
 * ForgotPasswordViewModel, then shows the result. onCreate inflates the view binding and runs
 * initViews, which sets up the submit button, status bar and prefilled ID before it creates the
 * ViewModel and subscribes to it. A submit click goes through validateAndSubmit and
 * sendForgotPasswordRequest to viewModel.sendRequest. The ViewModel's LiveData streams then drive
 * the loader, the error text and whether the input can still be used. The activity is also the
 * text watcher that switches the submit button on and off as the user types.
 */
package my.yes.myyes4g

import events.ErrorEvent
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.viewmodel.ForgotPasswordViewModel
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import databinding.ActivityForgotPasswordBinding

class ForgotPasswordActivity : BaseActivity(), TextWatcher {

    /**
     * Assigned in initViews, after the prefill step, so nothing that runs earlier may touch it.
     */
    private lateinit var viewModel: ForgotPasswordViewModel
    private lateinit var binding : ActivityForgotPasswordBinding

    /**
     * Call only after viewModel is assigned; every observer is bound to this activity's lifecycle.
     */
    private fun observeViewModel() {
        viewModel.apply {
            // While a request is in flight, the loader shows and touch input is blocked so the
            // user cannot submit twice.
            loading.observe(this@ForgotPasswordActivity, Observer<Boolean> {
                if (it) {
                    showLoader()
                    disableUserInteraction()
                } else {
                    hideLoader()
                    enableUserInteraction()
                }
            })

            // A server error reveals errorText with the server's message, and the input stays
            // editable so the user can retry.
            errorResponse.observe(this@ForgotPasswordActivity,  Observer<ResponseErrorBody> {
                binding.errorText.visibility = View.VISIBLE
                binding.errorText.text = it.displayErrorMessage
                showMessage(getString(R.string.message_forgot_password_activity_fail))
            })

            throwable.observe(this@ForgotPasswordActivity,  Observer<Throwable> {
                handleError(it)
            })

            snackbarEvent.observe(this@ForgotPasswordActivity,  Observer<ErrorEvent> {
                showSnackbar(it.message, ForgotPasswordActivity::class.java.simpleName, it.code)
            })

            // On success, both the input and the button are disabled, which stops a repeat request
            // for the same ID. Because the text can no longer change, onTextChanged cannot
            // re-enable the button.
            response.observe(this@ForgotPasswordActivity,  Observer<BaseResponse> {
                binding.errorText.visibility = View.VISIBLE
                binding.errorText.text = it.displayResponseMessage
                binding.loginIdInput.isEnabled = false
                disableSubmitButton()
                showMessage(getString(R.string.message_forgot_password_activity_success))
            })
        }
    }

    /**
     * Hides any earlier message before a new attempt, so errorText shows only the latest outcome.
     */
    private fun sendForgotPasswordRequest(loginId: String) {
        binding.errorText.visibility = View.GONE
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.sendRequest(loginId = loginId)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun createViewModel(): ForgotPasswordViewModel {
        return ViewModelProvider(this)[ForgotPasswordViewModel::class.java]
    }

    private fun disableSubmitButton() {
        binding.submitButton.isEnabled = false
        binding.submitText.setTextColor(ContextCompat.getColor(this, R.color.gray))
        binding.submitButton.setBackgroundResource(R.drawable.button_submit_deactivated)
    }

    private fun enableSubmitButton() {
        binding.submitButton.isEnabled = true
        binding.submitText.setTextColor(Color.WHITE)
        binding.submitButton.setBackgroundResource(R.drawable.button_submit_activated)
    }

    /**
     * A non-empty intent extra takes priority. Otherwise the saved preference is used. The caret
     * is placed after the last character.
     */
    private fun prefillLoginIdFromIntent() {
        val intent = intent
        if (intent != null && intent.hasExtra("display_yes_id_forgot_password") && !TextUtils.isEmpty(
                intent.getStringExtra("display_yes_id_forgot_password")
            )
        ) {
            try {
                binding.loginIdInput.setText(intent.getStringExtra("display_yes_id_forgot_password"))
                binding.loginIdInput.setSelection(
                    intent.getStringExtra("display_yes_id_forgot_password")!!
                        .length
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            prefillLoginIdFromPrefs()
        }
    }

    /**
     * The text watcher is attached before prefilling. That way, setText on a prefilled ID fires
     * onTextChanged and enables the submit button that was disabled just above.
     */
    private fun initViews() {
        disableSubmitButton()
        binding.loginIdInput.addTextChangedListener(this)

        configureStatusBar()
        prefillLoginIdFromIntent()
        viewModel = createViewModel()
        observeViewModel()
    }

    private fun configureStatusBar() {
        //Changing the status bar text color to Black
        if (Build.VERSION.SDK_INT >= 23) { // Marshmallow
            WindowInsetsControllerCompat(
                window,
                window.decorView
            ).setAppearanceLightStatusBars(true)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
    }

    private fun prefillLoginIdFromPrefs() {
        val loginId =
            PrefUtils.getString(MyYes4G.instance, "display_pre_entered_login_id")
        if (!TextUtils.isEmpty(loginId)) {
            binding.loginIdInput.setText(loginId)
            // Places the caret at the end; a 10-character ID gives selection 10.
            binding.loginIdInput.setSelection(loginId.length)
        }
    }

    /**
     * Empty or whitespace-only input is ignored silently. The trimmed text is reformatted by
     * AppUtils.getFormattedMobileNumber before it is sent.
     */
    private fun validateAndSubmit() {
        if (!TextUtils.isEmpty(binding.loginIdInput.text.toString().trim())) {
            if (AppUtils.isNetworkAvailable(this)) {
                val loginId = AppUtils.getFormattedMobileNumber(
                    binding.loginIdInput.text.toString().trim())
                sendForgotPasswordRequest(loginId)
            } else {
                AppUtils.showNoInternetDialog(this, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()

        binding.submitButton.setOnClickListener {
            validateAndSubmit()
        }

        binding.backButton.setOnClickListener {
            finish()
        }
    }

    /**
     * Shows the instruction message every time the screen returns to the foreground, not only on
     * first creation.
     */
    override fun onResume() {
        super.onResume()
        showMessage(getString(R.string.message_forgot_password_activity))
    }

    /**
     * Reads the field rather than s, and trims it, so an input of only spaces keeps the button
     * disabled.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (!TextUtils.isEmpty(binding.loginIdInput.text.toString().trim())) {
            enableSubmitButton()
        } else {
            disableSubmitButton()
        }
    }

    /**
     * These are required by TextWatcher; all button logic lives in onTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {}
}
