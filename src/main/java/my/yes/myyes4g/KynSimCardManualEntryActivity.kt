/*
 * Lets the user type a SIM number by hand and look up the matching account through
 * KynSimCardViewModel. onCreate inflates the layout and calls initViews, which wires the
 * listeners, focuses the field, opens the keyboard and scrolls to the submit button, then creates
 * the view model and subscribes to its LiveData streams. Each text change turns the submit button
 * on or off. A click hides the keyboard and, when a network is available, asks the view model for
 * account details. A successful lookup opens KynSuccessFailedActivity, and an OK result from it is
 * handed back to this screen's caller before the screen finishes.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import databinding.ActivityKynSimCardManualEntryBinding
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.KynSimCardViewModel

class KynSimCardManualEntryActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    private lateinit var kynViewModel: KynSimCardViewModel

    private lateinit var binding: ActivityKynSimCardManualEntryBinding

    /**
     * Request code for launching KynSuccessFailedActivity; onActivityResult ignores results that
     * carry any other code.
     */
    private val requestCode = 74


    // Scrolls the form down so the submit button is visible once the keyboard is shown
    private class ScrollToSubmitRunnable(
        private val activity: KynSimCardManualEntryActivity
    ) : Runnable {
        override fun run() {
            val binding = activity.binding
            binding.scrollView.S(0, binding.btnSubmit.bottom)
            // Removes any pending post of this same runnable from the scroll view's queue once it
            // has run.
            activity.binding.scrollView.removeCallbacks(this)
        }
    }

    private fun observeViewModel() {
        // The progress bar and the screen-touch lock switch together: both are on while loading is
        // true, and both are undone when it turns false.
        kynViewModel.isLoading().observe(this, Observer { it ->
            if (it) {
                showProgressBar()
                disableScreenTouch()
            } else {
                hideProgressBar()
                enableScreenTouch()
            }
        })

        kynViewModel.responseErrorBody().observe(this) {
            // The failure title depends on the error code, compared without regard to case.
            // MYOS303 gets the barring message. Any code other than -1 gets the generic message
            // followed by the code in brackets, so E12 gives the generic text plus " (E12)". A
            // code of -1 gets the generic message alone.
            when {
                it.errorCode.equals("MYOS303", true) -> {
                    showFailureTitle(getString(R.string.txt_reset_failed_due_to_barring))
                }
                !it.errorCode.equals("-1", true) -> {
                    showFailureTitle(getString(R.string.txt_reset_failed) + " (" + it.errorCode + ")")
                }
                else -> {
                    showFailureTitle(getString(R.string.txt_reset_failed))
                }
            }
            // The display message from the error body is shown whichever title was chosen.
            binding.tvErrorMessage.setText(it.displayErrorMessage)
        }

        kynViewModel.errorThrowable().observe(this) {
            handleThrowable(it)
        }

        kynViewModel.apiFailureEvent().observe(this) {
            // The pair's second value is passed first, this class's simple name second, and the
            // pair's first value last.
            handleApiFailure(it.second(), KynSimCardManualEntryActivity::class.java.simpleName, it.first())
        }

        kynViewModel.accountDetailsBySimNumber().observe(this) {
            // Each emitted account object is passed as the yes_account_data extra; the result
            // comes back through onActivityResult under requestCode.
            startActivityForResult(
                Intent(this, KynSuccessFailedActivity::class.java).putExtra(
                    "yes_account_data", it
                ), requestCode
            )
        }

        kynViewModel.sessionExpired().observe(this, Observer { sessionExpired ->
            if (sessionExpired != null) {
                handleSessionExpired()
            }
        })
    }

    private fun applyStatusBarStyle() {
        // Dark status bar icons are requested only on API 23 and later, while the flag and the
        // white status bar colour below are applied on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        }

        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@KynSimCardManualEntryActivity, R.color.white)
        }
    }

    private fun submitSimNumber(simNumber: String) {
        // The lookup starts only when AppUtils reports a network; otherwise the no-internet dialog
        // is shown and no request is made.
        if (AppUtils.isNetworkAvailable(this)) {
            kynViewModel.fetchAccountDetailsBySimNumber(simNumber)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun createViewModel(): KynSimCardViewModel {
        return ViewModelProvider(this).get(KynSimCardViewModel::class.java)
    }

    private fun disableSubmitButton() {
        binding.btnSubmit.isEnabled = false
        binding.btnSubmit.setBackgroundResource(R.drawable.button_rounded_corner_grey)
        binding.tvSubmit.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.new_grey
            )
        )
    }

    private fun enableSubmitButton() {
        binding.btnSubmit.isEnabled = true
        binding.btnSubmit.setBackgroundResource(R.drawable.button_rounded_corner)
        binding.tvSubmit.setTextColor(Color.WHITE)
    }

    private fun initViews() {
        binding.layoutToolbar.backLayout.visibility = View.VISIBLE
        binding.layoutToolbar.ivBack.setImageResource(R.drawable.ic_icon_back_button)
        binding.layoutToolbar.toolbarContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        binding.layoutToolbar.tvTitle.setTextColor(Color.BLACK)
        binding.layoutToolbar.tvTitle.setText(R.string.manual_entry)
        binding.layoutToolbar.backLayout.setOnClickListener(this)
        // The button starts disabled because the field starts empty, and only onTextChanged
        // enables it.
        disableSubmitButton()
        binding.btnSubmit.setOnClickListener(this)
        binding.etSimNumber.addTextChangedListener(this)
        binding.etSimNumber.requestFocus()
        // The keyboard opens 200 ms after this call. The scroll is posted from inside that
        // runnable with a further 500 ms delay, so it runs about 700 ms after initViews.
        binding.etSimNumber.postDelayed(object : Runnable {
            override fun run() {
                showKeyboard(binding.etSimNumber)
                binding.scrollView.postDelayed(
                    ScrollToSubmitRunnable(this@KynSimCardManualEntryActivity), 500L
                )
                binding.etSimNumber.removeCallbacks(this)
            }
        }, 200L)
        // Observers are attached right after the view model is created, with this activity as the
        // lifecycle owner.
        kynViewModel = createViewModel()
        observeViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the success screen closes this one, and it passes the same data
        // Intent on to the caller. Any other result leaves the user on this form.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.layoutToolbar.backLayout -> onBackPressed()
            binding.btnSubmit -> {
                if (isClickAllowed()) {
                    if (isKeyboardVisible()) {
                        val inputMethodManager =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(binding.etSimNumber.windowToken, 0)
                    }
                    // The text is trimmed before it is sent, which matches the trimmed length
                    // check in onTextChanged.
                    submitSimNumber(binding.etSimNumber.text.toString().trim())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKynSimCardManualEntryBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // The top inset and status bar style are reapplied on every resume, not only when the
        // activity is created.
        GeneralUtils.applyTopInset(this, binding.layoutToolbar.toolbarParent)
        applyStatusBarStyle()
    }

    /**
     * Left empty; only onTextChanged reacts to edits.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The submit button is only enabled for a complete 19-digit SIM number
        if (!TextUtils.isEmpty(binding.etSimNumber.text.toString().trim())) {
            // Length is counted after trimming, so surrounding spaces do not count. Exactly 19
            // characters enables the button, while 18 or 20 disable it. Only the length is
            // checked, not whether the characters are digits.
            if (binding.etSimNumber.text.toString().trim().length == 19) {
                enableSubmitButton()
            } else {
                disableSubmitButton()
            }
        } else {
            disableSubmitButton()
        }
    }

    /**
     * Left empty, like beforeTextChanged.
     */
    override fun afterTextChanged(s: Editable?) {
    }
}
