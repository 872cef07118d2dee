/*
 * Shows one of fourteen kinds of list in a single RecyclerView adapter; the kind is fixed per
 * instance by the constant stored in viewType. Each constructor stores that mode plus two untyped
 * slots, primary and items. In each mode one slot holds the backing list and the other holds a
 * host activity, fragment or listener, and getItemCount and onBindViewHolder cast them back to
 * match. onCreateViewHolder inflates the mode's row, checks that each expected child view exists,
 * and wraps them in a binding and holder; if a view is absent it logs and then throws. Binding
 * reads the row's element, then sets text, images, visibility and click listeners that capture the
 * bound position.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import coil3.ImageLoader
import coil3.request.error
import coil3.request.placeholder
import com.clevertap.android.sdk.inbox.CTInboxListViewFragment
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.imageview.ShapeableImageView
import androidx.core.content.ContextCompat as ColorResolver
import androidx.core.content.res.ResourcesCompat as FontResolver
import my.yes.myyes4g.activity.addon.MySubscribedAddOnsActivity
import my.yes.myyes4g.activity.buyplan.SingleLineOrderConfirmationActivity
import my.yes.myyes4g.activity.buyplan.SubPlanSelectionActivity
import my.yes.myyes4g.activity.payforothers.QuickPayActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.activity.yesroam.ActiveRoamingPassDetailsActivity
import my.yes.myyes4g.activity.yesroam.RoamingAddonDetailsActivity
import my.yes.myyes4g.model.AttachmentDocument
import my.yes.myyes4g.model.MnpOptions
import my.yes.myyes4g.model.PlanAndAddOnsUsage
import my.yes.myyes4g.model.QuickAccessMenu
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.yesshop.filter.Option
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.SubscribedAddonsDetails
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.SubCategory
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.NumberPortStatusDetailList
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import my.yes.myyes4g.webservices.response.ytlservice.verifysecurityidofreceiver.VerifySecurityIdOfReceiverDto

/**
 * Adapter for several item lists; [viewType] selects which list, layout and view holder are used.
 */
class MultiTypeRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Untyped slot whose role depends on viewType. It is the backing list for the file-attachment,
     * MNP-option, photo and quick-access modes, and a host activity, fragment or listener for most
     * other modes. It is a public mutable field, so it can be assigned after construction. That is
     * the only way to fill it when the single-argument constructor was used, because that
     * constructor leaves it null.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second untyped slot. It is the backing list in every mode that does not keep its list in
     * primary, and it is the listener in the quick-access and attachment constructors.
     * getItemCount and onBindViewHolder cast it with no null check, so a null or non-list value
     * here throws as soon as the RecyclerView asks for the item count.
     */
    @JvmField
    var items: Any? = null

    /**
     * List mode fixed at construction; every override branches on it to pick the layout, holder
     * and bind logic. It is separate from the per-row viewType parameter of onCreateViewHolder,
     * which only the inbox mode uses.
     */
    @JvmField
    val viewType: Int

    /**
     * Quick-access mode: the menu list goes to primary and the navigation listener to items, the
     * reverse of most other constructors. The context argument is not stored anywhere.
     */
    constructor(
        activity: Context,
        dashBoardNavigationArrayList: ArrayList<*>,
        dashboardNavigationListener: DashboardNavigationListener?,
    ) {
        this.viewType = VIEW_TYPE_QUICK_ACCESS
        this.items = dashboardNavigationListener
        this.primary = dashBoardNavigationArrayList
    }

    /**
     * Generic constructor for any mode passed in: the activity goes to primary and the list to
     * items. That is the layout the roaming-pass, roaming-addon, MNP-status and SIM-holder binds
     * cast back, with primary read as the activity and items as the list.
     */
    constructor(
        viewType: Int,
        activity: BaseActivity?,
        banners: List<*>?,
    ) {
        this.viewType = viewType
        this.primary = activity
        this.items = banners
    }

    /**
     * Filter-option mode: options in items, listener in primary. The activity argument is not
     * stored.
     */
    constructor(
        activity: BaseActivity,
        options: List<*>?,
        optionListener: ResponseDispatcher?,
    ) {
        this.viewType = VIEW_TYPE_FILTER_OPTION
        this.items = options
        this.primary = optionListener
    }

    /**
     * File-attachment mode keeps the documents in primary as the same ArrayList object the caller
     * passed. removeTextFileAttachment edits it in place, so the caller's list and the adapter
     * always agree on content.
     */
    constructor(
        attachmentDocuments: ArrayList<AttachmentDocument>,
        attachmentListener: AttachmentListener?,
    ) {
        this.viewType = VIEW_TYPE_FILE_ATTACHMENT
        this.primary = attachmentDocuments
        this.items = attachmentListener
    }

    /**
     * Receiver-account mode: receivers in items, listener in primary. The activity argument is not
     * stored.
     */
    constructor(
        activity: QuickPayActivity?,
        receivers: List<*>,
        receiverListener: VariantHolder?,
    ) {
        this.viewType = VIEW_TYPE_RECEIVER_ACCOUNT
        this.items = receivers
        this.primary = receiverListener
    }

    /**
     * Handles SUbscribed Add On
     */
    constructor(
        activity: MySubscribedAddOnsActivity?,
        mySubscribedAddonsDetailsUIModelArrayList: ArrayList<*>,
    ) {
        // The activity goes in primary because the bind casts it to MySubscribedAddOnsActivity to
        // resolve strings, colours and fonts. A null activity is accepted here, but that later
        // non-null cast throws on the first bind.
        this.viewType = VIEW_TYPE_SUBSCRIBED_ADD_ON
        this.primary = activity
        this.items = mySubscribedAddonsDetailsUIModelArrayList
    }

    /**
     * Category mode: the subcategory list in items and the listener in primary. The first activity
     * argument is not stored.
     */
    constructor(
        activity: SubPlanSelectionActivity?,
        subCategories: List<*>?,
        categorySelectionListener: SubPlanSelectionActivity?,
    ) {
        this.viewType = VIEW_TYPE_CATEGORY
        this.items = subCategories
        this.primary = categorySelectionListener
    }

    /**
     * Leaves primary and items null. The caller must assign whichever field the chosen mode reads
     * before the adapter is attached, because getItemCount casts it without a null check.
     */
    constructor(viewType: Int) {
        this.viewType = viewType
    }

    /**
     * E-wallet mode. Any viewType value outside the named constants also lands in the e-wallet
     * branches, because those are the else cases of every when in this class.
     */
    constructor(
        activity: Context?,
        eWalletArrayList: List<*>,
        eWalletedListener: WalletsTypesPopupActivity?,
    ) {
        this.viewType = VIEW_TYPE_EWALLETS
        this.items = eWalletArrayList
        this.primary = eWalletedListener
    }

    /**
     * Only the inbox mode varies the per-row type, using the ordinal of the message type enum.
     * Every other mode falls to the base implementation, which in RecyclerView.Adapter returns 0
     * for every row.
     */
    override fun getItemViewType(position: Int): Int {
        when (viewType) {
            VIEW_TYPE_INBOX_MESSAGE -> {
                val message = (items as ArrayList<*>)[position] as CTInboxMessage
                // Ordinals 0 to 3 pass through unchanged and anything else becomes -1. For
                // example, ordinal 2 returns 2 and later gets a CarouselInboxViewHolder, while
                // ordinal 4 returns -1, matches no case in onCreateViewHolder, and ends in the
                // null assertion there.
                return when (message.type.ordinal) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> -1
                }
            }
            else -> return super.getItemViewType(position)
        }
    }

    /**
     * Dispatches on the mode field, not on the parameter, inflates that mode's row, and verifies
     * its children before building a holder. Each branch that cannot assemble its holder logs and
     * then reaches viewHolder!!, which throws NullPointerException because nothing was assigned on
     * that path.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Stays null when a required view is missing or the inbox message type is unknown
        var viewHolder: RecyclerView.ViewHolder? = null
        // this.viewType is qualified because the parameter of the same name shadows the field; the
        // parameter is read only inside the inbox branch.
        when (this.viewType) {
            VIEW_TYPE_ROAMING_PASS -> {
                val view = Utility.inflate(parent, 2131558741, parent, false)
                // missingId is always set just before its lookup. When a lookup yields null and
                // return@lookup leaves the run block, missingId still holds the ID that failed.
                // For example, if the progress bar lookup fails, the log names that second ID
                // rather than the first.
                var missingId = 2131361895
                // The labelled run block serves as an early exit. Success returns from
                // onCreateViewHolder itself, so only a failed lookup falls through to the logging
                // after the block.
                run lookup@{
                    // Each cast is nullable, so a view that is not found becomes null and leaves
                    // the block. A view that is found but has a different class throws
                    // ClassCastException instead of reaching the log.
                    val notesContainer = ViewFinder.find(view, missingId) as LinearLayout? ?: return@lookup
                    missingId = 2131361964
                    val progressBar = ViewFinder.find(view, missingId) as ProgressBar? ?: return@lookup
                    missingId = 2131362202
                    // Lookups whose results are not kept only make the row fail, with a log entry,
                    // when the layout lacks those views; nothing downstream uses them.
                    ViewFinder.find(view, missingId) as ConstraintLayout? ?: return@lookup
                    missingId = 2131362417
                    ViewFinder.find(view, missingId) as LinearLayout? ?: return@lookup
                    missingId = 2131363463
                    ViewFinder.find(view, missingId) as LinearLayout? ?: return@lookup
                    missingId = 2131363674
                    val nameView = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363701
                    ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363702
                    val operatorView = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363774
                    ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363832
                    val thirdView = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363957
                    val fourthView = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364156
                    val fifthView = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364258
                    val sixthView = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364259
                    val seventhView = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364347
                    ViewFinder.find<View>(view, missingId) ?: return@lookup
                    // The roaming-addon branch builds this same binding class from its own layout
                    // and passes 1 instead of 0 as the last argument. Both binds can therefore
                    // read the same field names from their holders.
                    val binding =
                        RoamingItemBinding(
                            view as ConstraintLayout,
                            notesContainer,
                            progressBar,
                            nameView,
                            operatorView,
                            thirdView,
                            fourthView,
                            fifthView,
                            sixthView,
                            seventhView,
                            0,
                        )
                    return RoamingPassViewHolder2(binding)
                }
                // getResourceName turns the numeric ID into the package:type/name form, so the log
                // names the view readably.
                ErrorLogger.log(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
                // Reached only after the log, with viewHolder still null, so this assertion throws
                // and no holder is returned.
                return viewHolder!!
            }
            VIEW_TYPE_INBOX_MESSAGE -> {
                // The per-row type from getItemViewType picks one of four inbox row layouts. -1 or
                // any other value matches no case and leaves viewHolder null for the assertion
                // below.
                when (viewType) {
                    0 -> viewHolder = ImageInboxViewHolder(Utility.inflate(parent, 2131558735, parent, false))
                    // CarouselMessageViewHolder stays out (see build/left-out.txt): the plain inbox row
                    1 -> viewHolder = InboxMessageViewHolder(Utility.inflate(parent, 2131558733, parent, false))
                    // Each inbox holder is built from the inflated view alone, without a binding
                    // object, unlike most other modes.
                    2 -> viewHolder = CarouselInboxViewHolder(Utility.inflate(parent, 2131558732, parent, false))
                    3 -> viewHolder = TextInboxViewHolder(Utility.inflate(parent, 2131558731, parent, false))
                }
                return viewHolder!!
            }
            VIEW_TYPE_FILTER_OPTION -> {
                val checkBoxView = Utility.inflate(parent, 2131558762, parent, false)
                // Only one child is required here, so a plain null check replaces the run-block
                // chain used by the larger rows.
                val checkBox = ViewFinder.find(checkBoxView, 2131362103) as MaterialCheckBox?
                if (checkBox != null) {
                    val binding = LayoutBinding2(checkBoxView as ConstraintLayout, checkBox, 7)
                    viewHolder = OptionViewHolder(binding)
                } else {
                    ErrorLogger.log(
                        "Missing required view with ID: " +
                            checkBoxView.resources.getResourceName(2131362103),
                    )
                }
                return viewHolder!!
            }
            VIEW_TYPE_FILE_ATTACHMENT -> {
                val rootView = Utility.inflate(parent, 2131558744, parent, false)
                var missingId = 2131362662
                run lookup@{
                    val removeView = ViewFinder.find(rootView, missingId) as AppCompatImageView? ?: return@lookup
                    missingId = 2131363692
                    val documentNameView = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
                    // This holder is built from the root and then given its two views through
                    // properties. Both must be set before returning, because the attachment bind
                    // reads them with no null handling.
                    val attachmentViewHolder = AttachmentViewHolder(rootView as LinearLayout)
                    attachmentViewHolder.documentNameView = documentNameView
                    attachmentViewHolder.removeView = removeView
                    return attachmentViewHolder
                }
                ErrorLogger.log(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId),
                )
                // Same failure path as the other branches: log the unresolved ID, then throw
                // through the null assertion.
                return viewHolder!!
            }
            VIEW_TYPE_MNP_STATUS -> {
                val rootViews = Utility.inflate(parent, 2131558788, parent, false)
                var missingId = 2131362660
                run lookup@{
                    val imageView = ViewFinder.find(rootViews, missingId) as AppCompatImageView? ?: return@lookup
                    missingId = 2131362934
                    ViewFinder.find(rootViews, missingId) as LinearLayout? ?: return@lookup
                    // The root itself is the card, so it needs no lookup. It fills two slots of
                    // CardRowBinding; the receiver-account branch builds the same class in the
                    // same way from its own layout.
                    val cardView = rootViews as MaterialCardView
                    missingId = 2131363783
                    val lblAddMnpOperator = ViewFinder.find(rootViews, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363901
                    val lblPortingStatus = ViewFinder.find(rootViews, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363905
                    val lblPortInId = ViewFinder.find(rootViews, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363957
                    val lblPortInNumber = ViewFinder.find(rootViews, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364012
                    val lblRequestDate = ViewFinder.find(rootViews, missingId) as AppCompatTextView? ?: return@lookup
                    val binding =
                        CardRowBinding(
                            cardView,
                            imageView,
                            cardView,
                            lblAddMnpOperator,
                            lblPortingStatus,
                            lblPortInId,
                            lblPortInNumber,
                            lblRequestDate,
                        )
                    return NumberPortStatusViewHolder(binding)
                }
                ErrorLogger.log(
                    "Missing required view with ID: " + rootViews.resources.getResourceName(missingId),
                )
                return viewHolder!!
            }
            VIEW_TYPE_MNP_OPTIONS -> {
                val rootView = Utility.inflate(parent, 2131558789, parent, false)
                var missingId = 2131362660
                run lookup@{
                    // Two image lookups run here, but only the second result is handed to the
                    // binding; the first only confirms the view exists.
                    ViewFinder.find(rootView, missingId) as AppCompatImageView? ?: return@lookup
                    missingId = 2131362744
                    val optionImageView = ViewFinder.find(rootView, missingId) as AppCompatImageView? ?: return@lookup
                    missingId = 2131362923
                    ViewFinder.find(rootView, missingId) as LinearLayout? ?: return@lookup
                    missingId = 2131362933
                    ViewFinder.find(rootView, missingId) as LinearLayout? ?: return@lookup
                    missingId = 2131363069
                    val linearLayout3 = ViewFinder.find(rootView, missingId) as ConstraintLayout? ?: return@lookup
                    missingId = 2131363903
                    val optionTitleView = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363904
                    val optionDescriptionView = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364334
                    ViewFinder.find<View>(rootView, missingId) ?: return@lookup
                    val binding =
                        PlaceholderBinding(
                            rootView as LinearLayout,
                            optionImageView,
                            linearLayout3,
                            optionTitleView,
                            optionDescriptionView,
                        )
                    return MnpOptionViewHolder(binding)
                }
                ErrorLogger.log(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId),
                )
                return viewHolder!!
            }
            VIEW_TYPE_SUBSCRIBED_ADD_ON -> {
                val rootView = Utility.inflate(parent, 2131558798, parent, false)
                // The three plain View lookups near the end are checked only for presence. The
                // lookup after them is kept and passed as the last view argument to
                // SubscribedAddonItemBinding.
                var missingId = 2131361889
                run lookup@{
                    ViewFinder.find(rootView, missingId) as LinearLayout? ?: return@lookup
                    missingId = 2131361964
                    val progressBar = ViewFinder.find(rootView, missingId) as ProgressBar? ?: return@lookup
                    missingId = 2131362202
                    ViewFinder.find(rootView, missingId) as ConstraintLayout? ?: return@lookup
                    missingId = 2131363141
                    ViewFinder.find(rootView, missingId) as FrameLayout? ?: return@lookup
                    missingId = 2131363665
                    val l1View = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363668
                    val l2View = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363669
                    val l3View = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363701
                    ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363702
                    val l4View = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363805
                    val l5View = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364258
                    val l6View = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364259
                    val l7View = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364335
                    ViewFinder.find<View>(rootView, missingId) ?: return@lookup
                    missingId = 2131364336
                    ViewFinder.find<View>(rootView, missingId) ?: return@lookup
                    missingId = 2131364337
                    ViewFinder.find<View>(rootView, missingId) ?: return@lookup
                    missingId = 2131364342
                    // Looked up as a plain View because the binding takes it without a narrower
                    // type, unlike the text views before it.
                    val l8View = ViewFinder.find<View>(rootView, missingId) ?: return@lookup
                    val binding =
                        SubscribedAddonItemBinding(
                            rootView as LinearLayout,
                            progressBar,
                            l1View,
                            l2View,
                            l3View,
                            l4View,
                            l5View,
                            l6View,
                            l7View,
                            l8View,
                        )
                    return SubscribedAddonViewHolder(binding)
                }
                ErrorLogger.log(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId),
                )
                return viewHolder!!
            }
            VIEW_TYPE_PHOTO -> {
                val photoViews = Utility.inflate(parent, 2131558818, parent, false)
                // Unlike the other branches, this one checks the inflated view itself for null
                // instead of looking up children. The root is cast to PhotoView and fills both
                // view slots of LayoutBinding2.
                if (photoViews != null) {
                    val photoView = photoViews as PhotoView
                    val binding = LayoutBinding2(photoView, photoView, 9)
                    viewHolder = PhotoViewHolder(binding)
                } else {
                    // The log text is a fixed word rather than a resource name, because there is
                    // no view to resolve a name from.
                    ErrorLogger.log("rootView")
                }
                return viewHolder!!
            }
            VIEW_TYPE_QUICK_ACCESS -> {
                val rootView = Utility.inflate(parent, 2131558832, parent, false)
                var missingId = 2131362780
                run lookup@{
                    val iconImageView = ViewFinder.find(rootView, missingId) as AppCompatImageView? ?: return@lookup
                    missingId = 2131362781
                    val fallbackIconView = ViewFinder.find(rootView, missingId) as AppCompatImageView? ?: return@lookup
                    val layout = rootView as LinearLayout
                    missingId = 2131363147
                    val cardView = ViewFinder.find(rootView, missingId) as MaterialCardView? ?: return@lookup
                    missingId = 2131363895
                    val titleView = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
                    // Both image views go into the binding, because the bind shows one and hides
                    // the other depending on the menu tag. The root layout fills two of the
                    // binding's slots.
                    val binding =
                        ItemViewBinding(
                            layout as ViewGroup,
                            iconImageView as Any,
                            fallbackIconView as View,
                            layout as View,
                            cardView as Any,
                            titleView,
                            17,
                        )
                    return QuickAccessViewHolder(binding)
                }
                ErrorLogger.log(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId),
                )
                return viewHolder!!
            }
            VIEW_TYPE_RECEIVER_ACCOUNT -> {
                val rootViews = Utility.inflate(parent, 2131558835, parent, false)
                var missingId = 2131361855
                run lookup@{
                    ViewFinder.find(rootViews, missingId) as LinearLayout? ?: return@lookup
                    missingId = 2131362649
                    val statusIconView = ViewFinder.find(rootViews, missingId) as AppCompatImageView? ?: return@lookup
                    // As in the MNP-status branch, the root is cast to MaterialCardView and used
                    // twice in CardRowBinding; here the binding also gets a trailing integer.
                    val cardView = rootViews as MaterialCardView
                    missingId = 2131363650
                    val firstView = ViewFinder.find(rootViews, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363651
                    val secondView = ViewFinder.find(rootViews, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363997
                    val thirdView = ViewFinder.find(rootViews, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364290
                    val fourthView = ViewFinder.find(rootViews, missingId) as AppCompatTextView? ?: return@lookup
                    // Four text views in lookup order become the binding's text slots; the bind
                    // later reads them as package name, masked number, account type and status.
                    val binding =
                        CardRowBinding(
                            cardView,
                            statusIconView,
                            cardView,
                            firstView,
                            secondView,
                            thirdView,
                            fourthView,
                            21,
                        )
                    return ReceiverAccountViewHolder(binding)
                }
                ErrorLogger.log(
                    "Missing required view with ID: " + rootViews.resources.getResourceName(missingId),
                )
                return viewHolder!!
            }
            VIEW_TYPE_ROAMING_ADDON -> {
                val rootViewInfo = Utility.inflate(parent, 2131558853, parent, false)
                // Same pattern as the roaming-pass branch, but with a different layout and partly
                // different IDs. It skips that branch's two LinearLayout checks and passes 1
                // instead of 0 as the last binding argument.
                var missingId = 2131361895
                run lookup@{
                    val notesContainer = ViewFinder.find(rootViewInfo, missingId) as LinearLayout? ?: return@lookup
                    missingId = 2131361964
                    val progressBar = ViewFinder.find(rootViewInfo, missingId) as ProgressBar? ?: return@lookup
                    missingId = 2131362202
                    ViewFinder.find(rootViewInfo, missingId) as ConstraintLayout? ?: return@lookup
                    missingId = 2131363674
                    val nameView = ViewFinder.find(rootViewInfo, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363701
                    ViewFinder.find(rootViewInfo, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363702
                    val operatorView = ViewFinder.find(rootViewInfo, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363774
                    ViewFinder.find(rootViewInfo, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363893
                    val thirdView = ViewFinder.find(rootViewInfo, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131363957
                    val fourthView = ViewFinder.find(rootViewInfo, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364258
                    val fifthView = ViewFinder.find(rootViewInfo, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364259
                    val sixthView = ViewFinder.find(rootViewInfo, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364273
                    val seventhView = ViewFinder.find(rootViewInfo, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364347
                    ViewFinder.find<View>(rootViewInfo, missingId) ?: return@lookup
                    val binding =
                        RoamingItemBinding(
                            rootViewInfo as ConstraintLayout,
                            notesContainer,
                            progressBar,
                            nameView,
                            operatorView,
                            thirdView,
                            fourthView,
                            fifthView,
                            sixthView,
                            seventhView,
                            1,
                        )
                    return RoamingAddonViewHolder(binding)
                }
                ErrorLogger.log(
                    "Missing required view with ID: " + rootViewInfo.resources.getResourceName(missingId),
                )
                return viewHolder!!
            }
            VIEW_TYPE_SIM_CARD_HOLDERS -> {
                val rootViews = Utility.inflate(parent, 2131558851, parent, false)
                // Four lookups run here. The first and third only confirm presence, while the
                // plan-name and number views go with the root into SubCategoryItemBinding. The
                // category branch builds that same class from other views.
                var missingId = 2131363124
                run lookup@{
                    ViewFinder.find(rootViews, missingId) as LinearLayout? ?: return@lookup
                    missingId = 2131363997
                    val planNameView = ViewFinder.find(rootViews, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364004
                    ViewFinder.find(rootViews, missingId) as AppCompatTextView? ?: return@lookup
                    missingId = 2131364113
                    val numberView = ViewFinder.find(rootViews, missingId) as AppCompatTextView? ?: return@lookup
                    val binding =
                        SubCategoryItemBinding(
                            rootViews as ConstraintLayout,
                            planNameView,
                            numberView,
                            2,
                        )
                    return SimOrderViewHolder(binding)
                }
                ErrorLogger.log(
                    "Missing required view with ID: " + rootViews.resources.getResourceName(missingId),
                )
                return viewHolder!!
            }
            VIEW_TYPE_CATEGORY -> {
                val rootView = Utility.inflate(parent, 2131558852, parent, false)
                var missingId = 2131362068
                // Card and image are both required; the bind loads the category image into the
                // image view and attaches the click listener through the binding.
                run lookup@{
                    val cardView = ViewFinder.find(rootView, missingId) as MaterialCardView? ?: return@lookup
                    missingId = 2131362777
                    val imageView = ViewFinder.find(rootView, missingId) as ShapeableImageView? ?: return@lookup
                    val binding =
                        SubCategoryItemBinding(
                            rootView as LinearLayout,
                            cardView,
                            imageView,
                            11,
                        )
                    return SubCategoryViewHolder(binding)
                }
                ErrorLogger.log(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId),
                )
                return viewHolder!!
            }
            else -> {
                // Fallback branch for the e-wallet mode and for any unknown mode value; only the
                // logo view is required.
                val rootView = Utility.inflate(parent, 2131558863, parent, false)
                val imageView = ViewFinder.find(rootView, 2131362822) as AppCompatImageView?
                if (imageView != null) {
                    val binding = EWalletItemBinding(rootView as ConstraintLayout, imageView, 1)
                    viewHolder = EWalletViewHolder(binding)
                } else {
                    ErrorLogger.log(
                        "Missing required view with ID: " +
                            rootView.resources.getResourceName(2131362822),
                    )
                }
                return viewHolder!!
            }
        }
    }

    /**
     * Reads the size from whichever field holds the list in each mode, matching the constructors.
     * The casts have no null check, so a mode whose list field was never set throws here.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            VIEW_TYPE_ROAMING_PASS -> (items as List<*>).size
            VIEW_TYPE_INBOX_MESSAGE -> (items as ArrayList<*>).size
            VIEW_TYPE_FILTER_OPTION -> (items as List<*>).size
            // Modes cast to ArrayList throw ClassCastException for any other List implementation,
            // while the modes cast to List accept any list.
            VIEW_TYPE_FILE_ATTACHMENT -> (primary as ArrayList<*>).size
            VIEW_TYPE_MNP_STATUS -> (items as List<*>).size
            VIEW_TYPE_MNP_OPTIONS -> (primary as ArrayList<*>).size
            VIEW_TYPE_SUBSCRIBED_ADD_ON -> (items as ArrayList<*>).size
            VIEW_TYPE_PHOTO -> (primary as ArrayList<*>).size
            VIEW_TYPE_QUICK_ACCESS -> (primary as ArrayList<*>).size
            VIEW_TYPE_RECEIVER_ACCOUNT -> (items as List<*>).size
            VIEW_TYPE_ROAMING_ADDON -> (items as List<*>).size
            VIEW_TYPE_SIM_CARD_HOLDERS -> (items as ArrayList<*>).size
            VIEW_TYPE_CATEGORY -> (items as List<*>).size
            else -> (items as List<*>).size
        }
    }

    /**
     * Casts the holder to the class this mode created in onCreateViewHolder, then reads element
     * position from the mode's list. Each listener created here captures position as it was at
     * bind time, so a row that moves keeps its old index until it is bound again.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (viewType) {
            VIEW_TYPE_ROAMING_PASS -> {
                val binding =
                    holder as RoamingPassViewHolder2
                // Nullable cast of primary. The activity is dereferenced only in the unlimited
                // branch and in addRoamingPassNotes, which asserts it non-null.
                val context = primary as ActiveRoamingPassDetailsActivity?
                val usageContainer = binding.usageContainer
                val progressBar = binding.progressBar
                val unusedBalanceView = binding.unusedBalanceView
                val usedBalanceView = binding.usedBalanceView
                val nameView = binding.nameView
                val subscribedAddonsDetailsArrayList = items as List<*>
                nameView.text = (subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails).name
                val operatorView = binding.operatorView
                operatorView.text = (subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails).roamingOperatorName
                // Name and operator are set before the try, so they always show. An exception
                // inside the try is printed and stops the remaining assignments for this row.
                try {
                    if (
                        (
                            subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                        ).roamingDataUnlimited
                    ) {
                        // Unlimited data: a fixed string replaces the balance, the bar fills to
                        // 100, and the used text and usage container are hidden.
                        unusedBalanceView.text = context!!.getString(2131888688)
                        progressBar.progress = 100
                        usedBalanceView.visibility = View.GONE
                        usageContainer.visibility = View.GONE
                    } else {
                        // Both views are made visible again here because a recycled holder may
                        // come from an unlimited row that hid them.
                        usageContainer.visibility = View.VISIBLE
                        usedBalanceView.visibility = View.VISIBLE
                        unusedBalanceView.text =
                            (
                                subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                            ).displayUnusedBalance
                        usedBalanceView.text =
                            (
                                subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                            ).displayUsedBalance
                        // The unused share of the total as a percentage, truncated by toInt. For
                        // example, 7.5 unused of 10 total gives 0.75 × 100 = 75.
                        progressBar.progress = (((subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails).unusedBalance / (subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails).totalBalance) * 100.0).toInt()
                    }
                    val roamingNotes =
                        (
                            subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                        ).roamingNotes
                    // Notes arrive as one string split on '|'. For example, 'Valid in zone A |
                    // Data only' gives the helper two entries, which it trims.
                    if (roamingNotes != null && roamingNotes.isNotEmpty()) {
                        val notesText =
                            (
                                subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                            ).roamingNotes
                        addRoamingPassNotes(
                            context,
                            binding.notesContainer,
                            notesText?.split("|")?.toList(),
                        )
                    } else {
                        // Without this clearing, a recycled row would keep the note rows of its
                        // previous item, because the helper is not called when there are no notes.
                        binding.notesContainer.removeAllViews()
                    }
                    binding.validFromView.text =
                        (
                            subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                        ).formattedValidFromDate
                    binding.validToView.text =
                        (
                            subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                        ).formattedValidToDate
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            VIEW_TYPE_INBOX_MESSAGE -> {
                // The message, the fragment held in primary and the position go to the holder,
                // which does the rest of the binding.
                val message = (items as ArrayList<*>)[position] as CTInboxMessage
                (holder as InboxMessageViewHolder).bindMessage(
                    message,
                    primary as CTInboxListViewFragment?,
                    position,
                )
            }

            VIEW_TYPE_FILTER_OPTION -> {
                val binding =
                    holder as OptionViewHolder
                val checkBox = binding.checkBox
                val options = items as List<*>
                // Checked state is reset from Option.isSelected on every bind, so a recycled check
                // box never carries over another row's state. The listener is given the adapter,
                // position and binding.
                checkBox.text = (options[position] as Option).name
                checkBox.isChecked = (options[position] as Option).isSelected
                checkBox.setOnClickListener(ItemHolderClickListener(this, position, binding, 1))
            }

            VIEW_TYPE_FILE_ATTACHMENT -> {
                val binding =
                    holder as AttachmentViewHolder
                // The document name comes from the list shared with the caller. The remove icon's
                // listener gets the adapter and the bound position, which removeTextFileAttachment
                // keeps current with a range-change notification.
                binding.documentNameView.text = ((primary as ArrayList<*>)[position] as AttachmentDocument).documentName
                binding.removeView.setOnClickListener(ItemClickListener2(this, position, 15))
            }

            VIEW_TYPE_MNP_STATUS -> {
                val binding =
                    holder as NumberPortStatusViewHolder
                val view = binding.statusView
                // The status text takes its words from displayPortStatus and its colour from
                // statusColor, so each row can colour its status differently.
                view.isSelected = true
                val statusDetails = items as List<*>
                binding.operatorView.text = (statusDetails[position] as NumberPortStatusDetailList).formattedOperatorName
                binding.portInNumberView.text = (statusDetails[position] as NumberPortStatusDetailList).portInNumber
                view.text = (statusDetails[position] as NumberPortStatusDetailList).displayPortStatus
                binding.portInIdView.text = (statusDetails[position] as NumberPortStatusDetailList).formattedPortInId
                // statusColor goes to setTextColor, so it must be a colour value rather than a
                // resource ID.
                view.setTextColor((statusDetails[position] as NumberPortStatusDetailList).statusColor)
                binding.requestDateView.text = (statusDetails[position] as NumberPortStatusDetailList).requestDate
                binding.cardView.setOnClickListener(ItemClickListener2(this, position, 19))
            }

            VIEW_TYPE_MNP_OPTIONS -> {
                val binding =
                    holder as MnpOptionViewHolder
                val iconImageView = binding.optionImageView
                val mnpOptions = primary as ArrayList<*>
                // optionImage is passed to setImageResource, so each MnpOptions entry must carry a
                // drawable resource ID. The card listener captures the position.
                iconImageView.setImageResource((mnpOptions[position] as MnpOptions).optionImage)
                binding.optionTitleView.setText((mnpOptions[position] as MnpOptions).optionTitle)
                binding.optionDescriptionView.setText((mnpOptions[position] as MnpOptions).optionDescription)
                binding.cardView.setOnClickListener(ItemClickListener2(this, position, 20))
            }

            VIEW_TYPE_SUBSCRIBED_ADD_ON -> {
                val binding =
                    holder as SubscribedAddonViewHolder
                // Non-null cast: a null or differently typed primary throws here, before any view
                // is touched.
                val context: Context = primary as MySubscribedAddOnsActivity
                val unlimitedVoiceView = binding.unlimitedVoiceView
                val validityView = binding.validityView
                validityView.isSelected = true
                val usages = items as ArrayList<*>
                binding.titleView.text = (usages[position] as PlanAndAddOnsUsage).title
                // Validity reads as a localised prefix and the date joined by one space.
                // TextUtils.isEmpty treats null and empty alike, and both show '-'.
                if (!TextUtils.isEmpty((usages[position] as PlanAndAddOnsUsage).formattedDate)) {
                    validityView.text = String.format(
                        "%s %s",
                        context.getString(2131887918),
                        (usages[position] as PlanAndAddOnsUsage).formattedDate,
                    )
                } else {
                    validityView.text = "-"
                }
                // Post-paid unlimited add-ons hide the validity line. Every other combination sets
                // it visible again, so recycled rows reset.
                if ((usages[position] as PlanAndAddOnsUsage).isPostPaidAccount &&
                    (usages[position] as PlanAndAddOnsUsage).isUnlimited
                ) {
                    validityView.visibility = View.GONE
                } else {
                    validityView.visibility = View.VISIBLE
                }
                binding.usedDataView.text = (usages[position] as PlanAndAddOnsUsage).displayAddonUsedDataTotal
                binding.balanceDataView.text = (usages[position] as PlanAndAddOnsUsage).displayAddonBalanceDataTotal
                binding.subtitleView.text = (usages[position] as PlanAndAddOnsUsage).displayAddonSubTitle
                // totalSubscribedAddonBalancePercentage is truncated by toInt, so 42.9 would show
                // as 42.
                binding.progressBar.progress =
                    (usages[position] as PlanAndAddOnsUsage).totalSubscribedAddonBalancePercentage.toInt()
                // Urgency check, where the first match wins. Daily add-ons with under 2 remaining
                // hours, weekly add-ons with under 1 remaining day, and monthly add-ons with under
                // 2 remaining days get one colour and font; everything else gets the other pair. A
                // daily add-on with 1 hour left takes the first branch, while a monthly one with
                // exactly 2 days left falls through to the default.
                if ((usages[position] as PlanAndAddOnsUsage).isDaily &&
                    (usages[position] as PlanAndAddOnsUsage).remainingHoursOfDailyAddOns < 2L
                ) {
                    validityView.setTextColor(ColorResolver.getColor(context, 2131101155))
                    validityView.typeface = FontResolver.getFont(context, 2131296263)
                } else if ((usages[position] as PlanAndAddOnsUsage).isWeekly &&
                    (usages[position] as PlanAndAddOnsUsage).remainingDayOfAddOns < 1L
                ) {
                    validityView.setTextColor(ColorResolver.getColor(context, 2131101155))
                    validityView.typeface = FontResolver.getFont(context, 2131296263)
                } else if ((usages[position] as PlanAndAddOnsUsage).isMonthly &&
                    (usages[position] as PlanAndAddOnsUsage).remainingDayOfAddOns < 2L
                ) {
                    validityView.setTextColor(ColorResolver.getColor(context, 2131101155))
                    validityView.typeface = FontResolver.getFont(context, 2131296263)
                } else {
                    validityView.setTextColor(ColorResolver.getColor(context, 2131101175))
                    validityView.typeface = FontResolver.getFont(context, 2131296267)
                }
                // Usage details are hidden for unlimited add-ons; both states are set explicitly
                // so recycled rows reset.
                val unlimited = (usages[position] as PlanAndAddOnsUsage).isUnlimited
                val usageDetailsView = binding.usageDetailsView
                if (unlimited) {
                    usageDetailsView.visibility = View.GONE
                } else {
                    usageDetailsView.visibility = View.VISIBLE
                }
                if ((usages[position] as PlanAndAddOnsUsage).isUnlimited &&
                    (usages[position] as PlanAndAddOnsUsage).isVoicePlan
                ) {
                    // The unlimited-voice marker appears only when the add-on is both unlimited
                    // and a voice plan; either flag alone hides it.
                    unlimitedVoiceView.visibility = View.VISIBLE
                } else {
                    unlimitedVoiceView.visibility = View.GONE
                }
            }

            VIEW_TYPE_PHOTO -> {
                val photoView = (holder as PhotoViewHolder).photoView
                // The element is cast to a nullable Bitmap, so a null entry clears the image
                // instead of throwing. The click listener is built from the adapter alone, without
                // a position.
                photoView.setImageBitmap((primary as ArrayList<*>)[position] as Bitmap?)
                photoView.setOnClickListener(ClickActionListener(this, 1))
            }

            VIEW_TYPE_QUICK_ACCESS -> {
                val binding =
                    holder as QuickAccessViewHolder
                val customView = binding.fallbackContainer
                val imageView9 = binding.iconImageView
                val menus = primary as ArrayList<*>
                binding.titleView.text = (menus[position] as QuickAccessMenu).shortTitle
                // A case-insensitive tag match picks which image view carries the icon.
                // 'ilmu_chat_app' uses iconImageView and hides the fallback container. Any other
                // tag, including null (Kotlin's String?.equals returns false for a null receiver),
                // fills fallbackIconView and hides iconImageView.
                if ((menus[position] as QuickAccessMenu).menuTAG.equals("ilmu_chat_app", true)) {
                    imageView9.setImageResource((menus[position] as QuickAccessMenu).iconId)
                    imageView9.visibility = View.VISIBLE
                    customView.visibility = View.GONE
                } else {
                    binding.fallbackIconView.setImageResource((menus[position] as QuickAccessMenu).iconId)
                    imageView9.visibility = View.GONE
                    customView.visibility = View.VISIBLE
                }
                binding.clickView.setOnClickListener(PositionClickListener(this, position, 9))
            }

            VIEW_TYPE_RECEIVER_ACCOUNT -> {
                val binding =
                    holder as ReceiverAccountViewHolder
                val statusIconView = binding.statusIconView
                val statusView = binding.statusView
                val receivers = items as List<*>
                binding.packageNameView.text = (receivers[position] as VerifySecurityIdOfReceiverDto).packageName
                binding.msisdnView.text = (receivers[position] as VerifySecurityIdOfReceiverDto).maskedMsisdn
                binding.accountTypeView.text =
                    EdgeToEdgeHelper.formatPlanType((receivers[position] as VerifySecurityIdOfReceiverDto).accountType)
                // Statuses are compared ignoring case. ACTIVE, SUSPEND and SUSPEND_TEMP each get
                // their own text, and the two suspended states share an icon with the catch-all
                // branch. The comparisons are exact matches, so 'suspend_temp' never takes the
                // SUSPEND branch.
                if ((receivers[position] as VerifySecurityIdOfReceiverDto).accountStatus != null) {
                    if ((receivers[position] as VerifySecurityIdOfReceiverDto).accountStatus.equals("ACTIVE", true)) {
                        statusIconView.setImageResource(2131230848)
                        statusView.setText(2131887534)
                    } else if ((receivers[position] as VerifySecurityIdOfReceiverDto).accountStatus.equals("SUSPEND", true)) {
                        statusIconView.setImageResource(2131231482)
                        statusView.setText(2131888608)
                    } else if ((receivers[position] as VerifySecurityIdOfReceiverDto).accountStatus.equals("SUSPEND_TEMP", true)) {
                        statusIconView.setImageResource(2131231482)
                        statusView.setText(2131888609)
                    } else {
                        statusIconView.setImageResource(2131231482)
                        statusView.setText(2131888008)
                    }
                } else {
                    // A null status clears both the icon and the text, so a recycled row shows
                    // nothing instead of a previous account's status.
                    statusIconView.setImageDrawable(null)
                    statusView.setText("")
                }
                // The click target's listener captures the position along with the adapter.
                binding.clickView.setOnClickListener(PositionClickListener(this, position, 12))
            }

            VIEW_TYPE_ROAMING_ADDON -> {
                val binding =
                    holder as RoamingAddonViewHolder
                val context = primary as RoamingAddonDetailsActivity?
                val usageContainer = binding.usageContainer
                val progressBar = binding.progressBar
                val unusedBalanceView = binding.unusedBalanceView
                val usedBalanceView = binding.usedBalanceView
                val nameView = binding.nameView
                val subscribedAddonsDetailsArrayList = items as List<*>
                nameView.text = (subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails).name
                val operatorView = binding.operatorView
                operatorView.text = (subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails).roamingOperatorName
                // Same flow as the roaming-pass bind, except that notes go through
                // addRoamingAddonNotes and the dates appear as styled validity lines instead of
                // plain from and to text.
                try {
                    if ((
                            subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                        ).roamingDataUnlimited
                    ) {
                        unusedBalanceView.text = context!!.getString(2131888688)
                        progressBar.progress = 100
                        usedBalanceView.visibility = View.GONE
                        usageContainer.visibility = View.GONE
                    } else {
                        usageContainer.visibility = View.VISIBLE
                        usedBalanceView.visibility = View.VISIBLE
                        unusedBalanceView.text =
                            (
                                subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                            ).displayUnusedBalance
                        usedBalanceView.text =
                            (
                                subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                            ).displayUsedBalance
                        progressBar.progress = (((subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails).unusedBalance / (subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails).totalBalance) * 100.0).toInt()
                    }
                    val roamingNotes =
                        (
                            subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                        ).roamingNotes
                    if (roamingNotes != null && roamingNotes.isNotEmpty()) {
                        val notesText =
                            (
                                subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                            ).roamingNotes
                        addRoamingAddonNotes(
                            context,
                            binding.notesContainer,
                            notesText?.split("|")?.toList(),
                        )
                    } else {
                        binding.notesContainer.removeAllViews()
                    }
                    // Both lines are built by StringFormatter.formatWithFonts from a label and a
                    // value separated by two spaces, with two font IDs and the label text passed
                    // separately. A null country name or date is written into the string template
                    // as the text null.
                    binding.validToView.text =
                        StringFormatter.formatWithFonts(
                            context,
                            "Malaysia  ${
                                (
                                    subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                                ).validToDate
                            }",
                            2131296263,
                            2131296267,
                            "Malaysia",
                        )
                    // The country line uses the country name as both the start of the text and the
                    // separate label argument, and the country's own validity date as the value.
                    binding.countryView.text =
                        StringFormatter.formatWithFonts(
                            context,
                            "${
                                (
                                    subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                                ).roamingCountryName
                            }  ${
                                (
                                    subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                                ).roamingCountryValidToDate
                            }",
                            2131296263,
                            2131296267,
                            "${
                                (
                                    subscribedAddonsDetailsArrayList[position] as SubscribedAddonsDetails
                                ).roamingCountryName
                            }",
                        )
                    binding.validToView.isSelected = true
                    binding.countryView.isSelected = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            VIEW_TYPE_SIM_CARD_HOLDERS -> {
                val binding =
                    holder as SimOrderViewHolder
                // Non-null cast of primary to the order confirmation activity, used only to look
                // up the two suffix labels.
                val context: Context = primary as SingleLineOrderConfirmationActivity
                val registrations = items as ArrayList<*>
                val name: String
                // The plan name gets one of two suffix labels depending on whether the user chose
                // eSIM. planDetail?.displayName.toString() turns a missing plan or name into the
                // text null, so the row then starts with 'null ('.
                name = if ((registrations[position] as SIMRegistrationData).isESimSelectedByUser) {
                    val planDetail: PlanDetail? = (registrations[position] as SIMRegistrationData).planDetail
                    TextJoiner.joinWith(
                        planDetail?.displayName.toString(),
                        " (",
                        context.getString(2131887887),
                        ")",
                    )
                } else {
                    val planDetail: PlanDetail? = (registrations[position] as SIMRegistrationData).planDetail
                    TextJoiner.joinWith(
                        planDetail?.displayName.toString(),
                        " (",
                        context.getString(2131887629),
                        ")",
                    )
                }
                binding.planNameView.text = name
                if (registrations[position] != null) {
                    val userSelectedMnp = (registrations[position] as SIMRegistrationData).isUserSelectedMnp
                    val numberView = binding.numberView
                    // The number shown depends on the MNP choice: the porting number when the user
                    // chose to port, otherwise the auto-assigned number.
                    if (userSelectedMnp) {
                        numberView.text = (registrations[position] as SIMRegistrationData).portingMobileNumber
                    } else {
                        numberView.text = (registrations[position] as SIMRegistrationData).autoAssignedYesMobileNumber
                    }
                }
            }

            VIEW_TYPE_CATEGORY -> {
                val binding =
                    holder as SubCategoryViewHolder
                val iconImageView = binding.imageView
                // The category image URL is loaded through Coil into the card's image view;
                // enqueue is asynchronous, so the image can arrive after this method returns.
                val categoryImageUrl =
                    ((items as List<*>)[position] as SubCategory).categoryImageUrl
                val imageLoader: ImageLoader = ImageLoaderProvider.get(iconImageView.context)
                val requestBuilder = ImageRequestBuilder(iconImageView.context)
                requestBuilder.data = categoryImageUrl
                ImageRequestTargets.target(requestBuilder, iconImageView)
                // The same drawable serves as placeholder and error image, so a failed load looks
                // the same as one still in progress.
                requestBuilder.builder.placeholder(2131231278).error(2131231278)
                imageLoader.enqueue(requestBuilder.build())
                binding.clickView.setOnClickListener(PositionClickListener(this, position, 19))
            }

            else -> {
                // Same Coil loading pattern as the category row, applied to the e-wallet logo with
                // its own placeholder and error drawable. The click listener sits on the logo view
                // itself and captures the position.
                val binding = holder as EWalletViewHolder
                val iconImageView = binding.logoView
                val eWalletLogoUrl =
                    ((items as List<*>)[position] as RmEwallet).eWalletLogoUrl
                val imageLoader: ImageLoader = ImageLoaderProvider.get(iconImageView.context)
                val requestBuilder = ImageRequestBuilder(iconImageView.context)
                requestBuilder.data = eWalletLogoUrl
                ImageRequestTargets.target(requestBuilder, iconImageView)
                requestBuilder.builder.placeholder(2131231362).error(2131231362)
                imageLoader.enqueue(requestBuilder.build())
                iconImageView.setOnClickListener(PositionClickListener(this, position, 24))
            }
        }
    }

    /**
     * Reports no specific positions, so RecyclerView rebinds every visible row and cannot animate
     * individual changes.
     */
    fun refresh() = notifyDataSetChanged()

    /**
     * Removes the first text file attachment, if there is one
     */
    fun removeTextFileAttachment() {
        // Unchecked cast that only fits the file-attachment mode, where primary holds
        // AttachmentDocument items. A null or empty list skips straight to the full refresh.
        val dataObjects = primary as ArrayList<AttachmentDocument>?
        if (dataObjects != null && dataObjects.isNotEmpty()) {
            // Only the first text file is removed; later text files in the list stay.
            for (i in dataObjects.indices) {
                val document = dataObjects[i]
                if (document.isTextFile) {
                    // The loop breaks after the first match because removeAt shifts later elements
                    // down, so continuing over the original index range would run past the end.
                    // For example, with [pdf, txt, jpg], index 1 is removed, notifyItemRemoved(1)
                    // follows, and then notifyItemRangeChanged(1, 2) uses the size after removal.
                    // Rebinding those rows gives their remove listeners the new positions.
                    dataObjects.removeAt(i)
                    notifyItemRemoved(i)
                    notifyItemRangeChanged(i, dataObjects.size)
                    break
                }
            }
        }
        // Called unconditionally, so every call ends with a full rebind, even when no text file
        // was found.
        notifyDataSetChanged()
    }

    /**
     * Mode constants 0 to 13 stored in viewType. They are private, so callers of the viewType
     * constructors must pass the matching integers. These values are separate from the per-row
     * inbox types 0 to 3, even though the numbers overlap.
     */
    companion object {
        private const val VIEW_TYPE_ROAMING_PASS = 0
        private const val VIEW_TYPE_INBOX_MESSAGE = 1
        private const val VIEW_TYPE_FILTER_OPTION = 2
        private const val VIEW_TYPE_FILE_ATTACHMENT = 3
        private const val VIEW_TYPE_MNP_STATUS = 4
        private const val VIEW_TYPE_MNP_OPTIONS = 5
        private const val VIEW_TYPE_SUBSCRIBED_ADD_ON = 6
        private const val VIEW_TYPE_PHOTO = 7
        private const val VIEW_TYPE_QUICK_ACCESS = 8
        private const val VIEW_TYPE_RECEIVER_ACCOUNT = 9
        private const val VIEW_TYPE_ROAMING_ADDON = 10
        private const val VIEW_TYPE_SIM_CARD_HOLDERS = 11
        private const val VIEW_TYPE_CATEGORY = 12
        private const val VIEW_TYPE_EWALLETS = 13

        /**
         * Fills the layout with one trimmed note row per entry of the notes list
         */
        @JvmStatic
        fun addRoamingPassNotes(
            activity: ActiveRoamingPassDetailsActivity?,
            linearLayout: LinearLayout?,
            notes: List<*>?,
        ) {
            // A null or empty list returns before the container is cleared, leaving any existing
            // rows. The bind in this class clears the container itself when there are no notes.
            if (notes == null || notes.isEmpty()) return
            // Clearing first makes a rebind replace the notes instead of appending to them. The
            // layout and activity are asserted non-null only here, after the empty check, so nulls
            // throw only when there are notes to add.
            linearLayout!!.removeAllViews()
            val inflater =
                activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (i in 0 until notes.size) {
                // Each note row is inflated with a null root, so it gets no layout params from a
                // parent at inflation; addView then gives it the LinearLayout's defaults.
                val cell = inflater.inflate(2131558845, null)
                val txtRoamingPassNote =
                    cell.findViewById<View>(2131363837) as AppCompatTextView
                // Each entry must be a String, or the cast throws. trim removes the spaces left
                // around '|' separators, so ' Data only' shows as 'Data only', and an empty entry
                // becomes an empty row.
                txtRoamingPassNote.text = (notes[i] as String).trim()
                linearLayout.addView(cell)
            }
        }

        /**
         * Fills the layout with one trimmed note row per entry of the notes list
         */
        @JvmStatic
        fun addRoamingAddonNotes(
            activity: RoamingAddonDetailsActivity?,
            linearLayout: LinearLayout?,
            notes: List<*>?,
        ) {
            // Same steps as addRoamingPassNotes, differing only in the activity type it accepts:
            // an early return on empty input, clearing, then one inflated row per note.
            if (notes == null || notes.isEmpty()) return
            linearLayout!!.removeAllViews()
            val inflater =
                activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (i in 0 until notes.size) {
                // Uses the same row layout and text view ID as the roaming-pass helper, so both
                // detail screens render notes identically.
                val cell = inflater.inflate(2131558845, null)
                val txtRoamingPassNote =
                    cell.findViewById<View>(2131363837) as AppCompatTextView
                txtRoamingPassNote.text = (notes[i] as String).trim()
                linearLayout.addView(cell)
            }
        }
    }
}
