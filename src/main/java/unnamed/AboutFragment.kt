/*
 * Shows an about screen with a version label and tappable privacy-policy and terms links.
 * onCreateView inflates the layout and builds the binding only when both required text views are
 * found; otherwise it reports the first missing ID and returns no view. onActivityCreated then
 * fills the views through the binding, which onDestroyView clears, so every access uses safe
 * calls. onResume records an analytics screen view while the fragment is attached.
 */
package unnamed

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import my.yes.myyes4g.R

class AboutFragment : DeepLinkFragment() {
    @JvmField
    var binding: AboutBinding? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Skips all view setup once the fragment is detached, because the resources and host
        // activity used below need an attached fragment.
        if (!isAdded) {
            return
        }

        binding?.dynamicVersion?.text = String.format("v%s", "2.0.533")

        // Builds two anchor tags separated by a pipe from the server-configured URLs; the href
        // values are inserted without quotes.
        val termsConditionsLabel = " <a href=" + AppConfig.serverStatus.privacyPolicyUrl + "> " +
            resources.getString(R.string.back_support_privacy_policy) +
            "</a>  |  <a href=" + AppConfig.serverStatus.termsAndConditionUrl + ">" +
            resources.getString(R.string.terms_and_conditions) + "</a>"
        binding?.termsAndConditions?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
        binding?.termsAndConditions?.isClickable = true
        // LinkMovementMethod makes the anchor spans respond to taps; without it the links would
        // render but do nothing.
        binding?.termsAndConditions?.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        binding?.termsAndConditions?.text = Html.fromHtml(
            termsConditionsLabel,
            Html.FROM_HTML_MODE_LEGACY,
        )
        binding?.termsAndConditions?.setLinkTextColor(ContextCompat.getColor(hostActivity, R.color.white))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_about, container, false)
        // missingId starts at the terms view and moves to the version view once the terms view is
        // found, so the error report names the first view that is absent.
        var missingId = R.id.terms_and_conditions
        val termsAndConditions: AppCompatTextView? =
            ViewBindings.findChildViewById(rootView, R.id.terms_and_conditions)
        if (termsAndConditions != null) {
            missingId = R.id.dynamic_version
            val dynamicVersion: AppCompatTextView? =
                ViewBindings.findChildViewById(rootView, R.id.dynamic_version)
            if (dynamicVersion != null) {
                // Casting assumes the inflated root is a RelativeLayout.
                val layout = rootView as RelativeLayout
                // last argument is the layout variant
                binding = AboutBinding(layout, termsAndConditions, dynamicVersion, 1)
                return layout
            }
        }
        ErrorLogger.report(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
        // Returning null leaves the fragment without a view after the failure is reported.
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references with the view; the next onCreateView builds a new binding.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        hostActivity?.let {
            if (isAdded) {
                it.trackAnalyticsScreen(
                    getString(R.string.about_application),
                )
            }
        }
    }
}
