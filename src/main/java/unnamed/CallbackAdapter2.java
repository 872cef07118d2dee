package unnamed;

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

import com.google.i18n.phonenumbers.Phonemetadata$PhoneNumberDesc;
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
 * One class serves many unrelated callbacks. kind, fixed at construction, selects the type each
 * method casts target to, so a target of the wrong type fails with ClassCastException on the first
 * call.
 */
public class CallbackAdapter2 implements ResultCallback, LayoutHelper, Action2, DialogCancelAction, DialogCallback {
    public final int kind;
    public Object target;

    /**
     * target is left null here. It must be assigned before any method that dereferences it runs.
     */
    public CallbackAdapter2(int kind, boolean flag) {
        this.kind = kind;
    }

    public CallbackAdapter2(Object o, int kind) {
        this.kind = kind;
        this.target = o;
    }

    /**
     * Kind 8 pairs with matchesNationalNumber, and 20 holds a Region. Every other kind gets the
     * decoder that decode casts back, so decode needs an adapter built here with a kind other than
     * 8, 10 or 20.
     */
    public CallbackAdapter2(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.target = new RegexCache();
                return;
            case 10:
                {
                    ExtraCroppingQuirk quirk = (ExtraCroppingQuirk) DeviceQuirkRegistry.quirks.get(ExtraCroppingQuirk.class);
                    this.target = quirk;
                    return;
                }
            case 20:
                this.target = new Region();
                return;
            default:
                this.target = new com.google.zxing.qrcode.decoder.b();
                return;
        }
    }

    public CallbackAdapter2(ScreenDensity density) {
        this.kind = 27;
        float f = DensityDefaults.BASE_DENSITY;
        DensityHolder densityHolder = new DensityHolder(0);
        densityHolder.baseDensity = f;
        float b2 = density.getDensity();
        float scale = ScaleDefaults.SCALE;
        densityHolder.scaledDensity = b2 * 386.0878f * 160.0f * 0.84f;
        this.target = densityHolder;
    }

    /**
     * This supplies the StoreRegistry that loadInAppMessages casts target to.
     */
    public CallbackAdapter2(StoreRegistry storeRegistry, String s) {
        this.kind = 29;
        this.target = storeRegistry;
    }

    /**
     * This builds and runs CREATE TABLE IF NOT EXISTS for cls. An existing table is left as it is,
     * even if its columns differ from the fields. A SQLException is printed and swallowed, so the
     * caller is never told the table is missing.
     */
    public static void createTable(Class cls, SQLiteDatabase database) {
        Log.i("Sugar", "Create table if not exists");
        List<Field> persistableFields = AppUtils2.getPersistableFields(cls);
        String tableName = FeatureFlags.getTableName(cls);
        // ID is always the autoincrement integer primary key.
        StringBuilder sb = MiscUtils.newStringBuilder("CREATE TABLE IF NOT EXISTS ", tableName, " ( ID INTEGER PRIMARY KEY AUTOINCREMENT ");
        for (Field field : persistableFields) {
            String columnName = FeatureFlags.getColumnName(field);
            String sqlType = CodeFactory.getSqlType(field.getType());
            // A field whose column name is Id in any letter case is skipped, because ID is already
            // declared.
            if (!columnName.equalsIgnoreCase("Id")) {
                // A ColumnSpec name replaces the derived column name. Only without ColumnSpec do
                // the NotNullColumn and UniqueColumn annotations apply.
                if (field.isAnnotationPresent(ColumnSpec.class)) {
                    ColumnSpec column = field.getAnnotation(ColumnSpec.class);
                    String name = column.name();
                    sb.append(", ");
                    sb.append(name);
                    sb.append(" ");
                    sb.append(sqlType);
                    if (column.notNull()) {
                        // A trailing " NULL" (5 characters) is cut first so the column does not
                        // end in NULL NOT NULL. For example, "TEXT NULL" becomes "TEXT NOT NULL".
                        if (sqlType.endsWith(" NULL")) {
                            sb.delete(sb.length() - 5, sb.length());
                        }
                        sb.append(" NOT NULL");
                    }
                    if (column.unique()) {
                        sb.append(" UNIQUE");
                    }
                } else {
                    StringBuilderUtils.appendAll(sb, ", ", columnName, " ", sqlType);
                    if (field.isAnnotationPresent(NotNullColumn.class)) {
                        if (sqlType.endsWith(" NULL")) {
                            sb.delete(sb.length() - 5, sb.length());
                        }
                        sb.append(" NOT NULL");
                    }
                    if (field.isAnnotationPresent(UniqueColumn.class)) {
                        sb.append(" UNIQUE");
                    }
                }
            }
        }
        // The class-level list is split on commas and each name is quoted. A conflicting insert
        // then replaces the old row instead of failing.
        if (cls.isAnnotationPresent(UniqueColumns.class)) {
            String value = ((UniqueColumns) cls.getAnnotation(UniqueColumns.class)).value();
            sb.append(", UNIQUE(");
            String[] split = value.split(",");
            for (int i = 0; i < split.length; i++) {
                sb.append(FeatureFlags.quoteColumn(split[i]));
                if (i < split.length - 1) {
                    sb.append(",");
                }
            }
            sb.append(") ON CONFLICT REPLACE");
        }
        sb.append(" ) ");
        Log.i("Sugar", "Creating table " + tableName);
        String sb2 = sb.toString();
        if (sb2.isEmpty()) {
            return;
        }
        try {
            database.execSQL(sb2);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceError(ServiceError serviceError) {
        // Every kind clears loading, then posts the error to its own view model. Kinds not listed
        // fall to the default branch and need a SerialTaskHost target.
        switch (this.kind) {
            case 1:
                QuickPayAddOnsSharedViewModel quickPayAddOnsSharedViewModel = (QuickPayAddOnsSharedViewModel) this.target;
                quickPayAddOnsSharedViewModel.loadingData.setValue(Boolean.FALSE);
                quickPayAddOnsSharedViewModel.serviceErrorData.setValue(serviceError);
                return;
            case 2:
                QuickPayReloadViewModel quickPayReloadViewModel = (QuickPayReloadViewModel) this.target;
                quickPayReloadViewModel.loadingData.setValue(Boolean.FALSE);
                quickPayReloadViewModel.serviceErrorData.setValue(serviceError);
                return;
            case 3:
                VerifyReceiverViewModel verifyReceiverViewModel = (VerifyReceiverViewModel) this.target;
                verifyReceiverViewModel.loadingData.setValue(Boolean.FALSE);
                verifyReceiverViewModel.serviceErrorData.setValue(serviceError);
                return;
            case 7:
                RedeemVoucherViewModel redeemVoucherViewModel = (RedeemVoucherViewModel) this.target;
                redeemVoucherViewModel.loadingData.setValue(Boolean.FALSE);
                redeemVoucherViewModel.serviceErrorData.setValue(serviceError);
                return;
            case 12:
                AmountFormatViewModel amountFormatViewModel = (AmountFormatViewModel) this.target;
                amountFormatViewModel.loadingData.setValue(Boolean.FALSE);
                amountFormatViewModel.serviceErrorData.setValue(serviceError);
                return;
            case 14:
                RoamingPassViewModel roamingPassViewModel = (RoamingPassViewModel) this.target;
                roamingPassViewModel.loadingData.setValue(Boolean.FALSE);
                roamingPassViewModel.serviceErrorData.setValue(serviceError);
                return;
            case 16:
                RoamingPassDetailViewModel roamingPassDetailViewModel = (RoamingPassDetailViewModel) this.target;
                roamingPassDetailViewModel.loadingData.setValue(Boolean.FALSE);
                roamingPassDetailViewModel.serviceErrorData.setValue(serviceError);
                return;
            case 17:
                RoamingRatesViewModel roamingRatesViewModel = (RoamingRatesViewModel) this.target;
                roamingRatesViewModel.loadingData.setValue(Boolean.FALSE);
                roamingRatesViewModel.serviceErrorData.setValue(serviceError);
                return;
            case 22:
                MasterDataViewModel masterDataViewModel = (MasterDataViewModel) this.target;
                masterDataViewModel.loadingData.setValue(Boolean.FALSE);
                masterDataViewModel.serviceErrorData.setValue(serviceError);
                return;
            case 23:
                SimReplacementViewModel simReplacementViewModel = (SimReplacementViewModel) this.target;
                simReplacementViewModel.loadingData.setValue(Boolean.FALSE);
                simReplacementViewModel.serviceErrorData.setValue(serviceError);
                return;
            default:
                SerialTaskHost customViewModels = (SerialTaskHost) this.target;
                customViewModels.loadingData.setValue(Boolean.FALSE);
                customViewModels.serviceErrorData.setValue(serviceError);
                return;
        }
    }

    /**
     * Each branch casts obj to the response type of its kind, clears loading, then posts the
     * result. Kind 22 posts before clearing. A null obj is posted as is.
     */
    @Override
    public void success(Object obj) {
        switch (this.kind) {
            case 1:
                ResponsePaymentSuccess responsePaymentSuccess = (ResponsePaymentSuccess) obj;
                QuickPayAddOnsSharedViewModel quickPayAddOnsSharedViewModel = (QuickPayAddOnsSharedViewModel) this.target;
                quickPayAddOnsSharedViewModel.loadingData.setValue(Boolean.FALSE);
                // The flag is set only on a non-null response, but null is still posted.
                if (responsePaymentSuccess != null) {
                    responsePaymentSuccess.setFreeAddonPurchaseSuccess(true);
                }
                quickPayAddOnsSharedViewModel.responseData.setValue(responsePaymentSuccess);
                return;
            case 2:
                ResponseCheckReloadPurchase responseCheckReloadPurchase = (ResponseCheckReloadPurchase) obj;
                QuickPayReloadViewModel quickPayReloadViewModel = (QuickPayReloadViewModel) this.target;
                quickPayReloadViewModel.loadingData.setValue(Boolean.FALSE);
                quickPayReloadViewModel.responseData.setValue(responseCheckReloadPurchase);
                return;
            case 3:
                ResponseVerifyYesIdOfReceiver responseVerifyYesIdOfReceiver = (ResponseVerifyYesIdOfReceiver) obj;
                VerifyReceiverViewModel verifyReceiverViewModel = (VerifyReceiverViewModel) this.target;
                verifyReceiverViewModel.loadingData.setValue(Boolean.FALSE);
                verifyReceiverViewModel.resultData.setValue(responseVerifyYesIdOfReceiver);
                return;
            case 7:
                ResponseRedeemVoucher responseRedeemVoucher = (ResponseRedeemVoucher) obj;
                RedeemVoucherViewModel redeemVoucherViewModel = (RedeemVoucherViewModel) this.target;
                redeemVoucherViewModel.loadingData.setValue(Boolean.FALSE);
                redeemVoucherViewModel.resultData.setValue(responseRedeemVoucher);
                return;
            case 12:
                ResponseRewardsHistoryDetails responseRewardsHistoryDetails = (ResponseRewardsHistoryDetails) obj;
                AmountFormatViewModel amountFormatViewModel = (AmountFormatViewModel) this.target;
                // This stays true unless the balance check below clears it. If an exception ends
                // the block first, setRedeemEnable is never called, and the response keeps
                // whatever flag it arrived with.
                boolean redeemEnable = true;
                try {
                    if (responseRewardsHistoryDetails != null) {
                        // Element 0 is the text before the first ".". For a formatted "1,234.50"
                        // it is "1,234", and the next statement yields ".50".
                        responseRewardsHistoryDetails.setFormattedWalletBalance((String) BaseRetrofitService.split(AmountFormatter.formatAmount(String.valueOf(responseRewardsHistoryDetails.getDisplayRewardBalance())), new String[]{"."}, 6).get(0));
                    }
                    if (responseRewardsHistoryDetails != null) {
                        // If the formatted text has no ".", element 1 does not exist, and the
                        // catch below ends all remaining formatting for this response.
                        responseRewardsHistoryDetails.setFormattedWalletBalanceDecimal("." + BaseRetrofitService.split(AmountFormatter.formatAmount(String.valueOf(responseRewardsHistoryDetails.getDisplayRewardBalance())), new String[]{"."}, 6).get(1));
                    }
                    if (responseRewardsHistoryDetails != null) {
                        // Redeeming is allowed only for a parsable, positive balance
                        String rewardBalance = responseRewardsHistoryDetails.getRewardBalance();
                        if (rewardBalance != null && rewardBalance.length() != 0) {
                            String rewardBalance1 = responseRewardsHistoryDetails.getRewardBalance();
                            // Commas are removed before parsing, so "1,250.00" reads as 1250.0 and
                            // enables redeeming, while "0.00" disables it.
                            if ((rewardBalance1 != null ? AppUtils.toDoubleOrNull(StringUtils.replace(rewardBalance1, ",", "", false)) : null) != null) {
                                String rewardBalance2 = responseRewardsHistoryDetails.getRewardBalance();
                                Double balance;
                                if (rewardBalance2 != null) {
                                    balance = AppUtils.toDoubleOrNull(StringUtils.replace(rewardBalance2, ",", "", false));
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
                        responseRewardsHistoryDetails.setRedeemEnable(redeemEnable);
                    }
                    if (responseRewardsHistoryDetails != null) {
                        List<IndividualRefereeTxnList> individualRefereeTxnList = responseRewardsHistoryDetails.getIndividualRefereeTxnList();
                        if (individualRefereeTxnList != null) {
                            for (IndividualRefereeTxnList individualRefereeTxnList2 : individualRefereeTxnList) {
                                // The unlock amount and date are filled only when a next date is
                                // present. The awaiting amount and progress are set for every
                                // entry.
                                if (!TextUtils.isEmpty(individualRefereeTxnList2.getNextAwaitingRewardsDate())) {
                                    individualRefereeTxnList2.setFormattedUnlockAmount(AmountFormatViewModel.formatUnlockAmount(amountFormatViewModel, individualRefereeTxnList2.getNextAwaitingRewardsAmount()));
                                    individualRefereeTxnList2.setFormattedUnlockDate(String.valueOf(individualRefereeTxnList2.getNextAwaitingRewardsDate()));
                                }
                                individualRefereeTxnList2.setFormattedNextAwaitingRewardsAmount(AmountFormatter.formatAmount(String.valueOf(individualRefereeTxnList2.getDisplayNextAwaitingRewardsAmount())));
                                individualRefereeTxnList2.setProgressPercentage(AmountFormatViewModel.computeProgressPercentage(amountFormatViewModel, String.valueOf(individualRefereeTxnList2.getCollectedRewards()), String.valueOf(individualRefereeTxnList2.getAwaitingRewards())));
                            }
                        }
                    }
                    if (responseRewardsHistoryDetails != null) {
                        List<IndividualRefereeTxnList> ownIndividualRefereeTxnList = responseRewardsHistoryDetails.getOwnIndividualRefereeTxnList();
                        if (ownIndividualRefereeTxnList != null) {
                            for (IndividualRefereeTxnList individualRefereeTxnList3 : ownIndividualRefereeTxnList) {
                                if (!TextUtils.isEmpty(individualRefereeTxnList3.getNextAwaitingRewardsDate())) {
                                    individualRefereeTxnList3.setFormattedUnlockAmount(AmountFormatViewModel.formatUnlockAmount(amountFormatViewModel, individualRefereeTxnList3.getNextAwaitingRewardsAmount()));
                                    individualRefereeTxnList3.setFormattedUnlockDate(String.valueOf(individualRefereeTxnList3.getNextAwaitingRewardsDate()));
                                }
                                individualRefereeTxnList3.setFormattedNextAwaitingRewardsAmount(AmountFormatter.formatAmount(String.valueOf(individualRefereeTxnList3.getDisplayNextAwaitingRewardsAmount())));
                                individualRefereeTxnList3.setProgressPercentage(AmountFormatViewModel.computeProgressPercentage(amountFormatViewModel, String.valueOf(individualRefereeTxnList3.getCollectedRewards()), String.valueOf(individualRefereeTxnList3.getAwaitingRewards())));
                            }
                        }
                    }
                    // Referee entries are appended to allRewardsDetails before the account's own
                    // entries. Existing items stay in front and nothing is cleared.
                    Collection<IndividualRefereeTxnList> individualRefereeTxnList4 = responseRewardsHistoryDetails != null ? responseRewardsHistoryDetails.getIndividualRefereeTxnList() : null;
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
                // Loading clears only after formatting. The result is posted even if formatting
                // threw part way, so it may be only partly formatted.
                amountFormatViewModel.loadingData.setValue(Boolean.FALSE);
                amountFormatViewModel.resultData.setValue(responseRewardsHistoryDetails);
                return;
            case 14:
                ResponseGetRoamingPreBookPass responseGetRoamingPreBookPass = (ResponseGetRoamingPreBookPass) obj;
                RoamingPassViewModel roamingPassViewModel = (RoamingPassViewModel) this.target;
                roamingPassViewModel.loadingData.setValue(Boolean.FALSE);
                roamingPassViewModel.resultData.setValue(responseGetRoamingPreBookPass);
                return;
            case 16:
                ResponseGetRoamingPreBookPass responseGetRoamingPreBookPass2 = (ResponseGetRoamingPreBookPass) obj;
                RoamingPassDetailViewModel roamingPassDetailViewModel = (RoamingPassDetailViewModel) this.target;
                roamingPassDetailViewModel.loadingData.setValue(Boolean.FALSE);
                roamingPassDetailViewModel.resultData.setValue(responseGetRoamingPreBookPass2);
                return;
            case 17:
                ResponseRoamingRates responseRoamingRates = (ResponseRoamingRates) obj;
                RoamingRatesViewModel roamingRatesViewModel = (RoamingRatesViewModel) this.target;
                roamingRatesViewModel.loadingData.setValue(Boolean.FALSE);
                roamingRatesViewModel.responseData.setValue(responseRoamingRates);
                return;
            case 22:
                ResponseMasterData responseMasterData = (ResponseMasterData) obj;
                MasterDataViewModel masterDataViewModel = (MasterDataViewModel) this.target;
                // Here the result is posted before loading clears, the reverse of the other kinds,
                // so observers of the result still see loading as on.
                masterDataViewModel.responseData.setValue(responseMasterData);
                masterDataViewModel.loadingData.setValue(Boolean.FALSE);
                return;
            case 23:
                ResponseSimReplacementFulfilmentWithoutPayment responseSimReplacementFulfilmentWithoutPayment = (ResponseSimReplacementFulfilmentWithoutPayment) obj;
                SimReplacementViewModel simReplacementViewModel = (SimReplacementViewModel) this.target;
                simReplacementViewModel.loadingData.setValue(Boolean.FALSE);
                simReplacementViewModel.resultData.setValue(responseSimReplacementFulfilmentWithoutPayment);
                return;
            default:
                ResponseVerifyIdForSimReplacement responseVerifyIdForSimReplacement = (ResponseVerifyIdForSimReplacement) obj;
                SerialTaskHost customViewModels = (SerialTaskHost) this.target;
                customViewModels.loadingData.setValue(Boolean.FALSE);
                customViewModels.resultData.setValue(responseVerifyIdForSimReplacement);
                return;
        }
    }

    @Override
    public void onCancel() {
        // Kinds 13 and 15 route the user through ParseDeepLinkActivity with a deep link. Every
        // other kind treats target as a SecurityActivity.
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
                MultiRoleHolder multiRoleHolder = securityActivity.securityDialogHolder;
                // The dialog is dismissed only while it is showing. The state refresh and the skip
                // flag happen either way.
                if (multiRoleHolder != null && ((AppDialog) multiRoleHolder.dialog).isShowing()) {
                    MultiRoleHolder multiRoleHolder2 = securityActivity.securityDialogHolder;
                    if (multiRoleHolder2 != null) {
                        multiRoleHolder2.dismiss();
                    }
                }
                securityActivity.refreshSecurityState();
                // The skip flag is stored only on cancel, never on confirm or dismiss.
                PrefUtils.putBoolean(securityActivity, "is_security_ask_skip", true);
                return;
        }
    }

    @Override
    public void onConfirm() {
        // target is cast to SecurityActivity whatever the kind. After closing the dialog, an alert
        // is shown with the activity as both listeners.
        SecurityActivity securityActivity = (SecurityActivity) this.target;
        MultiRoleHolder multiRoleHolder = securityActivity.securityDialogHolder;
        if (multiRoleHolder != null && ((AppDialog) multiRoleHolder.dialog).isShowing()) {
            MultiRoleHolder multiRoleHolder2 = securityActivity.securityDialogHolder;
            if (multiRoleHolder2 != null) {
                multiRoleHolder2.dismiss();
            }
        }
        String string = securityActivity.getString(2131886460);
        String string2 = securityActivity.getString(2131888729);
        LocaleUtils.showAlert(securityActivity, string, string2, securityActivity, securityActivity);
    }

    @Override
    public void onDismiss() {
        // This is the same dismissal as on cancel, but without storing the skip flag.
        SecurityActivity securityActivity = (SecurityActivity) this.target;
        MultiRoleHolder multiRoleHolder = securityActivity.securityDialogHolder;
        if (multiRoleHolder != null && ((AppDialog) multiRoleHolder.dialog).isShowing()) {
            MultiRoleHolder multiRoleHolder2 = securityActivity.securityDialogHolder;
            if (multiRoleHolder2 != null) {
                multiRoleHolder2.dismiss();
            }
        }
        securityActivity.refreshSecurityState();
    }

    /**
     * responseErrorBody is dereferenced in kinds 1 and 2, so it must be non-null for those kinds.
     */
    @Override
    public void onError(ResponseErrorBody responseErrorBody) {
        switch (this.kind) {
            case 1:
                QuickPayAddOnsSharedViewModel quickPayAddOnsSharedViewModel = (QuickPayAddOnsSharedViewModel) this.target;
                quickPayAddOnsSharedViewModel.loadingData.setValue(Boolean.FALSE);
                // The error body is tagged so observers can tell it came from a failed free add-on
                // purchase.
                responseErrorBody.setFreeAddonPurchaseFailed(true);
                quickPayAddOnsSharedViewModel.errorBodyData.setValue(responseErrorBody);
                return;
            case 2:
                QuickPayReloadViewModel quickPayReloadViewModel = (QuickPayReloadViewModel) this.target;
                quickPayReloadViewModel.loadingData.setValue(Boolean.FALSE);
                // The error body is tagged as a duplicate reload purchase alert.
                responseErrorBody.setDuplicateReloadPurchaseAlert(true);
                quickPayReloadViewModel.errorBodyData.setValue(responseErrorBody);
                return;
            case 3:
                VerifyReceiverViewModel verifyReceiverViewModel = (VerifyReceiverViewModel) this.target;
                verifyReceiverViewModel.loadingData.setValue(Boolean.FALSE);
                verifyReceiverViewModel.errorBodyData.setValue(responseErrorBody);
                return;
            case 7:
                RedeemVoucherViewModel redeemVoucherViewModel = (RedeemVoucherViewModel) this.target;
                redeemVoucherViewModel.loadingData.setValue(Boolean.FALSE);
                redeemVoucherViewModel.errorBodyData.setValue(responseErrorBody);
                return;
            case 12:
                AmountFormatViewModel amountFormatViewModel = (AmountFormatViewModel) this.target;
                amountFormatViewModel.loadingData.setValue(Boolean.FALSE);
                amountFormatViewModel.errorBodyData.setValue(responseErrorBody);
                return;
            case 14:
                RoamingPassViewModel roamingPassViewModel = (RoamingPassViewModel) this.target;
                roamingPassViewModel.loadingData.setValue(Boolean.FALSE);
                roamingPassViewModel.errorBodyData.setValue(responseErrorBody);
                return;
            case 16:
                RoamingPassDetailViewModel roamingPassDetailViewModel = (RoamingPassDetailViewModel) this.target;
                roamingPassDetailViewModel.loadingData.setValue(Boolean.FALSE);
                roamingPassDetailViewModel.errorBodyData.setValue(responseErrorBody);
                return;
            // Kind 17 only clears loading; its error body is never posted.
            case 17:
                ((RoamingRatesViewModel) this.target).loadingData.setValue(Boolean.FALSE);
                return;
            case 22:
                MasterDataViewModel masterDataViewModel = (MasterDataViewModel) this.target;
                masterDataViewModel.loadingData.setValue(Boolean.FALSE);
                masterDataViewModel.errorBodyData.setValue(responseErrorBody);
                return;
            case 23:
                SimReplacementViewModel simReplacementViewModel = (SimReplacementViewModel) this.target;
                simReplacementViewModel.loadingData.setValue(Boolean.FALSE);
                simReplacementViewModel.errorBodyData.setValue(responseErrorBody);
                return;
            default:
                SerialTaskHost customViewModels = (SerialTaskHost) this.target;
                customViewModels.loadingData.setValue(Boolean.FALSE);
                customViewModels.errorBodyData.setValue(responseErrorBody);
                return;
        }
    }

    @Override
    public void onFailure(Throwable th) {
        // Every kind clears loading, then posts the throwable.
        switch (this.kind) {
            case 1:
                QuickPayAddOnsSharedViewModel quickPayAddOnsSharedViewModel = (QuickPayAddOnsSharedViewModel) this.target;
                quickPayAddOnsSharedViewModel.loadingData.setValue(Boolean.FALSE);
                quickPayAddOnsSharedViewModel.exceptionData.setValue(th);
                return;
            case 2:
                QuickPayReloadViewModel quickPayReloadViewModel = (QuickPayReloadViewModel) this.target;
                quickPayReloadViewModel.loadingData.setValue(Boolean.FALSE);
                quickPayReloadViewModel.exceptionData.setValue(th);
                return;
            case 3:
                VerifyReceiverViewModel verifyReceiverViewModel = (VerifyReceiverViewModel) this.target;
                verifyReceiverViewModel.loadingData.setValue(Boolean.FALSE);
                verifyReceiverViewModel.exceptionData.setValue(th);
                return;
            case 7:
                RedeemVoucherViewModel redeemVoucherViewModel = (RedeemVoucherViewModel) this.target;
                redeemVoucherViewModel.loadingData.setValue(Boolean.FALSE);
                redeemVoucherViewModel.exceptionData.setValue(th);
                return;
            case 12:
                AmountFormatViewModel amountFormatViewModel = (AmountFormatViewModel) this.target;
                amountFormatViewModel.loadingData.setValue(Boolean.FALSE);
                amountFormatViewModel.exceptionData.setValue(th);
                return;
            case 14:
                RoamingPassViewModel roamingPassViewModel = (RoamingPassViewModel) this.target;
                roamingPassViewModel.loadingData.setValue(Boolean.FALSE);
                roamingPassViewModel.exceptionData.setValue(th);
                return;
            case 16:
                RoamingPassDetailViewModel roamingPassDetailViewModel = (RoamingPassDetailViewModel) this.target;
                roamingPassDetailViewModel.loadingData.setValue(Boolean.FALSE);
                roamingPassDetailViewModel.exceptionData.setValue(th);
                return;
            case 17:
                RoamingRatesViewModel roamingRatesViewModel = (RoamingRatesViewModel) this.target;
                roamingRatesViewModel.loadingData.setValue(Boolean.FALSE);
                roamingRatesViewModel.exceptionData.setValue(th);
                return;
            case 22:
                MasterDataViewModel masterDataViewModel = (MasterDataViewModel) this.target;
                masterDataViewModel.loadingData.setValue(Boolean.FALSE);
                masterDataViewModel.exceptionData.setValue(th);
                return;
            case 23:
                SimReplacementViewModel simReplacementViewModel = (SimReplacementViewModel) this.target;
                simReplacementViewModel.loadingData.setValue(Boolean.FALSE);
                simReplacementViewModel.exceptionData.setValue(th);
                return;
            default:
                SerialTaskHost customViewModels = (SerialTaskHost) this.target;
                customViewModels.loadingData.setValue(Boolean.FALSE);
                customViewModels.exceptionData.setValue(th);
                return;
        }
    }

    @Override
    public void onComplete() {
        switch (this.kind) {
            case 1:
                QuickPayAddOnsSharedViewModel quickPayAddOnsSharedViewModel = (QuickPayAddOnsSharedViewModel) this.target;
                quickPayAddOnsSharedViewModel.loadingData.setValue(Boolean.FALSE);
                quickPayAddOnsSharedViewModel.completionData.setValue(Boolean.TRUE);
                return;
            case 2:
                QuickPayReloadViewModel quickPayReloadViewModel = (QuickPayReloadViewModel) this.target;
                quickPayReloadViewModel.loadingData.setValue(Boolean.FALSE);
                quickPayReloadViewModel.completionData.setValue(Boolean.TRUE);
                return;
            case 3:
                VerifyReceiverViewModel verifyReceiverViewModel = (VerifyReceiverViewModel) this.target;
                verifyReceiverViewModel.loadingData.setValue(Boolean.FALSE);
                verifyReceiverViewModel.completionData.setValue(Boolean.TRUE);
                return;
            case 7:
                RedeemVoucherViewModel redeemVoucherViewModel = (RedeemVoucherViewModel) this.target;
                redeemVoucherViewModel.loadingData.setValue(Boolean.FALSE);
                redeemVoucherViewModel.completionData.setValue(Boolean.TRUE);
                return;
            case 12:
                AmountFormatViewModel amountFormatViewModel = (AmountFormatViewModel) this.target;
                amountFormatViewModel.loadingData.setValue(Boolean.FALSE);
                amountFormatViewModel.completionData.setValue(Boolean.TRUE);
                return;
            case 14:
                RoamingPassViewModel roamingPassViewModel = (RoamingPassViewModel) this.target;
                roamingPassViewModel.loadingData.setValue(Boolean.FALSE);
                roamingPassViewModel.completionData.setValue(Boolean.TRUE);
                return;
            case 16:
                RoamingPassDetailViewModel roamingPassDetailViewModel = (RoamingPassDetailViewModel) this.target;
                roamingPassDetailViewModel.loadingData.setValue(Boolean.FALSE);
                roamingPassDetailViewModel.completionData.setValue(Boolean.TRUE);
                return;
            // Kind 17 clears loading without posting a completion.
            case 17:
                ((RoamingRatesViewModel) this.target).loadingData.setValue(Boolean.FALSE);
                return;
            case 22:
                MasterDataViewModel masterDataViewModel = (MasterDataViewModel) this.target;
                masterDataViewModel.loadingData.setValue(Boolean.FALSE);
                masterDataViewModel.completionData.setValue(Boolean.TRUE);
                return;
            case 23:
                SimReplacementViewModel simReplacementViewModel = (SimReplacementViewModel) this.target;
                simReplacementViewModel.loadingData.setValue(Boolean.FALSE);
                simReplacementViewModel.completionData.setValue(Boolean.TRUE);
                return;
            default:
                SerialTaskHost customViewModels = (SerialTaskHost) this.target;
                customViewModels.loadingData.setValue(Boolean.FALSE);
                customViewModels.completionData.setValue(Boolean.TRUE);
                return;
        }
    }

    /**
     * This runs the asset sugar_upgrades/<scriptName> against the database. A missing or
     * unreadable file is only logged. A failing statement throws out of this method, with the
     * statements before it already applied.
     */
    public void runUpgradeScript(String scriptName, SQLiteDatabase database) {
        try {
            InputStream stream = ((DatabaseHost) this.target).getAssets().open("sugar_upgrades/".concat(scriptName));
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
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
                // The text after the last ";" is usually empty and is skipped.
                if (!statement.isEmpty()) {
                    database.execSQL(statement);
                }
            }
        } catch (IOException e) {
            Log.e("Sugar", e.getMessage());
        }
        Log.i("Sugar", "Script executed");
    }

    @Override
    public int getChildStart(View view) {
        // The start includes the item decoration inset and the left margin. A view at left 100
        // with inset 8 and margin 4 starts at 88.
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left - layoutParams.leftMargin;
    }

    @Override
    public int getParentStart() {
        return ((androidx.recyclerview.widget.k) this.target).D();
    }

    @Override
    public int getParentEnd() {
        androidx.recyclerview.widget.k layoutManager = (androidx.recyclerview.widget.k) this.target;
        return layoutManager.n - layoutManager.E();
    }

    @Override
    public View getChildAt(int index) {
        return ((androidx.recyclerview.widget.k) this.target).u(index);
    }

    @Override
    public int getChildEnd(View view) {
        // The end includes the right decoration inset and margin. A view at right 300 with inset 8
        // and margin 4 ends at 312.
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right + layoutParams.rightMargin;
    }

    /**
     * This method needs the target created by the default branch of CallbackAdapter2(int), because
     * it casts target to that decoder type. Every failure, including the checked
     * NotFoundException, FormatException and ChecksumException, leaves this method unchecked
     * through rethrowUnchecked.
     */
    public ScanResult decode(ScanImage image) {
        try {
            com.google.zxing.qrcode.decoder.b decoder = (com.google.zxing.qrcode.decoder.b) this.target;
            BitGrid bits;
            PatternLocator locator = new PatternLocator(bits = image.getBlackMatrix(), 28);
            com.google.zxing.qrcode.detector.a finder = new com.google.zxing.qrcode.detector.a(bits);
            int height = bits.height;
            int width = bits.width;
            // Rows are sampled every rowStep rows, and never fewer than 3. An image 1000 rows high
            // gives 3000 / 388 = 7. One 300 rows high gives 2, which is raised to 3.
            int rowStep = height * 3 / 388;
            if (rowStep < 3) {
                rowStep = 3;
            }
            int[] stateCount = new int[5];
            // The first row scanned is rowStep - 1, so the rows above it are never examined.
            int row = rowStep - 1;
            int state = 0;
            boolean done = false;
            ArrayList centers;
            // Scan rows for finder pattern candidates
            while (true) {
                centers = finder.b;
                if (row >= height || done) {
                    break;
                }
                // Each row starts a fresh five-run window. Indices 0, 2 and 4 count dark pixels,
                // and 1 and 3 count light ones.
                Arrays.fill(stateCount, 0);
                for (int column = 0; column < width; column++) {
                    if (bits.get(column, row)) {
                        // A dark pixel arriving while a light run is open moves the count to the
                        // next run.
                        if ((state & 1) == 1) {
                            state++;
                        }
                        stateCount[state]++;
                    } else if ((state & 1) == 0) {
                        // A light pixel after the fifth run closes the window, so all five counts
                        // are complete at this point.
                        if (state == 4) {
                            if (com.google.zxing.qrcode.detector.a.b(stateCount)) {
                                if (finder.c(row, column, stateCount)) {
                                    if (finder.c) {
                                        done = finder.d();
                                    } else {
                                        int rowSkip;
                                        findSkip: {
                                            if (centers.size() <= 1) {
                                                rowSkip = 0;
                                            } else {
                                                int size = centers.size();
                                                int index = 0;
                                                ScanPoint firstConfirmed = null;
                                                while (index < size) {
                                                    Object item = centers.get(index);
                                                    index++;
                                                    FinderMark center = (FinderMark) item;
                                                    if (center.hitCount >= 2) {
                                                        if (firstConfirmed != null) {
                                                            finder.c = true;
                                                            rowSkip = (int) (Math.abs(firstConfirmed.x - center.x) - Math.abs(firstConfirmed.y - center.y))
                                                                    / 2;
                                                            break findSkip;
                                                        }
                                                        firstConfirmed = center;
                                                    }
                                                }
                                                rowSkip = 0;
                                            }
                                        }
                                        int middleCount = stateCount[2];
                                        if (rowSkip > middleCount) {
                                            // This jumps ahead by the gap between the candidates,
                                            // less the middle run. For example, rowSkip 40 and a
                                            // middle run of 9 advance the row by 29. Setting
                                            // column to the last index ends the scan of this row.
                                            row += rowSkip - middleCount - 2;
                                            column = width - 1;
                                        }
                                    }
                                    // After a hit, the window restarts empty at this column, and
                                    // later rows are stepped two at a time.
                                    Arrays.fill(stateCount, 0);
                                    state = 0;
                                    rowStep = 2;
                                    continue;
                                }
                                // Without a hit, the first two runs are dropped and the last three
                                // become runs 0 to 2 of the next window. Counts 2,1,5,1,2 become
                                // 5,1,2,1,0, with the current light pixel counted in run 3.
                                stateCount[0] = stateCount[2];
                                stateCount[1] = stateCount[3];
                                stateCount[2] = stateCount[4];
                                stateCount[3] = 1;
                                stateCount[4] = 0;
                            } else {
                                stateCount[0] = stateCount[2];
                                stateCount[1] = stateCount[3];
                                stateCount[2] = stateCount[4];
                                stateCount[3] = 1;
                                stateCount[4] = 0;
                            }
                            // Scanning resumes inside the light run at index 3.
                            state = 3;
                        } else {
                            state++;
                            stateCount[state]++;
                        }
                    } else {
                        stateCount[state]++;
                    }
                }
                // A window still open at the right edge is checked once more, since no light pixel
                // follows to close it.
                if (com.google.zxing.qrcode.detector.a.b(stateCount) && finder.c(row, width, stateCount)) {
                    rowStep = stateCount[0];
                    if (finder.c) {
                        done = finder.d();
                    }
                }
                row += rowStep;
                state = 0;
            }
            // At least three candidates are needed before filtering.
            if (centers.size() < 3) {
                throw NotFoundException.b();
            }
            // Candidates seen on fewer than two rows are dropped. If fewer than three remain, no
            // triple is scored and the bestScore check below throws.
            Iterator iterator = centers.iterator();
            while (iterator.hasNext()) {
                if (((FinderMark) iterator.next()).hitCount < 2) {
                    iterator.remove();
                }
            }
            Collections.sort(centers, com.google.zxing.qrcode.detector.a.e);
            // Pick the three centers whose distances best fit a right isosceles triangle
            FinderMark[] best = new FinderMark[3];
            int first = 0;
            double bestScore = Double.MAX_VALUE;
            // Each triple with first < second < third in the sorted list is tried exactly once.
            while (first < centers.size() - 2) {
                FinderMark pointA = (FinderMark) centers.get(first);
                float minModuleSize = pointA.moduleSize;
                first++;
                int second = first;
                while (second < centers.size() - 1) {
                    FinderMark pointB = (FinderMark) centers.get(second);
                    double distAB = com.google.zxing.qrcode.detector.a.e(pointA, pointB);
                    second++;
                    for (int third = second; third < centers.size(); third++) {
                        FinderMark pointC = (FinderMark) centers.get(third);
                        // A third point whose module size exceeds 1.4 times the first point's is
                        // skipped. With a first size of 4.0, sizes up to 5.6 are kept.
                        if (!(pointC.moduleSize > 1.4F * minModuleSize)) {
                            double distBC = com.google.zxing.qrcode.detector.a.e(pointB, pointC);
                            double distAC = com.google.zxing.qrcode.detector.a.e(pointA, pointC);
                            // After this block, smallest, distAC and distBC hold the three
                            // distances in ascending order, whichever pair each came from.
                            double smallest;
                            if (distAB < distBC) {
                                if (distBC > distAC) {
                                    if (!(distAB < distAC)) {
                                        smallest = distAC;
                                        distAC = distAB;
                                    } else {
                                        smallest = distAB;
                                    }
                                } else {
                                    double swap = distAC;
                                    distAC = distBC;
                                    distBC = swap;
                                    smallest = distAB;
                                }
                            } else if (distBC < distAC) {
                                if (distAB < distAC) {
                                    smallest = distBC;
                                    distBC = distAC;
                                    distAC = distAB;
                                } else {
                                    smallest = distBC;
                                    distBC = distAB;
                                }
                            } else {
                                smallest = distAC;
                                distAC = distBC;
                                distBC = distAB;
                            }
                            // The score is zero when the largest value is exactly twice each of
                            // the other two. Values 50, 25 and 25 score 0. Values 50, 30 and 20
                            // score |50 - 60| + |50 - 40| = 20.
                            double middleError = Math.abs(distBC - distAC * 2.0);
                            double score = Math.abs(distBC - smallest * 2.0) + middleError;
                            if (score < bestScore) {
                                best[0] = pointA;
                                best[1] = pointB;
                                best[2] = pointC;
                                bestScore = score;
                            }
                        }
                    }
                }
            }
            // bestScore is still at its initial value when no triple passed the module-size test.
            if (bestScore == Double.MAX_VALUE) {
                throw NotFoundException.b();
            }
            float distance01 = ScanPoint.distance(best[0], best[1]);
            float distance12 = ScanPoint.distance(best[1], best[2]);
            float distance02 = ScanPoint.distance(best[0], best[2]);
            FinderMark topLeft;
            FinderMark bottomLeft;
            FinderMark topRight;
            // The point that is not on the longest side becomes topLeft. The other two are ordered
            // by the sign check below.
            if (distance12 >= distance01 && distance12 >= distance02) {
                topLeft = best[0];
                bottomLeft = best[1];
                topRight = best[2];
            } else if (distance02 >= distance12 && distance02 >= distance01) {
                topLeft = best[1];
                bottomLeft = best[0];
                topRight = best[2];
            } else {
                topLeft = best[2];
                bottomLeft = best[0];
                topRight = best[1];
            }
            float originX = topLeft.x;
            float originY = topLeft.y;
            float deltaX = topRight.x - originX;
            float cross = (bottomLeft.y - originY) * deltaX;
            float deltaY = topRight.y - originY;
            // A negative cross product swaps topRight and bottomLeft, so the three points always
            // run in the same rotational order however the image is turned.
            if (cross - (bottomLeft.x - originX) * deltaY < 0.0F) {
                FinderMark swap = topRight;
                topRight = bottomLeft;
                bottomLeft = swap;
            }
            // best is rewritten in bottomLeft, topLeft, topRight order.
            best[0] = bottomLeft;
            best[1] = topLeft;
            best[2] = topRight;
            float moduleSizeRight = locator.estimateModuleSize(topLeft, topRight);
            float topLeftX = topLeft.x;
            float topRightY = topRight.y;
            float topRightX = topRight.x;
            float moduleSizeDown = locator.estimateModuleSize(topLeft, bottomLeft);
            float bottomLeftY = bottomLeft.y;
            float bottomLeftX = bottomLeft.x;
            // The module size averages the two directions. Below one pixel per module the symbol
            // cannot be sampled.
            float moduleSize = (moduleSizeDown + moduleSizeRight) / 2.0F;
            if (moduleSize < 1.0F) {
                throw NotFoundException.b();
            }
            float widthInModules = ScanPoint.distance(topLeft, topRight) / moduleSize;
            // This rounds half away from zero, so 20.5 becomes 21 and -20.5 becomes -21.
            int widthRounded = (int) (widthInModules + (widthInModules < 0.0F ? -0.5F : 0.5F));
            float heightInModules = ScanPoint.distance(topLeft, bottomLeft) / moduleSize;
            int averageModules = ((int) (heightInModules + (!(heightInModules < 0.0F) ? 0.5F : -0.5F)) + widthRounded) / 2;
            // The estimate is moved to one of averageModules + 5 to + 8 so that the dimension
            // leaves remainder 1 when divided by 4. An average of 14 gives 21, 16 gives 23 and
            // then 21, and 17 gives 24 and then 25.
            int dimension = averageModules + 7;
            int remainder = dimension & 3;
            if (remainder != 0) {
                if (remainder != 2) {
                    if (remainder == 3) {
                        dimension = averageModules + 5;
                    }
                } else {
                    dimension = averageModules + 6;
                }
            } else {
                dimension = averageModules + 8;
            }
            int[] versionCodes = QrVersion.versionCodes;
            // A QR dimension is 4 · version + 17, so 21 maps to version 1 and 25 to version 2.
            if (dimension % 4 != 1) {
                throw FormatException.b();
            }
            QrVersion version;
            try {
                // An out-of-range version number surfaces as FormatException rather than
                // IllegalArgumentException.
                version = QrVersion.forNumber((dimension - 17) / 4);
            } catch (IllegalArgumentException e) {
                throw FormatException.b();
            }
            // This is the number of modules between finder centres, which is the dimension minus
            // 7. Version 2 gives 25 - 7 = 18.
            int modulesBetween = version.number * 4 + 10;
            AlignmentMark alignment;
            findAlignment: {
                if (version.alignmentCenters.length > 0) {
                    // The alignment estimate is pulled back three modules from the far corner.
                    // With 18 modules between centres the factor is 1 - 3/18, about 0.83.
                    float correction = 1.0F - 3.0F / modulesBetween;
                    int estimatedX = (int) MiscUtils.scaleOffset(topRightX - topLeftX + bottomLeftX, topLeftX, correction, topLeftX);
                    int estimatedY = (int) MiscUtils.scaleOffset(topRightY - originY + bottomLeftY, originY, correction, originY);
                    // The search allowance widens from 4 to 8 to 16. After the attempt at 16
                    // fails, the shift makes it 32 and the loop ends.
                    int allowance = 4;
                    while (allowance <= 16) {
                        float allowanceFactor = allowance;
                        try {
                            alignment = locator.findAlignment(moduleSize, estimatedX, estimatedY, allowanceFactor);
                            break findAlignment;
                        } catch (NotFoundException e) {
                            allowance <<= 1;
                        }
                    }
                }
                // Execution reaches here when the version has no alignment centres or all three
                // searches threw.
                alignment = null;
            }
            // Finder centres sit 3.5 modules in from the symbol edge, so for dimension 25 the far
            // centres lie at 21.5.
            float farEdge = dimension - 3.5F;
            float bottomRightX;
            float sourceBottomRight;
            float bottomRightY;
            if (alignment != null) {
                bottomRightX = alignment.x;
                bottomRightY = alignment.y;
                // The alignment centre is 3 modules further in than a finder centre, which puts it
                // at 18.5 for dimension 25.
                sourceBottomRight = farEdge - 3.0F;
            } else {
                // Without an alignment pattern, the fourth corner is taken as the parallelogram
                // completion topRight + bottomLeft - topLeft.
                bottomRightX = topRightX - topLeftX + bottomLeftX;
                bottomRightY = topRightY - originY + bottomLeftY;
                sourceBottomRight = farEdge;
            }
            float sourceTopLeftX = topLeft.x;
            float sourceTopLeftY = topLeft.y;
            float sourceTopRightX = topRight.x;
            float sourceTopRightY = topRight.y;
            float sourceBottomLeftX = bottomLeft.x;
            float sourceBottomLeftY = bottomLeft.y;
            // Map the ideal module grid onto the detected quadrilateral
            PerspectiveMap gridMap = PerspectiveMap.squareToQuad(3.5F, 3.5F, farEdge, 3.5F, sourceBottomRight, sourceBottomRight, 3.5F, farEdge);
            float s00 = gridMap.m00;
            float s01 = gridMap.m01;
            float s02 = gridMap.m02;
            float s10 = gridMap.m10;
            float s11 = gridMap.m11;
            float s12 = gridMap.m12;
            float s20 = gridMap.m20;
            float s21 = gridMap.m21;
            float s22 = gridMap.m22;
            // These nine values are the adjugate of gridMap, which is its inverse up to a scale
            // factor. The factor cancels in the division done at each sampled point, so no
            // determinant is computed.
            float adj0 = s11 * s22 - s12 * s21;
            float adj1 = s12 * s20 - s10 * s22;
            float adj2 = s10 * s21 - s11 * s20;
            float adj3 = s02 * s21 - s01 * s22;
            float adj4 = s22 * s00 - s02 * s20;
            float adj5 = s20 * s01 - s21 * s00;
            float adj6 = s01 * s12 - s02 * s11;
            float adj7 = s02 * s10 - s12 * s00;
            float adj8 = s00 * s11 - s01 * s10;
            PerspectiveMap imageMap = PerspectiveMap.squareToQuad(sourceTopLeftX, sourceTopLeftY, sourceTopRightX, sourceTopRightY, bottomRightX, bottomRightY, sourceBottomLeftX, sourceBottomLeftY);
            float q00 = imageMap.m00;
            float q10 = imageMap.m10;
            float q20 = imageMap.m20;
            // p0 to p8 are imageMap multiplied by that adjugate. Together they form one map from
            // module coordinates straight to image pixels.
            float p0 = q20 * adj6 + (q10 * adj3 + q00 * adj0);
            float p1 = q20 * adj7 + (q10 * adj4 + q00 * adj1);
            float p2 = q20 * adj8 + (q10 * adj5 + q00 * adj2);
            float q01 = imageMap.m01;
            float q11 = imageMap.m11;
            float q21 = imageMap.m21;
            float p3 = q21 * adj6 + (q11 * adj3 + q01 * adj0);
            float p4 = q21 * adj7 + (q11 * adj4 + q01 * adj1);
            float p5 = q21 * adj8 + (q11 * adj5 + q01 * adj2);
            float q02 = imageMap.m02;
            float q12 = imageMap.m12;
            float q22 = imageMap.m22;
            float p6 = adj6 * q22 + (adj3 * q12 + adj0 * q02);
            float p7 = adj7 * q22 + (adj4 * q12 + adj1 * q02);
            float p8 = q22 * adj8 + (q12 * adj5 + q02 * adj2);
            if (dimension <= 0 || dimension <= 0) {
                throw NotFoundException.b();
            }
            BitGrid sampled = new BitGrid(dimension, dimension);
            int pointsLength = dimension * 2;
            float[] points = new float[pointsLength];
            for (int rowIndex = 0; rowIndex < dimension; rowIndex++) {
                // Adding 0.5 samples the centre of each module, so row 0 is read at y 0.5.
                float rowCenter = rowIndex + 0.5F;
                for (int index = 0; index < pointsLength; index += 2) {
                    points[index] = index / 2 + 0.5F;
                    points[index + 1] = rowCenter;
                }
                int last = pointsLength - 1;
                for (int index = 0; index < last; index += 2) {
                    float pointX = points[index];
                    int yIndex = index + 1;
                    float pointY = points[yIndex];
                    // This is the homogeneous division. p6, p7 and p8 form the perspective
                    // denominator that the x and y numerators share.
                    float denominator = p7 * pointY + p6 * pointX + p8;
                    points[index] = (p1 * pointY + p0 * pointX + p2) / denominator;
                    points[yIndex] = (pointY * p4 + pointX * p3 + p5) / denominator;
                }
                // Clamp points that fall just outside the image, from both ends
                int imageHeight = bits.height;
                int nudged = 1;
                // This walk stops at the first point whose x needed no change and whose y was not
                // clamped. Only a run of stray points at the row's start gets corrected here.
                for (int index = 0; index < last && nudged != 0; index += 2) {
                    int pointX = (int) points[index];
                    int yIndex = index + 1;
                    int pointY = (int) points[yIndex];
                    // Only points one pixel outside the image are pulled in. Anything farther out
                    // fails the whole decode.
                    if (pointX < -1 || pointX > width || pointY < -1 || pointY > imageHeight) {
                        throw NotFoundException.b();
                    }
                    if (pointX == -1) {
                        points[index] = 0.0F;
                        nudged = 1;
                    } else if (pointX != width) {
                        nudged = 0;
                    } else {
                        points[index] = width - 1;
                        nudged = 1;
                    }
                    if (pointY == -1) {
                        points[yIndex] = 0.0F;
                    } else {
                        if (pointY != imageHeight) {
                            continue;
                        }
                        points[yIndex] = imageHeight - 1;
                    }
                    nudged = 1;
                }
                int nudgedBack = 1;
                // This is the same walk run from the last point of the row backward.
                for (int index = pointsLength - 2; index >= 0 && nudgedBack != 0; index -= 2) {
                    int pointX = (int) points[index];
                    int yIndex = index + 1;
                    int pointY = (int) points[yIndex];
                    if (pointX < -1 || pointX > width || pointY < -1 || pointY > imageHeight) {
                        throw NotFoundException.b();
                    }
                    if (pointX == -1) {
                        points[index] = 0.0F;
                        nudgedBack = 1;
                    } else if (pointX != width) {
                        nudgedBack = 0;
                    } else {
                        points[index] = width - 1;
                        nudgedBack = 1;
                    }
                    if (pointY == -1) {
                        points[yIndex] = 0.0F;
                    } else {
                        if (pointY != imageHeight) {
                            continue;
                        }
                        points[yIndex] = imageHeight - 1;
                    }
                    nudgedBack = 1;
                }
                for (int index = 0; index < pointsLength; index += 2) {
                    try {
                        // The casts truncate, so a coordinate of 12.9 samples pixel 12.
                        if (bits.get((int) points[index], (int) points[index + 1])) {
                            sampled.set(index / 2, rowIndex);
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        throw NotFoundException.b();
                    }
                }
            }
            // The point order is bottomLeft, topLeft, topRight, followed by the alignment centre
            // when one was found.
            ScanPoint[] resultPoints = alignment == null ? new ScanPoint[]{bottomLeft, topLeft, topRight} : new ScanPoint[]{bottomLeft, topLeft, topRight, alignment};
            com.google.zxing.qrcode.decoder.a parser = new com.google.zxing.qrcode.decoder.a(sampled);
            FormatException formatError = null;
            ChecksumException checksumError = null;
            DecodeOutcome outcome;
            decodeAttempt: {
                try {
                    outcome = decoder.a(parser);
                    break decodeAttempt;
                } catch (FormatException e) {
                    formatError = e;
                } catch (ChecksumException e) {
                    checksumError = e;
                }
                // Retry on the mirrored matrix
                try {
                    parser.d();
                    parser.b = null;
                    parser.c = null;
                    parser.d = true;
                    parser.c();
                    parser.b();
                    BitGrid mirrored = parser.a;
                    int next;
                    // This transposes the grid in place. Only cells with y > x are visited, so
                    // each off-diagonal pair is handled exactly once. Flipping both cells of an
                    // unequal pair is the same as swapping them.
                    for (int x = 0; x < mirrored.width; x = next) {
                        int y;
                        next = y = x + 1;
                        for (; y < mirrored.height; y++) {
                            if (mirrored.get(x, y) != mirrored.get(y, x)) {
                                mirrored.flip(y, x);
                                mirrored.flip(x, y);
                            }
                        }
                    }
                    outcome = decoder.a(parser);
                    // This marks a result read from the transposed matrix.
                    outcome.extra = new MirrorInfo(0);
                } catch (FormatException | ChecksumException e) {
                    // When the retry also fails, its exception is dropped. A FormatException from
                    // the first attempt is thrown if there was one, otherwise the first attempt's
                    // ChecksumException.
                    if (formatError != null) {
                        throw formatError;
                    }
                    throw checksumError;
                }
            }
            int parity = outcome.structuredAppendParity;
            // For a mirrored read, bottomLeft and topRight trade places so the points match the
            // transposed grid.
            if ((MirrorInfo) outcome.extra != null && resultPoints.length >= 3) {
                ScanPoint swap = resultPoints[0];
                resultPoints[0] = resultPoints[2];
                resultPoints[2] = swap;
            }
            ScanResult result = new ScanResult((String) outcome.text, 6);
            List byteSegments = (List) outcome.byteSegments;
            if (byteSegments != null) {
                result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
            }
            String ecLevel = (String) outcome.ecLevel;
            if (ecLevel != null) {
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
            }
            // Structured-append metadata is added only when both the sequence and the parity are
            // non-negative.
            if (parity >= 0) {
                int sequence = outcome.structuredAppendSequence;
                if (sequence >= 0) {
                    result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, sequence);
                    result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, parity);
                }
            }
            Integer errorsCorrected = (Integer) outcome.errorsCorrected;
            result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, errorsCorrected);
            // For example, a modifier of 1 yields "]Q1".
            String symbology = "]Q" + outcome.symbologyModifier;
            result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, symbology);
            return result;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * This returns the in-memory list when there is one. Otherwise it reads "inApp" from
     * preferences, decrypts it and parses a JSON array. With no cache object it returns an empty
     * list and stores nothing.
     */
    public List loadInAppMessages() {
        InAppCache cache = ((StoreRegistry) this.target).cache;
        if (cache == null) {
            return EmptyList.INSTANCE;
        }
        List cachedMessages = cache.cachedMessages;
        if (cachedMessages != null) {
            return cachedMessages;
        }
        String stored = cache.preferences.getString("inApp", "");
        List messages;
        if (stored != null && !BaseRetrofitService.isBlank(stored)) {
            try {
                String decrypted = cache.cipher.decrypt(stored);
                JSONArray array = new JSONArray(decrypted);
                ArrayList jsonObjects = new ArrayList<>();
                messages = jsonObjects;
                int length = array.length();
                for (int index = 0; index < length; index++) {
                    Object item = array.get(index);
                    if (item instanceof JSONObject) {
                        // Entries that are not JSON objects are dropped silently.
                        jsonObjects.add(item);
                    }
                }
            } catch (Exception e) {
                messages = EmptyList.INSTANCE;
            }
        } else {
            messages = EmptyList.INSTANCE;
        }
        // An empty result from blank storage or a failed decrypt or parse is cached too, so later
        // calls never read storage again.
        cache.cachedMessages = messages;
        return messages;
    }

    public void hideKeyboard() {
        View view = (View) this.target;
        // A null target does nothing. "input_method" is the platform name of the input method
        // service.
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method"))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * This returns true only when the regex in desc.b matches the whole number, and an empty
     * pattern always gives false. Patterns are compiled through the RegexCache created for kind 8.
     */
    public boolean matchesNationalNumber(CharSequence number, Phonemetadata$PhoneNumberDesc desc) {
        String pattern = desc.b;
        if (pattern.length() != 0) {
            Matcher matcher = ((RegexCache) this.target).getPatternForRegex(pattern).matcher(number);
            // lookingAt rejects numbers whose start does not fit; matches then requires the
            // remainder to fit as well.
            if (matcher.lookingAt()) {
                if (matcher.matches()) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void onAction() {
        // The reward event is logged with the current account's MSISDN first. The reload screen's
        // result then returns under reloadRequestCode.
        RewardsRedeemActivity rewardsRedeemActivity = (RewardsRedeemActivity) this.target;
        rewardsRedeemActivity.logRewardEvent(rewardsRedeemActivity.getString(2131887369), rewardsRedeemActivity.accountHelper.getCurrentAccount().getMsisdn());
        rewardsRedeemActivity.startActivityForResult(new Intent(rewardsRedeemActivity, ReloadPlanVerticalActivity.class), rewardsRedeemActivity.reloadRequestCode);
    }

    public SettingsData parseSettings(JSONObject json) throws JSONException {
        // A missing settings_version throws JSONException. Only version 3 gets the SettingsSupport
        // transform; any other version logs an error and falls back to DefaultsProvider.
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

    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        // The detach callback and animation clearing run while the view is still a child.
        // removeViewAt runs even when no child exists at index.
        View child = recyclerView.getChildAt(index);
        if (child != null) {
            recyclerView.dispatchChildDetached(child);
            child.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    public CallbackAdapter2(float f, BigDecimal value) {
        this.kind = 26;
        this.target = value;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, and the cast is erased at run time.
        // The original exception object is therefore thrown without wrapping and without a throws
        // clause. The RuntimeException return type only lets callers write throw before the call;
        // the method never returns.
        throw (T) thrown;
    }
}
