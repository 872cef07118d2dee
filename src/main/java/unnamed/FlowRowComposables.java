/*
 * Lays out a Compose flow row. flowRowContent builds its change mask, then remembers four values
 * in a fixed slot order: an items state, a FlowMeasurePolicy, a wrapped content list and a
 * measure-policy wrapper. Each is rebuilt only when the arguments it depends on change, and the
 * method emits one layout node that runs the content. flowRowContentWithDefaults supplies the
 * default arrangement, start alignment and default overflow, then delegates. Both register an
 * updater with the restart scope, so recomposition calls them again with the same arguments.
 * drawIfNonEmpty branches on whether the provider's summed weights are zero.
 */
package unnamed;

import androidx.compose.foundation.layout.FlowLayoutOverflow$OverflowType;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class FlowRowComposables {
    public static final void flowRowContent(Modifier2 modifier, FlowScope scope, int maxItems, int maxLines,
            OverflowConfig overflow, androidx.compose.runtime.internal.a content, SlotComposer composer,
            int changed) {
        VerticalAlignment alignment = Alignments.START_AXIS;
        composer.startRestartGroup(-1956591841);
        // Each argument takes a bit pair in the change mask: set when it differs from the last composition.
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int dirty1 = (changed & 0x30) == 0 ? dirty | (composer.changed(scope) ? 32 : 16) : dirty;
        int arrangementBits = changed & 0x180;
        VerticalArrangement arrangement = Arrangements.DEFAULT_VERTICAL;
        if (arrangementBits == 0) {
            dirty1 = (composer.changed(arrangement) ? 256 : 128) | dirty1;
        }
        if ((changed & 0xc00) == 0) {
            dirty1 |= composer.changed(alignment) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty1 |= composer.changed(maxItems) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty1 |= composer.changed(maxLines) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty1 |= composer.changed(overflow) ? 1048576 : 524288;
        }
        int dirty2 = (changed & 0xc00000) == 0 ? dirty1 | (composer.changedInstance(content) ? 8388608 : 4194304)
                : dirty1;
        // The body runs when shouldExecute allows it, based on the force bit (dirty2 & 1) and on
        // whether the masked change bits differ from the pattern where nothing needs re-running;
        // otherwise skipToGroupEnd keeps the earlier output.
        if (composer.shouldExecute(dirty2 & 1, (dirty2 & 0x492493) != 4793490)) {
            int overflowBits = dirty2 & 0x380000;
            // 1048576 is the value written into the overflow slot above when
            // composer.changed(overflow) returned true, so a changed overflow throws away the
            // remembered items state.
            boolean overflowChanged = overflowBits == 1048576;
            // rememberedValue reads slots in call order, so the four remember blocks below must
            // keep their sequence; UtilityHub.EMPTY marks a slot that was never written.
            Object remembered = composer.rememberedValue();
            Object empty = UtilityHub.EMPTY;
            if (overflowChanged || remembered == empty) {
                // Dereferences overflow, so a null argument throws here.
                overflow.getClass();
                FlowLayoutOverflow$OverflowType overflowType = FlowLayoutOverflow$OverflowType.Clip;
                remembered = new FlowItemsState();
                composer.updateRememberedValue(remembered);
            }
            FlowItemsState itemsState = (FlowItemsState) remembered;
            int shifted = dirty2 >> 3;
            // Each term re-compares an argument only when the caller left its slot unsettled, or
            // takes a slot already marked changed; any hit, or a new items state, rebuilds the
            // measure policy.
            boolean scopeChanged = (shifted & 0xe ^ 6) > 4 && composer.changed(scope) || (shifted & 6) == 4;
            boolean policyInvalid = ((shifted & 0x70 ^ 0x30) > 32 && composer.changed(arrangement)
                    || (shifted & 0x30) == 32) | scopeChanged
                    | ((shifted & 0x380 ^ 0x180) > 256 && composer.changed(alignment) || (shifted & 0x180) == 256)
                    | ((shifted & 0x1c00 ^ 0xc00) > 2048 && composer.changed(maxItems) || (shifted & 0xc00) == 2048)
                    | ((0xe000 & shifted ^ 0x6000) > 16384 && composer.changed(maxLines)
                            || (shifted & 0x6000) == 16384)
                    | composer.changed(itemsState);
            Object rememberedPolicy = composer.rememberedValue();
            if (policyInvalid || rememberedPolicy == empty) {
                float spacing = scope.getSpacing();
                CrossAxisHolder crossAxis = new CrossAxisHolder(alignment);
                FlowMeasurePolicy created = new FlowMeasurePolicy(scope, arrangement, spacing, crossAxis, 0.0F,
                        maxItems, maxLines, itemsState);
                composer.updateRememberedValue(created);
                rememberedPolicy = created;
            }
            FlowMeasurePolicy measurePolicy = (FlowMeasurePolicy) rememberedPolicy;
            // The content list is rebuilt when overflow, content (the slot set by changedInstance)
            // or maxLines changed; maxItems and alignment affect only the policy.
            boolean contentInvalid = (overflowBits == 1048576) | ((dirty2 & 0x1c00000) == 8388608)
                    | ((dirty2 & 0x70000) == 131072);
            Object rememberedContent = composer.rememberedValue();
            if (contentInvalid || rememberedContent == empty) {
                ArrayList list = new ArrayList<>();
                rememberedContent = list;
                FlowItemContent itemContent = new FlowItemContent(content);
                list.add(new androidx.compose.runtime.internal.a(itemContent, -1192950673, true));
                overflow.getClass();
                FlowLayoutOverflow$OverflowType overflowType = FlowLayoutOverflow$OverflowType.Clip;
                composer.updateRememberedValue(rememberedContent);
            }
            androidx.compose.runtime.internal.a combined = androidx.compose.ui.layout.e.d((List) rememberedContent);
            boolean measurePolicyChanged = composer.changed(measurePolicy);
            Object rememberedWrapper = composer.rememberedValue();
            // A new wrapper is made only when the measure policy instance changes, so an unchanged
            // policy leaves the node's policy identical.
            if (measurePolicyChanged || rememberedWrapper == empty) {
                rememberedWrapper = new MeasurePolicyWrapper(measurePolicy);
                composer.updateRememberedValue(rememberedWrapper);
            }
            LayoutMeasurePolicy wrapper = (LayoutMeasurePolicy) rememberedWrapper;
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier2 materialized = androidx.compose.ui.b.b(composer, modifier);
            ComposeNodeConstants.NODE_FACTORY.getClass();
            Function0 factory = androidx.compose.ui.node.d.b;
            // A fresh node is created while inserting; on recomposition the existing node is
            // reused and only changed properties are written.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            CompatUtils.updateIfChanged(composer, wrapper, androidx.compose.ui.node.d.f);
            CompatUtils.updateIfChanged(composer, localMap, androidx.compose.ui.node.d.e);
            CompatUtils.applyIfEditing(composer, hashCode, androidx.compose.ui.node.d.g);
            CompatUtils.emitSideEffect(composer, androidx.compose.ui.node.d.h_2);
            CompatUtils.updateIfChanged(composer, materialized, androidx.compose.ui.node.d.d);
            // Content runs after the node's properties are set and before endNode closes the node,
            // so what it emits nests under it.
            combined.invoke(composer, 0);
            composer.endNode(true);
        } else {
            composer.skipToGroupEnd();
        }
        ComposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // Passes the original changed mask, not dirty2, so the restarted call works out again
            // which arguments changed.
            restartScope.content = new FlowRowContentUpdater(modifier, scope, maxItems, maxLines, overflow, content,
                    changed);
        }
    }

    public static final void flowRowContentWithDefaults(Modifier2 modifier, FlowScope scope,
            ScrollDispatcher arrangement, VerticalAlignment alignment, int maxItems, int maxLines,
            androidx.compose.runtime.internal.a content, SlotComposer composer, int changed) {
        composer.startRestartGroup(-1303174015);
        // Only scope is compared here; 0xd80 marks the arrangement and alignment slots as settled
        // because fixed defaults are used.
        int dirty = changed | (composer.changed(scope) ? 32 : 16) | 0xd80;
        ScrollDispatcher usedArrangement;
        VerticalAlignment usedAlignment;
        if (composer.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
            // In the call below, if scope changed then dirty & 0x70 is 32, so flowRowContent
            // receives 0x180da0 and compares only modifier, maxItems, maxLines and content itself.
            usedAlignment = Alignments.START_AXIS;
            // Only the scope slot is forwarded (dirty & 0x70). The defaulted arrangement, alignment
            // and overflow slots are set to a fixed state; the rest are left for flowRowContent to compare.
            flowRowContent(modifier, scope, maxItems, maxLines, OverflowConfig.defaultConfig, content, composer,
                    dirty & 0x70 | 0x180d80);
            usedArrangement = Arrangements.DEFAULT_VERTICAL;
        } else {
            composer.skipToGroupEnd();
            // When skipped, the caller's arrangement and alignment are kept for the restart
            // updater instead of the defaults.
            usedArrangement = arrangement;
            usedAlignment = alignment;
        }
        ComposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.content = new FlowRowDefaultsUpdater(modifier, scope, usedArrangement, usedAlignment,
                    maxItems, maxLines, content, changed);
        }
    }

    public static final void drawIfNonEmpty(ValueProvider provider, FlowMeasurePolicy policy, long constraints,
            Function1 callback) {
        // A zero sum of extracted weights takes the positioned-box path: the box found for
        // constraints is passed to callback before its position is read.
        if (MeasureHelper.sumWeights(MeasureHelper.extractWeights(provider)) == 0.0F) {
            MeasureHelper.extractWeights(provider);
            PositionedBox box = provider.findByTime(constraints);
            callback.invoke(box);
            policy.getClass();
            box.getPosX();
            box.getPosY();
            return;
        }
        policy.getClass();
        // Otherwise asks provider for the value at the offset it gives for Integer.MAX_VALUE.
        provider.getValue(provider.getOffset(Integer.MAX_VALUE));
    }
}
