package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The stub server's shared in-memory customer store: accounts with their passwords and lines, the
 * signed-in sessions and the gateway tokens. Endpoint classes of every part read and change it;
 * reset() puts back the seed accounts. All access is through the server's single dispatch thread
 * (StubServer.dispatch is synchronized), so no further locking is needed.
 */
public final class Accounts {

    /** One mobile line of an account. */
    public static final class Line {
        public String msisdn;
        public String accountNumber;
        /** PREPAID or POSTPAID. */
        public String accountType;
        public String planName;
        public String accountStatus = "Active";
        public String puk;
        /** Prepaid credit (RM); reloads raise it, purchases lower it. */
        public double balance;
        /** Postpaid amount due (RM); a bill payment lowers it. */
        public double amountDue;
        public double dataTotalGb;
        public double dataUsedGb;
        public String billDate = "";
        public String dueDate = "";
        /** A prepaid line's credit validity. */
        public String expiryDate = "";
        /** The add-ons subscribed on this line, shown on the dashboard's usage cards. */
        public final List<AddOn> addOns = new ArrayList<>();
        /** The ICCID of the eSIM profile sold for this line (EsimEndpoints holds the profile), or null. */
        public String esimIccid;

        public Line(String msisdn, String accountNumber, String accountType, String planName, String puk) {
            this.msisdn = msisdn;
            this.accountNumber = accountNumber;
            this.accountType = accountType;
            this.planName = planName;
            this.puk = puk;
        }

        public boolean isPrepaid() {
            return "PREPAID".equalsIgnoreCase(accountType);
        }
    }

    /** A subscribed add-on of a line: its tonnage type (DATA, VOICE or HOTSPOT), size and use. */
    public static final class AddOn {
        public String name;
        public String displayName;
        public String type;
        public double total;
        public double used;
        public String validFromDate;
        public String validToDate;

        public AddOn(String name, String displayName, String type, double total, double used, String validFromDate, String validToDate) {
            this.name = name;
            this.displayName = displayName;
            this.type = type;
            this.total = total;
            this.used = used;
            this.validFromDate = validFromDate;
            this.validToDate = validToDate;
        }
    }

    /** A customer: the YES ID (login id), password, personal details and lines. */
    public static final class Account {
        public String yesId;
        public String password;
        public String name;
        public String email;
        public String securityType;
        public String securityId;
        public String gender = "";
        public String address = "";
        public String city = "";
        public String postcode = "";
        public String state = "";
        public String country = "Malaysia";
        public boolean autoBilling;
        public boolean autoReload;
        /** The billing info's contact numbers (BillingEndpoints); the contact mobile is the first line's until given. */
        public String contactMobile = "";
        public String homeNumber = "";
        public String officeNumber = "";
        /** The customer's tax identification number (e-invoicing); empty until given. */
        public String tin = "";
        public final List<Line> lines = new ArrayList<>();

        public Account(String yesId, String password, String name, String email, String securityType, String securityId) {
            this.yesId = yesId;
            this.password = password;
            this.name = name;
            this.email = email;
            this.securityType = securityType;
            this.securityId = securityId;
        }

        public Line line(String msisdn) {
            // No number, or the YES ID itself, stands for the account's first (principal) line.
            if (msisdn == null || msisdn.isEmpty() || msisdn.equalsIgnoreCase(yesId)) return lines.isEmpty() ? null : lines.get(0);
            for (Line l : lines) {
                if (sameNumber(l.msisdn, msisdn)) return l;
            }
            return null;
        }
    }

    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    /** sessionId to YES ID. */
    private static final Map<String, String> SESSIONS = new LinkedHashMap<>();
    private static final List<String> TOKENS = new ArrayList<>();

    private Accounts() {
    }

