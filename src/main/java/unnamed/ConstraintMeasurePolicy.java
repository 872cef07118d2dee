/*
 * Measures a constraint-based layout for several screens through one shared policy, and kind
 * chooses which screen's trailing object is built. The constructor stores two
 * MutableObservableState handles, the measurer, the constraint set and kind. measure reads
 * remeasureState and hands the constraints, layout direction, constraint set, measurables and a
 * fresh LinkedHashMap to measurer.f. It then reads layoutState and calls MeasureContext.layout
 * with the two ints unpacked from the long that f returns. The same map and measurables go to the
 * trailing object, so it works on what that measuring call produced.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

import java.util.LinkedHashMap;
import java.util.List;

import my.yes.myyes4g.activity.referralsandrewards.AjakAndEarnRewardsActivity$AjakAndEarnUI$lambda$0$0$0$1$0$0$$inlined$ConstraintLayout$2$1;
import my.yes.myyes4g.activity.referralsandrewards.AjakAndEarnRewardsActivity$StepItem$$inlined$ConstraintLayout$2$1;
import my.yes.myyes4g.activity.referralsandrewards.CashbackActivity$StepItem$$inlined$ConstraintLayout$2$1;
import my.yes.myyes4g.activity.referralsandrewards.HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$2$1;
import my.yes.myyes4g.activity.referralsandrewards.HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$7$1;
import my.yes.myyes4g.activity.simactivation.ComposableSingletons$ScanSimActivityKt$lambda_1023347333$lambda$0$$inlined$ConstraintLayout$2$1;
import my.yes.myyes4g.activity.simactivation.ComposableSingletons$ScanSimActivityKt$lambda_348743342$lambda$0$$inlined$ConstraintLayout$2$1;
import my.yes.myyes4g.activity.simactivation.ComposableSingletons$ScanSimActivityKt$lambda__405280947$lambda$0$$inlined$ConstraintLayout$2$1;
import my.yes.myyes4g.fragment.profile.ProfileFragment$ProfileView$lambda$0$1$3$$inlined$ConstraintLayout$2$1;
import my.yes.myyes4g.fragment.referralsandrewards.RewardsWalletFragment$RewardsWalletView$lambda$0$1$1$0$$inlined$ConstraintLayout$2$1;
import my.yes.myyes4g.generalcomposable.BaseToolbarKt$BaseHeaderView_yWKOrZg$lambda$0$$inlined$ConstraintLayout$2$1;

/**
 * All fields are final, so the branch an instance takes in measure never changes after
 * construction.
 */
public final class ConstraintMeasurePolicy implements MeasurePolicyContract {
    /**
     * Selects the switch branch in measure: 0 to 9 each have their own case, and any other value,
     * negative or above 9, takes the default branch.
     */
    public final int kind;
    /**
     * Read at the start of every measure call, before measurer.f runs; the value itself is not
     * used.
     */
    public final MutableObservableState remeasureState;
    /**
     * Called once per measure pass and also handed to the trailing object, so both work with this
     * same instance.
     */
    public final androidx.constraintlayout.compose.b measurer;
    /**
     * Passed unchanged to measurer.f on every call; measure never replaces it.
     */
    public final androidx.constraintlayout.compose.a constraintSet;
    /**
     * Read after measurer.f returns and before layout is called; like remeasureState, its value is
     * discarded.
     */
    public final MutableObservableState layoutState;

    /**
     * kind is the last parameter although it is the first field assigned, so callers pass it after
     * layoutState.
     */
    public ConstraintMeasurePolicy(MutableObservableState remeasureState, androidx.constraintlayout.compose.b measurer,
            androidx.constraintlayout.compose.a constraintSet, MutableObservableState layoutState, int kind) {
        this.kind = kind;
        this.remeasureState = remeasureState;
        this.measurer = measurer;
        this.constraintSet = constraintSet;
        this.layoutState = layoutState;
    }

