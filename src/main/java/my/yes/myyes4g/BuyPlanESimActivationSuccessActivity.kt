/*
 * Shows a congratulations screen with the automatically assigned number taken from the SIM
 * registration data in the launching intent. onCreate inflates the binding and calls setupViews,
 * which routes every button to one onClick handler, sizes the image and fills the number text
 * view. That text view is the shared state: the copy, share and add-contact actions all read the
 * trimmed number back from it. Going back clears two stored values and returns RESULT_OK to the
 * caller.
 */
package my.yes.myyes4g

import config.AppConfig
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import databinding.BuyPlanESimActivationSuccessBinding

class BuyPlanESimActivationSuccessActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate; every other method reads views through it, so none of them may run
     * before inflation.
     */
    private lateinit var binding: BuyPlanESimActivationSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BuyPlanESimActivationSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume rather than once, so the toolbar is set up again whenever the screen
        // comes back to the foreground.
        GeneralUtils.setupToolbar(this, binding.layoutToolbar.toolbar)
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.btnDone -> {
                onDonePressed()
            }
            binding.btnBack -> {
                onBackPressed()
            }
            binding.btnCopyNumber -> {
                trackEvent(getString(R.string.ga_action_share_copy_number))
                // Copies the number exactly as it is displayed, trimmed, which is whatever
                // displayAutoAssignedNumber set or the view's initial text.
                AppUtils.copyToClipboard(this, binding.tvYesNumber.text.toString().trim())
                AppUtils.showToast(this, getString(R.string.message_copy_sub_number_clipboard))
            }
            binding.btnShareNumber -> {
                trackEvent(getString(R.string.ga_action_share_share_my_number))
                shareYesNumber()
            }
            binding.btnAddContact -> {
                trackEvent(getString(R.string.ga_action_share_add_contact))
                // When no app can handle contact insertion, startActivity throws, and the catch
                // turns that into a general error snackbar.
                try {
                    val intent = Intent(Intent.ACTION_INSERT)
                    intent.type = ContactsContract.Contacts.CONTENT_TYPE
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, binding.tvYesNumber.text.toString().trim())
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppUtils.showSnackbar(binding.layoutContent, getString(R.string.error_general))
                }

            }
        }
    }

    override fun onBackPressed() {
        // The cleanups and the OK result come before super.onBackPressed finishes the activity, so
        // the caller receives RESULT_OK.
        PrefUtils.remove(this, "ga_client_id")
        PrefUtils.removeCache(MyYes4G.getAppContext(), "ekyc_id_verfy_cache_data")
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    private fun setupViews() {
        binding.layoutToolbar.tvToolbarTitle.text = getString(R.string.title_congrats)
        binding.layoutToolbar.toolbarActionView.visibility = View.VISIBLE

        binding.btnDone.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        binding.btnCopyNumber.setOnClickListener(this)
        binding.btnShareNumber.setOnClickListener(this)
        binding.btnAddContact.setOnClickListener(this)

        resizeImageForSmallScreen()
        displayAutoAssignedNumber()
    }

    private fun resizeImageForSmallScreen() {
        // The image shrinks only when both conditions hold: the network type is mobile
        // (case-insensitive) and the width is at most 720dp. For example, 360dp on mobile shrinks
        // it, but 800dp does not.
        if (AppUtils.getNetworkType(this).equals("mobile", ignoreCase = true)) {
            val dpWidth = AppUtils.getScreenWidthDp(this)
            if (dpWidth <= 720) {
                // Height and width use the same dimension, so the shrunk image is square.
                binding.ivActivationSuccess.layoutParams.height = resources.getDimension(R.dimen.phone_activation_success_image_size_small_screen).toInt()
                binding.ivActivationSuccess.layoutParams.width = resources.getDimension(R.dimen.phone_activation_success_image_size_small_screen).toInt()
            }
        }
    }

    private fun shareYesNumber() {
        try {
            val msisdn = binding.tvYesNumber.text.toString().trim()
            // The configured share messages carry an <MSISDN> placeholder for the number
            val shareMsg =
                if (isEnglishLanguage()) {
                    AppConfig.config.yosShareYesNumberMessageEn?.replace(
                        "<MSISDN>",
                        msisdn
                    )
                } else {
                    AppConfig.config.yosShareYesNumberMessageBm?.replace(
                        "<MSISDN>",
                        msisdn
                    )
                }
            // If the configured message for the current language is null, shareMsg is null, and
            // that null is what gets copied and shared.
            AppUtils.copyToClipboard(this, shareMsg)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, shareMsg)
            intent.type = "text/plain"
            startActivity(Intent.createChooser(intent, null))
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.showSnackbar(binding.layoutContent, getString(R.string.error_general))
        }
    }

    private fun displayAutoAssignedNumber() {
        val intent = intent
        // If the extra is absent or the parcel is null, the text view keeps its current text, and
        // the copy, share and contact actions use that text.
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            val regData = intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")
            if (regData != null) {
                binding.tvYesNumber.text = regData.autoAssignedYesMobileNumber.toString()
            }
        }
    }
}
