/*
 * Bundles many unrelated callbacks into one class: the final int kind, fixed at construction,
 * picks the branch of each switch, and target holds the object that branch casts and acts on. For
 * repository results, kinds 1, 2, 3, 7, 12, 14, 16, 17, 22 and 23 map to specific view models, and
 * every other kind falls to SerialTaskHost; each of these handlers clears the loading flag and
 * posts the outcome with setValue. Methods without a switch ignore kind and cast target straight
 * to what they need, such as a SecurityActivity, a RecyclerView layout manager, a Context, a
 * RegexCache or an InAppStoreRegistry. Each method therefore only works on an instance built with
 * a matching target; otherwise the cast throws ClassCastException. The static createTable and the
 * instance runUpgradeScript build and run SQL for com.orm persisted classes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Region;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.recyclerview.widget.RecyclerView;

import com.google.i18n.phonenumbers.Phonemetadata;
import com.google.i18n.phonenumbers.internal.RegexCache;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import kotlin.collections.EmptyList;

import my.yes.myyes4g.activity.common.ParseDeepLinkActivity;
import my.yes.myyes4g.activity.profile.SecurityActivity;
import my.yes.myyes4g.activity.referralsandrewards.RewardsRedeemActivity;
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity;
import my.yes.myyes4g.activity.yesroam.RoamingPassListActivity;
import my.yes.myyes4g.activity.yesroam.RoamingRateDetailsActivity;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.viewmodel.QuickPayViewModel;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData;
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.ResponseGetRoamingPreBookPass;
import my.yes.myyes4g.webservices.response.ytlservice.redeemvoucher.ResponseRedeemVoucher;
import my.yes.myyes4g.webservices.response.ytlservice.reloadpurchasecheck.ResponseCheckReloadPurchase;
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.IndividualRefereeTxnList;
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.ResponseRewardsHistoryDetails;
import my.yes.myyes4g.webservices.response.ytlservice.roamingrates.ResponseRoamingRates;
import my.yes.myyes4g.webservices.response.ytlservice.simreplacementfulfilment.ResponseSimReplacementFulfilmentWithoutPayment;
import my.yes.myyes4g.webservices.response.ytlservice.verifyidforsimreplacement.ResponseVerifyIdForSimReplacement;
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements five callback interfaces at once; which interface a caller holds decides which
 * methods get called, and the casts inside those methods decide which target is valid.
 */
public class CallbackAdapter2 implements ResultCallback, LayoutHelper, FollowUpAction, DialogCancelAction, SecurityPromptListener {
    /**
     * Selects the branch in the switch-based methods and never changes after construction. Kinds
     * used here are 1, 2, 3, 7, 12, 14, 16, 17, 22 and 23 for view models, 13 and 15 for roaming
     * activities in onSkip, 8, 10 and 20 from the int-only constructor, and 26, 27 and 29 from the
     * dedicated constructors.
     */
    public final int kind;
    /**
     * Object that each method casts and acts on; its required type depends on the method called as
     * well as on kind. It stays null after the (int, boolean) constructor, and hideKeyboard is the
     * only method that checks it for null.
     */
    public Object target;

    /**
     * Stores only kind, so target is null until something assigns the public field.
     */
    public CallbackAdapter2(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * General form that pairs a kind with the object its branches cast target to, for example kind
     * 12 with an AmountFormatViewModel or kind 13 with a RoamingPassListActivity.
     */
    public CallbackAdapter2(Object o, int kind) {
        this.kind = kind;
        this.target = o;
    }

    /**
     * Builds its own target from kind: 8 gives a RegexCache with room for 100 patterns, used by
     * matchesNationalNumber; 10 gives the device's ExtraCroppingQuirk; 20 gives an empty Region;
     * any other value gives a zxing QR Decoder.
     */
    public CallbackAdapter2(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.target = new RegexCache(100);
                return;
            case 10:
                {
                    // DeviceQuirks.get returns null when the current device has no such quirk, so
                    // target can be null for kind 10.
                    ExtraCroppingQuirk quirk = androidx.camera.camera2.internal.compat.quirk.DeviceQuirks.get(ExtraCroppingQuirk.class);
                    this.target = quirk;
                    return;
                }
            case 20:
                this.target = new Region();
                return;
            default:
                this.target = new com.google.zxing.qrcode.decoder.Decoder();
                return;
        }
    }

    /**
     * Fixes kind at 27 and wraps a DensityHolder as target: baseDensity comes from
     * DensityDefaults.BASE_DENSITY and scaledDensity is derived from the Compose density.
     */
    public CallbackAdapter2(androidx.compose.ui.unit.Density density) {
        this.kind = 27;
        float f = DensityDefaults.BASE_DENSITY;
        DensityHolder densityHolder = new DensityHolder(0);
        densityHolder.baseDensity = f;
        float b2 = density.getDensity();
        // The density is multiplied by the three fixed factors in the order written; for a density
        // of 2.0 the product is about 103780.4.
        densityHolder.scaledDensity = b2 * 386.0878f * 160.0f * 0.84f;
        this.target = densityHolder;
    }

    /**
     * Fixes kind at 29 and keeps the registry as target; loadInAppMessages reads its cache from
     * it.
     */
    public CallbackAdapter2(InAppStoreRegistry storeRegistry, String s) {
        this.kind = 29;
        this.target = storeRegistry;
    }

