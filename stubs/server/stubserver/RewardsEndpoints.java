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
 * down by the amount, the line's credit up); purchaseAddonWithRewardBalance gives the line the add-on and
 * makeBillPaymentWithRewards pays a postpaid line's bill the same way; getPreviousCashOutInfoWithRewardBalance gives the balance,
 * the cash-out limits and whether a cash out may start (none pending).
 * Cash out: getRewardCashOutBankList lists the banks (with their account number lengths);
 * generateCashOutOTP sends the account a TAC (kept here, TAC_LIMIT a cash out); saveCashOutDetails
 * checks the TAC, the bank and account number, and the amount against the limits and the balance, then
 * takes the amount off the balance and keeps the cash out pending under its reference.
 * Invite and earn: each account's referrals (a referred number signs up, becomes active, completes or
 * unsubscribes) and its referral code. getReferralDetails counts and lists them by status;
 * getAjakReferralCode gives the account's code (made from its name until it saves its own);
 * saveAjakCustomReferralCode takes a code of 6 to 12 letters and digits that no other account saved;
 * sendReminder reminds a referred number that signed up but is not active yet, once a day.
 * Merchant deals (the CRM RnR API, on the YTL base URL): getMerchantList gives the merchants where a voucher can
 * be used, each with its page (merchantPage: the merchant's details and address); voucherRedeem redeems the
 * voucher at one of them, once.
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

    /** One referred number: its reference, name, YES ID, status (SIGNED_UP, ACTIVE, COMPLETED, UNSUBSCRIBED) and dates. */
    public static final class Referral {
        public final String txnNo;
        public final String name;
        final String refereeYesId;
        final String status;
        final String signUpDate;
        public String lastRemindedDate;

        public Referral(String txnNo, String name, String refereeYesId, String status, String signUpDate, String lastRemindedDate) {
            this.txnNo = txnNo;
            this.name = name;
            this.refereeYesId = refereeYesId;
            this.status = status;
            this.signUpDate = signUpDate;
            this.lastRemindedDate = lastRemindedDate;
        }
    }

    /** YES ID (lower case) to the numbers it referred. */
    public static final Map<String, List<Referral>> REFERRALS = new LinkedHashMap<>();
    /** YES ID (lower case) to the referral code it saved as its own. */
    public static final Map<String, String> CUSTOM_CODES = new LinkedHashMap<>();

    public static void register(StubServer server) {
        REFERRALS.clear();
        CUSTOM_CODES.clear();
        refer("0189990000", new Referral("RF100001", "Ahmad Faiz", "0123001001", "COMPLETED", "28/10/2026", ""));
        refer("0189990000", new Referral("RF100002", "Siti Noor", "0123001002", "ACTIVE", "10/11/2026", ""));
        refer("0189990000", new Referral("RF100003", "Nurul Huda", "0123001003", "SIGNED_UP", "25/11/2026", ""));
        refer("0189990000", new Referral("RF100004", "Tan Mei Ling", "0123001004", "UNSUBSCRIBED", "20/11/2026", ""));
        server.route("POST", YRRS + "getReferralDetails", RewardsEndpoints::referralDetails);
        server.route("POST", YRRS + "getAjakReferralCode", RewardsEndpoints::referralCode);
        server.route("POST", YRRS + "saveAjakCustomReferralCode", RewardsEndpoints::saveReferralCode);
        server.route("POST", YRRS + "sendReminder", RewardsEndpoints::sendReminder);
        server.route("POST", "/getMerchantList", RewardsEndpoints::merchantList);
        server.route("GET", "/merchantPage", RewardsEndpoints::merchantPage);
        server.route("POST", "/voucherRedeem", RewardsEndpoints::voucherRedeem);
        REDEEMED_AT.clear();
        ENTRIES.clear();
        add("0189990000", new Entry("RW100001", "02/11/2026", "Referral Reward", 10, "Collected", "0189990000", "Ahmad Faiz"));
        add("0189990000", new Entry("RW100002", "15/11/2026", "Referral Reward", 5, "Collected", "0189990000", "Siti Noor"));
        add("0189990000", new Entry("RW100003", "20/11/2026", "Reload with Rewards", 8, "Redeemed", "0189990000", ""));
        add("0189990000", new Entry("RW100004", "01/12/2026", "Referral Reward", 5, "Cancelled", "0189990000", "Tan Mei Ling"));
        add("aina@yes.my", new Entry("RW200001", "05/10/2026", "Referral Reward", 20, "Collected", "aina@yes.my", "Lim Wei"));
        add("aina@yes.my", new Entry("RW200002", "12/11/2026", "Bill Payment with Rewards", 5, "Redeemed", "aina@yes.my", ""));
        server.route("POST", YRRS + "getRedeemHistory", RewardsEndpoints::getRedeemHistory);
        server.route("POST", YRRS + "getRewardsHistory", RewardsEndpoints::getRewardsHistory);
        server.route("POST", "/mobile/ws/v1/json/purchaseReloadWithRewardBalance", RewardsEndpoints::purchaseReload);
        server.route("POST", "/mobile/ws/v1/json/purchaseAddonWithRewardBalance", RewardsEndpoints::purchaseAddon);
        server.route("POST", "/mobile/ws/v1/json/makeBillPaymentWithRewards", RewardsEndpoints::payBill);
        server.route("POST", YRRS + "getPreviousCashOutInfoWithRewardBalance", RewardsEndpoints::cashOutInfo);
        CASH_OUT_TACS.clear();
        TACS_LEFT.clear();
        PENDING_CASH_OUTS.clear();
        server.route("POST", YRRS + "getRewardCashOutBankList", RewardsEndpoints::bankList);
        server.route("POST", YRRS + "generateCashOutOTP", RewardsEndpoints::generateCashOutTac);
        server.route("POST", YRRS + "saveCashOutDetails", RewardsEndpoints::saveCashOutDetails);
    }

    public static void refer(String yesId, Referral referral) {
        REFERRALS.computeIfAbsent(yesId.toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(referral);
    }

    public static String today() {
        return new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
    }

    static StubServer.Response referralDetails(StubServer.Request req) throws Exception {
        return AddonEndpoints.signedIn(req, (a, line, in) -> {
            JsonObject out = AccountEndpoints.ok();
            out.addProperty("yesId", a.yesId);
            out.addProperty("rewardBalance", balance(a));
            out.addProperty("displayRewardBalance", AccountEndpoints.money(balance(a)));
            String[][] lists = {{"SIGNED_UP", "signedUpUserList", "invitedAccountsCount"}, {"ACTIVE", "activeUserList", "activeAccountsCount"},
                {"COMPLETED", "completedUserList", "completedAccountsCount"}, {"UNSUBSCRIBED", "unSubscribedUserList", "unSubscribedAccountsCount"}};
            for (String[] l : lists) {
                JsonArray users = new JsonArray();
                for (Referral r : REFERRALS.getOrDefault(a.yesId.toLowerCase(Locale.ROOT), new ArrayList<>())) {
                    if (!r.status.equals(l[0])) continue;
                    JsonObject u = new JsonObject();
                    u.addProperty("name", r.name);
                    u.addProperty("refereeYesId", r.refereeYesId);
                    u.addProperty("refereeMsisdn", r.refereeYesId);
                    u.addProperty("yrrsReferralTxnNo", r.txnNo);
                    u.addProperty("referralType", "AJAK");
                    u.addProperty("signUpDate", r.signUpDate);
                    u.addProperty("lastRemindedDate", r.lastRemindedDate);
                    u.addProperty("activationStatus", !"SIGNED_UP".equals(r.status));
                    u.addProperty("remindFlag", "SIGNED_UP".equals(r.status) && !today().equals(r.lastRemindedDate));
                    users.add(u);
                }
                out.add(l[1], users);
                out.addProperty(l[2], users.size());
            }
            return StubServer.Response.json(out);
        });
    }

    /** The account's referral code: the one it saved, else its name's letters and its YES ID's last digits. */
    public static String code(Accounts.Account a) {
        String custom = CUSTOM_CODES.get(a.yesId.toLowerCase(Locale.ROOT));
        if (custom != null) return custom;
        String letters = a.name.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "");
        String digits = a.yesId.replaceAll("[^0-9]", "");
        return letters.substring(0, Math.min(5, letters.length())) + (digits.isEmpty() ? "1000" : digits.substring(Math.max(0, digits.length() - 4)));
    }

    static StubServer.Response referralCode(StubServer.Request req) throws Exception {
        return AddonEndpoints.signedIn(req, (a, line, in) -> {
            JsonObject out = AccountEndpoints.ok();
            out.addProperty("referralCode", code(a));
            out.addProperty("customReferralCode", CUSTOM_CODES.containsKey(a.yesId.toLowerCase(Locale.ROOT)));
            return StubServer.Response.json(out);
        });
    }

    static StubServer.Response saveReferralCode(StubServer.Request req) throws Exception {
        return AddonEndpoints.signedIn(req, (a, line, in) -> {
            String wanted = String.valueOf(AccountEndpoints.str(in, "customReferralCode")).trim().toUpperCase(Locale.ROOT);
            if (!wanted.matches("[A-Z0-9]{6,12}")) {
                return StubServer.Response.json(AccountEndpoints.fail("YRRS301", "Your referral code must be 6 to 12 letters or digits."));
            }
            for (Map.Entry<String, String> saved : CUSTOM_CODES.entrySet()) {
                if (!saved.getKey().equals(a.yesId.toLowerCase(Locale.ROOT)) && saved.getValue().equals(wanted)) {
                    return StubServer.Response.json(AccountEndpoints.fail("YRRS302", "This referral code is already taken. Please try another."));
                }
            }
            CUSTOM_CODES.put(a.yesId.toLowerCase(Locale.ROOT), wanted);
            JsonObject out = AccountEndpoints.ok();
            out.addProperty("customReferralCode", wanted);
            return StubServer.Response.json(out);
        });
    }

    static StubServer.Response sendReminder(StubServer.Request req) throws Exception {
        return AddonEndpoints.signedIn(req, (a, line, in) -> {
            Referral referral = null;
            for (Referral r : REFERRALS.getOrDefault(a.yesId.toLowerCase(Locale.ROOT), new ArrayList<>())) {
                if (r.txnNo.equals(AccountEndpoints.str(in, "yrrsReferralTxnNo")) && r.refereeYesId.equals(AccountEndpoints.str(in, "refereeYesId"))) referral = r;
            }
            if (referral == null || !"SIGNED_UP".equals(referral.status)) {
                return StubServer.Response.json(AccountEndpoints.fail("YRRS303", "This referral doesn't need a reminder."));
            }
            if (today().equals(referral.lastRemindedDate)) {
                return StubServer.Response.json(AccountEndpoints.fail("YRRS304", "You have already reminded " + referral.name + " today."));
            }
            referral.lastRemindedDate = today();
            JsonObject out = AccountEndpoints.ok();
            out.addProperty("displayResponseMessage", "A reminder has been sent to " + referral.name + " (" + referral.refereeYesId + ").");
            return StubServer.Response.json(out);
        });
    }

    /** The merchants (id, name, description, address) of each voucher. */
    public static final Map<String, String[][]> MERCHANTS = new LinkedHashMap<>();

    static {
        MERCHANTS.put("EGV1001", new String[][] {
            {"M101", "Kopi Kita", "A free kopi with any breakfast set", "12 Jalan Telawi, Bangsar, Kuala Lumpur"},
            {"M102", "Roti Canai House", "10% off your bill", "8 Jalan SS2/24, Petaling Jaya"},
            {"M103", "Buku Baru Bookstore", "RM5 off books above RM30", "Lot 2-14, Mid Valley, Kuala Lumpur"},
        });
    }

    static String[] merchant(String id) {
        for (String[][] list : MERCHANTS.values()) for (String[] m : list) if (m[0].equals(id)) return m;
        return null;
    }

    static StubServer.Response merchantList(StubServer.Request req) {
        String voucherId = AccountEndpoints.str(req.json(), "voucher_id");
        String[][] list = MERCHANTS.get(String.valueOf(voucherId));
        if (list == null) return StubServer.Response.json(AccountEndpoints.fail("RNR404", "This voucher is not known."));
        String base = "http://" + req.headers.getOrDefault("host", "127.0.0.1");
        JsonArray data = new JsonArray();
        for (String[] m : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m[0]);
            o.addProperty("merchant_name", m[1]);
            o.addProperty("description", m[2]);
            o.addProperty("address", m[3]);
            o.addProperty("merchant_banners_full_url", base + "/merchantBanner/" + m[0] + ".png");
            o.addProperty("merchant_web_view_url", base + "/merchantPage?merchant=<MERCHANT_ID>&voucher=<VOUCHER_ID>");
            data.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return StubServer.Response.json(out);
    }

    /** Each redeemed voucher: voucher id to the merchant it was redeemed at. */
    public static final Map<String, String> REDEEMED_AT = new LinkedHashMap<>();

    static StubServer.Response voucherRedeem(StubServer.Request req) {
        JsonObject in = req.json();
        String voucherId = String.valueOf(AccountEndpoints.str(in, "voucher_id"));
        String[] m = merchant(String.valueOf(AccountEndpoints.str(in, "merchant_id")));
        JsonObject refusal = new JsonObject();
        refusal.addProperty("errorCode", "RNR409");
        if (m == null || !java.util.Arrays.asList(MERCHANTS.getOrDefault(voucherId, new String[0][])).contains(m)) {
            refusal.addProperty("displayErrorMessage", "This voucher can't be used at this merchant.");
            return StubServer.Response.json(400, refusal);
        }
        if (REDEEMED_AT.containsKey(voucherId)) {
            refusal.addProperty("displayErrorMessage", "This voucher has already been redeemed.");
            return StubServer.Response.json(400, refusal);
        }
        REDEEMED_AT.put(voucherId, m[0]);
        JsonObject out = new JsonObject();
        out.addProperty("status", "Your voucher has been redeemed at " + m[1] + ".");
        return StubServer.Response.json(out);
    }

    static StubServer.Response merchantPage(StubServer.Request req) {
        String[] m = merchant(String.valueOf(req.query.get("merchant")));
        if (m == null) return PayEndpoints.html(404, "<p>This merchant is not known.</p>");
        return PayEndpoints.html(200, "<h1>" + m[1] + "</h1><p>" + m[2] + "</p><p>" + m[3] + "</p><p>Voucher " + req.query.get("voucher") + "</p>");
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

    static StubServer.Response purchaseAddon(StubServer.Request req) throws Exception {
        return AddonEndpoints.signedIn(req, (a, line, in) -> {
            AddonEndpoints.Offer o = AddonEndpoints.offer(line, AccountEndpoints.str(AddonEndpoints.content(in), "addonName"));
            if (o == null || o.free) {
                return StubServer.Response.json(AccountEndpoints.fail("YRRS202", "This add-on can't be bought with rewards."));
            }
            JsonObject refused = spend(a, "Add-on with Rewards", o.price);
            return StubServer.Response.json(refused != null ? refused : AddonEndpoints.subscribe(line, o));
        });
    }

    static StubServer.Response payBill(StubServer.Request req) throws Exception {
        return AddonEndpoints.signedIn(req, (a, line, in) -> {
            JsonObject content = AddonEndpoints.content(in);
            String amount = AccountEndpoints.str(content, "lastGeneratedBillAmount");
            if (amount == null || amount.isEmpty()) amount = AccountEndpoints.str(content, "totalOutstandingAmount");
            if (amount == null || amount.isEmpty()) amount = AccountEndpoints.str(content, "otherAmount");
            if (line.isPrepaid() || amount == null || amount.isEmpty()) {
                return StubServer.Response.json(AccountEndpoints.fail("YRRS203", "There is no bill to pay on this line."));
            }
            double paid = Double.parseDouble(amount);
            JsonObject refused = spend(a, "Bill Payment with Rewards", paid);
            if (refused != null) return StubServer.Response.json(refused);
            line.amountDue = Math.max(0, line.amountDue - paid);
            JsonObject out = AccountEndpoints.ok();
            out.addProperty("orderId", "RB" + System.currentTimeMillis());
            out.addProperty("transactionStatus", "Success");
            out.addProperty("displayResponseMessage", "RM" + AccountEndpoints.money(paid) + " of your bill has been paid with rewards.");
            return StubServer.Response.json(out);
        });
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
        CASH_OUT_TACS.put(a.yesId, StubServer.lastTac = String.format("%06d", RANDOM.nextInt(1000000)));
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
