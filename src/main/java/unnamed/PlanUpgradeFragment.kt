/*
 * Offers a choice between two selectable cards on a plan upgrade screen, then saves that choice
 * and moves on. The first card sets the eSim flag and is checked against device eSIM support.
 * onCreateView builds the binding from the inflated layout. onActivityCreated wires up clicks and
 * reads the stored PlanUpgradeAndConversion to decide which sections show. Each card tap goes
 * through updateCardStyles, the only place that calls enableActionButton. Continue writes the
 * choice back through PrefUtils and opens either a summary activity or the next fragment. binding
 * is null outside the view's lifetime, so every access uses a safe call.
 */
package unnamed

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.card.MaterialCardView

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.planupgrade.DevicePlanSummaryActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.CustomRelativeLayout

class PlanUpgradeFragment : DeepLinkFragment(), View.OnClickListener {

    /**
     * Set in onCreateView only when every required view is found, and cleared in onDestroyView.
     * While it is null, every safe call below does nothing.
     */
    @JvmField var binding: ActivityBinding4? = null
    /**
     * Replaced by the stored copy in onActivityCreated. If that read throws, the default instance
     * stays. onClick writes the eSim flag into whichever instance is current.
     */
    @JvmField var planUpgrade: PlanUpgradeAndConversion = PlanUpgradeAndConversion()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Listeners are attached before the stored state is read, so taps still work if that read
        // fails. Continue starts disabled until a card is checked.
        binding?.cardPrimary?.setOnClickListener(this)
        binding?.cardSecondary?.setOnClickListener(this)
        binding?.continueButton?.setOnClickListener(this)
        binding?.learnMoreText?.setOnClickListener(this)

        disableActionButton()

        // An exception is only printed. The steps after the failing one are skipped, so those
        // views keep their layout defaults.
        try {
            planUpgrade = PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance)

            // The eSIM section needs both the plan flag and device support; if either is false, it
            // is hidden.
            if (planUpgrade.isBundlePlanESim && EdgeToEdgeHelper.isEsimSupported(hostActivity)) {
                binding?.esimContainer?.visibility = View.VISIBLE
            } else {
                binding?.esimContainer?.visibility = View.GONE
            }

            if (planUpgrade.physicalSim) {
                binding?.cardSecondary?.visibility = View.VISIBLE
            } else {
                binding?.cardSecondary?.visibility = View.GONE
            }

            // If neither conversion flag is set, conversionText keeps its layout text. For
            // broadband plans it is hidden below anyway.
            if (planUpgrade.isPrepaidToPostpaidConversion) {
                binding?.conversionText?.text = hostActivity.getString(2131888322)
            } else if (planUpgrade.isPostpaidToPostpaidConversion) {
                binding?.conversionText?.text = hostActivity.getString(2131888312)
            }

            if (planUpgrade.isBroadbandPlan) {
                binding?.conversionText?.visibility = View.GONE
            } else {
                binding?.conversionText?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v) {
            // A tap toggles this card and unchecks the other, so at most one card is checked.
            // Tapping the checked card again leaves none checked, which disables continue.
            binding?.cardPrimary -> {
                binding?.cardPrimary?.let {
                    binding?.cardPrimary?.isChecked = !binding?.cardPrimary?.isChecked!!
                    binding?.cardSecondary?.isChecked = false
                    updateCardStyles()
                }
            }

            binding?.cardSecondary -> {
                binding?.cardSecondary?.let {
                    binding?.cardPrimary?.isChecked = false
                    binding?.cardSecondary?.isChecked = !binding?.cardSecondary?.isChecked!!
                    updateCardStyles()
                }
            }

            // The eSim flag copies the primary card's checked state, so continuing with the second
            // card checked stores false.
            binding?.continueButton -> {
                binding?.cardPrimary?.let {
                    planUpgrade.eSim = binding?.cardPrimary?.isChecked!!
                    if (binding?.cardPrimary?.isChecked!!) {
                        // Each card tracks its own screen name, both passing the account's msisdn,
                        // which may be null.
                        hostActivity.trackScreenWithUser(
                            hostActivity.getString(2131887202),
                            planUpgrade.accountInfoList?.msisdn
                        )
                    } else {
                        hostActivity.trackScreenWithUser(
                            hostActivity.getString(2131887203),
                            planUpgrade.accountInfoList?.msisdn
                        )
                    }

                    // Saved before navigating, so the stored copy already holds the choice when
                    // the next screen opens.
                    PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance, planUpgrade)

                    // Device plan types open the summary activity with request code 704, so its
                    // result goes back to the host activity. Other types swap in
                    // DevicePlanIdFragment, which requires the host to be
                    // PlanUpgradeAndConversionWithDeviceAndPlanActivity, otherwise the cast
                    // throws.
                    if (FeatureFlags.isDevicePlanType(planUpgrade.planBundleTypeCDN)) {
                        hostActivity.startActivityForResult(Intent(hostActivity, DevicePlanSummaryActivity::class.java), 704)
                    } else {
                        (hostActivity as PlanUpgradeAndConversionWithDeviceAndPlanActivity).replaceFragment(false, DevicePlanIdFragment(), "tag_device_plan_id_type")
                    }
                }
            }

