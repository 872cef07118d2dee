/*
 * Lets the user choose between an eSIM and a physical SIM, then forwards the registration data it
 * received to the next step. The two cards act as a toggle group: onClick flips their checked
 * flags, and updateCardSelection restyles both cards and turns the continue button on or off to
 * match. For an eSIM choice, updateEsimNotice checks device support and may show a confirmation
 * dialog. Every next screen is started with the same request code, and a RESULT_OK from any of
 * them closes this screen with RESULT_OK as well.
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

import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.GeneralUtils

import databinding.SimReplacementSimSelectionBinding

import dialogs.AlertDialogBuilder

import config.AppConfig

class SimSelectionActivity : BaseActivity(),View.OnClickListener {
    private lateinit var binding: SimReplacementSimSelectionBinding
    /**
     * One request code is shared by the eligibility, number selection and delivery address
     * screens, so onActivityResult cannot tell which of them returned.
     */
    private val requestCode = 84
    /**
     * Starts as an empty instance and is replaced only when the launching intent carries a
     * readable extra. It is updated with the user's choice before each forward.
     */
    private var registrationData = SIMRegistrationData()

    /**
     * Runs only from updateCardSelection, while the eSIM card is checked. On a supported device it
     * shows the positive notice and enables continue. Otherwise it shows the warning style and a
     * non-cancelable dialog, which leaves continue as it was until the user answers.
     */
    private fun updateEsimNotice() {
        binding.esimNoticeText.visibility = View.VISIBLE
        if (!GeneralUtils.isEsimSupported(this))
        {
            binding.esimNoticeText.typeface = ResourcesCompat.getFont(this, 2131296259)
            binding.esimNoticeText.setTextColor(ContextCompat.getColor(this, 2131100686))
            binding.esimNoticeText.text = getString(2131888035)
            binding.esimNoticeText.setCompoundDrawablesWithIntrinsicBounds(
                2131231313,
                0,
                0,
                0
            )

            val alertDialogBuilder = AlertDialogBuilder(this@SimSelectionActivity)
            alertDialogBuilder.setTitle(
                getString(2131888323)
            )
            alertDialogBuilder.setMessage(getString(2131886247))
            alertDialogBuilder.setShowNegativeButton(true)
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder.setPositiveButtonText(
                getString(2131887737)
            )
            alertDialogBuilder.setNegativeButtonText(
                getString(2131888524)
            )
            alertDialogBuilder.setPositiveButtonListener {
                // The positive answer accepts the warning and lets the user continue with the eSIM
                // still selected.
                continueWithoutEsim(this)
            }
            alertDialogBuilder.setNegativeButtonListener {
                // The negative answer undoes the eSIM selection instead of continuing.
                clickSimCard(this)
            }
            alertDialogBuilder.show()

        }
        else{
            binding.esimNoticeText.typeface = ResourcesCompat.getFont(this, 2131296261)
            binding.esimNoticeText.setTextColor(Color.BLACK)
            binding.esimNoticeText.text = getString(2131889082)
            binding.esimNoticeText.setCompoundDrawablesWithIntrinsicBounds(
                2131231326,
                0,
                0,
                0
            )
            enableContinue()

        }
    }

    private fun continueWithoutEsim(simSelectionActivity: SimSelectionActivity) {
        simSelectionActivity.enableContinue()
    }

    private fun clickSimCard(simSelectionActivity: SimSelectionActivity) {
        // performClick goes through onClick, which inverts the eSIM flag. Because the card is
        // checked at this point, the click unchecks it, so updateCardSelection takes its
        // no-selection branch and disables continue.
        simSelectionActivity.binding.esimCard.performClick()
    }

    private fun disableContinue() {
        binding.continueButton.setBackgroundResource(2131231720)
        binding.continueButton.setTextColor(ContextCompat.getColor(this, 2131099882))
        binding.continueButton.isEnabled = false
    }

    private fun enableContinue() {
        binding.continueButton.setBackgroundResource(2131231722)
        binding.continueButton.setTextColor(Color.WHITE)
        binding.continueButton.isEnabled = true
    }

    /**
     * If the extra is absent, the default instance is kept. A null or mismatched extra makes the
     * cast throw, and the catch logs it and also keeps the default.
     */
    private fun loadRegistrationData() {
        intent?.let {
            if (it.hasExtra("sim_registration_data"))
                try {
                    registrationData = it.getParcelableExtra<Parcelable>("sim_registration_data") as SIMRegistrationData

                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }
    }

    private fun setupViews() {
        //action tool bar
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(2131231082)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.toolbar.titleText.text = getString(2131888792)

        // set click listener
        binding.esimCard.setOnClickListener(this)
        binding.physicalSimCard.setOnClickListener(this)
        binding.continueButton.setOnClickListener(this)
        binding.learnMoreView.setOnClickListener(this)

        // No card is checked when the screen opens, so continue starts disabled to match
        // updateCardSelection's empty state.
        disableContinue()

        loadRegistrationData()
    }

    override fun onClick(view: View?) {
        if (view == binding.toolbar.backButton) {
            onBackPressed()
        } else if (view == binding.esimCard) {
            // Clicking the checked card unchecks it, and the other card is always cleared. At most
            // one card is therefore checked. For example, clicking the eSIM card twice goes from
            // eSIM selected to nothing selected.
            binding.esimCard.isChecked = !binding.esimCard.isChecked
            binding.physicalSimCard.isChecked = false
            updateCardSelection()
        } else if (view == binding.physicalSimCard) {
            binding.esimCard.isChecked = false
            binding.physicalSimCard.isChecked = !binding.physicalSimCard.isChecked
            updateCardSelection()
        } else if (view == binding.continueButton) {
            // Stored before branching, so whichever screen opens next receives the current choice.
            registrationData.eSimSelectedByUser = binding.esimCard.isChecked
            if (binding.esimCard.isChecked) {
                trackEvent(getString(2131886485))
                // A plan that needs supporting documents goes to the eligibility screen first, for
                // either SIM type. The return stops the normal next screen from also being
                // launched.
                if(registrationData.planDetail != null)
                {
                    if(registrationData.planDetail!!.supportingDocRequired) {
                        startActivityForResult(
                            Intent(this, PypkmPlanVerifyEligibilityActivity::class.java)
                                .putExtra(
                                    "sim_registration_data",
                                    registrationData
                                ), requestCode
                        );
                        return
                    }
                }
                // An eSIM without a document requirement goes straight to number selection.
                startActivityForResult(
                    Intent(this, NumberSelectionActivity::class.java)
                        .putExtra(
                            "sim_registration_data",
                            registrationData
                        ), requestCode
                );
            }else if(binding.physicalSimCard.isChecked){
                // Physical SIM path: same document check as the eSIM path, but it ends at the
                // delivery address screen.
                trackEvent(getString(2131886486))
                if(registrationData.planDetail != null)
                {
                    if(registrationData.planDetail!!.supportingDocRequired) {
                        startActivityForResult(
                            Intent(this, PypkmPlanVerifyEligibilityActivity::class.java)
                                .putExtra(
                                    "sim_registration_data",
                                    registrationData
                                ), requestCode
                        );
                        return
                    }
                }
                startActivityForResult(
                    Intent(this, DeliveryAddressActivity::class.java)
                        .putExtra(
                            "sim_registration_data",
                            registrationData
                        ), requestCode
                );
            }
        }else if(view == binding.learnMoreView)
        {
           // The click is ignored when no learn-more URL is configured.
           if( (!AppConfig.configuration.esimFeature.learnMoreUrl.isNullOrEmpty())) {
               openUrl(
                   AppConfig.configuration.esimFeature.learnMoreUrl,
                   false,
                   true,
                   getString(2131886434)
               )
           }
        }
    }

    /**
     * Covers three states: eSIM checked, physical checked, or neither. The checked card gets the
     * accent stroke and a clear foreground, and the other card is dimmed with an overlay color and
     * a grey title.
     */
    private fun updateCardSelection() {
        if (binding.esimCard.isChecked) {
            binding.esimCard.strokeColor = ContextCompat.getColor(this, 2131100571)
            binding.physicalSimCard.strokeColor = Color.WHITE
            binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalSimCard.setCardForegroundColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        2131099731
                    )
                )
            )
            binding.esimTitleText.setTextColor(Color.BLACK)
            binding.physicalSimTitleText.setTextColor(
                ContextCompat.getColor(
                    this,
                    2131100686
                )
            )
            // In the eSIM state, enabling continue is left to updateEsimNotice, because it depends
            // on device support.
            updateEsimNotice()
        } else if (binding.physicalSimCard.isChecked) {
            binding.esimCard.strokeColor = Color.WHITE
            binding.physicalSimCard.strokeColor = ContextCompat.getColor(this, 2131100571)
            binding.esimCard.setCardForegroundColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        2131099731
                    )
                )
            )
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.esimTitleText.setTextColor(
                ContextCompat.getColor(
                    this,
                    2131100686
                )
            )
            binding.physicalSimTitleText.setTextColor(Color.BLACK)
            // The eSIM notice only applies to the eSIM choice, so it is hidden here and continue
            // is enabled at once.
            binding.esimNoticeText.visibility = View.GONE
            enableContinue()
        } else {
            binding.esimCard.strokeColor = Color.WHITE
            binding.physicalSimCard.strokeColor = Color.WHITE
            binding.esimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalSimTitleText.setTextColor(
                ContextCompat.getColor(
                    this,
                    2131100686
                )
            )
            binding.esimTitleText.setTextColor(
                ContextCompat.getColor(
                    this,
                    2131100686
                )
            )
            binding.esimNoticeText.visibility = View.GONE
            disableContinue()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before setupViews, because every helper reads the lateinit
        // field.
        binding = SimReplacementSimSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from one of this screen's own launches ends the flow here. A
        // cancel leaves this screen open so the user can pick again.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar is set up again each time the user returns from a
        // later screen.
        GeneralUtils.setupToolbar(this, binding.toolbar.toolbarLayout)
    }
}
