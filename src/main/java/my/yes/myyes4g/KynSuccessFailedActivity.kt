/*
 * Shows the outcome of a number lookup for a SIM. It reads an account-details response from the
 * launching intent, logs which case it hit, and switches the status icon, overlay and action
 * buttons by account status. onCreate inflates the binding first, then initViews wires the click
 * handlers, shrinks the icon on small phones and fills in the details. The buttons copy, share or
 * save the shown number, or close the screen. Each close button calls onBackPressed, which returns
 * RESULT_OK with a flag telling the caller whether the SIM activation path was chosen.
 */
package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import config.AppConfig
import databinding.KynSuccessFailedBinding
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.getyesaccountdetails.ResponseGetYesAccountDetailsBySimNumber

class KynSuccessFailedActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding : KynSuccessFailedBinding
    /**
     * Set only by the activate-SIM button and read in onBackPressed, so it stays false for every
     * other way of leaving.
     */
    private var isSimActivationFlowRequested = false

    private fun populateAccountDetails(){
        intent?.let {
            if (it.hasExtra("yes_account_data")){
                val response = it.getParcelableExtra<ResponseGetYesAccountDetailsBySimNumber>("yes_account_data")
                // The three log branches depend on status and number together. A number with
                // status ACTIVE (case ignored) logs the active message, a number with any other
                // status logs the existing message, and no number logs the failed message whatever
                // the status.
                response?.let {data ->
                    if ((data.accountStatus.equals("ACTIVE", true) && !TextUtils.isEmpty(data.msisdn))){
                        flog(getString(R.string.active_mobile_sim))
                    }else if ((!data.accountStatus.equals("ACTIVE", true) && !TextUtils.isEmpty(data.msisdn))){
                        flog(getString(R.string.existing_mobile_sim))
                    }else{
                        flog(getString(R.string.kyn_rcode_failed))
                    }
                    flog(getString(R.string.account_status) + " (${data.accountStatus})")

                    val isAccountStatusActive = data.accountStatus.equals("ACTIVE", true)
                    if (isAccountStatusActive){
                        binding.viewDisabledOverlay.visibility = View.GONE
                        binding.ivStatusIcon.visibility = View.VISIBLE
                        binding.btnActivateAccount.visibility = View.VISIBLE
                        binding.layoutActivateSim.visibility = View.GONE

                    }else{
                        binding.ivStatusIcon.visibility = View.GONE
                        binding.viewDisabledOverlay.visibility = View.VISIBLE
                        // Only REGISTERED or NOT REGISTERED offer the activate-SIM layout. Any
                        // other non-active status greys the title and shows the activate-account
                        // button instead.
                        if (data.accountStatus.equals("REGISTERED", true) || data.accountStatus.equals("NOT REGISTERED", true)){
                            binding.layoutActivateSim.visibility = View.VISIBLE
                            binding.btnActivateAccount.visibility = View.GONE
                        }else{
                            binding.tvAccountStatusTitle.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
                            binding.layoutActivateSim.visibility = View.GONE
                            binding.btnActivateAccount.visibility = View.VISIBLE
                        }
                    }
                    // TextUtils.isEmpty treats null as empty, so a null or blank display message
                    // falls back to responseMessage.
                    binding.tvAccountStatusDes.text = if (!TextUtils.isEmpty(data.displayResponseMessage)) data.displayResponseMessage else data.responseMessage
                    binding.tvAccountStatusTitle.text = data.messageTitle
                    if (!TextUtils.isEmpty(data.msisdn)){
                        binding.tvAccountNumberTitle.visibility = View.VISIBLE
                        binding.tvMobileNumber.text = data.msisdn

                        // Remember the number as the pre-entered login id if none is stored yet
                        if (TextUtils.isEmpty(PrefUtils.getStringPref(this, "display_pre_entered_login_id"))){
                            PrefUtils.saveStringPref(MyYes4G.getInstance(), "display_pre_entered_login_id", data.msisdn)
                        }
                    }else{
                        binding.tvAccountNumberTitle.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun fixImageSizeOnSmallScreen(){
        // Only phone-type devices at most 720 wide get the icon fixed to dim_85_dp. getDimension
        // returns pixels as a float, which is truncated to an int for the layout params.
        if ((AppUtils.getDeviceType(this).equals("mobile", true)) && AppUtils.getScreenWidth(this) <= 720){
            binding.ivStatusIcon.layoutParams.height = resources.getDimension(R.dimen.dim_85_dp).toInt()
            binding.ivStatusIcon.layoutParams.width = resources.getDimension(R.dimen.dim_85_dp).toInt()
        }
    }

    private fun shareYesNumber(){
        try {
            // Picks the Malay or English template from config and replaces every literal
            // "<MSISDN>" with the shown number, matching case exactly. If the chosen template is
            // null, shareText is null and that null is copied and shared.
            val shareText = if (isBMLocaleSelected()) {
                AppConfig.configData.yosShareYesNumberMessageBm?.replace("<MSISDN>", binding.tvMobileNumber.text.toString().trim(),  false)
            }else {
                AppConfig.configData.yosShareYesNumberMessageEn?.replace("<MSISDN>", binding.tvMobileNumber.text.toString().trim(),  false)
            }

            // The text is copied to the clipboard before the chooser opens, so it can still be
            // pasted if no target is picked.
            AppUtils.copyToClipboard(this, shareText)

            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            shareIntent.type = "text/plain"

            // The chooser has no title. If no activity handles the send intent, the exception
            // falls to the catch and a snackbar is shown.
            startActivity(Intent.createChooser(shareIntent, null))

        }catch (e: Exception){
            e.printStackTrace()
            AppUtils.showSnackBar(binding.layoutMain, getString(R.string.oops))
        }
    }

    private fun initViews() {
        binding.appToolbar.tvToolbarText.text = getString(R.string.know_your_number)
        binding.appToolbar.llRightIconClickAreaIcon.visibility = View.VISIBLE
        binding.appToolbar.ivBack.visibility = View.VISIBLE
        binding.appToolbar.ivRightIcon.setImageResource(R.drawable.ic_call_center_white)
        binding.appToolbar.ivBack.setOnClickListener(this)
        binding.btnActivateAccount.setOnClickListener(this)
        binding.btnCheckAvailableNumbers.setOnClickListener(this)
        binding.btnShareYesNumber.setOnClickListener(this)
        binding.btnAddContact.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.btnActivateSim.setOnClickListener(this)

        fixImageSizeOnSmallScreen()
        populateAccountDetails()
    }

    /**
     * The handlers compare views by identity against the binding fields. A click on any other view
     * does nothing.
     */
    override fun onClick(view: View?) {
        if (view == binding.appToolbar.ivBack){
            onBackPressed()
        }else if (view == binding.ivClose){
            onBackPressed()
        }else if (view == binding.btnActivateSim){
            isSimActivationFlowRequested = true
            onBackPressed()
        }else if (view == binding.btnActivateAccount){
            onBackPressed()
        }else if (view == binding.btnCheckAvailableNumbers){
            flog(getString(R.string.cna))
            // Copies the number shown on screen, not the one from the intent, and only confirms
            // with a toast.
            AppUtils.copyToClipboard(this, binding.tvMobileNumber.text.toString().trim())
            AppUtils.showToast(this, getString(R.string.blue_batman_available))
        }else if (view == binding.btnShareYesNumber){
            flog(getString(R.string.share_yes_number))
            shareYesNumber()
        }else if (view == binding.btnAddContact){
            flog(getString(R.string.add_contact))
            try {
                // Opens the system add-contact screen with the phone field prefilled. It fails
                // into the catch when no contacts app handles the action.
                val contactIntent = Intent(ContactsContract.Intents.Insert.ACTION).apply {
                    type = ContactsContract.Contacts.CONTENT_TYPE
                    putExtra(ContactsContract.Intents.Insert.PHONE, binding.tvMobileNumber.text.toString().trim())
                }
                startActivity(contactIntent)
            }catch (e: Exception){
                e.printStackTrace()
                AppUtils.showSnackBar(binding.layoutMain, getString(R.string.oops))
            }
        }
    }

    override fun onBackPressed() {
        val retIntent = Intent()
        // The flag is always sent, including on system back, so the caller can read it without
        // checking whether it is present.
        retIntent.putExtra("is_sim_activation_flow_requested", isSimActivationFlowRequested)
        setResult(RESULT_OK, retIntent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KynSuccessFailedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // The toolbar action is set up again on every resume, not just once in onCreate.
        GeneralUtils.setupToolbarAction(this, binding.appToolbar.toolbarActionView)
    }
}
