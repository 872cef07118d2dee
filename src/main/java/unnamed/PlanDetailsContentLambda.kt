/*
 * Builds Compose layout nodes by hand for one of two column bodies, chosen by branch. Branch 0
 * lays out a full-width column of menu rows from a map entry's list of ProfileMenu items. Any
 * other branch lays out a plan summary: a lazy list, a date line, a balance figure and an optional
 * button. invoke casts the constructor fields and its three arguments to the types that branch
 * needs. Unless the composer can skip, it then emits each node in a fixed order: start a reusable
 * node, create or reuse it, set measure policy, composition locals, key hash and modifier, emit
 * the children, and end it. Conditional content sits in replace groups, and the handlers from the
 * fields reach the UI only through remembered click actions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package unnamed

import android.content.Context
import android.text.TextUtils
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.plandetails.YourPlanDetailsActivity
import my.yes.myyes4g.fragment.profile.ProfileFragment
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.materialize
import my.yes.myyes4g.model.ProfileMenu
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.ResponseServerStatus

/**
 * Column content shared by the profile menu list (branch 0) and the plan details screen
 * (any other branch).
 */
class PlanDetailsContentLambda(
    @JvmField val receiver: Any?,
    @JvmField val extra: Any?,
    @JvmField val callback: Function<*>?,
    @JvmField val branch: Int
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * The arguments arrive untyped, in this order: column scope, composer, changed flags. Each
     * cast throws ClassCastException on a mismatch. What receiver, extra and callback must hold
     * depends on branch, so a caller has to pair the right field values with the branch number.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // These arrangements and the sentinel are read once and shared by both branches. empty is
        // the value rememberedValue returns for a slot that has never been written, so every
        // remember below compares against it by identity.
        val horizontalStart = Arrangements.start
        val verticalTop = Arrangements.top
        val empty = Composer.Empty
        // Branch 0 expects receiver to be a Map.Entry whose value iterates ProfileMenu items,
        // extra the row click handler and callback the PUK toggle handler. Every other value
        // expects a YourPlanDetailsActivity, a Context and a no-argument callback.
        when (branch) {
            0 -> {
                val plansMapEntry = receiver as Map.Entry<*, *>
                val onMenuClick = extra as Function1<*, *>
                val onPukToggle = callback as Function1<*, *>
                val scope = p1 as ColumnContentScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                // Only two bits of the changed flags are kept. The body is rebuilt unless the
                // masked value equals 16 and the composer is in a skipping pass. In that case
                // skipToGroupEnd keeps the previously emitted nodes untouched.
                val changedFlags = changed and 0x11
                val centerVertically = Alignments.centerVertically
                val alignStart = Alignments.start
                if ((changedFlags != 16 || !composer.skipping)) {
                    val fillWidth = SizeModifiers.fillMaxWidth
                    // This is the outer column node: full width, rows stacked from the top and
                    // aligned to the start. It is ended by the last endNode of this branch, so
                    // every node opened inside the loop must be closed before that call.
                    val columnPolicy = ColumnLayout.measurePolicy(verticalTop, alignStart, composer, 0)
                    // The compound key hash, the current composition locals and the materialized
                    // modifier are all captured before startReusableNode, and each is pushed onto
                    // the node after it exists.
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(fillWidth)
                    val columnFactory = ComposeUiNode.Constructor
                    // A new node is created only while the composer is inserting new content.
                    // Otherwise the node already in this position is reused and the setters below
                    // are applied to it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(columnFactory)
                    } else {
                        composer.useNode()
                    }
                    // Every node in this file follows the same setter order: measure policy,
                    // composition locals, key hash, the initializer step, then the modifier.
                    NodeUpdater.set(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    NodeUpdater.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    NodeUpdater.setKeyHash(composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
                    NodeUpdater.initialize(composer, NO_NODE_STEP)
                    NodeUpdater.set(composer, columnModifier, ComposeUiNode.SetModifier)
                    // One replace group wraps the whole loop. Each menu gets its own inner group,
                    // whose key depends on whether it is a PUK row. Remembered state is therefore
                    // matched to items by position, not identity, so reordering the list can move
                    // a PUK row's visibility state or a row's interaction source onto a different
                    // item.
                    composer.startReplaceGroup(1484607710)
                    for (menu in plansMapEntry.value as Iterable<ProfileMenu>) {
                        val pukCode = menu.isPUKCode
                        val emptyModifier = EmptyModifier.instance
                        if (pukCode) {
                            // PUK row: title with a show/hide toggle that reveals the sub text
                            composer.startReplaceGroup(317273535)
                            val fullWidth = SizeModifiers.fillMaxWidth
                            // The row height comes from the same dimension resource the regular
                            // rows use, so both kinds of row have the same fixed height.
                            val rowHeight = SizeModifiers.height(fullWidth, ComposeResources.dimension(2131165621, composer))
                            val rowPolicy = RowLayout.measurePolicy(horizontalStart, centerVertically, composer, 48)
                            val rowKeyHash = composer.compoundKeyHash.hashCode()
                            val rowLocalMap = composer.currentCompositionLocalMap
                            val rowModifier = composer.materialize(rowHeight)
                            val factory = ComposeUiNode.Constructor
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(factory)
                            } else {
                                composer.useNode()
                            }
                            val setPolicy = ComposeUiNode.SetMeasurePolicy
                            NodeUpdater.set(composer, rowPolicy, setPolicy)
                            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                            NodeUpdater.set(composer, rowLocalMap, setLocals)
                            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                            NodeUpdater.setKeyHash(composer, rowKeyHash, setKeyHash)
                            val initNode = NO_NODE_STEP
                            NodeUpdater.initialize(composer, initNode)
                            val setModifier = ComposeUiNode.SetModifier
                            NodeUpdater.set(composer, rowModifier, setModifier)
                            val iconModifier = WidthModifiers.fillMaxWidth(emptyModifier, 0.15f)
                            ImageLayouts.image(
                                PainterResources.painter(menu.icon, composer),
                                StringResources.string(2131887761, composer), iconModifier, null, null, 0.0f,
                                composer, 8, 120
                            )
                            val contentWidth = WidthModifiers.fillMaxWidth(emptyModifier, 0.85f)
                            val contentPolicy = ColumnLayout.measurePolicy(verticalTop, alignStart, composer, 0)
                            val contentKeyHash = composer.compoundKeyHash.hashCode()
                            val contentLocalMap = composer.currentCompositionLocalMap
                            val contentModifier = composer.materialize(contentWidth)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(factory)
                            } else {
                                composer.useNode()
                            }
                            NodeUpdater.set(composer, contentPolicy, setPolicy)
                            NodeUpdater.set(composer, contentLocalMap, setLocals)
                            // setKeyHashAndInitialize does the key-hash and initializer steps in
                            // one call, where the outer nodes use two separate NodeUpdater calls.
                            LayoutNodes.setKeyHashAndInitialize(contentKeyHash, composer, setKeyHash, composer, initNode)
                            NodeUpdater.set(composer, contentModifier, setModifier)
                            // This is the first of three remembered slots read in this group, in
                            // this order: visibility state, interaction source, toggle action.
                            // Adding or removing a remember before any of them changes which
                            // stored object each read gets back.
                            var rememberedState = composer.rememberedValue()
                            // The state is taken from ProfileFragment.falseBooleanState only
                            // when the slot is still empty. Later passes keep the object stored
                            // then, even if that field changes.
                            if (rememberedState === empty) {
                                rememberedState = ProfileFragment.falseBooleanState
                                composer.updateRememberedValue(rememberedState)
                            }
                            // PUK rows composed while ProfileFragment.falseBooleanState holds the
                            // same object all store that one object. Toggling any of them then
                            // shows or hides the sub text of every such row at once.
                            val detailsVisible: MutableState<Any?> = rememberedState as MutableState<Any?>
                            detailsVisible.value as Boolean
                            val headerPolicy = RowLayout.measurePolicy(horizontalStart, Alignments.top, composer, 0)
                            val headerKeyHash = composer.compoundKeyHash.hashCode()
                            val headerLocalMap = composer.currentCompositionLocalMap
                            val headerModifier = composer.materialize(fullWidth)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(factory)
                            } else {
                                composer.useNode()
                            }
                            NodeUpdater.set(composer, headerPolicy, setPolicy)
                            NodeUpdater.set(composer, headerLocalMap, setLocals)
                            LayoutNodes.setKeyHashAndInitialize(headerKeyHash, composer, setKeyHash, composer, initNode)
                            NodeUpdater.set(composer, headerModifier, setModifier)
                            val title = menu.title
                            // The title, the toggle label and the PUK sub text all take their size
                            // from the same dimension resource. The sub text differs only in its
                            // font resource.
                            val titleSize = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165196, composer))
                            val titleFont = ComposeResources.fontFamily(FontResources.font(2131296262))
                            val textColor = ColorValues.black
                            TextComponents.text(
                                title, null, textColor, titleSize, titleFont, 0L, null, null, 0L, 0, false, 0, 0,
                                null, composer, 384, 0, 261994
                            )
                            Spacers.spacer(composer, WidthModifiers.fillMaxWidth(emptyModifier, 1.0f))
                            val toggleModifier = Paddings.padding(
                                emptyModifier, 0.0f, 0.0f, ComposeResources.dimension(2131165291, composer), 0.0f, 11
                            )
                            // The interaction source is created once per row position and passed
                            // to clickable. Pressed and ripple state therefore persist across
                            // recompositions instead of starting fresh each pass.
                            var rememberedSource = composer.rememberedValue()
                            if (rememberedSource === empty) {
                                rememberedSource = MutableInteractionSource()
                                composer.updateRememberedValue(rememberedSource)
                            }
                            val interactionSource = rememberedSource as MutableInteractionSource
                            val ripple = Ripples.ripple(3, ColorValues.withAlpha(AppColors.rippleBase, 0.1f))
                            // The toggle action is rebuilt on first composition or when
                            // onPukToggle differs from the value recorded last time.
                            // detailsVisible is not compared, because the state slot is never
                            // rewritten after its first store.
                            val toggleChanged = composer.changed(onPukToggle)
                            var rememberedToggle = composer.rememberedValue()
                            if (toggleChanged || rememberedToggle === empty) {
                                rememberedToggle = StateToggleAction(24, onPukToggle, detailsVisible)
                                composer.updateRememberedValue(rememberedToggle)
                            }
                            // Only the toggle label carries a click modifier, built on its end
                            // padding. The PUK row itself is not clickable, unlike the regular
                            // rows.
                            val clickableToggle = Clickables.clickable(
                                toggleModifier, interactionSource, ripple, false, rememberedToggle as Function0<*>, 28
                            )
                            val toggleText: String
                            // The label is picked from the current visibility: one string while
                            // the sub text is shown, another while it is hidden. Each choice has
                            // its own group key.
                            if (detailsVisible.value as Boolean) {
                                composer.startReplaceGroup(-1715994555)
                                toggleText = StringResources.string(2131887974, composer)
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-1715854683)
                                toggleText = StringResources.string(2131888739, composer)
                                composer.endReplaceGroup()
                            }
                            val toggleSize = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165196, composer))
                            val toggleFont = ComposeResources.fontFamily(FontResources.font(2131296262))
                            TextComponents.text(
                                toggleText, clickableToggle, AppColors.accentText, toggleSize, toggleFont, 0L, null,
                                null, 0L, 0, false, 0, 0, null, composer, 384, 0, 261992
                            )
                            // This closes the header row. The sub text that follows is emitted
                            // into the content column, so it appears under the title and toggle
                            // instead of beside them.
                            composer.endNode()
                            // The sub text is emitted only while the remembered state is true. The
                            // hidden case still opens and closes an empty group with a different
                            // key, so switching replaces the group.
                            if (detailsVisible.value as Boolean) {
                                composer.startReplaceGroup(-571512595)
                                TextComponents.text(
                                    menu.subText, null, textColor,
                                    TextUnits.pack(4294967296L, ComposeResources.dimension(2131165196, composer)),
                                    ComposeResources.fontFamily(FontResources.font(2131296260)), 0L, null, null, 0L,
                                    0, false, 0, 0, null, composer, 384, 0, 261994
                                )
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-571318256)
                                composer.endReplaceGroup()
                            }
                            // These close the content column and then the PUK row, balancing the
                            // two remaining startReusableNode calls of this group.
                            composer.endNode()
                            composer.endNode()
                            composer.endReplaceGroup()
                        } else {
                            // Regular clickable row: icon, title/sub text, optional badge and arrow
                            composer.startReplaceGroup(319938450)
                            // Here the click modifier wraps the whole fixed-height, full-width row
                            // and is materialized into the row node. Tapping anywhere on a regular
                            // row fires its action.
                            val rowHeight = SizeModifiers.height(
                                SizeModifiers.fillMaxWidth, ComposeResources.dimension(2131165621, composer)
                            )
                            // This group reads two remembered slots, in order: interaction source,
                            // then click action.
                            var rememberedSource = composer.rememberedValue()
                            if (rememberedSource === empty) {
                                rememberedSource = MutableInteractionSource()
                                composer.updateRememberedValue(rememberedSource)
                            }
                            val interactionSource = rememberedSource as MutableInteractionSource
                            val ripple = Ripples.ripple(3, ColorValues.withAlpha(AppColors.rippleBase, 0.1f))
                            // A non-short-circuit or is used, so both changed calls always run and
                            // each records its comparison. The click action is rebuilt when either
                            // the handler or the menu differs. For example, a different menu
                            // object at this position with the same handler still produces a fresh
                            // MenuClickAction.
                            val menuChanged = composer.changed(onMenuClick) or composer.changed(menu)
                            var rememberedClick = composer.rememberedValue()
                            if (menuChanged || rememberedClick === empty) {
                                rememberedClick = MenuClickAction(onMenuClick, menu, 1)
                                composer.updateRememberedValue(rememberedClick)
                            }
                            val clickableRow = Clickables.clickable(
                                rowHeight, interactionSource, ripple, false, rememberedClick as Function0<*>, 28
                            )
                            // Three nodes nest here: the clickable row, a 0.7-width row for the
                            // texts and badge, and a column for the title and sub text. They close
                            // in reverse order.
                            val rowPolicy = RowLayout.measurePolicy(horizontalStart, centerVertically, composer, 48)
                            val rowKeyHash = composer.compoundKeyHash.hashCode()
                            val rowLocalMap = composer.currentCompositionLocalMap
                            val rowModifier = composer.materialize(clickableRow)
                            val factory = ComposeUiNode.Constructor
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(factory)
                            } else {
                                composer.useNode()
                            }
                            val setPolicy = ComposeUiNode.SetMeasurePolicy
                            NodeUpdater.set(composer, rowPolicy, setPolicy)
                            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                            NodeUpdater.set(composer, rowLocalMap, setLocals)
                            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                            NodeUpdater.setKeyHash(composer, rowKeyHash, setKeyHash)
                            val initNode = NO_NODE_STEP
                            NodeUpdater.initialize(composer, initNode)
                            val setModifier = ComposeUiNode.SetModifier
                            NodeUpdater.set(composer, rowModifier, setModifier)
                            val iconModifier = WidthModifiers.fillMaxWidth(emptyModifier, 0.15f)
                            ImageLayouts.image(
                                PainterResources.painter(menu.icon, composer),
                                StringResources.string(2131887761, composer), iconModifier, null, null, 0.0f,
                                composer, 8, 120
                            )
                            // Across the row, the widths are the 0.15 icon, this 0.7 text area,
                            // and a 0.15 arrow or spacer.
                            val textAreaWidth = WidthModifiers.fillMaxWidth(emptyModifier, 0.7f)
                            val textAreaPolicy = RowLayout.measurePolicy(horizontalStart, centerVertically, composer, 48)
                            val textAreaKeyHash = composer.compoundKeyHash.hashCode()
                            val textAreaLocalMap = composer.currentCompositionLocalMap
                            val textAreaModifier = composer.materialize(textAreaWidth)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(factory)
                            } else {
                                composer.useNode()
                            }
                            NodeUpdater.set(composer, textAreaPolicy, setPolicy)
                            NodeUpdater.set(composer, textAreaLocalMap, setLocals)
                            LayoutNodes.setKeyHashAndInitialize(textAreaKeyHash, composer, setKeyHash, composer, initNode)
                            NodeUpdater.set(composer, textAreaModifier, setModifier)
                            val textsPolicy = ColumnLayout.measurePolicy(verticalTop, alignStart, composer, 0)
                            val textsKeyHash = composer.compoundKeyHash.hashCode()
                            val textsLocalMap = composer.currentCompositionLocalMap
                            val textsModifier = composer.materialize(emptyModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(factory)
                            } else {
                                composer.useNode()
                            }
                            NodeUpdater.set(composer, textsPolicy, setPolicy)
                            NodeUpdater.set(composer, textsLocalMap, setLocals)
                            LayoutNodes.setKeyHashAndInitialize(textsKeyHash, composer, setKeyHash, composer, initNode)
                            NodeUpdater.set(composer, textsModifier, setModifier)
                            val title = menu.title
                            val titleSize = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165196, composer))
                            val titleFont = ComposeResources.fontFamily(FontResources.font(2131296262))
                            val textColor = ColorValues.black
                            TextComponents.text(
                                title, null, textColor, titleSize, titleFont, 0L, null, null, 0L, 0, false, 0, 0,
                                null, composer, 384, 0, 261994
                            )
                            // The sub text is shown only when the menu marks it visible, using its
                            // own size and font resources. A hidden sub text still produces an
                            // empty group with its own key.
                            if (menu.isSubTextVisible) {
                                composer.startReplaceGroup(245641153)
                                TextComponents.text(
                                    menu.subText, null, textColor,
                                    TextUnits.pack(4294967296L, ComposeResources.dimension(2131165220, composer)),
                                    ComposeResources.fontFamily(FontResources.font(2131296267)), 0L, null, null, 0L,
                                    0, false, 0, 0, null, composer, 384, 0, 261994
                                )
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(245838499)
                                composer.endReplaceGroup()
                            }
                            // This closes the texts column, so the badge that follows sits beside
                            // the title and sub text inside the 0.7-width row.
                            composer.endNode()
                            val tag = menu.tag
                            // The badge appears only for an exact, case-sensitive tag match. A
                            // null tag or any other value takes the empty group.
                            if (tag == "tag_ajak_and_earn") {
                                composer.startReplaceGroup(-230782094)
                                val badgeText = StringResources.string(2131888111, composer)
                                // The first padding is applied before the rounded primary
                                // background, so it lies outside the coloured shape and separates
                                // the badge from the texts. The outer padding is applied after the
                                // background, so it spaces the label inside the shape.
                                val badgeModifier = Paddings.padding(
                                    ComposeResources.background(
                                        Paddings.padding(
                                            emptyModifier, ComposeResources.dimension(2131165860, composer), 0.0f,
                                            0.0f, 0.0f, 14
                                        ),
                                        AppColors.primary,
                                        CornerShapes.rounded(ComposeResources.dimension(2131165549, composer))
                                    ),
                                    ComposeResources.dimension(2131165793, composer), 0.0f,
                                    ComposeResources.dimension(2131165793, composer), 0.0f, 10
                                )
                                val badgeSize = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165196, composer))
                                val badgeFont = ComposeResources.fontFamily(FontResources.font(2131296267))
                                TextComponents.text(
                                    badgeText, badgeModifier, ColorValues.white, badgeSize, badgeFont, 0L, null, null,
                                    0L, 0, false, 0, 0, null, composer, 384, 0, 261992
                                )
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-229845863)
                                composer.endReplaceGroup()
                            }
                            // This closes the 0.7-width row. The arrow or spacer is then added
                            // directly to the clickable row.
                            composer.endNode()
                            // Both branches fill a 0.15-width slot, so the text area keeps its
                            // position whether or not the arrow is drawn. The arrow image is
                            // turned by 270 degrees.
                            if (menu.isNeedToHideArrow) {
                                composer.startReplaceGroup(1296421452)
                                Spacers.spacer(composer, WidthModifiers.fillMaxWidth(emptyModifier, 0.15f))
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(1296582032)
                                val arrowModifier = Rotations.rotate(WidthModifiers.fillMaxWidth(emptyModifier, 0.15f), 270.0f)
                                ImageLayouts.image(
                                    PainterResources.painter(2131231049, composer),
                                    StringResources.string(2131887762, composer), arrowModifier, null, null, 0.0f,
                                    composer, 8, 120
                                )
                                composer.endReplaceGroup()
                            }
                            composer.endNode()
                            composer.endReplaceGroup()
                        }
                    }
                    // This closes the loop's replace group and then the outer column. An empty
                    // menu list yields just an empty full-width column.
                    composer.endReplaceGroup()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The activity supplies both the lazy list content and, through userSession, the
                // account data read below. ctx is used only to read stored preferences.
                val activity: BaseActivity = receiver as YourPlanDetailsActivity
                val ctx = extra as Context
                val onOpenBrowser = callback as Function0<*>
                val scope = p1 as ColumnContentScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val changedFlags = changed and 0x11

                // The same skip rule as branch 0: the masked flags equal 16 during a skipping pass
                // means the previous output is kept.
                if ((changedFlags != 16 || !composer.skipping)) {
                    val fillWidth = SizeModifiers.fillMaxWidth
                    val alignStart = Alignments.start
                    // This is the outer column. The lazy list and the summary column are its
                    // children, and it is closed by the last of the three endNode calls at the end
                    // of this branch.
                    val columnPolicy = ColumnLayout.measurePolicy(verticalTop, alignStart, composer, 0)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(fillWidth)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = ComposeUiNode.SetMeasurePolicy
                    NodeUpdater.set(composer, columnPolicy, setPolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    NodeUpdater.set(composer, localMap, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    NodeUpdater.setKeyHash(composer, keyHash, setKeyHash)
                    val initNode = NO_NODE_STEP
                    NodeUpdater.initialize(composer, initNode)
                    val setModifier = ComposeUiNode.SetModifier
                    NodeUpdater.set(composer, columnModifier, setModifier)
                    // Weight 1 without fill, taken from the incoming column scope, lets the list
                    // use at most the space left after the unweighted summary column. The list is
                    // not stretched when it has fewer items.
                    val weightedWidth = with(scope) { Modifier.weight(1.0f, false) }.then(fillWidth)
                    val white = ColorValues.white
                    val listModifier = ComposeResources.background(
                        weightedWidth, white, CornerShapes.rounded(ComposeResources.dimension(2131166067, composer))
                    )
                    // changedInstance compares by identity. The list content is rebuilt when a
                    // different activity object is passed, and reused otherwise.
                    val activityChanged = composer.changedInstance(activity)
                    var rememberedContent = composer.rememberedValue()
                    if (activityChanged || rememberedContent === empty) {
                        rememberedContent = PlanListContent(activity, 28)
                        composer.updateRememberedValue(rememberedContent)
                    }
                    LazyLists.lazyColumn(
                        listModifier, null, null, null, null, null, false, null, rememberedContent as Function1<*, *>,
                        composer, 0, 510
                    )
                    // Plan summary section below the list
                    val summaryPadding = Paddings.padding(
                        fillWidth, ComposeResources.dimension(2131165353, composer), 0.0f,
                        ComposeResources.dimension(2131165353, composer),
                        ComposeResources.dimension(2131165317, composer), 2
                    )
                    // This summary column is padded from dimension resources. It holds the
                    // divider, the date line and the balance row, and is closed by the second of
                    // the final three endNode calls.
                    val summaryPolicy = ColumnLayout.measurePolicy(verticalTop, alignStart, composer, 0)
                    val summaryKeyHash = composer.compoundKeyHash.hashCode()
                    val summaryLocalMap = composer.currentCompositionLocalMap
                    val summaryModifier = composer.materialize(summaryPadding)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, summaryPolicy, setPolicy)
                    NodeUpdater.set(composer, summaryLocalMap, setLocals)
                    LayoutNodes.setKeyHashAndInitialize(summaryKeyHash, composer, setKeyHash, composer, initNode)
                    NodeUpdater.set(composer, summaryModifier, setModifier)
                    val dividerTop = ComposeResources.dimension(2131166067, composer)
                    val dividerBottom = ComposeResources.dimension(2131165255, composer)
                    val emptyModifier = EmptyModifier.instance
                    // The divider is a row with no children. Its padding comes first in the chain,
                    // so it lies outside the 10 % tinted band. The band's height is set last, from
                    // its own dimension resource.
                    val dividerArea = SizeModifiers.height(
                        ComposeResources.background(
                            Paddings.padding(emptyModifier, 0.0f, dividerTop, 0.0f, dividerBottom, 5).then(fillWidth),
                            ColorValues.withAlpha(AppColors.cardTint, 0.1f), ImageLayouts.rectangleShape
                        ),
                        ComposeResources.dimension(2131165305, composer)
                    )
                    val dividerPolicy = RowLayout.measurePolicy(horizontalStart, Alignments.top, composer, 0)
                    val dividerKeyHash = composer.compoundKeyHash.hashCode()
                    val dividerLocalMap = composer.currentCompositionLocalMap
                    val dividerModifier = composer.materialize(dividerArea)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, dividerPolicy, setPolicy)
                    NodeUpdater.set(composer, dividerLocalMap, setLocals)
                    LayoutNodes.setKeyHashAndInitialize(dividerKeyHash, composer, setKeyHash, composer, initNode)
                    NodeUpdater.set(composer, dividerModifier, setModifier)
                    // The divider is ended at once because it has no children.
                    composer.endNode()
                    val accountHolder = activity.userSession
                    // The date line depends on the account kind. A postpaid account shows the
                    // stored due date. Otherwise the stored credit-expired flag chooses between
                    // the termination date and the expiry date.
                    if (ViewUtils.isAccountType(accountHolder, "POSTPAID", true)) {
                        composer.startReplaceGroup(-1771476302)
                        // The due date comes from preferences, not from the account info, and is
                        // appended to the label after a single space.
                        val dueDateText = StringResources.string(2131887826, composer) + " " +
                            PrefUtils.readString(ctx, "postpaid_due_date")
                        val dueDateSize = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165196, composer))
                        TextComponents.text(
                            dueDateText, null, AppColors.accentText, dueDateSize,
                            ComposeResources.fontFamily(FontResources.font(2131296267)), 0L, null, null, 0L, 0, false,
                            0, 0, null, composer, 384, 0, 261994
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1771140324)
                        // Each nested choice opens its own replace group inside the outer one, so
                        // the expired and not-expired layouts never share slots.
                        val creditExpired: Boolean = PrefUtils.readBoolean(ctx, "is_prepaid_yes_credit_expired")
                        if (creditExpired) {
                            composer.startReplaceGroup(-1771024043)
                            // Both conditions must hold for the termination date to show: the
                            // account info must not hide it, and it must not be null or empty
                            // according to TextUtils.isEmpty. Otherwise the expired case emits
                            // only an empty group.
                            if (!accountHolder.getAccountInfo().isHideTerminationDate &&
                                !TextUtils.isEmpty(accountHolder.getAccountInfo().estimatedTerminationDate)
                            ) {
                                composer.startReplaceGroup(-1770786986)
                                val terminationText = StringResources.string(2131888627, composer) + " : " +
                                    accountHolder.getAccountInfo().estimatedTerminationDate
                                val terminationSize = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165196, composer))
                                TextComponents.text(
                                    terminationText, null, AppColors.accentText, terminationSize,
                                    ComposeResources.fontFamily(FontResources.font(2131296267)), 0L, null, null, 0L,
                                    0, false, 0, 0, null, composer, 384, 0, 261994
                                )
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-1770486937)
                                composer.endReplaceGroup()
                            }
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-1770401377)
                            // The expiry date is placed into the localized pattern with
                            // String.format. A pattern that needs more arguments than this single
                            // one makes format throw during composition.
                            val expiryText = String.format(
                                StringResources.string(2131887920, composer), accountHolder.getAccountInfo().expiryDate
                            )
                            val expirySize = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165196, composer))
                            TextComponents.text(
                                expiryText, null, AppColors.accentText, expirySize,
                                ComposeResources.fontFamily(FontResources.font(2131296267)), 0L, null, null, 0L, 0,
                                false, 0, 0, null, composer, 384, 0, 261994
                            )
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    }
                    // The balance row holds the label-and-amount column, then a weighted spacer
                    // and the optional button. All three are its children until it closes after
                    // the button.
                    val balanceRowPadding = Paddings.padding(
                        fillWidth, 0.0f, ComposeResources.dimension(2131165427, composer), 0.0f, 0.0f, 13
                    )
                    val balanceRowPolicy = RowLayout.measurePolicy(horizontalStart, Alignments.centerVertically, composer, 48)
                    val balanceRowKeyHash = composer.compoundKeyHash.hashCode()
                    val balanceRowLocalMap = composer.currentCompositionLocalMap
                    val balanceRowModifier = composer.materialize(balanceRowPadding)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, balanceRowPolicy, setPolicy)
                    NodeUpdater.set(composer, balanceRowLocalMap, setLocals)
                    LayoutNodes.setKeyHashAndInitialize(balanceRowKeyHash, composer, setKeyHash, composer, initNode)
                    NodeUpdater.set(composer, balanceRowModifier, setModifier)
                    val balancePolicy = ColumnLayout.measurePolicy(verticalTop, alignStart, composer, 0)
                    val balanceKeyHash = composer.compoundKeyHash.hashCode()
                    val balanceLocalMap = composer.currentCompositionLocalMap
                    val balanceModifier = composer.materialize(emptyModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, balancePolicy, setPolicy)
                    NodeUpdater.set(composer, balanceLocalMap, setLocals)
                    LayoutNodes.setKeyHashAndInitialize(balanceKeyHash, composer, setKeyHash, composer, initNode)
                    NodeUpdater.set(composer, balanceModifier, setModifier)
                    // The label is chosen from accountInfo.accountType, compared ignoring case.
                    // This is a separate check from the isAccountType call that chose the date
                    // line.
                    if (accountHolder.getAccountInfo().accountType.equals("POSTPAID", true)) {
                        composer.startReplaceGroup(1459282139)
                        val labelText = StringResources.string(2131888667, composer)
                        val labelSize = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165196, composer))
                        TextComponents.text(
                            labelText, null, ColorValues.black, labelSize,
                            ComposeResources.fontFamily(FontResources.font(2131296267)), 0L, null, null, 0L, 0, false,
                            0, 0, null, composer, 384, 0, 261994
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1459554908)
                        val labelText = StringResources.string(2131888759, composer)
                        val labelSize = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165196, composer))
                        TextComponents.text(
                            labelText, null, ColorValues.black, labelSize,
                            ComposeResources.fontFamily(FontResources.font(2131296267)), 0L, null, null, 0L, 0, false,
                            0, 0, null, composer, 384, 0, 261994
                        )
                        composer.endReplaceGroup()
                    }
                    val alignBottom = Alignments.bottom
                    val amountRowPadding = Paddings.padding(
                        emptyModifier, 0.0f, ComposeResources.dimension(2131165427, composer), 0.0f, 0.0f, 13
                    )
                    // Bottom alignment puts the currency label and the amount text, which use
                    // different size resources, on a shared bottom edge.
                    val amountRowPolicy = RowLayout.measurePolicy(horizontalStart, alignBottom, composer, 48)
                    val amountRowKeyHash = composer.compoundKeyHash.hashCode()
                    val amountRowLocalMap = composer.currentCompositionLocalMap
                    val amountRowModifier = composer.materialize(amountRowPadding)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, amountRowPolicy, setPolicy)
                    NodeUpdater.set(composer, amountRowLocalMap, setLocals)
                    LayoutNodes.setKeyHashAndInitialize(amountRowKeyHash, composer, setKeyHash, composer, initNode)
                    NodeUpdater.set(composer, amountRowModifier, setModifier)
                    val currencyModifier = Paddings.padding(
                        emptyModifier, 0.0f, 0.0f, ComposeResources.dimension(2131165793, composer), 0.0f, 11
                    )
                    val currencySize = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165220, composer))
                    val amountColor = ColorValues.black
                    TextComponents.text(
                        "RM", currencyModifier, amountColor, currencySize,
                        ComposeResources.fontFamily(FontResources.font(2131296256)), 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 390, 0, 261992
                    )
                    // The stored amount string goes through AmountFormatter with true as the
                    // second argument. Concatenating it with an empty string turns whatever format
                    // returns into a String for the text call.
                    TextComponents.text(
                        "" + AmountFormatter.format(PrefUtils.readString(ctx, "amount_due_or_credit_balance"), true),
                        null, amountColor, TextUnits.pack(4294967296L, ComposeResources.dimension(2131165318, composer)),
                        ComposeResources.fontFamily(FontResources.font(2131296256)), 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 384, 0, 261994
                    )
                    // These close the amount row and then the balance column. The spacer and
                    // button that follow become children of the balance row.
                    composer.endNode()
                    composer.endNode()
                    // This spacer takes weight 1 with fill, from the outer column scope, and sits
                    // between the balance column and the button.
                    Spacers.spacer(composer, with(scope) { Modifier.weight(1.0f, true) })
                    // The button is omitted outright when the service instance type is C, ignoring
                    // case. That case and the ineligible case both end in an empty replace group
                    // with the same key.
                    if (!accountHolder.getAccountInfo().serviceInstanceType.equals("C", true)) {
                        // The button is hidden when the stored credit class is listed as not eligible
                        val serverStatus: ResponseServerStatus? = AppConfig.serverStatus
                        // As an example, if the server lists classes A and B and the stored
                        // credit_class is B, the loop sets ineligible and stops, so there is no
                        // button. A stored b, an empty or null list, or a null server status all
                        // leave it false, and the button is shown.
                        var ineligible = false
                        if (serverStatus != null) {
                            val nonEligibleClasses: Collection<String>? =
                                serverStatus.nonEligibleCreditClassForPostpaidFeatures
                            if (nonEligibleClasses != null && !nonEligibleClasses.isEmpty()) {
                                val currentClasses: List<String>? =
                                    AppConfig.serverStatus.nonEligibleCreditClassForPostpaidFeatures
                                if (currentClasses != null) {
                                    for (creditClass in currentClasses) {
                                        // credit_class is read from the application instance's
                                        // preferences on every iteration, not through ctx. The
                                        // comparison is exact and case-sensitive.
                                        if (creditClass == PrefUtils.readString(MyYes4G.instance, "credit_class")) {
                                            ineligible = true
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // Eligible and ineligible use different group keys. Switching between them
                        // replaces the group and drops the remembered click action along with the
                        // button.
                        if (ineligible) {
                            composer.startReplaceGroup(2080336290)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(2079169636)
                            // The click action is rebuilt on first composition or when
                            // onOpenBrowser differs from the value recorded last time.
                            val callbackChanged = composer.changed(onOpenBrowser)
                            var rememberedClick = composer.rememberedValue()
                            if (callbackChanged || rememberedClick === empty) {
                                rememberedClick = CallbackAction(9, onOpenBrowser)
                                composer.updateRememberedValue(rememberedClick)
                            }
                            val onButtonClick = rememberedClick as Function0<*>
                            // The button background uses the primary colour and its content uses
                            // white. Its content lambda is remembered under a fixed key, with
                            // PlanButtonContent built from the activity.
                            Buttons.button(
                                onButtonClick, null, false, null,
                                ButtonColorDefaults.buttonColors(AppColors.primary, white, composer, 12),
                                null, null, null, null,
                                ComposableLambdas.rememberLambda(-13866187, PlanButtonContent(activity, 13), composer),
                                composer, 805306368, 494
                            )
                            composer.endReplaceGroup()
                        }
                    } else {
                        composer.startReplaceGroup(2080336290)
                        composer.endReplaceGroup()
                    }
                    // These three endNode calls close, in order, the balance row, the summary
                    // column and the outer column.
                    composer.endNode()
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
