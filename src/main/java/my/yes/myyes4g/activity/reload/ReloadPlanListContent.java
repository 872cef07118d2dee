/*
 * Builds one row of the reload-plan list from the item scope, row index, composer and change
 * flags. It combines the caller's flags with the composer's change checks and skips the row when
 * nothing changed. Otherwise it takes the ReloadList at the index and shows it through an Android
 * view interop call with padding on all four sides. The factory is stored in the composer once,
 * and the update callback linking the plan to the activity is rebuilt only when either instance
 * changes.
 */
package my.yes.myyes4g.activity.reload;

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

public final class ReloadPlanListContent implements Function4 {
    /**
     * Elements read by invoke are cast to ReloadList, and the index must be in range or get
     * throws.
     */
    public final List reloadPlans;
    public final ReloadPlanVerticalActivity activity;

    public ReloadPlanListContent(List list, ReloadPlanVerticalActivity reloadPlanVerticalActivity) {
        this.reloadPlans = list;
        this.activity = reloadPlanVerticalActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ListItemScope itemScope = (ListItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        UiComposer composer = (UiComposer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        int dirty;
        // The scope bits (4 changed, 2 unchanged) are computed only when the caller left mask 6
        // clear; otherwise the caller's bits are kept.
        if ((intValue2 & 6) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | intValue2;
        } else {
            dirty = intValue2;
        }
        // Index bits: 32 if the index changed, 16 if not, asked only when the caller left bits
        // 0x30 clear.
        if ((intValue2 & 0x30) == 0) {
            dirty |= composer.changedInt(intValue) ? 32 : 16;
        }
        // Caller flags 128 with an unchanged scope and index give 146 after masking, which passes
        // false; any changed input gives a different value.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ReloadList reloadList = (ReloadList) this.reloadPlans.get(intValue);
            composer.startReplaceGroup(-1877464657);
            Object factorySlot = composer.rememberedValue();
            EmptySlot empty = ComposerDefaults.EMPTY;
            // The empty marker appears only on the first pass, so the factory is stored once and
            // reused afterward.
            if (factorySlot == empty) {
                factorySlot = ReloadPlanVerticalActivity$ReloadPlanUI$1$1$3$1$1$1$1.INSTANCE;
                composer.updateRememberedValue(factorySlot);
            }
            Function3 factory = (Function3) (KFunction) factorySlot;
            // Horizontal sides share one dimension resource and vertical sides another, each
            // converted through the composer.
            float startPadding = AppUtils.dimenInDp(2131165882, composer);
            float topPadding = AppUtils.dimenInDp(2131165793, composer);
            float endPadding = AppUtils.dimenInDp(2131165882, composer);
            float bottomPadding = AppUtils.dimenInDp(2131165793, composer);
            UiModifier modifier = ModifierUtils.padding(ModifierCompanion.INSTANCE, startPadding, topPadding, endPadding, bottomPadding);
            boolean changed = composer.changedInstance(reloadList);
            ReloadPlanVerticalActivity reloadPlanVerticalActivity = this.activity;
            boolean invalid = changed | composer.changedInstance(reloadPlanVerticalActivity);
            Object rememberedValue = composer.rememberedValue();
            // A new plan or activity instance, or an empty slot, forces a new callback so the view
            // never updates with an old plan.
            if (invalid || rememberedValue == empty) {
                rememberedValue = new MultiActionCallback(5, reloadList, reloadPlanVerticalActivity);
                composer.updateRememberedValue(rememberedValue);
            }
            ViewInterop.androidView(factory, modifier, (Function1) rememberedValue, composer, 6, 0);
            // Ends the group started by startReplaceGroup; the two calls must stay paired.
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
