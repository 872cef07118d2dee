package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The rewards wallet part of the stub server: each account's rewards entries (earned by referrals, redeemed
 * against reloads, add-ons or bills, cancelled when a referral falls through), kept per YES ID.
 * getRedeemHistory lists the signed-in account's entries, newest first, each with the filter value the
 * history screen filters on (Collected, Redeemed, Cancelled). An account without entries gets an empty list.
 * getRewardsHistory gives the wallet: the balance (collected less redeemed) and the referral entries.
 * Spending: purchaseReloadWithRewardBalance reloads the line with the rewards balance (the balance goes
 * down by the amount, the line's credit up); getPreviousCashOutInfoWithRewardBalance gives the balance,
 * the cash-out limits and whether a cash out may start (none pending).
 * Cash out: getRewardCashOutBankList lists the banks (with their account number lengths);
 * generateCashOutOTP sends the account a TAC (kept here, TAC_LIMIT a cash out); saveCashOutDetails
 * checks the TAC, the bank and account number, and the amount against the limits and the balance, then
 * takes the amount off the balance and keeps the cash out pending under its reference.
 */
public final class RewardsEndpoints {
    private static final String YRRS = "/mobile/yrrs/json/";

    /** One rewards entry: its number, date, type, amount (RM), filter value and the YES IDs it concerns. */
    public static final class Entry {
        final String transactionNo;
        final String date;
        final String type;
        final double amount;
        final String filterValue;
        final String beneficiaryYesId;
        final String refereeName;

        public Entry(String transactionNo, String date, String type, double amount, String filterValue,
                String beneficiaryYesId, String refereeName) {
            this.transactionNo = transactionNo;
            this.date = date;
            this.type = type;
            this.amount = amount;
            this.filterValue = filterValue;
            this.beneficiaryYesId = beneficiaryYesId;
            this.refereeName = refereeName;
        }
    }

    /** YES ID (lower case) to its entries, oldest first. */
    public static final Map<String, List<Entry>> ENTRIES = new LinkedHashMap<>();

    private RewardsEndpoints() {
    }

    public static void register(StubServer server) {
        ENTRIES.clear();
        add("0189990000", new Entry("RW100001", "02/11/2026", "Referral Reward", 10, "Collected", "0189990000", "Ahmad Faiz"));
        add("0189990000", new Entry("RW100002", "15/11/2026", "Referral Reward", 5, "Collected", "0189990000", "Siti Noor"));
        add("0189990000", new Entry("RW100003", "20/11/2026", "Reload with Rewards", 8, "Redeemed", "0189990000", ""));
        add("0189990000", new Entry("RW100004", "01/12/2026", "Referral Reward", 5, "Cancelled", "0189990000", "Tan Mei Ling"));
        add("aina@yes.my", new Entry("RW200001", "05/10/2026", "Referral Reward", 20, "Collected", "aina@yes.my", "Lim Wei"));
        add("aina@yes.my", new Entry("RW200002", "12/11/2026", "Bill Payment with Rewards", 15, "Redeemed", "aina@yes.my", ""));
        server.route("POST", YRRS + "getRedeemHistory", RewardsEndpoints::getRedeemHistory);
        server.route("POST", YRRS + "getRewardsHistory", RewardsEndpoints::getRewardsHistory);
        server.route("POST", "/mobile/ws/v1/json/purchaseReloadWithRewardBalance", RewardsEndpoints::purchaseReload);
        server.route("POST", YRRS + "getPreviousCashOutInfoWithRewardBalance", RewardsEndpoints::cashOutInfo);
        CASH_OUT_TACS.clear();
        TACS_LEFT.clear();
        PENDING_CASH_OUTS.clear();
        server.route("POST", YRRS + "getRewardCashOutBankList", RewardsEndpoints::bankList);
        server.route("POST", YRRS + "generateCashOutOTP", RewardsEndpoints::generateCashOutTac);
        server.route("POST", YRRS + "saveCashOutDetails", RewardsEndpoints::saveCashOutDetails);
    }

    public static void add(String yesId, Entry entry) {
        ENTRIES.computeIfAbsent(yesId.toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(entry);
    }

    static List<Entry> entries(Accounts.Account a) {
        return ENTRIES.getOrDefault(a.yesId.toLowerCase(Locale.ROOT), new ArrayList<>());
    }

    static StubServer.Response getRedeemHistory(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        if (a.line(AccountEndpoints.str(in, "msisdn")) == null) return AccountEndpoints.notYourLine();
        JsonArray list = new JsonArray();
        List<Entry> entries = entries(a);
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry e = entries.get(i);
            boolean spent = !"Collected".equals(e.filterValue);
            JsonObject o = new JsonObject();
            o.addProperty("trasactionNo", e.transactionNo);
            o.addProperty("transactionType", e.type);
            o.addProperty("transactionDate", e.date);
            o.addProperty("rewardPoints", spent ? -e.amount : e.amount);
            o.addProperty("displayRewardPoints", (spent ? "-RM" : "+RM") + AccountEndpoints.money(e.amount));
            o.addProperty("rewardStatus", e.filterValue);
            o.addProperty("filterValue", e.filterValue);
            o.addProperty("beneficiaryYesId", e.beneficiaryYesId);
            o.addProperty("associatedYesId", e.beneficiaryYesId);
            o.addProperty("refereeName", e.refereeName);
            list.add(o);
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("rewardTxnHistoryList", list);
        return StubServer.Response.json(out);
    }

    /** The account's rewards balance: what it collected less what it redeemed. */
    public static double balance(Accounts.Account a) {
        double sum = 0;
        for (Entry e : entries(a)) {
            if ("Collected".equals(e.filterValue)) sum += e.amount;
            else if ("Redeemed".equals(e.filterValue)) sum -= e.amount;
        }
        return sum;
    }

    static StubServer.Response getRewardsHistory(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        if (a.line(AccountEndpoints.str(in, "msisdn")) == null) return AccountEndpoints.notYourLine();
        JsonArray referrals = new JsonArray();
        for (Entry e : entries(a)) {
            if (!"Collected".equals(e.filterValue) || e.refereeName.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("name", e.refereeName);
            o.addProperty("collectedRewards", AccountEndpoints.money(e.amount));
            o.addProperty("awaitingRewards", "0.00");
            o.addProperty("referralCode", e.transactionNo);
            o.addProperty("cashBack", false);
            referrals.add(o);
        }
        String balance = AccountEndpoints.money(balance(a));
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("rewardBalance", balance);
        out.addProperty("displayRewardBalance", balance);
        out.addProperty("cashoutEnable", true);
        out.add("individualRefereeTxnList", referrals);
        out.add("ownIndividualRefereeTxnList", new JsonArray());
        return StubServer.Response.json(out);
    }

    static final double MIN_CASH_OUT = 5, MAX_CASH_OUT = 500;

    /** Records a spending of the rewards balance, or refuses it when the balance is short. */
    static JsonObject spend(Accounts.Account a, String type, double amount) {
        if (amount <= 0 || amount > balance(a) + 1e-9) {
            return AccountEndpoints.fail("YRRS201", "Your rewards balance is not enough for this purchase.");
        }
        int n = 0;
        for (List<Entry> l : ENTRIES.values()) n += l.size();
        add(a.yesId, new Entry("RW9" + String.format("%05d", n + 1), new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()),
                type, amount, "Redeemed", a.yesId, ""));
        return null;
    }

    static StubServer.Response purchaseReload(StubServer.Request req) throws Exception {
        JsonObject in = req.json();
        String sessionId = AccountEndpoints.str(in, "sessionId");
        Accounts.Account a = Accounts.session(sessionId);
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) return AccountEndpoints.notYourLine();
        JsonObject content = com.google.gson.JsonParser.parseString(ProfileEndpoints.decrypt(AccountEndpoints.str(in, "contentData"),
                Integer.toHexString(sessionId.hashCode()))).getAsJsonObject();
        double amount = Double.parseDouble(AccountEndpoints.str(content, "reloadAmount"));
        JsonObject refused = spend(a, "Reload with Rewards", amount);
        if (refused != null) return StubServer.Response.json(refused);
        line.balance += amount;
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("orderId", "RR" + System.currentTimeMillis());
        out.addProperty("displayResponseMessage", "Your line has been reloaded with RM" + AccountEndpoints.money(amount) + " of rewards.");
        return StubServer.Response.json(out);
    }

    static StubServer.Response cashOutInfo(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        if (a.line(AccountEndpoints.str(in, "msisdn")) == null) return AccountEndpoints.notYourLine();
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("rewardBalance", balance(a));
        out.addProperty("displayRewardBalance", AccountEndpoints.money(balance(a)));
        out.addProperty("cashOutAllowed", !PENDING_CASH_OUTS.containsKey(a.yesId));
        out.addProperty("minCashOutAmt", MIN_CASH_OUT);
        out.addProperty("maxCashOutAmt", MAX_CASH_OUT);
        return StubServer.Response.json(out);
    }

    /** The banks a cash out can go to: id, name and the lengths of their account numbers. */
    static final Object[][] BANKS = {
        {1L, "Maybank", 12, 12}, {2L, "CIMB Bank", 10, 14}, {3L, "Public Bank", 10, 10},
    };
    static final int TAC_LIMIT = 3;
    /** The cash-out TAC last sent to each account (by YES ID), until a cash out uses it. */
    public static final Map<String, String> CASH_OUT_TACS = new LinkedHashMap<>();
    private static final Map<String, Integer> TACS_LEFT = new LinkedHashMap<>();
    /** Each account's cash out still being paid out: YES ID to its reference. */
    public static final Map<String, String> PENDING_CASH_OUTS = new LinkedHashMap<>();
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    static StubServer.Response bankList(StubServer.Request req) {
        Accounts.Account a = Accounts.session(AccountEndpoints.str(req.json(), "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        JsonArray list = new JsonArray();
        for (Object[] b : BANKS) {
            JsonObject o = new JsonObject();
            o.addProperty("bankId", (Long) b[0]);
            o.addProperty("bankName", (String) b[1]);
            o.addProperty("minLength", (Integer) b[2]);
            o.addProperty("maxLength", (Integer) b[3]);
            list.add(o);
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("cashOutBankList", list);
        return StubServer.Response.json(out);
    }

    static StubServer.Response generateCashOutTac(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) return AccountEndpoints.notYourLine();
        int left = TACS_LEFT.getOrDefault(a.yesId, TAC_LIMIT);
        if (left == 0) {
            return StubServer.Response.json(AccountEndpoints.fail("YRRS110", "You have requested too many TACs. Please try again later."));
        }
        TACS_LEFT.put(a.yesId, left - 1);
        CASH_OUT_TACS.put(a.yesId, String.format("%06d", RANDOM.nextInt(1000000)));
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("displayResponseMessage", "A TAC has been sent to <b>" + line.msisdn + "</b>.");
        out.addProperty("otpExpiryTime", "5");
        out.addProperty("remainingOTPRegnCount", String.valueOf(left - 1));
        return StubServer.Response.json(out);
    }

    static StubServer.Response saveCashOutDetails(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        if (a.line(AccountEndpoints.str(in, "msisdn")) == null) return AccountEndpoints.notYourLine();
        String tac = CASH_OUT_TACS.get(a.yesId);
        if (tac == null || !tac.equals(AccountEndpoints.str(in, "otp"))) {
            return StubServer.Response.json(AccountEndpoints.fail("YRRS105", "The TAC you entered is incorrect. Please try again."));
        }
        JsonObject bank = in.has("bankDetailInfo") && in.get("bankDetailInfo").isJsonObject() ? in.getAsJsonObject("bankDetailInfo") : new JsonObject();
        Object[] chosen = null;
        for (Object[] b : BANKS) if (b[1].equals(AccountEndpoints.str(bank, "bankName"))) chosen = b;
        String accountNo = String.valueOf(AccountEndpoints.str(bank, "accountNo"));
        if (chosen == null || accountNo.length() < (Integer) chosen[2] || accountNo.length() > (Integer) chosen[3]) {
            return StubServer.Response.json(AccountEndpoints.fail("YRRS106", "Please check the bank and the account number."));
        }
        double amount = in.has("withdrawalAmount") ? in.get("withdrawalAmount").getAsDouble() : 0;
        if (amount < MIN_CASH_OUT || amount > MAX_CASH_OUT) {
            return StubServer.Response.json(AccountEndpoints.fail("YRRS107", "You can cash out between RM" + AccountEndpoints.money(MIN_CASH_OUT)
                    + " and RM" + AccountEndpoints.money(MAX_CASH_OUT) + "."));
        }
        JsonObject refused = spend(a, "Cash Out to " + chosen[1], amount);
        if (refused != null) return StubServer.Response.json(refused);
        CASH_OUT_TACS.remove(a.yesId);
        TACS_LEFT.remove(a.yesId);
        String reference = "CO" + String.format("%06d", RANDOM.nextInt(1000000));
        PENDING_CASH_OUTS.put(a.yesId, reference);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("cashOutReferenceNo", reference);
        return StubServer.Response.json(out);
    }
}
