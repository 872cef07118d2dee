/*
 * Lets the user choose between an eSIM and a physical SIM during a plan purchase, then passes the
 * caller's registration data on to the next step. The registration data is read from the launching
 * intent during setup. When Continue is tapped, it is flagged with the user's choice and sent on
 * under the same extra key. The two cards form a toggle that allows at most one selection, and
 * their state drives card styling, the eSIM compatibility message and whether Continue is enabled.
 * Every next screen is started for a result with one request code, and an OK result from it closes
 * this screen with OK as well.
 */
package my.yes.myyes4g.activity.buyplan

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import unnamed.Analytics
import unnamed.ActivitySimSelectionBinding
import unnamed.AlertDialogBuilder
import androidx.core.content.res.ResourcesCompat as FontLoader
import unnamed.BaseActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.EdgeToEdgeHelper as GeneralUtils
import my.yes.myyes4g.R
import unnamed.AppConfig
import unnamed.UiUtils

/**
 * Registered as the single click listener for the back button, both cards, Continue and Learn
 * more; onClick tells them apart by comparing the clicked view with the binding's references.
 */
class SimSelectionActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivitySimSelectionBinding
    /**
     * Starts as an empty instance so the Continue handler never sees null, even when the launching
     * intent carries no data; loadRegistrationData replaces it when the extra can be read.
     */
    private var registrationData: SIMRegistrationData = SIMRegistrationData()
    /**
     * One code is shared by every screen launched from Continue, so onActivityResult cannot tell
     * which one returned; an OK result from any of them ends this screen.
     */
    private val requestCode = 84

    //==============================================================================================================
    // region Activity Lifecycle
    //==============================================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, not only at creation, so the status bar view's insets are set
        // again each time the screen returns to the front.
        GeneralUtils.applyInsets(this, binding.toolbar.statusBarView)
    }

    //==============================================================================================================
    // region Activity Result
    //==============================================================================================================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other results leave this screen open so the user can change the SIM type;
        // only OK is passed back to whoever started this screen.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    //==============================================================================================================
    // region Click Listener
    //==============================================================================================================
    override fun onClick(view: View) {
        when (view) {
            binding.toolbar.backButton -> finish()
            binding.esimCard -> {
                // Tapping a card toggles it and always clears the other, so at most one is
                // checked. For example, tapping an already checked eSIM card leaves both
                // unchecked, and the refresh below disables Continue.
                binding.esimCard.isChecked = !binding.esimCard.isChecked
                binding.physicalSimCard.isChecked = false
                updatePlanTypeSelection()
            }

            binding.physicalSimCard -> {
                binding.esimCard.isChecked = false
                binding.physicalSimCard.isChecked = !binding.physicalSimCard.isChecked
                updatePlanTypeSelection()
            }

            binding.continueButton -> {
                // Written before the branch so the flag travels with the data to whichever screen
                // opens; it is false when the physical card is the checked one.
                registrationData.isESimSelectedByUser = binding.esimCard.isChecked
                if (binding.esimCard.isChecked) {
                    UiUtils.showToast(this, getString(R.string.buy_esim))
                    Analytics.pushEvent(
                        "myyes-buysim-sim-type",
                        mapOf("sim_type" to "eSIM")
                    )

                    // A null planDetail or a null flag does not equal true, so such plans skip
                    // eligibility verification and go straight to number selection.
                    if (registrationData.planDetail?.supportingDocRequired == true) {
                        val intent = Intent(
                            this@SimSelectionActivity,
                            PypkmPlanVerifyEligibilityActivity::class.java
                        ).putExtra("sim_registration_data", registrationData)
                        // Started for a result so that the child's OK can close this screen too.
                        startActivityForResult(intent, requestCode)
                    } else {
                        val intent = Intent(
                            this,
                            NumberSelectionActivity::class.java
                        ).putExtra("sim_registration_data", registrationData)
                        startActivityForResult(intent, requestCode)
                    }
                } else if (binding.physicalSimCard.isChecked) {
                    UiUtils.showToast(this, getString(R.string.buy_sim_card))
                    Analytics.pushEvent(
                        "myyes-buysim-sim-type",
                        mapOf("sim_type" to "SIM card")
                    )

                    // Same eligibility check as the eSIM path; without it, physical SIM buyers go
                    // to the delivery address screen instead of number selection.
                    if (registrationData.planDetail?.supportingDocRequired == true) {
                        val intent = Intent(
                            this@SimSelectionActivity,
                            PypkmPlanVerifyEligibilityActivity::class.java
                        ).putExtra("sim_registration_data", registrationData)
                        startActivityForResult(intent, requestCode)
                    } else {
                        val intent = Intent(
                            this,
                            DeliveryAddressActivity::class.java
                        ).putExtra("sim_registration_data", registrationData)
                        startActivityForResult(intent, requestCode)
                    }
                }
            }

            binding.learnMore -> {
                // Does nothing when the config has no eSIM feature, no URL, or an empty URL, so no
                // tab is opened in those cases.
                AppConfig.serverStatus.esimFeature?.learnMoreUrl?.let { learnMoreUrl ->
                    if (learnMoreUrl.isNotEmpty()) {
                        openCustomTab(
                            AppConfig.serverStatus.esimFeature?.learnMoreUrl,
                            getString(R.string.app_name),
                            false
                        )
                    }
                }
            }
        }
    }

    //==============================================================================================================
    // region Setup Views
    //==============================================================================================================
    private fun setupViews() {
        // Toolbar
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_back)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.toolbar.titleText.text = getString(R.string.sim_type)

        // Click listeners
        binding.esimCard.setOnClickListener(this)
        binding.physicalSimCard.setOnClickListener(this)
        binding.continueButton.setOnClickListener(this)
        binding.learnMore.setOnClickListener(this)

        // Continue starts disabled and becomes usable only after a card selection refreshes the
        // state.
        disableContinueButton()
        // A missing or unreadable extra keeps the empty default registration data.
        loadRegistrationData()
    }

    //==============================================================================================================
    // region Private methods
    //==============================================================================================================
    private fun updatePlanTypeSelection() {
        // Handles three states: eSIM checked, physical checked, or neither. The checked card gets
        // a blue stroke and a clear foreground, while the other is tinted with the unselected
        // colour. Continue is enabled directly only for the physical card.
        if (binding.esimCard.isChecked) {
            binding.esimCard.strokeColor = ContextCompat.getColor(this, R.color.palatinateBlue)
            binding.physicalSimCard.strokeColor = Color.WHITE
            binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.sim_card_unselected_stroke_color)))
            binding.esimTitle.setTextColor(Color.BLACK)
            binding.physicalTitle.setTextColor(
                ContextCompat.getColor(this, R.color.colorPrimary)
            )
            // Enabling Continue for eSIM is left to showEsimStatus, because it depends on whether
            // the device supports eSIM.
            showEsimStatus()

        } else if (binding.physicalSimCard.isChecked) {
            binding.esimCard.strokeColor = Color.WHITE
            binding.physicalSimCard.strokeColor = ContextCompat.getColor(this, R.color.palatinateBlue)
            binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.sim_card_unselected_stroke_color)))
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalTitle.setTextColor(Color.BLACK)
            binding.esimTitle.setTextColor(
                ContextCompat.getColor(this, R.color.colorPrimary)
            )
            binding.esimStatus.visibility = View.GONE
            enableContinueButton()

        } else {
            binding.esimCard.strokeColor = Color.WHITE
            binding.physicalSimCard.strokeColor = Color.WHITE
            binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalTitle.setTextColor(
                ContextCompat.getColor(this, R.color.colorPrimary)
            )
            binding.esimTitle.setTextColor(
                ContextCompat.getColor(this, R.color.colorPrimary)
            )
            binding.esimStatus.visibility = View.GONE
            disableContinueButton()
        }
    }

    private fun disableContinueButton() {
        binding.continueButton.setBackgroundResource(
            R.drawable.disable_blue_default_button_shape
        )
        binding.continueButton.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.disabled_text_color
            )
        )
        // The styling and isEnabled change together, so the button's look matches whether taps
        // reach onClick.
        binding.continueButton.isEnabled = false
    }

    private fun enableContinueButton() {
        binding.continueButton.setBackgroundResource(
            R.drawable.blue_default_button_shape
        )
        binding.continueButton.setTextColor(Color.WHITE)
        binding.continueButton.isEnabled = true
    }

    private fun loadRegistrationData() {
        intent?.let { safeIntent ->
            if (safeIntent.hasExtra("sim_registration_data")) {
                try {
                    @Suppress(
                        "DEPRECATION"
                    ) val data: Parcelable? = safeIntent.getParcelableExtra("sim_registration_data")
                    // A null extra or a value of another type makes this cast throw; the catch
                    // below only logs it, and the previous empty registration data stays in place.
                    registrationData = data as SIMRegistrationData
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Runs each time the eSIM card becomes checked, so on an unsupported device the dialog appears
     * again on every re-selection.
     */
    private fun showEsimStatus() {
        binding.esimStatus.visibility = View.VISIBLE
        // On a supported device the status shows a green tick, and Continue is enabled straight
        // away.
        if (GeneralUtils.isEsimSupported(this)) {
            binding.esimStatus.typeface = FontLoader.getFont(this, R.font.app_font_semibold)
            binding.esimStatus.setTextColor(Color.BLACK)
            binding.esimStatus.text = getString(R.string.str_your_device_is_esim_compatible)
            binding.esimStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_tick_green,
                0,
                0,
                0
            )
            enableContinueButton()

        } else {
            // Continue is disabled here; only the dialog actions below enable it again.
            binding.esimStatus.typeface = FontLoader.getFont(this, R.font.app_font_medium)
            binding.esimStatus.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
            binding.esimStatus.text = getString(R.string.str_esim_supported)
            binding.esimStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_esim_not_support,0,0,0)
            disableContinueButton()
            val alertDialogBuilder = AlertDialogBuilder(this)
            alertDialogBuilder.title = getString(R.string.str_not_compatible)
            alertDialogBuilder.message = getString(R.string.alert_esim_not_supported)
            alertDialogBuilder.cancelable = true
            alertDialogBuilder.cancelOnTouchOutside = false
            alertDialogBuilder.negativeText = getString(R.string.cancel)
            alertDialogBuilder.positiveText = getString(R.string.proceed)

            // Cancel keeps the eSIM card checked and re-enables Continue, so the user can still go
            // on with eSIM.
            alertDialogBuilder.negativeListener = View.OnClickListener {
                enableContinueButton()
            }
            // Clicking the eSIM card again unchecks it
            alertDialogBuilder.positiveListener = View.OnClickListener {
                // The card is checked at this point, so this click unchecks it; onClick then finds
                // neither card checked, hides the status and leaves Continue disabled.
                binding.esimCard.performClick()
            }
            alertDialogBuilder.show()
        }
    }
}
