/*
 * Lets the user pick a phone number for each line of a fibre bundle plan, then collects a password
 * and starts SIM activation. The registration data arrives in the launching intent, and a list is
 * built from it with the main line first, then the supplementary lines. Each tap opens a number
 * picker, and the number it returns is reserved through the view model before it is written into
 * that row. Confirm is enabled only when every row has a number. After that, confirm opens the
 * password screen, its result starts activation, and the success screen's OK result finishes this
 * screen with RESULT_OK.
 */
package my.yes.myyes4g

import adapters.SupplementaryInfoAdapter2
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import config.AppConfig
import databinding.ActivityYesFamilyPlansBinding
import databinding.DialogBundlePlanNoteBinding
import dialogs.AlertDialogBuilder
import imaging.ImageRequestOptions
import java.net.SocketTimeoutException
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.YesFamilyPlansViewModel
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryInfo

class YesFamilyPlansActivity : BaseActivity(), View.OnClickListener, SupplementaryInfoAdapter2.OnSupplementaryInfoClickListener {

    private lateinit var binding: ActivityYesFamilyPlansBinding
    private lateinit var yesFamilyPlansViewModel: YesFamilyPlansViewModel

    /**
     * Created in initViews before the list is filled, so the notifyDataSetChanged calls in
     * loadSimRegistrationData and the reservation observer reach a live adapter.
     */
    private var familyPlansAdapter: SupplementaryInfoAdapter2? = null
    /**
     * Replaced by the intent's parcel in loadSimRegistrationData. If that fails, this empty
     * default instance stays in use.
     */
    private var simRegistrationData: SIMRegistrationData = SIMRegistrationData()

    /**
     * The same list object is given to the adapter, so rows are changed here in place and the
     * adapter is then told to refresh.
     */
    private val supplementaryInfoList: ArrayList<SupplementaryInfo> = ArrayList()

    /**
     * Set when the picker returns and read by the reservation observer, which writes it into the
     * row at selectedIndex only after the server confirms the reservation.
     */
    private var selectedMsisdn = ""
    /**
     * Set by each row tap. If the user taps another row before a reservation answers, the number
     * goes to the row tapped last.
     */
    private var selectedIndex = 0

