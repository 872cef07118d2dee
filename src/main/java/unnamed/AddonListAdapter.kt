/*
 * Binds a list of AddonPackageInfoList entries to cards in a RecyclerView. onCreateViewHolder
 * inflates the row layout and gathers its child views into an AddonCellViewHolder, and
 * onBindViewHolder fills one card from items[position]. What a card shows depends on flags in the
 * item and on adapter-wide settings: the four Boolean constructor parameters plus the mutable
 * isUnlimitedMode and headerText, which each bind reads at that moment. A tap on a card's click
 * view hands that card's item to the AddonListCallback. Because holders are recycled, bind sets
 * the visibility of its optional views on each path instead of relying on layout defaults.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList

/**
 * The four Boolean parameters apply to every row alike: showDiscountBadge and showDiscountedPrice
 * gate the discount area, isCurrentPlan overrides every other description text, and
 * showPreRequisite gates the prerequisite marker; context supplies all strings shown in the cards.
 */
class AddonListAdapter(
    val context: BaseActivity,
    val items: ArrayList<AddonPackageInfoList>,
    val clickListener: AddonListCallback,
    val showDiscountedPrice: Boolean,
    val isCurrentPlan: Boolean,
    val showPreRequisite: Boolean,
    val showDiscountBadge: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Does the speed mode is unlimited, uncapped
     */
    var isUnlimitedMode = false


    /**
     * Shown in each card's header view only while isUnlimitedMode is true; changing either value
     * after rows are bound takes effect only when those rows are bound again.
     */
    var headerText = ""

    /**
     * One card per entry; items is read directly at bind time, so the adapter must be notified
     * after entries are added or removed.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every viewType gets the same holder type, because all rows share one layout and the item
     * view type is never varied.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the root's layout params be resolved against it.
        val view = android.view.LayoutInflater.from(parent.context).inflate(
            R.layout.row_addon_cell_v2,
            parent,
            false
        )
        // Each child view is looked up in turn; missingId holds the id being checked
        var missingId = 2131361895
        val layout1 = ViewFinder.findChildViewById(view, 2131361895) as LinearLayout?
        if (layout1 != null) {
            missingId = 2131362046
            val layout2 = ViewFinder.findChildViewById(view, 2131362046) as LinearLayout?
            if (layout2 != null) {
                missingId = 2131362301
                val layout3 = ViewFinder.findChildViewById(view, 2131362301) as LinearLayout?
                if (layout3 != null) {
                    missingId = 2131362699
                    val image1 = ViewFinder.findChildViewById(view, 2131362699) as AppCompatImageView?
                    if (image1 != null) {
                        missingId = 2131362709
                        val image2 = ViewFinder.findChildViewById(view, 2131362709) as AppCompatImageView?
                        if (image2 != null) {
                            missingId = 2131362817
                            val image3 = ViewFinder.findChildViewById(view, 2131362817) as AppCompatImageView?
                            if (image3 != null) {
                                missingId = 2131363663
                                val text1 = ViewFinder.findChildViewById(view, 2131363663) as AppCompatTextView?
                                if (text1 != null) {
                                    missingId = 2131363664
                                    val text2 = ViewFinder.findChildViewById(view, 2131363664) as AppCompatTextView?
                                    if (text2 != null) {
                                        missingId = 2131363666
                                        val text3 = ViewFinder.findChildViewById(view, 2131363666) as AppCompatTextView?
                                        if (text3 != null) {
                                            missingId = 2131363667
                                            val text4 = ViewFinder.findChildViewById(view, 2131363667) as AppCompatTextView?
                                            if (text4 != null) {
                                                missingId = 2131363668
                                                val text5 = ViewFinder.findChildViewById(view, 2131363668) as AppCompatTextView?
                                                if (text5 != null) {
                                                    missingId = 2131363711
                                                    val text6 = ViewFinder.findChildViewById(view, 2131363711) as AppCompatTextView?
                                                    if (text6 != null) {
                                                        missingId = 2131364072
                                                        val text7 = ViewFinder.findChildViewById(view, 2131364072) as AppCompatTextView?
                                                        if (text7 != null) {
                                                            missingId = 2131364073
                                                            val text8 = ViewFinder.findChildViewById(view, 2131364073) as AppCompatTextView?
                                                            if (text8 != null) {
                                                                missingId = 2131364265
                                                                val text9 = ViewFinder.findChildViewById(view, 2131364265) as AppCompatTextView?
                                                                if (text9 != null) {
                                                                    missingId = 2131364266
                                                                    val text10 = ViewFinder.findChildViewById(view, 2131364266) as AppCompatTextView?
                                                                    if (text10 != null) {
                                                                        // The root is cast to MaterialCardView, so the
                                                                        // layout's root must be a card, and the views are
                                                                        // passed by position, so their order here must match
                                                                        // AddonCellViewHolder's constructor.
                                                                        return AddonCellViewHolder(
                                                                            view as MaterialCardView,
                                                                            layout1, layout2, layout3,
                                                                            image1, image2, image3,
                                                                            text1, text2, text3, text4, text5,
                                                                            text6, text7, text8, text9, text10
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The name of the first missing child goes into the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Each section below reads the item and the adapter flags on its own; the one link between
     * sections is that priceView, filled first, may later get a strike background when a second
     * price is shown beside it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns AddonCellViewHolder.
        val addonViewHolder = holder as AddonCellViewHolder
        // Items that are neither unlimited nor flagged for the unthrottled icon show a numeric
        // amount instead of an icon, taken only from the first entry of addonResourceInfoList.
        if (!items[position].unlimited && !items[position].dispUnthrottledIconFlag) {
            addonViewHolder.iconView.visibility = View.GONE
            addonViewHolder.unlimitedView.visibility = View.VISIBLE
            if (items[position].addonResourceInfoList != null && items[position].addonResourceInfoList!!.isNotEmpty()) {
                if (isUnlimitedMode) {
                    try{
                        // Takes the first space-separated word of dataDisplayResourceValue, e.g.
                        // "5 Mbps" gives "5"; a null entry or value makes the !! throw, which
                        // drops to the catch.
                        addonViewHolder.unlimitedView.text =
                            items[position].addonResourceInfoList?.get(0)?.dataDisplayResourceValue?.split(" ")!!.get(
                                0
                            )
                    }catch (e: java.lang.Exception){
                        e.printStackTrace()
                        // Fallback shows the raw resourceValue unchanged.
                        addonViewHolder.unlimitedView.text = items[position].addonResourceInfoList?.get(0)?.resourceValue
                    }

                } else {
                    // Outside unlimited mode resourceValue is read as a number and truncated, e.g.
                    // "12.5" becomes "12" and "10.0" becomes "10".
                    addonViewHolder.unlimitedView.text =
                        items[position].addonResourceInfoList?.get(
                            0
                        )?.resourceValue?.toDouble()?.toInt().toString()
                }
            }
        } else {
            // Unlimited or unthrottled items show only the icon.
            addonViewHolder.unlimitedView.visibility = View.GONE
            addonViewHolder.iconView.visibility = View.VISIBLE
        }

        // The unthrottled flag picks the image; every other item, unlimited ones included, gets
        // the uncapped image.
        if(items[position].dispUnthrottledIconFlag) {
            addonViewHolder.iconView.setImageResource(R.drawable.ic_addon_unthrottled_icon)
        } else {
            addonViewHolder.iconView.setImageResource(R.drawable.ic_addon_uncapped_icon)
        }
        // Precedence: isCurrentPlan wins over the item's unthrottled flag, which wins over the
        // unlimited-mode check below.
        if (isCurrentPlan) {
            addonViewHolder.descriptionView.text = context.getString(R.string.plan_list_current_plan)
        } else if(items[position].dispUnthrottledIconFlag) {
            addonViewHolder.descriptionView.text = context.getString(R.string.unthrottled_speed_per_application)
        } else {
            // Only in unlimited mode can the text differ from unlimited_speed: a first resource
            // whose display value contains "MB" gets unthrottle_speed, while a blank, missing or
            // MB-free value falls back to unlimited_speed.
            if (isUnlimitedMode) {
                if (items[position].addonResourceInfoList != null && items[position].addonResourceInfoList!!.isNotEmpty()) {
                    val dataDisplayValue =
                        items[position].addonResourceInfoList?.get(0)?.dataDisplayResourceValue?.trim()
                    if (dataDisplayValue.isNullOrEmpty()) {
                        addonViewHolder.descriptionView.text = context.getString(R.string.unlimited_speed)
                    } else {
                        // Matching ignores case, so "5 Mbps" counts as containing "MB". dataDisplayValue being
                        // non-empty guarantees the value is non-null, so the Boolean cast holds.
                        if (items[position].addonResourceInfoList?.get(0)?.dataDisplayResourceValue?.contains(
                                "MB", true
                            ) as Boolean
                        ) {
                            addonViewHolder.descriptionView.text =
                                context.getString(R.string.unthrottle_speed)
                        } else {
                            addonViewHolder.descriptionView.text =
                                context.getString(R.string.unlimited_speed)
                        }
                    }
                } else {
                    addonViewHolder.descriptionView.text = context.getString(R.string.unlimited_speed)
                }
            } else {
                addonViewHolder.descriptionView.text = context.getString(R.string.unlimited_speed)
            }
        }


        // Discounted add-ons show priceBeforeDiscount here so that a second figure can be shown
        // beside it in discountedPriceView below.
        if (items[position].discountAddon) {
            addonViewHolder.priceView.text = items[position].priceBeforeDiscount.toInt().toString()
        } else {
            addonViewHolder.priceView.text = items[position].amount.toInt().toString()
        }

        // The badge needs both the item's isDiscountApplicable and the adapter's
        // showDiscountBadge; the discount label is handed to TextFormatter2 together with the
        // plan_list_off string and totalDiscountAmount as the one argument.
        if (items[position].isDiscountApplicable && showDiscountBadge) {
            addonViewHolder.discountGroup.visibility = View.VISIBLE
            addonViewHolder.discountDivider.visibility = View.VISIBLE
            TextFormatter2.setFormattedText(
                arrayOf<Any>(items[position].totalDiscountAmount.toInt().toString()),
                1,
                context.getString(R.string.plan_list_off),
                addonViewHolder.discountLabel
            )
            // With the discounted price shown, priceView gets bg_plan_list_strike; otherwise its
            // background is reset to transparent so a strike set for an earlier item on this
            // recycled card does not remain.
            if (showDiscountedPrice) {
                addonViewHolder.discountedPriceView.visibility = View.VISIBLE
                addonViewHolder.discountedPriceView.text =
                    items[position].discountedAddonAmount.toInt().toString()
                addonViewHolder.priceView.setBackgroundResource(R.drawable.bg_plan_list_strike)
            } else {
                addonViewHolder.discountedPriceView.visibility = View.GONE
                addonViewHolder.priceView.setBackgroundColor(Color.TRANSPARENT)
            }
        } else {
            // Without the badge a discountAddon item still shows two prices: priceBeforeDiscount
            // with the strike background and amount in discountedPriceView; the divider is
            // INVISIBLE rather than GONE, so it keeps its space in the layout.
            if (items[position].discountAddon) {
                addonViewHolder.discountGroup.visibility = View.GONE
                addonViewHolder.discountedPriceView.visibility = View.VISIBLE
                addonViewHolder.discountedPriceView.text = items[position].amount.toInt().toString()
                addonViewHolder.priceView.setBackgroundResource(R.drawable.bg_plan_list_strike)
                addonViewHolder.discountDivider.visibility = View.INVISIBLE
            } else {
                // Plain item: the badge and the second price are hidden, and priceView, which
                // shows amount, gets no strike.
                addonViewHolder.discountGroup.visibility = View.GONE
                addonViewHolder.discountedPriceView.visibility = View.GONE
                addonViewHolder.priceView.setBackgroundColor(Color.TRANSPARENT)
                addonViewHolder.discountDivider.visibility = View.INVISIBLE
            }
        }

        // Only a non-empty displayAddonName replaces the card's name text.
        if (!items[position].displayAddonName.isNullOrEmpty()) {
            addonViewHolder.nameView.text = items[position].displayAddonName
        }

        if (!items[position].displayValidityDays.isNullOrEmpty()) {
            // A displayValidityDays of "-" or the literal text "null", in any case, means no
            // validity: the card shows "-" and hides the unit label.
            if (items[position].displayValidityDays.equals("-", true)||items[position].displayValidityDays.equals("null", true)) {
                addonViewHolder.validityView.text = "-"
                addonViewHolder.validityLabel.visibility = View.GONE
            } else {
                // The number comes from validityDays, not displayValidityDays, and the unit is
                // singular only for exactly 1, e.g. 1 gives day and 30 gives days.
                addonViewHolder.validityView.text = items[position].validityDays.toInt().toString()
                addonViewHolder.validityLabel.visibility = View.VISIBLE
                if (items[position].validityDays.toInt() == 1) {
                    addonViewHolder.validityLabel.text = context.getString(R.string.day)
                } else {
                    addonViewHolder.validityLabel.text = context.getString(R.string.days)
                }
            }
        } else {
            // Null or empty displayValidityDays is handled like "-".
            addonViewHolder.validityView.text = "-"
            addonViewHolder.validityLabel.visibility = View.GONE
        }

        // freeAddon picks the action label: free for free add-ons, buy for the rest.
        if (items[position].freeAddon) {
            addonViewHolder.freeView.text = context.getString(R.string.free)
        } else {
            addonViewHolder.freeView.text = context.getString(R.string.buy)
        }

        // The marker needs both the item's isPreRequisiteVoucherAddon and the adapter's
        // showPreRequisite; the background is set on both paths so a recycled card switches back.
        if (items[position].isPreRequisiteVoucherAddon && showPreRequisite) {
            addonViewHolder.preRequisiteBackground.setBackgroundResource(R.drawable.bg_pre_requisite_started4)
            addonViewHolder.preRequisiteView.visibility = View.VISIBLE
        } else {
            addonViewHolder.preRequisiteBackground.setBackgroundResource(R.drawable.bg_addon_prereq_background)
            addonViewHolder.preRequisiteView.visibility = View.GONE
        }
        // The header appears only in unlimited mode and always shows the adapter-wide headerText,
        // the same for every row.
        if (isUnlimitedMode) {
            addonViewHolder.headerView.visibility = View.VISIBLE
            addonViewHolder.headerView.text = headerText
        } else {
            addonViewHolder.headerView.visibility = View.GONE
        }
        // A new listener is set on each bind, replacing the one from the card's previous item; it
        // reports the item at the position captured when this bind ran.
        addonViewHolder.clickView.setOnClickListener {
            clickListener.onAddonListReceived(items[position])
        }
    }


}
