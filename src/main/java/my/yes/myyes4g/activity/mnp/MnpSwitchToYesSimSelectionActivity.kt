/*
 * Lets the user choose between an eSIM and a physical SIM for a number-porting request, then
 * passes the choice to a confirmation screen. onCreate collects the view references, wires every
 * clickable view to this activity's onClick, and reads the MnpSwitchToYes parcel from the
 * launching intent. Each card click sets the checked flags of both cards and then calls
 * updateSimCardSelection, which restyles the cards and turns the continue button on or off from
 * those flags. Continue stores the choice in mnpSwitchToYes and starts the confirm screen for a
 * result; an OK result from it is passed back to this activity's caller and this screen closes.
 */
package my.yes.myyes4g.activity.mnp

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.R
import my.yes.myyes4g.model.MnpSwitchToYes
import my.yes.myyes4g.utils.CustomRelativeLayout
import unnamed.AlertDialogBuilder
import unnamed.AppConfig
import unnamed.BaseActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import unnamed.CrmFeedbackBinding
import unnamed.DialogClickListener
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.RowViewBinding
import unnamed.ViewFinder
import my.yes.myyes4g.activity.kyn.backButton
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.statusBarView
import my.yes.myyes4g.activity.kyn.titleText

class MnpSwitchToYesSimSelectionActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate only after every required view lookup succeeds; every other method in
     * the class reads its views through it.
     */
    lateinit var binding: CrmFeedbackBinding
    /**
     * Starts as a default instance and is replaced by the parcel from the launching intent when
     * one is present; its eSim flag is written on continue before the object is forwarded.
     */
    var mnpSwitchToYes: MnpSwitchToYes = MnpSwitchToYes()
    /**
     * Request code for the confirm screen; onActivityResult compares against it so only that
     * screen's result is acted on.
     */
    val CONFIRM_REQUEST_CODE = 426

    companion object {
        const val DEFAULT_SELECTION = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root comes back as the layout's own top view, which is
        // later cast to LinearLayout and given to setContentView.
        val view = layoutInflater.inflate(R.layout.activity_mnp_switch_to_yes_sim_selection, null, false)

        // Looks up every required view; the id of the first missing one is reported below
        var missingId = R.id.layoutButtons
        // Each lookup stores its id in missingId first and leaves the run block at the first null.
        // The views that are only checked for presence are not kept in the binding. Reaching the
        // return at the end of the block skips the error report below.
        run {
            if (ViewFinder.findView(view, missingId) as LinearLayout? == null) return@run
            missingId = R.id.btnContinue
            val btnContinue = ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.cardEsim
            val eSimCard = ViewFinder.findView(view, missingId) as MaterialCardView? ?: return@run
            missingId = R.id.cardPhysicalSim
            val physicalSimCard = ViewFinder.findView(view, missingId) as MaterialCardView? ?: return@run
            missingId = R.id.learnMore
            val learnMore = ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.guideline
            if (ViewFinder.findView(view, missingId) as Guideline? == null) return@run
            missingId = R.id.ivEsim
            if (ViewFinder.findView(view, missingId) as AppCompatImageView? == null) return@run
            missingId = R.id.ivMnp
            if (ViewFinder.findView(view, missingId) as AppCompatImageView? == null) return@run
            missingId = R.id.ivPhysicalSim
            if (ViewFinder.findView(view, missingId) as AppCompatImageView? == null) return@run
            missingId = R.id.layoutMnpNumber
            if (ViewFinder.findView(view, missingId) as CustomRelativeLayout? == null) return@run
            // A cast of the root itself rather than a lookup, so missingId is not advanced for it.
            val root = view as LinearLayout
            missingId = R.id.mnpDetailsCard
            val mnpDetailsCard = ViewFinder.findView(view, missingId) as MaterialCardView? ?: return@run
            missingId = R.id.toolbar
            val toolbarView = ViewFinder.findView(view, missingId) ?: return@run
            // The toolbar is a nested layout, so it gets its own binding built from its root view.
            val toolbar = RowViewBinding.bind(toolbarView)
            missingId = R.id.noOfDays
            val noOfDays = ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.mnpTransactionId
            val mnpTransactionId = ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.mnpMsisdn
            val mnpMsisdn = ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tvEsimLabel
            if (ViewFinder.findView(view, missingId) as AppCompatTextView? == null) return@run
            missingId = R.id.sim2Title
            val sim2Title = ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tvPhysicalSimLabel
            if (ViewFinder.findView(view, missingId) as AppCompatTextView? == null) return@run
            missingId = R.id.previousMsisdn
            val previousMsisdn = ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tvSelectSimLabel
            if (ViewFinder.findView(view, missingId) as AppCompatTextView? == null) return@run
            missingId = R.id.sim1Title
            val sim1Title = ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@run

            // Arguments are positional, so their order must match the binding's constructor; only
            // the views that are kept are passed.
            binding = CrmFeedbackBinding(
                root, btnContinue, eSimCard, physicalSimCard, learnMore,
                mnpDetailsCard, toolbar, noOfDays, mnpTransactionId, mnpMsisdn, sim2Title,
                previousMsisdn, sim1Title
            )
            setContentView(root)

            binding.toolbar.backButton.visibility = View.VISIBLE
            binding.toolbar.backIcon.setImageResource(R.drawable.ic_arrow_back_black)
            binding.toolbar.backButton.setOnClickListener(this)
            binding.toolbar.titleText.text = getString(R.string.choose_sim_card)
            binding.toolbar.titleDivider.visibility = View.VISIBLE

            binding.eSimCard.setOnClickListener(this)
            binding.physicalSimCard.setOnClickListener(this)
            binding.btnContinue.setOnClickListener(this)
            binding.learnMore.setOnClickListener(this)

            // Neither card is checked at start, so continue stays disabled until a card selection
            // enables it.
            disableContinueButton()

            binding.mnpDetailsCard.visibility = View.VISIBLE
            // Both labels end with a colon and a space; the number itself is written into
            // mnpMsisdn below, not into these fields.
            binding.mnpTransactionId.text = "${getString(R.string.mnp_number)}: "
            binding.previousMsisdn.text = "${getString(R.string.previous_msisdn)}: "

            // The extra is optional; without it mnpSwitchToYes stays the default instance and
            // mnpMsisdn keeps its layout text.
            intent?.let { notNullIntent ->
                if (notNullIntent.hasExtra("mnp_switch_to_yes")) {

                    try {
                        // The non-null assertion turns a null parcel into an exception that the
                        // catch below prints, leaving the default instance in place.
                        mnpSwitchToYes = notNullIntent.getParcelableExtra<MnpSwitchToYes>("mnp_switch_to_yes")!!
                        binding.mnpMsisdn.text = mnpSwitchToYes.mnpNumber

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Returning here skips the missing-view report, which runs only when the run block was
            // left early.
            return
        }
        // getResourceName turns the numeric id into its package:type/name form for the report.
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only once after onCreate, passing the toolbar's status bar
        // view to the inset helper.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.statusBarView)
    }

    /**
     * Background, text color and isEnabled are changed together so the button's look matches
     * whether it accepts clicks.
     */
    fun disableContinueButton() {
        binding.btnContinue.setBackgroundResource(R.drawable.curve_button_inactivated)
        binding.btnContinue.setTextColor(ContextCompat.getColor(this, R.color.inactive_btn))
        binding.btnContinue.isEnabled = false
    }

    /**
     * Counterpart of disableContinueButton, used when the current selection allows moving on.
     */
    fun enableContinueButton() {
        binding.btnContinue.setBackgroundResource(R.drawable.active_curve_button)
        binding.btnContinue.setTextColor(Color.WHITE)
        binding.btnContinue.isEnabled = true
    }

    /**
     * Reads only the checked flags, so callers set them first. onClick clears the other card
     * before each call, so at most one is checked; eSIM is tested first. The selected card gets a
     * blue stroke and a clear foreground, the other a white stroke and a dark tint.
     */
    fun updateSimCardSelection() {

        if (binding.eSimCard.isChecked) {
            binding.eSimCard.strokeColor = ContextCompat.getColor(this, R.color.blue_dialog)
            binding.physicalSimCard.strokeColor = Color.WHITE
            binding.eSimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.dark_blue_selected_color)))

            binding.sim1Title.setTextColor(Color.BLACK)
            binding.sim2Title.setTextColor(ContextCompat.getColor(this, R.color.grey_title))

            // noOfDays is reused as the eSIM support notice and is shown only while the eSIM card
            // is selected.
            binding.noOfDays.visibility = View.VISIBLE
            // Checked again on each eSIM selection rather than stored.
            val isSupportedEsim = EdgeToEdgeHelper.isEsimSupported(this)
            // Continue is only enabled here when the device supports eSIM; otherwise a dialog is
            // shown and continue is disabled.
            if (isSupportedEsim) {

                binding.noOfDays.typeface = ResourcesCompat.getFont(this, R.font.montserrat_regular)
                binding.noOfDays.setTextColor(Color.BLACK)
                binding.noOfDays.text = getString(R.string.esim_desc)
                binding.noOfDays.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_esim_icon, 0, 0, 0)
                enableContinueButton()
            } else {

                binding.noOfDays.typeface = ResourcesCompat.getFont(this, R.font.montserrat_light)
                binding.noOfDays.setTextColor(ContextCompat.getColor(this, R.color.grey_title))
                binding.noOfDays.text = getString(R.string.esim_not_supported)
                binding.noOfDays.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_esim_not_support, 0, 0, 0)
                disableContinueButton()

                // Both dialog buttons get a DialogClickListener built on this activity; the eSIM
                // card stays checked while continue is disabled.
                val builder = AlertDialogBuilder(this).apply {
                    title = getString(R.string.not_supported)
                    message = getString(R.string.esim_not_supported_to_convert)
                    isCancelable = true
                    canceledOnTouchOutside = false
                    positiveText = getString(R.string.reactivate_currently_used_device)
                    negativeText = getString(R.string.swapped_out_device)
                    positiveListener = DialogClickListener(this@MnpSwitchToYesSimSelectionActivity)
                    negativeListener = DialogClickListener(this@MnpSwitchToYesSimSelectionActivity)
                }

                builder.show()

            }
        } else if (binding.physicalSimCard.isChecked) {

            binding.eSimCard.strokeColor = Color.WHITE
            binding.physicalSimCard.strokeColor = ContextCompat.getColor(this, R.color.blue_dialog)
            binding.eSimCard.setCardForegroundColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.dark_blue_selected_color)))
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))

            binding.sim1Title.setTextColor(ContextCompat.getColor(this, R.color.grey_title))
            binding.sim2Title.setTextColor(Color.BLACK)
            binding.noOfDays.visibility = View.GONE
            enableContinueButton()

        } else {

            // Reached when a click unchecks the card that was already selected, resetting both
            // cards to the neutral look.
            binding.eSimCard.strokeColor = Color.WHITE
            binding.physicalSimCard.strokeColor = Color.WHITE
            binding.eSimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.physicalSimCard.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))


            binding.sim2Title.setTextColor(ContextCompat.getColor(this, R.color.grey_title))
            binding.sim1Title.setTextColor(ContextCompat.getColor(this, R.color.grey_title))
            binding.noOfDays.visibility = View.GONE
            disableContinueButton()

        }
    }

    override fun onClick(view: View?) {
        // Compares the clicked view by reference with the bound views; any other view falls
        // through and does nothing.
        when (view) {
            binding.toolbar.backButton -> {
                finish()
            }

            binding.eSimCard -> {
                // Works as a toggle. For example, with eSIM checked, a second click sets both
                // flags to false and updateSimCardSelection takes the reset branch.
                val isChecked = binding.eSimCard.isChecked
                binding.eSimCard.isChecked = !isChecked
                binding.physicalSimCard.isChecked = false
                updateSimCardSelection()
            }

            binding.physicalSimCard -> {
                // The same toggle for the physical card, with the eSIM flag cleared first.
                binding.eSimCard.isChecked = false
                binding.physicalSimCard.isChecked = !binding.physicalSimCard.isChecked
                updateSimCardSelection()
            }

            binding.btnContinue -> {

                // True only when the eSIM card is checked; a physical SIM choice stores false.
                mnpSwitchToYes.eSim = binding.eSimCard.isChecked
                if (binding.eSimCard.isChecked) {
                    // The tracked screen name depends on which card is checked and is tagged with
                    // the signed-in user's msisdn.
                    trackScreenWithUser(getString(R.string.mnp_esim_converset), userSession.currentUser().msisdn)
                } else if (binding.physicalSimCard.isChecked) {
                    trackScreenWithUser(getString(R.string.mnp_physical_sim_converset), userSession.currentUser().msisdn)
                }


                // The updated model is passed under the same extra key that onCreate reads.
                val intent = Intent(this, MnpSwitchToYesConfirmActivity::class.java).apply {
                    putExtra("mnp_switch_to_yes", mnpSwitchToYes)
                }
                startActivityForResult(intent, CONFIRM_REQUEST_CODE)
            }

            binding.learnMore -> {
                // Opens the link only when the server status supplies a non-empty URL; otherwise
                // the click does nothing.
                if (!AppConfig.serverStatus.esimFeature?.learnMoreUrl.isNullOrEmpty()) {
                    openCustomTab(AppConfig.serverStatus.esimFeature?.learnMoreUrl, getString(R.string.learn_more), false)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the confirm screen closes this one and passes OK on to its
        // caller; any other result leaves the user here to change the selection.
        if (requestCode == CONFIRM_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
