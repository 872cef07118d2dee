package my.yes.myyes4g.fragment.dashboard

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.addon.MySubscribedAddOnsActivity
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.model.DigitalProductPrivacyPolicy
import my.yes.myyes4g.model.PlanAndAddOnsUsage
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.YesAccountTonnageDetail
import unnamed.AppConfig
import unnamed.BaseFragment
import unnamed.BuyNewPlanBinding
import unnamed.ChatbotChromeClient
import unnamed.ChatbotJsBridge
import unnamed.DashboardClickListener
import unnamed.DashboardDialogClickListener
import unnamed.DashboardNavigationListener
import unnamed.DashboardWebViewClient
import unnamed.DateFormatter
import unnamed.DialogDismissListener
import unnamed.ErrorLogger
import unnamed.ImageLoaderExt
import unnamed.ImageLoaderProvider
import unnamed.ImageRequestBuilder
import unnamed.ImageRequestUtils
import unnamed.ItemViewBinding
import unnamed.LinkClickListener
import unnamed.LocaleUtils
import unnamed.MultiLinePlanAdapter
import unnamed.MultiLineSelectListener
import unnamed.PolicyCheckedChangeListener
import unnamed.Refreshable
import unnamed.ViewFinder
import unnamed.ViewUtils

class DashboardFragment : BaseFragment(),
    View.OnClickListener,
    DashboardNavigationListener,
    DashboardClickListener,
    Refreshable {

    var binding: BuyNewPlanBinding? = null
    val planAndAddOnsUsage = PlanAndAddOnsUsage()
    var isRefreshing2 = false

    var tonnageDetail: YesAccountTonnageDetail? = null
    var serverTimeStamp: String = ""
    var banners: ArrayList<DigitalProductPrivacyPolicy>? = null

    fun requestInAppReview() {

        val activity = hostActivity
        if (activity == null) {
            return
        }

        if (binding?.dashboardLayout == null) {
            return
        }

        val serverStatus = AppConfig.serverStatus
        if (serverStatus == null) {
            return
        }

        // Check if in-app review is enabled
        if (!serverStatus.isInAppReviewEnabled) {
            return
        }

        if (!isRefreshing2) {
            return
        }

        // Cleared only once every precondition has passed, so a refresh that returns early still
        // leaves a pending review check for the next call; after this, one refresh yields at most
        // one review attempt.
        isRefreshing2 = false  // Reset flag AFTER valid check

        // Epoch-millisecond time of the stored review mark. A non-positive value is treated as no
        // mark yet, and the else branch seeds it with the current time.
        val manager = PrefUtils.readLong(MyYes4G.instance, "last_in_app_review_timestamp")
        val timeDifference = DateFormatter.daysBetween(manager, System.currentTimeMillis())

        val threshold = serverStatus.inAppReviewRequestAfterNoOfDays

        if (manager > 0L) {
            // Example: mark stored 10 days ago with a threshold of 7 gives 10 >= 7, so the review
            // flow is requested. The mark is not updated here, so later refreshes keep qualifying
            // until it changes.
            if (timeDifference >= threshold) {
                try {
                    val reviewManager = ReviewManagerFactory.create(activity)
                    val taskReviewInfo = reviewManager.requestReviewFlow()
                    taskReviewInfo.addOnCompleteListener(object : OnCompleteListener<ReviewInfo> {
                        override fun onComplete(task: Task<ReviewInfo>) {
                            // A failed review-info request is skipped silently. launchReviewFlow
                            // needs the ReviewInfo from a successful requestReviewFlow.
                            if (!task.isSuccessful) {
                                return
                            }
                            val reviewInfo = task.result
                            reviewManager.launchReviewFlow(activity, reviewInfo)
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (DateFormatter.daysBetween(manager, System.currentTimeMillis()) < 0) {
                // Save current timestamp if the stored timestamp is in the future
                PrefUtils.saveLong(MyYes4G.instance, "last_in_app_review_timestamp", System.currentTimeMillis())
            }
        } else {
            // The first qualifying refresh only records the time, so the earliest prompt comes a
            // full threshold of days later.
            PrefUtils.saveLong(MyYes4G.instance, "last_in_app_review_timestamp", System.currentTimeMillis())
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView(chatbotWebView: WebView) {
        with(chatbotWebView.settings) {
            // Enable JavaScript execution
            javaScriptEnabled = true
            // Allow JavaScript to open new windows/tabs
            javaScriptCanOpenWindowsAutomatically = true
            // Enable support for multiple windows/tabs
            setSupportMultipleWindows(true)
            // Load the page at the appropriate zoom level
            loadWithOverviewMode = true
            // Use the width given by the page's viewport
            useWideViewPort = true

            // Disable zoom controls
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false

            // Enable DOM storage and disable saving passwords
            domStorageEnabled = true
            savePassword = false

            // Disable file access for security reasons
            allowFileAccess = false
        }

        // Custom WebViewClient to handle page load events
        chatbotWebView.webViewClient = DashboardWebViewClient(this, 2)

        // Custom WebChromeClient backed by the binding's frame layout
        chatbotWebView.webChromeClient = ChatbotChromeClient(this, hostActivity!!, binding!!.webContainer)

        // Add a JavaScript interface
        chatbotWebView.addJavascriptInterface(ChatbotJsBridge(this, hostActivity!!), "AndroidHost")

        // Transparent, so the surrounding layout shows through until the page paints.
        chatbotWebView.setBackgroundColor(Color.TRANSPARENT)

        // Optional cleanup for unwanted JavaScript interfaces (security measure)
        val jsInterfaces = arrayOf("searchBoxJavaBridge_", "accessibility", "accessibilityTraversal")
        // These names are removed after the app's own interface is added. Only "AndroidHost" is
        // meant to stay exposed to the page.
        for (intf in jsInterfaces) {
            chatbotWebView.removeJavascriptInterface(intf)
        }
    }

    fun showUsageDialog() {

        if (hostActivity == null && !isAdded) return

        // Initialize the custom dialog
        val customDialog = Dialog(hostActivity!!, R.style.CustomDialogTheme)
        val planListBinding = ItemViewBinding.inflateRecycler(layoutInflater)
        val rvPlanRecyclerViw =
            planListBinding.rvPlans as RecyclerView
        val txtTitle =
            planListBinding.tvTitle as AppCompatTextView
        val txtSubtitle =
            planListBinding.tvSubtitle as AppCompatTextView
        val txtHeader =
            planListBinding.tvHeader as AppCompatTextView


        // Set the dialog content view
        customDialog.setContentView(planListBinding.rootLayout as ConstraintLayout)

        // Set the dialog width to match the parent or specific width
        val window = customDialog.window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )


        txtHeader.text = binding?.planUsageTitle?.text
        txtSubtitle.text = binding?.planUsageSubtitle?.text

        txtTitle.text = planAndAddOnsUsage.planName

        // A marquee-ellipsized TextView scrolls only while selected, so long titles stay readable.
        txtTitle.isSelected = true
        txtSubtitle.isSelected = true
        txtHeader.isSelected = true


        val dashboardCrossActionHandler = DialogDismissListener(customDialog, 18)
        (planListBinding.ivClose as AppCompatImageView).setOnClickListener(dashboardCrossActionHandler)

        rvPlanRecyclerViw.layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        val adapter =
            MultiLinePlanAdapter(
                hostActivity!!,
                hostActivity!!.userSession.getCurrentAccount().msisdn,
                hostActivity!!.userSession.linkedAccounts!!,
                MultiLineSelectListener(customDialog, this)
            )
        rvPlanRecyclerViw.adapter = adapter

        // Show the dialog
        customDialog.show()
    }

    fun showContentWithAnimation() {
        try {
            val container =
                (hostActivity as DashboardActivity).binding.container
            val clusterView =
                (hostActivity as DashboardActivity).binding.clusterView as View
            // Animate translation and visibility changes
            binding?.slidingLayout?.animate()
                ?.translationY(0f)
                ?.setInterpolator(DecelerateInterpolator())
                ?.setDuration(250)
                ?.start()
            binding?.contentGroup?.visibility = View.VISIBLE
            binding?.collapsedIcon?.visibility = View.GONE
            container.visibility = View.VISIBLE
            clusterView.visibility = View.VISIBLE
            // The nested posts run bringToFront after the visibility changes have been laid out,
            // so clusterView ends up drawn above the container.
            container.post {
                clusterView.post {
                    clusterView.bringToFront()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTonnageClick(param: String) {
        // The host's click gate drops rapid repeat taps. hostActivity must be attached here or the
        // !! throws.
        if (!hostActivity!!.isClickAllowed()) {
            return
        }
        // Without tonnage details the click does nothing. The result comes back under request code
        // 321.
        if (tonnageDetail != null) {
            startActivityForResult(
                Intent(
                    hostActivity,
                    MySubscribedAddOnsActivity::class.java
                )
                    .putExtra("yes_account_tonnage_details", tonnageDetail)
                    .putExtra("server_time_stamp", serverTimeStamp)
                    .putExtra("selected_tonnage_type", param),
                321
            )
        }
    }

    fun showDigitalPromotionPopup(){
        if(hostActivity == null && !isAdded)
            return
        if(PrefUtils.readBoolean(hostActivity ,"is_digital_promotion_popup")) {
            // Cleared before the dialog is built, so the popup appears at most once each time the
            // flag is set to true.
            PrefUtils.saveBoolean(hostActivity ,"is_digital_promotion_popup", false)

            val dashboardPromotionDialog = Dialog(hostActivity!!, R.style.CustomDialogTheme)

            // Inflate the custom dialog layout
            val dashboardPromotionDialogView = layoutInflater.inflate(R.layout.digital_promotion_dialog, null, false)

            // Define an array of view references with safe null checks
            val viewIds = intArrayOf(
                R.id.mbCtaBtn,
                R.id.image_close_btn,
                R.id.iv_plan_image,
                R.id.cv_partner_banner_container,
                R.id.cv_partner_cluster_container,
                R.id.dialog_content

            )

            // The order of viewIds fixes the indexes used below (0 CTA button, 1 close icon, 2
            // plan image, 3 banner container, 5 content text). Reordering it breaks the casts.
            val views = viewIds.map { id ->
                val foundView: View? = ViewFinder.findChildViewById(dashboardPromotionDialogView, id)
                foundView ?: run {
                    ErrorLogger.report("Missing required view with ID: ${dashboardPromotionDialogView.resources.getResourceName(id)}")
                    // Non-local return: a missing view ends showDigitalPromotionPopup without
                    // showing the dialog. The shown flag was already cleared above, so the popup
                    // is not offered again.
                    return
                }
            }


            // Set the dialog content view
            dashboardPromotionDialog.setContentView(dashboardPromotionDialogView as ConstraintLayout)

            // Set the dialog width to match the parent or specific width
            val window = dashboardPromotionDialog.window
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Prevent dialog from being dismissed by touching outside the dialog
            dashboardPromotionDialog.setCanceledOnTouchOutside(false)
            // Prevent dialog from being dismissed by the back button
            dashboardPromotionDialog.setCancelable(false)



            (views[2] as AppCompatImageView).apply {
                // Chinese, Malay and Bengali have their own fields; every other locale falls back
                // to English. A missing popup config gives an empty URL.
                val imageUrl = if (AppConfig.serverStatus != null && AppConfig.serverStatus!!.digitalPromotionPopup != null) {
                    if(LocaleUtils.isChinese()){
                        AppConfig.serverStatus?.digitalPromotionPopup?.popupImageCh
                    } else if(LocaleUtils.isMalay()){
                        AppConfig.serverStatus?.digitalPromotionPopup?.popupImageBm
                    } else if(LocaleUtils.isBengali()){
                        AppConfig.serverStatus?.digitalPromotionPopup?.popupImageBn
                    } else {
                        AppConfig.serverStatus?.digitalPromotionPopup?.popupImageEn
                    }
                } else {
                    ""
                }
                // Load the promotion image with a placeholder and error image
                val imageLoader = ImageLoaderProvider.get(context)
                val requestBuilder = ImageRequestBuilder(context)
                requestBuilder.data = imageUrl
                ImageLoaderExt.target(requestBuilder, this)
                imageLoader.enqueue(
                    ImageRequestUtils.buildWithPlaceholder(requestBuilder, R.drawable.profile, requestBuilder, R.drawable.profile)
                )
            }

            // Html.fromHtml folds plain newlines into spaces, so they become <br/> to keep the
            // server's line breaks.
            val message = if (AppConfig.serverStatus != null && AppConfig.serverStatus!!.digitalPromotionPopup != null) {
                if(LocaleUtils.isChinese()){
                    AppConfig.serverStatus?.digitalPromotionPopup?.promotionDetailsCh?.replace("\n", "<br/>", false)
                } else if(LocaleUtils.isMalay()){
                    AppConfig.serverStatus?.digitalPromotionPopup?.promotionDetailsBm?.replace("\n", "<br/>", false)
                } else if(LocaleUtils.isBengali()){
                    AppConfig.serverStatus?.digitalPromotionPopup?.promotionDetailsBn?.replace("\n", "<br/>", false)
                } else {
                    AppConfig.serverStatus?.digitalPromotionPopup?.promotionDetailsEn?.replace("\n", "<br/>", false)
                }
            } else {
                ""
            }
            // Apply the styled text to the TextView
            (views[5] as AppCompatTextView).apply {
                text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
            }


            (views[0] as MaterialButton).apply {
                text = if (AppConfig.serverStatus != null && AppConfig.serverStatus!!.digitalPromotionPopup != null) {
                    if(LocaleUtils.isChinese()){
                        AppConfig.serverStatus?.digitalPromotionPopup?.ctaButtonNameCh
                    } else if(LocaleUtils.isMalay()){
                        AppConfig.serverStatus?.digitalPromotionPopup?.ctaButtonNameBm
                    } else if(LocaleUtils.isBengali()){
                        AppConfig.serverStatus?.digitalPromotionPopup?.ctaButtonNameBn
                    } else {
                        AppConfig.serverStatus?.digitalPromotionPopup?.ctaButtonNameEn
                    }
                } else {
                    ""
                }
            }


            // Initialize the list of privacy policy items
            val items = mutableListOf<DigitalProductPrivacyPolicy>()

            // Safely add privacy policy items if server status is available
            AppConfig.serverStatus?.takeIf { it.digitalPromotionPopup != null }?.let { serverStatus ->

                val privacyPolicyList = if(LocaleUtils.isChinese())
                    serverStatus.digitalPromotionPopup?.privacyPolicyCh
                else if(LocaleUtils.isMalay())
                    serverStatus.digitalPromotionPopup?.privacyPolicyBm
                else if(LocaleUtils.isBengali()){
                    serverStatus.digitalPromotionPopup?.privacyPolicyBn
                }else {
                    serverStatus.digitalPromotionPopup?.privacyPolicyEn
                }

                privacyPolicyList?.forEach { message ->
                    items.add(DigitalProductPrivacyPolicy().apply {
                        this.message = message
                    })
                }
            }
            // Update the banners list with the collected items
            banners = ArrayList(items)


            // Clear the privacy policy container
            (views[3] as LinearLayout).removeAllViews()

            // Safely add policy rows if banners exist and are not empty
            banners?.let { bannerList ->
                if (bannerList.isNotEmpty()) {
                    (views[3] as LinearLayout).visibility = View.VISIBLE
                    // Inflater for the policy rows
                    val inflater =
                        hostActivity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // Inflate a row for each policy item
                    for (index in bannerList.indices) {
                        val message = bannerList[index]
                        val viewRow = inflater.inflate(R.layout.privacy_policy_item, null)
                        val mcbcheckbox =
                            ViewUtils.findView(viewRow, R.id.cb_checkbox) as MaterialCheckBox
                        val viewText: AppCompatTextView = viewRow.findViewById(R.id.tv_message)

                        // Message string, may contain HTML links
                        val htmlMessage = message.message.toString()

                        // Convert the HTML string to an Editable (SpannableStringBuilder)
                        val spannableStringBuilder = SpannableStringBuilder(Html.fromHtml(htmlMessage, Html.FROM_HTML_MODE_LEGACY))

                        // Find all URLSpan elements within the SpannableStringBuilder
                        val urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, URLSpan::class.java)

                        // Replace each URLSpan with a click handler
                        for (urlSpan in urlSpans) {


                            // The click handler takes over the URLSpan's exact range and flags, so
                            // the link text keeps its extent and span behaviour.
                            val start = spannableStringBuilder.getSpanStart(urlSpan)
                            val end = spannableStringBuilder.getSpanEnd(urlSpan)
                            val flags = spannableStringBuilder.getSpanFlags(urlSpan)



                            spannableStringBuilder.setSpan(
                                LinkClickListener(this@DashboardFragment,urlSpan, 5),
                                start,end,flags
                            )

                            // Removing the original span leaves LinkClickListener as the only
                            // handler for the tap.
                            spannableStringBuilder.removeSpan(urlSpan)

                        }

                        // Set the text view to display the message with clickable links
                        viewText.text = spannableStringBuilder

                        // Without LinkMovementMethod, clickable spans in the TextView receive no
                        // taps.
                        viewText.movementMethod = LinkMovementMethod.getInstance()

                        // The row index lets the listener tell which policy item in banners was
                        // toggled.
                        mcbcheckbox.setOnCheckedChangeListener(PolicyCheckedChangeListener(this@DashboardFragment, index))
                        (views[3] as LinearLayout).addView(viewRow)
                    }
                } else {
                    (views[3] as LinearLayout).visibility = View.GONE
                }
            }







            (views[0] as MaterialButton).setOnClickListener (DashboardDialogClickListener(dashboardPromotionDialog,this))


            (views[1] as AppCompatImageView).setOnClickListener (DialogDismissListener(dashboardPromotionDialog, 19))

            dashboardPromotionDialog.show()
        }
    }

}
