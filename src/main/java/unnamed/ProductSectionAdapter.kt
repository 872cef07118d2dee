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
    val items: List<*> = items.orEmpty()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val image = AppCompatImageView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, parent.resources.getDimensionPixelSize(R.dimen.product_section_height)
        )
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = holder.itemView as AppCompatImageView
        when (val item = items[position]) {
            is PreLoginBanner -> BuyNewPlanActivity.loadImage(image, item.bannerFullUrl)
            is TestSignUpSection -> {
                image.contentDescription = item.bannerName
                BuyNewPlanActivity.loadImage(image, item.bannerFullUrl)
            }
            is OtherProductsSection -> BuyNewPlanActivity.loadImage(image, item.bannerFullUrl)
        }
        image.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
    }

    private fun onItemClick(position: Int) {
        when (val item = items[position]) {
            // ItemClickListener2's case 25 (that dispatcher stays out: see build/left-out.txt): a banner's tap is logged.
            is PreLoginBanner -> {
                host.logScreenViewEvent(host.getString(2131887225))
                host.handleDeepLink(item.redirectionLink)
            }
            // ItemClickListener2's case 16 (that dispatcher stays out: see build/left-out.txt).
            is TestSignUpSection -> host.handleDeepLink(item.redirectionLink)
            // PositionClickListener's case 1 (that dispatcher stays out: see build/left-out.txt): the plan
            // info first, then the product's link.
            is OtherProductsSection -> {
                activity.showInfoDialog(activity.getString(R.string.new_plan_info_description))
                activity.handleDeepLink(item.redirectionLink)
            }
        }
    }
}
