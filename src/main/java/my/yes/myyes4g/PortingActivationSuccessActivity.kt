/*
 * Shows the confirmation after a number port-in request, filled from the SIMRegistrationData
 * passed in the intent. setupViews reads that data first. It then picks the timing text and button
 * label by isPortingIn24Hours(), and the SIM picture and text by whether eSIM was chosen. Every
 * button exit goes through onBackPressed, which clears cached preferences and returns RESULT_OK.
 * It opens the porting status screen only when the check-status button was used and
 * isPortingIn24Hours() is true.
 */
package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.activity.mnp.CheckPortingStatusVerifyDetailsActivity
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import databinding.PortingActivationSuccessBinding

class PortingActivationSuccessActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: PortingActivationSuccessBinding
    /**
     * Set only by the check-status button; onBackPressed reads it to decide whether to open the
     * status screen.
     */
    private var shouldRedirectToStatus = false
    /**
     * Starts as an empty instance, so the SIM branch in setupViews still has data to read if the
     * extra is missing or unreadable.
     */
    private var registrationData: SIMRegistrationData = SIMRegistrationData()

    // ══════════════════════════════════════════════════════════════
    // LIFECYCLE
    // ══════════════════════════════════════════════════════════════

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PortingActivationSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        trackScreen(getString(R.string.ga_porting_activation_success))
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.adjustHeaderView(this, binding.toolbar.headerContainer)
    }

    // ══════════════════════════════════════════════════════════════
    // SETUP
    // ══════════════════════════════════════════════════════════════

    private fun setupViews() {
        binding.toolbar.tvTitle.text = getString(R.string.activity_mnp_success_page_label_header)
        binding.toolbar.headerIcon.visibility  = View.VISIBLE
        // The back arrow is hidden, leaving the buttons and the system back as the ways out.
        binding.toolbar.layoutBack.visibility  = View.GONE

        binding.btnCheckStatus.setOnClickListener(this)
        binding.btnUnderstand.setOnClickListener(this)
        binding.btnCopy.setOnClickListener(this)

        // Must run before the SIM branch below, because that branch reads
        // registrationData.isESimSelectedByUser.
        readIntentData()

        if (isPortingIn24Hours()) {
            binding.tvTimeInfo.text = AppUtils.fromHtml(getString(R.string.activity_mnp_success_page_msg_current_time_24))
            binding.btnUnderstand.text = getString(R.string.activity_mnp_success_page_label_btn_i_understand_24)
        } else {
            binding.tvTimeInfo.text = AppUtils.fromHtml(getString(R.string.activity_mnp_success_page_msg_current_time_current))
            binding.btnUnderstand.text = getString(R.string.activity_mnp_success_page_label_btn_i_understand_current)
        }

        if (registrationData.isESimSelectedByUser) {
            binding.ivSim.setImageResource(R.drawable.icn_esim)
            binding.tvSimInfo.text = getString(R.string.activity_mnp_success_page_msg_info_esim)
        } else {
            binding.ivSim.setImageResource(R.drawable.icn_new_sim)
            binding.tvSimInfo.text = getString(R.string.activity_mnp_success_page_msg_info_new_sim)
        }
    }

    // ══════════════════════════════════════════════════════════════
    // READ INTENT DATA
    // ══════════════════════════════════════════════════════════════

    private fun readIntentData() {
        val intent = this.intent ?: return
        if (intent.hasExtra("sim_registration_data")) {
            try {
                // A null extra makes !! throw; the catch swallows it and keeps the default data,
                // so the number and steps stay unfilled.
                registrationData = intent.getParcelableExtra("sim_registration_data")!!
                binding.tvMobileNumber.text = registrationData.portingMobileNumber
                showPortingSteps(registrationData.portInResponseMsgList)
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    // ══════════════════════════════════════════════════════════════
    // SHOW PORTING STEPS
    // ══════════════════════════════════════════════════════════════

    private fun showPortingSteps(msgList: List<String>?) {
        // Cleared first, so calling this again does not stack duplicate step rows.
        binding.stepsContainer.removeAllViews()
        if (!msgList.isNullOrEmpty()) {
            binding.stepsSection.visibility = View.VISIBLE
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (i in msgList.indices) {
                val stepView = inflater.inflate(R.layout.item_mnp_steps, null)
                val textNum  = stepView.findViewById<AppCompatTextView>(R.id.text_number)
                val textInfo = stepView.findViewById<AppCompatTextView>(R.id.text_info)
                // Numbering is 1-based: a list of three messages shows rows 1, 2 and 3, each with
                // its message rendered from HTML.
                textNum.text  = "${i + 1}"
                textInfo.text = AppUtils.fromHtml(msgList[i])
                binding.stepsContainer.addView(stepView)
            }
        } else {
            binding.stepsSection.visibility = View.GONE
        }
    }

    // ══════════════════════════════════════════════════════════════
    // CLICK HANDLERS
    // ══════════════════════════════════════════════════════════════

    override fun onClick(view: View) {
        when (view) {
            binding.btnCheckStatus -> {
                shouldRedirectToStatus = true
                // Besides the local flag, a persisted flag is written through the app context, so
                // it outlives this activity.
                PrefUtils.setBoolean(
                    MyYes4G.getAppContext(),
                    "is_need_to_redirect_porting_status",
                    true
                )
                onBackPressed()
            }
            binding.btnUnderstand        -> onBackPressed()
            binding.btnCopy -> {
                // Copies the displayed number trimmed of surrounding whitespace.
                AppUtils.copyToClipboard(this, binding.tvMobileNumber.text.toString().trim())
                AppUtils.showToast(this, getString(R.string.ga_current_number_copied))
            }
        }
    }

    // ══════════════════════════════════════════════════════════════
    // BACK PRESS
    // ══════════════════════════════════════════════════════════════

    override fun onBackPressed() {
        PrefUtils.removeValue(this, "ga_client_id")
        PrefUtils.removeData(
            MyYes4G.getAppContext(),
            "ekyc_id_verfy_cache_data"
        )
        setResult(RESULT_OK)
        // Both conditions are needed, and the understand button and the system back never set the
        // flag, so those exits only close the screen.
        if (isPortingIn24Hours() && shouldRedirectToStatus) {
            startActivity(
                Intent(
                    this,
                    CheckPortingStatusVerifyDetailsActivity::class.java
                )
            )
        }
        // The status screen is started before super finishes this one.
        super.onBackPressed()
    }
}
