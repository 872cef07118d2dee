/*
 * Builds the Compose content for one of three SIM screens, chosen by screenIndex: 0 for
 * ScanSimActivity, 1 for SimActivationActivity and any other value for SimCardManualEntryActivity.
 * Each branch takes the scaffold padding, the composer and the change flags. It emits a Box padded
 * by the bottom inset, with a full-size background Column inside whose first child is a
 * viewBinding host. The rest is screen-specific: three option buttons in a scrolling column, a
 * weighted step list above a footer button, or a card holding manual code entry. Handlers live in
 * remembered slots and are rebuilt when the activity or context instance changes, and each node
 * opened is closed with endNode before Unit is returned.
 */
package my.yes.myyes4g.activity.simactivation;

import android.content.Context;

import java.util.Locale;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import my.yes.myyes4g.R;
import unnamed.ActionLambda;
import unnamed.ActionRunner;
import unnamed.ActivityAction;
import unnamed.BaseActivity;
import unnamed.CaseInvoker;
import unnamed.CompiledComposeCallsKt;
import unnamed.ComposableLambdas;
import unnamed.ContextLambda;
import unnamed.LayoutNodes;
import unnamed.LazyLists;
import unnamed.NodeUpdater;
import unnamed.SimScreenCompose;


public final class SimScreenContent implements Function3 {
    /**
     * Cast in invoke to the activity type that matches screenIndex. The remembered handlers
     * compare this instance, so passing a different activity object rebuilds them on the next
     * composition.
     */
    public final BaseActivity activity;
    /**
     * Handed, together with the activity, to the viewBinding update callbacks and, on the
     * activation screen, to the list content builder. A new context instance also rebuilds those
     * remembered objects.
     */
    public final Context context;
    /**
     * Only selects the branch in invoke: 0 and 1 pick the scan and activation screens, and every
     * other value, negatives included, falls through to the manual entry screen.
     */
    public final int screenIndex;

