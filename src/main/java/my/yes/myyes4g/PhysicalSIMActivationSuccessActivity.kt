/*
 * Shows the Yes number that was auto-assigned during SIM registration and lets the user copy it,
 * share it or save it as a contact. The number comes from the "sim_registration_data" parcelable
 * extra. onCreate inflates the binding, and setupViews then wires the five buttons, resizes the
 * image on small phone screens and fills the number text view. Copy, share and save all read the
 * number back from that text view, so they depend on the prefill step. Leaving through either back
 * path clears the "ga_client_id" preference and the "ekyc_id_verfy_cache_data" cache entry, and
 * returns RESULT_OK to the caller.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import config.AppConfig
import databinding.PhysicalSimActivationSuccessBinding
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils

// This screen is shown after a physical SIM has been activated.
class PhysicalSIMActivationSuccessActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before setupViews runs; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PhysicalSimActivationSuccessBinding

    /**
     * Set the auto-assigned Yes mobile number in the UI.
     */
    private fun prefillAutoAssignedNumber() {
        val intent = intent
        // If the extra is missing or unparcels to null, the text view keeps its layout text, and
        // copy, share and save then use that text instead of a real number.
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            val simRegistrationData: SIMRegistrationData? =
                intent.getParcelableExtra("sim_registration_data")
            if (simRegistrationData != null) {
                binding.tvYesNumber.text = simRegistrationData.autoAssignedYesMobileNumber.toString()
            }
        }
    }

    /**
     * Adjust image size based on the screen size/resolution.
     */
    private fun adjustImageSize() {
        // The image shrinks only when AppUtils reports "mobile" (any letter case) and the screen
        // height is at most 720. For example, a height of 720 gives a 190dp square, while 721 or a
        // non-mobile device keeps the layout size. The params are edited in onCreate, before the
        // first layout pass, so no relayout request is needed.
        if (AppUtils.getDeviceType(this).equals("mobile", ignoreCase = true)) {
            if (AppUtils.getScreenHeight(this) <= 720) {
                binding.ivSimSuccess.layoutParams.height = resources.getDimension(R.dimen.size_190dp).toInt()
                binding.ivSimSuccess.layoutParams.width = resources.getDimension(R.dimen.size_190dp).toInt()
            }
        }
    }

    /**
     * Share the Yes number via other applications.
     */
    private fun shareYesNumber() {
        try {
            // The template is picked by language and "<MSISDN>" is replaced with the trimmed
            // number, so "Reach me on <MSISDN>" with " 0123 " becomes "Reach me on 0123". A null
            // template leaves the message null, and that null is what gets copied and sent.
            val yosShareYesNumberMessage: String?
            if (isEnglish) {
                yosShareYesNumberMessage =
                    AppConfig.config.yosShareYesNumberMessageEn
                        ?.replace("<MSISDN>", binding.tvYesNumber.text.toString().trim())
            } else {
                yosShareYesNumberMessage =
                    AppConfig.config.yosShareYesNumberMessageBm
                        ?.replace("<MSISDN>", binding.tvYesNumber.text.toString().trim())
            }
            // The message is put on the clipboard before the chooser opens, so the text stays
            // available even if the user cancels the chooser.
            AppUtils.copyToClipboard(this, yosShareYesNumberMessage)
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, yosShareYesNumberMessage)
            shareIntent.type = "text/plain"
            // The chooser has no title. Any exception, such as no app handling the intent, is
            // caught and shown as a snackbar instead of crashing.
            startActivity(Intent.createChooser(shareIntent, null))
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.showSnackbar(binding.rootLayout, getString(R.string.error_something_wrong))
        }
    }

    /**
     * Initialize views.
     */
    private fun setupViews() {
        binding.toolbarLayout.tvTitle.text = getString(R.string.topBarLbl)
        binding.toolbarLayout.titleLayout.visibility = View.VISIBLE
        binding.btnHome.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        binding.btnCopy.setOnClickListener(this)
        binding.btnShare.setOnClickListener(this)
        binding.btnSaveContact.setOnClickListener(this)
        adjustImageSize()
        prefillAutoAssignedNumber()
    }

    /**
     * The cleanup and setResult happen before super.onBackPressed finishes the activity, so the
     * caller receives RESULT_OK.
     */
    override fun onBackPressed() {
        PrefUtils.clearPref(this, "ga_client_id")
        PrefUtils.clearCachePref(
            MyYes4G.getInstance(),
            "ekyc_id_verfy_cache_data"
        )
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Handle the view click events.
     *
     * @param view Clicked view.
     */
    override fun onClick(view: View?) {
        // Views are matched by reference. The back button goes through onBackPressed so it runs
        // the same cleanup as the system back key.
        if (view == binding.btnBack) {
            onBackPressed()
        } else if (view == binding.btnHome) {
            goToHome()
        } else if (view == binding.btnCopy) {
            showProgress(getString(R.string.copyingPhoneNumber))
            AppUtils.copyToClipboard(this, binding.tvYesNumber.text.toString().trim())
            AppUtils.showToast(this, getString(R.string.confirmationPhoneNumberCopied))
        } else if (view == binding.btnShare) {
            showProgress(getString(R.string.sharing))
            shareYesNumber()
        } else if (view == binding.btnSaveContact) {
            showProgress(getString(R.string.savingToContact))
            try {
                // Opens the system contact-insert screen with the phone field prefilled. A failure
                // to start it, for example no contacts app, shows the generic error snackbar.
                val saveContactIntent = Intent(ContactsContract.Intents.Insert.ACTION)
                saveContactIntent.type = ContactsContract.Contacts.CONTENT_TYPE
                saveContactIntent.putExtra(
                    ContactsContract.Intents.Insert.PHONE,
                    binding.tvYesNumber.text.toString().trim())
                startActivity(saveContactIntent)
            } catch (e: Exception) {
                e.printStackTrace()
                AppUtils.showSnackbar(binding.rootLayout, getString(R.string.error_something_wrong))
            }
        }
    }

    /**
     * Inflate the activity layout and call setup layout.
     *
     * @param savedInstanceState Saved instance state bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhysicalSimActivationSuccessBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        setupViews()
    }

    /**
     * Initialize the toolbar.
     */
    override fun onResume() {
        super.onResume()
        // The toolbar is set up in onResume, so it is reapplied every time the screen returns to
        // the foreground.
        GeneralUtils.setupToolbar(this, binding.toolbarLayout.toolbar)
    }
}
