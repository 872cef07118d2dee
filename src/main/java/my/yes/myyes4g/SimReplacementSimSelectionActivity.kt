/*
 * Lets the user choose between an eSIM and a physical SIM for a SIM replacement, then passes the
 * order on to the next step. The two cards act as mutually exclusive toggles. onClick flips their
 * checked state, and updateCardSelection restyles both cards from that state and decides whether
 * Next is enabled. For eSIM it first checks device support through updateSimSelectionLabel. The
 * order request and the ID verification response arrive as intent extras and are carried forward
 * in the next intent. A RESULT_OK from either following screen closes this one with RESULT_OK too.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import config.AppConfig
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.verifyidforsimreplacement.ResponseVerifyIdForSimReplacement
import databinding.SimReplacementSimSelectionBinding
import dialog.AlertDialogBuilder

class SimReplacementSimSelectionActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: SimReplacementSimSelectionBinding

    /**
     * Stays null when the launching intent lacks the extra. The eSIM path then sends a null yesId,
     * and the physical path forwards a null extra.
     */
    private var verifyIdResponse: ResponseVerifyIdForSimReplacement? = null
    /**
     * Shared by both launches in onClick, so onActivityResult cannot tell which screen answered
     * and treats them alike.
     */
    private val requestCode = 176
    /**
     * Starts as a fresh request and is replaced only when the launching intent supplies one.
     * onClick writes eSimSelected and, for eSIM, yesId into it before passing it on.
     */
    private var createOrderRequest = CreateOrderForSimReplacement()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SimReplacementSimSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation, so the header is set up again each time the
        // user returns from a following screen.
        GeneralUtils.setupHeader(this, binding.toolbarLayout.headerContainer)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result for this request code, such as the user backing out of the next screen,
        // leaves this screen open with its current selection.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun setupViews() {
        binding.toolbarLayout.layoutBack.visibility = View.VISIBLE
        binding.toolbarLayout.ivBack.setImageResource(R.drawable.ic_back)
        binding.toolbarLayout.layoutBack.setOnClickListener(this)
        binding.toolbarLayout.tvTitle.text = getString(R.string.sim_reg)
        binding.cardEsim.setOnClickListener(this)
        binding.cardPhysicalSim.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
        binding.tvLearnMore.setOnClickListener(this)
        // Neither card is checked yet, so Next starts disabled until updateCardSelection or
        // updateSimSelectionLabel enables it.
        disableNextButton()
        readIntentExtras()
    }

    /**
     * Each extra is read on its own; a missing extra keeps that field's default.
     */
    private fun readIntentExtras() {
        intent?.let {
            if (it.hasExtra("sim_replacement_verify_id_response")) {
                try {
                    // If the extra is present but yields null, the !! throws and the catch prints
                    // it, so the field keeps its earlier value.
                    verifyIdResponse =
                        it.getParcelableExtra<ResponseVerifyIdForSimReplacement?>(
                            "sim_replacement_verify_id_response"
                        )!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            if (it.hasExtra("sim_replacement_create_order_request")) {
                try {
                    createOrderRequest =
                        it.getParcelableExtra<CreateOrderForSimReplacement?>(
                            "sim_replacement_create_order_request"
                        )!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun enableNextButton() {
        binding.btnNext.setBackgroundResource(R.drawable.button_enabled)
        binding.btnNext.setTextColor(Color.WHITE)
        binding.btnNext.isEnabled = true
    }

    private fun disableNextButton() {
        binding.btnNext.setBackgroundResource(R.drawable.button_disabled)
        binding.btnNext.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.button_disabled_text_color
            )
        )
        binding.btnNext.isEnabled = false
    }

    /**
     * Reads only the two cards' checked flags, so onClick must set them before calling this. The
     * checked card gets the toolbar-colored stroke, a transparent foreground and a black title,
     * while the other is greyed by a tinted foreground and a grey title. For eSIM the Next
     * decision is handed to updateSimSelectionLabel. Physical SIM enables Next and hides the
     * support label. With neither card checked, both cards reset and Next is disabled.
     */
    private fun updateCardSelection() {
        if (binding.cardEsim.isChecked) {
            //esim selected
            binding.cardEsim.strokeColor = ContextCompat.getColor(this, R.color.colorToolbar)
            binding.cardPhysicalSim.setStrokeColor(Color.WHITE)
            binding.cardEsim.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.cardPhysicalSim.setCardForegroundColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.material_card_view_background_color_2
                    )
                )
            )
            binding.tvEsimTitle.setTextColor(Color.BLACK)
            binding.tvPhysicalSimTitle.setTextColor(ContextCompat.getColor(this, R.color.color_gray_text_disabled))
            updateSimSelectionLabel()
        } else if (binding.cardPhysicalSim.isChecked) {
            //physical sim selected
            binding.cardEsim.setStrokeColor(Color.WHITE)
            binding.cardPhysicalSim.strokeColor = ContextCompat.getColor(this, R.color.colorToolbar)
            binding.cardEsim.setCardForegroundColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(this, R.color.material_card_view_background_color_2)
                )
            )
            binding.cardPhysicalSim.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.tvEsimTitle.setTextColor(ContextCompat.getColor(this, R.color.color_gray_text_disabled))
            binding.tvPhysicalSimTitle.setTextColor(Color.BLACK)
            binding.tvEsimSupportStatus.visibility = View.GONE
            enableNextButton()
        } else {
            binding.cardEsim.setStrokeColor(Color.WHITE)
            binding.cardPhysicalSim.setStrokeColor(Color.WHITE)
            binding.cardEsim.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.cardPhysicalSim.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.tvPhysicalSimTitle.setTextColor(ContextCompat.getColor(this, R.color.color_gray_text_disabled))
            binding.tvEsimTitle.setTextColor(ContextCompat.getColor(this, R.color.color_gray_text_disabled))
            binding.tvEsimSupportStatus.visibility = View.GONE
            disableNextButton()
        }
    }

    private fun onNegativeAction() {
        // The eSIM card is checked while this dialog is up, so the simulated click toggles it off.
        // With physical SIM already unchecked, updateCardSelection takes its last branch: both
        // cards reset and Next is disabled.
        binding.cardEsim.performClick()
    }

    private fun onRetryEsimCheck() {
        // Only enables Next again while eSIM stays checked; isEsimSupported is not called a second
        // time.
        enableNextButton()
    }

    private fun updateSimSelectionLabel() {
        binding.tvEsimSupportStatus.visibility = View.VISIBLE
        // When unsupported, Next is disabled and the label shows the not-supported text in grey
        // with an error icon. A dialog then offers retry or no. When supported, the label shows in
        // medium weight black with a SIM icon, and Next is enabled.
        if (!GeneralUtils.isEsimSupported(this)) {
            disableNextButton()
            binding.tvEsimSupportStatus.typeface =
                ResourcesCompat.getFont(this, R.font.inter_regular)
            binding.tvEsimSupportStatus.setTextColor(ContextCompat.getColor(this, R.color.color_gray_text_disabled))
            binding.tvEsimSupportStatus.text =
                this.getString(R.string.esim_not_supported)
            binding.tvEsimSupportStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_error_outline_white_24dp,
                0,
                0,
                0
            )
            val alertDialogBuilder = AlertDialogBuilder(this)
            alertDialogBuilder.setTitle(getString(R.string.phone_cannot_support_esim))
            alertDialogBuilder.setMessage(getString(R.string.esim_not_supported_message))
            alertDialogBuilder.setCancelable(true)
            alertDialogBuilder.setCanceledOnTouchOutside(false)
            alertDialogBuilder.setPositiveButtonText(getString(R.string.retry_capital))
            alertDialogBuilder.setNegativeButtonText(getString(R.string.information_no))
            alertDialogBuilder.setOnPositiveClick { onRetryEsimCheck() }
            alertDialogBuilder.setOnNegativeClick { onNegativeAction() }
            alertDialogBuilder.show()
        } else {
            binding.tvEsimSupportStatus.typeface =
                ResourcesCompat.getFont(this, R.font.inter_medium)
            binding.tvEsimSupportStatus.setTextColor(Color.BLACK)
            binding.tvEsimSupportStatus.text =
                this.getString(R.string.esim_supported)
            binding.tvEsimSupportStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sim, 0, 0, 0)
            enableNextButton()
        }
    }

    override fun onClick(view: View) {
        when (view) {

            binding.toolbarLayout.layoutBack -> {
                onBackPressed()
            }

            binding.cardEsim -> {
                // Clicking the card that is already checked unchecks it, so both cards can end up
                // unchecked. The other card is always cleared, so at most one card is checked at a
                // time.
                binding.cardEsim.isChecked = !binding.cardEsim.isChecked
                binding.cardPhysicalSim.isChecked = false
                updateCardSelection()
            }

            binding.cardPhysicalSim -> {
                binding.cardEsim.isChecked = false
                binding.cardPhysicalSim.isChecked = !binding.cardPhysicalSim.isChecked
                updateCardSelection()
            }

            binding.btnNext -> {
                // Set before branching, so the request records false on the physical SIM path.
                createOrderRequest.eSimSelected = binding.cardEsim.isChecked
                // If neither card is checked, nothing is launched; Next is disabled in that state
                // by updateCardSelection.
                if (binding.cardEsim.isChecked) {
                    trackEvent(
                        getString(R.string.event_action_esim_selected),
                        UserSession.getUser().yesId
                    )
                    // Only the eSIM path copies yesId from the verify response. The physical path
                    // instead forwards the whole response alongside the request.
                    createOrderRequest.yesId = verifyIdResponse?.yesId
                    //esim selected
                    startActivityForResult(
                        Intent(
                            this, SimReplacementPaymentActivity::class.java
                        ).putExtra(
                            "sim_replacement_create_order_request", createOrderRequest
                        ), requestCode
                    )

                } else if (binding.cardPhysicalSim.isChecked) {
                    trackEvent(
                        getString(R.string.event_action_physical_sim_selected),
                        UserSession.getUser().yesId
                    )
                    //physical sim selected
                    startActivityForResult(
                        Intent(this, SimReplacementDeliveryAddressActivity::class.java).putExtra(
                            "sim_replacement_verify_id_response", verifyIdResponse
                        ).putExtra(
                            "sim_replacement_create_order_request", createOrderRequest
                        ), requestCode
                    )
                }
            }

            binding.tvLearnMore -> {
                val url =
                    AppConfig.featureConfig.esimFeature.learnMoreUrl
                // A null or empty link makes the tap do nothing. Otherwise the link opens inside
                // the app with its toolbar hidden, using the learn-more string as the title.
                if (!url.isNullOrEmpty()) {
                    openWebView(
                        AppConfig.featureConfig.esimFeature.learnMoreUrl,
                        isUseExternalBrowser = false,
                        isHideToolbar = true,
                        this.getString(R.string.learn_more)
                    )
                }
            }
        }
    }
}