    public SimScreenContent(BaseActivity baseActivity, Context context, int i) {
        this.screenIndex = i;
        this.activity = baseActivity;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.screenIndex;
        // This marker is what rememberedValue returns for a slot that has never been written. Each
        // branch compares against it to create its inflater and handlers on first composition.
        Object utilityHub = Composer.Companion.getEmpty();
        Context context = this.context;
        BaseActivity baseActivity = this.activity;
        // Each case casts baseActivity to the type its screen needs. A mismatched pairing, such as
        // index 1 with a ScanSimActivity, throws ClassCastException before anything is composed.
        switch (i) {
            case 0:
                ScanSimActivity scanSimActivity = (ScanSimActivity) baseActivity;
                PaddingValues contentPadding = (PaddingValues) obj;
                Composer composer = (Composer) obj2;
                int fIntValue4 = ((Integer) obj3).intValue();
                // getClass() throws NullPointerException if the padding is null, so a missing
                // padding fails here rather than deeper inside layout.
                contentPadding.getClass();
                // If the caller left the padding bits (1 to 3) at zero, the composer compares the
                // padding with its last value and records 4 for changed or 2 for same.
                if ((fIntValue4 & 6) == 0) {
                    fIntValue4 |= composer.changed(contentPadding) ? 4 : 2;
                }
                // The tree is skipped only when the masked bits equal 18 and the composer is
                // skipping. For example, a caller passing 16 with unchanged padding gives 16 | 2 =
                // 18, and 18 & 19 = 18, so it may skip. A caller passing 0 gives 2, so the whole
                // screen is emitted again.
                if (((fIntValue4 & 19) != 18 || !composer.getSkipping())) {
                    Modifier directionNodeElement = SimScreenCompose.fillMaxSize;
                    // Only the bottom inset of the padding is applied, so the content spans the
                    // top and sides but stays clear of the bottom inset.
                    Modifier paddedModifier = SimScreenCompose.padding(directionNodeElement, 0.0f, 0.0f, 0.0f, SimScreenCompose.bottom(contentPadding));
                    MeasurePolicy boxMeasurePolicy = SimScreenCompose.boxPolicy();
                    // The key hash, current locals and materialized modifier are read before the
                    // node is opened. They are then written into that node by the NodeUpdater
                    // calls below.
                    int iHashCode = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                    Function0 function0 = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    // On first composition getInserting is true and a new UI node is built from
                    // the constructor. On later passes the node already at this position is
                    // reused, and only changed properties are written.
                    if (composer.getInserting()) {
                        composer.createNode(function0);
                    } else {
                        composer.useNode();
                    }
                    Function2 function2 = ComposeUiNode.Companion.getSetMeasurePolicy();
                    // Every node in this class receives, in this order, its measure policy,
                    // composition locals, key hash with the initializer step, and modifier.
                    NodeUpdater.INSTANCE.set(composer, boxMeasurePolicy, function2);
                    Function2 function22 = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    NodeUpdater.INSTANCE.set(composer, localMap, function22);
                    Integer keyHash = iHashCode;
                    Function2 function23 = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    NodeUpdater.INSTANCE.set(composer, keyHash, function23);
                    Function1 function1 = CompiledComposeCallsKt.getNO_NODE_STEP();
                    NodeUpdater.INSTANCE.initialize(composer, function1);
                    Function2 function24 = ComposeUiNode.Companion.getSetModifier();
                    NodeUpdater.INSTANCE.set(composer, materializedModifier, function24);
                    Modifier fillWidth = SimScreenCompose.fillMaxWidth;
                    // The inner Column fills the Box and paints a color resource as a rectangle
                    // behind the whole screen. fillWidth is kept for the three option buttons
                    // further down.
                    Modifier backgroundModifier = SimScreenCompose.background(SimScreenCompose.fillMaxSize, SimScreenCompose.colorRes(2131099691, composer), SimScreenCompose.rectangle);
                    MeasurePolicy columnPolicy = SimScreenCompose.columnPolicy(composer);
                    int iHashCode2 = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap localMap2 = composer.getCurrentCompositionLocalMap();
                    Modifier materializedModifier2 = ComposedModifierKt.materializeModifier(composer, backgroundModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(function0);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.INSTANCE.set(composer, columnPolicy, function2);
                    NodeUpdater.INSTANCE.set(composer, localMap2, function22);
                    // This one call takes the same key-hash setter and initializer step that the
                    // outer Box applies in two separate calls.
                    LayoutNodes.INSTANCE.setKeyHashAndInitialize(iHashCode2, composer, function23, composer, function1);
                    NodeUpdater.INSTANCE.set(composer, materializedModifier2, function24);
                    // No key is compared here, so the inflater is stored once and the same
                    // Function3 is passed to viewBinding as its factory on every composition.
                    Object objL = composer.rememberedValue();
                    if (objL == utilityHub) {
                        objL = ActivateSimInflaterKt.getActivateSimInflater();
                        composer.updateRememberedValue(objL);
                    }
                    Function3 kFunction = (Function3) objL;
                    // The non-short-circuit | makes both changedInstance calls run, so each slot
                    // keeps its current instance. With ||, the second call would be skipped
                    // whenever the activity changed, and the stored context would go stale.
                    boolean zChangedInstance = composer.changedInstance(scanSimActivity) | composer.changedInstance(context);
                    Object objL2 = composer.rememberedValue();
                    if (zChangedInstance || objL2 == utilityHub) {
                        objL2 = new CaseInvoker(28, context, scanSimActivity);
                        composer.updateRememberedValue(objL2);
                    }
                    // The viewBinding host is the first child of the background column, above the
                    // scrolling buttons.
                    SimScreenCompose.viewBinding(kFunction, null, (Function1) objL2, composer);
                    // The button column fills the space and scrolls vertically, so the three
                    // buttons stay reachable when they are taller than the room left below the
                    // hosted view.
                    Modifier scrollModifier = SimScreenCompose.verticalScroll(directionNodeElement, composer);
                    MeasurePolicy columnPolicy2 = SimScreenCompose.columnPolicy(composer);
                    int iHashCode3 = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap localMap3 = composer.getCurrentCompositionLocalMap();
                    Modifier materializedModifier3 = ComposedModifierKt.materializeModifier(composer, scrollModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(function0);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.INSTANCE.set(composer, columnPolicy2, function2);
                    NodeUpdater.INSTANCE.set(composer, localMap3, function22);
                    LayoutNodes.INSTANCE.setKeyHashAndInitialize(iHashCode3, composer, function23, composer, function1);
                    NodeUpdater.INSTANCE.set(composer, materializedModifier3, function24);
                    // Each of the three buttons gets its own ActivityAction, told apart by the
                    // second argument: 0 for the scan barcode button, 1 for manual entry and 2 for
                    // the image upload. Each is rebuilt only when the activity instance changes.
                    boolean zChangedInstance2 = composer.changedInstance(scanSimActivity);
                    Object objL3 = composer.rememberedValue();
                    if (zChangedInstance2 || objL3 == utilityHub) {
                        objL3 = new ActivityAction(scanSimActivity, 0);
                        composer.updateRememberedValue(objL3);
                    }
                    Function0 function02 = (Function0) objL3;
                    float fDimenInDp = SimScreenCompose.dimen(2131165255, composer);
                    float fDimenInDp2 = SimScreenCompose.dimen(2131165255, composer);
                    // The first button's second padding value uses a different dimension from the
                    // two later buttons. The first and third values share one dimension, and the
                    // last is 0, so the buttons sit evenly inset with no bottom gap of their own.
                    SimScreenCompose.optionButton(function02, SimScreenCompose.padding(fillWidth, fDimenInDp, SimScreenCompose.dimen(2131165353, composer), fDimenInDp2, 0.0f), SimScreenCompose.colorRes(2131099694, composer), SimScreenCompose.dimen(2131165549, composer), R.drawable.ic_scan_sim, R.string.str_scan_sim_barcode, composer);
                    boolean zChangedInstance3 = composer.changedInstance(scanSimActivity);
                    Object objL4 = composer.rememberedValue();
                    if (zChangedInstance3 || objL4 == utilityHub) {
                        objL4 = new ActivityAction(scanSimActivity, 1);
                        composer.updateRememberedValue(objL4);
                    }
                    Function0 function03 = (Function0) objL4;
                    float fDimenInDp3 = SimScreenCompose.dimen(2131165255, composer);
                    float fDimenInDp4 = SimScreenCompose.dimen(2131165255, composer);
                    SimScreenCompose.optionButton(function03, SimScreenCompose.padding(fillWidth, fDimenInDp3, SimScreenCompose.dimen(2131166067, composer), fDimenInDp4, 0.0f), SimScreenCompose.colorRes(2131099694, composer), SimScreenCompose.dimen(2131165549, composer), R.drawable.ic_manual_entry, R.string.str_enter_sim_manually, composer);
                    boolean zChangedInstance4 = composer.changedInstance(scanSimActivity);
                    Object objL5 = composer.rememberedValue();
                    if (zChangedInstance4 || objL5 == utilityHub) {
                        objL5 = new ActivityAction(scanSimActivity, 2);
                        composer.updateRememberedValue(objL5);
                    }
                    Function0 function04 = (Function0) objL5;
                    float fDimenInDp5 = SimScreenCompose.dimen(2131165255, composer);
                    float fDimenInDp6 = SimScreenCompose.dimen(2131165255, composer);
                    SimScreenCompose.optionButton(function04, SimScreenCompose.padding(fillWidth, fDimenInDp5, SimScreenCompose.dimen(2131166067, composer), fDimenInDp6, 0.0f), SimScreenCompose.colorRes(2131099694, composer), SimScreenCompose.dimen(2131165549, composer), R.drawable.ic_upload_sim_image, R.string.str_upload_sim_image, composer);
                    // These three endNode calls close, innermost first, the scrolling column, the
                    // background column and the Box, matching the three startReusableNode calls of
                    // this branch.
                    composer.endNode();
                    composer.endNode();
                    composer.endNode();
                } else {
                    // Nothing changed and skipping is allowed, so the tree emitted last time stays
                    // as it is.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                // The activation screen uses the same Box and background Column frame as the scan
                // screen, then splits the remaining height into a weighted list area and a footer
                // row.
                SimActivationActivity simActivationActivity = (SimActivationActivity) baseActivity;
                PaddingValues contentPadding2 = (PaddingValues) obj;
                Composer composer2 = (Composer) obj2;
                int fIntValue5 = ((Integer) obj3).intValue();
                contentPadding2.getClass();
                if ((fIntValue5 & 6) == 0) {
                    fIntValue5 |= composer2.changed(contentPadding2) ? 4 : 2;
                }
                if (((fIntValue5 & 19) != 18 || !composer2.getSkipping())) {
                    Modifier fillBoth = SimScreenCompose.fillMaxSize;
                    Modifier paddedModifier2 = SimScreenCompose.padding(fillBoth, 0.0f, 0.0f, 0.0f, SimScreenCompose.bottom(contentPadding2));
                    MeasurePolicy boxMeasurePolicy2 = SimScreenCompose.boxPolicy();
                    int iHashCode4 = Long.hashCode(composer2.getCompoundKeyHash());
                    CompositionLocalMap localMap4 = composer2.getCurrentCompositionLocalMap();
                    Modifier materializedModifier4 = ComposedModifierKt.materializeModifier(composer2, paddedModifier2);
                    Function0 function05 = ComposeUiNode.Companion.getConstructor();
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(function05);
                    } else {
                        composer2.useNode();
                    }
                    Function2 function25 = ComposeUiNode.Companion.getSetMeasurePolicy();
                    NodeUpdater.INSTANCE.set(composer2, boxMeasurePolicy2, function25);
                    Function2 function26 = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    NodeUpdater.INSTANCE.set(composer2, localMap4, function26);
                    Integer keyHash2 = iHashCode4;
                    Function2 function27 = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    NodeUpdater.INSTANCE.set(composer2, keyHash2, function27);
                    Function1 function12 = CompiledComposeCallsKt.getNO_NODE_STEP();
                    NodeUpdater.INSTANCE.initialize(composer2, function12);
                    Function2 function28 = ComposeUiNode.Companion.getSetModifier();
                    NodeUpdater.INSTANCE.set(composer2, materializedModifier4, function28);
                    Modifier fillWidth2 = SimScreenCompose.fillMaxWidth;
                    Modifier backgroundModifier2 = SimScreenCompose.background(SimScreenCompose.fillMaxSize, SimScreenCompose.colorRes(2131099691, composer2), SimScreenCompose.rectangle);
                    MeasurePolicy columnPolicy3 = SimScreenCompose.columnPolicy(composer2);
                    int iHashCode5 = Long.hashCode(composer2.getCompoundKeyHash());
                    CompositionLocalMap localMap5 = composer2.getCurrentCompositionLocalMap();
                    Modifier materializedModifier5 = ComposedModifierKt.materializeModifier(composer2, backgroundModifier2);
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(function05);
                    } else {
                        composer2.useNode();
                    }
                    NodeUpdater.INSTANCE.set(composer2, columnPolicy3, function25);
                    NodeUpdater.INSTANCE.set(composer2, localMap5, function26);
                    LayoutNodes.INSTANCE.setKeyHashAndInitialize(iHashCode5, composer2, function27, composer2, function12);
                    NodeUpdater.INSTANCE.set(composer2, materializedModifier5, function28);
                    // Same once-only inflater slot as the scan screen, here with the activation
                    // inflater. The update callback is an ActionLambda whose first argument is 0.
                    // The manual entry screen uses 1.
                    Object objL6 = composer2.rememberedValue();
                    if (objL6 == utilityHub) {
                        objL6 = SimActivationInflaterKt.getSimActivationInflater();
                        composer2.updateRememberedValue(objL6);
                    }
                    Function3 kFunction2 = (Function3) objL6;
                    boolean zChangedInstance5 = composer2.changedInstance(simActivationActivity) | composer2.changedInstance(context);
                    Object objL7 = composer2.rememberedValue();
                    if (zChangedInstance5 || objL7 == utilityHub) {
                        objL7 = new ActionLambda(0, context, simActivationActivity);
                        composer2.updateRememberedValue(objL7);
                    }
                    SimScreenCompose.viewBinding(kFunction2, null, (Function1) objL7, composer2);
                    // Weight 1 with fill set to true makes this column take all the height left
                    // after the viewBinding host and the footer, which keeps the footer row pinned
                    // at the bottom of the background column.
                    Modifier weightModifier = SimScreenCompose.weight(fillBoth, 1.0f, true);
                    MeasurePolicy columnPolicy4 = SimScreenCompose.columnPolicy(composer2);
                    int iHashCode6 = Long.hashCode(composer2.getCompoundKeyHash());
                    CompositionLocalMap localMap6 = composer2.getCurrentCompositionLocalMap();
                    Modifier materializedModifier6 = ComposedModifierKt.materializeModifier(composer2, weightModifier);
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(function05);
                    } else {
                        composer2.useNode();
                    }
                    NodeUpdater.INSTANCE.set(composer2, columnPolicy4, function25);
                    NodeUpdater.INSTANCE.set(composer2, localMap6, function26);
                    LayoutNodes.INSTANCE.setKeyHashAndInitialize(iHashCode6, composer2, function27, composer2, function12);
                    NodeUpdater.INSTANCE.set(composer2, materializedModifier6, function28);
                    // The heading text gets the same dimension for its first two padding values
                    // and zero for the rest. It uses a fixed color, text size and a font or style
                    // resource.
                    String string = SimScreenCompose.string(2131888584, composer2);
                    float fDimenInDp7 = SimScreenCompose.dimen(2131165353, composer2);
                    float fDimenInDp8 = SimScreenCompose.dimen(2131165353, composer2);
                    Modifier.Companion modifierCompanion2 = Modifier.Companion;
                    Modifier headingModifier = SimScreenCompose.padding(modifierCompanion2, fDimenInDp7, fDimenInDp8, 0.0f, 0.0f);
                    long jColorRes = SimScreenCompose.colorRes(2131099766, composer2);
                                        SimScreenCompose.text(string, headingModifier, jColorRes, SimScreenCompose.dimen(2131165256, composer2), 2131296256, composer2);
                    // The modifiers nest as padding, then a rounded background, then padding
                    // again. The same inset therefore surrounds the rounded panel on the outside
                    // and separates its items from the edge on the inside.
                    Modifier listModifier = SimScreenCompose.paddingAll(SimScreenCompose.background(SimScreenCompose.paddingAll(modifierCompanion2, SimScreenCompose.dimen(2131165255, composer2)), SimScreenCompose.colorRes(2131099694, composer2), SimScreenCompose.rounded(SimScreenCompose.dimen(2131165882, composer2))), SimScreenCompose.dimen(2131165255, composer2));
                    // The list content builder needs both the activity and the context, so it is
                    // rebuilt when either instance changes. Apart from the modifier, it is the
                    // only non-null argument given to lazyColumn.
                    boolean zChangedInstance6 = composer2.changedInstance(simActivationActivity) | composer2.changedInstance(context);
                    Object objL8 = composer2.rememberedValue();
                    if (zChangedInstance6 || objL8 == utilityHub) {
                        objL8 = new ContextLambda(simActivationActivity, context);
                        composer2.updateRememberedValue(objL8);
                    }
                    LazyLists.INSTANCE.lazyColumn(listModifier, null, null, null, null, null, false, null, (Function1) objL8, composer2, 0, 510);
                    // This endNode closes the weighted column only, so the footer Row opened next
                    // is its sibling inside the background column, not its child.
                    composer2.endNode();
                    // The footer background is rounded on its top corners only, using the same
                    // radius for both, and then padded evenly on every side.
                    Modifier footerModifier = SimScreenCompose.paddingAll(SimScreenCompose.background(fillWidth2, SimScreenCompose.colorRes(2131099694, composer2), SimScreenCompose.roundedTop(SimScreenCompose.dimen(2131166067, composer2), SimScreenCompose.dimen(2131166067, composer2))), SimScreenCompose.dimen(2131165353, composer2));
                    MeasurePolicy rowMeasurePolicy = SimScreenCompose.rowPolicy(composer2);
                    int iHashCode7 = Long.hashCode(composer2.getCompoundKeyHash());
                    CompositionLocalMap localMap7 = composer2.getCurrentCompositionLocalMap();
                    Modifier materializedModifier7 = ComposedModifierKt.materializeModifier(composer2, footerModifier);
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(function05);
                    } else {
                        composer2.useNode();
                    }
                    NodeUpdater.INSTANCE.set(composer2, rowMeasurePolicy, function25);
                    NodeUpdater.INSTANCE.set(composer2, localMap7, function26);
                    LayoutNodes.INSTANCE.setKeyHashAndInitialize(iHashCode7, composer2, function27, composer2, function12);
                    NodeUpdater.INSTANCE.set(composer2, materializedModifier7, function28);
                    Modifier buttonModifier = SimScreenCompose.size(modifierCompanion2, SimScreenCompose.dimen(2131165850, composer2), SimScreenCompose.dimen(2131166062, composer2));
                    // Locale.ROOT keeps the uppercased label the same under every device locale,
                    // avoiding locale rules such as the Turkish dotted and dotless i.
                    String upperCase = SimScreenCompose.string(2131888562, composer2).toUpperCase(Locale.ROOT);
                    float textSize = SimScreenCompose.dimen(2131165196, composer2);
                    // The footer button's click handler is an ActionRunner with 6 as its second
                    // argument, rebuilt only when the activity instance changes.
                    boolean zChangedInstance7 = composer2.changedInstance(simActivationActivity);
                    Object objL10 = composer2.rememberedValue();
                    if (zChangedInstance7 || objL10 == utilityHub) {
                        objL10 = new ActionRunner(simActivationActivity, 6);
                        composer2.updateRememberedValue(objL10);
                    }
                    SimScreenCompose.outlinedButton(buttonModifier, upperCase, textSize, (Function0) objL10, composer2);
                    // These three calls close the Row, the background column and the Box. With the
                    // weighted column already closed above, all four nodes opened in this branch
                    // are balanced.
                    composer2.endNode();
                    composer2.endNode();
                    composer2.endNode();
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Any index other than 0 or 1 lands here and needs a SimCardManualEntryActivity.
                // The frame matches the scan screen, but its scrolling column holds a single card
                // instead of buttons.
                SimCardManualEntryActivity manualEntryActivity = (SimCardManualEntryActivity) baseActivity;
                PaddingValues contentPadding3 = (PaddingValues) obj;
                Composer composer3 = (Composer) obj2;
                int fIntValue6 = ((Integer) obj3).intValue();
                contentPadding3.getClass();
                if ((fIntValue6 & 6) == 0) {
                    fIntValue6 |= composer3.changed(contentPadding3) ? 4 : 2;
                }
                if (((fIntValue6 & 19) != 18 || !composer3.getSkipping())) {
                    Modifier directionNodeElement2 = SimScreenCompose.fillMaxSize;
                    Modifier paddedModifier3 = SimScreenCompose.padding(directionNodeElement2, 0.0f, 0.0f, 0.0f, SimScreenCompose.bottom(contentPadding3));
                    MeasurePolicy boxMeasurePolicy3 = SimScreenCompose.boxPolicy();
                    int iHashCode8 = Long.hashCode(composer3.getCompoundKeyHash());
                    CompositionLocalMap localMap8 = composer3.getCurrentCompositionLocalMap();
                    Modifier materializedModifier8 = ComposedModifierKt.materializeModifier(composer3, paddedModifier3);
                    Function0 function06 = ComposeUiNode.Companion.getConstructor();
                    composer3.startReusableNode();
                    if (composer3.getInserting()) {
                        composer3.createNode(function06);
                    } else {
                        composer3.useNode();
                    }
                    Function2 function29 = ComposeUiNode.Companion.getSetMeasurePolicy();
                    NodeUpdater.INSTANCE.set(composer3, boxMeasurePolicy3, function29);
                    Function2 function210 = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    NodeUpdater.INSTANCE.set(composer3, localMap8, function210);
                    Integer keyHash3 = iHashCode8;
                    Function2 function211 = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    NodeUpdater.INSTANCE.set(composer3, keyHash3, function211);
                    Function1 function13 = CompiledComposeCallsKt.getNO_NODE_STEP();
                    NodeUpdater.INSTANCE.initialize(composer3, function13);
                    Function2 function212 = ComposeUiNode.Companion.getSetModifier();
                    NodeUpdater.INSTANCE.set(composer3, materializedModifier8, function212);
                    Modifier fillWidth3 = SimScreenCompose.fillMaxWidth;
                    Modifier backgroundModifier3 = SimScreenCompose.background(SimScreenCompose.fillMaxSize, SimScreenCompose.colorRes(2131099691, composer3), SimScreenCompose.rectangle);
                    MeasurePolicy columnPolicy5 = SimScreenCompose.columnPolicy(composer3);
                    int iHashCode9 = Long.hashCode(composer3.getCompoundKeyHash());
                    CompositionLocalMap localMap9 = composer3.getCurrentCompositionLocalMap();
                    Modifier materializedModifier9 = ComposedModifierKt.materializeModifier(composer3, backgroundModifier3);
                    composer3.startReusableNode();
                    if (composer3.getInserting()) {
                        composer3.createNode(function06);
                    } else {
                        composer3.useNode();
                    }
                    NodeUpdater.INSTANCE.set(composer3, columnPolicy5, function29);
                    NodeUpdater.INSTANCE.set(composer3, localMap9, function210);
                    LayoutNodes.INSTANCE.setKeyHashAndInitialize(iHashCode9, composer3, function211, composer3, function13);
                    NodeUpdater.INSTANCE.set(composer3, materializedModifier9, function212);
                    Object objL11 = composer3.rememberedValue();
                    if (objL11 == utilityHub) {
                        // The manual inflater is a singleton instance, stored once like the other
                        // inflaters and reused on each composition.
                        objL11 = ManualEnterCodeViewInflater.INSTANCE;
                        composer3.updateRememberedValue(objL11);
                    }
                    Function3 kFunction3 = (Function3) objL11;
                    boolean zChangedInstance8 = composer3.changedInstance(manualEntryActivity) | composer3.changedInstance(context);
                    Object objL12 = composer3.rememberedValue();
                    if (zChangedInstance8 || objL12 == utilityHub) {
                        // Same update-callback pattern as the activation screen. The first
                        // argument 1 tells this ActionLambda apart from the activation screen's 0.
                        objL12 = new ActionLambda(1, context, manualEntryActivity);
                        composer3.updateRememberedValue(objL12);
                    }
                    SimScreenCompose.viewBinding(kFunction3, null, (Function1) objL12, composer3);
                    // As on the scan screen, the content column fills the Box and scrolls
                    // vertically, so the card stays reachable on short displays.
                    Modifier scrollModifier2 = SimScreenCompose.verticalScroll(directionNodeElement2, composer3);
                    MeasurePolicy columnPolicy6 = SimScreenCompose.columnPolicy(composer3);
                    int iHashCode10 = Long.hashCode(composer3.getCompoundKeyHash());
                    CompositionLocalMap localMap10 = composer3.getCurrentCompositionLocalMap();
                    Modifier materializedModifier10 = ComposedModifierKt.materializeModifier(composer3, scrollModifier2);
                    composer3.startReusableNode();
                    if (composer3.getInserting()) {
                        composer3.createNode(function06);
                    } else {
                        composer3.useNode();
                    }
                    NodeUpdater.INSTANCE.set(composer3, columnPolicy6, function29);
                    NodeUpdater.INSTANCE.set(composer3, localMap10, function210);
                    LayoutNodes.INSTANCE.setKeyHashAndInitialize(iHashCode10, composer3, function211, composer3, function13);
                    NodeUpdater.INSTANCE.set(composer3, materializedModifier10, function212);
                    float fDimenInDp9 = SimScreenCompose.dimen(2131165255, composer3);
                    float fDimenInDp10 = SimScreenCompose.dimen(2131165255, composer3);
                    // The card uses the same side padding and dimension pattern as the scan
                    // buttons. Its body is a ManualEnterCodeViewContent for this activity, passed
                    // through ComposableLambdas.rememberLambda under a fixed key.
                    SimScreenCompose.card(SimScreenCompose.padding(fillWidth3, fDimenInDp9, SimScreenCompose.dimen(2131165353, composer3), fDimenInDp10, 0.0f), SimScreenCompose.colorRes(2131099694, composer3), SimScreenCompose.dimen(2131165549, composer3), ComposableLambdas.INSTANCE.rememberLambda(-2002834424, new ManualEnterCodeViewContent(manualEntryActivity), composer3), composer3);
                    // Closes the scrolling column, the background column and the Box in that
                    // order, matching this branch's three opened nodes.
                    composer3.endNode();
                    composer3.endNode();
                    composer3.endNode();
                } else {
                    composer3.skipToGroupEnd();
                }
                // Every branch returns Unit, since the Function3 contract needs an Object result
                // even though the content is emitted through the composer.
                return Unit.INSTANCE;
        }
    }
}
