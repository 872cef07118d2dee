/*
 * Holds one failed-call error: the code and user-facing message, server text fields, order
 * context, and a set of boolean flags that each mark a different operation as the one that failed.
 * Each constructor fills the code and message, plus either order details or a title. Everything
 * else stays at its initial value until a setter changes it. Getters only read fields back, so any
 * caller can check the flags or read the text from the same instance. Nothing here checks values
 * or keeps the flags consistent with each other, so several flags can be true at once.
 */
package my.yes.myyes4g.webservices.response;

import com.google.gson.annotations.SerializedName;

/**
 * Plain mutable holder with no validation. Callers that share one instance see each other's setter
 * calls, because every field is a writable instance field.
 */
public class ResponseErrorBody {

    /**
     * Annotated fields name their JSON key explicitly. The empty-string initializer applies only
     * when a constructor runs. If Gson builds the object without a no-argument constructor,
     * initializers are skipped, so keys absent from the JSON leave these fields null.
     */
    @SerializedName("exp")
    private String exp = "";

    @SerializedName("message")
    private String message = "";

    @SerializedName("errorDescription")
    private String errorDescription = "";

    /**
     * Not annotated, so with default Gson naming this maps to a JSON key equal to the field name.
     * The four-argument constructor overwrites it; the other constructors leave it empty.
     */
    private String orderId = "";
    private String transactionStatus = "";

    /**
     * Every flag starts false and only its matching setter makes it true. No constructor touches
     * any flag, so a freshly built error reports no failure category until one is set.
     */
    private boolean isDoGenerateAPIError = false;
    private boolean isYosVerifyIdFailed = false;
    private boolean isYosPaymentFailed = false;
    private boolean isSimActivationFailed = false;
    private boolean isMNPPortNumberVerifyFailed = false;
    private boolean isSimCreateOrderFailed = false;
    /**
     * Extra context string kept next to the flags. It is empty unless setGiftReceiverName is
     * called.
     */
    private String giftReceiverName = "";
    private boolean isPlanConversionFailed = false;
    private boolean isReloadPurchaseUsingRewardsFailed = false;
    private boolean isReloadPurchaseUsingCCFailed = false;
    private boolean isAddonPurchaseUsingRewardsFailed = false;
    private boolean isAddonPurchaseUsingCCFailed = false;
    private boolean isAddonPurchaseUsingYesCreditFailed = false;
    private boolean isBillPaymentUsingRewardsFailed = false;
    private boolean isBillPaymentUsingCCFailed = false;
    private boolean isFreeAddonPurchaseFailed = false;
    private boolean isCardDeleted = false;
    private boolean isYesNumberAlreadyReserved = false;
    private boolean isSupplementaryOrderCreationFailed = false;
    private boolean isErrorFromWalletStatusApi = false;
    /**
     * The prepaid and postpaid messages are separate from displayErrorMessage. Setting one does
     * not change the others, so a reader must choose which one to show.
     */
    private String prepaidDisplayErrorMessage = "";
    private String postpaidDisplayErrorMessage = "";
    private boolean isDuplicateReloadPurchaseAlert = false;
    private boolean goWithYesNumberFailed = false;
    private boolean inValidReferralCode = false;
    private boolean isCallForwardingUpdateFailed = false;
    private boolean isRoamingActivationFailed = false;
    private boolean isPrepaidStatementError = false;
    private boolean isDpmsEligibilityCheckError = false;
    private boolean isSookaResendCodeFailed = false;
    private boolean isSookaPurchaseFailedUsingCC = false;
    private boolean isCashOutFailure = false;
    private boolean isICLPaymentFailed = false;
    private boolean isMdiEVerifyFailed = false;
    private boolean isMdiCheckEVerifyStatusFailed = false;
    /**
     * Free-form text set only through its setter; empty by default.
     */
    private String eventTrackingContent = "";
    /**
     * The three-argument constructor fills this; the other constructors leave it empty. For
     * example, new ResponseErrorBody("E1", "Try again") gives a getDisplayResponseTitle() result
     * of "".
     */
    private String displayResponseTitle = "";
    private boolean isCustomReferralCodeSaveFailed = false;

    /**
     * Has no initializer, unlike most fields, so it is null unless a constructor or setErrorCode
     * assigns it. Every constructor assigns it, but null may be passed in.
     */
    @SerializedName("errorCode")
    private String errorCode;

    /**
     * Also has no initializer; each constructor copies its argument here unchanged, null included.
     */
    @SerializedName("displayErrorMessage")
    private String displayErrorMessage;

