/*
 * Shows a form where the user types a temperature and ticks a consent checkbox, then submits it by
 * opening a request URL in a custom tab and closing the screen. Edits to the field and changes to
 * the checkbox both call updateSubmitButtonState, so the submit button is enabled only while every
 * input rule holds. onCreate inflates the binding before initViews, and initViews wires the
 * listeners, sets the first button state, builds the privacy-policy link and reads the store id
 * from the intent. On submit, buildRequestUrl pairs AppConfig.paramNames by position with the
 * account name, MSISDN, temperature and store id, then prepends AppConfig.baseUrl.
 */
package my.yes.myyes4g

import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.DecimalDigitsInputFilter
import unnamed.StoreCheckInTemperatureBinding
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.CompoundButton
import java.net.URLEncoder
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils

class StoreCheckInTemperatureActivity : BaseActivity(), View.OnClickListener, TextWatcher,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in onCreate before initViews runs, and every view access in this class goes through
     * it.
     */
    private lateinit var binding: StoreCheckInTemperatureBinding

    /**
     * Stays an empty string when the intent has no non-empty "store_id" extra, so the fourth
     * parameter is then sent with an empty value.
     */
    private var storeId: String = ""

    /**
     * A null becomes an empty string, and the value is form-encoded, so "a b&c" becomes "a+b%26c".
     */
    private fun encodeParam(value: String?): String {
        return URLEncoder.encode(value ?: "", "UTF-8")
    }

    /**
     * Each pair is added as "&name=value" in index order, for example two names n and m give
     * baseUrl + "&n=…&m=…". Indices past 3 match no branch and are skipped, and fewer names send
     * fewer values. If an exception is thrown, the pairs built so far are kept and still get the
     * base URL prepended.
     */
    private fun buildRequestUrl(): String {

        var url = ""

        AppLogger.log("Check In Name - " + userSession.getAccountInfo().customerName)
        AppLogger.log("Check Store ID - " + storeId)
        AppLogger.log("Check MSISDN - " + userSession.getAccountInfo().msisdn)
        AppLogger.log("Check Temp - " + binding.etTemperature.text.toString().trim())

        try {
            if (AppConfig.paramNames != null && AppConfig.paramNames.isNotEmpty()) {
                // Parameter names are paired by position: name, MSISDN, temperature, store id
                for (i in 0..AppConfig.paramNames.size - 1) {
                    when (i) {
                        0 -> {
                            url = url + "&" + AppConfig.paramNames[i] + "=" + encodeParam(userSession.getAccountInfo().customerName)
                        }
                        1 -> {
                            url = url + "&" + AppConfig.paramNames[i] + "=" + encodeParam(userSession.getAccountInfo().msisdn)
                        }
                        2 -> {
                            url =
                                url + "&" + AppConfig.paramNames[i] + "=" + encodeParam(binding.etTemperature.text.toString().trim())
                        }
                        3 -> {
                            url = url + "&" + AppConfig.paramNames[i] + "=" + encodeParam(storeId)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The base URL is prepended even when no pairs were added, so the result is then just
        // AppConfig.baseUrl.
        url = AppConfig.baseUrl + url

        return url
    }

    private fun readStoreIdFromIntent() {
        val intent = intent
        if (intent != null) {

            // The empty check keeps an empty extra from replacing the default value.
            if (intent.hasExtra("store_id") && !TextUtils.isEmpty(intent.getStringExtra("store_id"))) {
                storeId = intent.getStringExtra("store_id").toString()
            }
        }
    }

    /**
     * Builds an HTML anchor whose link text comes from a string resource, placed after the prefix
     * text, for setLinkifiedText to parse.
     */
    private fun buildPrivacyPolicyText(): String {
        return getString(R.string.store_check_in_prefix) + " <a href=https://www.telco.example/privacypolicy.asp>" +
                getString(R.string.store_check_in_privacy_policy) + "</a> "
    }

    /**
     * The parsed HTML is copied into a SpannableStringBuilder so that its URL spans can be swapped
     * out. LinkMovementMethod is needed for taps to reach the clickable spans.
     */
    private fun setLinkifiedText(textView: AppCompatTextView, text: String) {
        val htmlText = AppUtils.fromHtml(text)
        val spannableText = SpannableStringBuilder(htmlText)
        val urls = spannableText.getSpans(0, spannableText.length, URLSpan::class.java)
        for (span in urls) {
            makeLinkClickable(spannableText, span)
        }
        textView.text = spannableText
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Puts a ClickableSpan over the same range with the same flags as the URLSpan, so the link
     * keeps its position and behaviour.
     */
    private fun makeLinkClickable(
        spannableText: SpannableStringBuilder,
        span: URLSpan
    ) {
        val start = spannableText.getSpanStart(span)
        val end = spannableText.getSpanEnd(span)
        val flags = spannableText.getSpanFlags(span)
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Clicks go through openCustomTab instead of the default URLSpan action.
                openCustomTab(span.url, getString(R.string.alert), false)
            }

            // Draws the link in the colorLink colour with an underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(
                    this@StoreCheckInTemperatureActivity,
                    R.color.colorLink
                )
                ds.isUnderlineText = true
            }
        }
        spannableText.setSpan(clickable, start, end, flags)
        // Removing the original span leaves only the custom click handler on that range.
        spannableText.removeSpan(span)
    }

    private fun updateSubmitButtonState() {
        if (!TextUtils.isEmpty(binding.etTemperature.text.toString().trim())) {
            if (binding.checkBox.isChecked) {
                if (AppUtils.isValidTemperature(binding.etTemperature.text.toString().trim())) {
                    if (binding.etTemperature.text.toString().trim().toDouble() > 0) {
                        binding.submitButton.alpha = 1.0f
                        binding.submitButton.isEnabled = true
                        return
                    }
                }
            }
        }

        binding.submitButton.alpha = 0.5f
        binding.submitButton.isEnabled = false
    }

    private fun initViews() {

        binding.toolbar.toolbarEndIcon.visibility = View.INVISIBLE

        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.toolbarTitle.visibility = View.VISIBLE

        binding.toolbar.toolbarTitle.text = getString(R.string.store_check_in_toolbar_title)
        binding.toolbar.toolbarIcon.setImageResource(R.drawable.check_circle)

        binding.toolbar.backButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)

        // Limits the entry to six characters and adds DecimalDigitsInputFilter built with 0.
        binding.etTemperature.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6), DecimalDigitsInputFilter(0))
        binding.etTemperature.addTextChangedListener(this)

        binding.checkBox.setOnCheckedChangeListener(this)

        // Sets the first button state before any edit or checkbox change has happened.
        updateSubmitButtonState()

        setLinkifiedText(binding.tvPrivacyPolicy, buildPrivacyPolicyText())

        // Runs during setup, so storeId is set before any submit click can build the URL.
        readStoreIdFromIntent()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = StoreCheckInTemperatureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Each completed edit re-checks the submit rules.
     */
    override fun afterTextChanged(s: Editable?) {
        updateSubmitButtonState()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Tracked after super.onBackPressed, with the account's yesId.
        trackScreenWithUser(getString(R.string.fa_back_press_label), userSession.getAccountInfo().yesId)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        updateSubmitButtonState()
    }

    override fun onClick(view: View?) {

        if (view == binding.toolbar.backButton) {
            onBackPressed()
        } else if (view == binding.submitButton) {
            // The URL is built at click time, so it uses the current temperature text, and the
            // screen finishes right after the tab opens.
            openCustomTab(buildRequestUrl(), getString(R.string.alert), false)
            finish()
        }
    }
}
