/*
 * Shows a mixed list of shop sections as fixed-height picture rows, all built from one plain image
 * view. onCreateViewHolder makes that view and onBindViewHolder fills it. Binding checks the
 * item's runtime type twice: once to choose the picture's URL and once to choose the click
 * listener, which carries a code and the bound position.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.BuyNewPlanActivity
import my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails.OtherProductsSection
import my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails.PreLoginBanner
import my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails.TestSignUpSection

/**
 * The new-numbers screen's shop sections, one picture each: the pre-login banners (kind 1), the test
 * sign-up products (kind 0) and the other products (kind 2). A tap follows the item's link.
 */
class ProductSectionAdapter(
    val activity: BuyNewPlanActivity,
    items: List<*>?,
    val host: BuyNewPlanActivity,
    val kind: Int = 1
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
     */
    val items: List<*> = items.orEmpty()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row is built in code rather than inflated: an image as wide as the list and as
        // tall as the product_section_height dimension.
        val image = AppCompatImageView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, parent.resources.getDimensionPixelSize(R.dimen.product_section_height)
        )
        // FIT_CENTER scales the whole banner into the row and keeps its aspect ratio, so no edge
        // is cropped.
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        // An anonymous holder is enough because binding reads the image back from itemView.
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder makes every row's view an AppCompatImageView.
        val image = holder.itemView as AppCompatImageView
        // An item of none of the three types loads no picture.
        when (val item = items[position]) {
            is PreLoginBanner -> BuyNewPlanActivity.loadImage(image, item.bannerFullUrl)
            is TestSignUpSection -> {
                image.contentDescription = item.bannerName
                BuyNewPlanActivity.loadImage(image, item.bannerFullUrl)
            }
            is OtherProductsSection -> BuyNewPlanActivity.loadImage(image, item.bannerFullUrl)
        }
        // Banners get ItemClickListener2 with code 25 and test sign-up items get code 16.
        // Everything else, other products included, gets PositionClickListener with code 1.
        image.setOnClickListener(when (items[position]) {
            is PreLoginBanner -> ItemClickListener2(this, position, 25)
            is TestSignUpSection -> ItemClickListener2(this, position, 16)
            else -> PositionClickListener(this, position, 1)
        })
    }
}
