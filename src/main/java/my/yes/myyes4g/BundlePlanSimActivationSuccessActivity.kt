/*
 * Shows the success screen after a bundle-plan SIM activation, driven by a SIMRegistrationData
 * extra in the launching intent. On create it saves the activated number to preferences. For fiber
 * bundles it also lists the primary SIM plus its supplementary SIMs in a RecyclerView, whose
 * adapter calls back through SimShareListener to share, copy or add a number to contacts. Sharing
 * fills a server-configured template in the current language, copies the text and opens a share
 * chooser. Leaving through back or done clears cached preferences, returns RESULT_OK and may open
 * the coach marks screen.
 */
package my.yes.myyes4g

import C9.AppConfig
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryInfo
import r9.SupplementaryInfoAdapter
import x9.BundlePlanSimActivationBinding

class BundlePlanSimActivationSuccessActivity :BaseActivity(),View.OnClickListener,SupplementaryInfoAdapter.SimShareListener {
    private lateinit var binding: BundlePlanSimActivationBinding
    private val simInfoList = ArrayList<SupplementaryInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BundlePlanSimActivationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    private fun setupViews() {

        binding.header.titleText.text = getString(R.string.sim_activation)
        binding.header.leftIcon.visibility = View.VISIBLE
        binding.header.backButton.visibility = View.VISIBLE
        binding.header.headerIcon.setImageResource(R.drawable.sim_details)

        binding.header.backButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.doneButton.setOnClickListener(this)

        binding.simInfoRecyclerView.layoutManager = LinearLayoutManager(this)

        adjustImageSize()
        initSimRegistrationData()
    }

    /**
     * This method adjust image size
     * on mobile devices with a screen width of at most 720
     */
    private fun adjustImageSize(){
        // The image is shrunk only when the device type equals "mobile" ignoring case and the
        // value from getScreenWidth is at most 720. For example, 720 shrinks the image, while 1080
        // keeps the size from the layout.
        val deviceType = AppUtils.getDeviceType(this)
        val screenWidth = AppUtils.getScreenWidth(this)

        if (deviceType.equals("mobile",true)
            && screenWidth <= 720){
            binding.successImage.layoutParams.height = resources.getDimension(R.dimen.bundle_plan_image_size).toInt()
            binding.successImage.layoutParams.width = resources.getDimension(R.dimen.bundle_plan_image_size).toInt()
        }
    }