    @Override
    public final MeasureOutcome measure(MeasureContext scope, List measurables, long constraints) {
        // Fields are copied to locals once, so the chosen branch uses the same values throughout
        // this call.
        int kind = this.kind;
        androidx.constraintlayout.compose.b measurer = this.measurer;
        MutableObservableState layoutState = this.layoutState;
        MutableObservableState remeasureState = this.remeasureState;
        // Eleven branches, cases 0 to 9 plus default, run identical steps and differ only in the
        // class of the last argument to layout.
        switch (kind) {
            case 0: {
                // A new map per call keeps entries from one measure pass out of the next; this one
                // instance is shared by measurer.f and the trailing object.
                LinkedHashMap placeables = new LinkedHashMap<>();
                // Every branch makes this read before measuring and the layoutState read after it;
                // keep that order when editing a branch.
                remeasureState.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                // The result packs two ints into one long, one in the high 32 bits and one in the
                // low 32 bits.
                long size = measurer.f(constraints, layoutDirection, this.constraintSet, measurables, placeables);
                layoutState.getValue();
                // The shift yields the upper int and the mask the lower, so a size of
                // 0x0000012C000000C8 gives 300 and 200 as layout's first two int arguments.
                return MeasureContext.layout(scope, (int) (size >> 32), (int) (size & 0xffffffffL),
                        new AjakAndEarnRewardsActivity$AjakAndEarnUI$lambda$0$0$0$1$0$0$$inlined$ConstraintLayout$2$1(measurer,
                        measurables, placeables));
            }
            // Same sequence as case 0; only the trailing object's class differs.
            case 1: {
                LinkedHashMap placeables = new LinkedHashMap<>();
                remeasureState.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                long size = measurer.f(constraints, layoutDirection, this.constraintSet, measurables, placeables);
                layoutState.getValue();
                return MeasureContext.layout(scope, (int) (size >> 32), (int) (size & 0xffffffffL),
                        new AjakAndEarnRewardsActivity$StepItem$$inlined$ConstraintLayout$2$1(measurer, measurables, placeables));
            }
            // Kind 2 repeats the case 0 steps with its own trailing class.
            case 2: {
                LinkedHashMap placeables = new LinkedHashMap<>();
                remeasureState.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                long size = measurer.f(constraints, layoutDirection, this.constraintSet, measurables, placeables);
                layoutState.getValue();
                return MeasureContext.layout(scope, (int) (size >> 32), (int) (size & 0xffffffffL),
                        new BaseToolbarKt$BaseHeaderView_yWKOrZg$lambda$0$$inlined$ConstraintLayout$2$1(measurer, measurables,
                        placeables));
            }
            // Kind 3 follows the same measure-then-layout steps with a different trailing class.
            case 3: {
                LinkedHashMap placeables = new LinkedHashMap<>();
                remeasureState.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                long size = measurer.f(constraints, layoutDirection, this.constraintSet, measurables, placeables);
                layoutState.getValue();
                return MeasureContext.layout(scope, (int) (size >> 32), (int) (size & 0xffffffffL),
                        new CashbackActivity$StepItem$$inlined$ConstraintLayout$2$1(measurer, measurables, placeables));
            }
            // Kind 4 differs from case 0 only in the trailing class it builds.
            case 4: {
                LinkedHashMap placeables = new LinkedHashMap<>();
                remeasureState.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                long size = measurer.f(constraints, layoutDirection, this.constraintSet, measurables, placeables);
                layoutState.getValue();
                return MeasureContext.layout(scope, (int) (size >> 32), (int) (size & 0xffffffffL),
                        new ComposableSingletons$ScanSimActivityKt$lambda_1023347333$lambda$0$$inlined$ConstraintLayout$2$1(measurer,
                        measurables, placeables));
            }
            // Kind 5 uses the shared steps with its own trailing class.
            case 5: {
                LinkedHashMap placeables = new LinkedHashMap<>();
                remeasureState.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                long size = measurer.f(constraints, layoutDirection, this.constraintSet, measurables, placeables);
                layoutState.getValue();
                return MeasureContext.layout(scope, (int) (size >> 32), (int) (size & 0xffffffffL),
                        new ComposableSingletons$ScanSimActivityKt$lambda_348743342$lambda$0$$inlined$ConstraintLayout$2$1(measurer,
                        measurables, placeables));
            }
            // Kind 6 follows the identical sequence and swaps only the trailing class.
            case 6: {
                LinkedHashMap placeables = new LinkedHashMap<>();
                remeasureState.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                long size = measurer.f(constraints, layoutDirection, this.constraintSet, measurables, placeables);
                layoutState.getValue();
                return MeasureContext.layout(scope, (int) (size >> 32), (int) (size & 0xffffffffL),
                        new ComposableSingletons$ScanSimActivityKt$lambda__405280947$lambda$0$$inlined$ConstraintLayout$2$1(measurer,
                        measurables, placeables));
            }
            // Kind 7 follows the case 0 steps with its own trailing class.
            case 7: {
                LinkedHashMap placeables = new LinkedHashMap<>();
                remeasureState.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                long size = measurer.f(constraints, layoutDirection, this.constraintSet, measurables, placeables);
                layoutState.getValue();
                return MeasureContext.layout(scope, (int) (size >> 32), (int) (size & 0xffffffffL),
                        new HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$2$1(measurer,
                        measurables, placeables));
            }
            // Kind 8 uses the same sequence; note its trailing class differs from kind 7's
            // although both names start alike.
            case 8: {
                LinkedHashMap placeables = new LinkedHashMap<>();
                remeasureState.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                long size = measurer.f(constraints, layoutDirection, this.constraintSet, measurables, placeables);
                layoutState.getValue();
                return MeasureContext.layout(scope, (int) (size >> 32), (int) (size & 0xffffffffL),
                        new HowToEarnRewardsActivity$HowToEarnRewardsUI$lambda$0$0$0$2$$inlined$ConstraintLayout$7$1(measurer,
                        measurables, placeables));
            }
            // Kind 9 repeats the shared steps with its own trailing class.
            case 9: {
                LinkedHashMap placeables = new LinkedHashMap<>();
                remeasureState.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                long size = measurer.f(constraints, layoutDirection, this.constraintSet, measurables, placeables);
                layoutState.getValue();
                return MeasureContext.layout(scope, (int) (size >> 32), (int) (size & 0xffffffffL),
                        new ProfileFragment$ProfileView$lambda$0$1$3$$inlined$ConstraintLayout$2$1(measurer, measurables, placeables));
            }
            // Reached for any kind outside 0 to 9, so an unexpected kind still measures and lays
            // out, using this branch's trailing class.
            default: {
                LinkedHashMap placeables = new LinkedHashMap<>();
                remeasureState.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                long size = measurer.f(constraints, layoutDirection, this.constraintSet, measurables, placeables);
                layoutState.getValue();
                return MeasureContext.layout(scope, (int) (size >> 32), (int) (size & 0xffffffffL),
                        new RewardsWalletFragment$RewardsWalletView$lambda$0$1$1$0$$inlined$ConstraintLayout$2$1(measurer,
                        measurables, placeables));
            }
        }
    }
}
