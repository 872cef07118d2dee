/*
 * Shows one RecyclerView list whose row kind is fixed per adapter instance: every constructor
 * except the no-argument one stores a context, a list and a host and sets viewType to a value from
 * 0 to 8, while the no-argument one sets 9 and stores nothing else. RecyclerView calls
 * onCreateViewHolder, which inflates the layout for viewType, looks up its required children by
 * ID, wraps them in a binding and a typed holder, and reports the first missing ID if a lookup
 * fails. onBindViewHolder then casts the holder, the context and items[position] to the types that
 * the same viewType implies, fills the row, and attaches click listeners that carry this adapter,
 * the row position and a small integer code. Because getItemViewType is not overridden,
 * RecyclerView's default of 0 is passed in for every row, and the adapter relies on its own field
 * instead. A constructor used with the wrong element type or context type only fails later, as a
 * ClassCastException during binding.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import java.util.Locale

import androidx.core.content.ContextCompat as ContextColors
import unnamed.ErrorLogger as ViewBindingErrors

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.BundlePlanSimActivationSuccessActivity
import my.yes.myyes4g.activity.buyplan.MultipleLineActivationSuccessActivity
import my.yes.myyes4g.activity.buyplan.YesFamilyPlansActivity
import my.yes.myyes4g.activity.ebill.EBillsActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity
import my.yes.myyes4g.activity.yesroam.RoamingPassListActivity
import my.yes.myyes4g.webservices.response.ymtranscript.fetchticket.Ticket
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.BillInfoList
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.TonnageDetail
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.MultilineOrderDetail
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryDto
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryInfo

/**
 * Adapter whose row layout and binding are selected by [viewType], which each constructor fixes.
 */
class MultiViewTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed at construction and never changed. It selects both the layout in onCreateViewHolder
     * and the binding branch in onBindViewHolder. Values 0 to 8 have their own branches in both
     * methods; 9, set by the no-argument constructor, and any other value fall to the ticket-row
     * else branches.
     */
    @JvmField
    val viewType: Int

    /**
     * Typed Any because its role depends on viewType. Usually it is the Context or Activity used
     * for strings, colours and inflaters, and each bind branch casts it to the subtype it expects.
     * For viewType 7 it holds the key string that is compared with each row's msisdn.
     */
    @JvmField
    var context: Any? = null

    /**
     * Row data, whose element type depends on viewType: AccountInfoList for 0, 4 and 7,
     * SupplementaryInfo for 1 and 2, BillInfoList for 3, MultilineOrderDetail for 5, TonnageDetail
     * for 6, PreBookRoamingPassDetails for 8, and Ticket otherwise. It must be non-null before
     * RecyclerView asks for the count, because getItemCount and every bind branch dereference it
     * with !!. Assigning a list stores the reference rather than a copy.
     */
    @JvmField
    var items: List<*>? = null

    /**
     * Stores the listener or activity passed to the constructor. Nothing in this class reads it;
     * the click listener objects receive the adapter itself and can reach this public field
     * through it.
     */
    @JvmField
    var host: Any? = null

    /**
     * Sets up account list rows (viewType 0). Items must be AccountInfoList objects, and context
     * must be a Context because binding uses it to resolve colours.
     */
    constructor(context: Context, message: ArrayList<*>, host: AccountSelectionListener?) {
        this.viewType = 0
        this.context = context
        this.items = message
        this.host = host
    }

    /**
     * Every branch returns the same value, so the count is items.size whatever viewType is. If
     * items is still null, for example after the no-argument constructor, the !! throws
     * NullPointerException here.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> items!!.size
            1 -> items!!.size
            2 -> items!!.size
            3 -> items!!.size
            4 -> items!!.size
            5 -> items!!.size
            6 -> items!!.size
            8 -> items!!.size
            else -> items!!.size
        }
    }

    /**
     * Each branch recasts the holder that the matching onCreateViewHolder branch created, so the
     * two methods' branches must stay paired by viewType. items[position] is cast again at each
     * use rather than once per row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.viewType) {
            0 -> {
                val itemHolder = holder as ItemViewHolder
                // The context must be a Context here, or this cast throws.
                val localContext = context as Context
                val serial = itemHolder.iconView
                val number = itemHolder.detailView
                val status = itemHolder.statusView
                val title = itemHolder.titleView
                val childIcon = itemHolder.subtitleView
                // The == true test treats a null isChildAccount as false, so a row with no flag
                // renders as a master account with a numbered position.
                if ((items!![position] as AccountInfoList).isChildAccount == true) {
                    childIcon.setTextColor(ContextColors.getColor(localContext, R.color.colorBlack))
                    number.setTextColor(ContextColors.getColor(localContext, R.color.colorBlack))
                    title.setTextColor(ContextColors.getColor(localContext, R.color.colorPrimary))
                    // Child accounts show a dash instead of a position number, in the primary
                    // colour rather than the dark one.
                    title.text = "-"
                } else {
                    childIcon.setTextColor(Color.BLACK)
                    number.setTextColor(Color.BLACK)
                    title.setTextColor(ContextColors.getColor(localContext, R.color.colorPrimaryDark))
                    // Passes masterAccountPosition with the pattern "%d."; for position 3 that
                    // pattern yields "3.". Unlike viewType 4, no Locale argument is given in this
                    // call.
                    TextFormatter2.setFormattedText(arrayOf<Any>((items!![position] as AccountInfoList).masterAccountPosition), 1, "%d.", title)
                }
                // The account type passes through TextCase.capitalizeFirst and gets a trailing " |
                // " separator before it is shown.
                childIcon.text = TextCase.capitalizeFirst((items!![position] as AccountInfoList).accountType) + " | "
                number.text = (items!![position] as AccountInfoList).msisdn

                // A null status clears the icon and the status text. Matching ignores case and is exact.
                // Any other value, including an empty one, shows the inactive icon and text.
                val accountStatus = (items!![position] as AccountInfoList).accountStatus
                if (accountStatus != null) {
                    if (accountStatus.equals("ACTIVE", ignoreCase = true)) {
                        serial.setImageResource(R.drawable.account_active_ic)
                        status.setText(R.string.text_active)
                    } else if (accountStatus.equals("SUSPEND", ignoreCase = true)) {
                        serial.setImageResource(R.drawable.ic_suspended)
                        status.setText(R.string.text_suspended)
                    } else if (accountStatus.equals("SUSPEND_TEMP", ignoreCase = true)) {
                        serial.setImageResource(R.drawable.ic_suspended)
                        status.setText(R.string.text_temp_suspended)
                    } else {
                        serial.setImageResource(R.drawable.account_inactive_ic)
                        status.setText(R.string.text_inactive)
                    }
                } else {
                    serial.setImageDrawable(null)
                    status.setText("")
                }
                // The listener captures the position value as it was at bind time, together with
                // this adapter and the code 0.
                itemHolder.container.setOnClickListener(ItemClickListener2(this, position, 0))
            }
            1 -> {
                // SIM rows require context to be a BundlePlanSimActivationSuccessActivity, since
                // the cast below happens before any string is read from it.
                val simHolder = holder as SimItemViewHolder
                val items = this.items!!
                val localContext = context as BundlePlanSimActivationSuccessActivity
                val linearLayout = simHolder.detailsView
                val customImageView = simHolder.placeholderView
                val appCompatTextView3 = simHolder.removeView
                val appCompatTextView1 = simHolder.changeView
                val simTitle = simHolder.titleView
                // Row 0 is treated as the first SIM: its change and remove views and its details
                // layout are hidden, and the placeholder is shown. Every later row reverses those
                // four visibilities. Both branches set all four so that a recycled holder never
                // keeps the other state. Both titles append position + 1, so row 0 reads "… 1" and
                // row 2 reads "… 3".
                if (position == 0) {
                    simTitle.text = localContext.getString(R.string.mySimNumberText) + " " + (position + 1)
                    appCompatTextView1.visibility = View.GONE
                    appCompatTextView3.visibility = View.GONE
                    customImageView.visibility = View.VISIBLE
                    linearLayout.visibility = View.GONE
                } else {
                    simTitle.text = localContext.getString(R.string.additional_sim_number) + " " + (position + 1)
                    appCompatTextView1.visibility = View.VISIBLE
                    appCompatTextView3.visibility = View.VISIBLE
                    customImageView.visibility = View.GONE
                    linearLayout.visibility = View.VISIBLE
                }
                // The msisdn and serial are written for every row, including row 0.
                simHolder.msisdnView.text = (items[position] as SupplementaryInfo).msisdn
                simHolder.serialView.text = (items[position] as SupplementaryInfo).simSerialNumber

                // The three listeners share the adapter and position and differ only by code: 0
                // for the whole row, 1 for the view held as changeView, and 2 for the view held as
                // removeView.
                simHolder.rowView.setOnClickListener(SimActivationClickListener(this, position, 0))
                appCompatTextView1.setOnClickListener(SimActivationClickListener(this, position, 1))
                appCompatTextView3.setOnClickListener(SimActivationClickListener(this, position, 2))
            }
            2 -> {
                val cardHolder2 = holder as FamilyPlanLineViewHolder
                val items = this.items!!
                // Context must be a YesFamilyPlansActivity; it supplies the strings and colours
                // used for this branch.
                val localContext = context as YesFamilyPlansActivity
                val custom = cardHolder2.layoutContainer
                val imageView3 = cardHolder2.iconView
                val txtEmailId = cardHolder2.valueView
                val materialCardView = cardHolder2.cardView
                val textView55 = cardHolder2.nameView
                // Titles follow the same rule as viewType 1: row 0 uses the first-SIM label and
                // later rows use the additional label, each with position + 1.
                if (position == 0) {
                    textView55.text = localContext.getString(R.string.mySimNumberText) + " " + (position + 1)
                } else {
                    textView55.text = localContext.getString(R.string.additional_sim_number) + " " + (position + 1)
                }
                txtEmailId.text = (items[position] as SupplementaryInfo).simSerialNumber
                // A non-empty msisdn marks the line as already filled in. The status layout then
                // shows the msisdn, the card turns grey, the serial turns black and the card is
                // disabled. TextUtils.isEmpty is true for both null and "", so either value takes
                // the else branch, which re-enables the card and restores its white background,
                // primary-coloured serial and hidden status layout.
                if (!TextUtils.isEmpty((items[position] as SupplementaryInfo).msisdn)) {
                    imageView3.setImageResource(R.drawable.ic_scan_sucess)
                    custom.visibility = View.VISIBLE
                    cardHolder2.statusView.text = (items[position] as SupplementaryInfo).msisdn
                    materialCardView.setCardBackgroundColor(ContextColors.getColor(localContext, R.color.colorDialogGrey))
                    txtEmailId.setTextColor(ContextColors.getColor(localContext,R.color.colorBlack))
                    // A disabled view does not run its click listener, so the listener set below
                    // has no effect on filled-in lines until the row is rebound with an empty
                    // msisdn.
                    materialCardView.isEnabled = false
                } else {
                    materialCardView.isEnabled = true
                    imageView3.setImageResource(R.drawable.scan_sim_white)
                    materialCardView.setCardBackgroundColor(Color.WHITE)
                    custom.visibility = View.GONE
                    txtEmailId.setTextColor(ContextColors.getColor(localContext,R.color.colorPrimary))
                }
                // Unlike the other listeners, OptionClickListener also receives the holder, with
                // code 0.
                materialCardView.setOnClickListener(OptionClickListener(this, position, cardHolder2, 0))
            }
            3 -> {
                val viewHolder = holder as BillItemViewHolder
                val txtBillingDate = viewHolder.monthView
                // A null isBillDownloaded counts as not downloaded. That case shows the other list
                // icon and colours the month text with lipstick, resolved through an
                // EBillsActivity context.
                if ((items!![position] as BillInfoList).isBillDownloaded == true) {
                    viewHolder.iconView.setImageResource(R.drawable.ic_ebill_list)
                    txtBillingDate.setTextColor(Color.BLACK)
                } else {
                    viewHolder.iconView.setImageResource(R.drawable.ic_ebill_list_dnd)
                    txtBillingDate.setTextColor(ContextColors.getColor(context as EBillsActivity, R.color.lipstick))
                }
                txtBillingDate.text = (items!![position] as BillInfoList).billMonthYear
                // The whole row reports this position with code 13.
                viewHolder.container.setOnClickListener(ItemClickListener2(this, position, 13))
            }
            4 -> {
                val billingSummaryHolder = holder as AccountSummaryViewHolder
                // Context must be a BaseActivity; it is used only for colour lookups in this
                // branch.
                val localContext = context as BaseActivity
                val msisdntv = billingSummaryHolder.msisdnView
                // Child rows get a dash and the primary colour. Other rows get a number formatted
                // from masterAccountPosition in the dark primary colour, as in viewType 0.
                if ((items!![position] as AccountInfoList).isChildAccount == true) {
                    billingSummaryHolder.positionView.setTextColor(ContextColors.getColor(localContext, R.color.colorPrimary))
                    billingSummaryHolder.positionView.text = "-"
                } else {
                    billingSummaryHolder.positionView.setTextColor(ContextColors.getColor(localContext, R.color.colorPrimaryDark))
                    // Uses the same "%d." pattern as viewType 0, but this call also passes
                    // Locale.US.
                    TextFormatter2.setFormattedText(arrayOf<Any?>((items!![position] as AccountInfoList).masterAccountPosition), 1, Locale.US, "%d.", billingSummaryHolder.positionView)
                }
                billingSummaryHolder.typeView.text = TextCase.capitalizeFirst((items!![position] as AccountInfoList).accountType)
                // The msisdn is shown only when it is non-empty and longer than four characters;
                // "0123" (length 4), "" or null all show a dash. The isEmpty check runs first, so
                // toString() is only reached for a non-null value.
                if (!TextUtils.isEmpty((items!![position] as AccountInfoList).msisdn) && (items!![position] as AccountInfoList).msisdn.toString().length > 4) {
                    msisdntv.text = (items!![position] as AccountInfoList).msisdn
                } else {
                    msisdntv.text = "-"
                }
                // The whole row reports this position with code 21.
                billingSummaryHolder.container.setOnClickListener(ItemClickListener2(this, position, 21))
            }
            5 -> {
                val summaryHolder = holder as ItemViewHolder4
                val servicesGroup = summaryHolder.group
                val servicesBadge = summaryHolder.badgeText
                val servicesType = summaryHolder.titleText
                // Context must be a MultipleLineActivationSuccessActivity; it supplies every
                // string in this branch and also the layout inflater.
                val localContext = context as MultipleLineActivationSuccessActivity
                // The heading joins the mobile_number string and the order's planName with " - ".
                ViewHelpers.setJoinedText(localContext.getString(R.string.mobile_number), " - ", (items!![position] as MultilineOrderDetail).planName, servicesType)
                val planNumber = summaryHolder.subtitleText
                planNumber.text = (items!![position] as MultilineOrderDetail).assignedMsisdn
                // For a ported order (isMnp == true), an assigned number that equals portInNumber,
                // ignoring case, hides the port-in group. A different assigned number shows the
                // port-in number with the MNP badge. Non-ported orders, including a null isMnp,
                // hide the group and get the new-postpaid badge.
                if ((items!![position] as MultilineOrderDetail).isMnp == true) {
                    if ((items!![position] as MultilineOrderDetail).assignedMsisdn.equals((items!![position] as MultilineOrderDetail).portInNumber, ignoreCase = true)) {
                        servicesGroup.visibility = View.GONE
                        servicesBadge.text = localContext.getString(2131888303)
                    } else {
                        servicesGroup.visibility = View.VISIBLE
                        summaryHolder.actionText.text = (items!![position] as MultilineOrderDetail).portInNumber
                        servicesBadge.text = localContext.getString(R.string.mnpBadgeText)
                    }
                } else {
                    servicesGroup.visibility = View.GONE
                    servicesBadge.text = localContext.getString(R.string.new_post_paid_badge)
                }
                // The click target is the assigned-number text, not the whole row, and it reports
                // code 23.
                planNumber.setOnClickListener(ItemClickListener2(this, position, 23))

                // one inflated row per supplementary line
                val plansContainer = summaryHolder.container
                // Supplementary lines are drawn as plain views inflated into this row's container,
                // not as a nested list.
                val supplementaryDtoList: List<SupplementaryDto>? = (items!![position] as MultilineOrderDetail).supplementaryDtoList
                // One callback, carrying the adapter and code 21, is shared by every child row of
                // this item; each child's listener adds the list and its own index.
                val callback = AdapterItemCallback(this, 21)
                // The holder is recycled, so the container must be emptied before refilling.
                // Without this, rows from a previous item would remain and duplicates would pile
                // up on every rebind.
                plansContainer.removeAllViews()
                // A null or empty list skips the loop and hides the container.
                if (supplementaryDtoList != null && !supplementaryDtoList.isEmpty()) {
                    plansContainer.visibility = View.VISIBLE
                    // The inflater is fetched by its system service name rather than through
                    // LayoutInflater.from.
                    val inflater = localContext.getSystemService("layout_inflater") as LayoutInflater
                    val size = supplementaryDtoList.size
                    for (index in 0 until size) {
                        // Inflated with a null parent, so the layout params declared on the child
                        // layout's root are not applied; addView then gives the child the
                        // container's default params.
                        val row = inflater.inflate(2131558856, null)
                        // The child's title is found through ViewLookup and the other four
                        // children through findViewById. Any missing child fails at the cast, not
                        // with a missing-ID message.
                        val planText = ViewLookup.findChildViewById(row, 2131364137) as AppCompatTextView
                        val msisdnText = row.findViewById<View>(2131363990) as AppCompatTextView
                        val portInGroup = row.findViewById<View>(2131362533) as Group
                        val portInText = row.findViewById<View>(2131364013) as AppCompatTextView
                        val badgeText = row.findViewById<View>(2131364288) as AppCompatTextView
                        ViewHelpers.setJoinedText(localContext.getString(2131888601), " - ", supplementaryDtoList[index].planName, planText)
                        msisdnText.text = supplementaryDtoList[index].assignedMsisdn
                        // Here isMnp is used directly as the if condition, so unlike the parent
                        // item's == true test it is a non-null Boolean. Ported lines show the
                        // port-in group and number with the MNP badge; other lines hide it and use
                        // the new-postpaid badge.
                        if (supplementaryDtoList[index].isMnp) {
                            portInGroup.visibility = View.VISIBLE
                            portInText.text = supplementaryDtoList[index].portInNumber
                            badgeText.text = localContext.getString(R.string.mnpBadgeText)
                        } else {
                            portInGroup.visibility = View.GONE
                            badgeText.text = localContext.getString(R.string.new_post_paid_badge)
                        }
                        // Each child's number text reports the shared list and its index with code
                        // 4 through the shared callback.
                        msisdnText.setOnClickListener(OptionClickListener(callback, supplementaryDtoList, index, 4))
                        plansContainer.addView(row)
                    }
                } else {
                    plansContainer.visibility = View.GONE
                }
            }
            6 -> {
                val cardHolder = holder as CardViewHolder
                // Plan cards show ecDisplayPlanName and formattedTotalAmount as given, with no
                // formatting in this adapter.
                cardHolder.titleText.text = (items!![position] as TonnageDetail).ecDisplayPlanName
                cardHolder.subtitleText.text = (items!![position] as TonnageDetail).formattedTotalAmount
                // A null etcWaiver counts as false and hides the view held as priceText.
                if ((items!![position] as TonnageDetail).etcWaiver == true) {
                    cardHolder.priceText.visibility = View.VISIBLE
                } else {
                    cardHolder.priceText.visibility = View.GONE
                }
                // The whole card reports this position with code 4 through PositionClickListener.
                cardHolder.card.setOnClickListener(PositionClickListener(this, position, 4))

                // one inflated row per plan note
                val localContext = context as PlanUpgradeAndConversionActivity
                val notesContainer = cardHolder.container
                val planNotes: List<String>? = (items!![position] as TonnageDetail).planNotes
                // Cleared on every bind for the same reason as viewType 5: recycled holders would
                // otherwise keep and accumulate earlier notes.
                notesContainer.removeAllViews()
                if (planNotes != null && !planNotes.isEmpty()) {
                    notesContainer.visibility = View.VISIBLE
                    val inflater = localContext.getSystemService("layout_inflater") as LayoutInflater
                    val size = planNotes.size
                    for (index in 0 until size) {
                        // Each note gets its own child row, inflated with a null parent like the
                        // supplementary rows.
                        val row = inflater.inflate(2131558749, null)
                        (ViewLookup.findChildViewById(row, 2131363995) as AppCompatTextView).text = Html.fromHtml(planNotes[index].trim(), 0)
                        notesContainer.addView(row)
                    }
                } else {
                    notesContainer.visibility = View.GONE
                }
            }
            7 -> {
                // In this branch, context holds the key string from the viewType 7 constructor,
                // not a Context.
                val accountViewHolder = holder as AccountStatusViewHolder
                val serial = accountViewHolder.statusIconView
                val status = accountViewHolder.statusTextView

                // The type gets the same capitalisation and " | " suffix as viewType 0. Package
                // name, hierarchy type and msisdn are shown as given.
                accountViewHolder.accountTypeView.text = TextCase.capitalizeFirst((items!![position] as AccountInfoList).accountType) + " | "
                accountViewHolder.packageNameView.text = (items!![position] as AccountInfoList).packageName
                accountViewHolder.hierarchyView.text = (items!![position] as AccountInfoList).accountHierarchyType
                accountViewHolder.msisdnView.text = (items!![position] as AccountInfoList).msisdn
                // The String?.equals extension with ignoreCase = true is used, so a row matches
                // the key regardless of letter case, and a null msisdn matches only a null key.
                val isCurrent = (items!![position] as AccountInfoList).msisdn.equals(context as String?,true)

                // Both branches set the indicator's visibility, so a recycled holder never keeps a
                // previous row's marker.
                if (isCurrent) accountViewHolder.currentIndicator.visibility = View.VISIBLE else accountViewHolder.currentIndicator.visibility = View.GONE

                val accountStatus = (items!![position] as AccountInfoList).accountStatus
                // Uses the same exact, case-insensitive mapping as viewType 0, but has no branch
                // for a null status.
                if (accountStatus != null) {
                    if (accountStatus.equals("ACTIVE", ignoreCase = true)) {
                        serial.setImageResource(R.drawable.account_active_ic)
                        status.setText(R.string.text_active)
                    }
                    else if (accountStatus.equals("SUSPEND", ignoreCase = true)) {
                        serial.setImageResource(R.drawable.ic_suspended)
                        status.setText(R.string.text_suspended)
                    }
                    else if (accountStatus.equals("SUSPEND_TEMP", ignoreCase = true)) {
                        serial.setImageResource(R.drawable.ic_suspended)
                        status.setText(R.string.text_temp_suspended)
                    }
                    else {
                        serial.setImageResource(R.drawable.account_inactive_ic)
                        status.setText(R.string.text_inactive)
                    }
                }
                // The whole card reports this position with code 8.
                accountViewHolder.containerView.setOnClickListener(PositionClickListener(this, position, 8))
            }
            8 -> {
                val roamingViewHolder = holder as RoamingPassViewHolder
                val passType = roamingViewHolder.categoryView
                // The pass heading joins categoryName and the heading_pass string with a single
                // space.
                ViewHelpers.setJoinedText((items!![position] as PreBookRoamingPassDetails).categoryName, " ",(context as Context).getString(R.string.heading_pass), passType)
                roamingViewHolder.countryView.text = (items!![position] as PreBookRoamingPassDetails).countryName
                // The amount is converted with toString() and prefixed with "RM "; this adapter
                // applies no decimal formatting.
                roamingViewHolder.amountView.text = "RM "+(items!![position] as PreBookRoamingPassDetails).amount.toString()

                // The whole card reports this position with code 16.
                roamingViewHolder.containerView.setOnClickListener(PositionClickListener(this, position, 16))
            }
            else -> {
                // Handles ticket rows for viewType 9 and any other value without its own branch.
                val cardViewHolder = holder as TextCardViewHolder
                val localContext = context as Context
                // The title joins the text_ticket string with displayTitleDate, and the subtitle
                // joins bill_plan_placeholder with displayDateTime, each separated by a space.
                ViewHelpers.setJoinedText(localContext.getString(R.string.text_ticket), " ", (items!![position] as Ticket).displayTitleDate, cardViewHolder.titleView)
                ViewHelpers.setJoinedText(localContext.getString(R.string.bill_plan_placeholder), " ", (items!![position] as Ticket).displayDateTime, cardViewHolder.subtitleView)
                // The whole card reports this position with code 25.
                cardViewHolder.container.setOnClickListener(PositionClickListener(this, position, 25))
            }
        }
    }

    /**
     * The viewType parameter that RecyclerView passes in is not read; this.viewType decides the
     * layout. Each branch inflates its layout against parent without attaching it, then checks the
     * required children in a fixed order. missingId is set just before each lookup, so if a lookup
     * returns null, missingId names the first child that is absent. When every lookup succeeds,
     * the branch returns its holder directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // stays null: only reached when a required child view is missing from the layout
        val missingViewHolder: RecyclerView.ViewHolder? = null
        val view: View
        // Holds the ID of the child currently being looked up; once a lookup fails, it is the ID
        // that the error message reports.
        var missingId: Int
        when (this.viewType) {
            0 -> {
                view = Utility.inflate(parent, 2131558736, parent, false)
                missingId = 2131361855
                // Some lookups, such as this one, only confirm that the child is present; the
                // found view is not passed to the binding.
                if (ViewLookup.findChildViewById(view, 2131361855) as LinearLayout? != null) {
                    missingId = 2131362649
                    val icon = ViewLookup.findChildViewById(view, 2131362649) as AppCompatImageView?
                    if (icon != null) {
                        // The root is cast only after the icon is found. The same root reference
                        // fills two argument positions of the binding below.
                        val layout = view as ConstraintLayout
                        missingId = 2131363650
                        val titleText = ViewLookup.findChildViewById(view, 2131363650) as AppCompatTextView?
                        if (titleText != null) {
                            missingId = 2131363651
                            val subtitleText = ViewLookup.findChildViewById(view, 2131363651) as AppCompatTextView?
                            if (subtitleText != null) {
                                missingId = 2131364122
                                val positionText = ViewLookup.findChildViewById(view, 2131364122) as AppCompatTextView?
                                if (positionText != null) {
                                    missingId = 2131364290
                                    val statusText = ViewLookup.findChildViewById(view, 2131364290) as AppCompatTextView?
                                    if (statusText != null) {
                                        val binding = ListRowViewBinding(layout, icon, layout, titleText, subtitleText, positionText, statusText, 16)
                                        return ItemViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                view = Utility.inflate(parent, 2131558747, parent, false)
                missingId = 2131362694
                val firstIcon = ViewLookup.findChildViewById(view, 2131362694) as AppCompatImageView?
                if (firstIcon != null) {
                    missingId = 2131362749
                    val secondIcon = ViewLookup.findChildViewById(view, 2131362749) as AppCompatImageView?
                    if (secondIcon != null) {
                        missingId = 2131362797
                        val placeholderIcon = ViewLookup.findChildViewById(view, 2131362797) as AppCompatImageView?
                        if (placeholderIcon != null) {
                            missingId = 2131363014
                            val detailsLayout = ViewLookup.findChildViewById(view, 2131363014) as LinearLayout?
                            if (detailsLayout != null) {
                                // A root that is not a LinearLayout throws ClassCastException here
                                // instead of reaching the missing-ID report.
                                val rowLayout = view as LinearLayout
                                missingId = 2131363990
                                val msisdnText = ViewLookup.findChildViewById(view, 2131363990) as AppCompatTextView?
                                if (msisdnText != null) {
                                    missingId = 2131364136
                                    val serialText = ViewLookup.findChildViewById(view, 2131364136) as AppCompatTextView?
                                    if (serialText != null) {
                                        missingId = 2131364137
                                        val titleText = ViewLookup.findChildViewById(view, 2131364137) as AppCompatTextView?
                                        if (titleText != null) {
                                            missingId = 2131364139
                                            val labelText = ViewLookup.findChildViewById(view, 2131364139) as AppCompatTextView?
                                            if (labelText != null) {
                                                val binding = SimRowViewBinding(rowLayout, firstIcon, secondIcon, placeholderIcon, detailsLayout, rowLayout, msisdnText, serialText, titleText, labelText)
                                                return SimItemViewHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                view = Utility.inflate(parent, 2131558748, parent, false)
                missingId = 2131362710
                val icon = ViewLookup.findChildViewById(view, 2131362710) as AppCompatImageView?
                if (icon != null) {
                    // The family-line layout's root is a MaterialCardView, passed twice to
                    // FamilyLineViewBinding.
                    val card = view as MaterialCardView
                    missingId = 2131363388
                    if (ViewLookup.findChildViewById(view, 2131363388) as LinearLayout? != null) {
                        missingId = 2131364137
                        val nameText = ViewLookup.findChildViewById(view, 2131364137) as AppCompatTextView?
                        if (nameText != null) {
                            missingId = 2131364139
                            val valueText = ViewLookup.findChildViewById(view, 2131364139) as AppCompatTextView?
                            if (valueText != null) {
                                missingId = 2131364287
                                val statusText = ViewLookup.findChildViewById(view, 2131364287) as AppCompatTextView?
                                if (statusText != null) {
                                    missingId = 2131364393
                                    val statusLayout = ViewLookup.findChildViewById(view, 2131364393) as LinearLayout?
                                    if (statusLayout != null) {
                                        val binding = FamilyLineViewBinding(card, icon, card, nameText, valueText, statusText, statusLayout)
                                        return FamilyPlanLineViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                view = Utility.inflate(parent, 2131558773, parent, false)
                missingId = 2131362667
                val icon = ViewLookup.findChildViewById(view, 2131362667) as AppCompatImageView?
                if (icon != null) {
                    val layout = view as LinearLayout
                    missingId = 2131363707
                    val monthText = ViewLookup.findChildViewById(view, 2131363707) as AppCompatTextView?
                    if (monthText != null) {
                        val binding = CompactRowViewBinding(layout, icon, layout, monthText, 15)
                        return BillItemViewHolder(binding)
                    }
                }
            }
            4 -> {
                view = Utility.inflate(parent, 2131558864, parent, false)
                // In this branch the root is cast before any child lookup, so a wrong root type
                // fails before any ID check.
                val layout = view as ConstraintLayout
                missingId = 2131363648
                val typeText = ViewLookup.findChildViewById(view, 2131363648) as AppCompatTextView?
                if (typeText != null) {
                    missingId = 2131363651
                    val msisdnText = ViewLookup.findChildViewById(view, 2131363651) as AppCompatTextView?
                    if (msisdnText != null) {
                        missingId = 2131364122
                        val positionText = ViewLookup.findChildViewById(view, 2131364122) as AppCompatTextView?
                        if (positionText != null) {
                            val binding = SummaryRowViewBinding(layout, layout, typeText, msisdnText, positionText)
                            return AccountSummaryViewHolder(binding)
                        }
                    }
                }
            }
            5 -> {
                view = Utility.inflate(parent, 2131558827, parent, false)
                missingId = 2131362533
                // A ConstraintLayout Group is required here; viewType 5 binding toggles it to show
                // or hide the port-in details together.
                val portInGroup = ViewLookup.findChildViewById(view, 2131362533) as Group?
                if (portInGroup != null) {
                    missingId = 2131362660
                    if (ViewLookup.findChildViewById(view, 2131362660) as AppCompatImageView? != null) {
                        val layout = view as LinearLayout
                        missingId = 2131363495
                        val plansLayout = ViewLookup.findChildViewById(view, 2131363495) as LinearLayout?
                        if (plansLayout != null) {
                            missingId = 2131363990
                            val msisdnText = ViewLookup.findChildViewById(view, 2131363990) as AppCompatTextView?
                            if (msisdnText != null) {
                                missingId = 2131364013
                                val portInText = ViewLookup.findChildViewById(view, 2131364013) as AppCompatTextView?
                                if (portInText != null) {
                                    missingId = 2131364014
                                    if (ViewLookup.findChildViewById(view, 2131364014) as AppCompatTextView? != null) {
                                        missingId = 2131364137
                                        val planText = ViewLookup.findChildViewById(view, 2131364137) as AppCompatTextView?
                                        if (planText != null) {
                                            missingId = 2131364288
                                            val badgeText = ViewLookup.findChildViewById(view, 2131364288) as AppCompatTextView?
                                            if (badgeText != null) {
                                                // ListRowViewBinding is also built for viewType 0,
                                                // but here with a Group and the plans container in
                                                // its argument list.
                                                val binding = ListRowViewBinding(layout, portInGroup, plansLayout, msisdnText, portInText, planText, badgeText, 20)
                                                return ItemViewHolder4(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            6 -> {
                view = Utility.inflate(parent, 2131558824, parent, false)
                // The root must be a MaterialCardView; it is passed as two of the binding's
                // arguments.
                val card = view as MaterialCardView
                missingId = 2131363122
                val notesLayout = ViewLookup.findChildViewById(view, 2131363122) as LinearLayout?
                if (notesLayout != null) {
                    missingId = 2131363828
                    val headingText = ViewLookup.findChildViewById(view, 2131363828) as AppCompatTextView?
                    if (headingText != null) {
                        missingId = 2131363912
                        val contentText = ViewLookup.findChildViewById(view, 2131363912) as AppCompatTextView?
                        if (contentText != null) {
                            missingId = 2131363992
                            val amountText = ViewLookup.findChildViewById(view, 2131363992) as AppCompatTextView?
                            if (amountText != null) {
                                missingId = 2131363997
                                val waiverText = ViewLookup.findChildViewById(view, 2131363997) as AppCompatTextView?
                                if (waiverText != null) {
                                    missingId = 2131364069
                                    // The last child is only checked for presence and is not
                                    // passed to ItemViewBinding.
                                    if (ViewLookup.findChildViewById(view, 2131364069) as AppCompatTextView? != null) {
                                        val binding = ItemViewBinding(card, card, notesLayout, headingText, contentText, amountText, waiverText)
                                        return CardViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            7 -> {
                view = Utility.inflate(parent, 2131558830, parent, false)
                missingId = 2131361850
                if (ViewLookup.findChildViewById(view, 2131361850) as ConstraintLayout? != null) {
                    missingId = 2131361855
                    if (ViewLookup.findChildViewById(view, 2131361855) as LinearLayout? != null) {
                        missingId = 2131362304
                        // This child is checked for presence without any cast, so any view type
                        // with that ID satisfies it.
                        if (ViewLookup.findChildViewById(view, 2131362304) != null) {
                            missingId = 2131362649
                            val statusIcon = ViewLookup.findChildViewById(view, 2131362649) as AppCompatImageView?
                            if (statusIcon != null) {
                                // The root is cast to MaterialCardView only after four children
                                // have been found.
                                val card = view as MaterialCardView
                                missingId = 2131363364
                                val detailsLayout = ViewLookup.findChildViewById(view, 2131363364) as LinearLayout?
                                if (detailsLayout != null) {
                                    missingId = 2131363647
                                    val packageText = ViewLookup.findChildViewById(view, 2131363647) as AppCompatTextView?
                                    if (packageText != null) {
                                        missingId = 2131363650
                                        val typeText = ViewLookup.findChildViewById(view, 2131363650) as AppCompatTextView?
                                        if (typeText != null) {
                                            missingId = 2131363651
                                            val msisdnText = ViewLookup.findChildViewById(view, 2131363651) as AppCompatTextView?
                                            if (msisdnText != null) {
                                                missingId = 2131363997
                                                val hierarchyText = ViewLookup.findChildViewById(view, 2131363997) as AppCompatTextView?
                                                if (hierarchyText != null) {
                                                    missingId = 2131364290
                                                    val statusText = ViewLookup.findChildViewById(view, 2131364290) as AppCompatTextView?
                                                    if (statusText != null) {
                                                        val binding = AccountCardViewBinding(card, statusIcon, card, detailsLayout, packageText, typeText, msisdnText, hierarchyText, statusText)
                                                        return AccountStatusViewHolder(binding)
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
            8 -> {
                view = Utility.inflate(parent, 2131558846, parent, false)
                missingId = 2131362003
                // The button found here is passed to PassCardViewBinding along with the card root
                // and three of the five text views checked below; two are only presence checks.
                val cartButton = ViewLookup.findChildViewById(view, 2131362003) as MaterialButton?
                if (cartButton != null) {
                    val card = view as MaterialCardView
                    missingId = 2131363753
                    if (ViewLookup.findChildViewById(view, 2131363753) as AppCompatTextView? != null) {
                        missingId = 2131363754
                        val categoryText = ViewLookup.findChildViewById(view, 2131363754) as AppCompatTextView?
                        if (categoryText != null) {
                            missingId = 2131363856
                            if (ViewLookup.findChildViewById(view, 2131363856) as AppCompatTextView? != null) {
                                missingId = 2131363973
                                val countryText = ViewLookup.findChildViewById(view, 2131363973) as AppCompatTextView?
                                if (countryText != null) {
                                    missingId = 2131364020
                                    val amountText = ViewLookup.findChildViewById(view, 2131364020) as AppCompatTextView?
                                    if (amountText != null) {
                                        val binding = PassCardViewBinding(card, cartButton, categoryText, countryText, amountText, 28)
                                        return RoamingPassViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // The ticket-row layout also requires a checkbox, which is checked for presence
                // only.
                view = Utility.inflate(parent, 2131558860, parent, false)
                missingId = 2131362118
                if (ViewLookup.findChildViewById(view, 2131362118) as AppCompatCheckBox? != null) {
                    missingId = 2131363069
                    val contentLayout = ViewLookup.findChildViewById(view, 2131363069) as LinearLayout?
                    if (contentLayout != null) {
                        missingId = 2131364234
                        val titleText = ViewLookup.findChildViewById(view, 2131364234) as AppCompatTextView?
                        if (titleText != null) {
                            missingId = 2131364235
                            val subtitleText = ViewLookup.findChildViewById(view, 2131364235) as AppCompatTextView?
                            if (subtitleText != null) {
                                // The root is cast to CardView last, after all four children have
                                // been found.
                                val card = view as CardView
                                val binding = CompactRowViewBinding(card, contentLayout, titleText, subtitleText)
                                return TextCardViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a branch did not return, that is, when a lookup came back null.
        // getResourceName turns missingId into its package:type/name form for the message.
        ViewBindingErrors.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // If fail returns instead of throwing, the !! on the null holder throws
        // NullPointerException, so this method never returns normally from here.
        return missingViewHolder!!
    }

    /**
     * Sets up roaming pass rows (viewType 8). The context may be null here, but binding casts it
     * to Context to read heading_pass, so a null context fails there.
     */
    constructor(context: Context?, message: List<*>, host: RoamingPassListActivity?) {
        this.viewType = 8
        this.context = context
        this.items = message
        this.host = host
    }

    /**
     * Sets up SIM activation rows (viewType 1). The context must be non-null by bind time, because
     * the binding casts it to this activity type.
     */
    constructor(
        context: BundlePlanSimActivationSuccessActivity?,
        items: ArrayList<*>,
        host: BundlePlanSimActivationSuccessActivity?,
    ) {
        this.viewType = 1
        this.context = context
        this.items = items
        this.host = host
    }

    /**
     * Sets up account-status cards (viewType 7). The context parameter is not stored; the context
     * field receives key instead, which binding compares with each row's msisdn. items may be null
     * here but must be assigned before RecyclerView asks for the count.
     */
    constructor(context: Context,key:String?, message: List<*>?, host: NotificationParams?) {
        this.viewType = 7
        this.context = key
        this.items = message
        this.host = host
    }

    /**
     * Sets up family plan SIM rows (viewType 2). Items must be SupplementaryInfo objects.
     */
    constructor(context: YesFamilyPlansActivity?, items: ArrayList<*>, host: YesFamilyPlansActivity?) {
        this.viewType = 2
        this.context = context
        this.items = items
        this.host = host
    }

    /**
     * Only sets viewType 9 (ticket rows); context, items and host stay null. items and a Context
     * must therefore be assigned through the public fields before the adapter is attached, or
     * getItemCount and binding throw.
     */
    constructor() {
        this.viewType = 9
    }

    /**
     * Sets up multi-line order rows (viewType 5). Items must be MultilineOrderDetail objects; a
     * null list is accepted here but fails at getItemCount if still null.
     */
    constructor(context: MultipleLineActivationSuccessActivity?, items: List<*>?, host: MultipleLineActivationSuccessActivity?) {
        this.viewType = 5
        this.context = context
        this.items = items
        this.host = host
    }

    /**
     * Sets up e-bill rows (viewType 3). Items must be BillInfoList objects.
     */
    constructor(context: EBillsActivity?, items: ArrayList<*>, host: EBillsActivity?) {
        this.viewType = 3
        this.context = context
        this.items = items
        this.host = host
    }

    /**
     * Sets up account summary rows (viewType 4). Items must be AccountInfoList objects, and the
     * host is kept as an OnItemClickListener2.
     */
    constructor(context: BaseActivity?, items: ArrayList<*>, host: OnItemClickListener2?) {
        this.viewType = 4
        this.context = context
        this.items = items
        this.host = host
    }

    /**
     * Sets up plan conversion cards (viewType 6). Items must be TonnageDetail objects, and context
     * must be this activity type, because note inflation casts to it.
     */
    constructor(context: PlanUpgradeAndConversionActivity?, items: ArrayList<*>, host: PlanUpgradeAndConversionActivity?) {
        this.viewType = 6
        this.context = context
        this.items = items
        this.host = host
    }

}
