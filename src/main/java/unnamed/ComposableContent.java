/*
 * Draws one of several pieces of composable UI, chosen by variant each time invoke receives a
 * scope, a composer and an Integer of flags. Variants 0–3 build a node sized by
 * FillModifiers.MAX_SIZE with a centred box measure policy and place one uppercased string
 * resource inside it as text. Variants 4–6 set up a constraint-based layout whose measurer, scope,
 * flag state, constraint set, tracker, measure policy and helper objects are kept in composer
 * slots. Variants 7–10 and the default each emit a single white text. Every branch first asks
 * composer.shouldExecute, calls skipToGroupEnd when it returns false, and returns Unit.INSTANCE.
 */
package unnamed;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import my.yes.myyes4g.activity.simactivation.ComposableSingletons$ScanSimActivityKt$lambda_1023347333$lambda$0$$inlined$ConstraintLayout$3;
import my.yes.myyes4g.activity.simactivation.ComposableSingletons$ScanSimActivityKt$lambda_1023347333$lambda$0$$inlined$ConstraintLayout$4;
import my.yes.myyes4g.activity.simactivation.ComposableSingletons$ScanSimActivityKt$lambda_1023347333$lambda$0$$inlined$ConstraintLayout$5;
import my.yes.myyes4g.activity.simactivation.ComposableSingletons$ScanSimActivityKt$lambda_348743342$lambda$0$$inlined$ConstraintLayout$3;
import my.yes.myyes4g.activity.simactivation.ComposableSingletons$ScanSimActivityKt$lambda_348743342$lambda$0$$inlined$ConstraintLayout$4;
import my.yes.myyes4g.activity.simactivation.ComposableSingletons$ScanSimActivityKt$lambda_348743342$lambda$0$$inlined$ConstraintLayout$5;
import my.yes.myyes4g.activity.simactivation.ComposableSingletons$ScanSimActivityKt$lambda__405280947$lambda$0$$inlined$ConstraintLayout$3;
import my.yes.myyes4g.activity.simactivation.ComposableSingletons$ScanSimActivityKt$lambda__405280947$lambda$0$$inlined$ConstraintLayout$4;
import my.yes.myyes4g.activity.simactivation.ComposableSingletons$ScanSimActivityKt$lambda__405280947$lambda$0$$inlined$ConstraintLayout$5;

/**
 * Instances differ only in variant. Function3 passes untyped arguments, so each branch casts them
 * itself, and an argument of the wrong type fails with ClassCastException before anything is
 * drawn.
 */
public final class ComposableContent implements Function3 {
    // Selects which piece of content this instance draws.
    public final int variant;

    /**
     * Any int is accepted here; a value outside 0–10, negatives included, falls through to the
     * default branch of invoke.
     */
    public ComposableContent(int i) {
        this.variant = i;
    }

