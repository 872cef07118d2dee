/*
 * Gives each row type of the list a holder that copies its views out of a binding object into
 * named fields, so binding code can reach them directly. Several bindings expose positional or
 * loosely typed fields, and the holders cast them to concrete widget types during construction, so
 * a binding built from the wrong layout fails with ClassCastException as soon as its holder is
 * created. The three inbox holders share one base class, which binds the title and text and keeps
 * the list fragment only weakly. The option click listener writes the check box's state back into
 * the adapter's own item list.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.clevertap.android.sdk.inbox.CTInboxListViewFragment
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.imageview.ShapeableImageView
import my.yes.myyes4g.webservices.response.yesshop.filter.Option
import java.lang.ref.WeakReference

// MultiTypeRecyclerAdapter's row holders and the bindings no other file holds, with the members the adapter and its
// click listeners use.

/**
 * An inbox row (CleverTap's inbox rows; the library's own holders are package-private): title and text of the
 * message's first content. count and label are the mute icon (none until a media row adds one) and its context,
 * which update sets from the volume.
 */
open class InboxMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Replaced on every bindMessage, so after a recycled row is bound again it refers to the most
     * recent listener; being weak, it does not keep the fragment reachable.
     */
    @JvmField var listenerReference: WeakReference<CTInboxListViewFragment?>? = null
    /**
     * Stays null unless something assigns it, and update's safe call then leaves nothing to
     * change.
     */
    @JvmField var count: ImageView? = null
    @JvmField val label: Context = itemView.context

    open fun bindMessage(message: CTInboxMessage, listener: CTInboxListViewFragment?, position: Int) {
        listenerReference = WeakReference(listener)
        // firstOrNull means a message with no contents binds null title and text, which clears
        // both views instead of throwing.
        val content = message.inboxMessageContents.firstOrNull()
        // The nullable lookup skips the assignment when the inflated layout has no view with this
        // id.
        itemView.findViewById<TextView?>(com.clevertap.android.sdk.R.id.messageTitle)?.text = content?.title
        itemView.findViewById<TextView?>(com.clevertap.android.sdk.R.id.messageText)?.text = content?.message
    }

    companion object {
        /** The mute icon after a tap: volume on above 0, off at 0. */
        @JvmStatic
        fun update(count: ImageView?, label: Context, volume: Float) {
            // For example, volume 0.5 shows ct_volume_on, while 0 or any negative value shows
            // ct_volume_off.
            count?.setImageDrawable(ResourcesCompat.getDrawable(label.resources,
                if (volume > 0) com.clevertap.android.sdk.R.drawable.ct_volume_on else com.clevertap.android.sdk.R.drawable.ct_volume_off, null))
        }
    }
}

/**
 * These three subclasses add no members, so each type binds exactly like the base class.
 */
class ImageInboxViewHolder(itemView: View) : InboxMessageViewHolder(itemView)
class CarouselInboxViewHolder(itemView: View) : InboxMessageViewHolder(itemView)
class TextInboxViewHolder(itemView: View) : InboxMessageViewHolder(itemView)

/** A roaming pass row (kind 0) or a roaming add-on row (kind 1). */
class RoamingItemBinding(
    val root: ConstraintLayout, val notesContainer: LinearLayout, val progressBar: ProgressBar,
    val nameView: AppCompatTextView, val operatorView: AppCompatTextView, val thirdView: AppCompatTextView,
    val fourthView: AppCompatTextView, val fifthView: AppCompatTextView, val sixthView: AppCompatTextView,
    val seventhView: AppCompatTextView, val kind: Int,
)

/**
 * The unnamed slots map in order to valid-from, usage, valid-to, unused balance and used balance;
 * RoamingAddonViewHolder maps the same slots differently, and neither holder checks the binding's
 * kind.
 */
class RoamingPassViewHolder2(binding: RoamingItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val notesContainer = binding.notesContainer
    val progressBar = binding.progressBar
    val nameView = binding.nameView
    val operatorView = binding.operatorView
    val validFromView = binding.thirdView
    val usageContainer = binding.fourthView
    val validToView = binding.fifthView
    val unusedBalanceView = binding.sixthView
    val usedBalanceView = binding.seventhView
}

/**
 * Here the third slot is the country and the seventh is valid-to, whereas in the pass holder the
 * seventh is used balance.
 */
class RoamingAddonViewHolder(binding: RoamingItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val notesContainer = binding.notesContainer
    val progressBar = binding.progressBar
    val nameView = binding.nameView
    val operatorView = binding.operatorView
    val countryView = binding.thirdView
    val usageContainer = binding.fourthView
    val unusedBalanceView = binding.fifthView
    val usedBalanceView = binding.sixthView
    val validToView = binding.seventhView
}

class OptionViewHolder(binding: LayoutBinding2) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The cast runs when the holder is created, so the binding's content must be a
     * MaterialCheckBox.
     */
    val checkBox = binding.content as MaterialCheckBox
}

