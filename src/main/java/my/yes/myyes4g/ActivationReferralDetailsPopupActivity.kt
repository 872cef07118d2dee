/*
 * Shows one referral's details in a full-width window with a transparent background that stays
 * open when touched outside, filled from a parcelable intent extra. onCreate inflates the binding
 * before setupListeners, which wires both buttons and then calls populateDetails, so binding must
 * be set before either runs. The completion section is shown only when a tag extra equals
 * tag_completed. Either button closes the activity.
 */
package my.yes.myyes4g

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import databinding.ActivationReferralDetailsPopupBinding
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ReferralsUserList

/**
 * Dialog showing the details of a referral passed in the intent.
 */
class ActivationReferralDetailsPopupActivity : BaseActivity(), View.OnClickListener {
    /**
     * This is assigned first in onCreate, and any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivationReferralDetailsPopupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivationReferralDetailsPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        setFinishOnTouchOutside(false)
        setupListeners()
    }

    private fun setupListeners() {
        binding.closeButton.setOnClickListener(this)
        binding.doneButton.setOnClickListener(this)
        populateDetails()
    }

    private fun populateDetails() {
        // A missing intent, a missing extra or a null parcel each leave the fields unfilled
        // without an error.
        val intent = intent ?: return
        if (!intent.hasExtra("referral_activation_details")) return

        @Suppress("DEPRECATION")
        val referralUser = intent.getParcelableExtra<ReferralsUserList>("referral_activation_details")
            ?: return

        binding.nameText.text = referralUser.name
        binding.msisdnText.text = referralUser.refereeMsisdn
        binding.activationDateText.text = referralUser.activationDate
        binding.signUpDateText.text = referralUser.signUpDate

        // With any other tag, or no tag, completedView keeps the visibility set in its layout.
        if (intent.hasExtra("referral_type_selected_tag")) {
            val tag = intent.getStringExtra("referral_type_selected_tag")
            when (tag) {
                "tag_completed" -> {
                    binding.completedView.visibility = View.VISIBLE
                    binding.completionDateText.text = referralUser.completionDate
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // The clicked view is compared with the binding's buttons, and clicks from any other view
        // are ignored.
        when (view) {
            binding.closeButton -> finish()
            binding.doneButton -> finish()
        }
    }
}