            binding?.learnMoreText -> {
                // The link opens only when it is present and non-empty; otherwise the tap does
                // nothing.
                AppConfig.serverStatus.esimFeature?.learnMoreUrl?.let {
                    if (it.isNotEmpty()) {
                        hostActivity.openCustomTab(AppConfig.serverStatus.esimFeature?.learnMoreUrl, getString(2131886460), false)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching, because the fragment attaches the returned view itself.
        val rootView = inflater.inflate(2131558698, container, false)
        // Id of the view being looked up, reported when it is missing from the layout
        var missingId = 2131361984
        // Each step sets missingId before its lookup, so a null result jumps out of the block with
        // missingId naming that view. Reaching the end returns from onCreateView itself, which
        // works because run is inline.
        run lookup@{
            // Some views are only checked for presence and are not kept in the binding.
            if ((ViewFinder.find(rootView, missingId) as LinearLayout?) == null) return@lookup
            missingId = 2131362015
            val appCompatTextView2 = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
            missingId = 2131362063
            val cardPrimary = ViewFinder.find(rootView, missingId) as MaterialCardView? ?: return@lookup
            missingId = 2131362074
            val cardSecondary = ViewFinder.find(rootView, missingId) as MaterialCardView? ?: return@lookup
            missingId = 2131362191
            val conversionText = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
            missingId = 2131362331
            val esimContainer = ViewFinder.find(rootView, missingId) as FrameLayout? ?: return@lookup
            missingId = 2131362715
            if ((ViewFinder.find(rootView, missingId) as AppCompatImageView?) == null) return@lookup
            missingId = 2131362801
            if ((ViewFinder.find(rootView, missingId) as AppCompatImageView?) == null) return@lookup
            missingId = 2131363066
            if ((ViewFinder.find(rootView, missingId) as CustomRelativeLayout?) == null) return@lookup
            // The root itself becomes the content view. This cast throws, rather than reporting,
            // if the layout root is not a LinearLayout.
            val contentViewLayout = rootView as LinearLayout
            missingId = 2131363728
            if ((ViewFinder.find(rootView, missingId) as AppCompatTextView?) == null) return@lookup
            missingId = 2131363988
            val esimStatusText = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
            missingId = 2131364133
            if ((ViewFinder.find(rootView, missingId) as AppCompatTextView?) == null) return@lookup
            missingId = 2131364134
            val headingTitle = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
            missingId = 2131364138
            val primaryTitle = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
            missingId = 2131364304
            if ((ViewFinder.find(rootView, missingId) as AppCompatTextView?) == null) return@lookup
            missingId = 2131364305
            val secondaryTitle = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
            // Assigned only after every lookup succeeds, so binding is never partly built.
            binding = ActivityBinding4(
                contentViewLayout,
                appCompatTextView2, cardPrimary,
                cardSecondary, conversionText,
                esimContainer, esimStatusText,
                headingTitle, primaryTitle,
                secondaryTitle
            )

            return contentViewLayout
        }
        // Reached only when a lookup failed. The fragment then returns no view, and binding stays
        // null.
        ErrorLogger.fail("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        // Cleared before super so that this field keeps no references into a destroyed layout.
        // After this, the helpers below do nothing.
        binding = null
        super.onDestroyView()
    }

    /**
     * Sets the background, text color and isEnabled together. enableActionButton mirrors this with
     * the other background and white text.
     */
    fun disableActionButton() {
        binding?.continueButton?.setBackgroundResource(2131231588)
        binding?.continueButton?.setTextColor(ContextCompat.getColor(hostActivity, 2131099886))
        binding?.continueButton?.isEnabled = false
    }

    fun enableActionButton() {
        binding?.continueButton?.setBackgroundResource(2131231590)
        binding?.continueButton?.setTextColor(Color.WHITE)
        binding?.continueButton?.isEnabled = true
    }

    /**
     * Restyles both cards from their checked flags, in this order: primary checked, secondary
     * checked, then neither. Because onClick keeps at most one card checked, these branches cover
     * every state.
     */
    fun updateCardStyles() {
        // Returns early once the card is gone, which also covers a null binding, so the !! reads
        // below run only while the views exist.
        if (binding?.cardPrimary == null) return

        if (binding?.cardPrimary?.isChecked!!) {
            binding?.cardPrimary?.setStrokeColor(ContextCompat.getColor(hostActivity, 2131100725))
            binding?.cardSecondary?.setStrokeColor(Color.WHITE)
            binding?.cardPrimary?.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            // The unselected card is dimmed with a colored foreground overlay. The selected card
            // gets a transparent overlay and the highlight stroke.
            binding?.cardSecondary?.setCardForegroundColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        hostActivity,
                        2131099738
                    )
                )
            )
            binding?.primaryTitle?.setTextColor(Color.BLACK)
            binding?.secondaryTitle?.setTextColor(ContextCompat.getColor(hostActivity, 2131101175))
            binding?.esimStatusText?.visibility = View.VISIBLE

            // With eSIM support, the status shows a positive message and continue is enabled.
            // Without it, a warning text and a dialog appear instead, and this branch leaves the
            // button's state as it was.
            if (EdgeToEdgeHelper.isEsimSupported(hostActivity)) {
                binding?.esimStatusText?.typeface = ResourcesCompat.getFont(hostActivity, 2131296262)
                binding?.esimStatusText?.setTextColor(Color.BLACK)
                binding?.esimStatusText?.text = getString(2131888797)
                binding?.esimStatusText?.setCompoundDrawablesWithIntrinsicBounds(2131231248, 0, 0, 0)
                enableActionButton()
            } else {
                binding?.esimStatusText?.typeface = ResourcesCompat.getFont(hostActivity, 2131296260)
                binding?.esimStatusText?.setTextColor(ContextCompat.getColor(hostActivity, 2131101175))
                binding?.esimStatusText?.text = getString(2131887904)
                binding?.esimStatusText?.setCompoundDrawablesWithIntrinsicBounds(2131231234, 0, 0, 0)

                val builder = AlertDialogBuilder(hostActivity)
                builder.title = getString(2131888137)
                builder.message = getString(2131886258)
                builder.cancelable = true
                builder.cancelOnTouchOutside = false
                builder.positiveText = getString(2131887637)
                builder.negativeText = getString(2131888339)
                builder.positiveListener = DialogClickListener(this)
                builder.negativeListener = DialogClickListener(this)
                builder.show()
            }
        } else if (binding?.cardSecondary?.isChecked!!) {
            binding?.cardPrimary?.setStrokeColor(Color.WHITE)
            binding?.cardSecondary?.setStrokeColor(ContextCompat.getColor(hostActivity, 2131100725))
            binding?.cardPrimary?.setCardForegroundColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        hostActivity,
                        2131099738
                    )
                )
            )
            binding?.cardSecondary?.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding?.primaryTitle?.setTextColor(ContextCompat.getColor(hostActivity, 2131101175))
            binding?.secondaryTitle?.setTextColor(Color.BLACK)
            binding?.esimStatusText?.visibility = View.GONE
            enableActionButton()
        } else {
            // Neither card is checked, e.g. after tapping the selected card again. Both cards get
            // a white stroke and no overlay, both titles get the muted color, and continue is
            // disabled.
            binding?.cardPrimary?.setStrokeColor(Color.WHITE)
            binding?.cardSecondary?.setStrokeColor(Color.WHITE)
            binding?.cardPrimary?.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding?.cardSecondary?.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT))
            binding?.secondaryTitle?.setTextColor(ContextCompat.getColor(hostActivity, 2131101175))
            binding?.primaryTitle?.setTextColor(ContextCompat.getColor(hostActivity, 2131101175))
            binding?.esimStatusText?.visibility = View.GONE
            disableActionButton()
        }
    }
}