/** A filter option's tap (kind 1): the option takes the check box's state. */
class ItemHolderClickListener(
    val adapter: MultiTypeRecyclerAdapter, val position: Int, val holder: OptionViewHolder, val kind: Int,
) : View.OnClickListener {
    /**
     * The position is fixed when the listener is built, and isChecked is read at the moment of the
     * click; items must be a List holding an Option at that index, or the casts throw.
     */
    override fun onClick(v: View?) {
        ((adapter.items as List<*>)[position] as Option).isSelected = holder.checkBox.isChecked
    }
}

class AttachmentViewHolder(root: LinearLayout) : RecyclerView.ViewHolder(root) {
    /**
     * Both views must be assigned before they are first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var documentNameView: AppCompatTextView
    lateinit var removeView: AppCompatImageView
}

/** A card row: the MNP status row (texts operator, status, port-in id and number, request date) or a receiver row. */
class CardRowBinding(
    val root: MaterialCardView, val iconView: AppCompatImageView, val cardView: MaterialCardView,
    val firstView: AppCompatTextView, val secondView: AppCompatTextView, val thirdView: AppCompatTextView,
    val fourthView: AppCompatTextView, val fifthView: AppCompatTextView?, val kind: Int,
) {
    /**
     * Taking eight views, this constructor sets kind to 0 and is the form that supplies a fifth
     * text view.
     */
    constructor(root: MaterialCardView, iconView: AppCompatImageView, cardView: MaterialCardView, first: AppCompatTextView,
        second: AppCompatTextView, third: AppCompatTextView, fourth: AppCompatTextView, fifth: AppCompatTextView) :
        this(root, iconView, cardView, first, second, third, fourth, fifth, 0)

    /**
     * Taking an explicit kind but no fifth view, this constructor leaves fifthView null.
     */
    constructor(root: MaterialCardView, iconView: AppCompatImageView, cardView: MaterialCardView, first: AppCompatTextView,
        second: AppCompatTextView, third: AppCompatTextView, fourth: AppCompatTextView, kind: Int) :
        this(root, iconView, cardView, first, second, third, fourth, null, kind)
}

class NumberPortStatusViewHolder(binding: CardRowBinding) : RecyclerView.ViewHolder(binding.root) {
    val cardView = binding.cardView
    val operatorView = binding.firstView
    val statusView = binding.secondView
    val portInIdView = binding.thirdView
    val portInNumberView = binding.fourthView
    /**
     * The !! throws NullPointerException for a binding built with the kind constructor, so a
     * status row needs the eight-view form.
     */
    val requestDateView = binding.fifthView!!
}

class ReceiverAccountViewHolder(binding: CardRowBinding) : RecyclerView.ViewHolder(binding.root) {
    val clickView = binding.cardView
    val statusIconView = binding.iconView
    val packageNameView = binding.firstView
    val accountTypeView = binding.secondView
    val msisdnView = binding.thirdView
    val statusView = binding.fourthView
}

/**
 * The item view is firstView, not root, while root is used as the card, so RecyclerView attaches
 * the firstView layout.
 */
class MnpOptionViewHolder(binding: PlaceholderBinding) : RecyclerView.ViewHolder(binding.firstView as LinearLayout) {
    val optionImageView = binding.secondView as AppCompatImageView
    val cardView = binding.root as ConstraintLayout
    val optionTitleView = binding.thirdView as AppCompatTextView
    val optionDescriptionView = binding.fourthView as AppCompatTextView
}

class PhotoViewHolder(binding: LayoutBinding2) : RecyclerView.ViewHolder(binding.root) {
    val photoView = binding.content as PhotoView
}

class QuickAccessViewHolder(binding: ItemViewBinding) : RecyclerView.ViewHolder(binding.rootView) {
    val iconImageView = binding.viewOne as AppCompatImageView
    val fallbackIconView = binding.viewTwo as AppCompatImageView
    /**
     * Kept as a plain View with no cast, so any view type can serve as the click target.
     */
    val clickView: View = binding.viewFour
    val fallbackContainer = binding.viewFive as View
    val titleView = binding.viewThree as AppCompatTextView
}

class SimOrderViewHolder(binding: SubCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The binding fields named swipeRefresh and webView are cast to text views here, and to a card
     * and an image in SubCategoryViewHolder.
     */
    val planNameView = binding.swipeRefresh as AppCompatTextView
    val numberView = binding.webView as AppCompatTextView
}

class SubCategoryViewHolder(binding: SubCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val clickView = binding.swipeRefresh as MaterialCardView
    val imageView = binding.webView as ShapeableImageView
}

class EWalletItemBinding(val root: ConstraintLayout, val logoView: AppCompatImageView, val kind: Int)

class EWalletViewHolder(binding: EWalletItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val logoView = binding.logoView
}
