/*
 * Lets the user pick an eSIM or a physical SIM for a supplementary line order and forwards the
 * order to the next step. The order object arrives in the "supplementary_plan_order_details" extra
 * and is kept in planDetails. On continue, the eSIM choice is written into it and it is sent on
 * under the same key. The two cards act as a toggle pair: each click goes through onClick, which
 * sets the checked flags and calls updateCardSelection to restyle the cards and decide whether
 * continue is enabled. Choosing eSIM adds a device support check and a warning dialog. A RESULT_OK
 * from either next screen is passed back to this screen's caller.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import config.AppConfig
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.utils.GeneralUtils
import databinding.SimReplacementSimSelectionBinding
import dialogs.AlertDialogBuilder

class SupplementaryLineSimSelectionActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: SimReplacementSimSelectionBinding
    /**
     * Shared by both next screens, so onActivityResult cannot tell them apart and treats an OK
     * from either one the same way.
     */
    private val requestCode = 186
    /**
     * Starts as an empty instance so it is usable even when the extra is missing or unreadable.
     */
    private var planDetails: SupplementaryPlanRegistrationDetails = SupplementaryPlanRegistrationDetails()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SimReplacementSimSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.setupToolbarLayout(this, binding.toolbar.toolbarLayout)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        trackScreenView(getString(R.string.screen_supplementary_sim_selection_dismiss), UserSession.getCurrentUser().getYesId())
    }

    override fun onClick(v: View?) {
        if (v === binding.toolbar.closeButtonLayout) {
            onBackPressed()
        } else if (v === binding.esimCard) {
            // Clicking eSIM flips it and always clears physical SIM, so at most one card is
            // checked. A second click on eSIM leaves neither checked, which disables continue.
            binding.esimCard.isChecked = !binding.esimCard.isChecked
            binding.physicalSimCard.isChecked = false
            updateCardSelection()
        } else if (v === binding.physicalSimCard) {
            binding.esimCard.isChecked = false
            binding.physicalSimCard.isChecked = !binding.physicalSimCard.isChecked
            updateCardSelection()
        } else if (v === binding.continueButton) {
            // Continue is only enabled while a card is checked, so one of the two branches below
            // runs. The eSIM flag is stored before the order is put into the Intent.
            planDetails.setESimSelectedByUser(binding.esimCard.isChecked)
            if (binding.esimCard.isChecked) {
                trackScreenView(getString(R.string.screen_supplementary_esim), UserSession.getCurrentUser().getYesId())
                val intent = Intent(this, SupplementaryLineNumberSelectionListActivity::class.java)
                intent.putExtra("supplementary_plan_order_details", planDetails)
                startActivityForResult(intent, requestCode)
            } else if (binding.physicalSimCard.isChecked) {
                trackScreenView(getString(R.string.screen_supplementary_psim), UserSession.getCurrentUser().getYesId())
                val intent = Intent(this, SupplementaryLineDeliveryAddressActivity::class.java)
                intent.putExtra("supplementary_plan_order_details", planDetails)
                startActivityForResult(intent, requestCode)
            }
        } else if (v === binding.learnMoreText) {
            // Nothing opens when no learn-more URL is configured.
            if (!AppConfig.featureConfig.esimFeature.learnMoreUrl.isNullOrEmpty()) {
                openWebView(AppConfig.featureConfig.esimFeature.learnMoreUrl, false, true, getString(R.string.esim_label))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            // Only RESULT_OK is passed upward; a cancel from the next screen leaves this screen
            // open with its current selection.
            if (resultCode == RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun initViews() {
        binding.toolbar.closeButtonLayout.visibility = View.VISIBLE
        binding.toolbar.closeIcon.setImageResource(R.drawable.ic_cross_black)
        binding.toolbar.closeButtonLayout.setOnClickListener(this)
        binding.toolbar.titleText.text = getString(R.string.sim_switch)
        binding.esimCard.setOnClickListener(this)
        binding.physicalSimCard.setOnClickListener(this)
        binding.continueButton.setOnClickListener(this)
        binding.learnMoreText.setOnClickListener(this)
        // Continue starts disabled because neither card is checked yet.
        disableContinueButton()
        loadOrderDetails()
    }

    private fun loadOrderDetails() {
        intent?.let { intent ->
            if (intent.hasExtra("supplementary_plan_order_details")) {
                try {
                    val details = intent.getParcelableExtra<Parcelable>("supplementary_plan_order_details")
                    // If the extra is null, the !! throws; if it is another Parcelable type, the
                    // cast throws. Both are caught, so the default planDetails stays in place.
                    planDetails = details!! as SupplementaryPlanRegistrationDetails
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Applies one of three visual states from the checked flags: eSIM chosen, physical SIM chosen,
     * or none. The physical state enables continue directly, and the none state disables it. The
     * eSIM state leaves that decision to updateSimCardState, which depends on device support.
     */
    private fun updateCardSelection() {
        if (binding.esimCard.isChecked) {
            binding.esimCard.strokeColor = ContextCompat.getColor(this, R.color.json_red)
            binding.physicalSimCard.strokeColor = Color.WHITE
            binding.esimCard.cardForegroundColor = ColorStateList.valueOf(Color.TRANSPARENT)
            binding.physicalSimCard.cardForegroundColor = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.app_transparent_black))
            binding.esimTitle.setTextColor(Color.BLACK)
            binding.physicalSimTitle.setTextColor(ContextCompat.getColor(this, R.color.json_faded_text))
            updateSimCardState()
        } else if (binding.physicalSimCard.isChecked) {
            binding.esimCard.strokeColor = Color.WHITE
            binding.physicalSimCard.strokeColor = ContextCompat.getColor(this, R.color.json_red)
            binding.esimCard.cardForegroundColor = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.app_transparent_black))
            binding.physicalSimCard.cardForegroundColor = ColorStateList.valueOf(Color.TRANSPARENT)
            binding.esimTitle.setTextColor(ContextCompat.getColor(this, R.color.json_faded_text))
            binding.physicalSimTitle.setTextColor(Color.BLACK)
            // The eSIM support message only belongs to the eSIM state, so it is hidden here and in
            // the none state.
            binding.esimStatusText.visibility = View.GONE
            enableContinueButton()
        } else {
            binding.esimCard.strokeColor = Color.WHITE
            binding.physicalSimCard.strokeColor = Color.WHITE
            binding.esimCard.cardForegroundColor = ColorStateList.valueOf(Color.TRANSPARENT)
            binding.physicalSimCard.cardForegroundColor = ColorStateList.valueOf(Color.TRANSPARENT)
            binding.physicalSimTitle.setTextColor(ContextCompat.getColor(this, R.color.json_faded_text))
            binding.esimTitle.setTextColor(ContextCompat.getColor(this, R.color.json_faded_text))
            binding.esimStatusText.visibility = View.GONE
            disableContinueButton()
        }
    }

    private fun updateSimCardState() {
        binding.esimStatusText.visibility = View.VISIBLE
        // Supported devices get a confirmation line and continue is enabled at once. On other
        // devices continue stays disabled until the user answers the warning dialog.
        if (GeneralUtils.isEsimSupported(this)) {
            binding.esimStatusText.typeface = ResourcesCompat.getFont(this, R.font.roboto_bold)
            binding.esimStatusText.setTextColor(Color.BLACK)
            binding.esimStatusText.text = getString(R.string.esim_settings_card_id)
            binding.esimStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0)
            enableContinueButton()
        } else {
            binding.esimStatusText.typeface = ResourcesCompat.getFont(this, R.font.roboto_medium)
            binding.esimStatusText.setTextColor(ContextCompat.getColor(this, R.color.json_faded_text))
            binding.esimStatusText.text = getString(R.string.esim_settings_logical_card_id)
            binding.esimStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info, 0, 0, 0)
            disableContinueButton()
            val dialog = AlertDialogBuilder(this)
            dialog.setTitle(getString(R.string.dialog_heading_warning))
            dialog.setMessage(getString(R.string.dialog_warning_msg_esim))
            dialog.isCancelable = true
            dialog.setCanceledOnTouchOutside(false)
            dialog.setNegativeButtonText(getString(R.string.no))
            dialog.setPositiveButtonText(getString(R.string.yes))
            // Confirming keeps eSIM checked and lets the user continue even though the device
            // check failed.
            dialog.setPositiveClickListener {
                // User confirmed eSIM switch
                enableContinueButton()
            }
            dialog.setNegativeClickListener {
                // User declined, deselect the eSIM card
                reselectEsimCard()
            }
            dialog.show()
        }
    }

    private fun reselectEsimCard() {
        // performClick goes through onClick, which flips the eSIM flag. Because eSIM is checked
        // while the dialog is showing, this unchecks it, and updateCardSelection falls to the none
        // state, which disables continue.
        binding.esimCard.performClick()
    }

    private fun enableContinueButton() {
        binding.continueButton.setBackgroundResource(R.drawable.red_button_background)
        binding.continueButton.setTextColor(Color.WHITE)
        binding.continueButton.isEnabled = true
    }

    /**
     * Style and isEnabled change together, so a grey button never accepts clicks and a red one
     * always does.
     */
    private fun disableContinueButton() {
        binding.continueButton.setBackgroundResource(R.drawable.grey_button_background)
        binding.continueButton.setTextColor(ContextCompat.getColor(this, R.color.app_button_grey_text))
        binding.continueButton.isEnabled = false
    }
}
