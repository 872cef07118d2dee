package my.yes.myyes4g.fragment.dashboard

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.Messages
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.AnalyticsHelper
import unnamed.AppConfig
import unnamed.BuyNewPlanBinding
import unnamed.DashboardClickListener
import unnamed.DashboardDialogClickListener
import unnamed.DashboardNavigationListener
import unnamed.DeepLinkFragment
import unnamed.ErrorLogger
import unnamed.FeatureFlags
import unnamed.ImageLoaderExt
import unnamed.ImageLoaderProvider
import unnamed.ImageRequestBuilder
import unnamed.LocaleUtils
import unnamed.Refreshable
import unnamed.RecordRepository
import unnamed.TextFormatter2
import unnamed.ViewFinder

class DashboardFragment : DeepLinkFragment(), View.OnClickListener, DashboardNavigationListener, DashboardClickListener,
    Refreshable {


    var binding: BuyNewPlanBinding? = null


    var offsetThreshold = 0f
    var isBottomVisible: Boolean = false
    var scrollOffset: Float = 0f
    var bottomOffset: Float = 0f



    fun updateMessageBadge() {
        try {
            MyYes4G.Companion.instance.getCleverTapApi()?.o()?.size
            MyYes4G.Companion.instance.getDatabaseUtils()
            MyYes4G.Companion.instance.getDatabaseUtils()
            // The icon switches to the plain message drawable only when the local store has no
            // unread Messages rows for the current yesid and the inbox list is also null or empty;
            // every other case shows ic_message.
            if (RecordRepository.find(
                    Messages::class.java,
                    "IS_READ = ? and YES_ID = ?",
                    *arrayOf(
                        "0",
                        PrefUtils.readString(hostActivity, "yesid")
                    )
                ).size == 0
            ) {
                val inboxMessages = MyYes4G.Companion.instance.getCleverTapApi()?.o()
                if (inboxMessages == null || inboxMessages.isEmpty()) {
                    binding?.apply {

                        messageIcon.setImageResource(my.yes.myyes4g.R.drawable.message)
                    }
                    return
                }
            }
            binding?.apply {

                messageIcon.setImageResource(my.yes.myyes4g.R.drawable.ic_message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateSectionVisibility() {
        val isValidMsisdn: Boolean = hostActivity.userSession.isValidMsisdn()
        if (isValidMsisdn) {
            binding?.msisdnSection?.visibility = View.VISIBLE
        } else {
            binding?.msisdnSection?.visibility = View.GONE
        }
    }

    fun showRewardAndReferralDialog() {
        FeatureFlags.isRewardAndReferralEnabled();
        // The dialog is shown only when the reward and referral flag is on and the deep-link
        // preference is set.
        if (!FeatureFlags.isRewardAndReferralEnabled()
            || !my.yes.myyes4g.preferences.PrefUtils.readBoolean(
                hostActivity,
                "is_share_rr_link_deep_link"
            )
        ) {
            return
        }
        // The preference is cleared before the dialog is built, so one deep link gives at most one
        // showing, even if view lookup then fails.
        my.yes.myyes4g.preferences.PrefUtils.saveBoolean(
            hostActivity,
            "is_share_rr_link_deep_link",
            false
        )
        if (hostActivity != null || isAdded()) {
            hostActivity.logEvent(
                hostActivity.getString(my.yes.myyes4g.R.string.dashboard_new_fragment_5008),
                hostActivity.userSession.getCurrentAccount().msisdn
            )
            val dialog = Dialog(hostActivity, my.yes.myyes4g.R.style.DialogTheme)

            val view = layoutInflater.inflate(
                R.layout.dialog_3gto4g_upgrade_complete,
                null,
                false
            )
            // Holds the id of the required view being looked up, for the error below
            var missingId = R.id.buttonInboxSeeMyMessage
            // Each required child is looked up in turn, and missingId is advanced before each
            // lookup so the error at the end names the first view that was absent. The dialog is
            // shown only when all five are found.
            val buttonInboxSeeMyMessage: MaterialButton? =
                ViewFinder.findChildViewById<MaterialButton>(view, R.id.buttonInboxSeeMyMessage)
            if (buttonInboxSeeMyMessage != null) {
                missingId = R.id.image
                val image: AppCompatImageView? =
                    ViewFinder.findChildViewById<AppCompatImageView>(view, R.id.image)
                if (image != null) {
                    missingId = R.id.imageViewSeeMyMessageClose
                    val imageViewSeeMyMessageClose: AppCompatImageView? =
                        ViewFinder.findChildViewById<AppCompatImageView>(view, R.id.imageViewSeeMyMessageClose)
                    if (imageViewSeeMyMessageClose != null) {
                        missingId = R.id.linearLayoutContentView
                        val linearLayoutContentView: LinearLayout? =
                            ViewFinder.findChildViewById<LinearLayout>(view, R.id.linearLayoutContentView)
                        if (linearLayoutContentView != null) {
                            missingId = R.id.textViewTextMessage
                            val textViewTextMessage: AppCompatTextView? =
                                ViewFinder.findChildViewById<AppCompatTextView>(view, R.id.textViewTextMessage)
                            if (textViewTextMessage != null) {
                                // The layout root must be a ConstraintLayout or this cast throws
                                // ClassCastException.
                                dialog.setContentView(view as ConstraintLayout)
                                dialog.window?.setLayout(
                                    WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.WRAP_CONTENT
                                )
                                // Neither an outside touch nor back closes the dialog; it closes
                                // through the button listener or a tap on image.
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.setCancelable(false)


                                var url: String? = ""
                                // The locale picks the popup image field in the order Chinese,
                                // Malay, Bengali, with English for any other locale. Without a
                                // campaign no campaign image is requested.
                                url =
                                    if (AppConfig.serverStatus.rewardAndRefferalCampaign != null) {
                                        if(LocaleUtils.isChinese()){
                                            AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupImageCh
                                        } else if (LocaleUtils.isMalay()) {
                                            AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupImageBm
                                        } else if (LocaleUtils.isBengali()) {
                                            AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupImageBn
                                        } else{
                                            AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupImageEn
                                        }

                                    } else {
                                        ""
                                    }

                                val builder =
                                    ImageLoaderProvider.get(imageViewSeeMyMessageClose.context)
                                val imageRequestBuilder = ImageRequestBuilder(imageViewSeeMyMessageClose.context)
                                imageRequestBuilder.data = url
                                // The campaign image is loaded into imageViewSeeMyMessageClose,
                                // not into the view named image, which only dismisses the dialog.
                                ImageLoaderExt.target(imageRequestBuilder, imageViewSeeMyMessageClose)
                                builder.a(
                                    AnalyticsHelper.buildRequest(
                                        imageRequestBuilder,
                                        R.drawable.ic_device_placeholder,
                                        imageRequestBuilder,
                                        R.drawable.ic_device_placeholder
                                    )
                                )
                                var msg: String? = ""
                                // The note follows the same locale order as the image. Newlines
                                // become <br/> because Html.fromHtml collapses raw line breaks
                                // into spaces.
                                msg = if (AppConfig.serverStatus.rewardAndRefferalCampaign != null) {
                                    if(LocaleUtils.isChinese()){
                                        AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupNoteCh
                                    } else  if(LocaleUtils.isMalay()){
                                        AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupNoteBm
                                    } else  if(LocaleUtils.isBengali()){
                                        AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupNoteBn
                                    } else{
                                        AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupNoteEn
                                    }?.replace("\n", "<br/>",false)
                                } else {
                                    ""
                                }
                                // A null note, whether from a missing campaign field or a null
                                // locale value, is shown as empty text.
                                textViewTextMessage.text = Html.fromHtml(msg ?: "", Html.FROM_HTML_MODE_LEGACY)


                                buttonInboxSeeMyMessage.setOnClickListener(
                                    DashboardDialogClickListener(
                                        dialog,
                                        this,
                                        6
                                    )


                                )
                                image.setOnClickListener { dialog.dismiss() }
                                dialog.show()
                                return
                            }
                        }
                    }
                }
            }
            // Reached only when a required child was not found; the dialog is then never shown.
            ErrorLogger.reportError(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }

    }



    fun updateSupplementaryPlanUi(isVisible: Boolean) {

        // The section appears only when the caller asks for it and the feature flag is on;
        // otherwise both the section and its tooltip are hidden.
        if (isVisible && FeatureFlags.isSupplementaryPlanEnabled()) {
            binding?.supplementaryPlanSection?.visibility =
                View.VISIBLE
            val isSupplementaryPlanTooltipDisplayed = MyYes4G.Companion.instance
                .getSharedPreferences("MyYes", Context.MODE_PRIVATE)
                .getBoolean("is_supplementary_plan_tooltip_displayed", false)
            // The tooltip keeps showing until the preference is true; this method only reads that
            // preference.
            if(!isSupplementaryPlanTooltipDisplayed){
                binding?.supplementaryPlanTooltip?.visibility = View.VISIBLE

                if (LocaleUtils.isChinese()) {
                    binding?.supplementaryPlanTooltip?.setImageResource(R.drawable.ic_tooltip_ch)
                } else if (LocaleUtils.isMalay()) {
                    binding?.supplementaryPlanTooltip?.setImageResource(R.drawable.ic_tooltip_bm)
                } else if (LocaleUtils.isBengali()) {
                    binding?.supplementaryPlanTooltip?.setImageResource(R.drawable.ic_tooltip_bn)
                } else {
                    binding?.supplementaryPlanTooltip?.setImageResource(R.drawable.ic_tooltip_en)
                }
            } else{
                binding?.supplementaryPlanTooltip?.visibility = View.GONE
            }

            // A pending deep link to the supplementary plan is handled here, once the section is
            // visible.
            if (TextFormatter2.readPreferenceBoolean(
                    MyYes4G.Companion.instance, "MyYes",
                    Context.MODE_PRIVATE, "is_supplementary_line_plan_deeplink_navigation", false
                )
            ) {
                // The flag is removed before navigating so that a later call does not navigate a
                // second time.
                PrefUtils.removeValue(
                    MyYes4G.Companion.instance,
                    "is_supplementary_line_plan_deeplink_navigation"
                )
                onSupplementaryClicked()
            }
        } else {
            binding?.supplementaryPlanSection?.visibility =
                View.GONE
            binding?.supplementaryPlanTooltip?.visibility = View.GONE
        }
    }
}
