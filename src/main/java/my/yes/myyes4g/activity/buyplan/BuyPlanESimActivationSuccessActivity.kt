/*
 * Shows the eSIM activation success screen, displaying the auto-assigned number taken from the
 * launching intent and letting the user copy it, share it or add it to contacts. onCreate inflates
 * the binding, then initViews wires every button to onClick, resizes the illustration and fills
 * the number. Copy, share and add-contact all read the number back from the on-screen text view,
 * trimmed. The done button and the system back press both end through finishWithResult, which
 * clears stored values and returns RESULT_OK.
 */
package my.yes.myyes4g.activity.buyplan

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import androidx.activity.addCallback
import binding.ActivityBuyPlanESimActivationSuccessBinding
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.common.BaseActivity
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.ViewUtils
import my.yes.yes4g.R
import config.AppConfig

class BuyPlanESimActivationSuccessActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityBuyPlanESimActivationSuccessBinding

    /**
     * Reads the parcelable under "sim_registration_data". If that extra is absent or null, the
     * text view keeps its layout default, and the copy, share and contact actions then use that
     * default.
     */
    private fun loadAutoAssignedNumber() {
        intent?.let {
            if (it.hasExtra("sim_registration_data")) {
                val data = it.getParcelableExtra<SIMRegistrationData>("sim_registration_data")
                data?.let { value ->
                    binding.yesNumberText.text = value.autoAssignedYesMobileNumber.toString()
                }
            }
        }
    }

    private fun adjustLayoutForSmallScreen() {

        // Both conditions must hold: a network type starting with "mobile" (any case) and a screen
        // width of at most 720. For example, a width of 1080 leaves the layout size unchanged.
        if (ViewUtils.getNetworkType(this).startsWith("mobile", ignoreCase = true)) {

            if (ViewUtils.getScreenWidth(this) <= 720) {
                binding.illustration.layoutParams.height =
                    resources.getDimension(R.dimen._95sdp).toInt()

                binding.illustration.layoutParams.width =
                    resources.getDimension(R.dimen._95sdp).toInt()
            }
        }
    }

    private fun shareYesNumber() {

        try {

            // The template follows the app language, and "<MSISDN>" is replaced with the trimmed
            // number. A missing template yields a null message, which is still passed to the
            // clipboard and the intent.
            val shareMessage = if (isEnglish()) {
                AppConfig.configData.yosShareYesNumberMessageEn?.replace(
                    "<MSISDN>",
                    binding.yesNumberText.text.toString().trim()
                )
            } else {
                AppConfig.configData.yosShareYesNumberMessageBm?.replace(
                    "<MSISDN>",
                    binding.yesNumberText.text.toString().trim()
                )
            }

            // The message is copied before the chooser opens, so it stays on the clipboard
            // whatever target the user picks.
            ViewUtils.copyToClipboard(this, shareMessage)

            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(
                Intent.EXTRA_TEXT, shareMessage
            )
            intent.type = "text/plain"

            val chooser: Intent = Intent.createChooser(
                intent, null
            )

            startActivity(chooser)

        } catch (ex: Exception) {

            ex.printStackTrace()
            ViewUtils.showSnackbar(binding.rootView, getString(R.string.alert_something_wentwrong))
        }
    }

    /**
     * Done and back both end here, so either way the same preference key and cache entry are
     * cleared before the caller gets RESULT_OK.
     */
    private fun finishWithResult() {
        PrefUtils.removeMyYesKey(this, "ga_client_id")
        PrefUtils.removeFromCacheData(
            MyYes4G.instance,
            "ekyc_id_verfy_cache_data"
        )
        setResult(RESULT_OK)
        finish()
    }

    private fun initViews() {

        binding.header.titleText.text = getString(R.string.str_activation_success)
        binding.header.successIcon.visibility = View.VISIBLE
        binding.continueButton.setOnClickListener(this)
        binding.doneButton.setOnClickListener(this)
        binding.copyButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.addContactButton.setOnClickListener(this)

        adjustLayoutForSmallScreen()
        loadAutoAssignedNumber()
    }

    /**
     * Compares the clicked view against each bound button. A view matching none of them is
     * ignored.
     */
    override fun onClick(view: View) {
        if (view == binding.doneButton) {
            finishWithResult()
        } else if (view == binding.continueButton) {
            navigateNext()
        } else if (view == binding.copyButton) {
            val buttonNameForAnalytics = getString(
                R.string.buy_copy_number
            )
            trackButtonClick(buttonNameForAnalytics)
            ViewUtils.copyToClipboard(
                this,
                binding.yesNumberText.text.toString().trim()
            )

            ViewUtils.showToast(
                this,
                getString(R.string.alert_yes_number_copied)
            )

        } else if (view == binding.shareButton) {
            val buttonNameForAnalytics = getString(
                R.string.buy_share_number
            )
            trackButtonClick(buttonNameForAnalytics)

            shareYesNumber()
        } else if (view == binding.addContactButton) {

            val buttonNameForAnalytics = getString(
                R.string.buy_add_to_contacts
            )
            trackButtonClick(buttonNameForAnalytics)

            try {
                // Opens the contact editor with the phone field prefilled. A failure to launch it
                // falls back to the same snackbar used for sharing.
                val intent = Intent(Intent.ACTION_INSERT)
                intent.type = ContactsContract.Contacts.CONTENT_TYPE
                intent.putExtra(
                    ContactsContract.Intents.Insert.PHONE,
                    binding.yesNumberText.text.toString().trim()
                )
                startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
                ViewUtils.showSnackbar(
                    binding.rootView,
                    getString(R.string.alert_something_wentwrong)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initViews and onResume run, because reading a lateinit
        // field before it is set throws.
        binding = ActivityBuyPlanESimActivationSuccessBinding.inflate(layoutInflater)

        setContentView(binding.root)

        initViews()

        // Replaces the default back behaviour, so leaving the screen also clears the stored values
        // and sets the result.
        onBackPressedDispatcher.addCallback(
            this
        ) { finishWithResult() }
    }

    override fun onResume() {
        super.onResume()
        // Runs again each time the activity returns to the foreground.
        GeneralUtils.makeStatusBarTransparent(this, binding.header.statusBarSpace)
    }
}