    /**
     * The three request codes are distinct values that onActivityResult uses to tell the picker,
     * success and password results apart.
     */
    private val numberSelectionRequestCode = 0xBE
    private val finishRequestCode = 0xBF
    private val passwordRequestCode = 0x16A

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYesFamilyPlansBinding.inflate(layoutInflater)
        setContentView(binding.root)
        trackEvent(getString(2131886704))

        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on creation, so the toolbar layout is adjusted again each
        // time the screen returns.
        GeneralUtils.adjustToolbar(this, binding.layoutToolbar.toolbarContainer)
    }

    override fun onClick(v: View) {
        when (v) {
            binding.layoutToolbar.viewBack -> finish()
            binding.btnConfirm -> {
                // Only the entries with a plan name are sent on for activation
                simRegistrationData.verifySimDetails!!.supplementaryInfoList = collectNamedSupplementaryInfo()
                openPasswordSettings()
            }
        }
    }

    private fun initViews() {
        binding.layoutToolbar.viewBack.visibility = View.VISIBLE
        binding.layoutToolbar.viewRightIcon.visibility = View.VISIBLE
        binding.layoutToolbar.ivRightIcon.setImageResource(2131231082)
        binding.layoutToolbar.viewBack.setOnClickListener(this)
        binding.layoutToolbar.tvTitle.text = getString(2131889039)

        binding.rvFamilyPlans.layoutManager = LinearLayoutManager(this)
        binding.btnConfirm.setOnClickListener(this)

        // The click listener receives each row's index, which is used as selectedIndex when the
        // picker result comes back.
        familyPlansAdapter = SupplementaryInfoAdapter2(this, supplementaryInfoList, this)
        binding.rvFamilyPlans.adapter = familyPlansAdapter

        // The list is filled and the confirm button state is set before the view model exists, so
        // no request can start until observeViewModel has registered its observers below.
        loadSimRegistrationData()
        loadBundlePlanThumbnail()
        showBundlePlanNoteDialog()

        yesFamilyPlansViewModel = createViewModel()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Both the inline progress and the loading dialog follow one flag, so they show and hide
        // together.
        yesFamilyPlansViewModel.loadingState().observe(this, Observer { isLoading ->
            if (isLoading) {
                startLoading()
                showLoadingDialog()
            } else {
                stopLoading()
                hideLoadingDialog()
            }
        })

        yesFamilyPlansViewModel.errorBody().observe(this, Observer { errorBody ->
            if (errorBody.isSimActivationFailed) {
                if (!errorBody.errorCode.equals("-1", ignoreCase = true)) {
                    trackEvent(getString(2131886777) + " (${errorBody.errorCode})")
                } else {
                    trackEvent(getString(2131886777))
                }
            }

            val alertDialogBuilder = AlertDialogBuilder(this)
            alertDialogBuilder.setTitle(getString(2131886434))
            alertDialogBuilder.setMessage(errorBody.displayErrorMessage)
            alertDialogBuilder.setPositiveButtonText(getString(2131888353))
            // The dialog is always shown, but closing it ends the screen with RESULT_OK only when
            // GeneralUtils.shouldFinishOnError accepts the code. Otherwise the user stays on the
            // list.
            alertDialogBuilder.setPositiveButtonListener {
                if (GeneralUtils.shouldFinishOnError(errorBody.errorCode)) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            alertDialogBuilder.show()
        })

        yesFamilyPlansViewModel.throwable().observe(this, Observer { t ->
            handleThrowable(t)
        })

        yesFamilyPlansViewModel.errorEvent().observe(this, Observer { error ->
            if (error.throwable() is SocketTimeoutException && error.errorCode().equals("APP103", ignoreCase = true)) {
                trackEvent(getString(2131886790))
            }
            handleThrowable(error.throwable())
        })

        yesFamilyPlansViewModel.apiFailure().observe(this, Observer { event ->
            logApiFailure(event.requestName(), YesFamilyPlansActivity::class.java.simpleName, event.errorMessage())
            showErrorDialog(getString(2131886401))
        })

        yesFamilyPlansViewModel.sessionExpired().observe(this, Observer { response ->
            if (response != null) {
                handleSessionExpired()
            }
        })

        yesFamilyPlansViewModel.reserveMsisdnResponse().observe(this, Observer { response ->
            if (response.selectedNumberReserved) {
                trackEvent(getString(2131886784))
                try {
                    val yes4gActivatedMessage = String.format(getString(2131886779), selectedIndex)
                    trackEvent(yes4gActivatedMessage)
                    supplementaryInfoList[selectedIndex].msisdn = selectedMsisdn
                    familyPlansAdapter?.notifyDataSetChanged()
                    updateConfirmButtonState()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        yesFamilyPlansViewModel.activateSimResponse().observe(this, Observer { responseActivateSim ->
            trackEvent(getString(2131886778))
            // The password from the response is saved under "sim_act_psw" before the success
            // screen opens, so it is stored even if that screen never returns.
            PrefUtils.putString(this, "sim_act_psw", responseActivateSim.password)
            startActivityForResult(Intent(this, BundlePlanSimActivationSuccessActivity::class.java)
                .putExtra("sim_registration_data", simRegistrationData), finishRequestCode)
        })
    }

    /**
     * Keeps the original order and drops entries whose planName is null or empty. The result is a
     * new list, so supplementaryInfoList itself is not changed.
     */
    private fun collectNamedSupplementaryInfo(): ArrayList<SupplementaryInfo> {
        val namedSupplementaryInfos = ArrayList<SupplementaryInfo>()
        for (info in supplementaryInfoList) {
            if (!TextUtils.isEmpty(info.planName)) {
                namedSupplementaryInfos.add(info)
            }
        }
        return namedSupplementaryInfos
    }

    /**
     * Stops at the first row with a null or empty msisdn. An empty list returns false, so confirm
     * is enabled when no bundle rows were built.
     */
    private fun hasMissingMsisdn(): Boolean {
        for (i in supplementaryInfoList.indices) {
            if (TextUtils.isEmpty(supplementaryInfoList[i].msisdn)) {
                return true
            }
        }
        return false
    }

    private fun loadBundlePlanThumbnail() {
        try {
            // Without bundle plan settings in AppConfig, no image is loaded and the view keeps
            // whatever the layout gives it.
            val bundlePlanActivation = AppConfig.serverStatus.bundlePlanActivation ?: return

            Glide.with(this)
                .load(bundlePlanActivation.bundlePlanActivationThumbImage)
                .apply(ImageRequestOptions().placeholder(2131231441).error(2131231441))
                .into(binding.ivBundlePlanThumb)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateConfirmButtonState() {
        // Example: with three rows where one has no number, this returns true and confirm stays
        // disabled. Once that row is reserved, the observer calls this again and the button is
        // enabled with white text.
        if (hasMissingMsisdn()) {
            binding.btnConfirm.setBackgroundResource(2131231719)
            binding.btnConfirm.setTextColor(ContextCompat.getColor(this, 2131099882))
            binding.btnConfirm.isEnabled = false
        } else {
            binding.btnConfirm.setBackgroundResource(2131231722)
            binding.btnConfirm.setTextColor(Color.WHITE)
            binding.btnConfirm.isEnabled = true
        }
    }

    private fun openPasswordSettings() {
        startActivityForResult(Intent(this, PasswordAndBiometricSecuritySettingsActivity::class.java)
            .putExtra("selected_msisdn", simRegistrationData.autoAssignedYesMobileNumber), passwordRequestCode)
    }

    override fun onSupplementaryInfoClick(
        index: Int,
        supplementaryInfo: SupplementaryInfo,
        title: String
    ) {
        trackEvent(getString(2131886776) + " " + index)
        // Stored before the picker opens, because the picker's result only carries numbers, not
        // the row they are for.
        selectedIndex = index
        startActivityForResult(Intent(this, NumberSelectionListActivity::class.java)
            .putExtra("sim_registration_data", simRegistrationData)
            .putExtra("number_selection_title", title), numberSelectionRequestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker result is used only with RESULT_OK and an msisdn_number_list extra. Cancelling
        // leaves the row as it was.
        if (requestCode == numberSelectionRequestCode && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("msisdn_number_list")) {
            try {
                val selectedNumbers = data.getStringArrayListExtra("msisdn_number_list")
                // Only the first number is used. A null or empty list starts no reservation.
                if (!selectedNumbers.isNullOrEmpty()) {
                    selectedMsisdn = selectedNumbers[0]
                    submitSelectedMsisdn(selectedNumbers[0])
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == finishRequestCode && resultCode == Activity.RESULT_OK) {
            // The success screen's OK is passed up to this screen's caller, so the whole flow
            // closes together.
            setResult(Activity.RESULT_OK)
            finish()
        } else if (requestCode == passwordRequestCode && resultCode == Activity.RESULT_OK) {
            // If the password screen returns OK without the extra, activation still proceeds with
            // whatever password simRegistrationData already holds.
            if (data != null && data.hasExtra("user_selected_password_from_sim_activation")) {
                simRegistrationData.password = data.getStringExtra("user_selected_password_from_sim_activation")
            }
            AppLogger.log("Selected Password --- (***)")
            proceedWithSimActivation()
        }
    }

    private fun submitSelectedMsisdn(msisdn: String) {
        if (AppUtils.isNetworkAvailable(this)) {
            // Logged-in and guest users reach different view model calls. The result arrives later
            // through reserveMsisdnResponse.
            if (isLoggedIn()) yesFamilyPlansViewModel.reserveMsisdnLoggedIn(false, msisdn) else yesFamilyPlansViewModel.reserveMsisdn(false, msisdn)
        } else {
            // Without a network, only the dialog is shown and no reservation is made, so the row
            // keeps its old number.
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    private fun proceedWithSimActivation() {
        if (AppUtils.isNetworkAvailable(this)) {
            // The outcome comes back through activateSimResponse or one of the error observers.
            if (isLoggedIn()) yesFamilyPlansViewModel.activateSimLoggedIn(simRegistrationData!!) else yesFamilyPlansViewModel.activateSim(simRegistrationData!!)
        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    private fun createViewModel(): YesFamilyPlansViewModel {
        return ViewModelProvider(this)[YesFamilyPlansViewModel::class.java]
    }

    private fun loadSimRegistrationData() {
        val intent = intent
        // Without the extra, the list stays empty, no title is set and the button keeps its layout
        // state.
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            try {
                @Suppress("DEPRECATION")
                simRegistrationData = intent.getParcelableExtra("sim_registration_data")!!
                // Rows are built only for a fiber bundle with at least one supplementary entry.
                // The main line is made here from the verified msisdn and the SIM serial, with no
                // plan name set.
                if (simRegistrationData?.verifySimDetails != null
                    && simRegistrationData!!.verifySimDetails!!.fiberBundle
                    && !simRegistrationData!!.verifySimDetails!!.supplementaryInfoList.isNullOrEmpty()) {

                    // The main line comes first, followed by the supplementary lines
                    val autoSelectedSupplementaryInfo = SupplementaryInfo().apply {
                        msisdn = simRegistrationData!!.verifySimDetails?.msisdn
                        simSerialNumber = simRegistrationData!!.simSerialNumber
                    }
                    supplementaryInfoList.add(autoSelectedSupplementaryInfo)

                    supplementaryInfoList.addAll(simRegistrationData!!.verifySimDetails!!.supplementaryInfoList!!)
                    familyPlansAdapter?.notifyDataSetChanged()
                }

                if (simRegistrationData?.verifySimDetails != null) {
                    // A planType of "POSTPAID" in any letter case picks one label, and any other
                    // or null value picks the other. Example: the main line plus two supplementary
                    // lines gives "3 " followed by the label.
                    if (simRegistrationData!!.verifySimDetails?.planType.equals("POSTPAID", ignoreCase = true)) {
                        binding.tvFamilyPlansTitle.text = (supplementaryInfoList.size.toString() + " " + getString(2131888498))
                    } else {
                        binding.tvFamilyPlansTitle.text = (supplementaryInfoList.size.toString() + " " + getString(2131888510))
                    }
                }

                // Skipped if anything above throws, for example when the parcel is missing and the
                // !! fails. The exception is then printed and the default registration data stays.
                updateConfirmButtonState()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showBundlePlanNoteDialog() {
        val dialog = Dialog(this, 2131951930)
        val dialogBinding = DialogBundlePlanNoteBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The return inside this try leaves before the close listeners and show() run, so with no
        // bundle plan settings the dialog is built but never displayed.
        try {
            // Without bundle plan data the note dialog is not shown
            val bundlePlanActivation = AppConfig.serverStatus.bundlePlanActivation ?: return

            // The language picks the note text and the placeholder image. Both branches load the
            // same banner URL.
            if (isEnglishLanguage()) {
                dialogBinding.tvNote.text = bundlePlanActivation.bundlePlanNoteEn
                Glide.with(this)
                    .load(bundlePlanActivation.bundlePlanNoteBannerImage)
                    .apply(ImageRequestOptions().placeholder(2131231364).error(2131231364))
                    .into(dialogBinding.ivBanner)
            } else {
                dialogBinding.tvNote.text = bundlePlanActivation.bundlePlanNoteBm
                Glide.with(this)
                    .load(bundlePlanActivation.bundlePlanNoteBannerImage)
                    .apply(ImageRequestOptions().placeholder(2131231365).error(2131231365))
                    .into(dialogBinding.ivBanner)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Closing and OK both simply dismiss, and nothing else in the flow waits for this dialog.
        dialogBinding.ivClose.setOnClickListener { dialog.dismiss() }
        dialogBinding.btnOk.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }
}
