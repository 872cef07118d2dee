/*
 * Backs a RecyclerView in one of two modes fixed at construction: message rows with two swipe
 * menus and an optional checkbox, or plan and account usage cards. The kind field is set by
 * whichever constructor ran. It steers item count, holder creation and binding, and itemList or
 * planList is cast to the list type that mode needs. Holders resolve each required child view by
 * ID up front and stop with an exception if any is absent. Binding then sets text, visibility and
 * listeners from the item and from selectionMode, so callers must change selectionMode first and
 * then refresh the rows; message selections are also tracked in the shared
 * AppConfig.selectedMessageIds collection.
 */
package unnamed

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.notification.MessageActivity
import my.yes.myyes4g.model.Messages
import my.yes.myyes4g.model.PlanAndAddOnsUsage
import my.yes.myyes4g.swiperecyclerview.SwipeHorizontalMenuLayout
import my.yes.myyes4g.utils.ArcProgress
import java.util.Calendar
import java.util.Locale

/**
 * Uses the base ViewHolder type so one adapter can return either MessageViewHolder or
 * PlanUsageViewHolder; binding casts the holder back according to kind.
 */
class MessagesPlansAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used during binding for layout inflation, string lookups, colours and the card width
     * dimension.
     */
    @JvmField
    val context: Context
    /**
     * Typed as Any because kind 0 stores the message list here and kind 1 stores a
     * DashboardClickListener; only kind 0 code casts it to a list.
     */
    @JvmField
    val itemList: Any
    /**
     * Cast to a list of PlanAndAddOnsUsage only on kind 1 paths, so kind 0 code must never read it
     * as a list.
     */
    @JvmField
    val planList: Any
    /**
     * 0 selects message mode and 1 plan mode; each overridden method checks only for 0, so any
     * other value falls into the plan branch.
     */
    @JvmField
    val kind: Int
    /**
     * Read only while binding: in kind 0 it shows the checkboxes; in kind 1 it hides the actions,
     * widens the card, changes two unlimited texts and hides the valid-till line. Rows already on
     * screen keep their old look until they are rebound.
     */
    @JvmField
    var selectionMode: Boolean = false

    /**
     * Message mode; every element of itemList must be a Messages object, because binding casts the
     * list and reads each item's fields.
     */
    constructor(context: MessageActivity, itemList: ArrayList<*>, activity: MessageActivity, fragment: MessageActivity) : super() {
        kind = 0
        this.context = context
        this.itemList = itemList
        planList = activity
    }

    /**
     * Plan mode; planList must hold PlanAndAddOnsUsage items, and the listener goes into itemList,
     * which plan-mode code never reads as a list.
     */
    constructor(context: Context, planList: ArrayList<*>, itemList: DashboardClickListener) : super() {
        kind = 1
        this.context = context
        this.planList = planList
        this.itemList = itemList
    }

    /**
     * The flag is set from isSelected, but the ID is toggled by whether it is already in the
     * shared collection. Flag and collection therefore agree only if each call flips the message's
     * current state. The row at position is then rebound so its checkbox and background follow the
     * flag.
     */
    fun toggleSelection(messages: Messages, isSelected: Boolean, position: Int) {
        messages.isSelected = isSelected
        if (!AppConfig.selectedMessageIds.contains(messages.messageID)) {
            AppConfig.selectedMessageIds.add(messages.messageID)
        } else {
            AppConfig.selectedMessageIds.remove(messages.messageID)
        }
        notifyItemChanged(position)
    }

    /**
     * In message mode the ID is the position itself, so an item keeps an ID only while its index
     * does not change; plan mode leaves the default.
     */
    override fun getItemId(position: Int): Long = when (kind) {
        0 -> position.toLong()
        else -> super.getItemId(position)
    }

    /**
     * Counts whichever list the mode uses; an empty list yields no rows, so neither
     * onCreateViewHolder nor onBindViewHolder runs.
     */
    override fun getItemCount(): Int = when (kind) {
        0 -> (itemList as List<*>).size
        else -> (planList as ArrayList<*>).size
    }

    /**
     * Inflates a new row and resolves each child the binding classes need. A lookup whose result
     * is not kept still goes through failMissingView, so a layout that lacks any listed ID fails
     * here, when the holder is created, rather than during binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (kind) {
            0 -> {
                // The root of this layout is cast to SwipeHorizontalMenuLayout below; the content
                // pane and the two menu panes are looked up directly under it.
                val view = LayoutInflater.from(context).inflate(2131558889, parent, false)
                // The next lookups search from contentView, not from the root, so those IDs must
                // sit inside the content pane.
                val contentView = ViewBindings.findChildViewById(view, 2131363406) as View?
                    ?: failMissingView(view, 2131363406)
                val checkBox = ViewBindings.findChildViewById(contentView, 2131362101) as AppCompatCheckBox?
                    ?: failMissingView(contentView, 2131362101)
                val contentLayout = ViewBindings.findChildViewById(contentView, 2131362204) as ConstraintLayout?
                    ?: failMissingView(contentView, 2131362204)
                val readIndicator = ViewBindings.findChildViewById(contentView, 2131362747) as AppCompatImageView?
                    ?: failMissingView(contentView, 2131362747)
                // Result discarded; the call only requires that this view exists.
                ViewBindings.findChildViewById(contentView, 2131363004) as View?
                    ?: failMissingView(contentView, 2131363004)
                val firstTextView = ViewBindings.findChildViewById(contentView, 2131363915) as AppCompatTextView?
                    ?: failMissingView(contentView, 2131363915)
                val secondTextView = ViewBindings.findChildViewById(contentView, 2131363916) as AppCompatTextView?
                    ?: failMissingView(contentView, 2131363916)
                val thirdTextView = ViewBindings.findChildViewById(contentView, 2131363917) as AppCompatTextView?
                    ?: failMissingView(contentView, 2131363917)
                val content = ViewGroupBinding(contentView as LinearLayout, checkBox, contentLayout, readIndicator,
                    firstTextView, secondTextView, thirdTextView, 22)
                // Each menu pane is found from the root and then searched for its own children,
                // like the content pane.
                val firstMenuView = ViewBindings.findChildViewById(view, 2131363408) as View?
                    ?: failMissingView(view, 2131363408)
                ViewBindings.findChildViewById(firstMenuView, 2131362829) as AppCompatImageView?
                    ?: failMissingView(firstMenuView, 2131362829)
                val firstMenuLayout = ViewBindings.findChildViewById(firstMenuView, 2131364311) as LinearLayout?
                    ?: failMissingView(firstMenuView, 2131364311)
                val firstMenu = MenuBinding(firstMenuView as LinearLayout, firstMenuLayout, 3)
                val secondMenuView = ViewBindings.findChildViewById(view, 2131363409) as View?
                    ?: failMissingView(view, 2131363409)
                val secondMenuLayout = ViewBindings.findChildViewById(secondMenuView, 2131362261) as LinearLayout?
                    ?: failMissingView(secondMenuView, 2131362261)
                ViewBindings.findChildViewById(secondMenuView, 2131362826) as AppCompatImageView?
                    ?: failMissingView(secondMenuView, 2131362826)
                val secondMenu = MenuBinding(secondMenuView as LinearLayout, secondMenuLayout, 2)
                // Throws ClassCastException if the inflated root is another type; the same object
                // fills both the first and the last argument of MessageRowBinding.
                val swipeLayout = view as SwipeHorizontalMenuLayout
                val binding = MessageRowBinding(swipeLayout, content, firstMenu, secondMenu, swipeLayout)
                MessageViewHolder(binding)
            }
            else -> {
                // Plan card: all of its lookups search from the inflated root, which is later cast
                // to ConstraintLayout and used as the binding's root.
                val view = Utility.inflate(parent, 2131558797, parent, false)
                val constraintLayout1 = ViewBindings.findChildViewById(view, 2131361853) as ConstraintLayout?
                    ?: failMissingView(view, 2131361853)
                val arcProgress1 = ViewBindings.findChildViewById(view, 2131361929) as ArcProgress?
                    ?: failMissingView(view, 2131361929)
                val linearLayout1 = ViewBindings.findChildViewById(view, 2131361953) as LinearLayout?
                    ?: failMissingView(view, 2131361953)
                val linearLayout2 = ViewBindings.findChildViewById(view, 2131362045) as LinearLayout?
                    ?: failMissingView(view, 2131362045)
                ViewBindings.findChildViewById(view, 2131362214) as LinearLayout?
                    ?: failMissingView(view, 2131362214)
                val linearLayout3 = ViewBindings.findChildViewById(view, 2131362252) as LinearLayout?
                    ?: failMissingView(view, 2131362252)
                ViewBindings.findChildViewById(view, 2131362268) as LinearLayout?
                    ?: failMissingView(view, 2131362268)
                ViewBindings.findChildViewById(view, 2131362280) as LinearLayout?
                    ?: failMissingView(view, 2131362280)
                val linearLayout4 = ViewBindings.findChildViewById(view, 2131362446) as LinearLayout?
                    ?: failMissingView(view, 2131362446)
                ViewBindings.findChildViewById(view, 2131362447) as LinearLayout?
                    ?: failMissingView(view, 2131362447)
                val linearLayout5 = ViewBindings.findChildViewById(view, 2131362476) as LinearLayout?
                    ?: failMissingView(view, 2131362476)
                val imageView1 = ViewBindings.findChildViewById(view, 2131362649) as AppCompatImageView?
                    ?: failMissingView(view, 2131362649)
                val imageView2 = ViewBindings.findChildViewById(view, 2131362653) as AppCompatImageView?
                    ?: failMissingView(view, 2131362653)
                ViewBindings.findChildViewById(view, 2131362732) as AppCompatImageView?
                    ?: failMissingView(view, 2131362732)
                val imageView3 = ViewBindings.findChildViewById(view, 2131362751) as AppCompatImageView?
                    ?: failMissingView(view, 2131362751)
                val imageView4 = ViewBindings.findChildViewById(view, 2131362752) as AppCompatImageView?
                    ?: failMissingView(view, 2131362752)
                ViewBindings.findChildViewById(view, 2131362753) as AppCompatImageView?
                    ?: failMissingView(view, 2131362753)
                val imageView5 = ViewBindings.findChildViewById(view, 2131362789) as AppCompatImageView?
                    ?: failMissingView(view, 2131362789)
                val imageView6 = ViewBindings.findChildViewById(view, 2131362817) as AppCompatImageView?
                    ?: failMissingView(view, 2131362817)
                val constraintLayout2 = ViewBindings.findChildViewById(view, 2131362998) as ConstraintLayout?
                    ?: failMissingView(view, 2131362998)
                val constraintLayout3 = ViewBindings.findChildViewById(view, 2131362999) as ConstraintLayout?
                    ?: failMissingView(view, 2131362999)
                // This root goes into PlanUsageCardBinding twice, as the first argument and again
                // after the two inner constraint layouts.
                val rootLayout = view as ConstraintLayout
                val linearLayout6 = ViewBindings.findChildViewById(view, 2131363082) as LinearLayout?
                    ?: failMissingView(view, 2131363082)
                val linearLayout7 = ViewBindings.findChildViewById(view, 2131363197) as LinearLayout?
                    ?: failMissingView(view, 2131363197)
                val cardView1 = ViewBindings.findChildViewById(view, 2131363220) as MaterialCardView?
                    ?: failMissingView(view, 2131363220)
                val arcProgress2 = ViewBindings.findChildViewById(view, 2131363221) as ArcProgress?
                    ?: failMissingView(view, 2131363221)
                ViewBindings.findChildViewById(view, 2131363223) as FrameLayout?
                    ?: failMissingView(view, 2131363223)
                val linearLayout8 = ViewBindings.findChildViewById(view, 2131363225) as LinearLayout?
                    ?: failMissingView(view, 2131363225)
                val cardView2 = ViewBindings.findChildViewById(view, 2131363229) as MaterialCardView?
                    ?: failMissingView(view, 2131363229)
                ViewBindings.findChildViewById(view, 2131363472) as LinearLayout?
                    ?: failMissingView(view, 2131363472)
                val textView1 = ViewBindings.findChildViewById(view, 2131363650) as AppCompatTextView?
                    ?: failMissingView(view, 2131363650)
                val textView2 = ViewBindings.findChildViewById(view, 2131363673) as AppCompatTextView?
                    ?: failMissingView(view, 2131363673)
                val textView3 = ViewBindings.findChildViewById(view, 2131363685) as AppCompatTextView?
                    ?: failMissingView(view, 2131363685)
                val textView4 = ViewBindings.findChildViewById(view, 2131363698) as AppCompatTextView?
                    ?: failMissingView(view, 2131363698)
                val textView5 = ViewBindings.findChildViewById(view, 2131363722) as AppCompatTextView?
                    ?: failMissingView(view, 2131363722)
                val textView6 = ViewBindings.findChildViewById(view, 2131363754) as AppCompatTextView?
                    ?: failMissingView(view, 2131363754)
                val textView7 = ViewBindings.findChildViewById(view, 2131363778) as AppCompatTextView?
                    ?: failMissingView(view, 2131363778)
                val textView8 = ViewBindings.findChildViewById(view, 2131363779) as AppCompatTextView?
                    ?: failMissingView(view, 2131363779)
                val textView9 = ViewBindings.findChildViewById(view, 2131363805) as AppCompatTextView?
                    ?: failMissingView(view, 2131363805)
                val textView10 = ViewBindings.findChildViewById(view, 2131363833) as AppCompatTextView?
                    ?: failMissingView(view, 2131363833)
                val textView11 = ViewBindings.findChildViewById(view, 2131363849) as AppCompatTextView?
                    ?: failMissingView(view, 2131363849)
                val textView12 = ViewBindings.findChildViewById(view, 2131363850) as AppCompatTextView?
                    ?: failMissingView(view, 2131363850)
                val textView13 = ViewBindings.findChildViewById(view, 2131363854) as AppCompatTextView?
                    ?: failMissingView(view, 2131363854)
                val textView14 = ViewBindings.findChildViewById(view, 2131363857) as AppCompatTextView?
                    ?: failMissingView(view, 2131363857)
                val textView15 = ViewBindings.findChildViewById(view, 2131363930) as AppCompatTextView?
                    ?: failMissingView(view, 2131363930)
                val textView16 = ViewBindings.findChildViewById(view, 2131363943) as AppCompatTextView?
                    ?: failMissingView(view, 2131363943)
                val textView17 = ViewBindings.findChildViewById(view, 2131363997) as AppCompatTextView?
                    ?: failMissingView(view, 2131363997)
                ViewBindings.findChildViewById(view, 2131364034) as AppCompatTextView?
                    ?: failMissingView(view, 2131364034)
                val textView18 = ViewBindings.findChildViewById(view, 2131364074) as AppCompatTextView?
                    ?: failMissingView(view, 2131364074)
                val textView19 = ViewBindings.findChildViewById(view, 2131364075) as AppCompatTextView?
                    ?: failMissingView(view, 2131364075)
                val textView20 = ViewBindings.findChildViewById(view, 2131364076) as AppCompatTextView?
                    ?: failMissingView(view, 2131364076)
                ViewBindings.findChildViewById(view, 2131364077) as AppCompatTextView?
                    ?: failMissingView(view, 2131364077)
                val textView21 = ViewBindings.findChildViewById(view, 2131364193) as AppCompatTextView?
                    ?: failMissingView(view, 2131364193)
                val textView22 = ViewBindings.findChildViewById(view, 2131364228) as AppCompatTextView?
                    ?: failMissingView(view, 2131364228)
                val textView23 = ViewBindings.findChildViewById(view, 2131364260) as AppCompatTextView?
                    ?: failMissingView(view, 2131364260)
                val cardView3 = ViewBindings.findChildViewById(view, 2131364322) as MaterialCardView?
                    ?: failMissingView(view, 2131364322)
                ViewBindings.findChildViewById(view, 2131364397) as FrameLayout?
                    ?: failMissingView(view, 2131364397)
                ViewBindings.findChildViewById(view, 2131364398) as FrameLayout?
                    ?: failMissingView(view, 2131364398)
                // Arguments are positional and many share a type, so a swap between two views of
                // the same class still compiles; the order must match the binding constructor's
                // parameter order.
                val binding = PlanUsageCardBinding(rootLayout, constraintLayout1, arcProgress1,
                    linearLayout1, linearLayout2, linearLayout3, linearLayout4,
                    linearLayout5, imageView1, imageView2, imageView3, imageView4,
                    imageView5, imageView6, constraintLayout2, constraintLayout3, rootLayout,
                    linearLayout6, linearLayout7, cardView1, arcProgress2,
                    linearLayout8, cardView2, textView1, textView2, textView3,
                    textView4, textView5, textView6, textView7, textView8,
                    textView9, textView10, textView11, textView12, textView13,
                    textView14, textView15, textView16, textView17, textView18,
                    textView19, textView20, textView21, textView22, textView23,
                    cardView3)
                PlanUsageViewHolder(binding)
            }
        }
    }

    /**
     * Declared to return Nothing so it can sit on the right of ?: and make each lookup non-null.
     * It logs the resource name of the missing ID and then throws. getResourceName itself throws
     * if the ID is not a known resource.
     */
    private fun failMissingView(root: View, id: Int): Nothing {
        ErrorLogger.log("Missing required view with ID: " + root.resources.getResourceName(id))
        // RecyclerView cannot work with a missing holder
        throw NullPointerException()
    }

    /**
     * Dispatches on kind and casts the holder to the class onCreateViewHolder built for that mode.
     * Listeners are set again on each bind because a recycled holder would otherwise keep those of
     * the item it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val m = holder as MessageViewHolder
                val imageRead = m.readIndicator
                val date = m.dateText
                val messageCardView = m.messageCard
                // Unchecked cast; a list with another element type fails only when a Messages
                // property is first read.
                val messageObject = (itemList as List<Messages>)[position]
                val isSelected = messageObject.isSelected
                if (selectionMode) {
                    m.checkBox.visibility = View.VISIBLE
                } else {
                    m.checkBox.visibility = View.GONE
                }
                // Set on every bind so a recycled row does not keep the check state of the item it
                // showed earlier.
                m.checkBox.isChecked = isSelected
                // Both menu actions use ReadMessageClickListener, told apart by the leading 0 or
                // 1; each listener captures this holder, this adapter and this message.
                m.firstMenuAction.setOnClickListener(ReadMessageClickListener(0, m, this, messageObject))
                m.secondMenuAction.setOnClickListener(ReadMessageClickListener(1, m, this, messageObject))
                messageCardView.setOnClickListener(ItemClickListener3(this, m, messageObject, 2))
                // The long-click and checkbox listeners also capture the position at bind time; if
                // items shift without a rebind, they still carry the old index.
                messageCardView.setOnLongClickListener(MessageLongClickListener(position, m, this, messageObject))
                m.checkBox.setOnClickListener(MessageCheckClickListener(position, m, this, messageObject))
                m.titleText.text = itemList[position].messageTitle
                m.detailsText.text = itemList[position].messageDetails
                val timestamp = itemList[position].timestamp
                // The timestamp is treated as epoch milliseconds. If DateParser returns null, the
                // date text is not touched, so a recycled row keeps the date of its previous item.
                if (DateParser.fromMillis(timestamp.toLong()) != null) {
                    val time = itemList[position].timestamp.toLong()
                    // Picks one of three formats: today, yesterday, or a full date. Example: at 10
                    // March 09:00, a message from 9 March 22:15 shows the yesterday label and
                    // 10:15PM, while one from 8 March shows the full date and time.
                    if (DateUtils.isToday(time)) {
                        ViewUtils.setTextWithSuffix(context.getString(R.string.today), ", ", DateFormatter.format(time, "hh:mmaa"), date)
                    } else {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = time
                        // Yesterday is now minus one calendar day, and both YEAR and DAY_OF_YEAR
                        // must match. This also holds on 1 January, when yesterday falls on 31
                        // December of the previous year.
                        val yesterday = Calendar.getInstance()
                        yesterday.add(Calendar.DATE, -1)
                        val `when` = if (yesterday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                            && yesterday.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) "Yesterday" else ""
                        if (`when` == "Yesterday") {
                            ViewUtils.setTextWithSuffix(context.getString(R.string.yesterday), ", ", DateFormatter.format(time, "hh:mmaa"), date)
                        } else {
                            date.text = DateFormatter.format(time, "dd MMM yyyy, hh:mmaa")
                        }
                    }
                }
                // Only the string "0", compared ignoring case, counts as unread; any other value,
                // empty included, is treated as read.
                if (messageObject.isRead.equals("0", true)) {
                    imageRead.setImageResource(R.drawable.ic_unread)
                    imageRead.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the indicator's space, so read and unread
                    // rows line up the same way.
                    imageRead.visibility = View.INVISIBLE
                }
                // Selected rows are grey whether read or not. Unselected unread rows get the white
                // card, and unselected read rows get no background at all, because resource 0
                // clears it.
                if (itemList[position].isRead.equals("0", true)) {
                    if (isSelected) {
                        messageCardView.setBackgroundResource(R.drawable.bg_card_grey)
                    } else {
                        messageCardView.setBackgroundResource(R.drawable.bg_card_white)
                    }
                } else {
                    if (isSelected) {
                        messageCardView.setBackgroundResource(R.drawable.bg_card_grey)
                    } else {
                        messageCardView.setBackgroundResource(0)
                    }
                }
                val viewType = getItemViewType(position)
                m.swipeLayout.setSwipeEnable(viewType == 0 || viewType != 1)
            }
            else -> {
                // Exactly one of four card states is shown, checked in order: account info, active
                // roaming pass, add roaming pass, plan usage. The first true flag wins, so an item
                // with both isAccountInfo and roamingPassEnabled shows only account info. Each
                // state hides the other three containers.
                val w = holder as PlanUsageViewHolder

                if ((planList as ArrayList<PlanAndAddOnsUsage>)[position].isAccountInfo) {
                    w.addRoamingPassView.visibility = View.GONE
                    w.roamingContainer.visibility = View.GONE
                    w.planUsageContainer.visibility = View.GONE
                    w.accountInfoContainer.visibility = View.VISIBLE
                    // The amount passes through FileUtils.formatAmount with true as its second
                    // argument before display.
                    w.amountDueText.text = FileUtils.formatAmount(planList[position].amountDueOrCreditBalance, true)
                    w.expiryDateText.text = planList[position].expiryOrDueDate
                    w.planName.text = planList[position].planName
                    // Selecting the TextView lets a marquee scroll run for long plan names, if the
                    // layout enables marquee.
                    w.planName.isSelected = true
                    // An expired prepaid credit replaces the status text with the expired string,
                    // whatever the stored status says.
                    if (planList[position].isPrepaidYesCreditExpired) {
                        w.accountStatusText.text = context.getString(R.string.expired)
                    } else {
                        w.accountStatusText.text = planList[position].accountStatus
                    }
                    // Green dot only when the status equals the localized active string, ignoring
                    // case, and credit has not expired. Otherwise the dot is red, and a warning
                    // can appear only for master accounts.
                    if (planList[position].accountStatus.equals(context.getString(R.string.active), true) && !planList[position].isPrepaidYesCreditExpired) {
                        w.statusIndicator.setImageResource(R.drawable.ic_green_dot)
                        w.accountWarningContainer.visibility = View.GONE
                    } else {
                        w.statusIndicator.setImageResource(R.drawable.ic_red_dot)
                        if (planList[position].isMasterAccount) {
                            w.accountWarningContainer.visibility = View.VISIBLE
                            // Postpaid master accounts show a warning only for suspend or
                            // terminated status, with different texts; any other inactive status
                            // hides it. Prepaid master accounts get the unpaid text.
                            if (planList[position].isPostPaidAccount) {
                                if (planList[position].accountStatus.equals(context.getString(R.string.suspend), true)) {
                                    w.accountWarningText.text = context.getString(R.string.account_suspended)
                                } else if (planList[position].accountStatus.equals(context.getString(R.string.terminated), true)) {
                                    w.accountWarningText.text = context.getString(R.string.account_temporary_disabled)
                                } else {
                                    w.accountWarningContainer.visibility = View.GONE
                                }
                            } else {
                                w.accountWarningText.text = context.getString(R.string.account_unpaid)
                            }
                        } else {
                            w.accountWarningContainer.visibility = View.GONE
                        }
                    }
                    // Non-master accounts hide both buttons; postpaid masters show only the family
                    // info button and prepaid masters only the prepaid action button.
                    if (!planList[position].isMasterAccount) {
                        w.prepaidActionButton.visibility = View.GONE
                        w.abwGoToFamilyInfo.visibility = View.INVISIBLE
                    } else {
                        if (planList[position].isPostPaidAccount) {
                            w.prepaidActionButton.visibility = View.GONE
                            w.abwGoToFamilyInfo.visibility = View.VISIBLE
                        } else {
                            w.prepaidActionButton.visibility = View.VISIBLE
                            w.abwGoToFamilyInfo.visibility = View.GONE
                        }
                    }
                    val noActiveAddonNote = planList[position].noActiveAddonNote
                    // Depends on the warning visibility set just above, so it must stay after the
                    // status logic. The note appears only when no warning is visible, the note
                    // text is non-null and non-empty, and AppConfig.hideAddonNote is false.
                    if (w.accountWarningContainer.visibility != View.VISIBLE && noActiveAddonNote != null && noActiveAddonNote.isNotEmpty() && !AppConfig.hideAddonNote) {
                        w.addonNoteContainer.visibility = View.VISIBLE
                        w.addonNoteText.text = planList[position].noActiveAddonNote
                    } else {
                        w.addonNoteContainer.visibility = View.GONE
                    }
                } else if (planList[position].roamingPassEnabled) {
                    w.addRoamingPassView.visibility = View.GONE
                    w.accountInfoContainer.visibility = View.GONE
                    w.planUsageContainer.visibility = View.GONE
                    w.roamingContainer.visibility = View.VISIBLE
                    w.roamingCountryText.text = planList[position].roamingCountryName
                    // The roaming arc is driven by the available-balance percentage, converted to
                    // a float.
                    w.roamingProgress.setProgress(planList[position].roamingDataAvailableBalancePercentage.toFloat())
                    if (planList[position].isUnlimited) {
                        w.roamingBalanceView.visibility = View.GONE
                        w.roamingUnlimitedView.visibility = View.VISIBLE
                        w.roamingUnitText.text = context.getString(R.string.unlimited)
                    } else {
                        w.roamingBalanceView.visibility = View.VISIBLE
                        w.roamingUnlimitedView.visibility = View.GONE
                        try {
                            // The balance is expected as "<number> <unit>". For "1536.25 X" the
                            // first token splits into "1536" and "25", shown as "1536" and ".25".
                            // A number without a fraction clears the decimal view.
                            val data = planList[position].roamingTotalRemainingBalance?.split(" ")?.get(0)?.split(".")
                            // If the balance string is null, data is null, so the whole part
                            // becomes empty and the decimal view is cleared.
                            w.roamingBalanceText.text = if (data?.get(0) != null) data[0] else ""
                            if (data != null && data.size > 1) {
                                w.roamingBalanceDecimal.text = ".${data[1]}"
                            } else {
                                w.roamingBalanceDecimal.text = ""
                            }
                            // The unit is the second space-separated token followed by the MB
                            // string; "1536.25 X" gives "X" plus a space and the MB text. A
                            // balance with no space throws here, and the catch leaves the unit
                            // view as it was.
                            w.roamingUnitText.text = (planList[position].roamingTotalRemainingBalance?.split(" ")?.let { it[1] } ?: "") + " " + context.getString(R.string.mb)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (planList[position].addRoamingPass) {
                    w.roamingContainer.visibility = View.GONE
                    w.accountInfoContainer.visibility = View.GONE
                    w.planUsageContainer.visibility = View.GONE
                    w.addRoamingPassView.visibility = View.VISIBLE
                } else {
                    w.addRoamingPassView.visibility = View.GONE
                    w.roamingContainer.visibility = View.GONE
                    w.accountInfoContainer.visibility = View.GONE
                    w.planUsageContainer.visibility = View.VISIBLE
                    // In selection mode the card hides its actions and spans the row; otherwise it
                    // takes the plan_card_width dimension, truncated to whole pixels.
                    if (selectionMode) {
                        w.actionsContainer.visibility = View.GONE
                        w.actionButton.visibility = View.GONE
                        w.cardContainer.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        w.actionsContainer.visibility = View.VISIBLE
                        w.actionButton.visibility = View.VISIBLE
                        w.cardContainer.layoutParams.width = context.resources.getDimension(R.dimen.plan_card_width).toInt()
                    }
                    // Unlimited layout depends on the 5G and 4G flags. Both true gives one
                    // unlimited line; exactly one true adds the 5G label and a second row. Neither
                    // true falls back to the balance view even though isUnlimited is set.
                    if (planList[position].isUnlimited) {
                        if (planList[position].unlimited5G && planList[position].unlimited4G) {
                            w.balanceContainer.visibility = View.GONE
                            w.unlimitedContainer.visibility = View.VISIBLE
                            w.unlimitedSecondaryRow.visibility = View.GONE
                            w.unlimited5gLabel.visibility = View.GONE
                            w.unlimitedPrimaryText.text = context.getString(R.string.unlimited)
                        } else if (planList[position].unlimited5G && !planList[position].unlimited4G) {
                            w.balanceContainer.visibility = View.GONE
                            w.unlimitedContainer.visibility = View.VISIBLE
                            w.unlimitedSecondaryRow.visibility = View.VISIBLE
                            w.unlimited5gLabel.visibility = View.VISIBLE
                            w.unlimited5gLabel.text = context.getString(R.string.unl_5g)
                            w.unlimitedPrimaryText.text = context.getString(R.string.unlimited)
                            if (selectionMode) {
                                w.unlimitedSecondaryText.text = context.getString(R.string.invalid_input)
                            } else {
                                w.unlimitedSecondaryText.text = context.getString(R.string.upgrade4to5g)
                            }
                        } else if (!planList[position].unlimited5G && planList[position].unlimited4G) {
                            w.balanceContainer.visibility = View.GONE
                            w.unlimitedContainer.visibility = View.VISIBLE
                            w.unlimitedSecondaryRow.visibility = View.VISIBLE
                            w.unlimited5gLabel.visibility = View.VISIBLE
                            w.unlimited5gLabel.text = context.getString(R.string.unl_5g)
                            w.unlimitedSecondaryText.text = context.getString(R.string.unlimited)
                            if (selectionMode) {
                                w.unlimitedPrimaryText.text = context.getString(R.string.invalid_input)
                            } else {
                                w.unlimitedPrimaryText.text = context.getString(R.string.upgrade4to5g)
                            }
                        } else {
                            w.balanceContainer.visibility = View.VISIBLE
                            w.unlimitedContainer.visibility = View.GONE
                        }
                    } else {
                        w.balanceContainer.visibility = View.VISIBLE
                        w.unlimitedContainer.visibility = View.GONE
                    }
                    // This block runs after the unlimited block and overrides part of it. For an
                    // unlimited voice plan, balanceContainer is hidden again whatever the 5G and
                    // 4G outcome was.
                    if (planList[position].isVoicePlan) {
                        w.remainingBalanceDecimal.visibility = View.GONE
                        w.usageTypeLabel.text = context.getString(R.string.voicetalk)
                        if (planList[position].isUnlimited) {
                            w.balanceContainer.visibility = View.GONE
                            w.unlimitedVoiceView.visibility = View.VISIBLE
                            w.unlimitedUsageView.visibility = View.VISIBLE
                            w.limitedUsageView.visibility = View.GONE
                            w.remainingLabel.text = context.getString(R.string.free_voice_talk_minutes)
                            w.usedBalanceText.text = context.getString(R.string.unlimited)
                            w.usageDetailsView.visibility = View.GONE
                        } else {
                            w.usageDetailsView.visibility = View.VISIBLE
                            w.balanceContainer.visibility = View.VISIBLE
                            w.unlimitedVoiceView.visibility = View.GONE
                            w.unlimitedUsageView.visibility = View.GONE
                            w.limitedUsageView.visibility = View.VISIBLE
                            // The remaining label is built from the remaining string, a space, and
                            // the plan's displayTotal.
                            ViewUtils.setTextWithSuffix(context.getString(R.string.remaining), " ", planList[position].displayTotal, w.remainingLabel)
                            w.usedBalanceText.text = planList[position].displayUsedBalance
                            // The voice balance goes to TextFormatter2 with a %.0f pattern and US
                            // locale, so it gets no decimal part, which matches the decimal view
                            // hidden above.
                            TextFormatter2.setFormattedText(arrayOf<Any?>(planList[position].totalRemainingBalance), 1, Locale.US, "%.0f", w.remainingBalance)
                        }
                    } else {
                        w.unlimitedVoiceView.visibility = View.GONE
                        w.remainingBalanceDecimal.visibility = View.VISIBLE
                        w.usageTypeLabel.text = context.getString(R.string.data_amp)
                        if (planList[position].isUnlimited) {
                            w.unlimitedUsageView.visibility = View.VISIBLE
                            w.limitedUsageView.visibility = View.GONE
                            ViewUtils.setTextWithSuffix(context.getString(R.string.remaining), " ", context.getString(R.string.unlimited_capital), w.remainingLabel)
                            w.usedBalanceText.text = context.getString(R.string.unlimited)
                            w.usageDetailsView.visibility = View.GONE
                        } else {
                            w.usageDetailsView.visibility = View.VISIBLE
                            w.unlimitedUsageView.visibility = View.GONE
                            w.limitedUsageView.visibility = View.VISIBLE
                            ViewUtils.setTextWithSuffix(context.getString(R.string.remaining), " ", planList[position].displayTotal, w.remainingLabel)
                            w.usedBalanceText.text = planList[position].displayUsedBalance
                            try {
                                // Formatting with %.2f in US locale always gives a dot and two
                                // decimals, so the split yields two parts. Example: 1536.256
                                // becomes "1536.26", shown as "1536" and ".26". If the conversion
                                // throws, the catch leaves both texts as they were.
                                val data = String.format(Locale.US, "%.2f", planList[position].totalRemainingBalance.toDouble()).split(".")
                                w.remainingBalance.text = data[0]
                                w.remainingBalanceDecimal.text = ".${data[1]}"
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Set for every plan card, before the no-add-on check, which may change the
                    // arc's unfinished colour.
                    w.usageProgress.setProgress(planList[position].totalRemainingPercentage.toFloat())
                    // Must run after the voice and data blocks: with no active add-on it overrides
                    // the balance with a dash, replaces the label, hides the balance and decimal
                    // views, and greys the unfinished part of the arc.
                    if (planList[position].isNoActiveAddon) {
                        w.remainingBalance.text = "-"
                        w.remainingLabel.text = context.getString(R.string.no_remaining_data)
                        w.balanceContainer.visibility = View.GONE
                        w.remainingBalanceDecimal.visibility = View.GONE
                        w.usageProgress.setUnfinishedStrokeColor(ContextCompat.getColor(context, R.color.greyLightDefault))
                    } else {
                        w.remainingBalance.text = w.remainingBalance.text
                        w.remainingLabel.text = w.remainingLabel.text
                        w.balanceContainer.visibility = w.balanceContainer.visibility
                        w.remainingBalanceDecimal.visibility = w.remainingBalanceDecimal.visibility
                        // Resets the unfinished colour to orange, because a recycled holder may
                        // still carry the grey from a no-add-on item.
                        w.usageProgress.setUnfinishedStrokeColor(ContextCompat.getColor(context, R.color.orangeLightOverlay))
                    }
                }

                // Applies to all four card states, since it sits after the state branch; an empty
                // or null tonnage type hides the tag.
                if (planList[position].tonnageType.isNullOrEmpty()) {
                    w.tonnageTypeTag.visibility = View.GONE
                } else {
                    w.tonnageTypeTag.text = planList[position].tonnageType
                    w.tonnageTypeTag.visibility = View.VISIBLE
                }
                // The valid-till line is hidden in selection mode, when there is no date, and for
                // postpaid unlimited plans; otherwise the date fills the valid_till format string.
                if (!selectionMode) {
                    if (planList[position].validToDate.isNullOrEmpty()) {
                        w.validTillText.visibility = View.GONE
                    } else {
                        if (planList[position].isPostPaidAccount && planList[position].isUnlimited) {
                            w.validTillText.visibility = View.GONE
                        } else {
                            w.validTillText.text = String.format(context.getString(R.string.valid_till), planList[position].validToDate)
                            w.validTillText.visibility = View.VISIBLE
                        }
                    }
                } else {
                    w.validTillText.visibility = View.GONE
                }

                // Listeners are attached whether or not their views are visible in the chosen
                // state. PlanUsageClickListener takes only an action code, while
                // TonnageTagClickListener also captures the bound position.
                w.abwGoToFamilyInfo.setOnClickListener(PlanUsageClickListener(this, 0))
                w.prepaidActionButton.setOnClickListener(PlanUsageClickListener(this, 1))
                w.planInfoButton.setOnClickListener(TonnageTagClickListener(this, position, 0))
                w.actionButton.setOnClickListener(TonnageTagClickListener(this, position, 1))
                w.planUsageContainer.setOnClickListener(TonnageTagClickListener(this, position, 2))
                w.accountWarningContainer.setOnClickListener(PlanUsageClickListener(this, 2))
                w.roamingContainer.setOnClickListener(PlanUsageClickListener(this, 3))
                w.addRoamingPassView.setOnClickListener(PlanUsageClickListener(this, 4))
                w.addonNoteLink.setOnClickListener(PlanUsageClickListener(this, 5))
                // The add-on note button gets a ClickHandler built from this holder and the code
                // 23 instead of an adapter-level listener.
                w.addonNoteButton.setOnClickListener(ClickHandler(w, 23))
            }
        }
    }

}
