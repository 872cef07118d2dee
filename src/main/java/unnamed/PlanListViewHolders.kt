package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.radiobutton.MaterialRadioButton
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail

/*
 * PlanListAdapter's row holders, one a view type, which no file held: each keeps the views its bind branch reads.
 * Where the adapter builds a binding that the build holds, the holder takes the views from that binding's fields
 * (as that constructor stores them); where the build holds no binding of that shape, the holder takes the views.
 */

/** View type 0: a radio and a title (the dashboard's usage tabs). */
class SimpleTextViewHolder(root: LinearLayout, @JvmField val radioButton: AppCompatRadioButton, @JvmField val textView: AppCompatTextView) :
    RecyclerView.ViewHolder(root) {
    @JvmField val baseLayout: View = root
}

/** View type 1: an add-on's radio (LayoutBinding2: root, the radio in content). */
class AddonViewHolder(binding: LayoutBinding2) : RecyclerView.ViewHolder(binding.root) {
    @JvmField val radioButton = binding.content as AppCompatRadioButton
}

/** View type 2: a device card (RowViewBinding's kind 8 constructor: the card is firstItem). */
class ProductViewHolder(binding: RowViewBinding) : RecyclerView.ViewHolder(binding.firstItem as MaterialCardView) {
    @JvmField val cardView = binding.firstItem as MaterialCardView
    @JvmField val openLinearLayout: View = binding.rootLayout
    @JvmField val imageView = binding.fourthView as AppCompatImageView
    @JvmField val separatorView: View = binding.fifthView
    @JvmField val radioButton = binding.thirdItem as AppCompatRadioButton
    @JvmField val strBrandText = binding.tenthView as AppCompatTextView
    @JvmField val productNameText = binding.sixthView as AppCompatTextView
    @JvmField val etcWaiverLayout = binding.ninthItem as View
    @JvmField val labelTextView = binding.eleventhView as AppCompatTextView
    @JvmField val openTextView = binding.seventhView as AppCompatTextView
    @JvmField val promoLabelTextView = binding.secondItem as AppCompatTextView
}

/** View type 3: a contract type's card (ItemViewBinding's variant 12: the price rows' layout is rootView). */
class BundleViewHolder(binding: ItemViewBinding) : RecyclerView.ViewHolder(binding.viewOne as MaterialCardView) {
    @JvmField val cardView = binding.viewOne as MaterialCardView
    @JvmField val separatorView: View = binding.viewTwo
    @JvmField val planBundleTypeTextView = binding.viewThree as AppCompatTextView
    @JvmField val planBundlePriceTextView = binding.rootView as LinearLayout
    @JvmField val radioButton = binding.viewFive as AppCompatRadioButton
}

/** View type 4: a plan offered for the upgrade. */
class PlanUpgradeViewHolder(
    @JvmField val cardView: MaterialCardView, @JvmField val separatorView: AppCompatImageView,
    @JvmField val bundleDescLayout: LinearLayout, @JvmField val radioButton: AppCompatRadioButton,
    @JvmField val etcWaiverLayout: AppCompatTextView, @JvmField val commitmentTextView: AppCompatTextView,
    @JvmField val planNameTextView: AppCompatTextView,
) : RecyclerView.ViewHolder(cardView)

/** View type 5: a Sooka product (ItemViewBinding's variant 13: the card is viewOne, the row layout rootView). */
class SookaProductViewHolder(binding: ItemViewBinding) : RecyclerView.ViewHolder(binding.viewOne as MaterialCardView) {
    @JvmField val baseLayout: View = binding.rootView
    @JvmField val radioButton = binding.viewTwo as AppCompatRadioButton
    @JvmField val titleTextView = binding.viewThree as AppCompatTextView
    @JvmField val categoryTextView = binding.viewFour as AppCompatTextView
    @JvmField val priceTextView = binding.viewFive as AppCompatTextView
}

/** View type 6: an FPX bank. */
class FpxBankViewHolder(root: LinearLayout, @JvmField val radioButton: AppCompatRadioButton, @JvmField val nameTextView: AppCompatTextView) :
    RecyclerView.ViewHolder(root) {
    @JvmField val baseLayout: View = root
}

/** View type 7: an instalment bank, its tenures and its saved card. */
class IppBankViewHolder(
    root: View, @JvmField val horCreditCardLayout: LinearLayout, @JvmField val payNowLayout: LinearLayout,
    @JvmField val viewSeparator: LinearLayout, @JvmField val cardTypeImageView: AppCompatImageView,
    @JvmField val deleteCreditCardImageView: AppCompatImageView, @JvmField val radioButton: AppCompatRadioButton,
    @JvmField val installmentSpinner: Spinner, @JvmField val creditCardNumberTextView: AppCompatTextView,
) : RecyclerView.ViewHolder(root)

/**
 * View type 8: a Kopi plan; selectedIndicatorView is the plan's inclusives block, shown while it is picked (its
 * view-details link fills it); the text after the internet label is not read.
 */
class KopiPlanViewHolder(
    root: LinearLayout, @JvmField val unlimitedView: AppCompatImageView, @JvmField val selectedIndicatorView: LinearLayout,
    @JvmField val radioButton: AppCompatRadioButton, @JvmField val dataTextView: AppCompatTextView,
    @JvmField val priceTextView: AppCompatTextView, @JvmField val internetLabelTextView: AppCompatTextView,
    labelTextView: AppCompatTextView, @JvmField val planNameTextView: AppCompatTextView,
    @JvmField val postpaidView: AppCompatTextView, @JvmField val validityTextView: AppCompatTextView,
    @JvmField val viewDetailsTextView: AppCompatTextView, @JvmField val validityLayout: LinearLayout,
) : RecyclerView.ViewHolder(root) {
    @JvmField val baseLayout: View = root
}