    public static void createTable(Class cls, SQLiteDatabase database) {
        Log.i("Sugar", "Create table if not exists");
        List<Field> persistableFields = com.orm.util.ReflectionUtil.getTableFields(cls);
        String tableName = com.orm.util.NamingHelper.toSQLName(cls);
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" ( ID INTEGER PRIMARY KEY AUTOINCREMENT ");
        for (Field field : persistableFields) {
            String columnName = com.orm.util.NamingHelper.toSQLName(field);
            String sqlType = com.orm.util.QueryBuilder.getColumnType(field.getType());
            // Skips a field whose derived column name is Id in any letter case, because the ID
            // column was already written in the header; without this check that column would be
            // declared twice.
            if (!columnName.equalsIgnoreCase("Id")) {
                // A com.orm.dsl.Column name replaces the derived column name. Only without com.orm.dsl.Column do
                // the NotNullColumn and UniqueColumn annotations apply.
                if (field.isAnnotationPresent(com.orm.dsl.Column.class)) {
                    com.orm.dsl.Column column = field.getAnnotation(com.orm.dsl.Column.class);
                    // The annotation's name is used verbatim and does not pass through
                    // NamingHelper, unlike the derived name in the other branch.
                    String name = column.name();
                    sb.append(", ");
                    sb.append(name);
                    sb.append(" ");
                    sb.append(sqlType);
                    if (column.notNull()) {
                        // When the type text already ends with " NULL", those five characters are
                        // cut from the builder before NOT NULL is added, so "TEXT NULL" becomes
                        // "TEXT NOT NULL" instead of "TEXT NULL NOT NULL".
                        if (sqlType.endsWith(" NULL")) {
                            sb.delete(sb.length() - 5, sb.length());
                        }
                        sb.append(" NOT NULL");
                    }
                    if (column.unique()) {
                        sb.append(" UNIQUE");
                    }
                } else {
                    sb.append(", ").append(columnName).append(" ").append(sqlType);
                    if (field.isAnnotationPresent(com.orm.dsl.NotNull.class)) {
                        // Same trim as in the Column branch, driven by the plain NotNull
                        // annotation.
                        if (sqlType.endsWith(" NULL")) {
                            sb.delete(sb.length() - 5, sb.length());
                        }
                        sb.append(" NOT NULL");
                    }
                    if (field.isAnnotationPresent(com.orm.dsl.Unique.class)) {
                        sb.append(" UNIQUE");
                    }
                }
            }
        }
        // MultiUnique lists column names in one comma-separated string; each part is converted by
        // toSQLNameDefault and the parts are joined into one table-level UNIQUE constraint.
        if (cls.isAnnotationPresent(com.orm.dsl.MultiUnique.class)) {
            String value = ((com.orm.dsl.MultiUnique) cls.getAnnotation(com.orm.dsl.MultiUnique.class)).value();
            sb.append(", UNIQUE(");
            // Parts are passed on exactly as split, with no trimming, so a value such as "a,b"
            // gives two parts and the builder gains ", UNIQUE(" plus both converted names
            // separated by a comma.
            String[] split = value.split(",");
            for (int i = 0; i < split.length; i++) {
                sb.append(com.orm.util.NamingHelper.toSQLNameDefault(split[i]));
                if (i < split.length - 1) {
                    sb.append(",");
                }
            }
            // Under SQLite's ON CONFLICT REPLACE, inserting a row that repeats an existing
            // combination of these columns deletes the old row and keeps the new one.
            sb.append(") ON CONFLICT REPLACE");
        }
        sb.append(" ) ");
        Log.i("Sugar", "Creating table " + tableName);
        String sb2 = sb.toString();
        if (sb2.isEmpty()) {
            return;
        }
        // SQL errors are printed and swallowed, so a failed create leaves no table and the caller
        // is not told.
        try {
            database.execSQL(sb2);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a service-level ErrorInfo to the target view model by kind, clearing loading before
     * it posts the error. Kinds 22 and 23 share SimReplacementViewModel and the same fields. The
     * exception, onException and onErrorInfo aliases arrive here too.
     */
    @Override
    public void onResult(ErrorInfo serviceError) {
        switch (this.kind) {
            case 1:
                QuickPayAddOnsSharedViewModel quickPayAddOnsSharedViewModel = (QuickPayAddOnsSharedViewModel) this.target;
                quickPayAddOnsSharedViewModel.getLoading().setValue(Boolean.FALSE);
                quickPayAddOnsSharedViewModel.getErrorInfo().setValue(serviceError);
                return;
            case 2:
                QuickPayReloadViewModel quickPayReloadViewModel = (QuickPayReloadViewModel) this.target;
                quickPayReloadViewModel.getLoading().setValue(Boolean.FALSE);
                quickPayReloadViewModel.getErrorInfo().setValue(serviceError);
                return;
            case 3:
                QuickPayViewModel verifyReceiverViewModel = (QuickPayViewModel) this.target;
                verifyReceiverViewModel.getLoading().setValue(Boolean.FALSE);
                verifyReceiverViewModel.getTrackedException().setValue(serviceError);
                return;
            case 7:
                RedeemVoucherViewModel redeemVoucherViewModel = (RedeemVoucherViewModel) this.target;
                redeemVoucherViewModel.getLoadingState().setValue(Boolean.FALSE);
                redeemVoucherViewModel.getMessageState().setValue(serviceError);
                return;
            case 12:
                AmountFormatViewModel amountFormatViewModel = (AmountFormatViewModel) this.target;
                amountFormatViewModel.loading.setValue(Boolean.FALSE);
                amountFormatViewModel.errorInfo.setValue(serviceError);
                return;
            case 14:
                RoamingPassListViewModel roamingPassViewModel = (RoamingPassListViewModel) this.target;
                roamingPassViewModel.getLoading().setValue(Boolean.FALSE);
                roamingPassViewModel.getDetails().setValue(serviceError);
                return;
            case 16:
                RoamingRateDetailsViewModel roamingPassDetailViewModel = (RoamingRateDetailsViewModel) this.target;
                roamingPassDetailViewModel.getLoading().setValue(Boolean.FALSE);
                roamingPassDetailViewModel.getPassDetails().setValue(serviceError);
                return;
            case 17:
                RoamingRatesViewModel roamingRatesViewModel = (RoamingRatesViewModel) this.target;
                roamingRatesViewModel.isLoading().setValue(Boolean.FALSE);
                roamingRatesViewModel.getFailureResponse().setValue(serviceError);
                return;
            case 22:
                SimReplacementViewModel masterDataViewModel = (SimReplacementViewModel) this.target;
                masterDataViewModel.loading.setValue(Boolean.FALSE);
                masterDataViewModel.errorInfo.setValue(serviceError);
                return;
            case 23:
                SimReplacementViewModel simReplacementViewModel = (SimReplacementViewModel) this.target;
                simReplacementViewModel.loading.setValue(Boolean.FALSE);
                simReplacementViewModel.errorInfo.setValue(serviceError);
                return;
            default:
                // Any kind not listed above, including one meant only for another method, lands
                // here and casts target to SerialTaskHost.
                SerialTaskHost customViewModels = (SerialTaskHost) this.target;
                customViewModels.loading.setValue(Boolean.FALSE);
                customViewModels.errorInfo.setValue(serviceError);
                return;
        }
    }

    /**
     * Casts the response to the type the kind expects, clears loading and posts the response. Only
     * kinds 1 and 12 change the response before posting it. Kind 22 posts the data before clearing
     * loading, which is the reverse of the other kinds.
     */
    @Override
    public void success(Object obj) {
        switch (this.kind) {
            case 1:
                ResponsePaymentSuccess responsePaymentSuccess = (ResponsePaymentSuccess) obj;
                QuickPayAddOnsSharedViewModel quickPayAddOnsSharedViewModel = (QuickPayAddOnsSharedViewModel) this.target;
                quickPayAddOnsSharedViewModel.getLoading().setValue(Boolean.FALSE);
                // Marks the payment response as a free add-on purchase; a null response skips the
                // flag but is still posted.
                if (responsePaymentSuccess != null) {
                    responsePaymentSuccess.setFreeAddonPurchaseSuccess(true);
                }
                quickPayAddOnsSharedViewModel.getPurchaseResult().setValue(responsePaymentSuccess);
                return;
            case 2:
                ResponseCheckReloadPurchase responseCheckReloadPurchase = (ResponseCheckReloadPurchase) obj;
                QuickPayReloadViewModel quickPayReloadViewModel = (QuickPayReloadViewModel) this.target;
                quickPayReloadViewModel.getLoading().setValue(Boolean.FALSE);
                quickPayReloadViewModel.getReloadPurchase().setValue(responseCheckReloadPurchase);
                return;
            case 3:
                ResponseVerifyYesIdOfReceiver responseVerifyYesIdOfReceiver = (ResponseVerifyYesIdOfReceiver) obj;
                QuickPayViewModel verifyReceiverViewModel = (QuickPayViewModel) this.target;
                verifyReceiverViewModel.getLoading().setValue(Boolean.FALSE);
                verifyReceiverViewModel.getVerifyYesIdResponse().setValue(responseVerifyYesIdOfReceiver);
                return;
            case 7:
                ResponseRedeemVoucher responseRedeemVoucher = (ResponseRedeemVoucher) obj;
                RedeemVoucherViewModel redeemVoucherViewModel = (RedeemVoucherViewModel) this.target;
                redeemVoucherViewModel.getLoadingState().setValue(Boolean.FALSE);
                redeemVoucherViewModel.getShopeeState().setValue(responseRedeemVoucher);
                return;
            case 12:
                ResponseRewardsHistoryDetails responseRewardsHistoryDetails = (ResponseRewardsHistoryDetails) obj;
                AmountFormatViewModel amountFormatViewModel = (AmountFormatViewModel) this.target;
                // Starts true and is cleared by any of the three failing checks in the balance
                // block below.
                boolean redeemEnable = true;
                try {
                    if (responseRewardsHistoryDetails != null) {
                        // The formatted display balance is split at the dot: part 0 becomes the
                        // whole-number text here, and in the next step a dot plus part 1 becomes
                        // the decimal text. If the formatter returns "1,234.50", the parts are
                        // "1,234" and ".50". Formatted text without a dot makes get(1) throw; the
                        // catch then logs it and skips every later step, but the response is still
                        // posted.
                        responseRewardsHistoryDetails.setFormattedWalletBalance(kotlin.text.StringsKt.split(AmountFormatter.INSTANCE.format(String.valueOf(responseRewardsHistoryDetails.getDisplayRewardBalance()), true), new String[]{"."}, false, 0).get(0));
                    }
                    if (responseRewardsHistoryDetails != null) {
                        responseRewardsHistoryDetails.setFormattedWalletBalanceDecimal("." + kotlin.text.StringsKt.split(AmountFormatter.INSTANCE.format(String.valueOf(responseRewardsHistoryDetails.getDisplayRewardBalance()), true), new String[]{"."}, false, 0).get(1));
                    }
                    if (responseRewardsHistoryDetails != null) {
                        // Redeeming is allowed only for a parsable, positive balance
                        String rewardBalance = responseRewardsHistoryDetails.getRewardBalance();
                        // Commas are removed from the balance with StringUtils.replace before it
                        // is parsed. For example, "1,250.00" parses to 1250.0 and keeps redeem
                        // enabled, while null, "", "abc" and "0.00" all disable it.
                        if (rewardBalance != null && rewardBalance.length() != 0) {
                            String rewardBalance1 = responseRewardsHistoryDetails.getRewardBalance();
                            if ((rewardBalance1 != null ? kotlin.text.StringsKt.toDoubleOrNull(StringUtils.replace(rewardBalance1, ",", "", false)) : null) != null) {
                                String rewardBalance2 = responseRewardsHistoryDetails.getRewardBalance();
                                Double balance;
                                if (rewardBalance2 != null) {
                                    balance = kotlin.text.StringsKt.toDoubleOrNull(StringUtils.replace(rewardBalance2, ",", "", false));
                                } else {
                                    balance = null;
                                }
                                if (!(balance > 0.0)) {
                                    redeemEnable = false;
                                }
                            } else {
                                redeemEnable = false;
                            }
                        } else {
                            redeemEnable = false;
                        }
                        // The flag is written only when the response itself is non-null.
                        responseRewardsHistoryDetails.setRedeemEnable(redeemEnable);
                    }
                    if (responseRewardsHistoryDetails != null) {
                        List<IndividualRefereeTxnList> individualRefereeTxnList = responseRewardsHistoryDetails.getIndividualRefereeTxnList();
                        if (individualRefereeTxnList != null) {
                            // Formats each referee entry. The unlock amount and unlock date are
                            // set only when a next awaiting rewards date is present, while the
                            // next awaiting amount and the progress percentage are set for every
                            // entry. calculatePercent takes collected and awaiting rewards as
                            // strings.
                            for (IndividualRefereeTxnList individualRefereeTxnList2 : individualRefereeTxnList) {
                                if (!TextUtils.isEmpty(individualRefereeTxnList2.getNextAwaitingRewardsDate())) {
                                    individualRefereeTxnList2.setFormattedUnlockAmount(AmountFormatViewModel.formatRinggit(amountFormatViewModel, individualRefereeTxnList2.getNextAwaitingRewardsAmount()));
                                    individualRefereeTxnList2.setFormattedUnlockDate(String.valueOf(individualRefereeTxnList2.getNextAwaitingRewardsDate()));
                                }
                                individualRefereeTxnList2.setFormattedNextAwaitingRewardsAmount(AmountFormatter.INSTANCE.format(String.valueOf(individualRefereeTxnList2.getDisplayNextAwaitingRewardsAmount()), true));
                                individualRefereeTxnList2.setProgressPercentage(AmountFormatViewModel.calculatePercent(amountFormatViewModel, String.valueOf(individualRefereeTxnList2.getCollectedRewards()), String.valueOf(individualRefereeTxnList2.getAwaitingRewards())));
                            }
                        }
                    }
                    if (responseRewardsHistoryDetails != null) {
                        List<IndividualRefereeTxnList> ownIndividualRefereeTxnList = responseRewardsHistoryDetails.getOwnIndividualRefereeTxnList();
                        if (ownIndividualRefereeTxnList != null) {
                            // Applies the same per-entry formatting to the user's own entries.
                            for (IndividualRefereeTxnList individualRefereeTxnList3 : ownIndividualRefereeTxnList) {
                                if (!TextUtils.isEmpty(individualRefereeTxnList3.getNextAwaitingRewardsDate())) {
                                    individualRefereeTxnList3.setFormattedUnlockAmount(AmountFormatViewModel.formatRinggit(amountFormatViewModel, individualRefereeTxnList3.getNextAwaitingRewardsAmount()));
                                    individualRefereeTxnList3.setFormattedUnlockDate(String.valueOf(individualRefereeTxnList3.getNextAwaitingRewardsDate()));
                                }
                                individualRefereeTxnList3.setFormattedNextAwaitingRewardsAmount(AmountFormatter.INSTANCE.format(String.valueOf(individualRefereeTxnList3.getDisplayNextAwaitingRewardsAmount()), true));
                                individualRefereeTxnList3.setProgressPercentage(AmountFormatViewModel.calculatePercent(amountFormatViewModel, String.valueOf(individualRefereeTxnList3.getCollectedRewards()), String.valueOf(individualRefereeTxnList3.getAwaitingRewards())));
                            }
                        }
                    }
                    Collection<IndividualRefereeTxnList> individualRefereeTxnList4 = responseRewardsHistoryDetails != null ? responseRewardsHistoryDetails.getIndividualRefereeTxnList() : null;
                    // Appends the referee entries to allRewardsDetails first and the user's own
                    // entries second, so the combined list keeps that order. An empty or null
                    // source list, or a null getAllRewardsDetails, adds nothing.
                    if (individualRefereeTxnList4 != null && !individualRefereeTxnList4.isEmpty() && responseRewardsHistoryDetails != null) {
                        ArrayList<IndividualRefereeTxnList> arrayList = responseRewardsHistoryDetails.getAllRewardsDetails();
                        if (arrayList != null) {
                            List<IndividualRefereeTxnList> individualRefereeTxnList5 = responseRewardsHistoryDetails.getIndividualRefereeTxnList();
                            arrayList.addAll(individualRefereeTxnList5);
                        }
                    }
                    Collection<IndividualRefereeTxnList> ownIndividualRefereeTxnList2 = responseRewardsHistoryDetails != null ? responseRewardsHistoryDetails.getOwnIndividualRefereeTxnList() : null;
                    if (ownIndividualRefereeTxnList2 != null && !ownIndividualRefereeTxnList2.isEmpty() && responseRewardsHistoryDetails != null) {
                        ArrayList<IndividualRefereeTxnList> arrayList2 = responseRewardsHistoryDetails.getAllRewardsDetails();
                        if (arrayList2 != null) {
                            List<IndividualRefereeTxnList> ownIndividualRefereeTxnList3 = responseRewardsHistoryDetails.getOwnIndividualRefereeTxnList();
                            arrayList2.addAll(ownIndividualRefereeTxnList3);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Loading is cleared only after all formatting has run, so the response posted
                // next is the formatted one.
                amountFormatViewModel.loading.setValue(Boolean.FALSE);
                amountFormatViewModel.getRewardsHistory().setValue(responseRewardsHistoryDetails);
                return;
            case 14:
                ResponseGetRoamingPreBookPass responseGetRoamingPreBookPass = (ResponseGetRoamingPreBookPass) obj;
                RoamingPassListViewModel roamingPassViewModel = (RoamingPassListViewModel) this.target;
                roamingPassViewModel.getLoading().setValue(Boolean.FALSE);
                roamingPassViewModel.getPreBook().setValue(responseGetRoamingPreBookPass);
                return;
            case 16:
                ResponseGetRoamingPreBookPass responseGetRoamingPreBookPass2 = (ResponseGetRoamingPreBookPass) obj;
                RoamingRateDetailsViewModel roamingPassDetailViewModel = (RoamingRateDetailsViewModel) this.target;
                roamingPassDetailViewModel.getLoading().setValue(Boolean.FALSE);
                roamingPassDetailViewModel.getTabNames().setValue(responseGetRoamingPreBookPass2);
                return;
            case 17:
                ResponseRoamingRates responseRoamingRates = (ResponseRoamingRates) obj;
                RoamingRatesViewModel roamingRatesViewModel = (RoamingRatesViewModel) this.target;
                roamingRatesViewModel.isLoading().setValue(Boolean.FALSE);
                roamingRatesViewModel.getRoamingRates().setValue(responseRoamingRates);
                return;
            case 22:
                ResponseMasterData responseMasterData = (ResponseMasterData) obj;
                SimReplacementViewModel masterDataViewModel = (SimReplacementViewModel) this.target;
                // Posts the master data before clearing loading, the reverse of the other
                // branches.
                masterDataViewModel.addressMasterData.setValue(responseMasterData);
                masterDataViewModel.loading.setValue(Boolean.FALSE);
                return;
            case 23:
                ResponseSimReplacementFulfilmentWithoutPayment responseSimReplacementFulfilmentWithoutPayment = (ResponseSimReplacementFulfilmentWithoutPayment) obj;
                SimReplacementViewModel simReplacementViewModel = (SimReplacementViewModel) this.target;
                simReplacementViewModel.loading.setValue(Boolean.FALSE);
                simReplacementViewModel.orderResult.setValue(responseSimReplacementFulfilmentWithoutPayment);
                return;
            default:
                // Any kind not listed treats the response as an ID verification result for
                // SerialTaskHost.
                ResponseVerifyIdForSimReplacement responseVerifyIdForSimReplacement = (ResponseVerifyIdForSimReplacement) obj;
                SerialTaskHost customViewModels = (SerialTaskHost) this.target;
                customViewModels.loading.setValue(Boolean.FALSE);
                customViewModels.verifyIdResponse.setValue(responseVerifyIdForSimReplacement);
                return;
        }
    }

    /**
     * A failure without a Throwable is handled exactly like a skip.
     */
    @Override
    public void onFailure() {
        onSkip();
    }

    /**
     * Kinds 13 and 15 open the roaming activation screen through ParseDeepLinkActivity with a
     * fixed deep-link URI. Any other kind expects a SecurityActivity: it closes the prompt dialog
     * if it is showing, refreshes the security state and stores true under is_security_ask_skip.
     */
    @Override
    public void onSkip() {
        switch (this.kind) {
            case 13:
                RoamingPassListActivity roamingPassListActivity = (RoamingPassListActivity) this.target;
                Intent intent = new Intent(roamingPassListActivity, ParseDeepLinkActivity.class);
                intent.setData(Uri.parse("https://www.mobile-operator.example/nativescreen?screen_name=activateRoaming"));
                roamingPassListActivity.startActivity(intent);
                return;
            case 15:
                RoamingRateDetailsActivity roamingRateDetailsActivity = (RoamingRateDetailsActivity) this.target;
                Intent intent2 = new Intent(roamingRateDetailsActivity, ParseDeepLinkActivity.class);
                intent2.setData(Uri.parse("https://www.mobile-operator.example/nativescreen?screen_name=activateRoaming"));
                roamingRateDetailsActivity.startActivity(intent2);
                return;
            default:
                SecurityActivity securityActivity = (SecurityActivity) this.target;
                MultiRoleHolder multiRoleHolder = securityActivity.getMultiRoleHolder();
                // The holder's secondary is cast to Dialog to test isShowing; the holder is
                // fetched again and rechecked for null before it is dismissed.
                if (multiRoleHolder != null && ((Dialog) multiRoleHolder.secondary).isShowing()) {
                    MultiRoleHolder multiRoleHolder2 = securityActivity.getMultiRoleHolder();
                    if (multiRoleHolder2 != null) {
                        multiRoleHolder2.dismissIfShowing();
                    }
                }
                securityActivity.refreshSecurityState();
                // PrefUtils writes the flag with the activity as context, after
                // refreshSecurityState has already run.
                PrefUtils.saveBoolean(securityActivity, "is_security_ask_skip", true);
                return;
        }
    }

    /**
     * Closes the prompt dialog the same way as onSkip but does not refresh. Instead it shows a
     * confirmation dialog built from two string resources and passes the activity itself as both
     * listeners, so the user's answer goes back to SecurityActivity.
     */
    @Override
    public void setOnClose() {
        SecurityActivity securityActivity = (SecurityActivity) this.target;
        MultiRoleHolder multiRoleHolder = securityActivity.getMultiRoleHolder();
        if (multiRoleHolder != null && ((Dialog) multiRoleHolder.secondary).isShowing()) {
            MultiRoleHolder multiRoleHolder2 = securityActivity.getMultiRoleHolder();
            if (multiRoleHolder2 != null) {
                multiRoleHolder2.dismissIfShowing();
            }
        }
        String string = securityActivity.getString(2131886460);
        String string2 = securityActivity.getString(2131888729);
        LocaleUtils.showConfirmDialog(securityActivity, string, string2, securityActivity, securityActivity);
    }

    /**
     * Closes the dialog and refreshes like onSkip but does not save the skip preference.
     */
    @Override
    public void onDismiss() {
        SecurityActivity securityActivity = (SecurityActivity) this.target;
        MultiRoleHolder multiRoleHolder = securityActivity.getMultiRoleHolder();
        if (multiRoleHolder != null && ((Dialog) multiRoleHolder.secondary).isShowing()) {
            MultiRoleHolder multiRoleHolder2 = securityActivity.getMultiRoleHolder();
            if (multiRoleHolder2 != null) {
                multiRoleHolder2.dismissIfShowing();
            }
        }
        securityActivity.refreshSecurityState();
    }

    // The repositories answer under these names of ResultCallback too.
    @Override
    public void exception(ErrorInfo errorInfo) { onResult(errorInfo); }

    @Override
    public void onException(ErrorInfo errorInfo) { onResult(errorInfo); }

    @Override
    public void onErrorInfo(ErrorInfo errorInfo) { onResult(errorInfo); }

    /**
     * Error-body aliases route to onError, so every name gives the same per-kind handling.
     */
    @Override
    public void onErrorResponse(ResponseErrorBody responseErrorBody) { onError(responseErrorBody); }

    @Override
    public void onApiError(ResponseErrorBody responseErrorBody) { onError(responseErrorBody); }

    @Override
    public void error(ResponseErrorBody responseErrorBody) { onError(responseErrorBody); }

    /**
     * Throwable aliases route to onFailure(Throwable), not to the no-argument onFailure that acts
     * as a skip.
     */
    @Override
    public void failure(Throwable th) { onFailure(th); }

    @Override
    public void onNetworkError(Throwable th) { onFailure(th); }

    /**
     * Posts the server error body per kind after clearing loading. Kinds 1 and 2 set a flag on the
     * body first, so for them it must not be null. Kind 17 posts nothing and only clears loading.
     */
    @Override
    public void onError(ResponseErrorBody responseErrorBody) {
        switch (this.kind) {
            case 1:
                QuickPayAddOnsSharedViewModel quickPayAddOnsSharedViewModel = (QuickPayAddOnsSharedViewModel) this.target;
                quickPayAddOnsSharedViewModel.getLoading().setValue(Boolean.FALSE);
                // Flags the error as a failed free add-on purchase before observers receive it.
                responseErrorBody.setFreeAddonPurchaseFailed(true);
                quickPayAddOnsSharedViewModel.getPurchaseError().setValue(responseErrorBody);
                return;
            case 2:
                QuickPayReloadViewModel quickPayReloadViewModel = (QuickPayReloadViewModel) this.target;
                quickPayReloadViewModel.getLoading().setValue(Boolean.FALSE);
                // Every error body for kind 2 is marked as a duplicate reload purchase alert,
                // whatever its content.
                responseErrorBody.setDuplicateReloadPurchaseAlert(true);
                quickPayReloadViewModel.getErrorBody().setValue(responseErrorBody);
                return;
            case 3:
                QuickPayViewModel verifyReceiverViewModel = (QuickPayViewModel) this.target;
                verifyReceiverViewModel.getLoading().setValue(Boolean.FALSE);
                verifyReceiverViewModel.getErrorBody().setValue(responseErrorBody);
                return;
            case 7:
                RedeemVoucherViewModel redeemVoucherViewModel = (RedeemVoucherViewModel) this.target;
                redeemVoucherViewModel.getLoadingState().setValue(Boolean.FALSE);
                redeemVoucherViewModel.getErrorState().setValue(responseErrorBody);
                return;
            case 12:
                AmountFormatViewModel amountFormatViewModel = (AmountFormatViewModel) this.target;
                amountFormatViewModel.loading.setValue(Boolean.FALSE);
                amountFormatViewModel.errorBody.setValue(responseErrorBody);
                return;
            case 14:
                RoamingPassListViewModel roamingPassViewModel = (RoamingPassListViewModel) this.target;
                roamingPassViewModel.getLoading().setValue(Boolean.FALSE);
                roamingPassViewModel.getPasses().setValue(responseErrorBody);
                return;
            case 16:
                RoamingRateDetailsViewModel roamingPassDetailViewModel = (RoamingRateDetailsViewModel) this.target;
                roamingPassDetailViewModel.getLoading().setValue(Boolean.FALSE);
                roamingPassDetailViewModel.getErrorMessage().setValue(responseErrorBody);
                return;
            case 17:
                ((RoamingRatesViewModel) this.target).isLoading().setValue(Boolean.FALSE);
                return;
            case 22:
                SimReplacementViewModel masterDataViewModel = (SimReplacementViewModel) this.target;
                masterDataViewModel.loading.setValue(Boolean.FALSE);
                masterDataViewModel.errorBody.setValue(responseErrorBody);
                return;
            case 23:
                SimReplacementViewModel simReplacementViewModel = (SimReplacementViewModel) this.target;
                simReplacementViewModel.loading.setValue(Boolean.FALSE);
                simReplacementViewModel.errorBody.setValue(responseErrorBody);
                return;
            default:
                SerialTaskHost customViewModels = (SerialTaskHost) this.target;
                customViewModels.loading.setValue(Boolean.FALSE);
                customViewModels.errorBody.setValue(responseErrorBody);
                return;
        }
    }

    /**
     * Posts the Throwable to each kind's failure field after clearing loading. Unlike onError,
     * kind 17 does post here, to getErrorMessage. The failure and onNetworkError aliases arrive
     * here.
     */
    @Override
    public void onFailure(Throwable th) {
        switch (this.kind) {
            case 1:
                QuickPayAddOnsSharedViewModel quickPayAddOnsSharedViewModel = (QuickPayAddOnsSharedViewModel) this.target;
                quickPayAddOnsSharedViewModel.getLoading().setValue(Boolean.FALSE);
                quickPayAddOnsSharedViewModel.getAddOnsFailure().setValue(th);
                return;
            case 2:
                QuickPayReloadViewModel quickPayReloadViewModel = (QuickPayReloadViewModel) this.target;
                quickPayReloadViewModel.getLoading().setValue(Boolean.FALSE);
                quickPayReloadViewModel.getFailure().setValue(th);
                return;
            case 3:
                QuickPayViewModel verifyReceiverViewModel = (QuickPayViewModel) this.target;
                verifyReceiverViewModel.getLoading().setValue(Boolean.FALSE);
                verifyReceiverViewModel.getThrowable().setValue(th);
                return;
            case 7:
                RedeemVoucherViewModel redeemVoucherViewModel = (RedeemVoucherViewModel) this.target;
                redeemVoucherViewModel.getLoadingState().setValue(Boolean.FALSE);
                redeemVoucherViewModel.getSuccessState().setValue(th);
                return;
            case 12:
                AmountFormatViewModel amountFormatViewModel = (AmountFormatViewModel) this.target;
                amountFormatViewModel.loading.setValue(Boolean.FALSE);
                amountFormatViewModel.exception.setValue(th);
                return;
            case 14:
                RoamingPassListViewModel roamingPassViewModel = (RoamingPassListViewModel) this.target;
                roamingPassViewModel.getLoading().setValue(Boolean.FALSE);
                roamingPassViewModel.getErrors().setValue(th);
                return;
            case 16:
                RoamingRateDetailsViewModel roamingPassDetailViewModel = (RoamingRateDetailsViewModel) this.target;
                roamingPassDetailViewModel.getLoading().setValue(Boolean.FALSE);
                roamingPassDetailViewModel.getRateDetails().setValue(th);
                return;
            case 17:
                RoamingRatesViewModel roamingRatesViewModel = (RoamingRatesViewModel) this.target;
                roamingRatesViewModel.isLoading().setValue(Boolean.FALSE);
                roamingRatesViewModel.getErrorMessage().setValue(th);
                return;
            case 22:
                SimReplacementViewModel masterDataViewModel = (SimReplacementViewModel) this.target;
                masterDataViewModel.loading.setValue(Boolean.FALSE);
                masterDataViewModel.exception.setValue(th);
                return;
            case 23:
                SimReplacementViewModel simReplacementViewModel = (SimReplacementViewModel) this.target;
                simReplacementViewModel.loading.setValue(Boolean.FALSE);
                simReplacementViewModel.exception.setValue(th);
                return;
            default:
                SerialTaskHost customViewModels = (SerialTaskHost) this.target;
                customViewModels.loading.setValue(Boolean.FALSE);
                customViewModels.exception.setValue(th);
                return;
        }
    }

    /**
     * Signals completion by posting TRUE to a per-kind flag after clearing loading. For kind 3
     * that flag is getSessionExpired, kinds 22 and 23 use noResults, and kind 17 only clears
     * loading.
     */
    @Override
    public void onComplete() {
        switch (this.kind) {
            case 1:
                QuickPayAddOnsSharedViewModel quickPayAddOnsSharedViewModel = (QuickPayAddOnsSharedViewModel) this.target;
                quickPayAddOnsSharedViewModel.getLoading().setValue(Boolean.FALSE);
                quickPayAddOnsSharedViewModel.getCompleted().setValue(Boolean.TRUE);
                return;
            case 2:
                QuickPayReloadViewModel quickPayReloadViewModel = (QuickPayReloadViewModel) this.target;
                quickPayReloadViewModel.getLoading().setValue(Boolean.FALSE);
                quickPayReloadViewModel.getCompleted().setValue(Boolean.TRUE);
                return;
            case 3:
                QuickPayViewModel verifyReceiverViewModel = (QuickPayViewModel) this.target;
                verifyReceiverViewModel.getLoading().setValue(Boolean.FALSE);
                verifyReceiverViewModel.getSessionExpired().setValue(Boolean.TRUE);
                return;
            case 7:
                RedeemVoucherViewModel redeemVoucherViewModel = (RedeemVoucherViewModel) this.target;
                redeemVoucherViewModel.getLoadingState().setValue(Boolean.FALSE);
                redeemVoucherViewModel.getNavigateState().setValue(Boolean.TRUE);
                return;
            case 12:
                AmountFormatViewModel amountFormatViewModel = (AmountFormatViewModel) this.target;
                amountFormatViewModel.loading.setValue(Boolean.FALSE);
                amountFormatViewModel.getStatus().setValue(Boolean.TRUE);
                return;
            case 14:
                RoamingPassListViewModel roamingPassViewModel = (RoamingPassListViewModel) this.target;
                roamingPassViewModel.getLoading().setValue(Boolean.FALSE);
                roamingPassViewModel.getSelected().setValue(Boolean.TRUE);
                return;
            case 16:
                RoamingRateDetailsViewModel roamingPassDetailViewModel = (RoamingRateDetailsViewModel) this.target;
                roamingPassDetailViewModel.getLoading().setValue(Boolean.FALSE);
                roamingPassDetailViewModel.getCategories().setValue(Boolean.TRUE);
                return;
            case 17:
                ((RoamingRatesViewModel) this.target).isLoading().setValue(Boolean.FALSE);
                return;
            case 22:
                SimReplacementViewModel masterDataViewModel = (SimReplacementViewModel) this.target;
                masterDataViewModel.loading.setValue(Boolean.FALSE);
                masterDataViewModel.noResults.setValue(Boolean.TRUE);
                return;
            case 23:
                SimReplacementViewModel simReplacementViewModel = (SimReplacementViewModel) this.target;
                simReplacementViewModel.loading.setValue(Boolean.FALSE);
                simReplacementViewModel.noResults.setValue(Boolean.TRUE);
                return;
            default:
                SerialTaskHost customViewModels = (SerialTaskHost) this.target;
                customViewModels.loading.setValue(Boolean.FALSE);
                customViewModels.statusEvent.setValue(Boolean.TRUE);
                return;
        }
    }

    /**
     * Reads sugar_upgrades/ plus scriptName from the assets of the Context in target, strips the
     * comments and newlines, splits the text on semicolons and runs each non-empty piece in order.
     * An IOException, including one for a missing file, is logged and swallowed. An SQLException
     * from execSQL is not caught, so it propagates after the earlier statements have already run;
     * try-with-resources still closes both streams.
     */
    public void runUpgradeScript(String scriptName, SQLiteDatabase database) {
        try (InputStream stream = ((android.content.Context) this.target).getAssets().open("sugar_upgrades/".concat(scriptName));
             BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Keep line breaks so that "--" comments end at their own line
                builder.append(line);
                builder.append("\n");
            }
            // Strip comments and line breaks, then run each statement
            for (String statement : builder.toString().replaceAll("(\\/\\*([\\s\\S]*?)\\*\\/)|(--(.)*)|(\n)", "").split(";")) {
                Log.i("Sugar script", statement);
                // Java's split already drops trailing empty strings; this check also skips empty
                // pieces in the middle, such as the one between ";;".
                if (!statement.isEmpty()) {
                    database.execSQL(statement);
                }
            }
        } catch (IOException e) {
            Log.e("Sugar", e.getMessage());
        }
        Log.i("Sugar", "Script executed");
    }

    /**
     * Start edge of a child as the layout manager sees it: the left position minus the left
     * item-decoration width minus the left margin. With left 40, decoration 8 and margin 4 the
     * result is 28. It uses left and right rather than start and end, so layout direction is not
     * taken into account.
     */
    @Override
    public int getChildStart(View view) {
        // The child's LayoutParams must be RecyclerView.LayoutParams, so the view has to be a
        // child of a RecyclerView.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return view.getLeft() - ((RecyclerView.LayoutManager) this.target).getLeftDecorationWidth(view) - layoutParams.leftMargin;
    }

    @Override
    public int getParentStart() {
        return ((RecyclerView.LayoutManager) this.target).getPaddingLeft();
    }

    /**
     * The usable span runs from the left padding to the width minus the right padding; with width
     * 1080 and both paddings 16, the parent range is 16 to 1064.
     */
    @Override
    public int getParentEnd() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    @Override
    public View getChildAt(int index) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(index);
    }

    /**
     * End edge of a child adds the right decoration width and right margin; with right 200,
     * decoration 8 and margin 4 the result is 212.
     */
    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return view.getRight() + ((RecyclerView.LayoutManager) this.target).getRightDecorationWidth(view) + layoutParams.rightMargin;
    }

    /**
     * Reads a QR code from the bitmap with a new QRCodeReader. Its checked NotFoundException,
     * ChecksumException and FormatException pass through rethrowUnchecked, so callers receive them
     * without a throws clause.
     */
    public com.google.zxing.Result decode(com.google.zxing.BinaryBitmap image) {
        try {
            // zxing's QRCodeReader.decode, which R8 inlined here: detect the finder patterns, sample the grid, decode it
            // (retrying on the mirrored matrix) and attach the metadata.
            return new com.google.zxing.qrcode.QRCodeReader().decode(image);
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Returns the registry cache's in-app messages and loads them at most once. A cached list is
     * returned as it is. Otherwise the encrypted inApp preference is decrypted and parsed as a
     * JSON array, and only its JSONObject entries are kept, so [{"a":1}, 5, {"b":2}] yields two
     * objects. A null cache returns an empty list without caching anything. A blank preference, or
     * any decrypt or parse error, caches and returns an empty list, so later calls do not retry.
     */
    public List loadInAppMessages() {
        InAppCache cache = ((InAppStoreRegistry) this.target).cache;
        if (cache == null) {
            return EmptyList.INSTANCE;
        }
        List cachedMessages = cache.cachedMessages;
        if (cachedMessages != null) {
            return cachedMessages;
        }
        String stored = cache.preferences.getString("inApp", "");
        List messages;
        if (stored != null && !kotlin.text.StringsKt.isBlank(stored)) {
            try {
                String decrypted = cache.cipher.decrypt(stored);
                JSONArray array = new JSONArray(decrypted);
                ArrayList jsonObjects = new ArrayList<>();
                // If parsing fails partway through, the catch replaces this partial list with the
                // empty list.
                messages = jsonObjects;
                int length = array.length();
                for (int index = 0; index < length; index++) {
                    Object item = array.get(index);
                    if (item instanceof JSONObject) {
                        jsonObjects.add(item);
                    }
                }
            } catch (Exception e) {
                messages = EmptyList.INSTANCE;
            }
        } else {
            messages = EmptyList.INSTANCE;
        }
        cache.cachedMessages = messages;
        return messages;
    }

    /**
     * Hides the soft keyboard for the window of the View in target, with no extra hide flags; a
     * null target does nothing.
     */
    public void hideKeyboard() {
        View view = (View) this.target;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method"))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns true only when the whole number matches the description's national number pattern,
     * compiled through the RegexCache in target so that repeated patterns are reused. An empty
     * pattern gives false. lookingAt accepts a match at the start of the input, but matches must
     * also cover all of it: with the pattern \d{3}, "123" gives true and "1234" gives false.
     */
    public boolean matchesNationalNumber(CharSequence number, Phonemetadata.PhoneNumberDesc desc) {
        String pattern = desc.getNationalNumberPattern();
        if (pattern.length() != 0) {
            Matcher matcher = ((RegexCache) this.target).getPatternForRegex(pattern).matcher(number);
            if (matcher.lookingAt()) {
                if (matcher.matches()) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Logs a screen view with the selected account's msisdn, then opens ReloadPlanVerticalActivity
     * for a result under the activity's redeem request code, so the outcome comes back to
     * RewardsRedeemActivity.
     */
    @Override
    public void run() {
        RewardsRedeemActivity rewardsRedeemActivity = (RewardsRedeemActivity) this.target;
        rewardsRedeemActivity.trackScreenWithUser(rewardsRedeemActivity.getString(2131887369), rewardsRedeemActivity.getUserSession().getSelectedAccount().msisdn);
        rewardsRedeemActivity.startActivityForResult(new Intent(rewardsRedeemActivity, ReloadPlanVerticalActivity.class), rewardsRedeemActivity.getRedeemRequestCode());
    }

    /**
     * Picks a transform by settings_version: 3 uses SettingsSupport(2), and any other value logs
     * an error and falls back to DefaultsProvider(16). The chosen transform builds Settings from
     * the SettingsSupport in target and the JSON. A missing or non-integer settings_version makes
     * getInt throw JSONException.
     */
    public com.google.firebase.crashlytics.internal.settings.Settings parseSettings(JSONObject json) throws JSONException {
        int version = json.getInt("settings_version");
        SettingsTransform transform;
        if (version != 3) {
            Log.e("FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + version
                    + ". Using default settings values.", null);
            transform = new DefaultsProvider(16);
        } else {
            transform = new SettingsSupport(2);
        }
        return transform.fromJson((SettingsSupport) this.target, json);
    }

    /**
     * Removes the RecyclerView child at index. First it calls RecyclerView's declared
     * dispatchChildDetached on the child by name through DeclaredMembers.callDeclared and clears
     * the child's animation. When no child exists at index those steps are skipped, but
     * removeViewAt still runs.
     */
    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View child = recyclerView.getChildAt(index);
        if (child != null) {
            DeclaredMembers.callDeclared(RecyclerView.class, recyclerView, "dispatchChildDetached", child);
            child.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    /**
     * Fixes kind at 26 and keeps only the BigDecimal as target.
     */
    public CallbackAdapter2(float f, BigDecimal value) {
        this.kind = 26;
        this.target = value;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure makes this cast do nothing at run time, so the original Throwable is thrown
        // unchanged even when it is checked. The RuntimeException return type lets callers write
        // throw rethrowUnchecked(...), so the compiler sees the method end there.
        throw (T) thrown;
    }
}
