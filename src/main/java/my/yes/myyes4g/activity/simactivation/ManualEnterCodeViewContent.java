package my.yes.myyes4g.activity.simactivation;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KFunction;

import unnamed.AppHelpers;
import unnamed.AppUtils;
import unnamed.AppUtils3;
import unnamed.Alignments;
import unnamed.Arrangements;
import unnamed.Color2;
import unnamed.ColorValue;
import unnamed.ColumnLayoutPolicy;
import unnamed.ColumnReceiver;
import unnamed.CollectionUtils2;
import unnamed.ComposeNodeConstants;
import unnamed.ComposeStateHelper;
import unnamed.ComposeStateHolder;
import unnamed.ComposeUpdaters;
import unnamed.CompatUtils;
import unnamed.CompositionSentinels;
import unnamed.ContainerUtils;
import unnamed.CornerShapes;
import unnamed.DirectionNodeElement;
import unnamed.GradientBrush;
import unnamed.HorizontalAlignment;
import unnamed.LayoutDefaults;
import unnamed.LocaleUtils;
import unnamed.Modifier2;
import unnamed.ModifierCompanion;
import unnamed.PainterResources;
import unnamed.ResourceImage;
import unnamed.SentinelValue;
import unnamed.SimActivationResultHandler2;
import unnamed.StringResources;
import unnamed.TextComposables;
import unnamed.UiComposer;
import unnamed.VerticalArrangement;

/**
 * Content lambda for a column scope. It builds a padded column holding a title text and a gradient
 * card; the card holds an icon, a caption and a code entry field.
 */
public final class ManualEnterCodeViewContent implements Function3 {
    public final SimCardManualEntryActivity activity;

