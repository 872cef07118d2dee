/*
 * Shows the sign-up introduction screen: a toolbar, a fixed three-step list, a device-support
 * sentence whose HTML link opens in an in-app browser tab, and a Get Started button. onCreate
 * inflates the binding, clears the stored "ga_client_id" preference, logs a screen view and then
 * calls initViews, which wires every view and reads any referral code. Get Started launches
 * PlanSelectionActivity for a result. When that returns RESULT_OK, this activity passes RESULT_OK
 * to its own caller and finishes, so the whole sign-up flow closes together.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.model.SignUpActivationSteps
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.activity.buyplan.PlanSelectionActivity
import unnamed.ActivitySignUpBinding
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.SignUpStepsAdapter

class SignUpActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before initViews runs; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySignUpBinding
    private lateinit var adapter: SignUpStepsAdapter
    /**
     * Tags the PlanSelectionActivity launch so onActivityResult reacts only to that result.
     */
    private val requestCode = 54

    private fun loadReferralCode() {
        val intent = intent
        // Only a launch carrying a "referral_code" extra changes AppConfig.referralCode; otherwise
        // the value already there is left untouched.
        if (intent != null && intent.hasExtra("referral_code")) {
            PrefUtils.removeValue(this, "ga_client_id")
            AppConfig.referralCode = intent.getStringExtra("referral_code")
        }
    }

    private fun setupStepsList() {
        val stepsList = ArrayList<SignUpActivationSteps>()
        // Step numbers are literal labels, so inserting a step means renumbering the later labels
        // by hand.
        stepsList.add(SignUpActivationSteps(
            "1.",
            R.drawable.ic_choose_package,
            getString(R.string.str_select_plan_sim),
            false
        ))
        stepsList.add(SignUpActivationSteps(
            "2.",
            R.drawable.ic_fill_details_and_submit,
            getString(R.string.str_enter_delivery_address),
            false
        ))
        stepsList.add(SignUpActivationSteps(
            "3.",
            R.drawable.ic_pay_for_your_package,
            getString(R.string.str_confirm_order_payment),
            false
        ))
        adapter = SignUpStepsAdapter(stepsList)
        binding.rvSteps.adapter=adapter
    }

// Replaces a URLSpan with a clickable span that opens the link inside the app
private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
    // Range and flags are read while the URLSpan is still attached, because the replacement span
    // must cover exactly the same characters.
    val start = strBuilder.getSpanStart(span)
    val end = strBuilder.getSpanEnd(span)
    val flags = strBuilder.getSpanFlags(span)
    val clickable: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            try {
                // The loading dialog is shown first, then the URL carried by the original URLSpan
                // opens in a custom tab titled with the brand browser string.
                showLoadingDialog()
                openCustomTab(span.url, getString(R.string.title_brand_browser), false)
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Draws links in the hint colour, underlined, in place of the theme's default link
            // colour.
            ds.color = ContextCompat.getColor(
                this@SignUpActivity, R.color.text_hint_color
            )
            ds.isUnderlineText = true
        }
    }
    // The new span is attached before the URLSpan is removed; after removal, getSpanStart and
    // getSpanEnd would no longer report the range.
    strBuilder.setSpan(clickable, start, end, flags)
    strBuilder.removeSpan(span)
}

    private fun setLinkifiedText(textView: AppCompatTextView, html: String) {
        // fromHtml turns each anchor into a URLSpan, and every one found is swapped for the in-app
        // span.
        val sequence = SpannableStringBuilder(AppUtils.fromHtml(html))
        val spans = sequence.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in spans) {
            makeLinkClickable(sequence, span)
        }
        textView.text = sequence
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick, so
        // the links would not respond.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initViews() {
        binding.toolbar.tvTitle.text = getString(R.string.header_sign_up)
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_back)
        binding.toolbar.headerEndView.visibility = View.VISIBLE

        binding.toolbar.layoutBack.setOnClickListener(this)
        binding.btnGetStarted.setOnClickListener(this)
        binding.rvSteps.layoutManager = LinearLayoutManager(this)
        setupStepsList()
        // Builds the info sentence followed by an anchor whose href is the supported-device URL
        // taken from the server status in AppConfig.
        val text = "${getString(R.string.info_check_supported_devices_list)} <a href=${AppConfig.serverStatus?.yosFeatures?.supportedDeviceUrl}>${getString(R.string.title_supported_devices)}</a>"
        val textView = binding.tvDeviceSupport
        setLinkifiedText(textView, text)
        loadReferralCode()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The parameter shadows the field, so this.requestCode (54) is needed to match only the
        // plan-selection launch.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Logs the sign-up screen view after the default back handling has run.
        logScreenViewEvent(getString(R.string.screen_sign_up))
    }

    override fun onClick(view: View?) {
        when(view){
            binding.toolbar.layoutBack -> {
                // The toolbar back arrow goes through onBackPressed, so it logs the same event as
                // the system back button.
                onBackPressed()
            }
            binding.btnGetStarted -> {
                startActivityForResult(Intent(this, PlanSelectionActivity::class.java), requestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        PrefUtils.removeValue(this, "ga_client_id")
        logScreenViewEvent(getString(R.string.screen_sign_up_activation))
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied again on every resume rather than once in onCreate.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.toolbarLayout)
    }
}