    /**
     * Reads variant once and switches on it. empty holds the SlotMarkers.EMPTY marker that cases
     * 4–6 compare slot values against by reference. fallback is never reassigned, so it stays
     * false in every branch that reads it.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        int kind = variant;
        EmptySlot empty = SlotMarkers.EMPTY;
        boolean fallback = false;
        switch (kind) {
            case 0: {
                RowContentScope scope = (RowContentScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                // Unboxing throws NullPointerException if flagsArg is null, and the cast throws
                // ClassCastException if it is not an Integer.
                int flags = (Integer) flagsArg;
                // getClass() throws NullPointerException when the scope is null; its result is
                // discarded and the scope is not otherwise used in this branch.
                scope.getClass();
                // The second argument is false only when bit 0 of flags is clear and bit 4 is set.
                // For example, flags 16 gives 16 & 0x11 = 16, so false; flags 17 gives 17 and
                // flags 0 gives 0, both true. When shouldExecute returns false, this branch only
                // calls skipToGroupEnd.
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    FillModifier fill = FillModifiers.MAX_SIZE;
                    LayoutMeasurePolicy measurePolicy = BoxMeasure.policyFor(Alignments.CENTER, false);
                    // Long.hashCode folds the 64-bit key into an int as (int)(v ^ (v >>> 32)). For
                    // example, a compoundKeyHash of 0x100000002 gives 1 ^ 2 = 3.
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValueMap locals = composer.currentLocalValues();
                    UiModifier modifier = androidx.compose.ui.b.b(composer, fill);
                    UiNodeFactory.COMPANION.getClass();
                    Function0 factory = androidx.compose.ui.node.d.b;
                    // startReusableNode opens what composer.end(true) closes below. In between,
                    // the node is created through factory when the composer is inserting, or taken
                    // with useNode otherwise, so both paths reach the same updates that follow.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    // The measure policy, local values, key hash and modifier are applied in this
                    // order after the create-or-use step. Keep them after that step and before
                    // end(true).
                    NodeUpdater.set(composer, measurePolicy, androidx.compose.ui.node.d.f);
                    NodeUpdater.set(composer, locals, androidx.compose.ui.node.d.e);
                    NodeUpdater.setKeyHash(composer, keyHash, androidx.compose.ui.node.d.g);
                    NodeUpdater.reconcile(composer, androidx.compose.ui.node.d.h_2);
                    NodeUpdater.set(composer, modifier, androidx.compose.ui.node.d.d);
                    // The text size is packed by TextUnits.pack from a dimension resource. Cases
                    // 0–3 all read the same dimension, so changing it affects all four labels.
                    long fontSize = TextUnits.pack(4294967296L, UiResources.dimension(2131166063, composer));
                    // Locale.ROOT keeps uppercasing independent of the device locale. Under a
                    // Turkish locale "i" would become the dotted capital "İ"; under ROOT it
                    // becomes "I".
                    String label = StringResources.string(2131887624, composer).toUpperCase(Locale.ROOT);
                    label.getClass();
                    // Only the label, size and font family are set here. No modifier is passed and
                    // the color argument is 0L. Every branch that draws text uses this same font
                    // resource.
                    TextComposables.text(label, null, 0L, fontSize, UiResources.fontFamily(FontResources.font(2131296256)), 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 261998);
                    // Pairs with startReusableNode above. The text call has to stay before this
                    // line so it is emitted inside the node's group.
                    composer.end(true);
                } else {
                    // Reached only when shouldExecute returns false; this branch then emits no
                    // node and no text on this pass.
                    composer.skipToGroupEnd();
                }
                // Every branch returns Unit.INSTANCE, because Function3 must return an object.
                return Unit.INSTANCE;
            }
            // Same node setup and text styling as case 0; only the string resource read for the
            // label differs.
            case 1: {
                RowContentScope scope = (RowContentScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                scope.getClass();
                // Same bit test as case 0. A composer that declines execution skips the whole
                // node, including its label.
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    FillModifier fill = FillModifiers.MAX_SIZE;
                    LayoutMeasurePolicy measurePolicy = BoxMeasure.policyFor(Alignments.CENTER, false);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValueMap locals = composer.currentLocalValues();
                    UiModifier modifier = androidx.compose.ui.b.b(composer, fill);
                    UiNodeFactory.COMPANION.getClass();
                    Function0 factory = androidx.compose.ui.node.d.b;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, measurePolicy, androidx.compose.ui.node.d.f);
                    NodeUpdater.set(composer, locals, androidx.compose.ui.node.d.e);
                    NodeUpdater.setKeyHash(composer, keyHash, androidx.compose.ui.node.d.g);
                    NodeUpdater.reconcile(composer, androidx.compose.ui.node.d.h_2);
                    NodeUpdater.set(composer, modifier, androidx.compose.ui.node.d.d);
                    long fontSize = TextUnits.pack(4294967296L, UiResources.dimension(2131166063, composer));
                    // The label resource is the only difference from case 0, and it is uppercased
                    // the same way with Locale.ROOT.
                    String label = StringResources.string(2131888361, composer).toUpperCase(Locale.ROOT);
                    label.getClass();
                    TextComposables.text(label, null, 0L, fontSize, UiResources.fontFamily(FontResources.font(2131296256)), 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 261998);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same node setup as cases 0 and 1, but the label also gets a color read from a color
            // resource.
            case 2: {
                RowContentScope scope = (RowContentScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    FillModifier fill = FillModifiers.MAX_SIZE;
                    LayoutMeasurePolicy measurePolicy = BoxMeasure.policyFor(Alignments.CENTER, false);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValueMap locals = composer.currentLocalValues();
                    UiModifier modifier = androidx.compose.ui.b.b(composer, fill);
                    UiNodeFactory.COMPANION.getClass();
                    Function0 factory = androidx.compose.ui.node.d.b;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, measurePolicy, androidx.compose.ui.node.d.f);
                    NodeUpdater.set(composer, locals, androidx.compose.ui.node.d.e);
                    NodeUpdater.setKeyHash(composer, keyHash, androidx.compose.ui.node.d.g);
                    NodeUpdater.reconcile(composer, androidx.compose.ui.node.d.h_2);
                    NodeUpdater.set(composer, modifier, androidx.compose.ui.node.d.d);
                    long fontSize = TextUnits.pack(4294967296L, UiResources.dimension(2131166063, composer));
                    String label = StringResources.string(2131887977, composer).toUpperCase(Locale.ROOT);
                    label.getClass();
                    // The font family is resolved before the text call, since the color lookup is
                    // passed inline as well.
                    TextFontFamily family = UiResources.fontFamily(FontResources.font(2131296256));
                    // Unlike cases 0, 1 and 3, a real color replaces 0L, and the final integer
                    // argument is 261994 instead of 261998.
                    TextComposables.text(label, null, ColorResources.color(2131101138, composer), fontSize, family, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 261994);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Identical to case 0 apart from the string resource used for the label.
            case 3: {
                RowContentScope scope = (RowContentScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    FillModifier fill = FillModifiers.MAX_SIZE;
                    LayoutMeasurePolicy measurePolicy = BoxMeasure.policyFor(Alignments.CENTER, false);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValueMap locals = composer.currentLocalValues();
                    UiModifier modifier = androidx.compose.ui.b.b(composer, fill);
                    UiNodeFactory.COMPANION.getClass();
                    Function0 factory = androidx.compose.ui.node.d.b;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, measurePolicy, androidx.compose.ui.node.d.f);
                    NodeUpdater.set(composer, locals, androidx.compose.ui.node.d.e);
                    NodeUpdater.setKeyHash(composer, keyHash, androidx.compose.ui.node.d.g);
                    NodeUpdater.reconcile(composer, androidx.compose.ui.node.d.h_2);
                    NodeUpdater.set(composer, modifier, androidx.compose.ui.node.d.d);
                    long fontSize = TextUnits.pack(4294967296L, UiResources.dimension(2131166063, composer));
                    // Uppercased with Locale.ROOT like the other node-based labels, so it renders
                    // the same on every device locale.
                    String label = StringResources.string(2131888392, composer).toUpperCase(Locale.ROOT);
                    label.getClass();
                    TextComposables.text(label, null, 0L, fontSize, UiResources.fontFamily(FontResources.font(2131296256)), 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 261998);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Builds a constraint-based layout from objects kept in composer slots. The scope is
            // cast to ColumnContentScope, unlike the row-scoped branches, so a row scope passed
            // here fails the cast.
            case 4: {
                ColumnContentScope scope = (ColumnContentScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                scope.getClass();
                // 1 & flags is the same bit test as flags & 1 in the other branches.
                if (composer.shouldExecute(1 & flags, (flags & 0x11) != 16)) {
                    // Full width, with a fixed height from a dimension resource. This modifier is
                    // wrapped with semantics before the layout call.
                    UiModifier modifier = ModifierLayout.height(FillModifiers.MAX_WIDTH, UiResources.dimension(2131165255, composer));
                    // Two replace groups are opened and the inner one is closed at once. The outer
                    // one stays open until composer.end(false) after the layout call, so the two
                    // must stay balanced if either line moves.
                    composer.startReplaceGroup(-1003410150);
                    composer.startReplaceGroup(212064437);
                    composer.end(false);
                    // Density is read before the first slot so the measurer can be built from it.
                    // The measurer is only rebuilt when its slot is EMPTY, so a later density
                    // change does not replace a stored measurer.
                    ScreenDensity density = (ScreenDensity) composer.consume(androidx.compose.ui.platform.l.h);
                    // When nextSlot yields the EMPTY marker, a new object is created and passed to
                    // updateValue; otherwise the object from the slot is used as is. Each slot
                    // value is then cast to the type stored at that position, so inserting or
                    // reordering a read here would hand a cast the wrong object.
                    Object measurerSlot = composer.nextSlot();
                    if (measurerSlot == empty) {
                        measurerSlot = new androidx.constraintlayout.compose.b(density);
                        composer.updateValue(measurerSlot);
                    }
                    androidx.constraintlayout.compose.b measurer = (androidx.constraintlayout.compose.b) measurerSlot;
                    Object scopeSlot = composer.nextSlot();
                    if (scopeSlot == empty) {
                        scopeSlot = new ConstraintScope();
                        composer.updateValue(scopeSlot);
                    }
                    ConstraintScope layoutScope = (ConstraintScope) scopeSlot;
                    // flagState starts from Boolean.FALSE and is shared by the measure policy and
                    // the $3 callback below.
                    Object flagSlot = composer.nextSlot();
                    if (flagSlot == empty) {
                        flagSlot = androidx.compose.runtime.f.g(Boolean.FALSE);
                        composer.updateValue(flagSlot);
                    }
                    MutableValue flagState = (MutableValue) flagSlot;
                    // constraintSet is built from layoutScope, so the scope slot must be read
                    // before this one.
                    Object constraintSlot = composer.nextSlot();
                    if (constraintSlot == empty) {
                        constraintSlot = new androidx.constraintlayout.compose.a(layoutScope);
                        composer.updateValue(constraintSlot);
                    }
                    androidx.constraintlayout.compose.a constraintSet = (androidx.constraintlayout.compose.a) constraintSlot;
                    // contentTracker is shared by the measure policy and the $5 content lambda
                    // passed to the layout call.
                    Object trackerSlot = composer.nextSlot();
                    if (trackerSlot == empty) {
                        trackerSlot = androidx.compose.runtime.f.f(Unit.INSTANCE, EqualityPolicies.NEVER_EQUAL);
                        composer.updateValue(trackerSlot);
                    }
                    MutableValue contentTracker = (MutableValue) trackerSlot;
                    // Bitwise | runs both change checks on every pass instead of stopping at the
                    // first true result.
                    boolean policyChanged = composer.changed(measurer) | composer.changedInt(257);
                    Object policySlot = composer.nextSlot();
                    if (policyChanged || policySlot == empty) {
                        // The trailing 4 matches this case's variant; cases 5 and 6 pass 5 and 6.
                        // The policy is rebuilt whenever either check reports a change or the slot
                        // is EMPTY, while its other inputs come from slots that are filled once.
                        ConstraintMeasurePolicy policy = new ConstraintMeasurePolicy(contentTracker, measurer, constraintSet, flagState, 4);
                        composer.updateValue(policy);
                        policySlot = policy;
                    }
                    LayoutMeasurePolicy measurePolicy = (LayoutMeasurePolicy) policySlot;
                    // The $3 callback holding flagState and constraintSet is guarded only by the
                    // EMPTY check, so it is created once and then reused. The $4 object below is
                    // also rebuilt whenever the measurer changes.
                    Object changeSlot = composer.nextSlot();
                    if (changeSlot == empty) {
                        changeSlot = new ComposableSingletons$ScanSimActivityKt$lambda_1023347333$lambda$0$$inlined$ConstraintLayout$3(flagState,
                                constraintSet);
                        composer.updateValue(changeSlot);
                    }
                    Function0 onConstraintsChanged = (Function0) changeSlot;
                    boolean measurerChanged = composer.changed(measurer);
                    Object semanticsSlot = composer.nextSlot();
                    if (measurerChanged || semanticsSlot == empty) {
                        semanticsSlot = new ComposableSingletons$ScanSimActivityKt$lambda_1023347333$lambda$0$$inlined$ConstraintLayout$4(measurer);
                        composer.updateValue(semanticsSlot);
                    }
                    // The semantics-wrapped modifier, the $5 content lambda remembered under a
                    // fixed key with contentTracker, layoutScope and onConstraintsChanged, and the
                    // measure policy all go into one layout call, with 48 as its last int.
                    androidx.compose.ui.layout.e.a(SemanticsModifiers.semantics(modifier, (Function1) semanticsSlot),
                            ComposableLambdas.rememberLambda(1200550679,
                            new ComposableSingletons$ScanSimActivityKt$lambda_1023347333$lambda$0$$inlined$ConstraintLayout$5(contentTracker,
                            layoutScope, onConstraintsChanged), composer), measurePolicy, composer, 48);
                    // Closes the outer replace group opened before the slot reads.
                    composer.end(false);
                } else {
                    // When execution is declined, no slot is read and the replace groups are never
                    // opened, so nothing here needs closing.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same as case 4 except for two things: its $3, $4 and $5 helpers come from a
            // different set of classes, and ConstraintMeasurePolicy receives 5.
            case 5: {
                ColumnContentScope scope = (ColumnContentScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                scope.getClass();
                if (composer.shouldExecute(1 & flags, (flags & 0x11) != 16)) {
                    // Uses the same height dimension as cases 4 and 6, so all three layouts share
                    // one fixed height.
                    UiModifier modifier = ModifierLayout.height(FillModifiers.MAX_WIDTH, UiResources.dimension(2131165255, composer));
                    composer.startReplaceGroup(-1003410150);
                    composer.startReplaceGroup(212064437);
                    composer.end(false);
                    ScreenDensity density = (ScreenDensity) composer.consume(androidx.compose.ui.platform.l.h);
                    Object measurerSlot = composer.nextSlot();
                    if (measurerSlot == empty) {
                        measurerSlot = new androidx.constraintlayout.compose.b(density);
                        composer.updateValue(measurerSlot);
                    }
                    androidx.constraintlayout.compose.b measurer = (androidx.constraintlayout.compose.b) measurerSlot;
                    Object scopeSlot = composer.nextSlot();
                    if (scopeSlot == empty) {
                        scopeSlot = new ConstraintScope();
                        composer.updateValue(scopeSlot);
                    }
                    ConstraintScope layoutScope = (ConstraintScope) scopeSlot;
                    Object flagSlot = composer.nextSlot();
                    if (flagSlot == empty) {
                        flagSlot = androidx.compose.runtime.f.g(Boolean.FALSE);
                        composer.updateValue(flagSlot);
                    }
                    MutableValue flagState = (MutableValue) flagSlot;
                    Object constraintSlot = composer.nextSlot();
                    if (constraintSlot == empty) {
                        constraintSlot = new androidx.constraintlayout.compose.a(layoutScope);
                        composer.updateValue(constraintSlot);
                    }
                    androidx.constraintlayout.compose.a constraintSet = (androidx.constraintlayout.compose.a) constraintSlot;
                    Object trackerSlot = composer.nextSlot();
                    if (trackerSlot == empty) {
                        trackerSlot = androidx.compose.runtime.f.f(Unit.INSTANCE, EqualityPolicies.NEVER_EQUAL);
                        composer.updateValue(trackerSlot);
                    }
                    MutableValue contentTracker = (MutableValue) trackerSlot;
                    boolean policyChanged = composer.changed(measurer) | composer.changedInt(257);
                    Object policySlot = composer.nextSlot();
                    if (policyChanged || policySlot == empty) {
                        // The 5 here is the only argument that differs from the policy built in
                        // case 4.
                        ConstraintMeasurePolicy policy = new ConstraintMeasurePolicy(contentTracker, measurer, constraintSet, flagState, 5);
                        composer.updateValue(policy);
                        policySlot = policy;
                    }
                    LayoutMeasurePolicy measurePolicy = (LayoutMeasurePolicy) policySlot;
                    Object changeSlot = composer.nextSlot();
                    if (changeSlot == empty) {
                        changeSlot = new ComposableSingletons$ScanSimActivityKt$lambda_348743342$lambda$0$$inlined$ConstraintLayout$3(flagState,
                                constraintSet);
                        composer.updateValue(changeSlot);
                    }
                    Function0 onConstraintsChanged = (Function0) changeSlot;
                    boolean measurerChanged = composer.changed(measurer);
                    Object semanticsSlot = composer.nextSlot();
                    if (measurerChanged || semanticsSlot == empty) {
                        semanticsSlot = new ComposableSingletons$ScanSimActivityKt$lambda_348743342$lambda$0$$inlined$ConstraintLayout$4(measurer);
                        composer.updateValue(semanticsSlot);
                    }
                    androidx.compose.ui.layout.e.a(SemanticsModifiers.semantics(modifier, (Function1) semanticsSlot),
                            ComposableLambdas.rememberLambda(1200550679,
                            new ComposableSingletons$ScanSimActivityKt$lambda_348743342$lambda$0$$inlined$ConstraintLayout$5(contentTracker,
                            layoutScope, onConstraintsChanged), composer), measurePolicy, composer, 48);
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same as cases 4 and 5 except for its own $3, $4 and $5 helper classes and the 6
            // passed to ConstraintMeasurePolicy.
            case 6: {
                ColumnContentScope scope = (ColumnContentScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                scope.getClass();
                if (composer.shouldExecute(1 & flags, (flags & 0x11) != 16)) {
                    UiModifier modifier = ModifierLayout.height(FillModifiers.MAX_WIDTH, UiResources.dimension(2131165255, composer));
                    composer.startReplaceGroup(-1003410150);
                    composer.startReplaceGroup(212064437);
                    composer.end(false);
                    ScreenDensity density = (ScreenDensity) composer.consume(androidx.compose.ui.platform.l.h);
                    Object measurerSlot = composer.nextSlot();
                    if (measurerSlot == empty) {
                        measurerSlot = new androidx.constraintlayout.compose.b(density);
                        composer.updateValue(measurerSlot);
                    }
                    androidx.constraintlayout.compose.b measurer = (androidx.constraintlayout.compose.b) measurerSlot;
                    Object scopeSlot = composer.nextSlot();
                    if (scopeSlot == empty) {
                        scopeSlot = new ConstraintScope();
                        composer.updateValue(scopeSlot);
                    }
                    ConstraintScope layoutScope = (ConstraintScope) scopeSlot;
                    Object flagSlot = composer.nextSlot();
                    if (flagSlot == empty) {
                        flagSlot = androidx.compose.runtime.f.g(Boolean.FALSE);
                        composer.updateValue(flagSlot);
                    }
                    MutableValue flagState = (MutableValue) flagSlot;
                    Object constraintSlot = composer.nextSlot();
                    if (constraintSlot == empty) {
                        constraintSlot = new androidx.constraintlayout.compose.a(layoutScope);
                        composer.updateValue(constraintSlot);
                    }
                    androidx.constraintlayout.compose.a constraintSet = (androidx.constraintlayout.compose.a) constraintSlot;
                    Object trackerSlot = composer.nextSlot();
                    if (trackerSlot == empty) {
                        trackerSlot = androidx.compose.runtime.f.f(Unit.INSTANCE, EqualityPolicies.NEVER_EQUAL);
                        composer.updateValue(trackerSlot);
                    }
                    MutableValue contentTracker = (MutableValue) trackerSlot;
                    boolean policyChanged = composer.changed(measurer) | composer.changedInt(257);
                    Object policySlot = composer.nextSlot();
                    if (policyChanged || policySlot == empty) {
                        // Rebuilt under the same conditions as in cases 4 and 5: a changed
                        // measurer, a changed int check, or an EMPTY slot.
                        ConstraintMeasurePolicy policy = new ConstraintMeasurePolicy(contentTracker, measurer, constraintSet, flagState, 6);
                        composer.updateValue(policy);
                        policySlot = policy;
                    }
                    LayoutMeasurePolicy measurePolicy = (LayoutMeasurePolicy) policySlot;
                    Object changeSlot = composer.nextSlot();
                    if (changeSlot == empty) {
                        changeSlot = new ComposableSingletons$ScanSimActivityKt$lambda__405280947$lambda$0$$inlined$ConstraintLayout$3(flagState,
                                constraintSet);
                        composer.updateValue(changeSlot);
                    }
                    Function0 onConstraintsChanged = (Function0) changeSlot;
                    boolean measurerChanged = composer.changed(measurer);
                    Object semanticsSlot = composer.nextSlot();
                    if (measurerChanged || semanticsSlot == empty) {
                        semanticsSlot = new ComposableSingletons$ScanSimActivityKt$lambda__405280947$lambda$0$$inlined$ConstraintLayout$4(measurer);
                        composer.updateValue(semanticsSlot);
                    }
                    androidx.compose.ui.layout.e.a(SemanticsModifiers.semantics(modifier, (Function1) semanticsSlot),
                            ComposableLambdas.rememberLambda(1200550679,
                            new ComposableSingletons$ScanSimActivityKt$lambda__405280947$lambda$0$$inlined$ConstraintLayout$5(contentTracker,
                            layoutScope, onConstraintsChanged), composer), measurePolicy, composer, 48);
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // A text-only branch with no node setup or groups, so nothing is closed after the text
            // call. Because fallback is false, the execution test is the same as in cases 0–6.
            case 7: {
                RowContentScope scope = (RowContentScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16 ? true : fallback)) {
                    // The label is uppercased with Locale.ROOT, like the node-based labels.
                    String label = StringResources.string(2131887700, composer).toUpperCase(Locale.ROOT);
                    label.getClass();
                    TextFontFamily family = UiResources.fontFamily(FontResources.font(2131296256));
                    // Size comes from a different dimension resource than cases 0–3; cases 7–10
                    // and the default share this one.
                    long fontSize = TextUnits.pack(4294967296L, UiResources.dimension(2131165196, composer));
                    long color = ColorValues.WHITE;
                    // The same dimension resource is read twice, giving equal start and end
                    // padding, with 0 above and below.
                    float start = UiResources.dimension(2131165439, composer);
                    float end = UiResources.dimension(2131165439, composer);
                    // The text is drawn in ColorValues.WHITE with TextAlignment(3). The ints 384
                    // and 260968 are also passed unchanged by cases 8–10.
                    TextComposables.text(label, ModifierLayout.padding(ModifierRoot.INSTANCE, start, 0.0F, end, 0.0F, 10), color, fontSize, family, 0L, null, new TextAlignment(3), 0L, 0, false,
                            0, 0, null, composer, 384, 0, 260968);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Identical to case 7 apart from the string resource used for the label.
            case 8: {
                RowContentScope scope = (RowContentScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16 ? true : fallback)) {
                    String label = StringResources.string(2131887821, composer).toUpperCase(Locale.ROOT);
                    label.getClass();
                    TextFontFamily family = UiResources.fontFamily(FontResources.font(2131296256));
                    long fontSize = TextUnits.pack(4294967296L, UiResources.dimension(2131165196, composer));
                    long color = ColorValues.WHITE;
                    float start = UiResources.dimension(2131165439, composer);
                    float end = UiResources.dimension(2131165439, composer);
                    TextComposables.text(label, ModifierLayout.padding(ModifierRoot.INSTANCE, start, 0.0F, end, 0.0F, 10), color, fontSize, family, 0L, null, new TextAlignment(3), 0L, 0, false,
                            0, 0, null, composer, 384, 0, 260968);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Reads the same string resource as case 8 but skips toUpperCase, so the label keeps
            // the case it is stored with.
            case 9: {
                RowContentScope scope = (RowContentScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16 ? true : fallback)) {
                    String label = StringResources.string(2131887821, composer);
                    TextFontFamily family = UiResources.fontFamily(FontResources.font(2131296256));
                    long fontSize = TextUnits.pack(4294967296L, UiResources.dimension(2131165196, composer));
                    long color = ColorValues.WHITE;
                    float start = UiResources.dimension(2131165439, composer);
                    float end = UiResources.dimension(2131165439, composer);
                    TextComposables.text(label, ModifierLayout.padding(ModifierRoot.INSTANCE, start, 0.0F, end, 0.0F, 10), color, fontSize, family, 0L, null, new TextAlignment(3), 0L, 0, false,
                            0, 0, null, composer, 384, 0, 260968);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Pads with a different dimension resource from cases 7–9, builds the padding before
            // the label, and leaves the label's case unchanged.
            case 10: {
                RowContentScope scope = (RowContentScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16 ? true : fallback)) {
                    float start = UiResources.dimension(2131165256, composer);
                    float end = UiResources.dimension(2131165256, composer);
                    UiModifier padding = ModifierLayout.padding(ModifierRoot.INSTANCE, start, 0.0F, end, 0.0F, 10);
                    String label = StringResources.string(2131888706, composer);
                    long color = ColorValues.WHITE;
                    TextFontFamily family = UiResources.fontFamily(FontResources.font(2131296256));
                    TextComposables.text(label, padding, color, TextUnits.pack(4294967296L, UiResources.dimension(2131165196, composer)), family, 0L, null, new TextAlignment(3), 0L, 0,
                            false, 0, 0, null, composer, 384, 0, 260968);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Handles every variant outside 0–10, including negatives. The label is uppercased and
            // drawn white with a null modifier, so unlike cases 7–10 it has no padding, and the
            // final argument is 260970.
            default: {
                RowContentScope scope = (RowContentScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16 ? true : fallback)) {
                    String label = StringResources.string(2131888174, composer).toUpperCase(Locale.ROOT);
                    label.getClass();
                    long color = ColorValues.WHITE;
                    TextFontFamily family = UiResources.fontFamily(FontResources.font(2131296256));
                    TextComposables.text(label, null, color, TextUnits.pack(4294967296L, UiResources.dimension(2131165196, composer)), family, 0L, null, new TextAlignment(3), 0L, 0,
                            false, 0, 0, null, composer, 384, 0, 260970);
                } else {
                    // As in every branch, a declined execution emits nothing and still returns
                    // Unit.INSTANCE.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