    /** Forgets every session and token and puts back the seed accounts. */
    public static void reset() {
        ACCOUNTS.clear();
        SESSIONS.clear();
        TOKENS.clear();
        Account a = new Account("aina@yes.my", "Passw0rd!", "Aina Rahman", "aina@yes.my", "NRIC", "900101-14-5678");
        a.address = "12 Jalan Ampang";
        a.city = "Kuala Lumpur";
        a.postcode = "50450";
        a.state = "Wilayah Persekutuan";
        Line postpaid = new Line("0187654321", "1000234567", "POSTPAID", "YES Postpaid 99", "12345678");
        postpaid.amountDue = 99.00;
        postpaid.dataTotalGb = 100;
        postpaid.dataUsedGb = 12.5;
        postpaid.billDate = "01/12/2026";
        postpaid.dueDate = "21/12/2026";
        postpaid.addOns.add(new AddOn("DATA_BOOSTER_10GB", "Data Booster 10GB", "DATA", 10, 2.5, "01/12/2026", "31/12/2026"));
        postpaid.addOns.add(new AddOn("HOTSPOT_5GB", "Hotspot 5GB", "HOTSPOT", 5, 1, "01/12/2026", "31/12/2026"));
        a.lines.add(postpaid);
        Line prepaid = new Line("0181112222", "1000998877", "PREPAID", "YES Prepaid 35", "87654321");
        prepaid.balance = 20.00;
        prepaid.expiryDate = "15/01/2027";
        prepaid.dataTotalGb = 30;
        prepaid.dataUsedGb = 4;
        // still held whatever the day the stub starts on (it was bought on 10/12/2026, as the history shows)
        String heldUntil = java.time.LocalDate.now().plusDays(4).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        prepaid.addOns.add(new AddOn("SOCIAL_5GB", "Social Pass 5GB", "DATA", 5, 0.5, "10/12/2026", heldUntil));
        a.lines.add(prepaid);
        add(a);
        Account b = new Account("0189990000", "Secret123", "Lim Wei", "lim.wei@example.my", "PASSPORT", "A12345678");
        Line line = new Line("0189990000", "1000555444", "PREPAID", "YES Prepaid 15", "11223344");
        line.esimIccid = EsimEndpoints.SOLD_ICCID;
        line.expiryDate = "31/12/2026";
        line.balance = 5.50;
        line.dataTotalGb = 10;
        line.dataUsedGb = 9.5;
        b.lines.add(line);
        add(b);
        // A traveller (RoamingPassEndpoints' passes): a postpaid line whose SIM takes roaming passes.
        Account c = new Account(RoamingPassEndpoints.TRAVELLER, "Travel123", "Farid Hassan", "farid@example.my", "NRIC",
                "880202-10-1234");
        Line travel = new Line(RoamingPassEndpoints.TRAVELLER, "1000777666", "POSTPAID", "YES Postpaid 79", "55667788");
        travel.amountDue = 79.00;
        travel.dataTotalGb = 80;
        travel.dataUsedGb = 20;
        travel.billDate = "01/12/2026";
        travel.dueDate = "21/12/2026";
        c.lines.add(travel);
        add(c);
    }

    /** Every account (a search by something other than the sign-in id). */
    public static java.util.Collection<Account> all() {
        return ACCOUNTS.values();
    }

    public static void add(Account account) {
        ACCOUNTS.put(account.yesId.toLowerCase(Locale.ROOT), account);
    }

    /** The account of a YES ID or of one of its lines' numbers. */
    public static Account find(String idOrMsisdn) {
        if (idOrMsisdn == null) return null;
        Account a = ACCOUNTS.get(idOrMsisdn.trim().toLowerCase(Locale.ROOT));
        if (a != null) return a;
        for (Account account : ACCOUNTS.values()) {
            if (account.line(idOrMsisdn.trim()) != null && !idOrMsisdn.trim().isEmpty()) return account;
        }
        return null;
    }

    /** Checks the password and opens a session; null when the id or password is wrong. */
    public static String login(String idOrMsisdn, String password) {
        Account a = find(idOrMsisdn);
        if (a == null || password == null || !a.password.equals(password)) return null;
        String sessionId = UUID.randomUUID().toString();
        SESSIONS.put(sessionId, a.yesId);
        return sessionId;
    }

    /** The account signed in with this session, or null. */
    public static Account session(String sessionId) {
        String id = sessionId == null ? null : SESSIONS.get(sessionId);
        return id == null ? null : find(id);
    }

    public static void logout(String sessionId) {
        SESSIONS.remove(sessionId);
    }

    public static String issueToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.add(token);
        return token;
    }

    public static boolean validToken(String token) {
        return token != null && TOKENS.contains(token);
    }

    /** "60187654321", "+60 18-765 4321" and "0187654321" are the same number. */
    public static boolean sameNumber(String a, String b) {
        return local(a).equals(local(b));
    }

    private static String local(String n) {
        String d = n == null ? "" : n.replaceAll("[^0-9]", "");
        if (d.startsWith("60")) d = d.substring(1);
        return d;
    }
}
