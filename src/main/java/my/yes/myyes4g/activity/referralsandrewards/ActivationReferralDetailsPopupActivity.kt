/*
 * Shows a dialog-style popup with one referral entry's details: name, referee msisdn, activation
 * date and sign-up date. It also shows a completion date, but only when the caller marks the entry
 * as completed. onCreate binds the views, makes the window full width with wrapped height and a
 * transparent background, and disables dismissal by touching outside. Both the close text and the
 * close image finish the popup through onClick. The data comes from a ReferralsUserList parcelable
 * under "referral_activation_details" and a tag string under "referral_type_selected_tag".
 */
package my.yes.myyes4g.activity.referralsandrewards

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ReferralsUserList

import unnamed.BaseActivity
import unnamed.ErrorLogger
import unnamed.ReferralDetailsPopupBinding
import unnamed.ViewLookup

class ActivationReferralDetailsPopupActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding : ReferralDetailsPopupBinding

    override fun onClick(view: View?) {
        // The close text and the close image lead to the same result; any other clicked view is
        // ignored.
        if (view == binding.closeText) {
            finish()
        } else if (view == binding.closeImage) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_activation_referral_details_popup, null, false)
        // A null binding means a required view was missing, so the popup stops before content is
        // set or listeners are attached.
        binding = bindViews(view) ?: return
        setContentView(view)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // Because outside touches are ignored, the close text and close image (plus system back)
        // are the only ways out.
        setFinishOnTouchOutside(false)
        (binding.closeText as AppCompatTextView).setOnClickListener(this)
        (binding.closeImage as AppCompatImageView).setOnClickListener(this)
        // Without the extra, or when it deserialises to null, every field keeps its text from the
        // layout.
        if (intent != null && intent.hasExtra("referral_activation_details")) {
            val data: ReferralsUserList? = intent.getParcelableExtra("referral_activation_details")
            if (data != null) {
                (binding.name as AppCompatTextView).text = data.name
                (binding.refereeMsisdn as AppCompatTextView).text = data.refereeMsisdn
                binding.activationDate.text = data.activationDate
                (binding.signUpDate as AppCompatTextView).text = data.signUpDate
                // Only the exact tag "tag_completed" makes the completion row visible and fills
                // it. With any other tag, or no tag at all, completionLayout keeps its visibility
                // from the layout.
                if (intent.hasExtra("referral_type_selected_tag")) {
                    when (intent.getStringExtra("referral_type_selected_tag")) {
                        "tag_completed" -> {
                            (binding.completionLayout as RelativeLayout).visibility = View.VISIBLE
                            (binding.completionDate as AppCompatTextView).text = data.completionDate
                        }
                    }
                }
            }
        }
    }

    /** Binds the inflated layout, or reports the first required view that is missing. */
    private fun bindViews(view: View): ReferralDetailsPopupBinding? {
        // The activation layout, the step images, linearContent and the two label texts are only
        // checked for presence. A missing one still aborts binding, but it is not kept in the
        // binding.
        ViewLookup.findChildViewById(view, R.id.activationLayout) as RelativeLayout?
            ?: return missingView(view, R.id.activationLayout)
        ViewLookup.findChildViewById(view, R.id.imgActivation) as AppCompatImageView?
            ?: return missingView(view, R.id.imgActivation)
        val closeImage = ViewLookup.findChildViewById(view, R.id.imgClose) as AppCompatImageView?
            ?: return missingView(view, R.id.imgClose)
        ViewLookup.findChildViewById(view, R.id.imgSignUp) as AppCompatImageView?
            ?: return missingView(view, R.id.imgSignUp)
        ViewLookup.findChildViewById(view, R.id.imgStep) as AppCompatImageView?
            ?: return missingView(view, R.id.imgStep)
        ViewLookup.findChildViewById(view, R.id.imgTick) as AppCompatImageView?
            ?: return missingView(view, R.id.imgTick)
        ViewLookup.findChildViewById(view, R.id.linearContent) as LinearLayout?
            ?: return missingView(view, R.id.linearContent)
        ViewLookup.findChildViewById(view, R.id.textActivationLabel) as AppCompatTextView?
            ?: return missingView(view, R.id.textActivationLabel)
        val textActivationDate = ViewLookup.findChildViewById(view, R.id.textActivationDate) as AppCompatTextView?
            ?: return missingView(view, R.id.textActivationDate)
        val textCompletionDate = ViewLookup.findChildViewById(view, R.id.textCompletionDate) as AppCompatTextView?
            ?: return missingView(view, R.id.textCompletionDate)
        val textMsisdn = ViewLookup.findChildViewById(view, R.id.textMsisdn) as AppCompatTextView?
            ?: return missingView(view, R.id.textMsisdn)
        ViewLookup.findChildViewById(view, R.id.textSignUpLabel) as AppCompatTextView?
            ?: return missingView(view, R.id.textSignUpLabel)
        val textSignUpDate = ViewLookup.findChildViewById(view, R.id.textSignUpDate) as AppCompatTextView?
            ?: return missingView(view, R.id.textSignUpDate)
        val textUserName = ViewLookup.findChildViewById(view, R.id.textUserName) as AppCompatTextView?
            ?: return missingView(view, R.id.textUserName)
        val textOk = ViewLookup.findChildViewById(view, R.id.textOk) as AppCompatTextView?
            ?: return missingView(view, R.id.textOk)
        // relativeCompletion is the row that the "tag_completed" case reveals in onCreate.
        val completionLayout = ViewLookup.findChildViewById(view, R.id.relativeCompletion) as RelativeLayout?
            ?: return missingView(view, R.id.relativeCompletion)
        // The arguments are positional, so their order must match the ReferralDetailsPopupBinding
        // constructor. Swapping two views of the same type would still compile but would put text
        // in the wrong place.
        return ReferralDetailsPopupBinding(
            view as ConstraintLayout,
            closeImage,
            textActivationDate,
            textCompletionDate,
            textMsisdn,
            textSignUpDate,
            textUserName,
            textOk,
            completionLayout
        )
    }

    /**
     * This logs the missing id's resource name and yields null, letting each lookup in bindViews
     * end the function in one expression.
     */
    private fun missingView(view: View, id: Int): Nothing? {
        ErrorLogger.reportError("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }
}
