/*
 * Lets the user enter a voucher serial number and PIN, verify it to see its details, and then
 * redeem it. The verify and redeem buttons both go through submitVoucher, which sends the trimmed
 * inputs and an action string to RedeemVoucherViewModel. Results come back through the LiveData
 * observers registered in observeViewModel. The response status picks the next step: VERIFY swaps
 * the input layout for the details layout, and REDEEM opens RedeemVoucherSuccessActivity for a
 * result. When that screen returns RESULT_OK, this activity passes RESULT_OK back and finishes.
 */
package my.yes.myyes4g

import C9.AppConfig
import N2.c_2
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.ConnectionUtils
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.KeyboardVisibilityHelper
import my.yes.myyes4g.viewmodel.RedeemVoucherViewModel
import my.yes.myyes4g.webservices.response.ytlservice.redeemvoucher.ResponseRedeemVoucher
import x9.ActivityRedeemVoucherBinding

class RedeemVoucherActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    private lateinit var redeemVoucherViewModel: RedeemVoucherViewModel
    private lateinit var binding: ActivityRedeemVoucherBinding
    /**
     * Request code for the success screen; onActivityResult acts only on a result that carries
     * this code together with RESULT_OK.
     */
    private val REQUEST_CODE = 657
    private var dateFormatter = DateFormatter()

    /**
     * These action strings are sent to the view model and compared case-insensitively with the
     * response status, so one observer can tell a verify reply from a redeem reply.
     */
    companion object {
        val VERIFY_ACTION = "VERIFY"
        val REDEEM_ACTION = "REDEEM"
    }

    /**
     * Must run after redeemVoucherViewModel is assigned, because lateinit access throws before
     * that; every observer is tied to this activity's lifecycle.
     */
    private fun observeViewModel() {
        // User input stays blocked for as long as isLoading is true and is released when it turns
        // false.
        redeemVoucherViewModel.isLoading.observe(this) {
            if (!it) {
                hideProgressBar()
                enableUserInteraction()
            } else {
                showProgressBar()
                disableUserInteraction()
            }
        }

        // Two specific error codes each log an extra event first; every error, including those
        // two, then shows its displayErrorMessage.
        redeemVoucherViewModel.responseErrorBody.observe(this) { errorResponse ->

            if (errorResponse.errorCode.equals("APP104", true)) {
                logEvent(getString(R.string.msisdn_error_6_content), userSession.userProfile.yesId)
            } else if (errorResponse.errorCode.equals("APP105", true)) {
                logEvent(getString(R.string.msisdn_error_7_content), userSession.userProfile.yesId)
            }

            this.showErrorMessage(errorResponse.displayErrorMessage)
        }

        redeemVoucherViewModel.throwable.observe(this) {
            handleError(it)
        }

        redeemVoucherViewModel.errorEvent.observe(this) {
            handleErrorEvent(it.message, this::class.java.simpleName, it.code)
        }

        // A status that matches neither action is ignored, so the screen stays as it is.
        redeemVoucherViewModel.redeemVoucherResponse.observe(this) {
            if (it.status.equals(VERIFY_ACTION, true)) {
                logEvent(getString(R.string.msisdn_error_4_content), userSession.userProfile.yesId)
                showVoucherDetails(it)
            } else if (it.status.equals(REDEEM_ACTION, true)) {
                logEvent(getString(R.string.msisdn_error_5_content), userSession.userProfile.yesId)
                // The whole response travels as the "redeem_voucher_details" extra, so
                // ResponseRedeemVoucher must be a type that putExtra accepts.
                startActivityForResult(
                    Intent(this, RedeemVoucherSuccessActivity::class.java)
                        .putExtra("redeem_voucher_details", it)
                    , REQUEST_CODE
                )
            }
        }

        // Null values are skipped, so only a non-null event triggers the session-expired handling.
        redeemVoucherViewModel.sessionExpiredEvent.observe(this) {
            if (it != null) {
                handleSessionExpired()
            }
        }

        redeemVoucherViewModel.maintenanceEvent.observe(this) {
            if (it != null) {
                handleMaintenance()
            }
        }
    }

    /**
     * Values are trimmed, so surrounding spaces are never sent; without a network the no-internet
     * dialog is shown and the view model is not called.
     */
    private fun submitVoucher(action: String) {
        if (AppUtils.isNetworkAvailable(this)) {
            val serialNo = binding.etSerialNumber.text.toString().trim()
            val otp = binding.etPin.text.toString().trim()
            redeemVoucherViewModel.redeemVoucher(serialNo, otp, action)
        } else {
            AppUtils.showNoInternetDialog(
                this, false
            )
        }
    }

    /**
     * ViewModelProvider keeps the same instance for this activity across configuration changes.
     */
    private fun createViewModel() = ViewModelProvider(this).get(RedeemVoucherViewModel::class.java)


    private fun disableSubmitButton() {
        binding.btnVerify.isEnabled = false
        binding.btnVerify.setBackgroundResource(R.drawable.btn_round_inactive)
        binding.btnVerify.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.login_disabled
            )
        )
    }

    /**
     * The order matters: the button is disabled before the text watchers are added, the prefill
     * runs after them, and the view model is created and observed last.
     */
    private fun setupViews() {
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.tvTitle.visibility = View.VISIBLE
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_back_blue)
        binding.toolbar.tvTitle.text = getString(R.string.rewards_title)
        binding.toolbar.layoutBack.setOnClickListener(this)

        binding.btnVerify.setOnClickListener(this)
        binding.btnEditVoucher.setOnClickListener(this)
        binding.btnRedeem.setOnClickListener(this)
        binding.ivVoucherInfo.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)


        // Verify starts disabled and is enabled only by onTextChanged once both fields hold
        // non-blank text.
        disableSubmitButton()
        binding.etSerialNumber.addTextChangedListener(this)
        binding.etPin.addTextChangedListener(this)

        loadBannerImage()
        showInputState()

        // Because the watchers are already attached, setText here fires onTextChanged; the PIN is
        // still empty at that point, so the button stays disabled.
        prefillSerialNumber()

        redeemVoucherViewModel = createViewModel()
        observeViewModel()
    }

    private fun enableSubmitButton() {
        binding.btnVerify.isEnabled = true
        binding.btnVerify.setBackgroundResource(R.drawable.btn_round_active)
        binding.btnVerify.setTextColor(Color.WHITE)
    }

    /**
     * Returns the image of the first banner whose langCode matches the current language code,
     * ignoring case, and whose bannerImage is non-empty. For example, with banners [en with an
     * empty image, en with a URL] and language "en", the second banner's URL is returned. If no
     * banner qualifies, or the list is null or empty, the empty string is returned.
     */
    private fun getBannerUrl(): String {
        if (AppConfig.serverStatus.databackHeaderBanners != null
            && !AppConfig.serverStatus.databackHeaderBanners.isNullOrEmpty()
        ) {
            val headerBanners = AppConfig.serverStatus.databackHeaderBanners
            if (headerBanners != null) {
                for (headerBanner in headerBanners) {
                    if (headerBanner.langCode.equals(ConnectionUtils.getLanguageCode(), true)
                        && !TextUtils.isEmpty(headerBanner.bannerImage)
                    ) {
                        return headerBanner.bannerImage
                    }
                }
            }
        }
        return ""
    }

    /**
     * The serial number is taken from the intent extra only when that extra is present and
     * non-empty; the cursor is then placed after the last character.
     */
    private fun prefillSerialNumber() {
        intent?.let {
            if (it.hasExtra("shopee_voucher_serial_no") &&
                !TextUtils.isEmpty(
                    it.getStringExtra(
                        "shopee_voucher_serial_no"
                    )
                )
            ) {
                try {
                    binding.etSerialNumber.setText(it.getStringExtra("shopee_voucher_serial_no"))
                    binding.etSerialNumber.setSelection(
                        it.getStringExtra("shopee_voucher_serial_no")!!
                            .length
                    )
                } catch (e: Exception) {
                    // Any exception is printed and otherwise ignored, leaving whatever text was
                    // already set.
                    e.printStackTrace()
                }
            }
        }
    }

    private fun loadBannerImage() {
        val requestOptions = c_2()
            .W(R.drawable.profile_default_image)
            .g(R.drawable.profile_default_image)
        // The banner URL is resolved on each call, so it follows the current language and server
        // banner list.
        Glide.with(this)
            .load(getBannerUrl())
            .apply(requestOptions)
            .into(binding.ivBanner)
    }

    /**
     * Called at startup and from the edit button; it hides the details and header action, shows
     * the input layout and the info icon, and focuses the serial field.
     */
    private fun showInputState() {
        binding.layoutVoucherDetails.visibility = View.GONE
        binding.layoutVoucherInput.visibility = View.VISIBLE
        binding.ivVoucherInfo.visibility = View.VISIBLE
        binding.toolbar.layoutHeaderAction.visibility = View.GONE
        binding.etSerialNumber.requestFocus()
        // Show the keyboard, then scroll the verify button into view
        binding.etSerialNumber.postDelayed(object : Runnable {
            override fun run() {
                showKeyboard(binding.etSerialNumber)
                binding.scrollView.postDelayed(object : Runnable {
                    override fun run() {
                        binding.scrollView.S(
                            0,
                            binding.btnVerify
                                .bottom
                        )
                        binding.scrollView.removeCallbacks(this)
                    }
                }, 500)
                binding.etSerialNumber.removeCallbacks(this)
            }
        }, 300)
    }

    /**
     * Fills the details layout from a VERIFY response; an empty validity or data size shows "-",
     * and an empty data size also hides its label.
     */
    private fun showVoucherDetails(serialNoDetails: ResponseRedeemVoucher) {
        binding.layoutVoucherDetails.visibility = View.VISIBLE
        binding.layoutVoucherInput.visibility = View.GONE
        binding.ivVoucherInfo.visibility = View.GONE

        binding.toolbar.layoutHeaderAction.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(serialNoDetails.dataSize)) {
            binding.tvDataSize.text = serialNoDetails.dataSize
            binding.tvDataSizeLabel.visibility = View.VISIBLE
        } else {
            binding.tvDataSize.text = "-"
            binding.tvDataSizeLabel.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(serialNoDetails.voucherValidity)) {
            binding.tvVoucherValidity.text = serialNoDetails.voucherValidity
        } else {
            binding.tvVoucherValidity.text = "-"
        }

        if (!TextUtils.isEmpty(serialNoDetails.voucherExpiryDate)) {
            binding.tvExpiryDate.visibility = View.VISIBLE
            // The expiry date is reparsed from the yyyy-MM-dd pattern to dd MMM yyyy and inserted
            // into the str_expires_on format string; an empty date hides the view.
            binding.tvExpiryDate.text = String.format(
                getString(R.string.str_expires_on),
                dateFormatter.formatDate(
                    serialNoDetails.voucherExpiryDate.toString(),
                    "yyyy-MM-dd",
                    "dd MMM yyyy"
                )
            )
        } else {
            binding.tvExpiryDate.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as returning without RESULT_OK, leaves this screen open on the
        // voucher details.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(view: View?) {
        // Verify, redeem and the info icon are gated by isClickEnabled; the back buttons and edit
        // are not.
        when (view) {
            binding.btnBack -> {
                onBackPressed()
            }
            binding.toolbar.layoutBack -> {
                onBackPressed()
            }
            binding.btnVerify -> {
                if (isClickEnabled()) {
                    submitVoucher(VERIFY_ACTION)
                }
            }
            binding.btnEditVoucher -> {
                logEvent(getString(R.string.msisdn_error_3_content), userSession.userProfile.yesId)
                // Editing returns to the input step without clearing the fields, so the verify
                // button keeps the state from the last text change.
                showInputState()
            }
            binding.btnRedeem -> {
                if (isClickEnabled()) {
                    submitVoucher(REDEEM_ACTION)
                }
            }
            binding.ivVoucherInfo -> {
                if (isClickEnabled()) {
                    startActivity(Intent(this, ShopeeVoucherInfoPopupActivity::class.java))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRedeemVoucherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This event is logged before setupViews, once per creation of the activity.
        logEvent(getString(R.string.msisdn_error_2_content), userSession.userProfile.yesId)
        setupViews()

        // Hide the voucher info view while the keyboard is open
        KeyboardVisibilityHelper.setKeyboardVisibilityListener(this) { isKeyboardOpen ->
            toggleProgressVisibility(isKeyboardOpen)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar setup is reapplied each time the screen comes back
        // to the front.
        GeneralUtils.setupToolbarView(this, binding.toolbar.layoutToolbarContent)
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    /**
     * Both fields are read directly instead of p0, so this single callback works for both
     * watchers. For example, serial "ABC" with PIN "  " trims to an empty PIN, so the button stays
     * disabled.
     */
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        if (!TextUtils.isEmpty(binding.etSerialNumber.text.toString().trim()) &&
            !TextUtils.isEmpty(binding.etPin.text.toString().trim())
        ) {
            enableSubmitButton()
        } else {
            disableSubmitButton()
        }
    }

    override fun afterTextChanged(p0: Editable?) {
    }

    /**
     * Hides the voucher info icon while the keyboard is open and shows it again when the keyboard
     * closes during the input step.
     */
    private fun toggleProgressVisibility(isKeyboardOpen: Boolean) {
        // In the details step layoutVoucherInput is GONE, so closing the keyboard leaves the icon
        // hidden.
        if (isKeyboardOpen) {
            binding.ivVoucherInfo.visibility = View.GONE
        } else if (binding.layoutVoucherInput.visibility == View.VISIBLE) {
            binding.ivVoucherInfo.visibility = View.VISIBLE
        }
    }
}
