/*
 * Draws one of several screen bodies, or runs one of three callbacks, picked by the integer index
 * stored beside a host object. invoke switches on that index and casts the host and its three
 * arguments to the types the chosen branch needs, so a wrong type fails before the composer is
 * touched. Each screen branch takes a ContentPadding, a UiComposer and an Int of change flags.
 * From the flags it decides whether to emit or skip, then opens nested layout nodes, fills them
 * with top bars, texts, images, lists and buttons, and closes every node it opened. Click handlers
 * and similar objects live in the composer's remembered slots and are rebuilt only when their slot
 * is empty or the host instance changed. Indexes 6 to 9 go to private methods of the same shape,
 * indexes 10 to 12 call into the host, and any other index draws a plan-type label.
 */
package unnamed

import android.content.Intent
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import my.yes.myyes4g.activity.appupdate.UpdateActivity
import my.yes.myyes4g.activity.appupdate.UpdateFailedActivity
import my.yes.myyes4g.activity.payforothers.QuickPayReloadPlanVerticalActivity
import my.yes.myyes4g.activity.plandetails.YourPlanDetailsActivity
import my.yes.myyes4g.activity.referralsandrewards.HowToEarnRewardsActivity
import my.yes.myyes4g.activity.referralsandrewards.`HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$10`
import my.yes.myyes4g.activity.referralsandrewards.`HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$3`
import my.yes.myyes4g.activity.referralsandrewards.`HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$4`
import my.yes.myyes4g.activity.referralsandrewards.`HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$5`
import my.yes.myyes4g.activity.referralsandrewards.`HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$8`
import my.yes.myyes4g.activity.referralsandrewards.`HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$9`
import my.yes.myyes4g.activity.referralsandrewards.RewardsRedeemActivity
import my.yes.myyes4g.activity.referralsandrewards.SendReminderActivity
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity
import my.yes.myyes4g.activity.yesroam.RoamingOrderConfirmationActivity
import my.yes.myyes4g.activity.yesroam.RoamingPassCancellationSuccessActivity
import my.yes.myyes4g.activity.yesroam.RoamingPurchaseSuccessActivity

/**
 * Shared three-argument lambda; [screenIndex] selects which screen content
 * (or coroutine cancellation callback) is run for [host].
 */
