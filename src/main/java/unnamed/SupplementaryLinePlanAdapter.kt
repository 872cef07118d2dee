/*
 * Binds a list of supplementary plan details into cards in a RecyclerView, one card per list
 * entry. Each bind rebuilds the card's note rows from the plan's display note, sets the plan name,
 * and picks which price fields to show depending on whether the plan has a positive saved price. A
 * price with a fractional part is shown from its display string with the decimal part shrunk. A
 * whole price goes through TextFormatter2 with a no-decimals pattern. onCreateViewHolder inflates
 * the card layout and checks a fixed series of child ids before wrapping them in a binding. Clicks
 * on the badge view go to a PositionClickListener that carries this adapter and the bound
 * position.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import java.util.Locale
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLinePlanPopupActivity
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.SupplementaryPlanDtls

/**
 * Item count and every bind read planList directly, so the list order is the card order.
 */
class SupplementaryLinePlanAdapter(val activity: SupplementaryLinePlanPopupActivity,
                                   val planList: List<SupplementaryPlanDtls>,
                                   val parentActivity: SupplementaryLinePlanPopupActivity):
    RecyclerView.Adapter<DetailCardViewHolder>() {

    override fun onBindViewHolder(holder: DetailCardViewHolder, position: Int) {
        val txt_plan_price_1: TextView = holder.priceView
        val btn_purchase: View = holder.iconView
        val btn_see_more: TextView = holder.titleView
        val container: LinearLayout = holder.container
        // Rows from an earlier bind are cleared first, because recycled holders keep the views
        // they were given before.
        container.removeAllViews()
        val displayNote = planList[position].displayNote
        // A null, empty or whitespace-only note hides the container. Otherwise the note becomes
        // one row per '#'-separated piece.
        if (!TextUtils.isEmpty(displayNote?.trim())) {
            val inclusivesArrayList = ArrayList<String>()
            if (displayNote != null) {
                if (displayNote.contains("#")) {
                    // Splitting keeps empty pieces, so "A##B" yields three rows, the middle one
                    // blank.
                    inclusivesArrayList.addAll(displayNote.split(*arrayOf("#")))
                } else {
                    inclusivesArrayList.add(displayNote)
                }
            }
            if (inclusivesArrayList.isNotEmpty()) {
                container.visibility = View.VISIBLE
                val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                for (i in inclusivesArrayList.indices) {
                    // The row is inflated with no parent and gets its layout params only when
                    // addView places it in the container.
                    val v = inflater.inflate(R.layout.inclusive_format_in_data_bundle, null)
                    // The text view is looked up by numeric id inside the freshly inflated row.
                    val txtView: TextView = ViewFinder.findView(v, 2131363995) as AppCompatTextView
                    // A piece containing '$' is highlighted: every '$' is removed, so "Free $5GB"
                    // shows as "Free 5GB" in colorYes with the bold font.
                    if (inclusivesArrayList[i].contains("$")) {
                        txtView.text =
                            inclusivesArrayList[i].replace("$", "").trim()
                        txtView.setTextColor(ContextCompat.getColor(activity, R.color.colorYes))
                        txtView.typeface = ResourcesCompat.getFont(activity, R.font.bold_font)
                    } else {
                        // Pieces without '$' are trimmed and drawn in black with the medium font.
                        txtView.text = inclusivesArrayList[i].trim()
                        txtView.setTextColor(Color.BLACK)
                        txtView.typeface = ResourcesCompat.getFont(activity, R.font.medium_font)
                    }
                    container.addView(v)
                }
            }
        } else {
            container.visibility = View.GONE
        }
        holder.subtitleView.text = planList[position].planName

        // With a positive savedPrice, the discount price goes in the main price view and the
        // actual price goes in btn_see_more, and both extra views are shown.
        if(planList[position].savedPrice>0) {
            btn_see_more.visibility = View.VISIBLE
            btn_purchase.visibility = View.VISIBLE
            // x % 1.0 is non-zero only when there is a fractional part, e.g. 12.5 % 1.0 = 0.5. So
            // 12.5 uses the display string, while 12.0 goes to the formatter.
            if(planList[position].discountPrice % 1.0 != 0.0){
                val spannable = CommonUtils.removeRmMarker(planList[position].displayDiscountPrice)
                val spannableString = SpannableStringBuilder(spannable)
                try{
                    // If the string is "12.50", indexOf gives 2 and the span covers "50" at 80%
                    // size. With no '.', indexOf is -1, so the span starts at 0 and covers the
                    // whole text. The catch only prints a range that setSpan rejects, and the text
                    // is still set.
                    spannableString.setSpan(RelativeSizeSpan(.8f),  spannable.indexOf(".") + 1,   spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE    )
                }catch (e:Exception){
                    e.printStackTrace()
                }
                txt_plan_price_1.text = spannableString


            }else{
                // Whole prices are passed as a single argument with the "%.0f" pattern and
                // Locale.US.
                TextFormatter2.setFormattedText(
                    arrayOf(planList[position].discountPrice),
                    1,
                    Locale.US,
                    "%.0f",
                    txt_plan_price_1
                )
            }

            // The actual price gets the same fractional or whole split, written into btn_see_more.
            if(planList[position].actualPrice % 1.0 != 0.0){
                val spannable = CommonUtils.removeRmMarker(planList[position].displayActualPrice)
                val spannableString = SpannableStringBuilder(spannable)
                try{
                    spannableString.setSpan(RelativeSizeSpan(.8f),  spannable.indexOf(".") + 1,   spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE    )
                }catch (e:Exception){
                    e.printStackTrace()
                }
                btn_see_more.text = spannableString

            }else{
                TextFormatter2.setFormattedText(
                    arrayOf(planList[position].actualPrice),
                    1,
                    Locale.US,
                    "%.0f",
                    btn_see_more
                )
            }

        }else{
            // Without savings, both extra views are hidden and the main price view shows the
            // actual price instead of the discount price.
            btn_see_more.visibility = View.GONE
            btn_purchase.visibility = View.GONE
            if(planList[position].actualPrice % 1.0 != 0.0){
                val spannable = CommonUtils.removeRmMarker(planList[position].displayActualPrice)
                val spannableString = SpannableStringBuilder(spannable)
                try{
                    spannableString.setSpan(RelativeSizeSpan(.8f),  spannable.indexOf(".") + 1,   spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE    )
                }catch (e:Exception){
                    e.printStackTrace()
                }
                txt_plan_price_1.text = spannableString

            }else{
                TextFormatter2.setFormattedText(
                    arrayOf(planList[position].actualPrice),
                    1,
                    Locale.US,
                    "%.0f",
                    txt_plan_price_1
                )
            }
        }

        // The position is fixed when the holder is bound. The listener also gets this adapter and
        // the code 0x14.
        holder.badgeView.setOnClickListener(PositionClickListener(this, position, 0x14))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailCardViewHolder {
        // The layout is inflated against the parent without attaching, because RecyclerView adds
        // the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(2131558859, parent, false)
        // missingId holds the id of the child being looked up, reported when it is absent
        var missingId = 2131362709
        // Children are looked up in a fixed order. missingId is moved forward before each lookup,
        // so the first one absent is the one named in the error.
        val icon = ViewFinder.findChildViewById(view, 2131362709) as AppCompatImageView?
        if (icon != null) {
            // The root view is cast to MaterialCardView and passed to the binding in two argument
            // slots.
            val card = view as MaterialCardView
            missingId = 2131363122
            val layout = ViewFinder.findChildViewById(view, 2131363122) as LinearLayout?
            if (layout != null) {
                missingId = 2131363912
                // This id, and the one checked the same way below, are only tested for presence
                // and are not passed to the binding.
                if ((ViewFinder.findChildViewById(view, 2131363912) as AppCompatTextView?) != null) {
                    missingId = 2131363963
                    val firstTextView = ViewFinder.findChildViewById(view, 2131363963) as AppCompatTextView?
                    if (firstTextView != null) {
                        missingId = 2131363992
                        val secondTextView = ViewFinder.findChildViewById(view, 2131363992) as AppCompatTextView?
                        if (secondTextView != null) {
                            missingId = 2131363997
                            val thirdTextView = ViewFinder.findChildViewById(view, 2131363997) as AppCompatTextView?
                            if (thirdTextView != null) {
                                missingId = 2131364069
                                if ((ViewFinder.findChildViewById(view, 2131364069) as AppCompatTextView?) != null) {
                                    missingId = 2131364105
                                    val fourthTextView = ViewFinder.findChildViewById(view, 2131364105) as AppCompatTextView?
                                    if (fourthTextView != null) {
                                        val viewBinding = ActivityDeviceExtraAccessoriesBinding(card, icon, card, layout, firstTextView, secondTextView, thirdTextView, fourthTextView)
                                        return DetailCardViewHolder(viewBinding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reaching here means one lookup returned null. The message is reported through
        // ErrorLogger and then thrown, so a layout without these children fails when the holder is
        // created.
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        ErrorLogger.report(message)
        throw NullPointerException(message)
    }

    override fun getItemCount() = planList.size
}