    /**
     * Minimal form. The field initializers run before this body, so the order fields, title and
     * all flags keep their empty or false defaults. For example, ("E1", "Try again") yields
     * errorCode "E1", orderId "" and every flag false.
     */
    public ResponseErrorBody(String errorCode, String displayErrorMessage) {
        this.errorCode = errorCode;
        this.displayErrorMessage = displayErrorMessage;
    }

    /**
     * For failures tied to an order. The body replaces the empty defaults of orderId and
     * transactionStatus with the given values, even when those values are null.
     */
    public ResponseErrorBody(String errorCode, String displayErrorMessage, String orderId, String transactionStatus) {
        this.errorCode = errorCode;
        this.displayErrorMessage = displayErrorMessage;
        this.orderId = orderId;
        this.transactionStatus = transactionStatus;
    }

    /**
     * Like the two-argument form, but also replaces the empty default title. orderId and
     * transactionStatus stay "".
     */
    public ResponseErrorBody(String errorCode, String displayErrorMessage, String displayResponseTitle) {
        this.errorCode = errorCode;
        this.displayErrorMessage = displayErrorMessage;
        this.displayResponseTitle = displayResponseTitle;
    }

    /**
     * Returns the message set by the constructor or setDisplayErrorMessage, with no fallback. It
     * can be null if null was passed in.
     */
    public String getDisplayErrorMessage() {
        return displayErrorMessage;
    }

