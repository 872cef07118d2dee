/*
 * Runs a multi-step plan upgrade flow in which fragments take turns in one frame under a shared
 * step header. onCreate checks that the frame, the root container and the plan header exist,
 * builds the binding, merges the intent's upgrade data with the optional recontract-eligibility
 * data, saves the result through PrefUtils and shows the FilterData2 fragment tagged
 * "tag_device_list". Each fragment change and each back step runs applyStyling 200 ms later, which
 * returns the header to its step-one look. onActivityResult either ends the flow and asks the
 * dashboard to refresh, resets the device list, or passes results on to a DevicePlanIdFragment.
 */
package my.yes.myyes4g.activity.planupgrade

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.checkrecontracteligibility.ResponseCheckRecontractEligibility
import androidx.activity.addCallback
import androidx.activity.OnBackPressedCallback
import unnamed.DispatchFunction1
import androidx.fragment.app.Fragment as BaseFragment
import unnamed.EdgeToEdgeHelper
import unnamed.DevicePlanIdFragment
import unnamed.DeviceFilterFragment as FilterData2
import androidx.core.content.res.ResourcesCompat as FontResources
import unnamed.BaseActivity as HostActivity
import unnamed.RoamingCreditLimitDialogBinding
import unnamed.SingleLinePlanBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastHelper
import androidx.core.content.ContextCompat as ColorResources
import unnamed.ViewFinder

class PlanUpgradeAndConversionWithDeviceAndPlanActivity : HostActivity(), View.OnClickListener{

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Starts as an empty object so it is usable even without extras; onCreate swaps in the intent
     * payload and then sets the eligibility response on it.
     */
    var planUpgradeData: PlanUpgradeAndConversion = PlanUpgradeAndConversion()

    /**
     * Assigned only in onCreate after all three views are found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RoamingCreditLimitDialogBinding

    /**
     * With replace true, the current fragment is swapped out and no back stack entry is made. With
     * replace false, the fragment is stacked on top and recorded, so popFragmentOrFinish can
     * return to the one below. In both cases a commit failure is printed and swallowed.
     */
    fun replaceFragment(replace: Boolean, fragment: BaseFragment, tag: String) {
        if (replace) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragmentFrame, fragment, tag)
            try {
                transaction.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragmentFrame, fragment, tag)
            // The entry is named after the fragment's class, not its tag, so the tag is needed to
            // look it up later.
            transaction.addToBackStack(fragment.javaClass.simpleName)
            try {
                // commitAllowingStateLoss lets the add go through after state has been saved, but
                // the add is not restored if the activity is recreated.
                transaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        (binding.coordinator as CoordinatorLayout).postDelayed({
            applyStyling()
        },200)
    }