    public ManualEnterCodeViewContent(SimCardManualEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        ColumnReceiver columnScope = (ColumnReceiver) scope;
        UiComposer composer = (UiComposer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        int i = SimCardManualEntryActivity.defaultValue;
        columnScope.getClass();
        // With a change mask such as 16 (bit 4 set, bit 0 clear), the second argument is false.
        // When shouldExecute returns false, the whole group is skipped through skipToGroupEnd.
        if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
            DirectionNodeElement rowVar = LayoutDefaults.horizontal;
            Modifier2 outerModifier = AppUtils3.padding(rowVar, AppUtils.dimen(2131165255, composer), AppUtils.dimen(2131165353, composer), AppUtils.dimen(2131165255, composer), AppUtils.dimen(2131165255, composer));
            HorizontalAlignment horizontalAlignment = Alignments.DEFAULT_HORIZONTAL;
            VerticalArrangement verticalArrangement = Arrangements.DEFAULT_VERTICAL;
            ColumnLayoutPolicy measurePolicy = ComposeStateHelper.rememberState(verticalArrangement, horizontalAlignment, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            ComposeStateHolder parent = composer.currentLocalMap();
            Modifier2 composed = androidx.compose.ui.b.b(composer, outerModifier);
            ComposeNodeConstants.NODE_FACTORY.getClass();
            Function0 constructor = androidx.compose.ui.node.d.b;
            // Opens the outer node. While inserting, a new node is built from the constructor;
            // otherwise the existing node is reused. The first end(true) below closes the inner
            // node and the second closes this one, so every startReusableNode needs its own end.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // These setter functions are reused for the inner node. Both nodes are updated in the
            // same order: measure policy, local map, key hash, init, then modifier.
            Function2 setMeasurePolicy = androidx.compose.ui.node.d.f;
            CompatUtils.update(composer, measurePolicy, setMeasurePolicy);
            Function2 setLocalMap = androidx.compose.ui.node.d.e;
            CompatUtils.update(composer, parent, setLocalMap);
            Integer keyHashValue = keyHash;
            Function2 setKeyHash = androidx.compose.ui.node.d.g;
            CompatUtils.updateKey(composer, keyHashValue, setKeyHash);
            Function1 initNode = androidx.compose.ui.node.d.h_2;
            CompatUtils.applyInit(composer, initNode);
            Function2 setModifier = androidx.compose.ui.node.d.d;
            CompatUtils.update(composer, composed, setModifier);
            String j = StringResources.getString(2131887878, composer);
            ResourceImage m = AppUtils.fontFamily(ContainerUtils.font(2131296256));
            long r2 = Color2.pack(4294967296L, AppUtils.dimen(2131165232, composer));
            long textColor = LocaleUtils.colorRes(2131099766, composer);
            ColorValue[] gradientColors = new ColorValue[2];
            TextComposables.text(j, null, textColor, r2, m, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 261994);
            float t = AppUtils.dimen(2131166067, composer);
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            Modifier2 aVar = AppUtils3.paddingWithDefaults(modifierCompanion, 0.0f, t, 0.0f, 0.0f, 13).then(rowVar);
            gradientColors[0] = new ColorValue(LocaleUtils.colorRes(2131099776, composer));
            gradientColors[1] = new ColorValue(LocaleUtils.colorRes(2131099852, composer));
            List colorStops = CollectionUtils2.listOf(gradientColors);
            // Packs two floats into one long, with x in the high 32 bits and y in the low 32 bits.
            // Here both are 0.
            long start = (((long) Float.floatToRawIntBits(0.0f)) << 32) | (((long) Float.floatToRawIntBits(0.0f)) & 4294967295L);
            // Same packing with x = +Infinity and y = 0, so the end point differs from the start
            // only horizontally.
            long end = ((long) Float.floatToRawIntBits(Float.POSITIVE_INFINITY) << 32) | ((long) Float.floatToRawIntBits(0.0f) & 4294967295L);
            Modifier2 f = AppUtils.background(aVar, new GradientBrush(colorStops, start, end), CornerShapes.rounded(AppUtils.dimen(2131165860, composer)));
            ColumnLayoutPolicy innerMeasurePolicy = ComposeStateHelper.rememberState(verticalArrangement, horizontalAlignment, composer, 0);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            ComposeStateHolder l = composer.currentLocalMap();
            Modifier2 t2 = androidx.compose.ui.b.b(composer, f);
            // Second node, the gradient card. It nests inside the outer node because the outer one
            // is still open until the end calls below.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            CompatUtils.update(composer, innerMeasurePolicy, setMeasurePolicy);
            CompatUtils.update(composer, l, setLocalMap);
            ComposeUpdaters.setCompositeKeyHash(hashCode, composer, setKeyHash, composer, initNode);
            CompatUtils.update(composer, t2, setModifier);
            Modifier2 iconModifier = AppUtils3.paddingWithDefaults(modifierCompanion, AppUtils.dimen(2131165255, composer), AppUtils.dimen(2131165255, composer), 0.0f, 0.0f, 12);
            LocaleUtils.image(PainterResources.painter(2131231475, composer), "", iconModifier, null, null, 0.0f, composer, 56, 120);
            Modifier2 n0 = AppUtils3.paddingWithDefaults(modifierCompanion, AppUtils.dimen(2131165255, composer), AppUtils.dimen(2131165793, composer), 0.0f, 0.0f, 12);
            String j2 = StringResources.getString(2131888528, composer);
            ResourceImage m2 = AppUtils.fontFamily(ContainerUtils.font(2131296262));
            long r22 = Color2.pack(4294967296L, AppUtils.dimen(2131165232, composer));
            TextComposables.text(j2, n0, LocaleUtils.colorRes(2131099772, composer), r22, m2, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 261992);
            // Stored only on first composition, so later recompositions pass the same instance.
            Object L = composer.rememberedValue();
            SentinelValue empty = CompositionSentinels.EMPTY;
            if (L == empty) {
                L = SimCardManualEntryActivity$ManualEnterCodeView$1$1$1$3$1$1$1$1$1.INSTANCE;
                composer.updateRememberedValue(L);
            }
            Function3 function3 = (Function3) ((KFunction) L);
            Modifier2 inputModifier = AppUtils3.padding(modifierCompanion, AppUtils.dimen(2131165255, composer), AppUtils.dimen(2131165793, composer), AppUtils.dimen(2131165255, composer), AppUtils.dimen(2131165255, composer));
            SimCardManualEntryActivity simCardManualEntryActivity = this.activity;
            boolean h = composer.changed(simCardManualEntryActivity);
            Object L2 = composer.rememberedValue();
            // Rebuilt whenever the activity instance changes, so the handler refers to the current
            // activity.
            if (h || L2 == empty) {
                L2 = new SimActivationResultHandler2(simCardManualEntryActivity, 1);
                composer.updateRememberedValue(L2);
            }
            AppHelpers.codeEntryField(function3, inputModifier, (Function1) L2, composer, 6, 0);
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
