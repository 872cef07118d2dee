/*
 * Shows the confirmation screen after a porting request, filling it in onCreate from
 * AppSession.mnpRequest: the number, the eSIM flag and the step messages. Login state changes the
 * note and the return button label, and the eSIM flag picks the SIM icon and request note. Every
 * button leads to onBackPressed, which sets RESULT_OK before finishing. The check-status button
 * first sets redirectToStatus and a stored flag, so a logged-in user is then sent on to
 * CheckPortingStatusVerifyDetailsActivity.
 */
package my.yes.myyes4g

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import databinding.MnpSwitchToYesSuccessBinding
import session.AppSession
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.yes4g.R

class MnpSwitchToYesSuccessActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set only by the check-status button, and read in onBackPressed to decide whether the porting
     * status screen is opened.
     */
    private var redirectToStatus = false
    private lateinit var binding: MnpSwitchToYesSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MnpSwitchToYesSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindSuccessDetails()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation, so the status view is updated each time the
        // screen comes back to the foreground.
        GeneralUtils.updateStatusView(this, binding.toolbar.statusView)
    }

    private fun bindSuccessDetails() {
        binding.toolbar.tvTitle.text = getString(R.string.str_porting_into_yes)
        binding.toolbar.layoutTitle.visibility = View.VISIBLE
        binding.toolbar.layoutBack.visibility = View.GONE
        binding.btnCheckStatus.setOnClickListener(this)
        binding.btnReturn.setOnClickListener(this)
        binding.btnCopyNumber.setOnClickListener(this)
        binding.tvMnpNumber.text = AppSession.mnpRequest.mnpNumber
        populateSteps(AppSession.mnpRequest.portInResponseMsgList)
        // Login state changes only wording here: the menu note, and whether the return button
        // reads as going home or back to login.
        if (isLoggedIn()) {
            binding.tvPortingMenuNote.text = AppUtils.toStyledText(getString(R.string.str_after_login_porting_menu_note))
            binding.btnReturn.text = getString(R.string.str_back_to_home_small)

        } else {
            binding.tvPortingMenuNote.text = AppUtils.toStyledText(getString(R.string.str_before_login_porting_menu_note))
            binding.btnReturn.text = getString(R.string.str_back_to_login_small)
        }

        if (AppSession.mnpRequest.eSim) {
            binding.ivSimType.setImageResource(R.drawable.ic_sim_e_success)
            binding.tvPortingRequestNote.text = getString(R.string.str_porting_request_e_sim)
        } else {
            binding.ivSimType.setImageResource(R.drawable.ic_sim_ph_success)
            binding.tvPortingRequestNote.text = getString(R.string.str_porting_request_note)
        }


    }

    /**
     * Adds one numbered row per step message to layoutSteps; a null or empty list hides the whole
     * steps group instead.
     */
    private fun populateSteps(steps: List<String>?) {
        // Cleared first so rows are never added on top of an earlier set.
        binding.layoutSteps.removeAllViews()
        if (steps.isNullOrEmpty()) {
            binding.groupSteps.visibility = View.GONE
        } else {
            binding.groupSteps.visibility = View.VISIBLE
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (i in steps.indices) {
                val view = inflater.inflate(R.layout.item_mnp_steps, null)
                val tvStepNo = view.findViewById<View>(R.id.tvStepNumber) as AppCompatTextView
                val tvStepDet = view.findViewById<View>(R.id.tvStepDetails) as AppCompatTextView
                // Numbers start at 1: for three steps, indices 0, 1 and 2 show as 1, 2 and 3.
                tvStepNo.text = "" + (i + 1)
                tvStepDet.text = AppUtils.toStyledText(steps[i])
                binding.layoutSteps.addView(view)
            }
        }
    }

    override fun onBackPressed() {
        // The result is set on every exit path, button or back key, before super finishes the
        // activity.
        setResult(RESULT_OK)
        if (isLoggedIn()) {
            // A logged-out user never reaches the status screen, even after pressing check status;
            // only the stored preference flag stays set.
            if (redirectToStatus) {
                startActivity(
                    Intent(
                        this,
                        CheckPortingStatusVerifyDetailsActivity::class.java
                    )
                )
            }

        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        if (v === binding.btnCheckStatus) {
            redirectToStatus = true
            // Kept in preferences as well as in the field, so the request outlives this activity.
            PrefUtils.putBoolean(
                MyYes4G.getAppContext(), "is_need_to_redirect_porting_status", true
            )
            onBackPressed()
        } else if (v === binding.btnReturn) {
            onBackPressed()
        } else if (v === binding.btnCopyNumber) {
            AppUtils.copyToClipboard(this, binding.tvMnpNumber.text.toString().trim())
            AppUtils.showMessage(this, getString(R.string.alert_porting_number_copied))
        }
    }
}
