/*
 * Builds the pre-login screen as a composable lambda that takes scaffold padding. A root box holds
 * a cropped background image loaded asynchronously, then a column containing a header row with a
 * tappable image, a body column of activity-rendered buttons and a rounded card with a pulsing
 * title, an icon and a year-stamped text line. Each layout node is emitted by hand: it is started,
 * then created or reused, given its measure policy, locals, key hash and modifier, and later
 * closed with end(true) in reverse order. State lives on the activity: titleState supplies the
 * image model and is seeded from preferences, while visibleState and loadingState drive a dimming
 * overlay and two animated content blocks. Remembered values depend on the fixed order of
 * rememberedValue calls, so reordering or removing one shifts every later slot.
 */
package unnamed

import android.content.Context
import java.util.Calendar
import my.yes.myyes4g.activity.login.NewPreLoginActivity
import my.yes.myyes4g.preferences.PrefUtils

/**
 * Holds the activity, a context for preference reads and the drawable id of the tappable header
 * image; the composer calls invoke with the padding, itself and a change bitmask.
 */
class PreLoginScreenContent(
    val activity: NewPreLoginActivity,
    val context: Context,
    val imageResId: Int
) : Function3<PaddingValues, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        // The values 2 and 4 in changed describe paddingValues; if the caller left both unset
        // (changed and 6 is 0), the composer is asked, and 4 (changed) or 2 (same) is ORed in.
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.changed(paddingValues)) 4 else 2)
        }
        // Worked case: changed = 16 with unchanged padding gives dirty = 18, and 18 and 0x13 = 18,
        // so the second argument is false; changed = 0 gives dirty 2 or 4, which makes it true.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            // base is reused for the image, the column, the body column and the overlay; only the
            // root box gets paddingMod.
            val base = ModifierDefaults.both
            // Only the bottom inset, from the scaffold padding, is nonzero; the trailing 7 sets
            // the three low bits that match the three zero arguments, and later calls follow the
            // same pattern (9, 13, 11, 5).
            val paddingMod = AppUtils3.padding(base, 0.0f, 0.0f, 0.0f, paddingValues.calculateBottomPadding(), 7)
            val topLeft = Alignments.TOP_LEFT
            val rootPolicy = BoxLayout.measurePolicy(topLeft, false)
            // Policy, key hash, locals and modifier are captured first and applied right after the
            // node is created or reused; the same sequence repeats for every layout below.
            val rootKeyHash = composer.compoundKeyHash.hashCode()
            val rootLocals = composer.currentLocalMap()
            val rootModifier = androidx.compose.ui.b.b(composer, paddingMod)
            // constructor and the setters read below are fetched once and reused for every node
            // this method emits.
            val constructor = androidx.compose.ui.node.d.b
            composer.startReusableNode()
            // On first composition a new node is created; on later passes the node already in this
            // slot is reused, and the setters below run on both paths.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = androidx.compose.ui.node.d.f
            NodeUpdater.set(composer, rootPolicy, setMeasurePolicy)
            val setLocals = androidx.compose.ui.node.d.e
            NodeUpdater.set(composer, rootLocals, setLocals)
            val setKeyHash = androidx.compose.ui.node.d.g
            NodeUpdater.update(composer, rootKeyHash, setKeyHash)
            val reconcile = androidx.compose.ui.node.d.h_2
            // Here the key-hash update and reconcile step are separate calls; later nodes do both
            // through LayoutHelpers.applyKeyHash.
            NodeUpdater.reconcile(composer, reconcile)
            val setModifier = androidx.compose.ui.node.d.d
            NodeUpdater.set(composer, rootModifier, setModifier)

            // Restore the saved background if none is set yet
            if (activity.titleState.value.isEmpty()) {
                // If the preference is null or empty, titleState stays empty and the image below
                // gets an empty model string.
                val saved = PrefUtils.readString(context, "pre_login_bg")
                if (!saved.isNullOrEmpty()) {
                    activity.titleState.value = PrefUtils.readString(context, "pre_login_bg")!!
                }
            }

            // titleState is read during composition, so assigning it a new model recomposes this
            // scope.
            val bitmapState = activity.titleState.value
            // Both painters come from the same drawable id.
            val placeholder = ImageResources.painterResource(2131231043, composer)
            val erroravataremoji = ImageResources.painterResource(2131231043, composer)
            val login5Name = Strings.stringResource(2131887749, composer)
            val middleCenteredAlignment = Alignments.CENTER
            // The loader is built from the Context provided through composition locals, not from
            // the context property.
            val imageLoader = ImageLoaders.get(composer.consume(androidx.compose.ui.platform.h.b) as Context)
            // A new AsyncImageState is built each time the body runs, bundling the model string,
            // the equality delegate from composition locals and the loader.
            val imageState = AsyncImageState(
                bitmapState,
                composer.consume(ImageModelLocals.equalityDelegate) as EqualityDelegate,
                imageLoader
            )
            // The image fills base, is centered and cropped, and is the root box's first child, so
            // every later child draws over it.
            PainterResources.asyncImage(
                imageState,
                login5Name,
                base,
                if (placeholder == null && erroravataremoji == null && erroravataremoji == null) coil3.compose.a.v else HandlerFn(placeholder, erroravataremoji, erroravataremoji, 7),
                null,
                middleCenteredAlignment,
                ContentScales.CROP,
                composer,
                1573248,
                0
            )

            val startAlignment = Alignments.START
            val topArrangement = Arrangement.Top
            // Outer column holding the header box; it stays open until the end of the method.
            val introColumn = LayoutFactory.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
            val columnKeyHash = composer.compoundKeyHash.hashCode()
            val columnLocals = composer.currentLocalMap()
            val columnModifier = androidx.compose.ui.b.b(composer, base)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, introColumn, setMeasurePolicy)
            NodeUpdater.set(composer, columnLocals, setLocals)
            LayoutHelpers.applyKeyHash(columnKeyHash, composer, setKeyHash, composer, reconcile)
            NodeUpdater.set(composer, columnModifier, setModifier)

            // The header box uses an empty modifier and contains the row, the body column, the
            // overlay and both animated blocks.
            val headerPolicy = BoxLayout.measurePolicy(topLeft, false)
            val headerKeyHash = composer.compoundKeyHash.hashCode()
            val headerLocals = composer.currentLocalMap()
            val emptyModifier = EmptyModifier.instance
            val headerModifier = androidx.compose.ui.b.b(composer, emptyModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, headerPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, headerLocals, setLocals)
            LayoutHelpers.applyKeyHash(headerKeyHash, composer, setKeyHash, composer, reconcile)
            NodeUpdater.set(composer, headerModifier, setModifier)

            // visibleState and loadingState are remembered with only the sentinel check, so the
            // state objects taken from the activity on first composition stay in these slots on
            // later passes.
            var rememberedVisible = composer.rememberedValue()
            val empty = RememberSentinel.EMPTY
            if (rememberedVisible === empty) {
                rememberedVisible = activity.visibleState
                composer.updateRememberedValue(rememberedVisible)
            }
            val visibleState = rememberedVisible as MutableState<Boolean>
            var rememberedLoading = composer.rememberedValue()
            if (rememberedLoading === empty) {
                rememberedLoading = activity.loadingState
                composer.updateRememberedValue(rememberedLoading)
            }
            val loadingState = rememberedLoading as MutableState<Boolean>

            val fillWidth = ModifierDefaults.width
            val rowModifier = AppUtils3.padding(
                fillWidth,
                0.0f,
                ResourceImage.dimensionResource(2131165645, composer),
                ResourceImage.dimensionResource(2131165413, composer),
                0.0f,
                9
            )
            // Header row; its padding supplies only the second and third inset values (mask 9).
            val rowLayout = RowLayout.rowMeasurePolicy(Arrangement.Start, Alignments.TOP, composer, 6)
            val rowKeyHash = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentLocalMap()
            val rowMaterialized = androidx.compose.ui.b.b(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, rowLayout, setMeasurePolicy)
            NodeUpdater.set(composer, rowLocals, setLocals)
            LayoutHelpers.applyKeyHash(rowKeyHash, composer, setKeyHash, composer, reconcile)
            NodeUpdater.set(composer, rowMaterialized, setModifier)

            var rememberedInteraction = composer.rememberedValue()
            if (rememberedInteraction === empty) {
                // A MutableInteractionSource is remembered so the same instance is passed to
                // clickable on every recomposition.
                rememberedInteraction = MutableInteractionSource()
                composer.updateRememberedValue(rememberedInteraction)
            }
            val interaction = rememberedInteraction as MutableInteractionSource
            // changedInstance(activity) forces a new PreLoginClickAction whenever the activity
            // instance differs; otherwise the remembered one is reused and the clickable receives
            // the same lambda; index 6 marks this target.
            val logoChanged = composer.changedInstance(activity)
            var logoClick = composer.rememberedValue()
            if (logoChanged || logoClick === empty) {
                logoClick = PreLoginClickAction(activity, 6)
                composer.updateRememberedValue(logoClick)
            }
            val animTextModifier = ClickableKt.clickable(
                emptyModifier,
                interaction,
                null,
                false,
                logoClick as Function0<Unit>,
                28
            )
            // The header image uses imageResId from the constructor.
            StringResources.image(
                ImageResources.painterResource(imageResId, composer),
                Strings.stringResource(2131887747, composer),
                animTextModifier,
                null,
                null,
                0.0f,
                composer,
                8,
                120
            )
            // Closes the row node.
            composer.end(true)

            // The body column centers its children vertically and stays open until the year text
            // is done.
            val columnVertical = LayoutFactory.columnMeasurePolicy(Arrangement.Center, startAlignment, composer, 6)
            val bodyKeyHash = composer.compoundKeyHash.hashCode()
            val bodyLocals = composer.currentLocalMap()
            val bodyModifier = androidx.compose.ui.b.b(composer, base)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, columnVertical, setMeasurePolicy)
            NodeUpdater.set(composer, bodyLocals, setLocals)
            LayoutHelpers.applyKeyHash(bodyKeyHash, composer, setKeyHash, composer, reconcile)
            NodeUpdater.set(composer, bodyModifier, setModifier)
            // The activity emits its buttons here, before the card node starts, so they come first
            // in the body column.
            activity.renderButtons(0, composer)

            // The top inset is applied before the background, so the gap above the card stays
            // unpainted; the corner shape receives the same dimension twice.
            val cardModifier = ResourceImage.background(
                AppUtils3.padding(fillWidth, 0.0f, ResourceImage.dimensionResource(2131166067, composer), 0.0f, 0.0f, 13),
                StringResources.colorResource(2131099694, composer),
                Shapes.roundedCorners(
                    ResourceImage.dimensionResource(2131165195, composer),
                    ResourceImage.dimensionResource(2131165195, composer),
                    12
                )
            )
            val cardPolicy = LayoutFactory.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
            val cardKeyHash = composer.compoundKeyHash.hashCode()
            val cardLocals = composer.currentLocalMap()
            val cardMaterialized = androidx.compose.ui.b.b(composer, cardModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, cardPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, cardLocals, setLocals)
            LayoutHelpers.applyKeyHash(cardKeyHash, composer, setKeyHash, composer, reconcile)
            NodeUpdater.set(composer, cardMaterialized, setModifier)

            // Pulsing scale applied to the title
            val transition = InfiniteAnimations.rememberTransition(0, composer)
            val pulseSpec = AnimationSpec.tween(1000, 6, null)
            // The value moves between 1.0 and 1.3 on a 1000-millisecond tween wrapped in
            // infiniteRepeatable, so it never settles while the transition is composed.
            val scale = InfiniteAnimations.animateFloat(
                transition,
                1.0f,
                1.3f,
                AnimationSpec.infiniteRepeatable(pulseSpec, 0L, 4),
                composer,
                29112,
                0
            )

            // Despite its name, sidePadding sets only the second inset value, as in the card
            // modifier (mask 13).
            val sidePadding = AppUtils3.padding(fillWidth, 0.0f, ResourceImage.dimensionResource(2131165439, composer), 0.0f, 0.0f, 13)
            val titlePolicy = BoxLayout.measurePolicy(topLeft, false)
            val titleKeyHash = composer.compoundKeyHash.hashCode()
            val titleLocals = composer.currentLocalMap()
            val titleMaterialized = androidx.compose.ui.b.b(composer, sidePadding)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, titlePolicy, setMeasurePolicy)
            NodeUpdater.set(composer, titleLocals, setLocals)
            LayoutHelpers.applyKeyHash(titleKeyHash, composer, setKeyHash, composer, reconcile)
            NodeUpdater.set(composer, titleMaterialized, setModifier)

            // lambda is the title string, method a color resource and margin a font family;
            // normalWidth packs a dimension with Color2.pack.
            val lambda = Strings.stringResource(2131888118, composer)
            val method = StringResources.colorResource(2131099775, composer)
            val margin = ResourceImage.fontFamily(PainterResolver.font(2131296256))
            val normalWidth = Color2.pack(4294967296L, ResourceImage.dimensionResource(2131165220, composer))
            // Same click pattern as the header image, with index 7.
            val titleChanged = composer.changedInstance(activity)
            var titleClick = composer.rememberedValue()
            if (titleChanged || titleClick === empty) {
                titleClick = PreLoginClickAction(activity, 7)
                composer.updateRememberedValue(titleClick)
            }
            // The clickable title is centered inside its box before the scale block is applied to
            // it.
            val convertIntegral = ComposeStateHolder.align(
                ClickableKt.simpleClickable(emptyModifier, titleClick as Function0<Unit>),
                middleCenteredAlignment
            )
            // composer.changed keys the block on scale, so it is recreated only when that value
            // differs from the one stored last time.
            val scaleChanged = composer.changed(scale)
            var scaleBlock = composer.rememberedValue()
            if (scaleChanged || scaleBlock === empty) {
                scaleBlock = ScaleLayerBlock(scale, 18)
                composer.updateRememberedValue(scaleBlock)
            }
            // The text style is a copy of the current local text style read through
            // composer.consume.
            TextKt.text(
                lambda,
                androidx.compose.ui.graphics.d.a(convertIntegral, scaleBlock as Function1<Any?, Unit>),
                method,
                normalWidth,
                margin,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                TextStyle.copy(composer.consume(TextKt.localTextStyle) as TextStyle, 0L, null, null, 0L, 0L, null, 8388607),
                composer,
                0,
                0,
                130920
            )

            val phoneIcon = ImageResources.painterResource(2131231233, composer)
            val phoneDesc = Strings.stringResource(2131887755, composer)
            // The icon shares the title box with the text and is aligned to CENTER_END with an end
            // inset.
            val msgModifier = AppUtils3.padding(
                ComposeStateHolder.align(emptyModifier, Alignments.CENTER_END),
                0.0f,
                0.0f,
                ResourceImage.dimensionResource(2131165353, composer),
                0.0f,
                11
            )
            var rememberedMsgInteraction = composer.rememberedValue()
            if (rememberedMsgInteraction === empty) {
                rememberedMsgInteraction = MutableInteractionSource()
                composer.updateRememberedValue(rememberedMsgInteraction)
            }
            val msgInteraction = rememberedMsgInteraction as MutableInteractionSource
            // Same click pattern, with index 0 for the icon.
            val msgChanged = composer.changedInstance(activity)
            var msgClick = composer.rememberedValue()
            if (msgChanged || msgClick === empty) {
                msgClick = PreLoginClickAction(activity, 0)
                composer.updateRememberedValue(msgClick)
            }
            StringResources.image(
                phoneIcon,
                phoneDesc,
                ClickableKt.clickable(msgModifier, msgInteraction, null, false, msgClick as Function0<Unit>, 28),
                null,
                null,
                0.0f,
                composer,
                8,
                120
            )
            // Closes the title box; the card and body column stay open for the year line.
            composer.end(true)

            // The year is an Int from Calendar.getInstance(), which uses the default time zone;
            // String.format uses the default locale, and a format string without a placeholder
            // simply omits the year.
            val formattedYear = String.format(
                Strings.stringResource(2131888441, composer),
                Calendar.getInstance().get(Calendar.YEAR)
            )
            val copyrightColor = StringResources.colorResource(2131099766, composer)
            val copyrightFont = ResourceImage.fontFamily(PainterResolver.font(2131296267))
            val copyrightSize = Color2.pack(4294967296L, ResourceImage.dimensionResource(2131165220, composer))
            // Only the second and fourth inset values are nonzero (mask 5 leaves them out).
            val yearModifier = AppUtils3.padding(
                fillWidth,
                0.0f,
                ResourceImage.dimensionResource(2131165377, composer),
                0.0f,
                ResourceImage.dimensionResource(2131165353, composer),
                5
            )
            var rememberedYearInteraction = composer.rememberedValue()
            if (rememberedYearInteraction === empty) {
                rememberedYearInteraction = MutableInteractionSource()
                composer.updateRememberedValue(rememberedYearInteraction)
            }
            val yearInteraction = rememberedYearInteraction as MutableInteractionSource
            // Same click pattern, with index 1 for the year text.
            val yearChanged = composer.changedInstance(activity)
            var yearClick = composer.rememberedValue()
            if (yearChanged || yearClick === empty) {
                yearClick = PreLoginClickAction(activity, 1)
                composer.updateRememberedValue(yearClick)
            }
            TextKt.text(
                formattedYear,
                ClickableKt.clickable(yearModifier, yearInteraction, null, false, yearClick as Function0<Unit>, 28),
                copyrightColor,
                copyrightSize,
                copyrightFont,
                0L,
                null,
                TextAlignName(3),
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0,
                260968
            )
            // Closes the card, then the body column; the header box, outer column and root stay
            // open for the overlay and animated blocks.
            composer.end(true)
            composer.end(true)

            // Dimmed overlay that swallows clicks while a sheet is visible
            if (!visibleState.value && !loadingState.value) {
                // The two branches open replaceable groups with distinct keys, so toggling swaps
                // one group for the other instead of reusing slots; for example, visible false and
                // loading true takes the else branch and shows the overlay.
                composer.startReplaceableGroup(753560850)
                composer.end(false)
            } else {
                composer.startReplaceableGroup(753215851)
                // The overlay click is remembered with no key, so one IndexedAction(4) lives as
                // long as this group.
                var overlayClick = composer.rememberedValue()
                if (overlayClick === empty) {
                    overlayClick = IndexedAction(4)
                    composer.updateRememberedValue(overlayClick)
                }
                // The clickable comes first in the chain, then base, then a half-transparent black
                // rectangle.
                val overlayMod = ResourceImage.background(
                    ClickableKt.simpleClickable(emptyModifier, overlayClick as Function0<Unit>).then(base),
                    Colors.withAlpha(Colors.BLACK, 0.5f),
                    StringResources.rectangleShape
                )
                val overlayPolicy = LayoutFactory.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
                val overlayKeyHash = composer.compoundKeyHash.hashCode()
                val overlayLocals = composer.currentLocalMap()
                val overlayMaterialized = androidx.compose.ui.b.b(composer, overlayMod)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, overlayPolicy, setMeasurePolicy)
                NodeUpdater.set(composer, overlayLocals, setLocals)
                LayoutHelpers.applyKeyHash(overlayKeyHash, composer, setKeyHash, composer, reconcile)
                NodeUpdater.set(composer, overlayMaterialized, setModifier)
                // The overlay node has no children and closes at once; end(false) then closes the
                // replaceable group.
                composer.end(true)
                composer.end(false)
            }

            // Reading visibleState.value here makes this scope recompose when the flag changes.
            val firstVisible = visibleState.value
            val firstEnterSpec = AnimationSpec.tween(1000, 6, null)
            // The offset functions are remembered with no key, so each is created once; 23 and 24
            // go to the entering and leaving specs.
            var firstEnterOffset = composer.rememberedValue()
            if (firstEnterOffset === empty) {
                firstEnterOffset = OffsetLambda(23)
                composer.updateRememberedValue(firstEnterOffset)
            }
            val firstEnter = androidx.compose.animation.d.a(firstEnterSpec, firstEnterOffset as (Int) -> Int)
            val firstExitSpec = AnimationSpec.tween(1000, 6, null)
            var firstExitOffset = composer.rememberedValue()
            if (firstExitOffset === empty) {
                firstExitOffset = OffsetLambda(24)
                composer.updateRememberedValue(firstExitOffset)
            }
            // The visible flag, both transitions and a remembered lambda wrapping
            // PreLoginSheetContent(activity, 0) are passed together; its key 154724920 differs
            // from the second block's.
            androidx.compose.animation.b.b(
                firstVisible,
                null,
                firstEnter,
                androidx.compose.animation.d.b(firstExitSpec, firstExitOffset as (Int) -> Int),
                null,
                ComposableLambdas.rememberLambda(154724920, PreLoginSheetContent(activity, 0), composer),
                composer,
                1572870
            )

            // The second block repeats the pattern for loadingState, with offsets 25 and 26 and
            // content index 1; both blocks come after the overlay in the header box.
            val secondVisible = loadingState.value
            val secondEnterSpec = AnimationSpec.tween(1000, 6, null)
            var secondEnterOffset = composer.rememberedValue()
            if (secondEnterOffset === empty) {
                secondEnterOffset = OffsetLambda(25)
                composer.updateRememberedValue(secondEnterOffset)
            }
            val secondEnter = androidx.compose.animation.d.a(secondEnterSpec, secondEnterOffset as (Int) -> Int)
            val secondExitSpec = AnimationSpec.tween(1000, 6, null)
            var secondExitOffset = composer.rememberedValue()
            if (secondExitOffset === empty) {
                secondExitOffset = OffsetLambda(26)
                composer.updateRememberedValue(secondExitOffset)
            }
            androidx.compose.animation.b.b(
                secondVisible,
                null,
                secondEnter,
                androidx.compose.animation.d.b(secondExitSpec, secondExitOffset as (Int) -> Int),
                null,
                ComposableLambdas.rememberLambda(431820257, PreLoginSheetContent(activity, 1), composer),
                composer,
                1572870
            )
            // Closes the header box, the outer column and the root box, in reverse of their start
            // order.
            composer.end(true)
            composer.end(true)
            composer.end(true)
        } else {
            // Taken when the check above fails, so the emitted nodes and remembered values stay as
            // they were.
            composer.skipToGroupEnd()
        }
    }
}
