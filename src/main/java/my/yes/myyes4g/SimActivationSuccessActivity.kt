/*
 * Shows the screen that follows a SIM activation. It reads registration data from the launching
 * intent, picks the mobile number to display and stores it in preferences, then offers copy, share
 * and add-to-contact actions on that number. In onCreate it hands a broadcast receiver and an
 * action filter to a_2.b(this).c and may start a coach-marks screen. Broadcasts with that action
 * resize a spacer view and scroll the page. onDestroy hands the same receiver to a_2.b(this).e.
 * The close icon, back button and done button all end in onBackPressed, which clears stored
 * values, returns RESULT_OK and may open another coach-marks screen for logged-out users.
 */
package my.yes.myyes4g

import config.AppConfig
import N1.a_2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import databinding.SimActivationSuccessBinding
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim

class SimActivationSuccessActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: SimActivationSuccessBinding
    /**
     * Starts as an empty object, so onBackPressed can still pass a non-null value when the intent
     * carried no registration data.
     */
    private var registrationData: SIMRegistrationData = SIMRegistrationData()
    /**
     * Reacts only to the auto-scroll action and ignores a null intent or any other action. The
     * extras are tested in order: a height extra wins over the focus extra, and an intent with
     * neither hides the spacer.
     */
    private val autoScrollReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                if (it.action != null && it.action.equals("action_auto_scroll_sim_activation_coach_marks", true)) {
                    if (it.hasExtra(SimActivationSuccessCoachMarksActivity.coachMarksHeightKey)) {
                        // Example: a height extra of 300 makes dummyView 300 pixels tall and
                        // visible, which lengthens the scrollable content so the scroll that
                        // follows can move further down.
                        val layoutParams = binding.dummyView.layoutParams
                        layoutParams.height =
                            it.getIntExtra(SimActivationSuccessCoachMarksActivity.coachMarksHeightKey, 0)
                        binding.dummyView.layoutParams = layoutParams
                        binding.dummyView.visibility = View.VISIBLE
                        postScrollToBottom()
                    } else if (it.hasExtra(SimActivationSuccessCoachMarksActivity.focusCopyViewKey)) {
                        // A true focus flag scrolls to copyNumberView and leaves the spacer as it
                        // is, while false hides the spacer.
                        if (it.getBooleanExtra(SimActivationSuccessCoachMarksActivity.focusCopyViewKey, false)) {
                            // Posted so the scroll runs later on the UI thread and reads
                            // copyNumberView.top after pending layout work.
                            binding.copyNumberView.post {
                                scrollToCoachMarkTop()
                            }
                        } else {
                            binding.dummyView.visibility = View.GONE
                        }
                    } else {
                        binding.dummyView.visibility = View.GONE
                    }
                }
            }
        }

        // Scrolls vertically so the top edge of copyNumberView lines up with the top of the scroll
        // view, with x kept at 0.
        private fun scrollToCoachMarkTop() {
            binding.scrollView.let { scrollView ->
                scrollView.scrollTo(0, binding.copyNumberView.top)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SimActivationSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The filter uses the same action string that onReceive checks.
        a_2.b(this)
            .c(autoScrollReceiver, IntentFilter("action_auto_scroll_sim_activation_coach_marks"))
        // initViews runs only after binding is assigned, because every view it touches comes from
        // binding.
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the same receiver object that onCreate passed, so the two calls refer to this
        // instance.
        a_2.b(this).e(autoScrollReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, not only at creation.
        GeneralUtils.applyToolbarStyle(this, binding.toolbarLayout.toolbar)
    }

    private fun initViews() {
        /** initialize toolbar */
        binding.toolbarLayout.toolbarTitle.text = getString(R.string.HS_688)
        binding.toolbarLayout.rightIconLayout.visibility = View.VISIBLE
        binding.toolbarLayout.backButton.visibility = View.GONE
        binding.toolbarLayout.rightIcon.setImageResource(R.drawable.ic_close)
        binding.toolbarLayout.backButton.setOnClickListener(this)
        // All clickable views share this activity as their listener, and onClick tells them apart
        // by comparing view identity.
        binding.toolbarLayout.rightIconLayout.setOnClickListener(this)
        binding.doneButton.setOnClickListener(this)
        binding.copyNumberView.setOnClickListener(this)
        binding.shareNumberView.setOnClickListener(this)
        binding.addContactView.setOnClickListener(this)

        /** Adjust image size for small Screens*/
        adjustImageSizeForSmallScreen()

        // Loading comes before the coach marks start, so the number text and preferences are
        // already set by then.
        loadRegistrationData()
        showCoachMarksIfNeeded()
    }

    private fun loadRegistrationData() {
        // Without this extra, registrationData stays empty, nothing is stored and the number text
        // keeps its layout value.
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            registrationData = intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
            registrationData.let { simRegistarionDatas ->

                /*displaying yes mobile number on this screen after successful sim activation:
                * the 'msisdn' from verify api when the sim is already activated,
                * else the auto assigned yes number*/

                val verifySimDetails: ResponseVerifySim? = simRegistarionDatas.verifySimDetails
                var yesMobileNumberToDisplay = ""
                // A status equal to ScanBarCodeActivity.activatedStatus, ignoring case, shows the
                // msisdn from the verify response. Any other status shows the auto-assigned
                // number.
                yesMobileNumberToDisplay = if (verifySimDetails?.simActivationStatus.equals(
                        ScanBarCodeActivity.activatedStatus,
                        true
                    )
                ) {
                    verifySimDetails?.msisdn.toString()
                } else {
                    simRegistarionDatas.autoAssignedYesMobileNumber.toString()
                }
                binding.yesNumberText.text = yesMobileNumberToDisplay

                // Stores the number that the screen shows.
                PrefUtils.putString(
                    MyYes4G.instance(),
                    "sim_act_yes_number",
                    yesMobileNumberToDisplay
                )

                // The number is saved as the login ID to pre-fill only when nobody is logged in,
                // so a logged-in user's saved value is left untouched.
                if (!isLoggedIn()) {
                    PrefUtils.putString(
                        MyYes4G.instance(),
                        "display_pre_entered_login_id",
                        yesMobileNumberToDisplay
                    )
                }

                if (simRegistarionDatas.isShopeeFreeTrialSim) {
                    showShopeeFreeTrialBanner()
                }

            }
        }
    }

    private fun showCoachMarksIfNeeded() {
        // The coach-marks screen opens each time this activity is created until the stored flag
        // reads true. Nothing in this activity sets that flag.
        if (!PrefUtils.getBoolean(
                MyYes4G.instance(),
                "is_sim_act_success_coach_markes_displayed"
            )
        ) {
            startActivity(
                Intent(
                    MyYes4G.instance(),
                    SimActivationSuccessCoachMarksActivity::class.java
                )
            )
        }
    }

    private fun showShopeeFreeTrialBanner() {
        binding.shopeeFreeTrialLayout.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the default info's space in the layout. Each configured
        // text replaces the layout text only when it is non-empty.
        binding.defaultInfoLayout.visibility = View.INVISIBLE
        if (!TextUtils.isEmpty(AppConfig.shopeeFreeTrialTitle)) {
            binding.shopeeTitleText.text = AppConfig.shopeeFreeTrialTitle
        }
        if (!TextUtils.isEmpty(AppConfig.shopeeFreeTrialDescription)) {
            binding.shopeeDescriptionText.text = AppUtils.fromHtml(AppConfig.shopeeFreeTrialDescription)
        }
    }

    private fun adjustImageSizeForSmallScreen() {
        // Only devices reported as "mobile", ignoring case, with a screen width of 720 or less get
        // the smaller image. For example, a width of 720 shrinks it to the _50sdp size, while 1080
        // keeps the layout size.
        if (AppUtils.getDeviceType(this)
                .equals("mobile", true)
        ) {
            val imageSize: Int
            if (AppUtils.getScreenWidth(this) <= 720) { //check for specific width
                imageSize = resources.getDimension(R.dimen._50sdp).toInt()
                binding.simImage.layoutParams.height = imageSize
                binding.simImage.layoutParams.width = imageSize
            }
        }
    }

    override fun onBackPressed() {
        // Cleanup and setResult run before super, so the stored values are gone and the caller
        // receives RESULT_OK when the screen closes.
        PrefUtils.remove(this, "ga_client_id")
        PrefUtils.clearCache(MyYes4G.instance(), "ekyc_id_verfy_cache_data")

        setResult(RESULT_OK)
        super.onBackPressed()

        // After closing, a logged-out user with a non-empty stored "sim_act_psw" is sent to
        // SimActivationCoachMarksActivity with the same registrationData.
        if (!isLoggedIn()) { /* if logout */
            if (!TextUtils.isEmpty(PrefUtils.getString(this, "sim_act_psw"))) {
                /*if psw not empty*/
                startActivity(
                    Intent(this, SimActivationCoachMarksActivity::class.java).putExtra(
                        "sim_registration_data", registrationData
                    )
                )
            }
        }
    }

    override fun onClick(view: View) {
        when (view) {
            // The close icon, back button and done button share onBackPressed, so these exits run
            // the same cleanup and return the same result.
            binding.toolbarLayout.backButton, binding.toolbarLayout.rightIconLayout -> {
                onBackPressed()
            }
            binding.doneButton -> {
                onBackPressed()
            }
            binding.copyNumberView -> {
                logGaEvent(getString(R.string.HS_587))
                // Copies the number as shown, trimmed of surrounding whitespace, and confirms with
                // a toast.
                AppUtils.copyToClipboard(this, binding.yesNumberText.text.toString().trim())
                AppUtils.showToast(this, getString(R.string.yesNumberCopiedToClipboard))
            }
            binding.shareNumberView -> {
                logGaEvent(getString(R.string.HS_704))
                shareYesNumber()
            }
            binding.addContactView -> {
                logGaEvent(getString(R.string.HS_578))
                try {
                    // Opens a new-contact form with the phone field pre-filled. If starting it
                    // throws, for example when no app handles the intent, a try-again snackbar
                    // appears instead.
                    val contactAddIntent = Intent(Intent.ACTION_INSERT)
                    contactAddIntent.type = ContactsContract.Contacts.CONTENT_TYPE
                    contactAddIntent.putExtra(ContactsContract.Intents.Insert.PHONE, binding.yesNumberText.text.toString().trim())
                    startActivity(contactAddIntent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    AppUtils.showSnackBar(binding.parentLayout, getString(R.string.error_try_again_later))
                }
            }
        }
    }

    private fun shareYesNumber() {
        try {
            val msg: String?
            if (isEnglish()) {
                msg = AppConfig.generalConfig.yosShareYesNumberMessageEn?.replace(
                    "<MSISDN>",
                    binding.yesNumberText.text.toString().trim()
                )
            } else {
                msg = AppConfig.generalConfig.yosShareYesNumberMessageBm?.replace(
                    "<MSISDN>",
                    binding.yesNumberText.text.toString().trim()
                )
            }

            // The message is copied to the clipboard as well as being shared.
            AppUtils.copyToClipboard(this, msg)
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, msg)
                type = "text/plain"
            }
            // The chooser with a null title lets the user pick the target app each time.
            startActivity(Intent.createChooser(intent, null))
        } catch (ex: Exception) {
            ex.printStackTrace()
            AppUtils.showSnackBar(binding.parentLayout, getString(R.string.error_try_again_later))
        }
    }

    private fun postScrollToBottom() {
        // Posted on bottomLayout so the scroll runs after the spacer's new height has had a chance
        // to be laid out.
        binding.bottomLayout.post {
            scrollToBottomView()
        }
    }

    /**
     * Scrolls so the bottom edge of bottomLayout sits at the top of the scroll view, with x kept
     * at 0.
     */
    private fun scrollToBottomView() {
        binding.scrollView.let { scrollView ->
            scrollView.scrollTo(0, binding.bottomLayout.bottom)
        }
    }
}
