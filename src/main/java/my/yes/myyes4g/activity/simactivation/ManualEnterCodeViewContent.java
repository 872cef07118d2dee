/*
 * Builds a Compose column from hand-emitted layout nodes: an outer full-width padded column
 * holding a text, then an inner column painted with a two-colour gradient in a rounded shape that
 * holds an image, a second text and a view-binding input. Each startReusableNode is matched by an
 * endNode in reverse order, so the inner node is nested inside the outer one. The input's inflater
 * and a SimCardManualEntryObserver bound to the activity are kept in remembered slots so they
 * survive recomposition, and the observer is rebuilt only when the activity changes.
 */
package my.yes.myyes4g.activity.simactivation;

import androidx.compose.foundation.layout.ColumnScope;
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

import unnamed.CompiledComposeCallsKt;
import unnamed.LayoutNodes;
import unnamed.NodeUpdater;
import unnamed.SimCardManualEntryObserver;
import unnamed.SimScreenCompose;


/**
 * Runs as column content with (ColumnScope, Composer, changed flags) and always returns Unit.
 */
public final class ManualEnterCodeViewContent implements Function3 {
    public final SimCardManualEntryActivity activity;

    public ManualEnterCodeViewContent(SimCardManualEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        ColumnScope columnScope = (ColumnScope) scope;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        columnScope.getClass();
        // Skips the body only when the changed flags have bit 16 set and bit 1 clear and the
        // composer allows skipping; for example changed = 16 gives 16 & 17 = 16, so an unchanged
        // recomposition jumps to skipToGroupEnd, while changed = 17 gives 17 and always
        // recomposes.
        if (((intValue & 17) != 16 || !composer.getSkipping())) {
            Modifier rowVar = SimScreenCompose.fillMaxWidth;
            Modifier outerModifier = SimScreenCompose.padding(rowVar, SimScreenCompose.dimen(2131165255, composer), SimScreenCompose.dimen(2131165353, composer), SimScreenCompose.dimen(2131165255, composer), SimScreenCompose.dimen(2131165255, composer));
            MeasurePolicy measurePolicy = SimScreenCompose.columnPolicy(composer);
            // The compound key hash, measure policy, composition locals and materialized modifier
            // are captured before the node opens and are then written onto it below.
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap parent = composer.getCurrentCompositionLocalMap();
            Modifier composed = ComposedModifierKt.materializeModifier(composer, outerModifier);
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // Opens the outer layout node, which stays open until the second endNode at the end,
            // so everything emitted in between becomes its children.
            composer.startReusableNode();
            // On first composition a new node is built with the constructor; on recomposition the
            // existing node is reused and NodeUpdater.set writes only the properties that changed.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            NodeUpdater.INSTANCE.set(composer, measurePolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            NodeUpdater.INSTANCE.set(composer, parent, setLocalMap);
            Integer keyHashValue = keyHash;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            NodeUpdater.INSTANCE.set(composer, keyHashValue, setKeyHash);
            // The init step runs after the key hash is set and before the modifier, the same order
            // the inner node uses.
            Function1 initNode = CompiledComposeCallsKt.getNO_NODE_STEP();
            NodeUpdater.INSTANCE.initialize(composer, initNode);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            NodeUpdater.INSTANCE.set(composer, composed, setModifier);
            String j = SimScreenCompose.string(2131887878, composer);
            float r2 = SimScreenCompose.dimen(2131165232, composer);
            long textColor = SimScreenCompose.colorRes(2131099766, composer);
            long[] gradientColors = new long[2];
            SimScreenCompose.text(j, null, textColor, r2, 2131296256, composer);
            float t = SimScreenCompose.dimen(2131166067, composer);
            Modifier modifierCompanion = Modifier.Companion;
            // The inner column gets top padding only and then full width, so it spans the outer
            // column's content width.
            Modifier aVar = SimScreenCompose.padding(modifierCompanion, 0.0f, t, 0.0f, 0.0f).then(rowVar);
            gradientColors[0] = SimScreenCompose.colorRes(2131099776, composer);
            gradientColors[1] = SimScreenCompose.colorRes(2131099852, composer);
            long start = (((long) Float.floatToRawIntBits(0.0f)) << 32) | (((long) Float.floatToRawIntBits(0.0f)) & 4294967295L);
            long end = ((long) Float.floatToRawIntBits(Float.POSITIVE_INFINITY) << 32) | ((long) Float.floatToRawIntBits(0.0f) & 4294967295L);
            // Background of the inner column: the two colours in gradientColors, painted in a
            // rounded shape whose radius comes from SimScreenCompose.dimen.
            Modifier f = SimScreenCompose.gradient(aVar, gradientColors, SimScreenCompose.rounded(SimScreenCompose.dimen(2131165860, composer)));
            MeasurePolicy innerMeasurePolicy = SimScreenCompose.columnPolicy(composer);
            int hashCode = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap l = composer.getCurrentCompositionLocalMap();
            Modifier t2 = ComposedModifierKt.materializeModifier(composer, f);
            // Opens the inner node inside the outer one, reusing the constructor and setter
            // functions fetched for the outer node.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.INSTANCE.set(composer, innerMeasurePolicy, setMeasurePolicy);
            NodeUpdater.INSTANCE.set(composer, l, setLocalMap);
            // Does in one call the key-hash write and init step that the outer node performs in
            // two.
            LayoutNodes.INSTANCE.setKeyHashAndInitialize(hashCode, composer, setKeyHash, composer, initNode);
            NodeUpdater.INSTANCE.set(composer, t2, setModifier);
            Modifier iconModifier = SimScreenCompose.padding(modifierCompanion, SimScreenCompose.dimen(2131165255, composer), SimScreenCompose.dimen(2131165255, composer), 0.0f, 0.0f);
            SimScreenCompose.image(2131231475, iconModifier, composer);
            Modifier n0 = SimScreenCompose.padding(modifierCompanion, SimScreenCompose.dimen(2131165255, composer), SimScreenCompose.dimen(2131165793, composer), 0.0f, 0.0f);
            String j2 = SimScreenCompose.string(2131888528, composer);
            float r22 = SimScreenCompose.dimen(2131165232, composer);
            SimScreenCompose.text(j2, n0, SimScreenCompose.colorRes(2131099772, composer), r22, 2131296262, composer);
            // The inflater is stored in this slot on first composition and read back afterwards,
            // so the same Function3 instance reaches viewBinding every time.
            Object L = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (L == empty) {
                L = ManualEnterCodeViewItemInflater.INSTANCE;
                composer.updateRememberedValue(L);
            }
            Function3 function3 = (Function3) L;
            Modifier inputModifier = SimScreenCompose.padding(modifierCompanion, SimScreenCompose.dimen(2131165255, composer), SimScreenCompose.dimen(2131165793, composer), SimScreenCompose.dimen(2131165255, composer), SimScreenCompose.dimen(2131165255, composer));
            SimCardManualEntryActivity simCardManualEntryActivity = this.activity;
            // The observer is recreated when the activity differs from the last composition or the
            // slot is still empty, so it never keeps an earlier activity.
            boolean h = composer.changed(simCardManualEntryActivity);
            Object L2 = composer.rememberedValue();
            if (h || L2 == empty) {
                L2 = new SimCardManualEntryObserver(simCardManualEntryActivity, 1);
                composer.updateRememberedValue(L2);
            }
            // The view binding sits in the inner column below the second text, with equal side and
            // bottom padding.
            SimScreenCompose.viewBinding(function3, inputModifier, (Function1) L2, composer);
            // Closes the inner node first and then the outer one; dropping or reordering either
            // call leaves the composer's node stack unbalanced.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