class ContentLambda(
    @JvmField val host: Any?,
    @JvmField val screenIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Secondary constructor that always produces an instance taking the index 11 branch of invoke,
     * with the given `kotlinx.coroutines.sync.a` stored as host. Because screenIndex is fixed
     * here, that instance behaves the same whatever arguments it receives, as long as p1 casts to
     * Throwable?, p2 to Unit? and p3 to CoroutineContext?.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(mutex: kotlinx.coroutines.sync.a, select: SelectToken) : this(mutex, 11)

    /**
     * Screen body for index 6. A bottom-padded box holds a header column with the top bar. A body
     * column with rounded top corners is nested inside that header column, and it holds a
     * scrolling column plus a button after it. The scrolling column contains the success icon, a
     * heading, a faded message and the activity's purchase details. Four nodes are opened with
     * startReusableNode, and four end(true) calls close them, innermost first, so adding a node
     * means adding a matching close in the right place.
     */
    private fun purchaseSuccessContent(paddingArg: Any?, composerArg: Any?, flagsArg: Any?): Any {
        // Throws before any composer call if host is null or is not this activity type, so index 6
        // must only ever be paired with such a host.
        val activity = host as RoamingPurchaseSuccessActivity
        val padding = paddingArg as ContentPadding
        val composer = composerArg as UiComposer
        // The flags arrive boxed as Any?, so a null or non-Int value throws here rather than
        // inside the composer.
        var flags = flagsArg as Int
        // The bits selected by 6 are both clear when the caller has not said whether padding
        // changed. In that case the composer is asked, and 4 is merged in when changed(padding) is
        // true, otherwise 2. Example: flags 0 with an unchanged padding becomes 2, and flags 16
        // with a changed padding becomes 20. If either bit is already set, the caller's answer is
        // kept and changed is not called.
        if ((flags and 6) == 0) {
            flags = flags or (if (composer.changed(padding)) 4 else 2)
        }
        // The mask 0x13 keeps the bits worth 1, 2 and 16, and the result equals 18 only when 2 and
        // 16 are set and 1 is clear. Examples: 18 gives false, 19 gives true because bit 1 is set,
        // and 2 or 20 give true because 16 or 2 is missing. When shouldExecute returns false, only
        // skipToGroupEnd runs and no node below is created, reused or updated on this pass.
        if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
            val fillSize = Sizes.fillSize
            // The root fills the whole size and takes only the bottom inset from the supplied
            // padding; the other three sides are passed as zero, so the top bar draws from the
            // very top.
            val rootModifier = Paddings.paddingMasked(fillSize, 0.0f, 0.0f, 0.0f, padding.bottomPadding(), 7)
            val rootPolicy = BoxLayout.boxPolicy(Alignments.boxDefault, false)
            // The key hash, local map and materialized modifier are all read before
            // startReusableNode. They are then written into the new or reused node straight after
            // it, in the order policy, locals, key, onCreate hook, modifier, and every nested node
            // below repeats that sequence.
            val rootHash = composer.compoundKeyHash.hashCode()
            val rootLocals = composer.currentLocalMap()
            val rootMaterialized = androidx.compose.ui.b.b(composer, rootModifier)
            val nodeFactory = androidx.compose.ui.node.d.b
            composer.startReusableNode()
            // On the first pass the composer is inserting, so a fresh node comes from nodeFactory;
            // on later passes the node already at this position is reused, and the setters that
            // follow update its properties in place.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setPolicy = androidx.compose.ui.node.d.f
            // Each NodeUpdater.set call pairs a value with the setter object that applies it. The
            // same setter objects, held in locals here, are reused for every nested node in this
            // method.
            NodeUpdater.set(composer, rootPolicy, setPolicy)
            val setLocals = androidx.compose.ui.node.d.e
            NodeUpdater.set(composer, rootLocals, setLocals)
            val setKey = androidx.compose.ui.node.d.g
            // The root writes its key and runs the onCreate hook through two separate calls, while
            // the nested nodes below use the combined NodeUpdates.setKeyAndApply with the same
            // key, setter and hook.
            NodeUpdater.setCompositeKey(composer, rootHash, setKey)
            val onCreate = androidx.compose.ui.node.d.h_2
            NodeUpdater.applyOnCreate(composer, onCreate)
            val setModifier = androidx.compose.ui.node.d.d
            NodeUpdater.set(composer, rootMaterialized, setModifier)
            val fillWidth = Sizes.fillWidth
            val headerColor = AppColors.header
            // Header column: full width on the header colour with a rectangular shape, laid out
            // top-down and start-aligned; it is not closed until the very end, so the body column
            // below becomes its child.
            val headerModifier = UiKit.background(fillWidth, headerColor, Visuals.rectangle)
            val startAligned = Alignments.startAligned
            val top = Arrangements.top
            val headerPolicy = ColumnLayout.columnPolicy(top, startAligned, composer, 0)
            val headerHash = composer.compoundKeyHash.hashCode()
            val headerLocals = composer.currentLocalMap()
            val headerMaterialized = androidx.compose.ui.b.b(composer, headerModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, headerPolicy, setPolicy)
            NodeUpdater.set(composer, headerLocals, setLocals)
            NodeUpdates.setKeyAndApply(headerHash, composer, setKey, composer, onCreate)
            NodeUpdater.set(composer, headerMaterialized, setModifier)
            val title = Strings.stringResource(2131888594, composer)
            // rememberedValue returns what this position stored on an earlier pass, or Slots.empty
            // on the first one. StaticAction captures no host, so this slot is filled once and
            // never rebuilt. Slots are read in call order, so the back, end and done slots, and
            // the changedInstance check before the done slot, must keep this order on every pass.
            var backSlot = composer.rememberedValue()
            val empty = Slots.empty
            if (backSlot === empty) {
                backSlot = StaticAction(21)
                composer.updateRememberedValue(backSlot)
            }
            val backAction = backSlot as Function0<*>
            var endSlot = composer.rememberedValue()
            if (endSlot === empty) {
                endSlot = StaticAction(22)
                composer.updateRememberedValue(endSlot)
            }
            // The top bar reuses the header colour and passes null in the fifth position, where
            // the bars for indexes 0 to 5 and 7 pass a drawable id.
            Widgets.topBar(headerColor, title, backAction, endSlot as Function0<*>, null, null, composer, 224646)
            // The body is filled with the surface colour, and its top corners are rounded with the
            // same dimension for both radii; it is opened while the header column is still open.
            val bodyModifier = UiKit.background(
                fillSize, AppColors.surface,
                Shapes.topRounded(UiKit.dimension(2131166067, composer), UiKit.dimension(2131166067, composer), 12)
            )
            val bodyPolicy = ColumnLayout.columnPolicy(top, startAligned, composer, 0)
            val bodyHash = composer.compoundKeyHash.hashCode()
            val bodyLocals = composer.currentLocalMap()
            val bodyMaterialized = androidx.compose.ui.b.b(composer, bodyModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, bodyPolicy, setPolicy)
            NodeUpdater.set(composer, bodyLocals, setLocals)
            NodeUpdates.setKeyAndApply(bodyHash, composer, setKey, composer, onCreate)
            NodeUpdater.set(composer, bodyMaterialized, setModifier)
            // The scrolling column is weighted inside the body and scrolls vertically, using the
            // state from Paddings.rememberScroll, which is called on every executing pass so its
            // position in the slots stays fixed. Its children are laid out from the top and
            // centred.
            val scrollModifier = Paddings.verticalScroll(ColumnWeights.weighted(fillSize), Paddings.rememberScroll(composer))
            val centered = Alignments.centered
            val scrollPolicy = ColumnLayout.columnPolicy(top, centered, composer, 48)
            val scrollHash = composer.compoundKeyHash.hashCode()
            val scrollLocals = composer.currentLocalMap()
            val scrollMaterialized = androidx.compose.ui.b.b(composer, scrollModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, scrollPolicy, setPolicy)
            NodeUpdater.set(composer, scrollLocals, setLocals)
            NodeUpdates.setKeyAndApply(scrollHash, composer, setKey, composer, onCreate)
            NodeUpdater.set(composer, scrollMaterialized, setModifier)
            val iconTop = UiKit.dimension(2131165255, composer)
            // Only the top padding is supplied to paddingMasked for the icon; it starts from
            // EmptyModifier.instance, so the icon keeps its painter's own size.
            val iconModifier = Paddings.paddingMasked(EmptyModifier.instance, 0.0f, iconTop, 0.0f, 0.0f, 13)
            Visuals.image(Graphics.painterResource(2131231272, composer), "Success Icon", iconModifier, null, null, 0.0f, composer, 56, 120)
            val heading = Strings.stringResource(2131888595, composer)
            val headingFont = UiKit.fontFamily(Fonts.font(2131296256))
            val headingSize = TextUnits.pack(4294967296L, UiKit.dimension(2131165318, composer))
            val textColor = Palette.textColor
            // The heading spans the full width and is drawn with textColor; the message below uses
            // the same colour at 75 percent alpha and a different font and size.
            Texts.text(heading, fillWidth, textColor, headingSize, headingFont, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, composer, 432, 0, 260968)
            val message = Strings.stringResource(2131886355, composer)
            // The message gets horizontal and bottom padding from one dimension resource, with a
            // zero top, so it sits directly under the heading.
            val messageModifier = Paddings.paddingMasked(
                fillWidth, UiKit.dimension(2131165793, composer), 0.0f,
                UiKit.dimension(2131165793, composer), UiKit.dimension(2131165793, composer), 2
            )
            val messageFont = UiKit.fontFamily(Fonts.font(2131296267))
            val messageSize = TextUnits.pack(4294967296L, UiKit.dimension(2131165232, composer))
            Texts.text(message, messageModifier, Palette.withAlpha(textColor, 0.75f), messageSize, messageFont, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, composer, 384, 0, 260968)
            // Purchase details are read straight from the activity property each time this body
            // runs; nothing here remembers them, so a new value shows only on a pass where the
            // body executes.
            Graphics.detailsSection(activity.purchaseDetails, composer, 0)
            // This close ends only the scrolling column. The button that follows becomes its
            // sibling inside the body column, so it stays outside the scrolled area.
            composer.end(true)
            val buttonColors = ButtonStyles.colors(AppColors.primary, 0L, composer, 14)
            // The button is aligned to the centre through AlignElement and gets the same top and
            // bottom padding; no shape is passed, unlike the update screens.
            val buttonModifier = Paddings.paddingMasked(
                AlignElement(centered), 0.0f, UiKit.dimension(2131165255, composer), 0.0f,
                UiKit.dimension(2131165255, composer), 5
            )
            // changedInstance is called before the slot read on every executing pass. When a
            // different activity instance arrives, the done action is rebuilt so it never calls
            // into the old one. Example: first pass, the slot is empty and
            // ActivityAction(activity, 26) is stored; a later pass with the same activity reuses
            // the stored action; a pass with a new activity stores a fresh one.
            val activityChanged = composer.changedInstance(activity)
            var doneSlot = composer.rememberedValue()
            if (activityChanged || doneSlot === empty) {
                doneSlot = ActivityAction(activity, 26)
                composer.updateRememberedValue(doneSlot)
            }
            androidx.compose.material3.a.a(
                doneSlot as Function0<*>, buttonModifier, false, null, buttonColors, null, null, null, null,
                PurchaseSuccessLabels.button, composer, 805306368, 492
            )
            // These three closes match the body column, the header column and the root box, in
            // that order.
            composer.end(true)
            composer.end(true)
            composer.end(true)
        } else {
            // Skip path taken when shouldExecute returned false; nothing else runs, and the method
            // still returns Unit.
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Screen body for index 7. A bottom-padded box on the surface colour holds one full-size
     * column, which contains a top bar and a lazy list. The box draws its own background, unlike
     * the other roots, and only two nodes are opened and closed.
     */
    private fun sendReminderContent(paddingArg: Any?, composerArg: Any?, flagsArg: Any?): Any {
        // Any host other than a SendReminderActivity makes this cast throw before the flags are
        // read.
        val activity = host as SendReminderActivity
        val padding = paddingArg as ContentPadding
        val composer = composerArg as UiComposer
        var flags = flagsArg as Int
        if ((flags and 6) == 0) {
            flags = flags or (if (composer.changed(padding)) 4 else 2)
        }
        // Same skip rule as the other screens: flags with 2 and 16 set and 1 clear skip the body,
        // and any other combination runs it.
        if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
            val fillSize = Sizes.fillSize
            val rootModifier = UiKit.background(
                Paddings.paddingMasked(fillSize, 0.0f, 0.0f, 0.0f, padding.bottomPadding(), 7),
                AppColors.surface, Visuals.rectangle
            )
            val rootPolicy = BoxLayout.boxPolicy(Alignments.boxDefault, false)
            val rootHash = composer.compoundKeyHash.hashCode()
            val rootLocals = composer.currentLocalMap()
            val rootMaterialized = androidx.compose.ui.b.b(composer, rootModifier)
            val nodeFactory = androidx.compose.ui.node.d.b
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setPolicy = androidx.compose.ui.node.d.f
            NodeUpdater.set(composer, rootPolicy, setPolicy)
            val setLocals = androidx.compose.ui.node.d.e
            NodeUpdater.set(composer, rootLocals, setLocals)
            val setKey = androidx.compose.ui.node.d.g
            NodeUpdater.setCompositeKey(composer, rootHash, setKey)
            val onCreate = androidx.compose.ui.node.d.h_2
            NodeUpdater.applyOnCreate(composer, onCreate)
            val setModifier = androidx.compose.ui.node.d.d
            NodeUpdater.set(composer, rootMaterialized, setModifier)
            val columnPolicy = ColumnLayout.columnPolicy(Arrangements.top, Alignments.startAligned, composer, 0)
            val columnHash = composer.compoundKeyHash.hashCode()
            val columnLocals = composer.currentLocalMap()
            // The inner column takes fillSize directly as its modifier, with no background, so the
            // colour comes from the box behind it.
            val columnMaterialized = androidx.compose.ui.b.b(composer, fillSize)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, columnPolicy, setPolicy)
            NodeUpdater.set(composer, columnLocals, setLocals)
            NodeUpdates.setKeyAndApply(columnHash, composer, setKey, composer, onCreate)
            NodeUpdater.set(composer, columnMaterialized, setModifier)
            val barColor = AppColors.primary
            val title = Strings.stringResource(2131888525, composer)
            // The back action captures the activity, so it is guarded by changedInstance as well
            // as the empty check. The end action, StaticAction(27), captures nothing and is
            // checked only for empty.
            val activityChanged = composer.changedInstance(activity)
            var backSlot = composer.rememberedValue()
            val empty = Slots.empty
            if (activityChanged || backSlot === empty) {
                backSlot = ScreenAction(activity, 3)
                composer.updateRememberedValue(backSlot)
            }
            val backAction = backSlot as Function0<*>
            var endSlot = composer.rememberedValue()
            if (endSlot === empty) {
                endSlot = StaticAction(27)
                composer.updateRememberedValue(endSlot)
            }
            Widgets.topBar(barColor, title, backAction, endSlot as Function0<*>, 2131231038, null, composer, 199686)
            // A second changedInstance check is made right before the list slot instead of reusing
            // the first result. Each check sits at its own position in the slot order, so both
            // must stay.
            val activityChangedAgain = composer.changedInstance(activity)
            var listSlot = composer.rememberedValue()
            if (activityChangedAgain || listSlot === empty) {
                // ReminderListContent(activity, 0) is the content builder handed to the lazy list,
                // and it is rebuilt whenever the activity instance changes.
                listSlot = ReminderListContent(activity, 0)
                composer.updateRememberedValue(listSlot)
            }
            Lists.lazyColumn(null, null, null, null, null, null, false, null, listSlot as Function1<*, *>, composer, 0, 511)
            // Two closes: the column first, then the root box.
            composer.end(true)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Screen body for index 8. Inside a bottom-padded box, a centred page column holds a weighted
     * box, and that box wraps a scrolling column with an image, a heading and a message. Below the
     * weighted box come an action button and an underlined clickable text link. Four nodes are
     * opened; two are closed after the message and the last two at the very end.
     */
    private fun updateContent(paddingArg: Any?, composerArg: Any?, flagsArg: Any?): Any {
        // Throws if host is not an UpdateActivity; both remembered actions later capture this same
        // reference.
        val activity = host as UpdateActivity
        val padding = paddingArg as ContentPadding
        val composer = composerArg as UiComposer
        var flags = flagsArg as Int
        if ((flags and 6) == 0) {
            flags = flags or (if (composer.changed(padding)) 4 else 2)
        }
        if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
            // The root again takes only the bottom inset of the padding, on top of filling the
            // size.
            val rootModifier = Paddings.paddingMasked(Sizes.fillSize, 0.0f, 0.0f, 0.0f, padding.bottomPadding(), 7)
            val boxAlignment = Alignments.boxDefault
            val rootPolicy = BoxLayout.boxPolicy(boxAlignment, false)
            val rootHash = composer.compoundKeyHash.hashCode()
            val rootLocals = composer.currentLocalMap()
            val rootMaterialized = androidx.compose.ui.b.b(composer, rootModifier)
            val nodeFactory = androidx.compose.ui.node.d.b
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setPolicy = androidx.compose.ui.node.d.f
            NodeUpdater.set(composer, rootPolicy, setPolicy)
            val setLocals = androidx.compose.ui.node.d.e
            NodeUpdater.set(composer, rootLocals, setLocals)
            val setKey = androidx.compose.ui.node.d.g
            NodeUpdater.setCompositeKey(composer, rootHash, setKey)
            val onCreate = androidx.compose.ui.node.d.h_2
            NodeUpdater.applyOnCreate(composer, onCreate)
            val setModifier = androidx.compose.ui.node.d.d
            NodeUpdater.set(composer, rootMaterialized, setModifier)
            // The page column draws the page colour on a plain rectangle and centres its children
            // horizontally.
            val pageColor = Palette.pageColor
            val rectangle = Visuals.rectangle
            val emptyModifier = EmptyModifier.instance
            val pageModifier = UiKit.background(emptyModifier, pageColor, rectangle)
            val centered = Alignments.centered
            val top = Arrangements.top
            val pagePolicy = ColumnLayout.columnPolicy(top, centered, composer, 48)
            val pageHash = composer.compoundKeyHash.hashCode()
            val pageLocals = composer.currentLocalMap()
            val pageMaterialized = androidx.compose.ui.b.b(composer, pageModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, pagePolicy, setPolicy)
            NodeUpdater.set(composer, pageLocals, setLocals)
            NodeUpdates.setKeyAndApply(pageHash, composer, setKey, composer, onCreate)
            NodeUpdater.set(composer, pageMaterialized, setModifier)
            // WeightElement(1.0f, true) is the entire modifier of the middle box, and the box
            // reuses the root's alignment. The scroll area therefore takes the leftover height
            // while the button and link stay pinned below it.
            val weight = WeightElement(1.0f, true)
            val weightPolicy = BoxLayout.boxPolicy(boxAlignment, false)
            val weightHash = composer.compoundKeyHash.hashCode()
            val weightLocals = composer.currentLocalMap()
            val weightMaterialized = androidx.compose.ui.b.b(composer, weight)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, weightPolicy, setPolicy)
            NodeUpdater.set(composer, weightLocals, setLocals)
            NodeUpdates.setKeyAndApply(weightHash, composer, setKey, composer, onCreate)
            NodeUpdater.set(composer, weightMaterialized, setModifier)
            // The scrolling column gets top padding from a dimension resource before the vertical
            // scroll is applied, and the scroll state is obtained anew through rememberScroll on
            // each executing pass.
            val scrollModifier = Paddings.verticalScroll(
                Paddings.paddingMasked(emptyModifier, 0.0f, UiKit.dimension(2131167128, composer), 0.0f, 0.0f, 13),
                Paddings.rememberScroll(composer)
            )
            val scrollPolicy = ColumnLayout.columnPolicy(top, centered, composer, 48)
            val scrollHash = composer.compoundKeyHash.hashCode()
            val scrollLocals = composer.currentLocalMap()
            val scrollMaterialized = androidx.compose.ui.b.b(composer, scrollModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, scrollPolicy, setPolicy)
            NodeUpdater.set(composer, scrollLocals, setLocals)
            NodeUpdates.setKeyAndApply(scrollHash, composer, setKey, composer, onCreate)
            NodeUpdater.set(composer, scrollMaterialized, setModifier)
            // The image gets bottom padding, then full width through then. It is scaled with
            // ImageScales.fit and carries the content description "Update Image".
            Visuals.image(
                Graphics.painterResource(2131231456, composer), "Update Image",
                Paddings.paddingMasked(emptyModifier, 0.0f, 0.0f, 0.0f, UiKit.dimension(2131165439, composer), 7).then(Sizes.fillWidth),
                null, ImageScales.fit, 0.0f, composer, 24632, 104
            )
            val heading = Strings.stringResource(2131888703, composer)
            val textColor = Palette.textColor
            val headingFont = UiKit.fontFamily(Fonts.font(2131296256))
            // The heading passes null as its modifier, so it relies on the column's centring
            // rather than on a width of its own.
            Texts.text(
                heading, null, textColor, TextUnits.pack(4294967296L, UiKit.dimension(2131165318, composer)), headingFont,
                0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, composer, 384, 0, 260970
            )
            // The message is padded on start, top and end, with no bottom padding.
            val messageTop = UiKit.dimension(2131165860, composer)
            val messageModifier = Paddings.paddingMasked(
                emptyModifier, UiKit.dimension(2131165439, composer), messageTop,
                UiKit.dimension(2131165439, composer), 0.0f, 8
            )
            val message = Strings.stringResource(2131887582, composer)
            val messageFont = UiKit.fontFamily(Fonts.font(2131296267))
            Texts.text(
                message, messageModifier, textColor, TextUnits.pack(4294967296L, UiKit.dimension(2131165232, composer)), messageFont,
                0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, composer, 384, 0, 260968
            )
            // These two closes end the scrolling column and the weighted box, so the button and
            // link below belong to the page column.
            composer.end(true)
            composer.end(true)
            // The button modifier adds top padding, then maximum width, then a fixed height, and
            // the shape's corner radius comes from its own dimension resource.
            val buttonModifier = Sizes.height(
                Sizes.maxWidth(Paddings.paddingMasked(emptyModifier, 0.0f, UiKit.dimension(2131166067, composer), 0.0f, 0.0f, 13)),
                UiKit.dimension(2131166062, composer)
            )
            val buttonShape = Shapes.rounded(UiKit.dimension(2131165463, composer))
            val buttonColors = ButtonStyles.colors(AppColors.primary, 0L, composer, 14)
            // The button action is UpdateAction with index 0 and the link action is UpdateAction
            // with index 1. Each has its own changedInstance check and slot, in that order, and
            // both are rebuilt when the activity instance changes.
            val activityChanged = composer.changedInstance(activity)
            var updateSlot = composer.rememberedValue()
            val empty = Slots.empty
            if (activityChanged || updateSlot === empty) {
                updateSlot = UpdateAction(activity, 0)
                composer.updateRememberedValue(updateSlot)
            }
            androidx.compose.material3.a.a(
                updateSlot as Function0<*>, buttonModifier, false, buttonShape, buttonColors, null, null, null, null,
                Lists.updateButtonLabel, composer, 805306368, 484
            )
            val linkTop = UiKit.dimension(2131165255, composer)
            val linkBottom = UiKit.dimension(2131165353, composer)
            val linkPadding = Paddings.padding(
                emptyModifier, UiKit.dimension(2131165439, composer), linkTop,
                UiKit.dimension(2131165439, composer), linkBottom
            )
            val activityChangedAgain = composer.changedInstance(activity)
            var linkSlot = composer.rememberedValue()
            if (activityChangedAgain || linkSlot === empty) {
                linkSlot = UpdateAction(activity, 1)
                composer.updateRememberedValue(linkSlot)
            }
            // The remembered link action is attached through Clickables.clickable to the padded
            // modifier, so the link text itself is the tap target.
            val linkModifier = Clickables.clickable(linkPadding, linkSlot as Function0<*>)
            val linkText = Strings.stringResource(2131888041, composer)
            val linkColor = AppColors.link
            val linkFont = UiKit.fontFamily(Fonts.font(2131296267))
            val linkSize = TextUnits.pack(4294967296L, UiKit.dimension(2131165232, composer))
            val linkAlignment = TextAlignment(3)
            // The link uses the link colour and an underline decoration; the other screens pass
            // null in the decoration position.
            Texts.text(
                linkText, linkModifier, linkColor, linkSize, linkFont, 0L, TextDecorations.underline, linkAlignment,
                0L, 0, false, 0, 0, null, composer, 805306752, 0, 260456
            )
            // Closes the page column and then the root box, balancing the two nodes still open.
            composer.end(true)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Screen body for index 9. It has the same box, page, weighted-box and scroll frame as index
     * 8. The scrolling column holds an image and two rows, each made of an icon beside a column
     * with a title and a body text, and a fixed-size button follows below. Eight nodes are opened,
     * and they are closed in groups of two, four and two.
     */
    private fun updateFailedContent(paddingArg: Any?, composerArg: Any?, flagsArg: Any?): Any {
        // Throws if host is not an UpdateFailedActivity; only the button action captures it.
        val activity = host as UpdateFailedActivity
        val padding = paddingArg as ContentPadding
        val composer = composerArg as UiComposer
        var flags = flagsArg as Int
        if ((flags and 6) == 0) {
            flags = flags or (if (composer.changed(padding)) 4 else 2)
        }
        if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
            val rootModifier = Paddings.paddingMasked(Sizes.fillSize, 0.0f, 0.0f, 0.0f, padding.bottomPadding(), 7)
            val boxAlignment = Alignments.boxDefault
            val rootPolicy = BoxLayout.boxPolicy(boxAlignment, false)
            val rootHash = composer.compoundKeyHash.hashCode()
            val rootLocals = composer.currentLocalMap()
            val rootMaterialized = androidx.compose.ui.b.b(composer, rootModifier)
            val nodeFactory = androidx.compose.ui.node.d.b
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setPolicy = androidx.compose.ui.node.d.f
            NodeUpdater.set(composer, rootPolicy, setPolicy)
            val setLocals = androidx.compose.ui.node.d.e
            NodeUpdater.set(composer, rootLocals, setLocals)
            val setKey = androidx.compose.ui.node.d.g
            NodeUpdater.setCompositeKey(composer, rootHash, setKey)
            val onCreate = androidx.compose.ui.node.d.h_2
            NodeUpdater.applyOnCreate(composer, onCreate)
            val setModifier = androidx.compose.ui.node.d.d
            NodeUpdater.set(composer, rootMaterialized, setModifier)
            val pageColor = Palette.pageColor
            val rectangle = Visuals.rectangle
            val emptyModifier = EmptyModifier.instance
            val pageModifier = UiKit.background(emptyModifier, pageColor, rectangle)
            val centered = Alignments.centered
            val top = Arrangements.top
            val pagePolicy = ColumnLayout.columnPolicy(top, centered, composer, 48)
            val pageHash = composer.compoundKeyHash.hashCode()
            val pageLocals = composer.currentLocalMap()
            val pageMaterialized = androidx.compose.ui.b.b(composer, pageModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, pagePolicy, setPolicy)
            NodeUpdater.set(composer, pageLocals, setLocals)
            NodeUpdates.setKeyAndApply(pageHash, composer, setKey, composer, onCreate)
            NodeUpdater.set(composer, pageMaterialized, setModifier)
            val weight = WeightElement(1.0f, true)
            val weightPolicy = BoxLayout.boxPolicy(boxAlignment, false)
            val weightHash = composer.compoundKeyHash.hashCode()
            val weightLocals = composer.currentLocalMap()
            val weightMaterialized = androidx.compose.ui.b.b(composer, weight)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, weightPolicy, setPolicy)
            NodeUpdater.set(composer, weightLocals, setLocals)
            NodeUpdates.setKeyAndApply(weightHash, composer, setKey, composer, onCreate)
            NodeUpdater.set(composer, weightMaterialized, setModifier)
            val scrollModifier = Paddings.verticalScroll(
                Paddings.paddingMasked(emptyModifier, 0.0f, UiKit.dimension(2131167128, composer), 0.0f, 0.0f, 13),
                Paddings.rememberScroll(composer)
            )
            val scrollPolicy = ColumnLayout.columnPolicy(top, centered, composer, 48)
            val scrollHash = composer.compoundKeyHash.hashCode()
            val scrollLocals = composer.currentLocalMap()
            val scrollMaterialized = androidx.compose.ui.b.b(composer, scrollModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, scrollPolicy, setPolicy)
            NodeUpdater.set(composer, scrollLocals, setLocals)
            NodeUpdates.setKeyAndApply(scrollHash, composer, setKey, composer, onCreate)
            NodeUpdater.set(composer, scrollMaterialized, setModifier)
            // The image uses a different painter resource from index 8 but the same padding,
            // width, scaling and content description.
            Visuals.image(
                Graphics.painterResource(2131231455, composer), "Update Image",
                Paddings.paddingMasked(emptyModifier, 0.0f, 0.0f, 0.0f, UiKit.dimension(2131165439, composer), 7).then(Sizes.fillWidth),
                null, ImageScales.fit, 0.0f, composer, 24632, 104
            )
            // The first row has equal start and end padding with no top padding, and its children
            // are arranged from the start and aligned by the row alignment.
            val firstRowModifier = Paddings.paddingMasked(
                emptyModifier, UiKit.dimension(2131165561, composer), 0.0f,
                UiKit.dimension(2131165561, composer), 0.0f, 10
            )
            val rowAligned = Alignments.rowAligned
            val rowStart = Arrangements.rowStart
            val firstRowPolicy = RowLayout.rowPolicy(rowStart, rowAligned, composer, 6)
            val firstRowHash = composer.compoundKeyHash.hashCode()
            val firstRowLocals = composer.currentLocalMap()
            val firstRowMaterialized = androidx.compose.ui.b.b(composer, firstRowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, firstRowPolicy, setPolicy)
            NodeUpdater.set(composer, firstRowLocals, setLocals)
            NodeUpdates.setKeyAndApply(firstRowHash, composer, setKey, composer, onCreate)
            NodeUpdater.set(composer, firstRowMaterialized, setModifier)
            // The icon is pushed down by top padding only; both row icons share the content
            // description "Free Up Image".
            val firstIconModifier = Paddings.paddingMasked(emptyModifier, 0.0f, UiKit.dimension(2131165549, composer), 0.0f, 0.0f, 13)
            Visuals.image(Graphics.painterResource(2131231174, composer), "Free Up Image", firstIconModifier, null, null, 0.0f, composer, 56, 120)
            // The text column starts from Sizes.rowItem() and adds start padding, so the texts sit
            // to the right of the icon.
            val firstTextsModifier = Paddings.paddingMasked(Sizes.rowItem(), UiKit.dimension(2131165255, composer), 0.0f, 0.0f, 0.0f, 14)
            val startAligned = Alignments.startAligned
            val firstTextsPolicy = ColumnLayout.columnPolicy(top, startAligned, composer, 48)
            val firstTextsHash = composer.compoundKeyHash.hashCode()
            val firstTextsLocals = composer.currentLocalMap()
            val firstTextsMaterialized = androidx.compose.ui.b.b(composer, firstTextsModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, firstTextsPolicy, setPolicy)
            NodeUpdater.set(composer, firstTextsLocals, setLocals)
            NodeUpdates.setKeyAndApply(firstTextsHash, composer, setKey, composer, onCreate)
            NodeUpdater.set(composer, firstTextsMaterialized, setModifier)
            val firstTitle = Strings.stringResource(2131887954, composer)
            val textColor = Palette.textColor
            val firstTitleFont = UiKit.fontFamily(Fonts.font(2131296256))
            // The row titles and bodies use TextAlignment(5), while the headings on the other
            // screens use TextAlignment(3).
            Texts.text(
                firstTitle, null, textColor, TextUnits.pack(4294967296L, UiKit.dimension(2131165318, composer)), firstTitleFont,
                0L, null, TextAlignment(5), 0L, 0, false, 0, 0, null, composer, 384, 0, 260970
            )
            val firstBodyModifier = Paddings.paddingMasked(emptyModifier, 0.0f, UiKit.dimension(2131165860, composer), 0.0f, 0.0f, 13)
            val firstBody = Strings.stringResource(2131887690, composer)
            val firstBodyFont = UiKit.fontFamily(Fonts.font(2131296267))
            Texts.text(
                firstBody, firstBodyModifier, textColor, TextUnits.pack(4294967296L, UiKit.dimension(2131165232, composer)), firstBodyFont,
                0L, null, TextAlignment(5), 0L, 0, false, 0, 0, null, composer, 384, 0, 260968
            )
            // Closes the first text column and the first row, so the second row is added as a
            // sibling inside the scrolling column, not inside the first row.
            composer.end(true)
            composer.end(true)
            val secondRowStart = UiKit.dimension(2131165561, composer)
            val secondRowEnd = UiKit.dimension(2131165561, composer)
            // Unlike the first row, the second row also gets top padding, which separates the two
            // rows.
            val secondRowModifier = Paddings.paddingMasked(
                emptyModifier, secondRowStart, UiKit.dimension(2131166067, composer), secondRowEnd, 0.0f, 8
            )
            val secondRowPolicy = RowLayout.rowPolicy(rowStart, rowAligned, composer, 6)
            val secondRowHash = composer.compoundKeyHash.hashCode()
            val secondRowLocals = composer.currentLocalMap()
            val secondRowMaterialized = androidx.compose.ui.b.b(composer, secondRowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, secondRowPolicy, setPolicy)
            NodeUpdater.set(composer, secondRowLocals, setLocals)
            NodeUpdates.setKeyAndApply(secondRowHash, composer, setKey, composer, onCreate)
            NodeUpdater.set(composer, secondRowMaterialized, setModifier)
            val secondIconModifier = Paddings.paddingMasked(emptyModifier, 0.0f, UiKit.dimension(2131165549, composer), 0.0f, 0.0f, 13)
            Visuals.image(Graphics.painterResource(2131231346, composer), "Free Up Image", secondIconModifier, null, null, 0.0f, composer, 56, 120)
            val secondTextsModifier = Paddings.paddingMasked(Sizes.rowItem(), UiKit.dimension(2131165255, composer), 0.0f, 0.0f, 0.0f, 14)
            val secondTextsPolicy = ColumnLayout.columnPolicy(top, startAligned, composer, 48)
            val secondTextsHash = composer.compoundKeyHash.hashCode()
            val secondTextsLocals = composer.currentLocalMap()
            val secondTextsMaterialized = androidx.compose.ui.b.b(composer, secondTextsModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, secondTextsPolicy, setPolicy)
            NodeUpdater.set(composer, secondTextsLocals, setLocals)
            NodeUpdates.setKeyAndApply(secondTextsHash, composer, setKey, composer, onCreate)
            NodeUpdater.set(composer, secondTextsMaterialized, setModifier)
            val secondTitle = Strings.stringResource(2131888408, composer)
            val secondTitleFont = UiKit.fontFamily(Fonts.font(2131296256))
            Texts.text(
                secondTitle, null, textColor, TextUnits.pack(4294967296L, UiKit.dimension(2131165318, composer)), secondTitleFont,
                0L, null, TextAlignment(5), 0L, 0, false, 0, 0, null, composer, 384, 0, 260970
            )
            val secondBodyModifier = Paddings.paddingMasked(emptyModifier, 0.0f, UiKit.dimension(2131165860, composer), 0.0f, 0.0f, 13)
            val secondBody = Strings.stringResource(2131888684, composer)
            val secondBodyFont = UiKit.fontFamily(Fonts.font(2131296267))
            Texts.text(
                secondBody, secondBodyModifier, textColor, TextUnits.pack(4294967296L, UiKit.dimension(2131165232, composer)), secondBodyFont,
                0L, null, TextAlignment(5), 0L, 0, false, 0, 0, null, composer, 384, 0, 260968
            )
            // Four closes: the second text column, the second row, the scrolling column and the
            // weighted box. The button after them then belongs to the page column.
            composer.end(true)
            composer.end(true)
            composer.end(true)
            composer.end(true)
            // The button gets top and bottom padding, a fixed width and a fixed height, where
            // index 8 uses maximum width instead of a fixed width.
            val buttonModifier = Sizes.height(
                Sizes.width(
                    Paddings.paddingMasked(
                        emptyModifier, 0.0f, UiKit.dimension(2131166067, composer), 0.0f,
                        UiKit.dimension(2131165353, composer), 5
                    ),
                    UiKit.dimension(2131165872, composer)
                ),
                UiKit.dimension(2131166062, composer)
            )
            val buttonShape = Shapes.rounded(UiKit.dimension(2131165463, composer))
            val buttonColors = ButtonStyles.colors(AppColors.primary, 0L, composer, 14)
            val activityChanged = composer.changedInstance(activity)
            var buttonSlot = composer.rememberedValue()
            // Compares against Slots.empty directly instead of through a local.
            // ScreenAction(activity, 16) is rebuilt whenever the activity instance changes.
            if (activityChanged || buttonSlot === Slots.empty) {
                buttonSlot = ScreenAction(activity, 16)
                composer.updateRememberedValue(buttonSlot)
            }
            androidx.compose.material3.a.a(
                buttonSlot as Function0<*>, buttonModifier, false, buttonShape, buttonColors, null, null, null, null,
                UiKit.updateFailedButtonLabel, composer, 805306368, 484
            )
            // Final two closes for the page column and the root box.
            composer.end(true)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Routes each call by screenIndex. Indexes 0 to 5 are drawn inline, 6 to 9 are delegated, 10
     * to 12 call into the host, and every other value, such as 13 or -1, falls to the plan-label
     * branch. Example: an instance with index 7 passes p1, p2 and p3 unchanged to
     * sendReminderContent.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val index = this.screenIndex
        val top = Arrangements.top
        // Used by the inline cases 0 to 5, which write the padding merge with the condition
        // negated: unchanged adds 2, otherwise this 4. The result matches the private methods.
        val changedBit = 4
        val empty = Slots.empty
        // This local shadows the field. Each branch casts it to its own host type, so one instance
        // serves exactly one host type.
        val host = this.host
        when (index) {
            // Index 0 with a HowToEarnRewardsActivity host. A root box holds a header column with
            // the top bar, a body column nested inside it, and two clickable cards in the body.
            // Each card is laid out by a block of remembered layout state inside a replace group.
            // Three nodes are opened and closed, plus two groups per card.
            0 -> {
                val activity = host as HowToEarnRewardsActivity
                val padding = p1 as ContentPadding
                val composer = p2 as UiComposer
                var flags = p3 as Int
                // Read only in this branch; it is the second argument whenever a card's trigger
                // value is created.
                val neverEqual = MutationPolicy.neverEqual
                if ((flags and 6) == 0) {
                    flags = flags or (if (!composer.changed(padding)) 2 else changedBit)
                }
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    val fillSize = Sizes.fillSize
                    val rootModifier = Paddings.paddingMasked(fillSize, 0.0f, 0.0f, 0.0f, padding.bottomPadding(), 7)
                    val rootPolicy = BoxLayout.boxPolicy(Alignments.boxDefault, false)
                    val rootHash = composer.compoundKeyHash.hashCode()
                    val rootLocals = composer.currentLocalMap()
                    val rootMaterialized = androidx.compose.ui.b.b(composer, rootModifier)
                    val nodeFactory = androidx.compose.ui.node.d.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = androidx.compose.ui.node.d.f
                    NodeUpdater.set(composer, rootPolicy, setPolicy)
                    val setLocals = androidx.compose.ui.node.d.e
                    NodeUpdater.set(composer, rootLocals, setLocals)
                    val setKey = androidx.compose.ui.node.d.g
                    NodeUpdater.setCompositeKey(composer, rootHash, setKey)
                    val onCreate = androidx.compose.ui.node.d.h_2
                    NodeUpdater.applyOnCreate(composer, onCreate)
                    val setModifier = androidx.compose.ui.node.d.d
                    NodeUpdater.set(composer, rootMaterialized, setModifier)
                    val fillWidth = Sizes.fillWidth
                    val headerColor = AppColors.header
                    val rectangle = Visuals.rectangle
                    val headerModifier = UiKit.background(fillWidth, headerColor, rectangle)
                    val startAligned = Alignments.startAligned
                    val headerPolicy = ColumnLayout.columnPolicy(top, startAligned, composer, 0)
                    val headerHash = composer.compoundKeyHash.hashCode()
                    val headerLocals = composer.currentLocalMap()
                    val headerMaterialized = androidx.compose.ui.b.b(composer, headerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, headerPolicy, setPolicy)
                    NodeUpdater.set(composer, headerLocals, setLocals)
                    NodeUpdates.setKeyAndApply(headerHash, composer, setKey, composer, onCreate)
                    NodeUpdater.set(composer, headerMaterialized, setModifier)
                    val barColor = AppColors.primary
                    val title = Strings.stringResource(2131887983, composer)
                    val activityChanged = composer.changedInstance(activity)
                    var backSlot = composer.rememberedValue()
                    if (activityChanged || backSlot === empty) {
                        // The back action RewardsAction(activity, 0) is guarded by
                        // changedInstance. The end action is a SharedAction(14) rather than the
                        // StaticAction used by the other screens.
                        backSlot = RewardsAction(activity, 0)
                        composer.updateRememberedValue(backSlot)
                    }
                    val backAction = backSlot as Function0<*>
                    var endSlot = composer.rememberedValue()
                    if (endSlot === empty) {
                        endSlot = SharedAction(14)
                        composer.updateRememberedValue(endSlot)
                    }
                    // The top bar here uses the primary colour, while the header column behind it
                    // uses the header colour.
                    Widgets.topBar(barColor, title, backAction, endSlot as Function0<*>, 2131231038, null, composer, 199686)
                    // The body column is full size on the surface colour with square corners,
                    // unlike the rounded bodies of indexes 4, 5 and 6.
                    val bodyModifier = UiKit.background(fillSize, AppColors.surface, rectangle)
                    val bodyPolicy = ColumnLayout.columnPolicy(top, startAligned, composer, 0)
                    val bodyHash = composer.compoundKeyHash.hashCode()
                    val bodyLocals = composer.currentLocalMap()
                    val bodyMaterialized = androidx.compose.ui.b.b(composer, bodyModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, bodyPolicy, setPolicy)
                    NodeUpdater.set(composer, bodyLocals, setLocals)
                    NodeUpdates.setKeyAndApply(bodyHash, composer, setKey, composer, onCreate)
                    NodeUpdater.set(composer, bodyMaterialized, setModifier)

                    // First card: constraint layout inlined by the compiler
                    val firstStart = UiKit.dimension(2131166067, composer)
                    val firstEnd = UiKit.dimension(2131166067, composer)
                    // Each card is full width, with horizontal padding from one dimension and top
                    // padding from another, and no bottom padding.
                    val firstPadding = Paddings.paddingMasked(fillWidth, firstStart, UiKit.dimension(2131165255, composer), firstEnd, 0.0f, 8)
                    // The first card's tap action is RewardsAction(activity, 1); the second card
                    // uses index 2. Each has its own check and slot, so the order of the two cards
                    // also fixes their slot order.
                    val firstActivityChanged = composer.changedInstance(activity)
                    var firstClickSlot = composer.rememberedValue()
                    if (firstActivityChanged || firstClickSlot === empty) {
                        firstClickSlot = RewardsAction(activity, 1)
                        composer.updateRememberedValue(firstClickSlot)
                    }
                    val firstModifier = Clickables.clickable(firstPadding, firstClickSlot as Function0<*>)
                    // Two replace groups are opened. The inner one is closed at once with nothing
                    // in it, and the outer one stays open around all the remembered layout state
                    // until the end(false) after the layout call. The second card opens groups
                    // with the same keys and is told apart only by its position after the first.
                    composer.startReplaceGroup(-1003410150)
                    composer.startReplaceGroup(212064437)
                    composer.end(false)
                    val localDensity = androidx.compose.ui.platform.l.h
                    // The value consumed from androidx.compose.ui.platform.l.h must be a
                    // ScreenDensity or the cast throws.
                    val firstDensity = composer.consume(localDensity) as ScreenDensity
                    // The measurer slot is guarded only by the empty check, so the density
                    // captured on the first pass stays in this measurer on later passes.
                    var firstMeasurerSlot = composer.rememberedValue()
                    if (firstMeasurerSlot === empty) {
                        firstMeasurerSlot = androidx.constraintlayout.compose.b(firstDensity)
                        composer.updateRememberedValue(firstMeasurerSlot)
                    }
                    val firstMeasurer = firstMeasurerSlot as androidx.constraintlayout.compose.b
                    var firstScopeSlot = composer.rememberedValue()
                    if (firstScopeSlot === empty) {
                        firstScopeSlot = ConstraintScope()
                        composer.updateRememberedValue(firstScopeSlot)
                    }
                    val firstScope = firstScopeSlot as ConstraintScope
                    // The dirty value is created by androidx.compose.runtime.f.g with false and
                    // stored once. The same instance is later handed to both the policy and the
                    // invalidate callback.
                    var firstDirtySlot = composer.rememberedValue()
                    if (firstDirtySlot === empty) {
                        firstDirtySlot = androidx.compose.runtime.f.g(false)
                        composer.updateRememberedValue(firstDirtySlot)
                    }
                    val firstDirty = firstDirtySlot as MutableValue
                    // The constraint set is built from the scope stored just above, so the two are
                    // created together on the first pass and both kept afterwards.
                    var firstSetSlot = composer.rememberedValue()
                    if (firstSetSlot === empty) {
                        firstSetSlot = androidx.constraintlayout.compose.a(firstScope)
                        composer.updateRememberedValue(firstSetSlot)
                    }
                    val firstConstraintSet = firstSetSlot as androidx.constraintlayout.compose.a
                    var firstTriggerSlot = composer.rememberedValue()
                    if (firstTriggerSlot === empty) {
                        firstTriggerSlot = androidx.compose.runtime.f.f(Unit, neverEqual)
                        composer.updateRememberedValue(firstTriggerSlot)
                    }
                    val firstTrigger = firstTriggerSlot as MutableValue
                    // Kotlin's or on Booleans does not short-circuit, so changedInstance and
                    // changedInt both run on every pass and each keeps its slot position. Written
                    // with a short-circuit operator, a changed measurer would skip changedInt and
                    // shift every later slot. Because 257 is a constant, after the first pass only
                    // a new measurer instance can make this true.
                    val firstPolicyChanged = composer.changedInstance(firstMeasurer) or composer.changedInt(257)
                    var firstPolicySlot = composer.rememberedValue()
                    if (firstPolicyChanged || firstPolicySlot === empty) {
                        // The policy ties together the trigger, measurer, constraint set and dirty
                        // value stored above, with 7 as its last argument; the second card passes
                        // 8 there.
                        val policy = ConstraintPolicy(firstTrigger, firstMeasurer, firstConstraintSet, firstDirty, 7)
                        composer.updateRememberedValue(policy)
                        firstPolicySlot = policy
                    }
                    val firstPolicy = firstPolicySlot as LayoutPolicy
                    var firstInvalidateSlot = composer.rememberedValue()
                    // The invalidate callback captures the dirty value and the constraint set.
                    // Since both are the stored instances, it is built only once and never
                    // rebuilt.
                    if (firstInvalidateSlot === empty) {
                        firstInvalidateSlot = `HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$3`(
                            firstDirty, firstConstraintSet
                        )
                        composer.updateRememberedValue(firstInvalidateSlot)
                    }
                    val firstInvalidate = firstInvalidateSlot as Function0<*>
                    // The semantics callback captures the measurer, so it is rebuilt whenever
                    // changedInstance reports a new measurer.
                    val firstMeasurerChanged = composer.changedInstance(firstMeasurer)
                    var firstSemanticsSlot = composer.rememberedValue()
                    if (firstMeasurerChanged || firstSemanticsSlot === empty) {
                        firstSemanticsSlot = `HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$4`(firstMeasurer)
                        composer.updateRememberedValue(firstSemanticsSlot)
                    }
                    // Everything handed over here comes from the remembered slots above, so on
                    // recomposition the same trigger, scope, callback and policy objects arrive
                    // unless the measurer changed. The composable lambda key 1200550679 is the
                    // same for both cards.
                    androidx.compose.ui.layout.e.a(
                        Semantics.semantics(firstModifier, firstSemanticsSlot as Function1<*, *>),
                        Widgets.composableLambda(
                            1200550679,
                            `HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$5`(
                                firstTrigger, firstScope, firstInvalidate
                            ), composer
                        ), firstPolicy, composer, 48
                    )
                    // Closes the outer replace group opened for the first card, balancing the pair
                    // of startReplaceGroup calls with one end(false) each.
                    composer.end(false)

                    // Second card: constraint layout inlined by the compiler
                    val secondStart = UiKit.dimension(2131166067, composer)
                    val secondEnd = UiKit.dimension(2131166067, composer)
                    // The second card repeats the first card's sequence step for step, with its
                    // own slots. It consumes the density again through the same localDensity value
                    // and uses its own helper classes for the invalidate, semantics and content
                    // callbacks.
                    val secondPadding = Paddings.paddingMasked(fillWidth, secondStart, UiKit.dimension(2131165255, composer), secondEnd, 0.0f, 8)
                    val secondActivityChanged = composer.changedInstance(activity)
                    var secondClickSlot = composer.rememberedValue()
                    if (secondActivityChanged || secondClickSlot === empty) {
                        secondClickSlot = RewardsAction(activity, 2)
                        composer.updateRememberedValue(secondClickSlot)
                    }
                    val secondModifier = Clickables.clickable(secondPadding, secondClickSlot as Function0<*>)
                    composer.startReplaceGroup(-1003410150)
                    composer.startReplaceGroup(212064437)
                    composer.end(false)
                    val secondDensity = composer.consume(localDensity) as ScreenDensity
                    var secondMeasurerSlot = composer.rememberedValue()
                    if (secondMeasurerSlot === empty) {
                        secondMeasurerSlot = androidx.constraintlayout.compose.b(secondDensity)
                        composer.updateRememberedValue(secondMeasurerSlot)
                    }
                    val secondMeasurer = secondMeasurerSlot as androidx.constraintlayout.compose.b
                    var secondScopeSlot = composer.rememberedValue()
                    if (secondScopeSlot === empty) {
                        secondScopeSlot = ConstraintScope()
                        composer.updateRememberedValue(secondScopeSlot)
                    }
                    val secondScope = secondScopeSlot as ConstraintScope
                    var secondDirtySlot = composer.rememberedValue()
                    if (secondDirtySlot === empty) {
                        secondDirtySlot = androidx.compose.runtime.f.g(false)
                        composer.updateRememberedValue(secondDirtySlot)
                    }
                    val secondDirty = secondDirtySlot as MutableValue
                    var secondSetSlot = composer.rememberedValue()
                    if (secondSetSlot === empty) {
                        secondSetSlot = androidx.constraintlayout.compose.a(secondScope)
                        composer.updateRememberedValue(secondSetSlot)
                    }
                    val secondConstraintSet = secondSetSlot as androidx.constraintlayout.compose.a
                    var secondTriggerSlot = composer.rememberedValue()
                    if (secondTriggerSlot === empty) {
                        secondTriggerSlot = androidx.compose.runtime.f.f(Unit, neverEqual)
                        composer.updateRememberedValue(secondTriggerSlot)
                    }
                    val secondTrigger = secondTriggerSlot as MutableValue
                    // Same non-short-circuit or as the first card, so both checks run on every
                    // pass and the slot order stays fixed.
                    val secondPolicyChanged = composer.changedInstance(secondMeasurer) or composer.changedInt(257)
                    var secondPolicySlot = composer.rememberedValue()
                    if (secondPolicyChanged || secondPolicySlot === empty) {
                        // The slot variable is assigned before being stored, the reverse of the
                        // first card's order; the stored value and the result are the same.
                        secondPolicySlot = ConstraintPolicy(secondTrigger, secondMeasurer, secondConstraintSet, secondDirty, 8)
                        composer.updateRememberedValue(secondPolicySlot)
                    }
                    val secondPolicy = secondPolicySlot as LayoutPolicy
                    var secondInvalidateSlot = composer.rememberedValue()
                    if (secondInvalidateSlot === empty) {
                        secondInvalidateSlot = `HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$8`(
                            secondDirty, secondConstraintSet
                        )
                        composer.updateRememberedValue(secondInvalidateSlot)
                    }
                    val secondInvalidate = secondInvalidateSlot as Function0<*>
                    val secondMeasurerChanged = composer.changedInstance(secondMeasurer)
                    var secondSemanticsSlot = composer.rememberedValue()
                    if (secondMeasurerChanged || secondSemanticsSlot === empty) {
                        secondSemanticsSlot = `HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$9`(secondMeasurer)
                        composer.updateRememberedValue(secondSemanticsSlot)
                    }
                    androidx.compose.ui.layout.e.a(
                        Semantics.semantics(secondModifier, secondSemanticsSlot as Function1<*, *>),
                        Widgets.composableLambda(
                            1200550679,
                            `HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$10`(
                                secondTrigger, secondScope, secondInvalidate
                            ), composer
                        ), secondPolicy, composer, 48
                    )
                    // Closes the second card's outer group, then the body column, the header
                    // column and the root box.
                    composer.end(false)
                    composer.end(true)
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Index 1 with a QuickPayReloadPlanVerticalActivity host. The root is a single column
            // with the surface background and the bottom inset, holding the top bar and a lazy
            // list directly, so exactly one node is opened and closed.
            1 -> {
                val activity = host as QuickPayReloadPlanVerticalActivity
                val padding = p1 as ContentPadding
                val composer = p2 as UiComposer
                var flags = p3 as Int
                if ((flags and 6) == 0) {
                    flags = flags or (if (!composer.changed(padding)) 2 else changedBit)
                }
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    val rootModifier = UiKit.background(
                        Paddings.paddingMasked(Sizes.fillSize, 0.0f, 0.0f, 0.0f, padding.bottomPadding(), 7),
                        AppColors.surface, Visuals.rectangle
                    )
                    val rootPolicy = ColumnLayout.columnPolicy(top, Alignments.startAligned, composer, 0)
                    val rootHash = composer.compoundKeyHash.hashCode()
                    val rootLocals = composer.currentLocalMap()
                    val rootMaterialized = androidx.compose.ui.b.b(composer, rootModifier)
                    val nodeFactory = androidx.compose.ui.node.d.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // With only one node, the setter objects are passed inline instead of being
                    // held in locals.
                    NodeUpdater.set(composer, rootPolicy, androidx.compose.ui.node.d.f)
                    NodeUpdater.set(composer, rootLocals, androidx.compose.ui.node.d.e)
                    NodeUpdater.setCompositeKey(composer, rootHash, androidx.compose.ui.node.d.g)
                    NodeUpdater.applyOnCreate(composer, androidx.compose.ui.node.d.h_2)
                    NodeUpdater.set(composer, rootMaterialized, androidx.compose.ui.node.d.d)
                    val barColor = AppColors.header
                    val title = Strings.stringResource(2131888415, composer)
                    // The back action ActivityAction(activity, 20) follows the activity instance;
                    // the end action StaticAction(12) is created once.
                    val activityChanged = composer.changedInstance(activity)
                    var backSlot = composer.rememberedValue()
                    if (activityChanged || backSlot === empty) {
                        backSlot = ActivityAction(activity, 20)
                        composer.updateRememberedValue(backSlot)
                    }
                    val backAction = backSlot as Function0<*>
                    var endSlot = composer.rememberedValue()
                    if (endSlot === empty) {
                        endSlot = StaticAction(12)
                        composer.updateRememberedValue(endSlot)
                    }
                    Widgets.topBar(barColor, title, backAction, endSlot as Function0<*>, 2131231038, null, composer, 199686)
                    val activityChangedAgain = composer.changedInstance(activity)
                    var listSlot = composer.rememberedValue()
                    if (activityChangedAgain || listSlot === empty) {
                        // QuickPayListContent(activity, 0) builds the list content and is rebuilt
                        // when the activity instance changes.
                        listSlot = QuickPayListContent(activity, 0)
                        composer.updateRememberedValue(listSlot)
                    }
                    Lists.lazyColumn(null, null, null, null, null, null, false, null, listSlot as Function1<*, *>, composer, 0, 511)
                    // The single close matches the single root column.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Index 2 with a ReloadPlanVerticalActivity host. It has the same single-column layout
            // and the same title resource as index 1, and differs only in the back action, the end
            // action and the list content builder.
            2 -> {
                val activity = host as ReloadPlanVerticalActivity
                val padding = p1 as ContentPadding
                val composer = p2 as UiComposer
                var flags = p3 as Int
                if ((flags and 6) == 0) {
                    flags = flags or (if (!composer.changed(padding)) 2 else changedBit)
                }
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    val rootModifier = UiKit.background(
                        Paddings.paddingMasked(Sizes.fillSize, 0.0f, 0.0f, 0.0f, padding.bottomPadding(), 7),
                        AppColors.surface, Visuals.rectangle
                    )
                    val rootPolicy = ColumnLayout.columnPolicy(top, Alignments.startAligned, composer, 0)
                    val rootHash = composer.compoundKeyHash.hashCode()
                    val rootLocals = composer.currentLocalMap()
                    val rootMaterialized = androidx.compose.ui.b.b(composer, rootModifier)
                    val nodeFactory = androidx.compose.ui.node.d.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, rootPolicy, androidx.compose.ui.node.d.f)
                    NodeUpdater.set(composer, rootLocals, androidx.compose.ui.node.d.e)
                    NodeUpdater.setCompositeKey(composer, rootHash, androidx.compose.ui.node.d.g)
                    NodeUpdater.applyOnCreate(composer, androidx.compose.ui.node.d.h_2)
                    NodeUpdater.set(composer, rootMaterialized, androidx.compose.ui.node.d.d)
                    val barColor = AppColors.header
                    val title = Strings.stringResource(2131888415, composer)
                    val activityChanged = composer.changedInstance(activity)
                    var backSlot = composer.rememberedValue()
                    if (activityChanged || backSlot === empty) {
                        // ActivityAction index 23 and StaticAction index 15 here, against 20 and
                        // 12 for index 1; ReloadListContent supplies the list.
                        backSlot = ActivityAction(activity, 23)
                        composer.updateRememberedValue(backSlot)
                    }
                    val backAction = backSlot as Function0<*>
                    var endSlot = composer.rememberedValue()
                    if (endSlot === empty) {
                        endSlot = StaticAction(15)
                        composer.updateRememberedValue(endSlot)
                    }
                    Widgets.topBar(barColor, title, backAction, endSlot as Function0<*>, 2131231038, null, composer, 199686)
                    val activityChangedAgain = composer.changedInstance(activity)
                    var listSlot = composer.rememberedValue()
                    if (activityChangedAgain || listSlot === empty) {
                        listSlot = ReloadListContent(activity, 0)
                        composer.updateRememberedValue(listSlot)
                    }
                    Lists.lazyColumn(null, null, null, null, null, null, false, null, listSlot as Function1<*, *>, composer, 0, 511)
                    // One close for the one root column.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Index 3 with a RewardsRedeemActivity host. A root box holds a header column with a
            // primary-coloured top bar, and a full-size surface body column nested inside the
            // header column holds the lazy list; three nodes are opened and closed.
            3 -> {
                val activity = host as RewardsRedeemActivity
                val padding = p1 as ContentPadding
                val composer = p2 as UiComposer
                var flags = p3 as Int
                if ((flags and 6) == 0) {
                    flags = flags or (if (!composer.changed(padding)) 2 else changedBit)
                }
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    val fillSize = Sizes.fillSize
                    val rootModifier = Paddings.paddingMasked(fillSize, 0.0f, 0.0f, 0.0f, padding.bottomPadding(), 7)
                    val rootPolicy = BoxLayout.boxPolicy(Alignments.boxDefault, false)
                    val rootHash = composer.compoundKeyHash.hashCode()
                    val rootLocals = composer.currentLocalMap()
                    val rootMaterialized = androidx.compose.ui.b.b(composer, rootModifier)
                    val nodeFactory = androidx.compose.ui.node.d.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = androidx.compose.ui.node.d.f
                    NodeUpdater.set(composer, rootPolicy, setPolicy)
                    val setLocals = androidx.compose.ui.node.d.e
                    NodeUpdater.set(composer, rootLocals, setLocals)
                    val setKey = androidx.compose.ui.node.d.g
                    NodeUpdater.setCompositeKey(composer, rootHash, setKey)
                    val onCreate = androidx.compose.ui.node.d.h_2
                    NodeUpdater.applyOnCreate(composer, onCreate)
                    val setModifier = androidx.compose.ui.node.d.d
                    NodeUpdater.set(composer, rootMaterialized, setModifier)
                    val fillWidth = Sizes.fillWidth
                    val headerColor = AppColors.header
                    val rectangle = Visuals.rectangle
                    val headerModifier = UiKit.background(fillWidth, headerColor, rectangle)
                    val startAligned = Alignments.startAligned
                    val headerPolicy = ColumnLayout.columnPolicy(top, startAligned, composer, 0)
                    val headerHash = composer.compoundKeyHash.hashCode()
                    val headerLocals = composer.currentLocalMap()
                    val headerMaterialized = androidx.compose.ui.b.b(composer, headerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, headerPolicy, setPolicy)
                    NodeUpdater.set(composer, headerLocals, setLocals)
                    NodeUpdates.setKeyAndApply(headerHash, composer, setKey, composer, onCreate)
                    NodeUpdater.set(composer, headerMaterialized, setModifier)
                    val barColor = AppColors.primary
                    val title = Strings.stringResource(2131888394, composer)
                    // The back action ActivityAction(activity, 25) is rebuilt with the activity;
                    // the end action StaticAction(16) is created once.
                    val activityChanged = composer.changedInstance(activity)
                    var backSlot = composer.rememberedValue()
                    if (activityChanged || backSlot === empty) {
                        backSlot = ActivityAction(activity, 25)
                        composer.updateRememberedValue(backSlot)
                    }
                    val backAction = backSlot as Function0<*>
                    var endSlot = composer.rememberedValue()
                    if (endSlot === empty) {
                        endSlot = StaticAction(16)
                        composer.updateRememberedValue(endSlot)
                    }
                    Widgets.topBar(barColor, title, backAction, endSlot as Function0<*>, 2131231038, null, composer, 199686)
                    val bodyModifier = UiKit.background(fillSize, AppColors.surface, rectangle)
                    val bodyPolicy = ColumnLayout.columnPolicy(top, startAligned, composer, 0)
                    val bodyHash = composer.compoundKeyHash.hashCode()
                    val bodyLocals = composer.currentLocalMap()
                    val bodyMaterialized = androidx.compose.ui.b.b(composer, bodyModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, bodyPolicy, setPolicy)
                    NodeUpdater.set(composer, bodyLocals, setLocals)
                    NodeUpdates.setKeyAndApply(bodyHash, composer, setKey, composer, onCreate)
                    NodeUpdater.set(composer, bodyMaterialized, setModifier)
                    // The list builder RedeemListContent(activity, 0) has its own changedInstance
                    // check placed right before its slot.
                    val activityChangedAgain = composer.changedInstance(activity)
                    var listSlot = composer.rememberedValue()
                    if (activityChangedAgain || listSlot === empty) {
                        listSlot = RedeemListContent(activity, 0)
                        composer.updateRememberedValue(listSlot)
                    }
                    Lists.lazyColumn(null, null, null, null, null, null, false, null, listSlot as Function1<*, *>, composer, 0, 511)
                    // Three closes for the body column, the header column and the root box.
                    composer.end(true)
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Index 4 with a RoamingOrderConfirmationActivity host. It mirrors index 6: a box, a
            // header column with the top bar, a rounded body, and a weighted scrolling column with
            // a heading, a faded message and details, then a centred button. It differs in that
            // the top bar carries a drawable, the scrolling column is start-aligned, and the
            // details come from orderDetails.
            4 -> {
                val activity = host as RoamingOrderConfirmationActivity
                val padding = p1 as ContentPadding
                val composer = p2 as UiComposer
                var flags = p3 as Int
                if ((flags and 6) == 0) {
                    flags = flags or (if (!composer.changed(padding)) 2 else changedBit)
                }
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    val fillSize = Sizes.fillSize
                    val rootModifier = Paddings.paddingMasked(fillSize, 0.0f, 0.0f, 0.0f, padding.bottomPadding(), 7)
                    val rootPolicy = BoxLayout.boxPolicy(Alignments.boxDefault, false)
                    val rootHash = composer.compoundKeyHash.hashCode()
                    val rootLocals = composer.currentLocalMap()
                    val rootMaterialized = androidx.compose.ui.b.b(composer, rootModifier)
                    val nodeFactory = androidx.compose.ui.node.d.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = androidx.compose.ui.node.d.f
                    NodeUpdater.set(composer, rootPolicy, setPolicy)
                    val setLocals = androidx.compose.ui.node.d.e
                    NodeUpdater.set(composer, rootLocals, setLocals)
                    val setKey = androidx.compose.ui.node.d.g
                    NodeUpdater.setCompositeKey(composer, rootHash, setKey)
                    val onCreate = androidx.compose.ui.node.d.h_2
                    NodeUpdater.applyOnCreate(composer, onCreate)
                    val setModifier = androidx.compose.ui.node.d.d
                    NodeUpdater.set(composer, rootMaterialized, setModifier)
                    val fillWidth = Sizes.fillWidth
                    val headerColor = AppColors.header
                    val headerModifier = UiKit.background(fillWidth, headerColor, Visuals.rectangle)
                    val startAligned = Alignments.startAligned
                    val headerPolicy = ColumnLayout.columnPolicy(top, startAligned, composer, 0)
                    val headerHash = composer.compoundKeyHash.hashCode()
                    val headerLocals = composer.currentLocalMap()
                    val headerMaterialized = androidx.compose.ui.b.b(composer, headerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, headerPolicy, setPolicy)
                    NodeUpdater.set(composer, headerLocals, setLocals)
                    NodeUpdates.setKeyAndApply(headerHash, composer, setKey, composer, onCreate)
                    NodeUpdater.set(composer, headerMaterialized, setModifier)
                    val title = Strings.stringResource(2131888191, composer)
                    val activityChanged = composer.changedInstance(activity)
                    var backSlot = composer.rememberedValue()
                    if (activityChanged || backSlot === empty) {
                        // OrderAction index 0 is the back action here and OrderAction index 1 is
                        // the confirm action further down; both follow the activity instance.
                        backSlot = OrderAction(activity, 0)
                        composer.updateRememberedValue(backSlot)
                    }
                    val backAction = backSlot as Function0<*>
                    var endSlot = composer.rememberedValue()
                    if (endSlot === empty) {
                        endSlot = StaticAction(19)
                        composer.updateRememberedValue(endSlot)
                    }
                    Widgets.topBar(headerColor, title, backAction, endSlot as Function0<*>, 2131231038, null, composer, 199686)
                    val bodyModifier = UiKit.background(
                        fillSize, AppColors.surface,
                        Shapes.topRounded(UiKit.dimension(2131166067, composer), UiKit.dimension(2131166067, composer), 12)
                    )
                    val bodyPolicy = ColumnLayout.columnPolicy(top, startAligned, composer, 0)
                    val bodyHash = composer.compoundKeyHash.hashCode()
                    val bodyLocals = composer.currentLocalMap()
                    val bodyMaterialized = androidx.compose.ui.b.b(composer, bodyModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, bodyPolicy, setPolicy)
                    NodeUpdater.set(composer, bodyLocals, setLocals)
                    NodeUpdates.setKeyAndApply(bodyHash, composer, setKey, composer, onCreate)
                    NodeUpdater.set(composer, bodyMaterialized, setModifier)
                    val scrollModifier = Paddings.verticalScroll(ColumnWeights.weighted(fillSize), Paddings.rememberScroll(composer))
                    // The scrolling column is start-aligned, where the index 6 one is centred, so
                    // the full-width texts below carry their own alignment.
                    val scrollPolicy = ColumnLayout.columnPolicy(top, startAligned, composer, 0)
                    val scrollHash = composer.compoundKeyHash.hashCode()
                    val scrollLocals = composer.currentLocalMap()
                    val scrollMaterialized = androidx.compose.ui.b.b(composer, scrollModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, scrollPolicy, setPolicy)
                    NodeUpdater.set(composer, scrollLocals, setLocals)
                    NodeUpdates.setKeyAndApply(scrollHash, composer, setKey, composer, onCreate)
                    NodeUpdater.set(composer, scrollMaterialized, setModifier)
                    val heading = Strings.stringResource(2131888777, composer)
                    // The heading gets top and bottom padding and no horizontal padding; the
                    // message below gets only bottom padding.
                    val headingModifier = Paddings.paddingMasked(
                        fillWidth, 0.0f, UiKit.dimension(2131165353, composer), 0.0f,
                        UiKit.dimension(2131165793, composer), 5
                    )
                    val headingFont = UiKit.fontFamily(Fonts.font(2131296256))
                    val headingSize = TextUnits.pack(4294967296L, UiKit.dimension(2131165318, composer))
                    val textColor = Palette.textColor
                    Texts.text(heading, headingModifier, textColor, headingSize, headingFont, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, composer, 384, 0, 260968)
                    val message = Strings.stringResource(2131888238, composer)
                    val messageModifier = Paddings.paddingMasked(fillWidth, 0.0f, 0.0f, 0.0f, UiKit.dimension(2131165793, composer), 7)
                    val messageFont = UiKit.fontFamily(Fonts.font(2131296267))
                    val messageSize = TextUnits.pack(4294967296L, UiKit.dimension(2131165232, composer))
                    Texts.text(
                        message, messageModifier, Palette.withAlpha(textColor, 0.75f), messageSize, messageFont, 0L, null,
                        TextAlignment(3), 0L, 0, false, 0, 0, null, composer, 384, 0, 260968
                    )
                    // Order details are read from the activity each time the body executes;
                    // nothing here caches them.
                    Graphics.detailsSection(activity.orderDetails, composer, 0)
                    // Ends the scrolling column only, leaving the button as its sibling inside the
                    // body.
                    composer.end(true)
                    val buttonColors = ButtonStyles.colors(AppColors.primary, 0L, composer, 14)
                    val centered = Alignments.centered
                    // The button is centred through AlignElement, with equal top and bottom
                    // padding from one dimension.
                    val buttonModifier = Paddings.paddingMasked(
                        AlignElement(centered), 0.0f, UiKit.dimension(2131165353, composer), 0.0f,
                        UiKit.dimension(2131165353, composer), 5
                    )
                    val activityChangedAgain = composer.changedInstance(activity)
                    var confirmSlot = composer.rememberedValue()
                    if (activityChangedAgain || confirmSlot === empty) {
                        confirmSlot = OrderAction(activity, 1)
                        composer.updateRememberedValue(confirmSlot)
                    }
                    androidx.compose.material3.a.a(
                        confirmSlot as Function0<*>, buttonModifier, false, null, buttonColors, null, null, null, null,
                        Visuals.orderButtonLabel, composer, 805306368, 492
                    )
                    // Closes the body column, the header column and the root box.
                    composer.end(true)
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Index 5 with a RoamingPassCancellationSuccessActivity host. It has the same frame as
            // index 4, but the message is formatted from an activity string with the cancelled
            // pass name taken from the launching intent, and the heading is padded on all four
            // sides.
            5 -> {
                val activity = host as RoamingPassCancellationSuccessActivity
                val padding = p1 as ContentPadding
                val composer = p2 as UiComposer
                var flags = p3 as Int
                if ((flags and 6) == 0) {
                    flags = flags or (if (!composer.changed(padding)) 2 else changedBit)
                }
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    val fillSize = Sizes.fillSize
                    val rootModifier = Paddings.paddingMasked(fillSize, 0.0f, 0.0f, 0.0f, padding.bottomPadding(), 7)
                    val rootPolicy = BoxLayout.boxPolicy(Alignments.boxDefault, false)
                    val rootHash = composer.compoundKeyHash.hashCode()
                    val rootLocals = composer.currentLocalMap()
                    val rootMaterialized = androidx.compose.ui.b.b(composer, rootModifier)
                    val nodeFactory = androidx.compose.ui.node.d.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = androidx.compose.ui.node.d.f
                    NodeUpdater.set(composer, rootPolicy, setPolicy)
                    val setLocals = androidx.compose.ui.node.d.e
                    NodeUpdater.set(composer, rootLocals, setLocals)
                    val setKey = androidx.compose.ui.node.d.g
                    NodeUpdater.setCompositeKey(composer, rootHash, setKey)
                    val onCreate = androidx.compose.ui.node.d.h_2
                    NodeUpdater.applyOnCreate(composer, onCreate)
                    val setModifier = androidx.compose.ui.node.d.d
                    NodeUpdater.set(composer, rootMaterialized, setModifier)
                    val fillWidth = Sizes.fillWidth
                    val headerColor = AppColors.header
                    val headerModifier = UiKit.background(fillWidth, headerColor, Visuals.rectangle)
                    val startAligned = Alignments.startAligned
                    val headerPolicy = ColumnLayout.columnPolicy(top, startAligned, composer, 0)
                    val headerHash = composer.compoundKeyHash.hashCode()
                    val headerLocals = composer.currentLocalMap()
                    val headerMaterialized = androidx.compose.ui.b.b(composer, headerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, headerPolicy, setPolicy)
                    NodeUpdater.set(composer, headerLocals, setLocals)
                    NodeUpdates.setKeyAndApply(headerHash, composer, setKey, composer, onCreate)
                    NodeUpdater.set(composer, headerMaterialized, setModifier)
                    val title = Strings.stringResource(2131887641, composer)
                    val activityChanged = composer.changedInstance(activity)
                    var backSlot = composer.rememberedValue()
                    if (activityChanged || backSlot === empty) {
                        // CancellationAction index 0 is the back action and index 1 the done
                        // button; both are rebuilt when the activity instance changes.
                        backSlot = CancellationAction(activity, 0)
                        composer.updateRememberedValue(backSlot)
                    }
                    val backAction = backSlot as Function0<*>
                    var endSlot = composer.rememberedValue()
                    if (endSlot === empty) {
                        endSlot = StaticAction(20)
                        composer.updateRememberedValue(endSlot)
                    }
                    Widgets.topBar(headerColor, title, backAction, endSlot as Function0<*>, 2131231038, null, composer, 199686)
                    val bodyModifier = UiKit.background(
                        fillSize, AppColors.surface,
                        Shapes.topRounded(UiKit.dimension(2131166067, composer), UiKit.dimension(2131166067, composer), 12)
                    )
                    val bodyPolicy = ColumnLayout.columnPolicy(top, startAligned, composer, 0)
                    val bodyHash = composer.compoundKeyHash.hashCode()
                    val bodyLocals = composer.currentLocalMap()
                    val bodyMaterialized = androidx.compose.ui.b.b(composer, bodyModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, bodyPolicy, setPolicy)
                    NodeUpdater.set(composer, bodyLocals, setLocals)
                    NodeUpdates.setKeyAndApply(bodyHash, composer, setKey, composer, onCreate)
                    NodeUpdater.set(composer, bodyMaterialized, setModifier)
                    val scrollModifier = Paddings.verticalScroll(ColumnWeights.weighted(fillSize), Paddings.rememberScroll(composer))
                    val scrollPolicy = ColumnLayout.columnPolicy(top, startAligned, composer, 0)
                    val scrollHash = composer.compoundKeyHash.hashCode()
                    val scrollLocals = composer.currentLocalMap()
                    val scrollMaterialized = androidx.compose.ui.b.b(composer, scrollModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, scrollPolicy, setPolicy)
                    NodeUpdater.set(composer, scrollLocals, setLocals)
                    NodeUpdates.setKeyAndApply(scrollHash, composer, setKey, composer, onCreate)
                    NodeUpdater.set(composer, scrollMaterialized, setModifier)
                    val heading = Strings.stringResource(2131887640, composer)
                    val headingStart = UiKit.dimension(2131166067, composer)
                    val headingEnd = UiKit.dimension(2131166067, composer)
                    // Paddings.padding sets all four sides here, with start and end taken from the
                    // same dimension, where most texts use paddingMasked.
                    val headingModifier = Paddings.padding(
                        fillWidth, headingStart, UiKit.dimension(2131165353, composer), headingEnd,
                        UiKit.dimension(2131165793, composer)
                    )
                    val headingFont = UiKit.fontFamily(Fonts.font(2131296256))
                    val headingSize = TextUnits.pack(4294967296L, UiKit.dimension(2131165318, composer))
                    val textColor = Palette.textColor
                    Texts.text(heading, headingModifier, textColor, headingSize, headingFont, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, composer, 384, 0, 260968)
                    // Unlike the other texts, this template is read through the activity rather
                    // than through Strings.stringResource with the composer.
                    val template = activity.getString(2131888446)
                    val intent: Intent? = activity.intent
                    // The pass name is read from the intent only when the intent exists and has
                    // that extra; otherwise the fallback literal is used. Arrays.copyOf yields a
                    // one-element argument array, so a template needing more than one argument
                    // makes String.format throw MissingFormatArgumentException.
                    val message = String.format(
                        template,
                        *Arrays.copyOf(
                            arrayOf<Any?>(
                                if (intent != null && intent.hasExtra("roaming_pass_name_for_cacellation"))
                                    intent.getStringExtra("roaming_pass_name_for_cacellation") else ""
                            ), 1
                        )
                    )
                    // The message gets horizontal padding only and is drawn at 75 percent alpha of
                    // the heading colour.
                    val messageModifier = Paddings.paddingMasked(
                        fillWidth, UiKit.dimension(2131165255, composer), 0.0f,
                        UiKit.dimension(2131165255, composer), 0.0f, 10
                    )
                    val messageFont = UiKit.fontFamily(Fonts.font(2131296267))
                    val messageSize = TextUnits.pack(4294967296L, UiKit.dimension(2131165232, composer))
                    Texts.text(
                        message, messageModifier, Palette.withAlpha(textColor, 0.75f), messageSize, messageFont, 0L, null,
                        TextAlignment(3), 0L, 0, false, 0, 0, null, composer, 384, 0, 260968
                    )
                    // Closes the scrolling column so the done button sits below it in the body.
                    composer.end(true)
                    val buttonColors = ButtonStyles.colors(AppColors.primary, 0L, composer, 14)
                    val centered = Alignments.centered
                    val buttonModifier = Paddings.paddingMasked(
                        AlignElement(centered), 0.0f, UiKit.dimension(2131165353, composer), 0.0f,
                        UiKit.dimension(2131165353, composer), 5
                    )
                    val activityChangedAgain = composer.changedInstance(activity)
                    var doneSlot = composer.rememberedValue()
                    if (activityChangedAgain || doneSlot === empty) {
                        doneSlot = CancellationAction(activity, 1)
                        composer.updateRememberedValue(doneSlot)
                    }
                    androidx.compose.material3.a.a(
                        doneSlot as Function0<*>, buttonModifier, false, null, buttonColors, null, null, null, null,
                        CancellationLabels.button, composer, 805306368, 492
                    )
                    // Closes the body column, the header column and the root box, matching the
                    // three nodes still open.
                    composer.end(true)
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Indexes 6 to 9 reuse the same three arguments unchanged; each private method casts
            // them itself and returns Unit.
            6 -> return purchaseSuccessContent(p1, p2, p3)

            7 -> return sendReminderContent(p1, p2, p3)

            8 -> return updateContent(p1, p2, p3)

            9 -> return updateFailedContent(p1, p2, p3)

            // Index 10 casts host to ErrorHandler and passes it p1 as a nullable Throwable. p2 is
            // never cast, so any value is accepted there, while p3 must be a CoroutineContext or
            // null. Example: invoke(null, "x", null) calls handler.invoke(null).
            10 -> {
                val handler = host as ErrorHandler
                val error = p1 as Throwable?
                val context = p3 as CoroutineContext?
                handler.invoke(error)
                return Unit
            }

            // Index 11, used by the secondary constructor. After the casts, the host and null are
            // passed to kotlinx.coroutines.sync.a.h.set, and then b(null) is called on the host,
            // in that order.
            11 -> {
                val mutex = host as kotlinx.coroutines.sync.a
                val error = p1 as Throwable?
                val unit = p2 as Unit?
                val context = p3 as CoroutineContext?
                kotlinx.coroutines.sync.a.h.set(mutex, null)
                mutex.b(null)
                return Unit
            }

            // Index 12 casts host to `kotlinx.coroutines.sync.b` and calls its e(). The three
            // arguments are only checked by their casts and are otherwise ignored.
            12 -> {
                val semaphore = host as kotlinx.coroutines.sync.b
                val error = p1 as Throwable?
                val unit = p2 as Unit?
                val context = p3 as CoroutineContext?
                semaphore.e()
                return Unit
            }

            else -> {
                // Every index not listed above ends here. The host must be a
                // YourPlanDetailsActivity, which is typed as a PlanActivity so that planType can
                // be read. Example: an instance built with index 13 draws this label.
                val planActivity: PlanActivity = host as YourPlanDetailsActivity
                val scope = p1 as RowContentScope
                val composer = p2 as UiComposer
                val flags = p3 as Int
                // This branch's first argument is a RowContentScope, so no padding merge is done
                // and the mask 0x11 is used. The second argument is false only when 16 is set and
                // 1 is clear. Examples: flags 16 skips, 17 runs, and 0 runs.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // planType is compared with "POSTPAID" through TextMatch.equalsIgnoreCase,
                    // with true as its third argument; any other value takes the second branch.
                    val isPostpaid = TextMatch.equalsIgnoreCase(planActivity.planType, "POSTPAID", true)
                    val emptyModifier = EmptyModifier.instance
                    if (isPostpaid) {
                        // Each branch has its own replace-group key, so when planType switches
                        // between the two cases, the old label's group is swapped out rather than
                        // updated in place.
                        composer.startReplaceGroup(-770507931)
                        // uppercase(Locale.ROOT) gives the same result on every device locale, so
                        // a lowercase i always becomes a plain I.
                        val label = Strings.stringResource(2131888222, composer).uppercase(Locale.ROOT)
                        val labelModifier = Paddings.paddingMasked(
                            emptyModifier, UiKit.dimension(2131165793, composer), 0.0f,
                            UiKit.dimension(2131165793, composer), 0.0f, 10
                        )
                        val labelFont = UiKit.fontFamily(Fonts.font(2131296256))
                        // Both labels share the same padding, font and size and pass null for
                        // alignment; only the string resource and the group key differ between the
                        // branches.
                        Texts.text(
                            label, labelModifier, 0L, TextUnits.pack(4294967296L, UiKit.dimension(2131165196, composer)), labelFont,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 261996
                        )
                        // end(false) closes the replace group opened at the start of this branch;
                        // each branch opens and closes exactly one group.
                        composer.end(false)
                    } else {
                        // Non-postpaid branch: the same layout as the postpaid label with a
                        // different string resource, inside its own group.
                        composer.startReplaceGroup(-770121113)
                        val label = Strings.stringResource(2131888409, composer).uppercase(Locale.ROOT)
                        val labelModifier = Paddings.paddingMasked(
                            emptyModifier, UiKit.dimension(2131165793, composer), 0.0f,
                            UiKit.dimension(2131165793, composer), 0.0f, 10
                        )
                        val labelFont = UiKit.fontFamily(Fonts.font(2131296256))
                        Texts.text(
                            label, labelModifier, 0L, TextUnits.pack(4294967296L, UiKit.dimension(2131165196, composer)), labelFont,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 261996
                        )
                        composer.end(false)
                    }
                } else {
                    // Skip path for the label; the method still returns Unit.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