    public String getDisplayResponseTitle() {
        return displayResponseTitle;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * Returns "" unless setEventTrackingContent was called.
     */
    public String getEventTrackingContent() {
        return eventTrackingContent;
    }

    /**
     * Returns whatever the JSON or setExp supplied. After constructor-based creation with no
     * setter call, this is "".
     */
    public String getExp() {
        return exp;
    }

    public String getGiftReceiverName() {
        return giftReceiverName;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns only the postpaid-specific message; it never falls back to displayErrorMessage.
     */
    public String getPostpaidDisplayErrorMessage() {
        return postpaidDisplayErrorMessage;
    }

    public String getPrepaidDisplayErrorMessage() {
        return prepaidDisplayErrorMessage;
    }

    /**
     * Empty unless set through the four-argument constructor. There is no setter, so it cannot
     * change afterwards.
     */
    public String getTransactionStatus() {
        return transactionStatus;
    }

    public boolean isAddonPurchaseUsingCCFailed() {
        return isAddonPurchaseUsingCCFailed;
    }

    public boolean isAddonPurchaseUsingRewardsFailed() {
        return isAddonPurchaseUsingRewardsFailed;
    }

    public boolean isAddonPurchaseUsingYesCreditFailed() {
        return isAddonPurchaseUsingYesCreditFailed;
    }

    public boolean isBillPaymentUsingCCFailed() {
        return isBillPaymentUsingCCFailed;
    }

    public boolean isBillPaymentUsingRewardsFailed() {
        return isBillPaymentUsingRewardsFailed;
    }

    public boolean isCallForwardingUpdateFailed() {
        return isCallForwardingUpdateFailed;
    }

    public boolean isCardDeleted() {
        return isCardDeleted;
    }

    public boolean isCashOutFailure() {
        return isCashOutFailure;
    }

    public boolean isCustomReferralCodeSaveFailed() {
        return isCustomReferralCodeSaveFailed;
    }

    /**
     * The result depends only on setDoGenerateAPIError; no constructor affects it.
     */
    public boolean isDoGenerateAPIError() {
        return isDoGenerateAPIError;
    }

    public boolean isDpmsEligibilityCheckError() {
        return isDpmsEligibilityCheckError;
    }

    public boolean isDuplicateReloadPurchaseAlert() {
        return isDuplicateReloadPurchaseAlert;
    }

    public boolean isErrorFromWalletStatusApi() {
        return isErrorFromWalletStatusApi;
    }

    public boolean isFreeAddonPurchaseFailed() {
        return isFreeAddonPurchaseFailed;
    }

    /**
     * The field name lacks the "is" prefix the other flags use, but the getter still follows the
     * isX pattern.
     */
    public boolean isGoWithYesNumberFailed() {
        return goWithYesNumberFailed;
    }

    public boolean isICLPaymentFailed() {
        return isICLPaymentFailed;
    }

    /**
     * Reads inValidReferralCode, which also lacks the "is" prefix. setInValidReferralCode is the
     * only way to change it.
     */
    public boolean isInValidReferralCode() {
        return inValidReferralCode;
    }

    public boolean isMNPPortNumberVerifyFailed() {
        return isMNPPortNumberVerifyFailed;
    }

    public boolean isMdiCheckEVerifyStatusFailed() {
        return isMdiCheckEVerifyStatusFailed;
    }

    public boolean isMdiEVerifyFailed() {
        return isMdiEVerifyFailed;
    }

    public boolean isPlanConversionFailed() {
        return isPlanConversionFailed;
    }

    public boolean isPrepaidStatementError() {
        return isPrepaidStatementError;
    }

    public boolean isReloadPurchaseUsingCCFailed() {
        return isReloadPurchaseUsingCCFailed;
    }

    public boolean isReloadPurchaseUsingRewardsFailed() {
        return isReloadPurchaseUsingRewardsFailed;
    }

    public boolean isRoamingActivationFailed() {
        return isRoamingActivationFailed;
    }

    public boolean isSimActivationFailed() {
        return isSimActivationFailed;
    }

    public boolean isSimCreateOrderFailed() {
        return isSimCreateOrderFailed;
    }

    public boolean isSookaPurchaseFailedUsingCC() {
        return isSookaPurchaseFailedUsingCC;
    }

    public boolean isSookaResendCodeFailed() {
        return isSookaResendCodeFailed;
    }

    public boolean isSupplementaryOrderCreationFailed() {
        return isSupplementaryOrderCreationFailed;
    }

    public boolean isYesNumberAlreadyReserved() {
        return isYesNumberAlreadyReserved;
    }

    public boolean isYosPaymentFailed() {
        return isYosPaymentFailed;
    }

    public boolean isYosVerifyIdFailed() {
        return isYosVerifyIdFailed;
    }

    /**
     * Setters store the argument directly. Calling one with false clears a flag set earlier, and
     * calling it twice keeps only the last value.
     */
    public void setAddonPurchaseUsingCCFailed(boolean addonPurchaseUsingCCFailed) {
        isAddonPurchaseUsingCCFailed = addonPurchaseUsingCCFailed;
    }

    public void setAddonPurchaseUsingRewardsFailed(boolean addonPurchaseUsingRewardsFailed) {
        isAddonPurchaseUsingRewardsFailed = addonPurchaseUsingRewardsFailed;
    }

    public void setAddonPurchaseUsingYesCreditFailed(boolean addonPurchaseUsingYesCreditFailed) {
        isAddonPurchaseUsingYesCreditFailed = addonPurchaseUsingYesCreditFailed;
    }

    public void setBillPaymentUsingCCFailed(boolean billPaymentUsingCCFailed) {
        isBillPaymentUsingCCFailed = billPaymentUsingCCFailed;
    }

    public void setBillPaymentUsingRewardsFailed(boolean billPaymentUsingRewardsFailed) {
        isBillPaymentUsingRewardsFailed = billPaymentUsingRewardsFailed;
    }

    public void setCallForwardingUpdateFailed(boolean callForwardingUpdateFailed) {
        isCallForwardingUpdateFailed = callForwardingUpdateFailed;
    }

    public void setCardDeleted(boolean cardDeleted) {
        isCardDeleted = cardDeleted;
    }

    public void setCashOutFailure(boolean cashOutFailure) {
        isCashOutFailure = cashOutFailure;
    }

    public void setCustomReferralCodeSaveFailed(boolean customReferralCodeSaveFailed) {
        isCustomReferralCodeSaveFailed = customReferralCodeSaveFailed;
    }

    /**
     * Replaces the constructor-supplied message; null is accepted.
     */
    public void setDisplayErrorMessage(String displayErrorMessage) {
        this.displayErrorMessage = displayErrorMessage;
    }

    public void setDisplayResponseTitle(String displayResponseTitle) {
        this.displayResponseTitle = displayResponseTitle;
    }

    public void setDoGenerateAPIError(boolean doGenerateAPIError) {
        isDoGenerateAPIError = doGenerateAPIError;
    }

    public void setDpmsEligibilityCheckError(boolean dpmsEligibilityCheckError) {
        isDpmsEligibilityCheckError = dpmsEligibilityCheckError;
    }

    public void setDuplicateReloadPurchaseAlert(boolean duplicateReloadPurchaseAlert) {
        isDuplicateReloadPurchaseAlert = duplicateReloadPurchaseAlert;
    }

    /**
     * Replaces the code given at construction, which changes what getErrorCode returns for every
     * holder of this instance.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setErrorFromWalletStatusApi(boolean errorFromWalletStatusApi) {
        isErrorFromWalletStatusApi = errorFromWalletStatusApi;
    }

    public void setEventTrackingContent(String eventTrackingContent) {
        this.eventTrackingContent = eventTrackingContent;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setFreeAddonPurchaseFailed(boolean freeAddonPurchaseFailed) {
        isFreeAddonPurchaseFailed = freeAddonPurchaseFailed;
    }

    public void setGiftReceiverName(String giftReceiverName) {
        this.giftReceiverName = giftReceiverName;
    }

    /**
     * Writes through this because the parameter has the same name as the field.
     */
    public void setGoWithYesNumberFailed(boolean goWithYesNumberFailed) {
        this.goWithYesNumberFailed = goWithYesNumberFailed;
    }

    public void setICLPaymentFailed(boolean ICLPaymentFailed) {
        isICLPaymentFailed = ICLPaymentFailed;
    }

    /**
     * Uses this for the same reason: the parameter shadows the field.
     */
    public void setInValidReferralCode(boolean inValidReferralCode) {
        this.inValidReferralCode = inValidReferralCode;
    }

    public void setMNPPortNumberVerifyFailed(boolean MNPPortNumberVerifyFailed) {
        isMNPPortNumberVerifyFailed = MNPPortNumberVerifyFailed;
    }

    public void setMdiCheckEVerifyStatusFailed(boolean mdiCheckEVerifyStatusFailed) {
        isMdiCheckEVerifyStatusFailed = mdiCheckEVerifyStatusFailed;
    }

    public void setMdiEVerifyFailed(boolean mdiEVerifyFailed) {
        isMdiEVerifyFailed = mdiEVerifyFailed;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlanConversionFailed(boolean planConversionFailed) {
        isPlanConversionFailed = planConversionFailed;
    }

    /**
     * Independent of setPrepaidDisplayErrorMessage and setDisplayErrorMessage; each stores into
     * its own field.
     */
    public void setPostpaidDisplayErrorMessage(String postpaidDisplayErrorMessage) {
        this.postpaidDisplayErrorMessage = postpaidDisplayErrorMessage;
    }

    public void setPrepaidDisplayErrorMessage(String prepaidDisplayErrorMessage) {
        this.prepaidDisplayErrorMessage = prepaidDisplayErrorMessage;
    }

    public void setPrepaidStatementError(boolean prepaidStatementError) {
        isPrepaidStatementError = prepaidStatementError;
    }

    public void setReloadPurchaseUsingCCFailed(boolean reloadPurchaseUsingCCFailed) {
        isReloadPurchaseUsingCCFailed = reloadPurchaseUsingCCFailed;
    }

    public void setReloadPurchaseUsingRewardsFailed(boolean reloadPurchaseUsingRewardsFailed) {
        isReloadPurchaseUsingRewardsFailed = reloadPurchaseUsingRewardsFailed;
    }

    public void setRoamingActivationFailed(boolean roamingActivationFailed) {
        isRoamingActivationFailed = roamingActivationFailed;
    }

    public void setSimActivationFailed(boolean simActivationFailed) {
        isSimActivationFailed = simActivationFailed;
    }

    public void setSimCreateOrderFailed(boolean simCreateOrderFailed) {
        isSimCreateOrderFailed = simCreateOrderFailed;
    }

    public void setSookaPurchaseFailedUsingCC(boolean sookaPurchaseFailedUsingCC) {
        isSookaPurchaseFailedUsingCC = sookaPurchaseFailedUsingCC;
    }

    public void setSookaResendCodeFailed(boolean sookaResendCodeFailed) {
        isSookaResendCodeFailed = sookaResendCodeFailed;
    }

    public void setSupplementaryOrderCreationFailed(boolean supplementaryOrderCreationFailed) {
        isSupplementaryOrderCreationFailed = supplementaryOrderCreationFailed;
    }

    public void setYesNumberAlreadyReserved(boolean yesNumberAlreadyReserved) {
        isYesNumberAlreadyReserved = yesNumberAlreadyReserved;
    }

    public void setYosPaymentFailed(boolean yosPaymentFailed) {
        isYosPaymentFailed = yosPaymentFailed;
    }

    /**
     * Last of the flag setters. Like the rest, it does not reset any other flag, so a caller
     * wanting a single failure category must clear the others itself.
     */
    public void setYosVerifyIdFailed(boolean yosVerifyIdFailed) {
        isYosVerifyIdFailed = yosVerifyIdFailed;
    }
}
