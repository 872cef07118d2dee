package my.yes.myyes4g.activity.buyplan

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.SubCategory
import unnamed.ActivityCrmBinding
import unnamed.AlertDialogBuilder
import unnamed.DialogActionListener
import unnamed.PlanCardBinding
import unnamed.StringUtils

// The sub-plan screen reads its binding (ActivityCrmBinding's kind 8) under these names.
val ActivityCrmBinding.rootLayout get() = layoutRoot
val ActivityCrmBinding.recyclerView get() = list
val ActivityCrmBinding.planCard get() = header

fun SubPlanSelectionActivity.setTitleText(text: String) {
    (binding.planCard as PlanCardBinding).titleText.text = text
}

/** SortComparator's case 20 (that dispatcher stays out: see build/left-out.txt): ascending by display order, equal values give 1. */
val SubCategoryOrder = Comparator<SubCategory> { category, category1 -> if (category.categoryDisplayOrder >= category1.categoryDisplayOrder) 1 else -1 }

/**
 * MultiTypeRecyclerAdapter's case 12 with its ItemActionClickListener(adapter, position, 19) (that class no file
 * holds; PositionClickListener's kind 19 has its code; MultiTypeRecyclerAdapter waits on other parts' screens): one
 * image tile a sub-category.
 */
class SubCategoryAdapter(
    activity: SubPlanSelectionActivity?,
    val items: List<SubCategory>,
    val primary: SubPlanSelectionActivity,
) : RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder>() {

    class SubCategoryViewHolder(root: LinearLayout) : RecyclerView.ViewHolder(root) {
        val clickView: MaterialCardView = root.findViewById<MaterialCardView>(2131362068)!!
        val imageView: ShapeableImageView = root.findViewById<ShapeableImageView>(2131362777)!!
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SubCategoryViewHolder(LayoutInflater.from(parent.context).inflate(2131558852, parent, false) as LinearLayout)

    override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
        val iconImageView = holder.imageView
        SingletonImageLoader.get(iconImageView.context).enqueue(
            ImageRequest.Builder(iconImageView.context).data(items[position].categoryImageUrl).target(iconImageView)
                .placeholder(2131231278).error(2131231278).build()
        )
        holder.clickView.contentDescription = items[position].categoryName
        holder.clickView.setOnClickListener { onCategoryClick(position) }
    }

    private fun onCategoryClick(position: Int) {
        val activity = primary
        val subCategoryObject: SubCategory = items[position]
        if (!subCategoryObject.external) {
            if (StringUtils.matches(subCategoryObject.categoryType, "NUTP_PREPAID", true)) {
                val mIntent = Intent(activity, SingleLinePlanDetailsActivity::class.java)
                mIntent.putExtra("sim_registration_data", activity.simRegistrationData)
                activity.launcher.launch(mIntent)
            }
            return
        }
        activity.setTitleText(activity.getString(R.string.bar_select_plan) + " " + subCategoryObject.categoryName)
        val data = subCategoryObject.categoryLinkUrl
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                this.data = Uri.parse(data)
            })
        } catch (e: Exception) {
            e.printStackTrace()
            val builder = AlertDialogBuilder(activity)
            builder.title = activity.getString(R.string.error_chrome_not_found_title)
            if (!activity.isChromeInstalled()) {
                builder.message = activity.getString(R.string.error_chrome_not_found)
                builder.positiveText = activity.getString(R.string.action_install)
            } else if (!activity.isChromeEnabled()) {
                builder.message = activity.getString(R.string.error_chrome_not_enabled)
                builder.positiveText = activity.getString(R.string.action_enable)
            } else if (activity.isChromeInstalled() && activity.isChromeEnabled()) {
                builder.message = activity.getString(R.string.error_browser_not_found)
                builder.positiveText = activity.getString(R.string.action_ok)
            }
            builder.negativeText = activity.getString(R.string.action_cancel)
            builder.cancelable = true
            builder.positiveListener = DialogActionListener(activity)
            builder.show()
        }
    }
}
