/*
 * Emits one row through the composer in one of two layouts, selected by caseIndex. The first
 * layout is a clickable row showing an IddRate's country name, followed by a divider. The second
 * is a card for an AccountInfoList showing the package name, a status icon and label, the number
 * and the account type, plus the device name and contract end date when stored preferences allow.
 * Both layouts follow the same steps: merge the caller's change flags, skip when shouldExecute
 * declines, otherwise open a replace group, build the layout nodes, and close every node and group
 * in reverse order.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.activity.idd.IddRatesActivity;
import my.yes.myyes4g.activity.plandetails.YourPlanDetailsActivity;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList;
import my.yes.myyes4g.webservices.response.ytlservice.iddrate.IddRate;

// Renders one list row: an IDD rate (case 0) or a plan account card (otherwise).
public final class PlanContentLambda implements Function4 {
    /**
     * 0 selects the IddRate row, and any other value selects the account card. host and items must
     * hold the matching activity and element types, or the casts in invoke fail.
     */
    public final int caseIndex;
    /**
     * Indexed by the row index passed to invoke. For the account card this list must be an
     * ArrayList, because that branch casts it before calling get.
     */
    public final List items;
    public final BaseActivity host;

    public PlanContentLambda(int i, BaseActivity baseActivity, List list) {
        this.caseIndex = i;
        this.items = list;
        this.host = baseActivity;
    }

    /**
     * The arguments are, in order, the item scope, the row index, the composer and the caller's
     * change flags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        switch (this.caseIndex) {
            case 0:
                StatePair DropdownMenuItemWrapper = (StatePair) obj;
                final int intValue = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                final int intValue2 = ((Number) obj4).intValue();
                final IddRatesActivity iddRatesActivity = (IddRatesActivity) this.host;
                // Bits 1 and 2 describe the scope argument. If the caller left them at 0, the
                // composer is asked, and 4 (changed) or 2 (unchanged) is recorded.
                if ((intValue2 & 6) == 0) {
                    i = intValue2 | (composer.changed(DropdownMenuItemWrapper) ? 4 : 2);
                } else {
                    i = intValue2;
                }
                // Bits 4 and 5 do the same for the index: 32 means changed and 16 means unchanged.
                if ((intValue2 & 48) == 0) {
                    i |= composer.changedInt(intValue) ? 32 : 16;
                }
                // The body is skipped only when shouldExecute returns false. Its second argument
                // is false only when the masked flags equal 146, that is, both arguments unchanged
                // plus bit 128 supplied by the caller. For example, incoming flags of 0 with
                // nothing changed give i = 18, and 18 & 147 = 18, so the second argument is true.
                if (composer.shouldExecute(i & 1, (i & 147) != 146)) {
                    // The row index must be within the list, or get throws.
                    final IddRate iddRate = (IddRate) this.items.get(intValue);
                    // This group is closed by the final end(false) after the divider, so the row
                    // node and the divider sit in one group.
                    composer.startReplaceGroup(683204260);
                    float dimenInDp = AppUtils.dimenInDp(2131165561, composer);
                    ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                    Modifier2 paddingVertical = LayoutDefaults.paddingVertical(modifierCompanion, dimenInDp).then(LayoutDefaults.horizontal);
                    boolean changed = composer.changedInstance(iddRatesActivity) | composer.changedInstance(iddRate);
                    Object onClick = composer.rememberedValue();
                    // The click action is rebuilt only when the activity or the rate instance
                    // differs from the previous pass, or when nothing has been remembered yet.
                    // Otherwise the remembered action is reused, so the clickable modifier
                    // receives the same object.
                    if (changed || onClick == ComposerEmpty.defaultSetting) {
                        onClick = new RateItemClickAction(iddRatesActivity, iddRate);
                        composer.updateRememberedValue(onClick);
                    }
                    Modifier2 paddingHorizontal = AppUtils3.withPaddingDefaults(ClickableKt.clickable(paddingVertical, (Function0) onClick), AppUtils.dimenInDp(2131165401, composer), 0.0f, 0.0f, 0.0f, 14);
                    RowMeasurePolicy measurePolicy = ComposeStateHelper.rememberState(Arrangement.verticalCenter, CallbackHandler.START_AXIS_F, composer, 6);
                    int hashCode = Long.hashCode(composer.compositeKeyHash);
                    ComposeStateHolder localMap = composer.currentCompositionLocalMap();
                    Modifier2 materialized = androidx.compose.ui.b.b(composer, paddingHorizontal);
                    ComposeNodeConstants.NODE_FACTORY.getClass();
                    Function0 function0 = androidx.compose.ui.node.d.b;
                    // A new node is created only while the composer is inserting, and the existing
                    // node is reused on later passes. The setters that follow apply the measure
                    // policy, composition locals, key hash and modifier to whichever node is
                    // current.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(function0);
                    } else {
                        composer.useNode();
                    }
                    CompatUtils.updateIfChanged(composer, measurePolicy, androidx.compose.ui.node.d.f);
                    CompatUtils.updateIfChanged(composer, localMap, androidx.compose.ui.node.d.e);
                    CompatUtils.applyIfEditing(composer, hashCode, androidx.compose.ui.node.d.g);
                    CompatUtils.emitSideEffect(composer, androidx.compose.ui.node.d.h_2);
                    CompatUtils.updateIfChanged(composer, materialized, androidx.compose.ui.node.d.d);
                    // String.valueOf makes a null country name display as the text null instead of
                    // failing.
                    TextKt.text(String.valueOf(iddRate.getCountryName()), null, ColorValue.textDefault, Color2.packTextUnit(4294967296L, AppUtils.dimenInDp(2131165208, composer)), AppUtils.toFontFamily(ContainerUtils.fontResource(2131296262)), 0L, null, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 261994);
                    // Closes the row node. The divider drawn next is outside the row but still
                    // inside the replace group.
                    composer.end(true);
                    LocaleUtils.drawDivider(AppUtils3.withPaddingDefaults(modifierCompanion, AppUtils.dimenInDp(2131165401, composer), 0.0f, 0.0f, 0.0f, 14), 1.0f, LocaleUtils.colorOf(2131101126, composer), composer, 48, 0);
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                StatePair DropdownMenuItemWrapper2 = (StatePair) obj;
                final int intValue3 = ((Number) obj2).intValue();
                Composer composer2 = (Composer) obj3;
                final int intValue4 = ((Number) obj4).intValue();
                // featureFlags supplies the current account. Its number decides whether the
                // prepaid expiry flag and the device name apply to this row.
                final YourPlanDetailsActivity yourPlanDetailsActivity = (YourPlanDetailsActivity) this.host;
                FeatureFlags featureFlags = yourPlanDetailsActivity.featureFlags;
                if ((intValue4 & 6) == 0) {
                    i = intValue4 | (composer2.changed(DropdownMenuItemWrapper2) ? 4 : 2);
                } else {
                    i = intValue4;
                }
                if ((intValue4 & 48) == 0) {
                    i |= composer2.changedInt(intValue3) ? 32 : 16;
                }
                if (composer2.shouldExecute(i & 1, (i & 147) != 146)) {
                    // The list is cast to ArrayList before indexing, so any other List type fails
                    // here.
                    final AccountInfoList accountInfoList = (AccountInfoList) ((ArrayList) this.items).get(intValue3);
                    // This group is closed by the last end(false) at the bottom of the branch,
                    // after the outer node closes.
                    composer2.startReplaceGroup(-1371632496);
                    float dimenInDp2 = AppUtils.dimenInDp(2131166067, composer2);
                    float dimenInDp3 = AppUtils.dimenInDp(2131166067, composer2);
                    float dimenInDp4 = AppUtils.dimenInDp(2131166067, composer2);
                    ModifierCompanion modifierCompanion2 = ModifierCompanion.INSTANCE;
                    Modifier2 padded = AppUtils3.withPaddingDefaults(modifierCompanion2, dimenInDp3, dimenInDp2, dimenInDp4, 0.0f, 8);
                    DirectionNodeElement directionNodeElement2 = LayoutDefaults.horizontal;
                    Modifier2 background = AppUtils.background(padded.then(directionNodeElement2), Color3.cardBackground, CornerShapes.rounded(AppUtils.dimenInDp(2131165793, composer2)));
                    float dimenInDp5 = AppUtils.dimenInDp(2131165838, composer2);
                    float dimenInDp6 = AppUtils.dimenInDp(2131165838, composer2);
                    Modifier2 withPadding = AppUtils3.withPadding(background, AppUtils.dimenInDp(2131166067, composer2), dimenInDp5, AppUtils.dimenInDp(2131166067, composer2), dimenInDp6);
                    // Policy for the outer node. Every text after the title row is a direct child
                    // of this node.
                    RowMeasurePolicy measurePolicy2 = ComposeStateHelper.rememberState(Arrangement.verticalTop, CallbackHandler.START_AXIS_F, composer2, 0);
                    int hashCode2 = Long.hashCode(composer2.compositeKeyHash);
                    ComposeStateHolder localMap2 = composer2.currentCompositionLocalMap();
                    Modifier2 materialized2 = androidx.compose.ui.b.b(composer2, withPadding);
                    ComposeNodeConstants.NODE_FACTORY.getClass();
                    Function0 function02 = androidx.compose.ui.node.d.b;
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(function02);
                    } else {
                        composer2.useNode();
                    }
                    Function2 function2 = androidx.compose.ui.node.d.f;
                    CompatUtils.updateIfChanged(composer2, measurePolicy2, function2);
                    Function2 function22 = androidx.compose.ui.node.d.e;
                    CompatUtils.updateIfChanged(composer2, localMap2, function22);
                    Integer valueOf = Integer.valueOf(hashCode2);
                    Function2 function23 = androidx.compose.ui.node.d.g;
                    CompatUtils.applyIfEditing(composer2, valueOf, function23);
                    Function1 function1 = androidx.compose.ui.node.d.h_2;
                    CompatUtils.emitSideEffect(composer2, function1);
                    Function2 function24 = androidx.compose.ui.node.d.d;
                    CompatUtils.updateIfChanged(composer2, materialized2, function24);
                    VerticalBias verticalBias = CallbackHandler.START_AXIS;
                    Alignment alignment = Arrangement.horizontalStart;
                    // Policy for the title row. The row holds the package name, a spacer and the
                    // nested status row, and it is closed by the second end(true) after the status
                    // block.
                    AlignmentLineOffset rowPolicy = BoxLayoutKt.rowMeasurePolicy(alignment, verticalBias, composer2, 48);
                    int hashCode3 = Long.hashCode(composer2.compositeKeyHash);
                    ComposeStateHolder localMap3 = composer2.currentCompositionLocalMap();
                    Modifier2 materialized3 = androidx.compose.ui.b.b(composer2, directionNodeElement2);
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(function02);
                    } else {
                        composer2.useNode();
                    }
                    CompatUtils.updateIfChanged(composer2, rowPolicy, function2);
                    CompatUtils.updateIfChanged(composer2, localMap3, function22);
                    StringFormatter.setNodeKeyHash(hashCode3, composer2, function23, composer2, function1);
                    CompatUtils.updateIfChanged(composer2, materialized3, function24);
                    // The package name gets a weight of 1.0 with fill set, and String.valueOf
                    // turns a null name into the text null.
                    TextKt.text(String.valueOf(accountInfoList.getPackageName()), new WeightModifier(1.0f, true), Color3.titleColor, Color2.packTextUnit(4294967296L, AppUtils.dimenInDp(2131165196, composer2)), AppUtils.toFontFamily(ContainerUtils.fontResource(2131296256)), 0L, null, null, 0L, 0, false, 2, 0, null, composer2, 384, 24576, 245608);
                    ConversionUtils.composeLayout(composer2, LayoutDefaults.paddingHorizontal(modifierCompanion2, AppUtils.dimenInDp(2131166067, composer2)));
                    // The status row nests inside the title row with the CENTER_AXIS alignment. It
                    // is closed by the first end(true) after the status block.
                    AlignmentLineOffset rowPolicy2 = BoxLayoutKt.rowMeasurePolicy(alignment, CallbackHandler.CENTER_AXIS, composer2, 48);
                    int hashCode4 = Long.hashCode(composer2.compositeKeyHash);
                    ComposeStateHolder localMap4 = composer2.currentCompositionLocalMap();
                    Modifier2 materialized4 = androidx.compose.ui.b.b(composer2, modifierCompanion2);
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(function02);
                    } else {
                        composer2.useNode();
                    }
                    CompatUtils.updateIfChanged(composer2, rowPolicy2, function2);
                    CompatUtils.updateIfChanged(composer2, localMap4, function22);
                    StringFormatter.setNodeKeyHash(hashCode4, composer2, function23, composer2, function1);
                    CompatUtils.updateIfChanged(composer2, materialized4, function24);
                    String accountStatus = accountInfoList.getAccountStatus();
                    // With no status, an empty group is still emitted, so the composer sees a
                    // group at this position whether or not a status is shown.
                    if (accountStatus == null || accountStatus.length() == 0) {
                        composer2.startReplaceGroup(954588963);
                        composer2.end(false);
                    } else {
                        composer2.startReplaceGroup(950848751);
                        boolean creditExpired = false;
                        // creditExpired can be true only for a prepaid account that is also the
                        // current account. The flag then comes from shared preferences and
                        // defaults to false when it is unset.
                        if (StringUtils.areEqual(accountInfoList.getAccountType(), "PREPAID", true) && StringUtils.areEqual(accountInfoList.getMsisdn(), featureFlags.getCurrentAccount().getMsisdn(), true)) {
                            Context context = MyYes4G.instance;
                            com.google.gson.a gson = PrefUtils.gson;
                            creditExpired = context.getSharedPreferences("MyYes", 0).getBoolean("is_prepaid_yes_credit_expired", false);
                        }
                        if (!creditExpired) {
                            // This wrapper group holds whichever status branch is drawn and closes
                            // after the labelled block.
                            composer2.startReplaceGroup(951842332);
                            String currentStatus = accountInfoList.getAccountStatus();
                            statusGroup:
                            {
                                if (currentStatus != null) {
                                    // This is a string switch on hashCode in which each case also
                                    // checks equals. A status that matches the hash but not the
                                    // text, or one in another letter case such as active, drops to
                                    // the fallback below. A matching case breaks out of the whole
                                    // labelled block and so skips the fallback.
                                    switch (currentStatus.hashCode()) {
                                        case -1134023652:
                                            if (currentStatus.equals("SUSPEND")) {
                                                composer2.startReplaceGroup(952545877);
                                                LocaleUtils.drawImage(PainterResources.load(2131231003, composer2), "", AppUtils3.withPaddingDefaults(modifierCompanion2, 0.0f, AppUtils.dimenInDp(2131165305, composer2), AppUtils.dimenInDp(2131165793, composer2), 0.0f, 9), null, null, 0.0f, composer2, 56, 120);
                                                TextKt.text(StringResources.stringOf(2131888608, composer2), null, ColorValue.textDefault, Color2.packTextUnit(4294967296L, AppUtils.dimenInDp(2131165196, composer2)), AppUtils.toFontFamily(ContainerUtils.fontResource(2131296267)), 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 384, 0, 261994);
                                                composer2.end(false);
                                                Unit unit = Unit.INSTANCE;
                                                break statusGroup;
                                            }
                                            break;
                                        case 251460119:
                                            if (currentStatus.equals("SUSPEND_TEMP")) {
                                                composer2.startReplaceGroup(953218608);
                                                LocaleUtils.drawImage(PainterResources.load(2131231003, composer2), "", AppUtils3.withPaddingDefaults(modifierCompanion2, 0.0f, AppUtils.dimenInDp(2131165305, composer2), AppUtils.dimenInDp(2131165793, composer2), 0.0f, 9), null, null, 0.0f, composer2, 56, 120);
                                                TextKt.text(StringResources.stringOf(2131888609, composer2), null, ColorValue.textDefault, Color2.packTextUnit(4294967296L, AppUtils.dimenInDp(2131165196, composer2)), AppUtils.toFontFamily(ContainerUtils.fontResource(2131296267)), 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 384, 0, 261994);
                                                composer2.end(false);
                                                Unit unit = Unit.INSTANCE;
                                                break statusGroup;
                                            }
                                            break;
                                        case 1925346054:
                                            if (currentStatus.equals("ACTIVE")) {
                                                composer2.startReplaceGroup(951882105);
                                                // ACTIVE loads a different image from every other
                                                // branch, which all share one icon.
                                                LocaleUtils.drawImage(PainterResources.load(2131231002, composer2), "", AppUtils3.withPaddingDefaults(modifierCompanion2, 0.0f, AppUtils.dimenInDp(2131165305, composer2), AppUtils.dimenInDp(2131165793, composer2), 0.0f, 9), null, null, 0.0f, composer2, 56, 120);
                                                TextKt.text(StringResources.stringOf(2131887534, composer2), null, ColorValue.textDefault, Color2.packTextUnit(4294967296L, AppUtils.dimenInDp(2131165196, composer2)), AppUtils.toFontFamily(ContainerUtils.fontResource(2131296267)), 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 384, 0, 261994);
                                                composer2.end(false);
                                                Unit unit = Unit.INSTANCE;
                                                break statusGroup;
                                            }
                                            break;
                                    }
                                }
                                // Fallback for any status other than the three above, including a
                                // null returned by the second getAccountStatus call. It uses the
                                // suspended icon with its own label.
                                composer2.startReplaceGroup(953873173);
                                LocaleUtils.drawImage(PainterResources.load(2131231003, composer2), "", AppUtils3.withPaddingDefaults(modifierCompanion2, 0.0f, AppUtils.dimenInDp(2131165305, composer2), AppUtils.dimenInDp(2131165793, composer2), 0.0f, 9), null, null, 0.0f, composer2, 56, 120);
                                TextKt.text(StringResources.stringOf(2131888008, composer2), null, ColorValue.textDefault, Color2.packTextUnit(4294967296L, AppUtils.dimenInDp(2131165196, composer2)), AppUtils.toFontFamily(ContainerUtils.fontResource(2131296267)), 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 384, 0, 261994);
                                composer2.end(false);
                                Unit unit2 = Unit.INSTANCE;
                            }
                            composer2.end(false);
                        } else {
                            // Expired prepaid credit overrides the real status: this label is
                            // shown whatever getAccountStatus returns.
                            composer2.startReplaceGroup(951154318);
                            LocaleUtils.drawImage(PainterResources.load(2131231003, composer2), "", AppUtils3.withPaddingDefaults(modifierCompanion2, 0.0f, AppUtils.dimenInDp(2131165305, composer2), AppUtils.dimenInDp(2131165793, composer2), 0.0f, 9), null, null, 0.0f, composer2, 56, 120);
                            TextKt.text(StringResources.stringOf(2131887917, composer2), null, ColorValue.textDefault, Color2.packTextUnit(4294967296L, AppUtils.dimenInDp(2131165196, composer2)), AppUtils.toFontFamily(ContainerUtils.fontResource(2131296267)), 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 384, 0, 261994);
                            composer2.end(false);
                        }
                        composer2.end(false);
                    }
                    // Closes the status row first and then the title row, the reverse of the order
                    // in which they were opened.
                    composer2.end(true);
                    composer2.end(true);
                    // The number is shown for every account, below the title row inside the outer
                    // node.
                    TextKt.text(String.valueOf(accountInfoList.getMsisdn()), null, ColorValue.textDefault, Color2.packTextUnit(4294967296L, AppUtils.dimenInDp(2131165244, composer2)), AppUtils.toFontFamily(ContainerUtils.fontResource(2131296256)), 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 384, 0, 261994);
                    // A prepaid account shows only the formatted account type. Other accounts add
                    // the hierarchy type: POSTPAID with X becomes POSTPAID - X before formatting,
                    // and a null hierarchy type becomes POSTPAID - null.
                    if (StringUtils.areEqual(accountInfoList.getAccountType(), "PREPAID", true)) {
                        composer2.startReplaceGroup(168909409);
                        TextKt.text(EdgeToEdgeHelper.formatLabel(accountInfoList.getAccountType()), null, ColorValue.textDefault, Color2.packTextUnit(4294967296L, AppUtils.dimenInDp(2131165196, composer2)), AppUtils.toFontFamily(ContainerUtils.fontResource(2131296261)), 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 384, 0, 261994);
                        composer2.end(false);
                    } else {
                        composer2.startReplaceGroup(169196221);
                        TextKt.text(EdgeToEdgeHelper.formatLabel(accountInfoList.getAccountType() + " - " + accountInfoList.getAccountHierarchyType()), null, ColorValue.textDefault, Color2.packTextUnit(4294967296L, AppUtils.dimenInDp(2131165196, composer2)), AppUtils.toFontFamily(ContainerUtils.fontResource(2131296261)), 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 384, 0, 261994);
                        composer2.end(false);
                    }
                    String readString = PrefUtils.readString(MyYes4G.instance, "agreement_device_name");
                    // The device name appears only when the stored value is non-empty and this row
                    // is the current account. The preference is read again when the text is built.
                    if (readString == null || readString.length() == 0 || !StringUtils.areEqual(accountInfoList.getMsisdn(), featureFlags.getCurrentAccount().getMsisdn(), true)) {
                        composer2.startReplaceGroup(170192747);
                        composer2.end(false);
                    } else {
                        composer2.startReplaceGroup(169803325);
                        long f3 = Color2.packTextUnit(4294967296L, AppUtils.dimenInDp(2131165196, composer2));
                        String string = yourPlanDetailsActivity.getString(2131887810);
                        MyYes4G myYes4G = MyYes4G.instance;
                        String str = TextJoiner.join(string, " : ", PrefUtils.readString(myYes4G, "agreement_device_name"));
                        TextKt.text(str, null, ColorValue.textDefault, Color2.packTextUnit(4294967296L, AppUtils.dimenInDp(2131165196, composer2)), AppUtils.toFontFamily(ContainerUtils.fontResource(2131296261)), 0L, null, null, f3, 0, false, 0, 0, null, composer2, 384, 0, 259946);
                        composer2.end(false);
                    }
                    // The contract end date applies only to postpaid accounts whose service
                    // instance type is not C. It is also shown only when the stored date is
                    // non-empty and not a lone dash.
                    if (!StringUtils.areEqual(accountInfoList.getAccountType(), "POSTPAID", true) || StringUtils.areEqual(accountInfoList.getServiceInstanceType(), "C", true)) {
                        // All three paths that hide the date open this same empty group key, so
                        // moving between them keeps one group identity.
                        composer2.startReplaceGroup(170982379);
                        composer2.end(false);
                    } else {
                        MyYes4G myYes4G2 = MyYes4G.instance;
                        String readString2 = PrefUtils.readString(myYes4G2, "plan_contract_end_date");
                        if (readString2 != null && readString2.length() != 0) {
                            MyYes4G myYes4G3 = MyYes4G.instance;
                            // The dash check is an exact equals on a third read of the preference,
                            // so any other text, even one containing a dash, is shown.
                            if (!PrefUtils.readString(myYes4G3, "plan_contract_end_date").equals("-")) {
                                composer2.startReplaceGroup(170636202);
                                String label = StringResources.stringOf(2131887720, composer2);
                                String str2 = TextJoiner.join(label, " : ", PrefUtils.readString(MyYes4G.instance, "plan_contract_end_date"));
                                TextKt.text(str2, null, ColorValue.textDefault, Color2.packTextUnit(4294967296L, AppUtils.dimenInDp(2131165196, composer2)), AppUtils.toFontFamily(ContainerUtils.fontResource(2131296261)), 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 384, 0, 261994);
                                composer2.end(false);
                            } else {
                                composer2.startReplaceGroup(170982379);
                                composer2.end(false);
                            }
                        } else {
                            composer2.startReplaceGroup(170982379);
                            composer2.end(false);
                        }
                    }
                    // Closes the outer node, then the card's replace group.
                    composer2.end(true);
                    composer2.end(false);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
