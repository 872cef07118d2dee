package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ytlservice.login.AccountInfoList;

/**
 * The signed-in user's session: whether someone is logged in (a stored YES ID with a session id
 * from the login call) and which of the user's accounts is selected (getInstance()).
 * QuaroNo's device session start (kind 26): looks up the install reference and hands it to the
 * listener. This build has no install-referrer service, so the lookup ends at once with no
 * reference and the listener goes on without one.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager(0, (byte) 0);

    public final int kind;
    private SelectedAccount selectedAccount = new SelectedAccount();

    public SessionManager(int kind, byte unused) {
        this.kind = kind;
    }

    public final void start(Context context, SimManager listener) {
        listener.onReference(null);
    }

    /** The server status's switch for the SIM check that registers the SIM as it verifies it. */
    public static boolean isFeatureEnabled() {
        return AppConfig.serverStatus != null && AppConfig.serverStatus.getYosFeatures() != null
                && AppConfig.serverStatus.getYosFeatures().getYosSimVerifyAndRegisterEnabled();
    }

    /**
     * Whether a new SIM sold without a plan goes to the Kopi plans first: only for a signed-in customer, whose account
     * holds the ID; a guest gives the ID (and opens the eKYC session) first, as the other version's twin of the SIM
     * check says ("plan selection when logged in, ID upload otherwise").
     */
    public static boolean isKopiSimEnabled() {
        return isLoggedIn();
    }

    /** Whether the activation's numbers, reservation and port-in check go to the YOS service: the same switch. */
    public static boolean isYosFlow() {
        return isFeatureEnabled();
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public static boolean isLoggedIn() {
        MyYes4G app = MyYes4G.instance;
        return !TextUtils.isEmpty(PrefUtils.readString(app, "yesid"))
                && !TextUtils.isEmpty(PrefUtils.readString(app, "session_id"));
    }

    /** A logged-out process starts with no selected account. */
    public void initialize() {
        if (!isLoggedIn()) {
            selectedAccount = new SelectedAccount();
        }
    }

    public SelectedAccount getSelectedAccount() {
        return selectedAccount;
    }

    /** The signed-in user's lines, as the dashboard lists them (accountInfoList). */
    public List<AccountInfoList> accounts = new ArrayList<>();

    /** Whether the user signed in with a password (not a TAC): the stored authentication_type. */
    public boolean isPasswordEnabled() {
        return "password".equalsIgnoreCase(PrefUtils.readString(MyYes4G.instance, "authentication_type"));
    }

    /** The selected line among accounts; an empty one when it is not listed. */
    public AccountInfoList getAccountInfo() {
        for (AccountInfoList account : accounts) {
            if (TextUtils.equals(account.getMsisdn(), selectedAccount.msisdn)) {
                return account;
            }
        }
        return new AccountInfoList();
    }

    public void selectYesId(String yesId, boolean restored) {
        if (!TextUtils.equals(selectedAccount.msisdn, yesId)) {
            selectedAccount = new SelectedAccount();
            selectedAccount.msisdn = yesId == null ? "" : yesId;
        }
    }

    /** Whether the selected account is a line linked to the signed-in YES ID rather than that ID itself. */
    public boolean isAccountLinked() {
        return !TextUtils.equals(selectedAccount.msisdn, PrefUtils.readString(MyYes4G.instance, "yesid"));
    }

    /** Whether yesId is the signed-in user's own YES ID. */
    public boolean isYesIdOwned(String yesId) {
        return isLoggedIn() && TextUtils.equals(yesId, PrefUtils.readString(MyYes4G.instance, "yesid"));
    }

    /** A guest has no signed-in session. */
    public boolean isGuestSession() {
        return !isLoggedIn();
    }

    /** Whether a plan-upgrade request for msisdn is still pending; this session records none, so none is. */
    public boolean isPlanUpgradeBlocked(String msisdn) {
        return false;
    }

    /** The selected account; empty strings until an account is selected. */
    public static final class SelectedAccount {
        public String msisdn = "";
        public String accountType = "";
        public String serviceType = "";
        public String accountNumber = "";
        public String agreementPlanCode = "";
        public String packageName = "";
        public String accountStatus = "";
        public String hierarchyType = "";
        public String serviceInstanceType = "";
        public String expiryDate = "";
        public String estimatedTerminationDate = "";
        public boolean isHideTerminationDate = false;
        public boolean isDummyMsisdn = false;
        public boolean isSohoPlan = false;
    }

    /** Selects the user's line msisdn, with its type, number and status from accounts (the dashboard's lines). */
    public void switchAccount(String msisdn, boolean restored) {
        selectYesId(msisdn, restored);
        AccountInfoList info = getAccountInfo();
        selectedAccount.accountType = info.getAccountType();
        selectedAccount.serviceType = info.getServiceType();
        selectedAccount.accountNumber = info.getAccountNumber();
        selectedAccount.packageName = info.getPackageName();
        selectedAccount.accountStatus = info.getAccountStatus();
        selectedAccount.hierarchyType = info.getHierarchyType();
        selectedAccount.serviceInstanceType = info.getServiceInstanceType();
        selectedAccount.expiryDate = info.getExpiryDate();
        selectedAccount.estimatedTerminationDate = info.getEstimatedTerminationDate();
        selectedAccount.isHideTerminationDate = info.isHideTerminationDate();
        selectedAccount.isDummyMsisdn = info.isDummyMsisdn();
        selectedAccount.isSohoPlan = info.isSohoPlan();
    }

    /** Whether the selected line has a real number (not a dummy one). */
    public boolean isValidMsisdn() {
        return !TextUtils.isEmpty(selectedAccount.msisdn) && !selectedAccount.isDummyMsisdn;
    }

    /** Whether the selected line's plan can't take add-ons or tonnage top-ups: a line without a real number. */
    public boolean isRestrictedPlan() {
        return selectedAccount.isDummyMsisdn;
    }

    /** Whether buying add-ons is blocked for the selected account; this session records no block. */
    public boolean isAddOnsBlocked() {
        return false;
    }

    /** Whether the selected line's account status is to be hidden; this session hides none. */
    public boolean isAccountStatusHidden() {
        return false;
    }

    /** Whether yesId may ask for a higher credit limit; this session records no eligibility, so it may not. */
    public boolean isCreditLimitEligible(String yesId) {
        return false;
    }
}
