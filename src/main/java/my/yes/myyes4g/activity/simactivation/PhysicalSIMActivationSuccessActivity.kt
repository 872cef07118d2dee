/*
 * Shows the mobile number assigned by a physical SIM activation and lets the user copy it, share
 * it as a message, or add it to contacts. onCreate inflates the binding, sends every button to the
 * single onClick dispatcher, reads the number from the launching intent and registers a back
 * callback. Done, back and the secondary button all end in clearCacheAndFinish, which removes two
 * stored values and returns RESULT_OK. Copy, share and add-to-contacts read the number back from
 * the on-screen text view, so they act on whatever showAssignedNumber left there.
 */
package my.yes.myyes4g.activity.simactivation

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import androidx.activity.addCallback
import my.yes.myyes4g.HomeActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.UiUtils

class PhysicalSIMActivationSuccessActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned first in onCreate; onResume and every click handler depend on it already being set.
     */
    private lateinit var binding: PhysicalSimSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhysicalSimSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        handleBackPress()
    }

    private fun setupViews() {

        binding.toolbar.tvTitle.text = getString(R.string.str_activation_success)
        binding.toolbar.ivToolbarIcon.visibility = View.VISIBLE

        binding.btnSecondary.setOnClickListener(this)
        binding.btnDone.setOnClickListener(this)
        binding.btnCopyNumber.setOnClickListener(this)
        binding.btnShareNumber.setOnClickListener(this)
        binding.btnAddToContacts.setOnClickListener(this)
        adjustSmallScreenImage()

        showAssignedNumber()
    }

    public override fun onClick(v: View) {

        // Branches compare the clicked view with the binding's views; the add-to-contacts branch
        // has no return but reaches the end of the method all the same.
        when (v) {

            binding.btnDone -> {
                clearCacheAndFinish()
                return
            }

            binding.btnSecondary -> {
                handleSecondaryButtonClick()
                return
            }

            binding.btnCopyNumber -> {
                logScreenViewEvent(getString(R.string.buy_copy_number))
                UiUtils.copyToClipboard(this, binding.tvYesNumber.text.toString().trim())
                UiUtils.showToast(this, getString(R.string.alert_yes_number_copied))
                return
            }

            binding.btnShareNumber -> {
                logScreenViewEvent(getString(R.string.buy_share_number))
                shareYesNumber()
                return
            }

            binding.btnAddToContacts -> {
                logScreenViewEvent(getString(R.string.buy_add_to_contacts))
                // Opens a contact editor with the phone field prefilled; if no app handles the
                // insert intent, startActivity throws and the snackbar is shown instead.
                try {
                    val contactIntent = Intent(Intent.ACTION_INSERT)
                    contactIntent.type = ContactsContract.Contacts.CONTENT_TYPE
                    contactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, binding.tvYesNumber.text.toString().trim())
                    startActivity(contactIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    UiUtils.showSnackbar(binding.parentLayout, getString(R.string.alert_something_wentwrong))
                }
            }

            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the status-bar view under the toolbar is re-padded each time
        // the screen returns.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.viewStatusBar)
    }

    private fun showAssignedNumber() {
        // If the extra is absent or unparcels to null, tvYesNumber keeps its layout text, and
        // copy, share and add-to-contacts then use that text.
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            val result = intent.getParcelableExtra<SIMRegistrationData>(
                "sim_registration_data"
            )
            result?.let {
                binding.tvYesNumber.text = result.autoAssignedYesMobileNumber.toString()
            }
        }
    }

    private fun adjustSmallScreenImage() {
        val networkType = AppUtils.getDeviceType(this)
        // Shrinks the image only for a device type of "mobile" in any letter case with a screen
        // height of at most 720. A height of 720 shrinks it, while 721 keeps the layout size.
        if (networkType.equals("mobile", ignoreCase = true) && AppUtils.getScreenHeight(this) <= 720) {
            // The layout params are changed in place, during onCreate and before the first layout
            // pass.
            binding.ivSuccess.layoutParams.height = resources.getDimension(R.dimen._95sdp).toInt()
            binding.ivSuccess.layoutParams.width = resources.getDimension(R.dimen._95sdp).toInt()
        }
    }

    private fun shareYesNumber() {
        try {
            // The English template serves both English and Chinese, and Bahasa serves the rest.
            // "<MSISDN>" becomes the trimmed number. If the server features or the template are
            // null, msg is null and is still copied and shared.
            val msg = if (isEnglishOrChineseSelected()) {
                AppConfig.serverStatus.yosFeatures?.yosShareYesNumberMessageEn?.replace(
                    "<MSISDN>",
                    binding.tvYesNumber.text.toString()
                        .trim())
            } else {
                AppConfig.serverStatus.yosFeatures?.yosShareYesNumberMessageBm?.replace(
                    "<MSISDN>",
                    binding.tvYesNumber.text.toString()
                        .trim())
            }
            // The message is put on the clipboard as well as offered to the share chooser.
            UiUtils.copyToClipboard(this, msg)
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.putExtra(Intent.EXTRA_TEXT, msg)
            share.type = "text/plain"
            startActivity(Intent.createChooser(share, null))
        } catch (e: Exception) {
            e.printStackTrace()
            UiUtils.showSnackbar(binding.parentLayout, getString(R.string.alert_something_wentwrong))
        }
    }

    private fun handleBackPress() {
        // Replaces the default back behaviour, so back also clears the stored values and reports
        // RESULT_OK.
        onBackPressedDispatcher.addCallback(
            this
        ) {
            clearCacheAndFinish()
        }
    }

    private fun clearCacheAndFinish() {

        // The first removal uses this activity as context, and the second uses the
        // application-wide MyYes4G instance.
        PrefUtils.removeValue(
            this,
            "ga_client_id"
        )
        /*Clears EKYC API cache data*/
        PrefUtils.removeCachedValue(
            MyYes4G.instance,
            "ekyc_id_verfy_cache_data"
        )
        // The result is set before finish so the calling activity receives RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    /** The secondary button leaves the activation for the app's start, which opens the login or the dashboard. */
    private fun handleSecondaryButtonClick() {
        // NEW_TASK with CLEAR_TASK empties the current task so HomeActivity becomes its root.
        // clearCacheAndFinish still runs afterwards to remove the stored values.
        startActivity(Intent(this, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        clearCacheAndFinish()
    }
}
