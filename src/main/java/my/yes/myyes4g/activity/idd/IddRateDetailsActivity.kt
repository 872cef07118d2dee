/*
 * Shows the international call rates for one country, received as a parcelable IddRate under the
 * intent extra "idd_rate_details". onCreate inflates the layout and looks up each required child
 * view in turn, stopping at the first one that is absent. Only when all are found does it build a
 * MultilineOrderBinding and set the content view. It then fills the toolbar title and three rate
 * lines from either the postpaid or the prepaid rate block, and lists text lines taken from
 * IddRatesActivity's companion lists, which that screen fills once its rates have loaded. If a
 * view is missing, the screen gets no content and the failure is logged.
 */
package my.yes.myyes4g.activity.idd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.iddrate.IddRate
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.MultilineOrderBinding
import unnamed.ToolbarBinding
import unnamed.ViewFinder
import unnamed.ViewUtils

class IddRateDetailsActivity : BaseActivity() {
    /**
     * Assigned only on the path where every required view is found; showRateItems and onResume
     * read it, so both depend on onCreate having reached that point.
     */
    lateinit var binding: MultilineOrderBinding

    companion object {
        const val DEFAULT_FLAG = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so it can become the content view as a whole once every lookup
        // below succeeds.
        val rootView = layoutInflater.inflate(2131558492, null, false)
        // Id of the view currently being looked up, reported if it is missing
        var missingId = 2131362294
        // Each lookup first stores its id in missingId and then tests for null, so the first
        // absent view ends the nested chain with missingId naming it.
        val firstLayout = ViewFinder.findChildViewById<View>(rootView, 2131362294) as LinearLayout?
        if (firstLayout != null) {
            missingId = 2131362296
            val secondLayout = ViewFinder.findChildViewById<View>(rootView, 2131362296) as LinearLayout?
            if (secondLayout != null) {
                // The cast runs only after the two layouts were found, and the layout root must be
                // a CustomRelativeLayout, or a ClassCastException is thrown.
                val rootLayout = rootView as CustomRelativeLayout
                missingId = 2131363507
                // The scroll view is only checked for presence and is not passed into the binding.
                if (ViewFinder.findChildViewById<View>(rootView, 2131363507) as ScrollView? != null) {
                    missingId = 2131363609
                    val toolbarView = ViewFinder.findChildViewById<View>(rootView, 2131363609)
                    if (toolbarView != null) {
                        // Wraps the included toolbar view so its title, action layout and icon can
                        // be reached later through binding.toolbar.
                        val toolbar = ToolbarBinding.bind(toolbarView)
                        missingId = 2131363851
                        val firstText =
                            ViewFinder.findChildViewById<View>(rootView, 2131363851) as AppCompatTextView?
                        if (firstText != null) {
                            missingId = 2131363909
                            val secondText =
                                ViewFinder.findChildViewById<View>(rootView, 2131363909) as AppCompatTextView?
                            if (secondText != null) {
                                missingId = 2131364088
                                val thirdText =
                                    ViewFinder.findChildViewById<View>(rootView, 2131364088) as AppCompatTextView?
                                if (thirdText != null) {
                                    // The constructor arguments are positional, so reordering them
                                    // would change which view each binding property refers to.
                                    binding = MultilineOrderBinding(
                                        rootLayout,
                                        firstLayout,
                                        secondLayout,
                                        toolbar,
                                        firstText,
                                        secondText,
                                        thirdText
                                    )
                                    setContentView(rootLayout)

                                    ((binding.toolbar as ToolbarBinding).actionLayout as LinearLayout)
                                        .visibility = View.VISIBLE
                                    ((binding.toolbar as ToolbarBinding).actionIcon as AppCompatImageView)
                                        .setImageResource(R.drawable.info_ic)

                                    val fromIntent: Intent? = intent
                                    // Without the extra, or with a null parcel, the title and rate
                                    // texts keep their layout defaults and no screen tracking is
                                    // sent.
                                    if (fromIntent?.hasExtra("idd_rate_details") == true) {
                                        val iddRate: IddRate? = fromIntent.getParcelableExtra("idd_rate_details")
                                        if (iddRate != null) {
                                            ((binding.toolbar as ToolbarBinding).titleView as AppCompatTextView)
                                                .text =
                                                iddRate.countryName + " ( " + iddRate.countryCode + " ) "
                                            val trackName = "IDD ${iddRate.countryName} Rate Details Screen"
                                            trackScreenWithUser(trackName, userSession.selectedAccount.msisdn)
                                            val accountType: String? = userSession.selectedAccount.accountType
                                            val isPostPaid =
                                                accountType.equals("POSTPAID", ignoreCase = true)
                                            if (isPostPaid) {
                                                (binding.fixedRateText as AppCompatTextView).text =
                                                    "RM ${iddRate.postpaid?.callRateFixed} / ${getString(R.string.minute)}"
                                                (binding.mobileRateText as AppCompatTextView).text =
                                                    "RM ${iddRate.postpaid?.callRateMobile} / ${getString(R.string.minute)}"
                                                (binding.smsRateText as AppCompatTextView).text =
                                                    "RM ${iddRate.postpaid?.smsRate} / ${getString(R.string.sms)}"
                                            } else {
                                                (binding.fixedRateText as AppCompatTextView).text =
                                                    "RM ${iddRate.prepaid?.callRateFixed} / ${getString(R.string.minute)}"
                                                (binding.mobileRateText as AppCompatTextView).text =
                                                    "RM ${iddRate.prepaid?.callRateMobile} / ${getString(R.string.minute)}"
                                                (binding.smsRateText as AppCompatTextView).text =
                                                    "RM ${iddRate.prepaid?.smsRate} / ${getString(R.string.sms)}"
                                            }
                                        }
                                    }

                                    // The same language check is used when IddRatesActivity fills
                                    // these lists, so the list read here matches the one filled
                                    // for the current language.
                                    if (isEnglishOrChineseSelected()) {
                                        showRateItems(IddRatesActivity.ratesListPrimary)
                                    } else {
                                        showRateItems(IddRatesActivity.ratesListSecondary)
                                    }

                                    ((binding.toolbar as ToolbarBinding).actionLayout as LinearLayout)
                                        .setOnClickListener {
                                            // Tapping the toolbar's info action opens the rates
                                            // popup.
                                            openRatesPopup()
                                        }
                                    // Returning here is what skips the missing-view log below.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name, so the log shows which view
        // was missing.
        ErrorLogger.log(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    /**
     * Inflates one language_item row per string and appends it to the items container, keeping the
     * rows in list order; a null or empty list hides the whole section instead.
     */
    fun showRateItems(ratesList: ArrayList<String>?) {
        if (ratesList != null && ratesList.isNotEmpty()) {
            (binding.itemsSection as LinearLayout).visibility = View.VISIBLE
            val layoutInflater: LayoutInflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val totalLanguages = ratesList.size
            for (counter in 0 until totalLanguages) {
                val view: View = layoutInflater.inflate(R.layout.language_item, null)
                val textView: AppCompatTextView =
                    ViewUtils.findView(view, R.id.buttonLanguage) as AppCompatTextView
                textView.text = ratesList[counter]
                (binding.itemsContainer as LinearLayout).addView(view)
            }
        } else {
            (binding.itemsSection as LinearLayout).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Insets are reapplied on every resume, with the toolbar layout as the view that receives
        // them.
        EdgeToEdgeHelper.applyInsets(
            this,
            (binding.toolbar as ToolbarBinding).toolbarLayout as View
        )
    }
}
