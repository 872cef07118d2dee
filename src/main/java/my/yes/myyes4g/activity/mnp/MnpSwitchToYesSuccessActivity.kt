/*
 * Shows the confirmation screen after a request to switch a number to Yes, built from an
 * MnpSwitchToYes passed in the intent. onCreate binds the layout by hand and then fills the
 * screen: the number, a numbered list of port-in messages rendered from HTML, a notice and button
 * text chosen by login state, and a SIM or eSIM image. The continue button, the redirect link and
 * system back all leave through finishWithResult. It sets RESULT_OK and opens the porting-status
 * check before finishing, but only for a logged-in user who tapped the redirect link. The redirect
 * choice is also saved to preferences under "is_need_to_redirect_porting_status".
 */
package my.yes.myyes4g.activity.mnp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.MnpSwitchToYes
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.ActivityMnpSwitchToYesSuccessBinding
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.SessionManager
import unnamed.ToolbarBinding
import unnamed.UiUtils
import unnamed.ViewFinder
import unnamed.ViewUtils

class MnpSwitchToYesSuccessActivity() : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityMnpSwitchToYesSuccessBinding
    /**
     * Set only by the redirect link; finishWithResult reads it to decide whether to open the
     * porting-status check.
     */
    private var redirectToPortingStatus = false
    /**
     * Starts as a default MnpSwitchToYes, so the screen can still be filled when the intent has no
     * "mnp_switch_to_yes" extra or reading it throws.
     */
    private var mnpSwitchInfo: MnpSwitchToYes = MnpSwitchToYes()

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * setResult runs before finish so the caller receives RESULT_OK. The status screen opens only
     * when both conditions hold, so a logged-out user who tapped redirect just gets the result and
     * the screen closes.
     */
    internal fun finishWithResult() {
        setResult(RESULT_OK)
        if (SessionManager.isLoggedIn() && redirectToPortingStatus) {
            val intent = Intent(this, CheckPortingStatusVerifyDetailsActivity::class.java)
            startActivity(intent)
        }
        finish()
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.redirectText -> {
                // The flag must be set before finishWithResult, which checks it; the preference
                // keeps the same choice after this activity is gone.
                redirectToPortingStatus = true
                val application = MyYes4G.instance!!
                PrefUtils.saveBoolean(application, "is_need_to_redirect_porting_status", true)
                finishWithResult()
            }

            binding.backLayout -> {
                // Copies the trimmed text as shown on screen rather than reading mnpSwitchInfo
                // again, so the clipboard matches what the user sees.
                UiUtils.copyToClipboard(this, binding.mnpNumberText.text.toString().trim())
                UiUtils.showToast(this, getString(R.string.copied))
            }

            binding.continueButton -> {
                finishWithResult()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(2131558511, null, false)
        // Holds the ID of the view being looked up, updated before each lookup, so the error log
        // can name the first required view that was not found.
        var missingId = 2131362211
        // Binds the layout's views by hand; yields null as soon as a required view is missing
        val inflatedBinding = run bind@{
            val backLayout = ViewFinder.findChildViewById(rootView, 2131362211) as LinearLayout?
                ?: return@bind null
            missingId = 2131362723
            val simImage = ViewFinder.findChildViewById(rootView, 2131362723) as AppCompatImageView?
                ?: return@bind null
            missingId = 2131362972
            // Looked up only to require that it exists; the binding does not keep it.
            ViewFinder.findChildViewById(rootView, 2131362972) as NestedScrollView? ?: return@bind null
            val rootLayout = rootView as LinearLayout
            missingId = 2131363477
            val portInContainer = ViewFinder.findChildViewById(rootView, 2131363477) as LinearLayout?
                ?: return@bind null
            missingId = 2131363478
            val portInSection = ViewFinder.findChildViewById(rootView, 2131363478) as LinearLayout?
                ?: return@bind null
            missingId = 2131363609
            val toolbarView = ViewFinder.findChildViewById<View>(rootView, 2131363609) ?: return@bind null
            val includeRow = ToolbarBinding.bind(toolbarView)
            missingId = 2131363859
            val continueButton = ViewFinder.findChildViewById(rootView, 2131363859) as AppCompatTextView?
                ?: return@bind null
            missingId = 2131363896
            val noticeText = ViewFinder.findChildViewById(rootView, 2131363896) as AppCompatTextView?
                ?: return@bind null
            missingId = 2131363899
            val simText = ViewFinder.findChildViewById(rootView, 2131363899) as AppCompatTextView?
                ?: return@bind null
            missingId = 2131364015
            val redirectText = ViewFinder.findChildViewById(rootView, 2131364015) as AppCompatTextView?
                ?: return@bind null
            missingId = 2131364287
            val mnpNumberText = ViewFinder.findChildViewById(rootView, 2131364287) as AppCompatTextView?
                ?: return@bind null
            ActivityMnpSwitchToYesSuccessBinding(
                rootLayout, backLayout, simImage, portInContainer, portInSection, includeRow,
                continueButton, noticeText, simText, redirectText, mnpNumberText, 5
            )
        }
        // When a view is missing, the error is logged and the rest of setup is skipped, including
        // setContentView.
        if (inflatedBinding == null) {
            ErrorLogger.log("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
            return
        }
        binding = inflatedBinding
        setContentView(rootView)

        binding.includeRow.titleText.text = getString(R.string.mnp_pending_window)
        binding.includeRow.headerView.visibility = View.VISIBLE
        binding.includeRow.backButton.visibility = View.GONE

        binding.redirectText.setOnClickListener(this)
        binding.continueButton.setOnClickListener(this)
        binding.backLayout.setOnClickListener(this)

        intent?.let {
            if (it.hasExtra("mnp_switch_to_yes")) {
                try {
                    // The !! turns a null extra into an exception that is caught here, leaving the
                    // default mnpSwitchInfo in place.
                    mnpSwitchInfo = it.getParcelableExtra("mnp_switch_to_yes")!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        binding.mnpNumberText.text = mnpSwitchInfo.mnpNumber

        val portInResponseMsgList: List<String>? = mnpSwitchInfo.portInResponseMsgList
        // Cleared first so the container holds only this payload's messages.
        binding.portInContainer.removeAllViews()
        // A null or empty list hides the whole port-in section.
        if (portInResponseMsgList.isNullOrEmpty()) {
            binding.portInSection.visibility = View.GONE
        } else {
            binding.portInSection.visibility = View.VISIBLE
            val layoutInflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            portInResponseMsgList.forEachIndexed { index, message ->
                val itemView = layoutInflater.inflate(R.layout.layout_mnp_port_info, null)
                val portIndex: TextView = ViewUtils.findView(itemView, R.id.tvPortIndex) as AppCompatTextView
                val portMsg: TextView =
                    itemView.findViewById<AppCompatTextView>(R.id.tvPortHtmlMessage)!!
                // The shown index is one-based: the message at index 0 is labelled "1", and the
                // one at index 2 is labelled "3".
                portIndex.text = "${index + 1}"
                // Each message is parsed as HTML in legacy mode, so tags in the text render as
                // formatting instead of showing literally.
                portMsg.text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
                binding.portInContainer.addView(itemView)
            }
        }

        // Logged-in users get the logged-in notice and the "after complete processing" label;
        // others get the other notice and a close label. finishWithResult reads login state again
        // when the screen is left.
        val isLoggedIn: Boolean = SessionManager.isLoggedIn()
        if (isLoggedIn) {
            binding.noticeText.text = Html.fromHtml(getString(R.string.mnp_logged_in_notice_text), Html.FROM_HTML_MODE_LEGACY)
            binding.continueButton.text = getString(R.string.after_complete_processing)
        } else {
            binding.noticeText.text = Html.fromHtml(getString(R.string.mnp_not_logged_in_notice_text), Html.FROM_HTML_MODE_LEGACY)
            binding.continueButton.text = getString(R.string.close)
        }
        // The eSim flag picks both the image and the activation text, so the two always match.
        val eSim = mnpSwitchInfo.eSim
        if (eSim) {
            binding.simImage.setImageResource(R.drawable.esim_vector)
            binding.simText.text = getString(R.string.mnp_esim_activation)
        } else {
            binding.simImage.setImageResource(R.drawable.sim_vector)
            binding.simText.text = getString(R.string.mnp_sim_activation)
        }

        // Back also goes through finishWithResult, so the caller gets RESULT_OK no matter how the
        // screen is left.
        onBackPressedDispatcher.addCallback(this) {
            finishWithResult()
        }
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.includeRow.statusBarView)
    }
}
