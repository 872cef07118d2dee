/*
 * Inflates an item_reward_redeem row and wraps its root, title text and icon in an
 * ItemRewardRedeemBinding. Being a Function3, it can be passed wherever a function of inflater,
 * parent and attach flag is expected.
 */
package my.yes.myyes4g.activity.referralsandrewards

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.R
import unnamed.ErrorLogger
import unnamed.ItemRewardRedeemBinding
import unnamed.ViewFinder

/**
 * Builds an ItemRewardRedeemBinding. When a required view is missing, it reports the view through
 * ErrorLogger.report and returns null.
 */
internal object RewardsRedeemItemInflater : Function3<LayoutInflater, ViewGroup, Boolean, ItemRewardRedeemBinding?> {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup,
    attachToParent: Boolean,
  ): ItemRewardRedeemBinding? {
    // The row is always inflated detached and added by hand when asked, so the value returned is
    // the row itself and not the parent.
    val rootView = inflater.inflate(R.layout.item_reward_redeem, parent, false)
    if(attachToParent) {
      parent.addView(rootView)
    }
    // missingViewId is set before each lookup, so the report names the first view not found.
    var missingViewId = R.id.text_reward_title
    val titleText = ViewFinder.findView(rootView, R.id.text_reward_title) as AppCompatTextView?
    if (titleText != null) {
      missingViewId = R.id.image_reward_icon
      val iconImage = ViewFinder.findView(rootView, R.id.image_reward_icon) as AppCompatImageView?
      if (iconImage != null) {
        val rootLayout = rootView as RelativeLayout
        // The root is passed twice, once as the root and once as a layout field.
        return ItemRewardRedeemBinding(rootLayout, titleText, iconImage, rootLayout)
      }
    }
    ErrorLogger.report("Missing required view with ID: " + rootView.resources.getResourceName(missingViewId))
    return null
  }
}
