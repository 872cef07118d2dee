package my.yes.myyes4g.activity.simactivation;

import android.content.Context;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KFunction;

import unnamed.ActionLambda;
import unnamed.ActionRunner;
import unnamed.ActivityAction;
import unnamed.Alignment2;
import unnamed.AppHelpers;
import unnamed.AppUtils;
import unnamed.AppUtils3;
import unnamed.BaseActivity;
import unnamed.BoxLayoutKt;
import unnamed.BoxPolicies;
import unnamed.CallbackHandler;
import unnamed.CaseInvoker;
import unnamed.Color2;
import unnamed.ColumnArrangement;
import unnamed.ColumnPolicy;
import unnamed.ComposableLambdas;
import unnamed.CompatUtils;
import unnamed.ComposeNodeConstants;
import unnamed.ComposeStateHelper;
import unnamed.ComposeStateHolder;
import unnamed.ContainerUtils;
import unnamed.ContentPadding;
import unnamed.ContextLambda;
import unnamed.CornerShapes;
import unnamed.DefaultSettings2;
import unnamed.DirectionNodeElement;
import unnamed.FloatValue;
import unnamed.LayoutDefaults;
import unnamed.ListLayouts;
import unnamed.LocaleUtils;
import unnamed.MeasurePolicy2;
import unnamed.Modifier2;
import unnamed.ModifierCompanion;
import unnamed.NodeMeasurePolicy;
import unnamed.PainterResources;
import unnamed.ResourceImage;
import unnamed.StringFormatter;
import unnamed.StringResources;
import unnamed.TextComponents;
import unnamed.TextSizing;
import unnamed.TextStyleHelper;
import unnamed.UiComposer;
import unnamed.UtilityHub;
import unnamed.WeightModifier;

/**
 * Composable body shared by three screens. screenIndex picks both the layout and the activity type
 * the constructor argument must have: 0 for ScanSimActivity, 1 for SimActivationActivity, and any
 * other value for SimCardManualEntryActivity. A mismatched pair fails with ClassCastException on
 * the first invocation.
 */
public final class SimScreenContent implements Function3 {
    public final BaseActivity activity;
    public final Context context;
    public final int screenIndex;

