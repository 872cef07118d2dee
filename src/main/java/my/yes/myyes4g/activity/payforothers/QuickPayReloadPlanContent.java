/*
 * Renders one row of a lazy reload-plan list from the item scope, row index, composer and change
 * flags. It combines the caller's flags with the composer's own change checks and skips the row
 * when nothing changed. Otherwise it takes the ReloadList at that index and shows it through an
 * Android view interop call with padding on all four sides. The view factory is stored in the
 * composer's slot once. The update callback, which ties the plan to the activity, is rebuilt only
 * when the plan or the activity instance changes.
 */
package my.yes.myyes4g.activity.payforothers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.reflect.KFunction;

import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList;

import unnamed.AppUtils;
import unnamed.ComposerDefaults;
import unnamed.EmptySlot;
import unnamed.ListItemScope;
import unnamed.ModifierCompanion;
import unnamed.ModifierUtils;
import unnamed.MultiActionCallback;
import unnamed.UiComposer;
import unnamed.UiModifier;
import unnamed.ViewInterop;

public final class QuickPayReloadPlanContent implements Function4 {
    /**
     * Elements read by invoke are cast to ReloadList, and the row index must be within the list,
     * or get throws.
     */
    public final List reloadList;
    public final QuickPayReloadPlanVerticalActivity activity;

    public QuickPayReloadPlanContent(List list, QuickPayReloadPlanVerticalActivity quickPayReloadPlanVerticalActivity) {
        this.reloadList = list;
        this.activity = quickPayReloadPlanVerticalActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ListItemScope itemScope = (ListItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        UiComposer composer = (UiComposer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        int dirty;
        // Bits 4 and 2 record whether the item scope changed or not; the composer is asked only
        // when the caller left both bits of mask 6 clear, otherwise the caller's bits are kept.
        if ((intValue2 & 6) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | intValue2;
        } else {
            dirty = intValue2;
        }
        // Does the same for the index: 32 if it changed, 16 if not, asked only when the caller
        // gave nothing in bits 0x30.
        if ((intValue2 & 0x30) == 0) {
            dirty |= composer.changedInt(intValue) ? 32 : 16;
        }
        // The masked flags equal 146 only when bits 2, 16 and 128 are set and bit 1 is clear; for
        // example, caller flags 128 with an unchanged scope and index give 128|2|16 = 146, which
        // passes false here.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ReloadList reloadPlan = (ReloadList) this.reloadList.get(intValue);
            composer.startReplaceGroup(628797242);
            Object factorySlot = composer.rememberedValue();
            EmptySlot empty = ComposerDefaults.EMPTY;
            // The first pass finds the empty marker and stores the factory; later passes reuse the
            // stored instance.
            if (factorySlot == empty) {
                factorySlot = QuickPayReloadPlanVerticalActivity$ReloadPlanUI$1$1$3$1$1$1$1.INSTANCE;
                composer.updateRememberedValue(factorySlot);
            }
            Function3 factory = (Function3) (KFunction) factorySlot;
            // Left and right use one dimension resource and top and bottom another, each converted
            // through the composer before building the padding modifier.
            float startPadding = AppUtils.dimenInDp(2131165882, composer);
            float topPadding = AppUtils.dimenInDp(2131165793, composer);
            float endPadding = AppUtils.dimenInDp(2131165882, composer);
            float bottomPadding = AppUtils.dimenInDp(2131165793, composer);
            UiModifier modifier = ModifierUtils.padding(ModifierCompanion.INSTANCE, startPadding, topPadding, endPadding, bottomPadding);
            boolean changed = composer.changedInstance(reloadPlan);
            QuickPayReloadPlanVerticalActivity quickPayReloadPlanVerticalActivity = this.activity;
            boolean invalid = changed | composer.changedInstance(quickPayReloadPlanVerticalActivity);
            Object rememberedValue = composer.rememberedValue();
            // Rebuilt when the plan or the activity instance differs from the previous pass, or
            // when nothing is stored yet, so the view update never holds a stale plan.
            if (invalid || rememberedValue == empty) {
                rememberedValue = new MultiActionCallback(4, reloadPlan, quickPayReloadPlanVerticalActivity);
                composer.updateRememberedValue(rememberedValue);
            }
            ViewInterop.androidView(factory, modifier, (Function1) rememberedValue, composer, 6, 0);
            // Closes the group opened by startReplaceGroup; the two calls must stay paired or the
            // composer's slot layout falls out of step.
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
