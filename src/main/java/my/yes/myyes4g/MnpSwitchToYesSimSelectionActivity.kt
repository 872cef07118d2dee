/*
 * Lets the user pick an eSIM or a physical SIM for the number being ported in, then passes the
 * choice on and opens the confirmation screen. Tapping a card toggles it and clears the other one,
 * and updateSimSelection restyles both cards and sets the Next button from whichever card is
 * checked. When eSIM is checked, updateEsimStatus checks device support and either enables Next or
 * disables it and shows a dialog whose proceed action enables it again. The chosen SIM type is
 * written to AppSession.mnpSwitchToYes before the confirm screen starts, and a RESULT_OK coming
 * back from that screen is passed up as this screen finishes.
 */
package my.yes.myyes4g

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import databinding.ActivityMnpSimSelectionBinding
import dialogs.AlertDialogBuilder
import session.AppSession
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.yes4g.R

class MnpSwitchToYesSimSelectionActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityMnpSimSelectionBinding
    /**
     * Tags the confirm-screen launch, so onActivityResult reacts only to the result of that
     * launch.
     */
    private val requestCode = 426

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMnpSimSelectionBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        initViews()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.refreshToolbar(this, binding.toolbar.toolbarLayout)
    }

    private fun initViews() {
        binding.toolbar.backButtonLayout.setVisibility(View.VISIBLE)
        binding.toolbar.backImage.setImageResource(R.drawable.ic_back)
        binding.toolbar.backButtonLayout.setOnClickListener(this)
        binding.toolbar.titleText.text = getString(R.string.str_sim_selection)
        binding.toolbar.toolbarDivider.setVisibility(View.VISIBLE)
        binding.esimCard.setOnClickListener(this)
        binding.physicalSimCard.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.learnMore.setOnClickListener(this)
        // No card is checked at start, so Next begins disabled. Only updateSimSelection,
        // updateEsimStatus or the dialog's proceed action enable it later.
        disableNextButton()
        binding.mnpDetailsLayout.setVisibility(View.VISIBLE)
        binding.portInNumberLabel.text = getString(R.string.str_port_in_number) + ": "
        binding.currentSimTypeLabel.text = getString(R.string.str_current_sim_type) + ": "
        // Shows the number held in AppSession.mnpSwitchToYes. The current SIM type label gets its
        // text here, but no value is set for it in this class.
        binding.portInNumberValue.text = AppSession.mnpSwitchToYes.mnpNumber
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK. A successful confirm step is forwarded to whoever opened this
        // screen, and this screen closes. Any other result leaves the user here to change the
        // choice.
        if (requestCode == this.requestCode && resultCode == -1) {
            setResult(-1)
            finish()
        }
    }

    public override fun onClick(view: View) {
        if (view === binding.toolbar.backButtonLayout) {
            onBackPressed()
        } else if (view === binding.esimCard) {
            // Tapping an already checked card unchecks it, so both cards can end up unchecked. The
            // other card is always cleared, so at most one card is ever checked.
            binding.esimCard.setChecked(!binding.esimCard.isChecked())
            binding.physicalSimCard.setChecked(false)
            updateSimSelection()
        } else if (view === binding.physicalSimCard) {
            binding.esimCard.setChecked(false)
            binding.physicalSimCard.setChecked(!binding.physicalSimCard.isChecked())
            updateSimSelection()
        } else if (view === binding.nextButton) {
            // Stores false when the physical card is chosen. Next is enabled only while one card
            // is checked, so one of the two branches below runs.
            AppSession.mnpSwitchToYes.setESim(binding.esimCard.isChecked())
            if (binding.esimCard.isChecked()) {
                storeMnpSelection(getString(R.string.mnp_select_esim), UserSession.getCurrentUser().yesId)
            } else if (binding.physicalSimCard.isChecked()) {
                storeMnpSelection(getString(R.string.mnp_select_sim_card), UserSession.getCurrentUser().yesId)
            }
            // Started for a result, so the confirm screen's outcome comes back to onActivityResult
            // under this.requestCode.
            startActivityForResult(
                Intent(
                    this,
                    MnpSwitchToYesConfirmActivity::class.java
                ), this.requestCode
            )
        } else if (view === binding.learnMore) {
            val learnMoreUrl: String? = AppSession.appConfig.esimFeature.learnMoreUrl
            // A missing or empty URL makes the link do nothing instead of opening a blank browser.
            if (learnMoreUrl == null || learnMoreUrl.length == 0) {
                return
            }
            openInAppBrowser(
                AppSession.appConfig.esimFeature.learnMoreUrl,
                false,
                true,
                getString(R.string.app_name)
            )
        }
    }

    /**
     * Handles three states: eSIM checked, physical checked, or neither. The selected card gets a
     * blue stroke and black title, and the other card gets a faded overlay. In the eSIM case, the
     * Next button state is left to updateEsimStatus.
     */
    private fun updateSimSelection() {
        if (binding.esimCard.isChecked()) {
            binding.esimCard.setStrokeColor(ContextCompat.getColor(this, R.color.palatinateBlue))
            binding.physicalSimCard.setStrokeColor(Color.WHITE)
            binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalSimCard.setCardForegroundColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.cardFadedColor
                    )
                )
            )
            binding.esimTitle.setTextColor(Color.BLACK)
            binding.simCardTitle.setTextColor(ContextCompat.getColor(this, R.color.textSecondary))
            updateEsimStatus()
        } else if (binding.physicalSimCard.isChecked()) {
            binding.esimCard.setStrokeColor(Color.WHITE)
            binding.physicalSimCard.setStrokeColor(ContextCompat.getColor(this, R.color.palatinateBlue))
            binding.esimCard.setCardForegroundColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.cardFadedColor
                    )
                )
            )
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.esimTitle.setTextColor(ContextCompat.getColor(this, R.color.textSecondary))
            binding.simCardTitle.setTextColor(Color.BLACK)
            // The status line describes eSIM only, so it is hidden whenever eSIM is not selected.
            binding.esimStatusText.setVisibility(View.GONE)
            enableNextButton()
        } else {
            binding.esimCard.setStrokeColor(Color.WHITE)
            binding.physicalSimCard.setStrokeColor(Color.WHITE)
            binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.simCardTitle.setTextColor(ContextCompat.getColor(this, R.color.textSecondary))
            binding.esimTitle.setTextColor(ContextCompat.getColor(this, R.color.textSecondary))
            binding.esimStatusText.setVisibility(View.GONE)
            disableNextButton()
        }
    }

    private fun disableNextButton() {
        binding.nextButton.setBackgroundResource(R.drawable.pink_button_disabled_rounded_white_background)
        binding.nextButton.setTextColor(ContextCompat.getColor(this, R.color.lightPink))
        binding.nextButton.setEnabled(false)
    }

    private fun enableNextButton() {
        binding.nextButton.setBackgroundResource(R.drawable.pink_button_enabled_rounded_background)
        // -1 as an ARGB color int is 0xFFFFFFFF, which is white text on the enabled background.
        binding.nextButton.setTextColor(-1)
        binding.nextButton.setEnabled(true)
    }

    private fun updateEsimStatus() {
        binding.esimStatusText.setVisibility(View.VISIBLE)
        // A supported device gets the green check and an enabled Next button, then returns early.
        // The code after this block handles an unsupported device.
        if (GeneralUtils.isEsimSupported(this)) {
            binding.esimStatusText.setTypeface(
                ResourcesCompat.getFont(
                    this,
                    R.font.montserrat_semibold
                )
            )
            binding.esimStatusText.setTextColor(Color.BLACK)
            binding.esimStatusText.setText(getString(R.string.str_your_device_is_esim_compatible))
            binding.esimStatusText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_new_fill_check_green,
                0,
                0,
                0
            )
            enableNextButton()
            return
        }
        binding.esimStatusText.setTypeface(
            ResourcesCompat.getFont(
                this,
                R.font.montserrat_medium
            )
        )
        binding.esimStatusText.setTextColor(ContextCompat.getColor(this, R.color.textSecondary))
        binding.esimStatusText.setText(getString(R.string.str_esim_supported))
        binding.esimStatusText.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_ms_esim_supported,
            0,
            0,
            0
        )
        // Next stays disabled until the user picks proceed in the dialog below.
        disableNextButton()
        val builder: AlertDialogBuilder = AlertDialogBuilder(this)
        builder.setTitle(getString(R.string.str_not_compatible))
        builder.setMessage(getString(R.string.alert_esim_not_supported))
        builder.setCancelable(true)
        builder.setCanceledOnTouchOutside(false)
        builder.setNegativeButton(getString(R.string.str_cancel))
        builder.setPositiveButton(getString(R.string.str_proceed))
        // Lets the user continue with eSIM even though the device check failed.
        builder.setPositiveAction {
            enableNextButton()
        }
        // Cancelling unselects the eSIM card again
        builder.setNegativeAction {
            // performClick runs onClick for esimCard, which toggles the card off and calls
            // updateSimSelection again. That hides the status text and leaves Next disabled.
            binding.esimCard.performClick()
        }
        builder.show()
    }
}
