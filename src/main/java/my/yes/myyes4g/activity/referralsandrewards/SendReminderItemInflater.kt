/*
 * Inflates an item_referrals row and confirms that six views are present. It keeps only the root,
 * the name text and the status text, in an ItemReferralsBinding. If any view is missing, it logs
 * the resource name of the first one not found and returns null. Like the other item inflaters, it
 * is a Function3 of inflater, parent and attach flag.
 */
package my.yes.myyes4g.activity.referralsandrewards

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import my.yes.myyes4g.R
import unnamed.ErrorLogger
import unnamed.ItemReferralsBinding
import unnamed.ViewFinder

internal object SendReminderItemInflater : Function3<LayoutInflater, ViewGroup, Boolean, ItemReferralsBinding?> {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup,
    attachToParent: Boolean,
  ): ItemReferralsBinding? {
    // The row is inflated detached and added to the parent only when asked, so the returned
    // binding always wraps the row itself.
    val rootView = inflater.inflate(R.layout.item_referrals, parent, false)
    if(attachToParent) {
      parent.addView(rootView)
    }
    // image_referral, layout_referral_details, layout_referral_item and text_referral_label are
    // only checked for presence; they are not kept in the binding.
    var missingViewId = R.id.image_referral
    if ((ViewFinder.findView(rootView, R.id.image_referral) as AppCompatImageView?) != null) {
      missingViewId = R.id.layout_referral_details
      if ((ViewFinder.findView(rootView, R.id.layout_referral_details) as LinearLayout?) != null) {
        // The root is cast to ConstraintLayout only after the first two checks pass.
        val rootLayout = rootView as ConstraintLayout
        missingViewId = R.id.layout_referral_item
        if ((ViewFinder.findView(rootView, R.id.layout_referral_item) as ConstraintLayout?) != null) {
          missingViewId = R.id.text_referral_label
          if ((ViewFinder.findView(rootView, R.id.text_referral_label) as AppCompatTextView?) != null) {
            missingViewId = R.id.text_referral_name
            val nameText = ViewFinder.findView(rootView, R.id.text_referral_name) as AppCompatTextView?
            if (nameText != null) {
              missingViewId = R.id.text_referral_status
              val statusText = ViewFinder.findView(rootView, R.id.text_referral_status) as AppCompatTextView?
              if (statusText != null) {
                return ItemReferralsBinding(rootLayout, nameText, statusText)
              }
            }
          }
        }
      }
    }
    // Reached on the first missing view, with missingViewId still set to that view's id.
    ErrorLogger.log("Missing required view with ID: " + rootView.resources.getResourceName(missingViewId))
    return null
  }
}