    public SimScreenContent(BaseActivity baseActivity, Context context, int i) {
        this.screenIndex = i;
        this.activity = baseActivity;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.screenIndex;
        UtilityHub utilityHub = DefaultSettings2.defaultSetting;
        ColumnArrangement arrangement = Alignment2.centerAlignment;
        Context context = this.context;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                ScanSimActivity scanSimActivity = (ScanSimActivity) baseActivity;
                ContentPadding contentPadding = (ContentPadding) obj;
                UiComposer composer = (UiComposer) obj2;
                int fIntValue4 = ((Integer) obj3).intValue();
                int i2 = ScanSimActivity.DEFAULT_VALUE;
                // Throws NullPointerException when the padding is null, before any group or node
                // is touched.
                contentPadding.getClass();
                // Bits 1-2 of the flags describe the padding argument. When the caller left them
                // at zero they are filled here: 4 if the padding differs from the previous
                // composition, 2 if it is equal.
                if ((fIntValue4 & 6) == 0) {
                    fIntValue4 |= composer.changed(contentPadding) ? 4 : 2;
                }
                // A true result runs the body. A false result only skips to the group end and
                // keeps the earlier output. The second argument is false only when flags & 19
                // equals 18, that is bit 0 clear with bits 1 and 4 set. For example, flags 2 gives
                // 2 & 19 = 2, which is not 18, so the body must run.
                if (composer.shouldSkip(fIntValue4 & 1, (fIntValue4 & 19) != 18)) {
                    DirectionNodeElement directionNodeElement = LayoutDefaults.both;
                    // Only the bottom inset from the padding is applied. Top, start and end stay
                    // at 0.
                    Modifier2 paddedModifier = AppUtils3.paddingOf(directionNodeElement, 0.0f, 0.0f, 0.0f, contentPadding.bottomPadding(), 7);
                    NodeMeasurePolicy boxMeasurePolicy = BoxPolicies.boxPolicy(CallbackHandler.TOP_LEFT, false);
                    int iHashCode = Long.hashCode(composer.compoundKey);
                    ComposeStateHolder localMap = composer.getCompositionLocalMap();
                    Modifier2 materializedModifier = androidx.compose.ui.b.b(composer, paddedModifier);
                    ComposeNodeConstants.NODE_FACTORY.getClass();
                    Function0 function0 = androidx.compose.ui.node.d.b;
                    // Every node in this file follows the same sequence: start, create on first
                    // insertion or reuse the existing node, then push the measure policy, local
                    // map, key hash and modifier. Reordering these steps shifts the slots read
                    // between compositions.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(function0);
                    } else {
                        composer.useNode();
                    }
                    Function2 function2 = androidx.compose.ui.node.d.f;
                    CompatUtils.update(composer, boxMeasurePolicy, function2);
                    Function2 function22 = androidx.compose.ui.node.d.e;
                    CompatUtils.update(composer, localMap, function22);
                    Integer keyHash = iHashCode;
                    Function2 function23 = androidx.compose.ui.node.d.g;
                    CompatUtils.updateKey(composer, keyHash, function23);
                    Function1 function1 = androidx.compose.ui.node.d.h_2;
                    CompatUtils.applyUpdate(composer, function1);
                    Function2 function24 = androidx.compose.ui.node.d.d;
                    CompatUtils.update(composer, materializedModifier, function24);
                    Modifier2 fillWidth = LayoutDefaults.fillWidth;
                    Modifier2 backgroundModifier = AppUtils.background(fillWidth.then(LayoutDefaults.fillHeight), LocaleUtils.colorRes(2131099691, composer), LocaleUtils.defaultShape);
                    FloatValue floatValue = CallbackHandler.verticalAlign;
                    ColumnPolicy columnPolicy = ComposeStateHelper.rememberState(arrangement, floatValue, composer, 0);
                    int iHashCode2 = Long.hashCode(composer.compoundKey);
                    ComposeStateHolder localMap2 = composer.getCompositionLocalMap();
                    Modifier2 materializedModifier2 = androidx.compose.ui.b.b(composer, backgroundModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(function0);
                    } else {
                        composer.useNode();
                    }
                    CompatUtils.update(composer, columnPolicy, function2);
                    CompatUtils.update(composer, localMap2, function22);
                    StringFormatter.applyKeyHash(iHashCode2, composer, function23, composer, function1);
                    CompatUtils.update(composer, materializedModifier2, function24);
                    Object objL = composer.rememberedValue();
                    // The sentinel utilityHub means the slot holds nothing yet. The function
                    // reference is stored once and never replaced afterwards.
                    if (objL == utilityHub) {
                        objL = ScanSimActivity$ActivateSIMMethodView$1$1$1$1$1.INSTANCE;
                        composer.updateRememberedValue(objL);
                    }
                    KFunction kFunction = (KFunction) objL;
                    // Non-short-circuit | makes both changedInstance checks run on every pass.
                    // This keeps the number of slots read the same whatever the first result is.
                    boolean zChangedInstance = composer.changedInstance(scanSimActivity) | composer.changedInstance(context);
                    Object objL2 = composer.rememberedValue();
                    // The callback is rebuilt whenever the activity or context instance changes,
                    // so it never keeps an earlier instance.
                    if (zChangedInstance || objL2 == utilityHub) {
                        objL2 = new CaseInvoker(28, context, scanSimActivity);
                        composer.updateRememberedValue(objL2);
                    }
                    AppHelpers.AndroidViewWrapper((Function3) kFunction, null, (Function1) objL2, composer, 6, 2);
                    // The scroll state is remembered, so the scroll position survives
                    // recomposition.
                    Modifier2 scrollModifier = AppUtils3.verticalScroll(directionNodeElement, AppUtils3.rememberScroll(composer));
                    ColumnPolicy columnPolicy2 = ComposeStateHelper.rememberState(arrangement, floatValue, composer, 0);
                    int iHashCode3 = Long.hashCode(composer.compoundKey);
                    ComposeStateHolder localMap3 = composer.getCompositionLocalMap();
                    Modifier2 materializedModifier3 = androidx.compose.ui.b.b(composer, scrollModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(function0);
                    } else {
                        composer.useNode();
                    }
                    CompatUtils.update(composer, columnPolicy2, function2);
                    CompatUtils.update(composer, localMap3, function22);
                    StringFormatter.applyKeyHash(iHashCode3, composer, function23, composer, function1);
                    CompatUtils.update(composer, materializedModifier3, function24);
                    // Three buttons follow, each with its own remembered ActivityAction. The
                    // integer argument selects the action, and the icon differs per button.
                    // Reordering the buttons also reorders their remembered slots.
                    boolean zChangedInstance2 = composer.changedInstance(scanSimActivity);
                    Object objL3 = composer.rememberedValue();
                    if (zChangedInstance2 || objL3 == utilityHub) {
                        objL3 = new ActivityAction(scanSimActivity, 0);
                        composer.updateRememberedValue(objL3);
                    }
                    Function0 function02 = (Function0) objL3;
                    float fDimenInDp = AppUtils.dimenInDp(2131165255, composer);
                    float fDimenInDp2 = AppUtils.dimenInDp(2131165255, composer);
                    // The first button uses a different top spacing dimension from the two buttons
                    // below it.
                    TextStyleHelper.renderToggleButton(function02, AppUtils3.paddingOf(fillWidth, fDimenInDp, AppUtils.dimenInDp(2131165353, composer), fDimenInDp2, 0.0f, 8), false, null, LocaleUtils.buttonColors(LocaleUtils.colorRes(2131099694, composer), composer, 0), LocaleUtils.buttonBorder(AppUtils.dimenInDp(2131165549, composer), 62), PainterResources.scanIcon, composer, 100663296);
                    boolean zChangedInstance3 = composer.changedInstance(scanSimActivity);
                    Object objL4 = composer.rememberedValue();
                    if (zChangedInstance3 || objL4 == utilityHub) {
                        objL4 = new ActivityAction(scanSimActivity, 1);
                        composer.updateRememberedValue(objL4);
                    }
                    Function0 function03 = (Function0) objL4;
                    float fDimenInDp3 = AppUtils.dimenInDp(2131165255, composer);
                    float fDimenInDp4 = AppUtils.dimenInDp(2131165255, composer);
                    TextStyleHelper.renderToggleButton(function03, AppUtils3.paddingOf(fillWidth, fDimenInDp3, AppUtils.dimenInDp(2131166067, composer), fDimenInDp4, 0.0f, 8), false, null, LocaleUtils.buttonColors(LocaleUtils.colorRes(2131099694, composer), composer, 0), LocaleUtils.buttonBorder(AppUtils.dimenInDp(2131165549, composer), 62), PainterResources.manualIcon, composer, 100663296);
                    boolean zChangedInstance4 = composer.changedInstance(scanSimActivity);
                    Object objL5 = composer.rememberedValue();
                    if (zChangedInstance4 || objL5 == utilityHub) {
                        objL5 = new ActivityAction(scanSimActivity, 2);
                        composer.updateRememberedValue(objL5);
                    }
                    Function0 function04 = (Function0) objL5;
                    float fDimenInDp5 = AppUtils.dimenInDp(2131165255, composer);
                    float fDimenInDp6 = AppUtils.dimenInDp(2131165255, composer);
                    TextStyleHelper.renderToggleButton(function04, AppUtils3.paddingOf(fillWidth, fDimenInDp5, AppUtils.dimenInDp(2131166067, composer), fDimenInDp6, 0.0f, 8), false, null, LocaleUtils.buttonColors(LocaleUtils.colorRes(2131099694, composer), composer, 0), LocaleUtils.buttonBorder(AppUtils.dimenInDp(2131165549, composer), 62), PainterResources.cameraIcon, composer, 100663296);
                    // Closes the scroll column, then the background column, then the outer box.
                    // Each startNode in this branch needs exactly one endGroup.
                    composer.endGroup(true);
                    composer.endGroup(true);
                    composer.endGroup(true);
                } else {
                    // Nothing relevant changed, so the earlier output is kept without running the
                    // body.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                // Same outer box and background column as the first branch, followed by a weighted
                // content column and a footer row.
                SimActivationActivity simActivationActivity = (SimActivationActivity) baseActivity;
                ContentPadding contentPadding2 = (ContentPadding) obj;
                UiComposer composer2 = (UiComposer) obj2;
                int fIntValue5 = ((Integer) obj3).intValue();
                int i3 = SimActivationActivity.DEFAULT_VALUE;
                contentPadding2.getClass();
                // Same flag handling as the first branch: bits 1-2 are set to 4 or 2 only when the
                // caller left them at zero.
                if ((fIntValue5 & 6) == 0) {
                    fIntValue5 |= composer2.changed(contentPadding2) ? 4 : 2;
                }
                if (composer2.shouldSkip(fIntValue5 & 1, (fIntValue5 & 19) != 18)) {
                    Modifier2 fillBoth = LayoutDefaults.both;
                    Modifier2 paddedModifier2 = AppUtils3.paddingOf(fillBoth, 0.0f, 0.0f, 0.0f, contentPadding2.bottomPadding(), 7);
                    NodeMeasurePolicy boxMeasurePolicy2 = BoxPolicies.boxPolicy(CallbackHandler.TOP_LEFT, false);
                    int iHashCode4 = Long.hashCode(composer2.compoundKey);
                    ComposeStateHolder localMap4 = composer2.getCompositionLocalMap();
                    Modifier2 materializedModifier4 = androidx.compose.ui.b.b(composer2, paddedModifier2);
                    ComposeNodeConstants.NODE_FACTORY.getClass();
                    Function0 function05 = androidx.compose.ui.node.d.b;
                    composer2.startNode();
                    if (composer2.inserting) {
                        composer2.createNode(function05);
                    } else {
                        composer2.useNode();
                    }
                    Function2 function25 = androidx.compose.ui.node.d.f;
                    CompatUtils.update(composer2, boxMeasurePolicy2, function25);
                    Function2 function26 = androidx.compose.ui.node.d.e;
                    CompatUtils.update(composer2, localMap4, function26);
                    Integer keyHash2 = iHashCode4;
                    Function2 function27 = androidx.compose.ui.node.d.g;
                    CompatUtils.updateKey(composer2, keyHash2, function27);
                    Function1 function12 = androidx.compose.ui.node.d.h_2;
                    CompatUtils.applyUpdate(composer2, function12);
                    Function2 function28 = androidx.compose.ui.node.d.d;
                    CompatUtils.update(composer2, materializedModifier4, function28);
                    Modifier2 fillWidth2 = LayoutDefaults.fillWidth;
                    Modifier2 backgroundModifier2 = AppUtils.background(fillWidth2.then(LayoutDefaults.fillHeight), LocaleUtils.colorRes(2131099691, composer2), LocaleUtils.defaultShape);
                    FloatValue floatValue2 = CallbackHandler.verticalAlign;
                    ColumnPolicy columnPolicy3 = ComposeStateHelper.rememberState(arrangement, floatValue2, composer2, 0);
                    int iHashCode5 = Long.hashCode(composer2.compoundKey);
                    ComposeStateHolder localMap5 = composer2.getCompositionLocalMap();
                    Modifier2 materializedModifier5 = androidx.compose.ui.b.b(composer2, backgroundModifier2);
                    composer2.startNode();
                    if (composer2.inserting) {
                        composer2.createNode(function05);
                    } else {
                        composer2.useNode();
                    }
                    CompatUtils.update(composer2, columnPolicy3, function25);
                    CompatUtils.update(composer2, localMap5, function26);
                    StringFormatter.applyKeyHash(iHashCode5, composer2, function27, composer2, function12);
                    CompatUtils.update(composer2, materializedModifier5, function28);
                    Object objL6 = composer2.rememberedValue();
                    if (objL6 == utilityHub) {
                        objL6 = SimActivationActivity$SIMActivationView$1$1$1$1$1.INSTANCE;
                        composer2.updateRememberedValue(objL6);
                    }
                    KFunction kFunction2 = (KFunction) objL6;
                    // Both instance checks always run, for the same slot-count reason as in the
                    // first branch.
                    boolean zChangedInstance5 = composer2.changedInstance(simActivationActivity) | composer2.changedInstance(context);
                    Object objL7 = composer2.rememberedValue();
                    if (zChangedInstance5 || objL7 == utilityHub) {
                        objL7 = new ActionLambda(0, context, simActivationActivity);
                        composer2.updateRememberedValue(objL7);
                    }
                    AppHelpers.AndroidViewWrapper((Function3) kFunction2, null, (Function1) objL7, composer2, 6, 2);
                    // Weight 1 with fill takes the column's leftover height. This keeps the footer
                    // row below the list content.
                    Modifier2 weightModifier = fillBoth.then(new WeightModifier(1.0f, true));
                    ColumnPolicy columnPolicy4 = ComposeStateHelper.rememberState(arrangement, floatValue2, composer2, 0);
                    int iHashCode6 = Long.hashCode(composer2.compoundKey);
                    ComposeStateHolder localMap6 = composer2.getCompositionLocalMap();
                    Modifier2 materializedModifier6 = androidx.compose.ui.b.b(composer2, weightModifier);
                    composer2.startNode();
                    if (composer2.inserting) {
                        composer2.createNode(function05);
                    } else {
                        composer2.useNode();
                    }
                    CompatUtils.update(composer2, columnPolicy4, function25);
                    CompatUtils.update(composer2, localMap6, function26);
                    StringFormatter.applyKeyHash(iHashCode6, composer2, function27, composer2, function12);
                    CompatUtils.update(composer2, materializedModifier6, function28);
                    String string = StringResources.getString(2131888584, composer2);
                    float fDimenInDp7 = AppUtils.dimenInDp(2131165353, composer2);
                    float fDimenInDp8 = AppUtils.dimenInDp(2131165353, composer2);
                    ModifierCompanion modifierCompanion2 = ModifierCompanion.INSTANCE;
                    Modifier2 headingModifier = AppUtils3.paddingOf(modifierCompanion2, fDimenInDp7, fDimenInDp8, 0.0f, 0.0f, 12);
                    long jColorRes = LocaleUtils.colorRes(2131099766, composer2);
                    ResourceImage resourceImageLoadImage = AppUtils.loadImage(ContainerUtils.resourceId(2131296256));
                    TextComponents.text(string, headingModifier, jColorRes, Color2.withAlpha(4294967296L, AppUtils.dimenInDp(2131165256, composer2)), resourceImageLoadImage, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 261992);
                    Modifier2 listModifier = AppUtils3.paddingAll(AppUtils.background(AppUtils3.paddingAll(modifierCompanion2, AppUtils.dimenInDp(2131165255, composer2)), LocaleUtils.colorRes(2131099694, composer2), CornerShapes.rounded(AppUtils.dimenInDp(2131165882, composer2))), AppUtils.dimenInDp(2131165255, composer2));
                    // The list content lambda is rebuilt whenever the activity or context instance
                    // changes.
                    boolean zChangedInstance6 = composer2.changedInstance(simActivationActivity) | composer2.changedInstance(context);
                    Object objL8 = composer2.rememberedValue();
                    if (zChangedInstance6 || objL8 == utilityHub) {
                        objL8 = new ContextLambda(simActivationActivity, context);
                        composer2.updateRememberedValue(objL8);
                    }
                    ListLayouts.verticalList(listModifier, null, null, null, null, null, false, null, (Function1) objL8, composer2, 0, 510);
                    // Closes only the weighted column. The footer row then opens as its sibling
                    // inside the background column.
                    composer2.endGroup(true);
                    Modifier2 footerModifier = AppUtils3.paddingAll(AppUtils.background(fillWidth2, LocaleUtils.colorRes(2131099694, composer2), CornerShapes.roundedTop(AppUtils.dimenInDp(2131166067, composer2), AppUtils.dimenInDp(2131166067, composer2), 12)), AppUtils.dimenInDp(2131165353, composer2));
                    MeasurePolicy2 rowMeasurePolicy = BoxLayoutKt.rowPolicy(Alignment2.startAlignment, CallbackHandler.START_AXIS, composer2, 6);
                    int iHashCode7 = Long.hashCode(composer2.compoundKey);
                    ComposeStateHolder localMap7 = composer2.getCompositionLocalMap();
                    Modifier2 materializedModifier7 = androidx.compose.ui.b.b(composer2, footerModifier);
                    composer2.startNode();
                    if (composer2.inserting) {
                        composer2.createNode(function05);
                    } else {
                        composer2.useNode();
                    }
                    CompatUtils.update(composer2, rowMeasurePolicy, function25);
                    CompatUtils.update(composer2, localMap7, function26);
                    StringFormatter.applyKeyHash(iHashCode7, composer2, function27, composer2, function12);
                    CompatUtils.update(composer2, materializedModifier7, function28);
                    Modifier2 buttonModifier = LayoutDefaults.width(LayoutDefaults.height(modifierCompanion2, AppUtils.dimenInDp(2131166062, composer2)), AppUtils.dimenInDp(2131165850, composer2));
                    // Upper-cased with Locale.ROOT, so the label's case mapping does not depend on
                    // the device locale.
                    String upperCase = StringResources.getString(2131888562, composer2).toUpperCase(Locale.ROOT);
                    // The size is computed on the upper-cased text, which is the string actually
                    // shown.
                    long textSize = TextSizing.sizeFor(upperCase, 2131165196, composer2, 4294967296L);
                    boolean zChangedInstance7 = composer2.changedInstance(simActivationActivity);
                    Object objL10 = composer2.rememberedValue();
                    if (zChangedInstance7 || objL10 == utilityHub) {
                        objL10 = new ActionRunner(simActivationActivity, 6);
                        composer2.updateRememberedValue(objL10);
                    }
                    TextStyleHelper.renderOutlinedButton(buttonModifier, upperCase, textSize, false, false, (Function0) objL10, composer2, 0, 56);
                    // Closes the footer row, then the background column, then the outer box. Four
                    // nodes are opened in this branch and four are closed.
                    composer2.endGroup(true);
                    composer2.endGroup(true);
                    composer2.endGroup(true);
                } else {
                    // Nothing relevant changed, so the earlier output is kept.
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Same frame as the first branch, but the scroll column holds a single button
                // whose content is a composable lambda.
                SimCardManualEntryActivity manualEntryActivity = (SimCardManualEntryActivity) baseActivity;
                ContentPadding contentPadding3 = (ContentPadding) obj;
                UiComposer composer3 = (UiComposer) obj2;
                int fIntValue6 = ((Integer) obj3).intValue();
                int i4 = SimCardManualEntryActivity.defaultValue;
                contentPadding3.getClass();
                if ((fIntValue6 & 6) == 0) {
                    fIntValue6 |= composer3.changed(contentPadding3) ? 4 : 2;
                }
                if (composer3.shouldSkip(fIntValue6 & 1, (fIntValue6 & 19) != 18)) {
                    DirectionNodeElement directionNodeElement2 = LayoutDefaults.both;
                    Modifier2 paddedModifier3 = AppUtils3.paddingOf(directionNodeElement2, 0.0f, 0.0f, 0.0f, contentPadding3.bottomPadding(), 7);
                    NodeMeasurePolicy boxMeasurePolicy3 = BoxPolicies.boxPolicy(CallbackHandler.TOP_LEFT, false);
                    int iHashCode8 = Long.hashCode(composer3.compoundKey);
                    ComposeStateHolder localMap8 = composer3.getCompositionLocalMap();
                    Modifier2 materializedModifier8 = androidx.compose.ui.b.b(composer3, paddedModifier3);
                    ComposeNodeConstants.NODE_FACTORY.getClass();
                    Function0 function06 = androidx.compose.ui.node.d.b;
                    composer3.startNode();
                    if (composer3.inserting) {
                        composer3.createNode(function06);
                    } else {
                        composer3.useNode();
                    }
                    Function2 function29 = androidx.compose.ui.node.d.f;
                    CompatUtils.update(composer3, boxMeasurePolicy3, function29);
                    Function2 function210 = androidx.compose.ui.node.d.e;
                    CompatUtils.update(composer3, localMap8, function210);
                    Integer keyHash3 = iHashCode8;
                    Function2 function211 = androidx.compose.ui.node.d.g;
                    CompatUtils.updateKey(composer3, keyHash3, function211);
                    Function1 function13 = androidx.compose.ui.node.d.h_2;
                    CompatUtils.applyUpdate(composer3, function13);
                    Function2 function212 = androidx.compose.ui.node.d.d;
                    CompatUtils.update(composer3, materializedModifier8, function212);
                    Modifier2 fillWidth3 = LayoutDefaults.fillWidth;
                    Modifier2 backgroundModifier3 = AppUtils.background(fillWidth3.then(LayoutDefaults.fillHeight), LocaleUtils.colorRes(2131099691, composer3), LocaleUtils.defaultShape);
                    FloatValue floatValue3 = CallbackHandler.verticalAlign;
                    ColumnPolicy columnPolicy5 = ComposeStateHelper.rememberState(arrangement, floatValue3, composer3, 0);
                    int iHashCode9 = Long.hashCode(composer3.compoundKey);
                    ComposeStateHolder localMap9 = composer3.getCompositionLocalMap();
                    Modifier2 materializedModifier9 = androidx.compose.ui.b.b(composer3, backgroundModifier3);
                    composer3.startNode();
                    if (composer3.inserting) {
                        composer3.createNode(function06);
                    } else {
                        composer3.useNode();
                    }
                    CompatUtils.update(composer3, columnPolicy5, function29);
                    CompatUtils.update(composer3, localMap9, function210);
                    StringFormatter.applyKeyHash(iHashCode9, composer3, function211, composer3, function13);
                    CompatUtils.update(composer3, materializedModifier9, function212);
                    Object objL11 = composer3.rememberedValue();
                    if (objL11 == utilityHub) {
                        objL11 = SimCardManualEntryActivity$ManualEnterCodeView$1$1$1$1$1.INSTANCE;
                        composer3.updateRememberedValue(objL11);
                    }
                    KFunction kFunction3 = (KFunction) objL11;
                    // Both instance checks always run. The callback is rebuilt when either the
                    // activity or the context instance changes.
                    boolean zChangedInstance8 = composer3.changedInstance(manualEntryActivity) | composer3.changedInstance(context);
                    Object objL12 = composer3.rememberedValue();
                    if (zChangedInstance8 || objL12 == utilityHub) {
                        objL12 = new ActionLambda(1, context, manualEntryActivity);
                        composer3.updateRememberedValue(objL12);
                    }
                    AppHelpers.AndroidViewWrapper((Function3) kFunction3, null, (Function1) objL12, composer3, 6, 2);
                    Modifier2 scrollModifier2 = AppUtils3.verticalScroll(directionNodeElement2, AppUtils3.rememberScroll(composer3));
                    ColumnPolicy columnPolicy6 = ComposeStateHelper.rememberState(arrangement, floatValue3, composer3, 0);
                    int iHashCode10 = Long.hashCode(composer3.compoundKey);
                    ComposeStateHolder localMap10 = composer3.getCompositionLocalMap();
                    Modifier2 materializedModifier10 = androidx.compose.ui.b.b(composer3, scrollModifier2);
                    composer3.startNode();
                    if (composer3.inserting) {
                        composer3.createNode(function06);
                    } else {
                        composer3.useNode();
                    }
                    CompatUtils.update(composer3, columnPolicy6, function29);
                    CompatUtils.update(composer3, localMap10, function210);
                    StringFormatter.applyKeyHash(iHashCode10, composer3, function211, composer3, function13);
                    CompatUtils.update(composer3, materializedModifier10, function212);
                    float fDimenInDp9 = AppUtils.dimenInDp(2131165255, composer3);
                    float fDimenInDp10 = AppUtils.dimenInDp(2131165255, composer3);
                    // The button content is remembered under a fixed integer key, so its identity
                    // stays stable across compositions.
                    TextStyleHelper.renderTextButton(AppUtils3.paddingOf(fillWidth3, fDimenInDp9, AppUtils.dimenInDp(2131165353, composer3), fDimenInDp10, 0.0f, 8), null, LocaleUtils.buttonColors(LocaleUtils.colorRes(2131099694, composer3), composer3, 0), LocaleUtils.buttonBorder(AppUtils.dimenInDp(2131165549, composer3), 62), ComposableLambdas.remember(-2002834424, new ManualEnterCodeViewContent(manualEntryActivity), composer3), composer3, 196608, 18);
                    // Closes the scroll column, the background column and the outer box. Three
                    // nodes are opened here and three are closed.
                    composer3.endGroup(true);
                    composer3.endGroup(true);
                    composer3.endGroup(true);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
