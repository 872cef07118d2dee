/*
 * Builds the rows of one RecyclerView in one of four modes fixed at construction. Each constructor
 * stores a mode number in type, plus a context, a primary and a secondary data object and a
 * listener, all held loosely as Any. onCreateViewHolder, getItemCount and onBindViewHolder each
 * switch on that same number and cast primary and secondary back to the shapes that constructor
 * received. A principal-plan row builds a nested supplementary-plan adapter of this same class for
 * its extra lines. An account row with child accounts hands them to a MultiViewTypeAdapter along
 * with the same selected number. Click handlers are given this adapter together with a number.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import java.util.Objects
import my.yes.myyes4g.activity.buyplan.MultipleLineOrderConfirmationActivity
import my.yes.myyes4g.model.MultiLinePrincipalPlan
import my.yes.myyes4g.model.MultiLineSupplementaryPlan
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.MultilineOrderDetail
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryDto

/**
 * Adapter whose [type] selects the rows: 0 header items, 1 principal plans, 2 supplementary plans,
 * anything else accounts.
 */
class MultiLinePlanAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once per constructor: 3 for accounts, 2 for supplementary plans, 1 for principal plans
     * and 0 from the no-argument constructor. Every method takes the account branches for any
     * value other than 0, 1 and 2.
     */
    @JvmField
    val type: Int

    /**
     * Null only after the no-argument constructor. Binding dereferences it with !! in modes 0, 1
     * and 2, and in the account mode whenever a row has child accounts.
     */
    @JvmField
    var context: Context? = null

    /**
     * Mode 0 reads it as an Array<String> of titles. Modes 1 and 2 read it as the plan list that
     * sets the row count, and the account mode reads it as the selected number string that each
     * account's msisdn is compared against.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Mode 0 reads it as a TypedArray of image resources. Modes 1 and 2 read it as a detail list
     * matched to plans by position, and the account mode reads it as the account list that sets
     * the row count.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Holds the callback given to the constructor, whose type differs per mode; the click
     * listeners built in onBindViewHolder receive this adapter itself.
     */
    @JvmField
    var listener: Any? = null

    /**
     * Account mode: primary is the number whose row gets the selected marker, and secondary is the
     * list of accounts, one row each.
     */
    constructor(context: Context, primary: String?, secondary: ArrayList<*>, listener: AccountSelectionListener?) : super() {
        this.type = 3
        this.context = context
        this.primary = primary
        this.secondary = secondary
        this.listener = listener
    }

    /**
     * Supplementary-plan mode, used for the nested lists built by mode 1. primary holds
     * MultiLineSupplementaryPlan items and secondary holds the SupplementaryDto entries at the
     * same positions.
     */
    constructor(
        context: MultipleLineOrderConfirmationActivity,
        primary: List<*>?,
        secondary: List<*>?,
        listener: SupplementaryItemCallback?
    ) : super() {
        this.type = 2
        this.context = context
        this.primary = primary
        this.secondary = secondary
        this.listener = listener
    }

    /**
     * Header mode with nothing assigned. primary, secondary and context must be set through the
     * public fields before the adapter is attached, since getItemCount casts primary without a
     * null check.
     */
    constructor() : super() {
        this.type = 0
    }

    /**
     * Principal-plan mode: primary holds MultiLinePrincipalPlan items and secondary holds the
     * MultilineOrderDetail entries at the same positions. context must be the activity, because
     * binding casts it back to that type.
     */
    constructor(
        context: MultipleLineOrderConfirmationActivity?,
        primary: List<*>?,
        secondary: List<*>?,
        listener: MultipleLineOrderConfirmationActivity?
    ) : super() {
        this.type = 1
        this.context = context
        this.primary = primary
        this.secondary = secondary
        this.listener = listener
    }

    /**
     * viewType is ignored and the layout is chosen by type, so all rows of one adapter share a
     * layout. Each branch inflates its layout and looks up every required child by id. On the
     * first missing child it reports that id's resource name through ErrorLogger.fail and returns
     * noViewHolder() instead of a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
            0 -> {
                // The header root is cast to LinearLayout only after all four lookups succeed, so
                // a different root type throws at that cast.
                val view = Utility.inflate(parent, 2131558743, parent, false)
                val divider = ViewLookup.findChildViewById(view, 2131361926) as LinearLayout? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131361926))
                    return noViewHolder()
                }
                val icon = ViewLookup.findChildViewById(view, 2131362807) as AppCompatImageView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131362807))
                    return noViewHolder()
                }
                val title = ViewLookup.findChildViewById(view, 2131363790) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363790))
                    return noViewHolder()
                }
                val subtitle = ViewLookup.findChildViewById(view, 2131363929) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363929))
                    return noViewHolder()
                }
                val binding = HeaderItemBinding(view as LinearLayout, divider, icon, title, subtitle)
                return OrderHeaderViewHolder(binding)
            }
            1 -> {
                // The principal card needs the same children as the supplementary card plus a
                // nested RecyclerView, which later shows that plan's supplementary lines.
                val view = Utility.inflate(parent, 2131558795, parent, false)
                val cardInner = ViewLookup.findChildViewById(view, 2131362703) as AppCompatImageView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131362703))
                    return noViewHolder()
                }
                // Only checked for presence; the result is dropped, but a missing view still stops
                // holder creation.
                ViewLookup.findChildViewById(view, 2131363124) as LinearLayout? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363124))
                    return noViewHolder()
                }
                val content = ViewLookup.findChildViewById(view, 2131363301) as RecyclerView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363301))
                    return noViewHolder()
                }
                ViewLookup.findChildViewById(view, 2131363486) as ConstraintLayout? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363486))
                    return noViewHolder()
                }
                val title = ViewLookup.findChildViewById(view, 2131363682) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363682))
                    return noViewHolder()
                }
                val subtitle = ViewLookup.findChildViewById(view, 2131363997) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363997))
                    return noViewHolder()
                }
                ViewLookup.findChildViewById(view, 2131364004) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131364004))
                    return noViewHolder()
                }
                val priceText = ViewLookup.findChildViewById(view, 2131364113) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131364113))
                    return noViewHolder()
                }
                // Cast only after every lookup succeeds; a root of any other type throws
                // ClassCastException here.
                val cardView = view as MaterialCardView
                val binding = ItemViewBinding(cardView, cardInner, content, title, subtitle, priceText, 14)
                return CardItemViewHolder(binding)
            }
            2 -> {
                // The supplementary card uses the same child ids as the principal card but has no
                // nested RecyclerView, and it comes from its own layout.
                val view = Utility.inflate(parent, 2131558796, parent, false)
                val cardInner = ViewLookup.findChildViewById(view, 2131362703) as AppCompatImageView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131362703))
                    return noViewHolder()
                }
                ViewLookup.findChildViewById(view, 2131363124) as LinearLayout? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363124))
                    return noViewHolder()
                }
                ViewLookup.findChildViewById(view, 2131363486) as ConstraintLayout? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363486))
                    return noViewHolder()
                }
                val title = ViewLookup.findChildViewById(view, 2131363682) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363682))
                    return noViewHolder()
                }
                val subtitle = ViewLookup.findChildViewById(view, 2131363997) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363997))
                    return noViewHolder()
                }
                ViewLookup.findChildViewById(view, 2131364004) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131364004))
                    return noViewHolder()
                }
                val priceText = ViewLookup.findChildViewById(view, 2131364113) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131364113))
                    return noViewHolder()
                }
                val cardView = view as MaterialCardView
                // PlaceholderBinding takes loosely typed parameters, so each view is cast up to
                // the type that parameter declares.
                val binding = PlaceholderBinding(
                    cardView as ViewGroup,
                    cardInner,
                    title as Any,
                    subtitle as View,
                    priceText as TextView,
                    24
                )
                return SupplementaryViewHolder(binding)
            }
            else -> {
                // The account row passes its card root twice to AccountItemBinding, and the six
                // labels go in the order they are looked up.
                val view = Utility.inflate(parent, 2131558829, parent, false)
                ViewLookup.findChildViewById(view, 2131361850) as ConstraintLayout? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131361850))
                    return noViewHolder()
                }
                ViewLookup.findChildViewById(view, 2131361855) as LinearLayout? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131361855))
                    return noViewHolder()
                }
                val statusIcon = ViewLookup.findChildViewById(view, 2131362649) as AppCompatImageView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131362649))
                    return noViewHolder()
                }
                val cardView = view as MaterialCardView
                val childList = ViewLookup.findChildViewById(view, 2131363248) as RecyclerView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363248))
                    return noViewHolder()
                }
                val rowLayout = ViewLookup.findChildViewById(view, 2131363364) as LinearLayout? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363364))
                    return noViewHolder()
                }
                val firstLabel = ViewLookup.findChildViewById(view, 2131363647) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363647))
                    return noViewHolder()
                }
                val secondLabel = ViewLookup.findChildViewById(view, 2131363650) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363650))
                    return noViewHolder()
                }
                val thirdLabel = ViewLookup.findChildViewById(view, 2131363651) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363651))
                    return noViewHolder()
                }
                val fourthLabel = ViewLookup.findChildViewById(view, 2131363997) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131363997))
                    return noViewHolder()
                }
                val fifthLabel = ViewLookup.findChildViewById(view, 2131364122) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131364122))
                    return noViewHolder()
                }
                val sixthLabel = ViewLookup.findChildViewById(view, 2131364290) as AppCompatTextView? ?: run {
                    ErrorLogger.fail("Missing required view with ID: " + view.getResources().getResourceName(2131364290))
                    return noViewHolder()
                }
                val binding = AccountItemBinding(
                    cardView,
                    statusIcon,
                    cardView,
                    childList,
                    rowLayout,
                    firstLabel,
                    secondLabel,
                    thirdLabel,
                    fourthLabel,
                    fifthLabel,
                    sixthLabel
                )
                return AccountInfoViewHolder(binding)
            }
        }
    }

    /**
     * Counts primary in modes 0 to 2 but secondary in the account mode, matching the field each
     * bind branch indexes by position. A null in the counted field throws, since the casts are to
     * non-null types.
     */
    override fun getItemCount(): Int {
        when (type) {
            0 -> return (primary as Array<String>).size
            1 -> return (primary as List<*>).size
            2 -> return (primary as List<*>).size
            else -> return (secondary as ArrayList<*>).size
        }
    }

    /**
     * Casts holder to the class that onCreateViewHolder built for the same type, then fills it
     * from the entry at position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val headerHolder = holder as OrderHeaderViewHolder
                // getResourceId returns -1 when the TypedArray holds no resource at this index,
                // and that value is passed straight to setImageResource.
                headerHolder.imageView.setImageResource((secondary as TypedArray).getResourceId(position, -1))
                headerHolder.titleText.setText((primary as Array<String>)[position])
                // Shows a string resource followed by the one-based row number; for example,
                // position 2 shows that string, a space, then 3.
                TextFormatter2.setFormattedText(
                    arrayOf<Any>(context!!.getString(2131888569), position + 1),
                    2,
                    "%s %d",
                    headerHolder.subtitleText
                )
                val divider = headerHolder.dividerContainer
                // Only position 4, the fifth row, shows the divider container; every other row
                // hides it, which also resets rows recycled from position 4.
                if (position == 4) {
                    divider.setVisibility(View.VISIBLE)
                } else {
                    divider.setVisibility(View.GONE)
                }
                // The listener is set on every row, but a view left GONE receives no taps.
                divider.setOnClickListener(ClickHandler(this, 0))
            }
            1 -> {
                val cardHolder = holder as CardItemViewHolder
                // The detail list may be null as a whole. When present, it is read at the same
                // position as the plan, so both lists must stay aligned.
                val orderDetails = secondary as List<*>?
                val context = this.context as MultipleLineOrderConfirmationActivity?
                // CardItemViewHolder's views: valueText the plan (2131363682), titleText the line's number (2131363997),
                // subtitleText the error (2131364113), iconImage the remove icon.
                val priceText = cardHolder.subtitleText
                val innerRecyclerView = cardHolder.recyclerView
                val items = primary as List<*>
                val item = items[position] as MultiLinePrincipalPlan
                // The error text shows only when the plan is flagged and has a non-empty message;
                // otherwise it is hidden, so a recycled row does not keep an old error.
                if (item.error && !item.displayErrorMessage.isNullOrEmpty()) {
                    priceText.setVisibility(View.VISIBLE)
                    priceText.setText(item.displayErrorMessage)
                } else {
                    priceText.setVisibility(View.GONE)
                }
                val supplementaryList = item.supplementaryPlanList
                // A row with supplementary plans gets a new LinearLayoutManager and a new nested
                // adapter on every bind.
                if (supplementaryList != null && supplementaryList.size != 0) {
                    innerRecyclerView.setVisibility(View.VISIBLE)
                    innerRecyclerView.setLayoutManager(LinearLayoutManager(innerRecyclerView.context))
                    val innerList = item.supplementaryPlanList
                    // With no detail list or no detail at this position, the nested adapter gets
                    // null as secondary, and its bind then leaves the number text untouched.
                    val detail = orderDetails?.get(position) as MultilineOrderDetail?
                    val innerItems = detail?.supplementaryDtoList
                    // The four-argument constructor whose listener is a SupplementaryItemCallback
                    // sets type 2, so the nested rows use the supplementary layout.
                    innerRecyclerView.setAdapter(
                        MultiLinePlanAdapter(context!!, innerList, innerItems, SupplementaryItemCallback(this, 20))
                    )
                } else {
                    innerRecyclerView.setVisibility(View.GONE)
                }
                val planTitle: String
                // The title is the plan's display name followed by one of two string resources in
                // parentheses, chosen by eSim; a null planDetail passes null to TextConcat.concat.
                if (item.eSim) {
                    val planDetail = item.planDetail
                    planTitle = TextConcat.concat(planDetail?.displayName, " (", context!!.getString(2131887887), ")")
                } else {
                    val planDetail = item.planDetail
                    planTitle = TextConcat.concat(planDetail?.displayName, " (", context!!.getString(2131887629), ")")
                }
                val simType: String
                if (item.eSim) {
                    simType = context.getString(2131887887)
                } else {
                    simType = context.getString(2131887629)
                }
                cardHolder.valueText.setText(planTitle)
                // The number text is set only when a detail exists at this position: the port-in
                // number when isMnp is true, otherwise the assigned msisdn.
                val orderDetail = orderDetails?.get(position) as MultilineOrderDetail?
                if (orderDetail != null) {
                    val isMnp = orderDetail.isMnp
                    val orderNumberText = cardHolder.titleText
                    if (isMnp) {
                        orderNumberText.setText(orderDetail.portInNumber)
                    } else {
                        orderNumberText.setText(orderDetail.assignedMsisdn)
                    }
                }
                // A tap on the icon passes this adapter and the row position to
                // ItemClickListener2.
                cardHolder.iconImage.setOnClickListener(ItemClickListener2(this, position, 22))
            }
            2 -> {
                val placeholderHolder = holder as SupplementaryViewHolder
                val context = this.context
                val detailList = secondary as List<*>?
                val errorText = placeholderHolder.errorText
                val items = primary as List<*>
                val item = items[position] as MultiLineSupplementaryPlan
                // Uses the same error rule as the principal rows: the text shows only for a
                // flagged plan with a non-empty message.
                if (item.error && !item.displayErrorMessage.isNullOrEmpty()) {
                    errorText.setVisibility(View.VISIBLE)
                    errorText.setText(item.displayErrorMessage)
                } else {
                    errorText.setVisibility(View.GONE)
                }
                val planTitle: String
                // Uses the same title pattern as mode 1, but takes planName from
                // supplementaryPlanDetail.
                if (item.eSim) {
                    val planDetail = item.supplementaryPlanDetail
                    planTitle = TextConcat.concat(planDetail?.planName, " (", context!!.getString(2131887887), ")")
                } else {
                    val planDetail = item.supplementaryPlanDetail
                    planTitle = TextConcat.concat(planDetail?.planName, " (", context!!.getString(2131887629), ")")
                }
                val simType: String
                if (item.eSim) {
                    simType = context.getString(2131887887)
                } else {
                    simType = context.getString(2131887629)
                }
                placeholderHolder.titleText.setText(planTitle)
                // Details are matched by position; a null list or a null entry leaves the number
                // text as it was.
                val detail = detailList?.get(position) as SupplementaryDto?
                if (detail != null) {
                    val isMnp = detail.isMnp
                    val orderNumberText = placeholderHolder.orderNumberText
                    if (isMnp) {
                        orderNumberText.setText(detail.portInNumber)
                    } else {
                        orderNumberText.setText(detail.assignedMsisdn)
                    }
                }
                // The whole row container takes the tap, passing this adapter and the position.
                placeholderHolder.rootContainer.setOnClickListener(ItemClickListener2(this, position, 24))
            }
            else -> {
                val accountHolder = holder as AccountInfoViewHolder
                val context = this.context
                val iconView = accountHolder.selectedIcon
                val innerList = accountHolder.innerRecyclerView
                val statusMsisdn = accountHolder.statusMsisdn
                val accountList = secondary as ArrayList<*>
                val account = accountList[position] as AccountInfoList
                // Shows masterAccountPosition followed by a dot, so 2 becomes "2.".
                TextFormatter2.setFormattedText(arrayOf<Any>(account.masterAccountPosition), 1, "%d.", accountHolder.accountNumber)
                accountHolder.accountTypeName.setText(TextCase.capitalizeFirst(account.accountType) + " | ")
                accountHolder.packageName.setText(account.packageName)
                accountHolder.hierarchyType.setText(account.accountHierarchyType)
                accountHolder.accountMsisdn.setText(account.msisdn)
                // depth is primary, the selected number; it is compared with this account's msisdn
                // ignoring case and also passed to the nested adapter.
                val depth = primary as String?
                val msisdnMatches = StringUtils.equalsIgnoreCase(account.msisdn, depth, true)
                val selectedView = accountHolder.selectedIconView
                // Only a matching account shows the selected marker; every other row hides it,
                // which resets recycled rows.
                if (msisdnMatches) {
                    selectedView.setVisibility(View.VISIBLE)
                } else {
                    selectedView.setVisibility(View.GONE)
                }
                // With a null status, the icon and status text are cleared. Each known
                // status is matched ignoring case, and anything unmatched takes the last pair.
                if (account.accountStatus != null) {
                    if (StringUtils.equalsIgnoreCase(account.accountStatus, "ACTIVE", true)) {
                        iconView.setImageResource(2131231013)
                        statusMsisdn.setText(2131887534)
                    } else if (StringUtils.equalsIgnoreCase(account.accountStatus, "SUSPEND", true)) {
                        iconView.setImageResource(2131231433)
                        statusMsisdn.setText(2131888608)
                    } else if (StringUtils.equalsIgnoreCase(account.accountStatus, "SUSPEND_TEMP", true)) {
                        iconView.setImageResource(2131231433)
                        statusMsisdn.setText(2131888609)
                    } else {
                        iconView.setImageResource(2131231186)
                        statusMsisdn.setText(2131888008)
                    }
                } else {
                    iconView.setImageDrawable(null)
                    statusMsisdn.setText("")
                }
                // Every account row's tap passes this adapter and the position to
                // PositionClickListener.
                accountHolder.accountRow.setOnClickListener(PositionClickListener(this, position, 7))
                val childAccounts = account.childAccountInfoList
                // Child accounts get a new layout manager and a MultiViewTypeAdapter that receives
                // the same selected number. The list is read again through requireNonNull after
                // the emptiness check.
                if (childAccounts != null && childAccounts.size != 0) {
                    innerList.setVisibility(View.VISIBLE)
                    innerList.setLayoutManager(LinearLayoutManager(innerList.context))
                    innerList.setAdapter(
                        MultiViewTypeAdapter(
                            context!!,
                            depth,
                            Objects.requireNonNull(account.childAccountInfoList),
                            NotificationParams(this, 24)
                        )
                    )
                } else {
                    innerList.setVisibility(View.GONE)
                }
            }
        }
    }

    /** Returns no holder at all, as done when a required view is missing from the layout. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> noViewHolder(): T = null as T
}
