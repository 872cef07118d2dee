/*
 * Shows the IDD call and SMS rates for one country, passed in as a parcelable IddRate extra. The
 * caller's account type decides whether the postpaid or the prepaid rate set fills the three rate
 * fields. Disclaimer rows come from one of IddRatesActivity's two lists, chosen by
 * shouldUseAlternateContent, and are inflated into a container. The back button and system back
 * both go through onBackPressed.
 */
package my.yes.myyes4g

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import databinding.IddRateDetailsBinding
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.iddrate.IddRate

class IddRateDetailsActivity : BaseActivity() {
    private lateinit var binding: IddRateDetailsBinding

    private fun showRateDetails() {
        // If the extra is missing or unparcels as null, nothing is tracked and the title and rate
        // fields keep their layout defaults.
        intent?.let {
            if (it.hasExtra("idd_rate_details")) {
                val iddRateDetails = it.getParcelableExtra<IddRate>("idd_rate_details")
                iddRateDetails?.let { details ->
                    binding.toolbar.toolbarTitle.text = "${details.countryName} ( ${details.countryCode} ) "
                    this@IddRateDetailsActivity.trackScreenView(
                        "IDD ${details.countryName} Rate Details Screen",
                        UserSession.getCurrentUser().getYesId()
                    )
                    // The comparison ignores case, so "postpaid" also matches; any other account
                    // type falls through to the prepaid rates.
                    if (UserSession.getCurrentUser().getAccountType()
                            .equals("POSTPAID", ignoreCase = true)
                    ) {
                        // For example, a callRateFixed of 0.05 gives "RM 0.05 / " followed by the
                        // R.string.sec text.
                        binding.fixedLineRateText.text =
                            "RM " + details.postpaid?.callRateFixed + " / " + getString(R.string.sec)
                        binding.mobileRateText.text =
                            "RM " + details.postpaid?.callRateMobile + " / " + getString(R.string.sec)
                        binding.smsRateText.text =
                            "RM " + details.postpaid?.smsRate + " / " + getString(R.string.message)
                    } else {
                        binding.fixedLineRateText.text =
                            "RM " + details.prepaid?.callRateFixed + " / " + getString(R.string.sec)
                        binding.mobileRateText.text =
                            "RM " + details.prepaid?.callRateMobile + " / " + getString(R.string.sec)
                        binding.smsRateText.text =
                            "RM " + details.prepaid?.smsRate + " / " + getString(R.string.message)
                    }
                }
            }
        }
    }

    private fun showDisclaimers(disclaimersList: List<String>?) {
        // A null list and an empty list both hide the whole section.
        if (disclaimersList.isNullOrEmpty()) {
            binding.disclaimerSection.visibility = View.GONE
        } else {
            binding.disclaimerSection.visibility = View.VISIBLE
            val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflates one row per string and appends the rows in list order. The container is
            // never cleared, so this relies on being called only once, from setupViews.
            for (item in disclaimersList) {
                val promotionLayout = layoutInflater.inflate(R.layout.item_idd_rate_disclaimer, null)
                val disclaimerTextView =
                    promotionLayout.findViewById<View>(R.id.disclaimerTextView) as AppCompatTextView
                disclaimerTextView.text = item
                binding.disclaimerContainer.addView(promotionLayout)
            }
        }

    }

    private fun setupViews() {
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_back_white)
        showRateDetails()
        // Chooses between IddRatesActivity's two disclaimer lists.
        if (shouldUseAlternateContent()) {
            showDisclaimers(IddRatesActivity.getAlternateDisclaimers())
        } else {
            showDisclaimers(IddRatesActivity.getDisclaimers())
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IddRateDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        binding.toolbar.backButton.setOnClickListener { goBack(this@IddRateDetailsActivity, it) }

    }

    companion object {

        /**
         * The view argument is not used.
         */
        private fun goBack(activity: IddRateDetailsActivity, it: View?) {
            activity.onBackPressed()

        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, after onCreate has already created binding.
        GeneralUtils.setupToolbar(this@IddRateDetailsActivity, binding.toolbar.actionButton)

    }
}
