/*
 * Reacts to a value handed back from the plan-purchase screen's background work, with the integer
 * type chosen at construction deciding what the value is and how the screen changes. Types 0 to 2
 * toggle the loading dialog, show an error message or pass on a network failure. Type 3 fills the
 * banner pager and two product sections, type 4 fills the category tiles, and any other type
 * decides whether the floating bubble shows. Every branch casts the argument to the type it
 * expects and does nothing for null. Branches write into shared activity state such as banners,
 * appCategories, listHelper and floatingBubbleUrl, which the activity's adapters and lookups then
 * read.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects
import my.yes.myyes4g.activity.buyplan.BuyNewPlanActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.crmrnr.banner.ResponseGetBannerList
import my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails.ResponsePreLoginPageDetails
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.ResponseGetAppCategory
import org.apache.maven.artifact.versioning.ComparableVersion

/**
 * Each instance serves one fixed purpose; types 0 to 4 are matched explicitly and every other
 * value falls through to the banner-list branch.
 */
class BuyNewPlanCallback(
    val activity: BuyNewPlanActivity,
    val type: Int
) : Function1<Any?, Unit> {
    /**
     * Always returns Unit; an argument of the wrong runtime type for the branch makes the cast
     * throw ClassCastException, while null is silently ignored.
     */
    override fun invoke(any: Any?): Unit {
        val activity = activity
        val type = type
        when (type) {
            0 -> {
                // true shows the loading dialog and false dismisses it; null leaves the dialog as
                // it is.
                val value = any as Boolean?
                if (value != null) {
                    if (value) {
                        activity.showLoadingDialog()
                    } else {
                        activity.dismissLoadingDialog()
                    }
                }
                return Unit
            }
            1 -> {
                // Only the error body's displayErrorMessage reaches the user, through an info
                // dialog.
                val responseErrorBody = any as ResponseErrorBody?
                if (responseErrorBody != null) {
                    activity.showInfoDialog(responseErrorBody.displayErrorMessage)
                }
                return Unit
            }
            2 -> {
                // The throwable is passed on unchanged; how it is reported is left to the
                // activity.
                val temp = any as Throwable?

                if (temp != null) {
                    activity.handleNetworkError(temp)
                }
                return Unit
            }
            3 -> {
            val responsePreLoginPageDetails = any as ResponsePreLoginPageDetails?
            if (responsePreLoginPageDetails != null) {
                val preLoginBannersList = responsePreLoginPageDetails.preLoginBanners
                // A null or empty banner list hides the whole banner area, and activity.banners
                // then keeps whatever it held before, since it is only cleared in the other
                // branch.
                if (preLoginBannersList == null || preLoginBannersList.isEmpty()) {
                    activity.binding.bannerLayout.setVisibility(View.GONE)
                } else {
                    val binding = activity.binding
                    val banners = activity.banners
                    binding.bannerLayout.setVisibility(View.VISIBLE)
                    // Clearing first makes the new response replace the old banners instead of
                    // appending to them; the pager adapter built next is given this same shared
                    // list.
                    banners.clear()
                    val preLoginBanners = responsePreLoginPageDetails.preLoginBanners!!
                    banners.addAll(preLoginBanners)
                    activity.binding.bannerPager.setAdapter(ProductSectionAdapter(activity, banners, activity))
                    // The indicator and auto-scroll are used only for two or more banners: with 3
                    // banners a SelectionAdapter sized 3 is stored in listHelper and scrolling
                    // starts, while a single banner hides the indicator and never starts
                    // scrolling.
                    if (banners.size > 1) {
                        // Built from the banner count and two fixed resource ids passed in
                        // unchanged.
                        val selectionAdapter = SelectionAdapter(
                            banners.size,
                            2131231688,
                            2131231694
                        )
                        activity.listHelper = selectionAdapter
                        activity.binding.bannerIndicatorList.setAdapter(selectionAdapter)
                        activity.binding.bannerIndicatorList.setVisibility(View.VISIBLE)
                        activity.startAutoScrolling()
                    } else {
                        activity.binding.bannerIndicatorList.setVisibility(View.GONE)
                    }
                }
                // Each product section is decided on its own, so a missing banner list does not
                // hide the sections; a null or empty list hides both that section's title and its
                // list.
                val testSignUpSectionList =
                    responsePreLoginPageDetails.testSignUpSection
                if (testSignUpSectionList == null || testSignUpSectionList.isEmpty()) {
                    activity.binding.testSignUpTitle.setVisibility(View.GONE)
                    activity.binding.testSignUpList.setVisibility(View.GONE)
                } else {
                    // This section's adapter gets 0 as its last argument and the other-products
                    // adapter gets 2, while the banner pager uses the constructor without it.
                    activity.binding.testSignUpTitle.setVisibility(View.VISIBLE)
                    activity.binding.testSignUpList.setVisibility(View.VISIBLE)
                    (activity.binding.testSignUpList as RecyclerView).setAdapter(
                        ProductSectionAdapter(
                                activity,
                                Objects.requireNonNull(responsePreLoginPageDetails.testSignUpSection),
                            activity,
                            0
                        )
                    )
                }
                val otherProductsSectionList =
                    responsePreLoginPageDetails.otherProductsSection
                // Same rule as the section above: null or empty hides the title and list,
                // otherwise both are shown with a fresh adapter.
                if (otherProductsSectionList == null || otherProductsSectionList.isEmpty()) {
                    activity.binding.otherProductsTitle.setVisibility(View.GONE)
                    activity.binding.otherProductsList.setVisibility(View.GONE)
                } else {
                    activity.binding.otherProductsTitle.setVisibility(View.VISIBLE)
                    activity.binding.otherProductsList.setVisibility(View.VISIBLE)
                    activity.binding.otherProductsList.setAdapter(
                        ProductSectionAdapter(
                                activity,
                                Objects.requireNonNull(responsePreLoginPageDetails.otherProductsSection),
                            activity,
                            2
                        )
                    )
                }
            }
            // Also reached when the whole response is null, in which case no view is touched.
            return Unit
        }
            4 -> {
            // The element type is not checked at runtime, so a list of other objects only fails
            // when an element is read as a category.
            val list = any as List<ResponseGetAppCategory>?
            val appCategories = activity.appCategories
            // A null or empty list leaves appCategories, every tile and categoriesLayout exactly
            // as they were.
            if (list != null && !list.isEmpty()) {
                appCategories.clear()
                appCategories.addAll(list)
                // Category types other than the three listed are skipped here; if a type appears
                // twice, the later entry's title and image overwrite the earlier one's.
                for (responseGetAppCategory in list) {
                    when (responseGetAppCategory.categoryType) {
                        "DEVICES" -> {
                            activity.binding.devicesTitle.setText(responseGetAppCategory.cdnTileTitle)
                            val tileImageUrl = responseGetAppCategory.cdnTileImageUrl
                            BuyNewPlanActivity.Companion.loadImage(activity.binding.devicesImage, tileImageUrl)
                        }
                        "PREPAID" -> {
                            (activity.binding.prepaidTitle as AppCompatTextView).setText(responseGetAppCategory.cdnTileTitle)
                            val cdnTileImageUrl = responseGetAppCategory.cdnTileImageUrl
                            BuyNewPlanActivity.Companion.loadImage(activity.binding.prepaidImage, cdnTileImageUrl)
                        }
                        "POSTPAID" -> {
                            (activity.binding.postpaidTitle as AppCompatTextView).setText(responseGetAppCategory.cdnTileTitle)
                            val cdnTileImageUrl2 = responseGetAppCategory.cdnTileImageUrl
                            BuyNewPlanActivity.Companion.loadImage(activity.binding.postpaidImage, cdnTileImageUrl2)
                        }
                    }
                }

                // The lookups come after appCategories has been refilled from this same response.
                val findCategory = activity.findCategory("BROADBAND")
                val findCategory2 = activity.findCategory("NUTP")

                // Both found shows the two separate cards; only one found shows the single card
                // with that category's title and image, so a lone NUTP entry appears in
                // singleBroadbandCard; neither found leaves all broadband views untouched.
                if (findCategory == null || findCategory2 == null) {
                    if (findCategory != null) {
                        activity.binding.broadbandLayout.setVisibility(View.VISIBLE)
                        activity.binding.broadbandCard.setVisibility(View.GONE)
                        activity.binding.nutpCard.setVisibility(View.GONE)
                        activity.binding.singleBroadbandCard.setVisibility(View.VISIBLE)
                        (activity.binding.singleBroadbandTitle as AppCompatTextView).setText(findCategory.cdnTileTitle)
                        val cdnTileImageUrl = findCategory.cdnTileImageUrl
                        BuyNewPlanActivity.Companion.loadImage(activity.binding.singleBroadbandImage, cdnTileImageUrl)
                    } else if (findCategory2 != null) {
                        activity.binding.broadbandLayout.setVisibility(View.VISIBLE)
                        activity.binding.broadbandCard.setVisibility(View.GONE)
                        activity.binding.nutpCard.setVisibility(View.GONE)
                        activity.binding.singleBroadbandCard.setVisibility(View.VISIBLE)
                        (activity.binding.singleBroadbandTitle as AppCompatTextView).setText(findCategory2.cdnTileTitle)
                        val cdnTileImageUrl2 = findCategory2.cdnTileImageUrl
                        BuyNewPlanActivity.Companion.loadImage(activity.binding.singleBroadbandImage, cdnTileImageUrl2)
                    }
                } else {
                    // Hides the single card so the two cards are not shown alongside it.
                    activity.binding.broadbandLayout.setVisibility(View.VISIBLE)
                    activity.binding.broadbandCard.setVisibility(View.VISIBLE)
                    activity.binding.nutpCard.setVisibility(View.VISIBLE)
                    activity.binding.singleBroadbandCard.setVisibility(View.GONE)
                    (activity.binding.broadbandTitle as AppCompatTextView).setText(findCategory.cdnTileTitle)
                    val cdnTileImageUrl3 = findCategory.cdnTileImageUrl
                    BuyNewPlanActivity.Companion.loadImage(activity.binding.broadbandImage, cdnTileImageUrl3)
                    activity.binding.nutpTitle.setText(findCategory2.cdnTileTitle)
                    val cdnTileImageUrl4 = findCategory2.cdnTileImageUrl
                    BuyNewPlanActivity.Companion.loadImage(activity.binding.nutpImage, cdnTileImageUrl4)
                }
                // Shown for any non-empty list, even when none of the category types matched.
                activity.binding.categoriesLayout.setVisibility(View.VISIBLE)
            }
            return Unit
        }
            else -> {
                // Reached for every type outside 0 to 4.
                val responseGetBannerList = any as ResponseGetBannerList?
                if (responseGetBannerList != null) {
                    val bannersList = responseGetBannerList.bannersList
                    // A null or empty list leaves the floating bubble layout in whatever state it
                    // already had.
                    if (bannersList != null && !bannersList.isEmpty()) {
                        val allFloatingBubbleBanners =
                            responseGetBannerList.bannersList?.filter {
                                it.bannerType.equals("FLOATING_BUBBLE_PRE_LOGIN", ignoreCase = true)
                            }
                        val preLoginFloatingBubble =
                            AppConfig.serverStatus?.digitalProductFeatures?.preLoginFloatingBubble
                        val minVersionAndroid = preLoginFloatingBubble?.minVersionAndroid
                        // The bubble is only shown when this app version meets the configured minimum
                        if (allFloatingBubbleBanners == null || allFloatingBubbleBanners.isEmpty() || allFloatingBubbleBanners[0].bannerUrl.isNullOrEmpty() || allFloatingBubbleBanners[0].redirectionLink.isNullOrEmpty() || preLoginFloatingBubble == null || !preLoginFloatingBubble.enabled || TextUtils.isEmpty(
                                minVersionAndroid
                            ) || ComparableVersion("2.0.533").compareTo(
                                ComparableVersion(minVersionAndroid)
                            ) < 0 || AppConfig.floatingBubbleDismissed
                        ) {
                            // Hidden if any check fails: no matching banner, no image or link on
                            // the first one, missing or disabled config, empty minimum, a minimum
                            // above 2.0.533, or an earlier dismissal; e.g. a minimum of "2.1.0"
                            // compares greater and hides the bubble, while "2.0.500" lets it show.
                            activity.binding.floatingBubbleLayout.setVisibility(View.GONE)
                        } else {
                            // The redirection link is stored before the bubble becomes visible, so
                            // a tap on the bubble already has a target.
                            activity.floatingBubbleUrl = allFloatingBubbleBanners[0].redirectionLink
                            activity.binding.floatingBubbleLayout.setVisibility(View.VISIBLE)
                            AppHelpers.loadImageInto(
                                activity.binding.floatingBubbleImage,
                                allFloatingBubbleBanners[0].bannerUrl
                            )
                        }
                    }
                }
                return Unit
            }
        }
    }
}