    /**
     * Resets the header to its first step. Step 1 gets a green circle and text_color_043; steps 2,
     * 3 and 5 get grey circles and white text. The titles are white, title1 is bold, the others
     * are semibold, and all get fixed strings. It is idempotent, so calling it repeatedly is
     * harmless.
     */
    fun applyStyling() {

        (binding.planBinding as SingleLinePlanBinding).step1.text = "1"
        ((binding.planBinding as SingleLinePlanBinding).step2 as AppCompatTextView).text = "2"
        ((binding.planBinding as SingleLinePlanBinding).step3 as AppCompatTextView).text = "3"
        (binding.planBinding as SingleLinePlanBinding).step5.text = "5"
        (binding.planBinding as SingleLinePlanBinding).step1.setTextColor(ColorResources.getColor(this, R.color.text_color_043))
        ((binding.planBinding as SingleLinePlanBinding).step2 as AppCompatTextView).setTextColor(ColorResources.getColor(this, R.color.white))
        ((binding.planBinding as SingleLinePlanBinding).step3 as AppCompatTextView).setTextColor(ColorResources.getColor(this, R.color.white))
        (binding.planBinding as SingleLinePlanBinding).step5.setTextColor(ColorResources.getColor(this, R.color.white))
        (binding.planBinding as SingleLinePlanBinding).step1.setBackgroundResource(R.drawable.green_circle)
        ((binding.planBinding as SingleLinePlanBinding).step2 as AppCompatTextView).setBackgroundResource(R.drawable.grey_circle)
        ((binding.planBinding as SingleLinePlanBinding).step3 as AppCompatTextView).setBackgroundResource(R.drawable.grey_circle)
        (binding.planBinding as SingleLinePlanBinding).step5.setBackgroundResource(R.drawable.grey_circle)
        (binding.planBinding as SingleLinePlanBinding).divider.setBackgroundColor(ColorResources.getColor(this, R.color.white))
        ((binding.planBinding as SingleLinePlanBinding).divider2 as View).setBackgroundColor(ColorResources.getColor(this, R.color.white))
        ((binding.planBinding as SingleLinePlanBinding).indicatorLine as View).setBackgroundResource(R.drawable.indicator_line)

        ((binding.planBinding as SingleLinePlanBinding).indicatorLine as View).layoutParams =
            ((binding.planBinding as SingleLinePlanBinding).indicatorLine as View).layoutParams.apply {
                height = resources.getDimension(R.dimen.light_pink_height).toInt()
            }

        ((binding.planBinding as SingleLinePlanBinding).title1 as AppCompatTextView).setTextColor(ColorResources.getColor(this, R.color.white))
        ((binding.planBinding as SingleLinePlanBinding).title2 as AppCompatTextView).setTextColor(ColorResources.getColor(this, R.color.white))
        ((binding.planBinding as SingleLinePlanBinding).title3 as AppCompatTextView).setTextColor(ColorResources.getColor(this, R.color.white))
        (binding.planBinding as SingleLinePlanBinding).title4.setTextColor(ColorResources.getColor(this, R.color.white))

        ((binding.planBinding as SingleLinePlanBinding).title1 as AppCompatTextView).typeface = FontResources.getFont(this, R.font.yes_bold)
        ((binding.planBinding as SingleLinePlanBinding).title2 as AppCompatTextView).typeface = FontResources.getFont(this, R.font.yes_semibold)
        ((binding.planBinding as SingleLinePlanBinding).title3 as AppCompatTextView).typeface = FontResources.getFont(this, R.font.yes_semibold)
        (binding.planBinding as SingleLinePlanBinding).title4.typeface = FontResources.getFont(this, R.font.yes_semibold)

        ((binding.planBinding as SingleLinePlanBinding).title1 as AppCompatTextView).text = getString(R.string.bllnplantitle)
        ((binding.planBinding as SingleLinePlanBinding).title2 as AppCompatTextView).text = getString(R.string.bllnpriceplantitle)
        ((binding.planBinding as SingleLinePlanBinding).title3 as AppCompatTextView).text = getString(R.string.total_amount)
        (binding.planBinding as SingleLinePlanBinding).title4.text = getString(R.string.submit)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so setContentView decides the root's layout params.
        val inflate: View? = layoutInflater.inflate(R.layout.roaming_credit_limit_dialog, null, false)
        // i holds the ID being checked, so the exception at the end names the view that failed.
        var i = R.id.fragmentFrame
        val findNullableViewById: CoordinatorLayout? = ViewFinder.find(inflate, i) as CoordinatorLayout?
        if (findNullableViewById != null) {
            i = R.id.rootContainer
            if ((ViewFinder.find(inflate, i) as LinearLayout?) != null) {
                // The inflated root itself becomes the content view; the rootContainer lookup only
                // confirms that the view exists.
                val rootContainer = inflate as LinearLayout
                val findViewById: View? = ViewFinder.find(inflate, R.id.planBinding)
                if (findViewById != null) {
                    binding = RoamingCreditLimitDialogBinding(rootContainer, findNullableViewById, SingleLinePlanBinding.bind(findViewById), 0)
                    setContentView(rootContainer)

                    // Apply styling
                    applyStyling()
                    ((binding.planBinding as SingleLinePlanBinding).backButton as LinearLayout).setOnClickListener(this)

                    if (intent != null && intent.hasExtra("plan_upgrade_and_conversion_data")){
                        val responsePlanConversion : PlanUpgradeAndConversion? = intent.getParcelableExtra("plan_upgrade_and_conversion_data")
                        // When the key is present, the extra must hold a non-null
                        // PlanUpgradeAndConversion, or the !! throws.
                        planUpgradeData = responsePlanConversion!!

                    }

                    // Read after the main payload, so the eligibility response lands on whichever
                    // object is current: the intent's or the default.
                    if (intent != null && intent.hasExtra("etc_recontract_data")) {
                        planUpgradeData.responseCheckRecontractEligibility  = intent.getParcelableExtra<ResponseCheckRecontractEligibility>(
                            "etc_recontract_data")

                    }
                    // Saved only after both extras are merged, so the stored copy includes the
                    // eligibility response.
                    PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance, planUpgradeData)

                    // Shown with replace true, so the device list has no back stack entry and
                    // pressing back from it finishes the activity.
                    replaceFragment(true, FilterData2(),
                        "tag_device_list"
                    )

                    this.onBackPressedDispatcher.addCallback(this, onBackPressed = DispatchFunction1(this, 24) as OnBackPressedCallback.() -> Unit)
                    return
                }
                i = R.id.planBinding
            }
        }
        // If planBinding is missing, i was set to planBinding above and the message names it. If
        // the frame itself is missing, i still holds fragmentFrame.
        throw NullPointerException("Missing required view with ID: ".plus(inflate!!.resources.getResourceName(i)))
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied again on every resume, not only at creation.
        EdgeToEdgeHelper.applyInsets(this, (binding.planBinding as SingleLinePlanBinding).statusBarContainer)
    }

    /**
     * Pops one entry and restyles 200 ms later, because popBackStack is asynchronous; with an
     * empty stack it finishes the activity instead.
     */
    fun popFragmentOrFinish() {
        supportFragmentManager.backStackEntryCount
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            supportFragmentManager.backStackEntryCount
            (binding.coordinator as CoordinatorLayout).postDelayed({
                applyStyling()
            }, 200)
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for 704 checks the "is_explore_more_device" flag in the "MyYes" preferences.
        // When the flag is unset or false, the dashboard is told to refresh and the caller gets
        // RESULT_OK.
        if (requestCode == 704 && resultCode == RESULT_OK){
            if (!MyYes4G.instance.getSharedPreferences("MyYes", Context.MODE_PRIVATE).getBoolean("is_explore_more_device", false)) {
                BroadcastHelper.getInstance(this).sendBroadcast(Intent("action_refresh_dashboard_after_reload_activation"))
                setResult(RESULT_OK)
                finish()
                return
            }
            else{
                // The flag is cleared, so a later 704 result takes the finishing path unless
                // something sets the flag again.
                PrefUtils.removeValue(MyYes4G.instance,"is_explore_more_device")
                try {
                    // Pop everything above the device list
                    for (j in 0 until (supportFragmentManager.backStackEntryCount)) {
                        val current = supportFragmentManager.findFragmentById(R.id.fragmentFrame)
                        if  (current == null || current !is FilterData2) {
                            popFragmentOrFinish()
                        }
                    }

                    // Found by the tag given in onCreate; filters are reset only when it really is
                    // a FilterData2.
                    val fragment = supportFragmentManager.findFragmentByTag("tag_device_list")
                    fragment?.let {
                        if (it is FilterData2) {
                            it.resetFilters()
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }else if((requestCode == 750 || requestCode == 749 ) && resultCode == RESULT_OK ){
            val fragment = supportFragmentManager.findFragmentById(R.id.fragmentFrame)
            fragment?.let {
                if (it is DevicePlanIdFragment) {
                    fragment.onActivityResult(
                        requestCode,
                        resultCode,
                        data
                    )
                }
            }
        }
    }

    fun hideAnim(view: View) {
        // GONE is set in the end action, so the view keeps its layout space until the 300 ms fade
        // finishes.
        view.animate().alpha(0f).setDuration(300).withEndAction { view.visibility = View.GONE }
            .start()
    }

    fun showAnim(view: View) {
        // Alpha is zeroed before the view is shown, so it does not flash at full opacity before
        // the fade starts.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(300).start()
    }
    override fun onClick(v: View?) {
        // Only the header's back button is matched; onCreate registers this activity as its
        // listener.
        when (v) {
            ((binding.planBinding as SingleLinePlanBinding).backButton as LinearLayout) -> {
                popFragmentOrFinish()
            }
        }
    }
}
