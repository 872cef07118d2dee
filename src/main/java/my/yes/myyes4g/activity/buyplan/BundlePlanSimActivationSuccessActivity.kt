/*
 * Shows the success screen after a bundle-plan SIM activation, inflating its layout by hand and
 * checking each required view before anything else runs. onCreate saves the activated mobile
 * number to preferences. For a fiber bundle with supplementary lines, it also fills
 * supplementaryInfos, which backs both the RecyclerView adapter and the share action. The close
 * button, the done button and system back all end in finishWithSuccess. That method clears cached
 * activation data, returns RESULT_OK, and opens the coach marks for logged-out users. The share
 * button joins the numbers that have a plan name and passes them to shareActivationMessage, which
 * takes its text templates from server feature configuration.
 */
package my.yes.myyes4g.activity.buyplan

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.activity.simactivation.SimActivationCoachMarksActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryInfo
import unnamed.ActivityBinding2
import unnamed.AppConfig
import unnamed.MultiViewTypeAdapter
import unnamed.Analytics
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.CommonUtils
import unnamed.ErrorLogger
import unnamed.RowViewBinding
import unnamed.SessionManager
import unnamed.StringTrimmer
import unnamed.StringUtils
import unnamed.UiUtils
import unnamed.ViewFinder

class BundlePlanSimActivationSuccessActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned only once every required view lookup in onCreate has succeeded.
     */
    lateinit var binding: ActivityBinding2
    /**
     * Holds the primary number first, then the supplementary lines. It is filled only for fiber
     * bundles with a non-empty supplementary list, and is read by both the adapter and the share
     * click.
     */
    val supplementaryInfos = ArrayList<SupplementaryInfo>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558439, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingViewId = 2131362723
        // Each lookup first sets missingViewId, so a failed nested check leaves the id of exactly
        // the view that was not found. For example, if the RecyclerView is absent, control falls
        // through to the report with missingViewId still holding the list's id.
        val successImage = ViewFinder.findChildViewById(view, 2131362723) as AppCompatImageView?
        if (successImage != null) {
            missingViewId = 2131362879
            val doneButton = ViewFinder.findChildViewById(view, 2131362879) as LinearLayout?
            if (doneButton != null) {
                missingViewId = 2131362972
                // The scroll view is only checked for presence; it is not kept in the binding.
                if ((ViewFinder.findChildViewById(view, 2131362972) as NestedScrollView?) != null) {
                    // The inflated root is passed twice to the binding, once as the root and once
                    // as rootLayout, which the share error snackbar uses.
                    val rootLayout = view as LinearLayout
                    missingViewId = 2131363278
                    val numbersList = ViewFinder.findChildViewById(view, 2131363278) as RecyclerView?
                    if (numbersList != null) {
                        missingViewId = 2131363609
                        val toolbarView = ViewFinder.findChildViewById<View>(view, 2131363609)
                        if (toolbarView != null) {
                            // The toolbar view is wrapped in its own binding so its title, icon
                            // and close button can be reached.
                            val toolbar = RowViewBinding.bind(toolbarView)
                            missingViewId = 2131364126
                            val shareButton = ViewFinder.findChildViewById(view, 2131364126) as AppCompatTextView?
                            if (shareButton != null) {
                                binding = ActivityBinding2(
                                    rootLayout, successImage, doneButton, rootLayout, numbersList, toolbar, shareButton
                                )
                                setContentView(rootLayout)
                                ((binding.toolbar as RowViewBinding).titleText as AppCompatTextView).text =
                                    getString(R.string.txt_activation_sucessful)
                                (binding.toolbar as RowViewBinding).iconView.visibility = View.VISIBLE
                                ((binding.toolbar as RowViewBinding).closeButton as LinearLayout).visibility =
                                    View.VISIBLE
                                ((binding.toolbar as RowViewBinding).closeIcon as AppCompatImageView)
                                    .setImageResource(R.drawable.vd_close)
                                ((binding.toolbar as RowViewBinding).closeButton as LinearLayout)
                                    .setOnClickListener(this)
                                (binding.shareButton as AppCompatTextView).setOnClickListener(this)
                                (binding.doneButton as LinearLayout).setOnClickListener(this)
                                (binding.numbersList as RecyclerView).layoutManager =
                                    LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                                // Only mobile devices at most 720dp tall get the smaller success
                                // image, set to the _100sdp dimension on both sides. For example,
                                // a 640dp phone is resized, while a 780dp phone or any tablet
                                // keeps the layout size.
                                if (CommonUtils.deviceType(this).equals("mobile", ignoreCase = true)
                                    && CommonUtils.getScreenHeightDp(this) <= 720
                                ) {
                                    (binding.successImage as AppCompatImageView).layoutParams.height =
                                        resources.getDimension(R.dimen._100sdp).toInt()
                                    (binding.successImage as AppCompatImageView).layoutParams.width =
                                        resources.getDimension(R.dimen._100sdp).toInt()
                                }
                                val intent = intent
                                // If the extra is absent or unparcels to null, nothing is saved
                                // and the list stays empty. The analytics event and back handling
                                // below are still set up.
                                if (intent != null && intent.hasExtra("sim_registration_data")) {
                                    val simReg = intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")
                                    if (simReg != null) {
                                        try {
                                            val mobileNumber: String
                                            // When the verified SIM status matches ACTIVATED, the
                                            // verified msisdn is used; otherwise the auto-assigned
                                            // number is. A string template turns a null number
                                            // into the text "null" rather than failing.
                                            if (StringUtils.matches(
                                                    simReg.verifySimDetails?.simActivationStatus,
                                                    "ACTIVATED",
                                                    true
                                                )
                                            ) {
                                                mobileNumber = "${simReg.verifySimDetails?.msisdn}"
                                            } else {
                                                mobileNumber = "${simReg.autoAssignedYesMobileNumber}"
                                            }
                                            // Stores the same number that is used as the login id.
                                            PrefUtils.saveString(MyYes4G.instance, "sim_act_yes_number", mobileNumber)
                                            // Only logged-out users get the number pre-filled as
                                            // their login id.
                                            if (!SessionManager.isLoggedIn()) {
                                                PrefUtils.saveString(MyYes4G.instance, "display_pre_entered_login_id", mobileNumber)
                                            }
                                            // The supplementary list is shown only for fiber
                                            // bundles with at least one supplementary entry. The
                                            // primary entry built here sets only msisdn and serial
                                            // number, and no planName.
                                            if (simReg.verifySimDetails != null && simReg.verifySimDetails!!.fiberBundle) {
                                                if (simReg.verifySimDetails!!.supplementaryInfoList != null && simReg.verifySimDetails!!.supplementaryInfoList!!.isNotEmpty()
                                                ) {
                                                    val supplementaryInfo1 = SupplementaryInfo()
                                                    supplementaryInfo1.msisdn = simReg.verifySimDetails?.msisdn
                                                    supplementaryInfo1.simSerialNumber = simReg.simSerialNumber
                                                    // Added before the supplementary entries so the
                                                    // primary number heads the list.
                                                    supplementaryInfos.add(supplementaryInfo1)
                                                    supplementaryInfos.addAll(simReg.verifySimDetails!!.supplementaryInfoList!!)
                                                    (binding.numbersList as RecyclerView).adapter =
                                                        MultiViewTypeAdapter(this, supplementaryInfos, this)
                                                }
                                            }
                                        } catch (e: Exception) {
                                            // A failure while reading the registration data is
                                            // only printed. Setup continues, and the list may stay
                                            // empty.
                                            e.printStackTrace()
                                        }
                                    }
                                }
                                // Sent on every successful view binding, whether or not
                                // registration data was present.
                                Analytics.pushSimpleEvent("myyes-activatesim-success")
                                // System back runs finishWithSuccess, so it clears the same cached
                                // state and returns RESULT_OK just like the done button.
                                onBackPressedDispatcher.addCallback(this) {
                                    finishWithSuccess()
                                }
                                // Returning here skips the error report, which runs only when a
                                // view lookup fails.
                                return
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last attempted id into a readable resource name for the log.
        // No content view has been set on this path.
        ErrorLogger.reportError("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    public override fun onResume() {
        super.onResume()
        // Insets are applied to the toolbar container on every resume.
        EdgeToEdgeHelper.applyEdgeToEdge(this, (binding.toolbar as RowViewBinding).toolbarContainer as View)
    }

    /**
     * Copies the activation message for the given number(s) and opens a share chooser with it.
     */
    fun shareActivationMessage(number: String, isDesiredNumber: Boolean) {
        try {
            // Without bundle plan configuration from the server, the method returns silently: no
            // clipboard copy and no chooser.
            if (AppConfig.serverStatus.yosFeatures?.bundlePlanActivation == null) {
                return
            }
            // isDesiredNumber selects the multiple-numbers template, while the single-number
            // branch trims the number first. English or Chinese selects the En template and any
            // other language selects Bm. Each replaces <MSISDN> with the number; if the chosen
            // template is null, shareText is null.
            val shareText = if (isDesiredNumber) {
                if (isEnglishOrChineseSelected()) {
                    AppConfig.serverStatus.yosFeatures?.bundlePlanActivation?.shareMultipleNumbersMessageEn?.let {
                        StringUtils.replace(
                            it, "<MSISDN>", number, false
                        )
                    }
                } else {
                    AppConfig.serverStatus.yosFeatures?.bundlePlanActivation?.shareMultipleNumbersMessageBm?.let {
                        StringUtils.replace(
                            it, "<MSISDN>", number, false
                        )
                    }
                }
            } else {
                if (isEnglishOrChineseSelected()) {
                    AppConfig.serverStatus.yosFeatures?.bundlePlanActivation?.shareNumberMessageEn?.let {
                        StringUtils.replace(
                            it, "<MSISDN>", StringTrimmer.trim(number).toString(), false
                        )
                    }
                } else {
                    AppConfig.serverStatus.yosFeatures?.bundlePlanActivation?.shareNumberMessageBm?.let {
                        StringUtils.replace(
                            it, "<MSISDN>", StringTrimmer.trim(number).toString(), false
                        )
                    }
                }
            }
            // The text is copied before the chooser opens, so it stays on the clipboard even if
            // the user cancels sharing.
            UiUtils.copyToClipboard(this, shareText)
            val waIntent = Intent()
            waIntent.setAction(Intent.ACTION_SEND)
            waIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            waIntent.setType("text/plain")
            startActivity(Intent.createChooser(waIntent, null))
        } catch (ex: Exception) {
            // Any exception from building or launching the share is turned into a snackbar on the
            // root layout.
            ex.printStackTrace()
            UiUtils.showSnackbar(
                binding.rootLayout as LinearLayout, getString(R.string.sharing_app_not_found)
            )
        }
    }

    override fun onClick(view: View) {
        // Clicks are matched by comparing the clicked view with the bound views; close and done
        // both finish the screen.
        if (view == ((binding.toolbar as RowViewBinding).closeButton as LinearLayout)) {
            finishWithSuccess()
            return
        }
        if (view == (binding.doneButton as LinearLayout)) {
            finishWithSuccess()
            return
        }
        if (view == (binding.shareButton as AppCompatTextView)) {
            trackScreenView(getString(R.string.go_to_activation_with_these_phone_numbers))
            val listOfNumbers = ArrayList<String>()
            // Only entries with a non-empty planName are shared. For example, numbers A and B
            // become "A,\nB.", and with no qualifying entries the text is just ".".
            for (supplementaryInfo in supplementaryInfos) {
                if (!TextUtils.isEmpty(supplementaryInfo.planName)) {
                    listOfNumbers.add("" + supplementaryInfo.msisdn)
                }
            }
            shareActivationMessage(
                TextUtils.join(",\n", listOfNumbers) + ".",
                true
            )
        }
    }

    fun finishWithSuccess() {
        // Removes the stored client id and the ekyc_id_verfy_cache_data cached entry before
        // returning RESULT_OK.
        PrefUtils.removeValue(this, "ga_client_id")
        PrefUtils.removeCachedValue(MyYes4G.instance, "ekyc_id_verfy_cache_data")
        setResult(RESULT_OK)
        finish()
        // Logged-out users are sent on to the activation coach marks as this screen closes.
        if (!SessionManager.isLoggedIn()) {
            startActivity(Intent(this, SimActivationCoachMarksActivity::class.java))
        }
    }
}
