/*
 * Compose item lambda for a language list: for the item at a given index it draws a clickable row
 * with the language name, an icon whose resource depends on selection and, after every item but
 * the last, a divider. Styling depends on whether the index equals the value in $selectedIndex. A
 * click runs a LanguageSwitchAction built from the index, context, language, activity and that
 * state, and the action is remembered across recompositions.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import my.yes.myyes4g.activity.login.NewPreLoginActivity;
import my.yes.myyes4g.model.AppLanguage;

public final class LanguageItemContent implements Function4 {
    public final ArrayList<AppLanguage> $languages;
    public final ArrayList $items;
    public final Context $context;
    public final NewPreLoginActivity $activity;
    public final MutableValueState $selectedIndex;

    public LanguageItemContent(ArrayList<AppLanguage> languages, Context context, NewPreLoginActivity preLoginActivity, ArrayList items, MutableValueState selectedIndex) {
        this.$languages = languages;
        this.$context = context;
        this.$activity = preLoginActivity;
        this.$items = items;
        this.$selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        ItemScope scope = (ItemScope) scopeArg;
        int intValue = ((Number) indexArg).intValue();
        UiComposer composer = (UiComposer) composerArg;
        int intValue2 = ((Number) changedArg).intValue();
        // When the caller has not settled the scope's change bits, they become 4 if the scope
        // changed and 2 if not; the index bits use 32 and 16 the same way.
        if ((intValue2 & 6) == 0) {
            intValue2 |= composer.changed(scope) ? 4 : 2;
        }
        if ((intValue2 & 48) == 0) {
            intValue2 |= composer.changedInt(intValue) ? 32 : 16;
        }
        // 146 is 128 + 16 + 2, so the group is skipped only when both scope and index are marked
        // unchanged and the composer allows skipping.
        if (composer.shouldExecute(intValue2 & 1, (intValue2 & 147) != 146)) {
            AppLanguage language = this.$languages.get(intValue);
            composer.startReplaceGroup(2038570698);
            float verticalPadding = AppUtils.dimenInDp(2131165779, composer);
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier2 paddedModifier = LayoutDefaults.paddingVertical(companion, verticalPadding);
            int i = NewPreLoginActivity.ZERO_VALUE;
            ObservableValue valueState = this.$selectedIndex;
            boolean selected = intValue == ((Number) valueState.getValue()).intValue();
            // The index counts as changed when its bits read 32, or when they are neither 16 nor
            // 32 and a fresh check reports a change.
            boolean indexChanged = (((intValue2 & 112) ^ 48) > 32 && composer.changedInt(intValue)) || (intValue2 & 48) == 32;
            Context context = this.$context;
            boolean invalid = indexChanged | composer.changedInstance(context) | composer.changed(language) | composer.changedInstance(this.$activity);
            Object onClick = composer.rememberedValue();
            // A new click action is built and stored when any captured input changed or nothing
            // was remembered yet, so the handler always captures the current index, language and
            // activity.
            if (invalid || onClick == ComposerEmpty.defaultSetting) {
                onClick = new LanguageSwitchAction(intValue, context, language, this.$activity, this.$selectedIndex);
                composer.updateRememberedValue(onClick);
            }
            Modifier2 rowModifier = AppUtils.conditionalModifier(paddedModifier, selected, (Function0) onClick);
            AxisAlignment alignment = CallbackHandler.CENTER_AXIS;
            LayoutPolicy measurePolicy = BoxLayoutKt.measurePolicy(Arrangements.HORIZONTAL, alignment, composer, 48);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            ComposeStateHolder locals = composer.currentLocals();
            Modifier2 materialized = androidx.compose.ui.b.b(composer, rowModifier);
            ComposeNodeConstants.NODE_FACTORY.getClass();
            Function0 factory = androidx.compose.ui.node.d.b;
            composer.startNode();
            // While inserting, a new layout node is created from the factory; otherwise the
            // existing node is reused, and the following calls update its measure policy, locals,
            // compound key and modifier.
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            CompatUtils.updateIfChanged(composer, measurePolicy, androidx.compose.ui.node.d.f);
            CompatUtils.updateIfChanged(composer, locals, androidx.compose.ui.node.d.e);
            CompatUtils.applyIfEditing(composer, hashCode, androidx.compose.ui.node.d.g);
            CompatUtils.emitSideEffect(composer, androidx.compose.ui.node.d.h_2);
            CompatUtils.updateIfChanged(composer, materialized, androidx.compose.ui.node.d.d);
            int groupKey;
            int colorId;
            // Selection picks both the group key and the color resource passed to resolveColor.
            if (intValue == ((Number) valueState.getValue()).intValue()) {
                groupKey = 843423741;
                colorId = 2131099766;
            } else {
                groupKey = 843425056;
                colorId = 2131099767;
            }
            long textColor = TextFormatter2.resolveColor(composer, groupKey, colorId, composer, false);
            TextAppearance textStyle;
            // Selected rows use the primary typography and others the secondary; the replace group
            // opened in either branch is closed right after.
            if (intValue == ((Number) valueState.getValue()).intValue()) {
                composer.startReplaceGroup(843429382);
                textStyle = ((TypographySet) composer.consume(CacheHolder.cache)).primary;
            } else {
                composer.startReplaceGroup(843430759);
                textStyle = ((TypographySet) composer.consume(CacheHolder.cache)).secondary;
            }
            composer.endGroup(false);
            int iconId = intValue == ((Number) valueState.getValue()).intValue() ? 2131231089 : 2131231445;
            Modifier2 textModifier = AppUtils3.paddingEdges(new WeightElement(1.0F, true), AppUtils.dimenInDp(2131165353, composer), 0.0F, 0.0F, 0.0F, 14);
            TextComponents.text(language.getDisplayName(), textModifier, textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131064);
            LocaleUtils.image(PainterResources.painter(iconId, composer), "tick", AppUtils3.paddingEdges(companion, 0.0F, 0.0F, AppUtils.dimenInDp(2131165353, composer), 0.0F, 11), null, null, 0.0F, composer,
                    56, 120);
            composer.endGroup(true);
            // A divider goes below every item but the last: with 3 items, indices 0 and 1 get one
            // and index 2 does not. The empty replace group in the else branch keeps the group
            // structure the same on both paths.
            if (intValue < this.$items.size() - 1) {
                composer.startReplaceGroup(2041066414);
                LocaleUtils.divider(AppUtils3.createHorizontalPadding(AppUtils.dimenInDp(2131165353, composer)), 1.0F, LocaleUtils.colorRes(2131101159, composer), composer, 48, 0);
            } else {
                composer.startReplaceGroup(2041210564);
            }

            // The first endGroup closes the divider group, the second the replace group opened at
            // the start of the item.
            composer.endGroup(false);
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