/** View type 9: a supplementary line's number (ImageRadioCardBinding's views). */
class SupplementaryLineViewHolder(binding: ImageRadioCardBinding) : RecyclerView.ViewHolder(binding.cardView) {
    @JvmField val cardView: MaterialCardView = binding.cardView
    @JvmField val imageView: AppCompatImageView = binding.imageView
    @JvmField val radioButton: AppCompatRadioButton = binding.radioButton
    @JvmField val nameTextView: AppCompatTextView = binding.titleView
}

/** View type 10: an ID type. */
class IdTypeViewHolder(binding: RadioCardBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField val cardView: MaterialCardView = binding.card
    @JvmField val radioButton: AppCompatRadioButton = binding.radioButton
    @JvmField val nameTextView: AppCompatTextView = binding.label
}

/** View type 12: an order line of a multi-line SIM order, its number type and number, then its supplementary lines. */
class MultilineOrderViewHolder(
    root: View, @JvmField val mobileNoRadioButton: MaterialRadioButton, @JvmField val simOnlyRadioButton: MaterialRadioButton,
    @JvmField val supplementaryLineBundleCostLayout: LinearLayout, @JvmField val mobileLineTextView: AppCompatTextView,
    @JvmField val planNameTextView: AppCompatTextView, @JvmField val numberTextView: AppCompatTextView,
) : RecyclerView.ViewHolder(root)

/** View type 13: a plan's card (PlaceholderBinding: the card, then its three texts). */
class PlanDetailViewHolder2(binding: PlaceholderBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField val cardView = binding.firstView as MaterialCardView
    @JvmField val oldPriceTextView = binding.secondView as AppCompatTextView
    @JvmField val separatorView = binding.thirdView as View
    @JvmField val priceTextView = binding.fourthView as AppCompatTextView
}

/** View type 14: a pay-for-others option (ImageRadioCardBinding's views). */
class QuickPayViewHolder(binding: ImageRadioCardBinding) : RecyclerView.ViewHolder(binding.cardView) {
    @JvmField val cardView: MaterialCardView = binding.cardView
    @JvmField val image: AppCompatImageView = binding.imageView
    @JvmField val radioButton: AppCompatRadioButton = binding.radioButton
    @JvmField val typeText: AppCompatTextView = binding.titleView
}

/** View type 15: a reload amount (SubCategoryItemBinding's kind constructor keeps the card and the text). */
class ReloadViewHolder(binding: SubCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField val cardView = binding.swipeRefresh as MaterialCardView
    @JvmField val amountText = binding.webView as AppCompatTextView
}

/** View type 16: a package (LayoutBinding2: root, the card in content). */
class PackageViewHolder(binding: LayoutBinding2) : RecyclerView.ViewHolder(binding.root) {
    @JvmField val cardView = binding.content as MaterialCardView
}

/** View type 17: an ID type of the SIM replacement. */
class PersonalIdViewHolder(binding: RadioCardBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField val cardView: MaterialCardView = binding.card
    @JvmField val radioButton: AppCompatRadioButton = binding.radioButton
    @JvmField val titleView: AppCompatTextView = binding.label
}

/** View type 18: a supplementary plan (SubCategoryItemBinding's kind constructor keeps the card and the price). */
class SupplementaryPlanViewHolder(binding: SubCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField val cardView = binding.swipeRefresh as MaterialCardView
    @JvmField val priceText = binding.webView as AppCompatTextView
}

/** A ticket's conversation entry: its comment and its date line, set after construction. */
class ConversationViewHolder(root: LinearLayout) : RecyclerView.ViewHolder(root) {
    lateinit var typeTv: AppCompatTextView
    lateinit var typeDate: AppCompatTextView
}

/** The screen that lists plans (PlanListAdapter's view type 13) and shows the one picked. */
interface PlanSelectionListener {
    fun showPlanDetail(planDetail: PlanDetail?)
}

/** The screen that lists the instalment banks (PlanListAdapter's view type 7): the device plan's payment type. */
interface IppBankListener

/** PlanListAdapter's text helpers. */
object PlanListText {
    /** Each word title-cased, the rest lower case ("SAMSUNG GALAXY" gives "Samsung Galaxy "); "A/..." words upper case. */
    @JvmStatic
    fun capitalizeWords(input: String?): String {
        val lower = input?.lowercase(java.util.Locale.ROOT) ?: return ""
        if (!lower.contains(" ")) return lower.replaceFirstChar { it.titlecase(java.util.Locale.getDefault()) }
        return lower.split(" ").joinToString("") { word ->
            (if (word.startsWith("A/", true)) word.uppercase(java.util.Locale.ROOT)
            else word.replaceFirstChar { it.titlecase(java.util.Locale.getDefault()) }) + " "
        }
    }

    /** The part of a pricing label between its first two "*" ("From *RM99* monthly" gives "RM99"); "" without one. */
    @JvmStatic
    fun parseAmount(label: String?): String = label?.substringAfter("*", "")?.substringBefore("*") ?: ""
}