    /**
     * This method retrieves the sim registration data object from intent
     */
    private fun initSimRegistrationData() {
        val intent = intent

        if (intent != null && intent.hasExtra("sim_registration_data")){
            val simRegistrationData = intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")
            if (simRegistrationData != null){
                try {
                    //Save SIM activated number
                    var loginMSISDN = ""
                    // An activated SIM uses the number from the verify details; any other status
                    // uses the auto-assigned number. The string template turns a null number into
                    // the text "null" instead of throwing.
                    if (simRegistrationData.verifySimDetails?.simActivationStatus.equals(ScanBarCodeActivity.activatedStatus,true)){
                        loginMSISDN = "${simRegistrationData.verifySimDetails?.msisdn}"
                    } else {
                        loginMSISDN = "${simRegistrationData.autoAssignedYesMobileNumber}"
                    }
                    // This key receives the same number that is used as the login id.
                    PrefUtils.saveValue(
                        MyYes4G.getInstance(),
                        "sim_act_yes_number",
                        loginMSISDN
                    )

                    //Save the MSISDN TO Display as login id
                    if (!isLoggedIn()){
                        // Only a logged-out user gets this pre-filled login id.
                        PrefUtils.saveValue(
                            MyYes4G.getInstance(),
                            "display_pre_entered_login_id",
                            loginMSISDN
                        )
                    }

                    // The list is built only for a fiber bundle with a non-empty supplementary
                    // list. The primary SIM goes first, followed by every supplementary entry. In
                    // any other case no adapter is set and the list stays empty.
                    if (simRegistrationData.verifySimDetails != null && simRegistrationData.verifySimDetails!!.fiberBundle) {
                        if (!simRegistrationData.verifySimDetails!!.supplementaryInfoList.isNullOrEmpty()){
                            val simInfo = SupplementaryInfo()
                            simInfo.msisdn = simRegistrationData.verifySimDetails?.msisdn
                            simInfo.simSerialNumber = simRegistrationData.simSerialNumber
                            simInfoList.add(simInfo)

                            simInfoList.addAll(simRegistrationData.verifySimDetails!!.supplementaryInfoList!!)

                            // This activity is passed both as the context and as the listener for
                            // the row actions.
                            binding.simInfoRecyclerView.adapter = SupplementaryInfoAdapter(this@BundlePlanSimActivationSuccessActivity, simInfoList, this@BundlePlanSimActivationSuccessActivity)
                        }
                    }
                } catch (ex: Exception){
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun onClick(view: View?) {
        if (view == binding.header.backButton) {
            onBackPressed()
        } else if (view == binding.doneButton) {
            onBackPressed()
        } else if (view == binding.shareButton) {
            showProgressMessage(getString(R.string.redirecting_to_share))
            // Shares every listed number in one message, using the multi-number template.
            shareMessage(buildMsisdnList(), isMulti = true)
        }
    }

    override fun onShareNumber(msisdn: String) {
        showProgressMessage(getString(R.string.redirecting_to_share_number))
        shareMessage(msisdn)
    }

    override fun onCopyNumber(msisdn: String) {
        showProgressMessage(getString(R.string.copy_in_progress))

        AppUtils.copyToClipboard(this,msisdn)
        AppUtils.showToast(this, getString(R.string.coppied_to_clipboard))
    }

    override fun onAddToContacts(msisdn: String) {
        showProgressMessage(getString(R.string.redirecting_to_contact))
        try {
            val intent = Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, msisdn);
            startActivity(intent);
        } catch (ex: Exception){
            ex.printStackTrace()
            AppUtils.showSnackbar(binding.rootLayout, getString(R.string.failure_message))
        }
    }

    /**
     * Keeps only entries with a non-empty plan name and joins their numbers with a comma and a
     * newline, then adds a full stop. For example, 0111 and 0122 give "0111,\n0122.", and an empty
     * list gives ".".
     */
    private fun buildMsisdnList(): String{
        val msisdnList = ArrayList<String>()
        for (simInfo in simInfoList){
            if (!TextUtils.isEmpty(simInfo.planName)){
                msisdnList.add("${simInfo.msisdn}")
            }
        }

        return TextUtils.join(",\n", msisdnList) + "."
    }

    /**
     * This method builds dynamic sharable message
     */
    private fun shareMessage(msisdn: String, isMulti: Boolean = false) {
        try {
            val serverStatus = AppConfig.serverStatus
            // Without a bundle-plan config there is no template, so nothing is copied or shared.
            if (serverStatus.bundlePlanActivation == null) return

            var shareMsg: String? = null
            // Each template's "<MSISDN>" marker is replaced case-sensitively. The single-number
            // path trims its number; the multi-number list is used as built. A missing template
            // leaves shareMsg null, and the chooser still opens.
            if (isMulti) {
                if (isEnglishLanguage()) {
                    shareMsg = serverStatus.bundlePlanActivation?.shareMultipleNumbersMessageEn?.replace(
                        "<MSISDN>", msisdn, false
                    )
                } else {
                    shareMsg = serverStatus.bundlePlanActivation?.shareMultipleNumbersMessageBm?.replace(
                        "<MSISDN>", msisdn, false
                    )
                }
            } else {
                if (isEnglishLanguage()) {
                    shareMsg = serverStatus.bundlePlanActivation?.shareNumberMessageEn?.replace(
                        "<MSISDN>", msisdn.trim(), false
                    )
                } else {
                    shareMsg = serverStatus.bundlePlanActivation?.shareNumberMessageBm?.replace(
                        "<MSISDN>", msisdn.trim(), false
                    )
                }
            }

            // The filled message goes to the clipboard before the chooser opens, so it can be
            // pasted even if sharing is cancelled.
            AppUtils.copyToClipboard(this,shareMsg)

            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMsg)
            sendIntent.type = "text/plain"
            startActivity(Intent.createChooser(sendIntent, null))
        } catch (ex: Exception) {
            ex.printStackTrace()
            AppUtils.showSnackbar(binding.rootLayout, getString(R.string.failure_message))
        }
    }

    override fun onBackPressed() {
        PrefUtils.removeValue(this, "ga_client_id")

        //Clear cached eKYC verification data
        PrefUtils.removeCacheValue(
            MyYes4G.getInstance(),
            "ekyc_id_verfy_cache_data"
        )

        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_OK.
        setResult(RESULT_OK)
        super.onBackPressed()

        // After a logged-out activation that saved a password, the coach marks screen opens next.
        if (!isLoggedIn() && !TextUtils.isEmpty(PrefUtils.getValue(this,"sim_act_psw"))) {
            startActivity(Intent(this, SimActivationCoachMarksActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // The status bar padding is applied again on each resume.
        GeneralUtils.applyStatusBarPadding(this,binding.header.headerView)
    }
}
