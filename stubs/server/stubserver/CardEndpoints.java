package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The saved card's part of the stub server: the card-issuing countries, the card update (save,
 * replace or delete; the card's number must pass its check digit and its expiry must not have
 * passed) and a new card checked on the dynamic payment page (SAVE_CREDIT_CARD): the page's Pay
 * saves it, its Cancel declines it, as the card issuer would. Cards are kept by YES ID in
 * {@link PlanUpgradeEndpoints#CARDS}, which getSavedCreditCardInfo reads.
 */
public final class CardEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    /** Code, name of the countries a card may be issued in. */
    static final String[][] COUNTRIES = {{"MY", "Malaysia"}, {"SG", "Singapore"}, {"ID", "Indonesia"}};
    /** While set, the country list is answered busy (MSCARE739). */
    public static boolean busy;

    /** Cards waiting on the payment page, by the page order's id. */
    static final Map<String, PlanUpgradeEndpoints.Card> PENDING = new LinkedHashMap<>();

    /** The issuing country of each account's saved card (by YES ID), and of the cards waiting on the page (by order id). */
    static final Map<String, String> COUNTRY = new LinkedHashMap<>();
    static final Map<String, String> PENDING_COUNTRY = new LinkedHashMap<>();

    /** The saved card's issuing country, "" when unknown. */
    public static String country(String yesId) {
        return COUNTRY.getOrDefault(yesId, "");
    }

    private CardEndpoints() {
    }

    public static void register(StubServer server) {
        PENDING.clear();
        COUNTRY.clear();
        PENDING_COUNTRY.clear();
        server.route("POST", YTL + "auth/getCountryCodeList", CardEndpoints::countries);
        server.route("POST", YTL + "updateCreditCardInfo", CardEndpoints::update);
    }

    static StubServer.Response countries(StubServer.Request req) {
        if (busy) return StubServer.Response.json(AccountEndpoints.fail("MSCARE739", "The service is busy. Please try again later."));
        JsonArray list = new JsonArray();
        for (String[] c : COUNTRIES) {
            JsonObject o = new JsonObject();
            o.addProperty("ccCountryCode", c[0]);
            o.addProperty("countryCode", c[0]);
            o.addProperty("countryName", c[1]);
            list.add(o);
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("countryCodeList", list);
        return StubServer.Response.json(out);
    }

    /** Why a card can't be saved, or null when it can. */
    static String refusal(String number, String month, String year) {
        if (number == null || !number.matches("\\d{16}") || !luhn(number)) return "Please enter a valid card number.";
        try {
            if (YearMonth.of(Integer.parseInt(year), Integer.parseInt(month)).isBefore(YearMonth.now())) {
                return "This card has expired.";
            }
        } catch (RuntimeException e) {
            return "Please enter a valid expiry date.";
        }
        return null;
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    static StubServer.Response update(StubServer.Request req) throws Exception {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        JsonObject card = PayEndpoints.content(in);
        JsonObject out = AccountEndpoints.ok();
        if ("true".equals(AccountEndpoints.str(card, "deleteCard"))) {
            COUNTRY.remove(a.yesId);
            if (PlanUpgradeEndpoints.CARDS.remove(a.yesId) == null) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE451", "There is no saved card on your account."));
            }
            out.addProperty("updateStatus", true);
            out.addProperty("isCardDeleted", true);
            out.addProperty("displayResponseMessage", "Your card has been removed.");
            return StubServer.Response.json(out);
        }
        String number = AccountEndpoints.str(card, "creditCardNumber");
        String why = refusal(number, AccountEndpoints.str(card, "expiryMonth"), AccountEndpoints.str(card, "expiryYear"));
        if (why != null) return StubServer.Response.json(AccountEndpoints.fail("MSCARE452", why));
        PlanUpgradeEndpoints.CARDS.put(a.yesId, new PlanUpgradeEndpoints.Card(number, AccountEndpoints.str(card, "nameOnCard"),
            AccountEndpoints.str(card, "expiryMonth"), AccountEndpoints.str(card, "expiryYear"), AccountEndpoints.str(card, "cardType")));
        COUNTRY.put(a.yesId, String.valueOf(AccountEndpoints.str(card, "countryCode")));
        out.addProperty("updateStatus", true);
        out.addProperty("displayResponseMessage", "Your card has been saved.");
        return StubServer.Response.json(out);
    }

    /** The payment page for a new card (SAVE_CREDIT_CARD); a card that can't be saved is declined at once. */
    static StubServer.Response page(Accounts.Account a, Accounts.Line line, Function<String, String> field) {
        String number = field.apply("CC_NUMBER");
        PayEndpoints.Order o = PayEndpoints.newOrder(a, line, "CARD", "Save card ending " + (number == null || number.length() < 4 ? "" : number.substring(number.length() - 4)), 0.0);
        o.method = "CARD";
        PayEndpoints.PAGE_ORDERS.put(field.apply("REQUEST_ID"), o);
        if (refusal(number, field.apply("CC_EXPIRY_MONTH"), field.apply("CC_EXPIRY_YEAR")) != null
            || field.apply("CC_CVV_NUMBER") == null || !field.apply("CC_CVV_NUMBER").matches("\\d{3,4}")) {
            o.status = "FAILED";
            return PayEndpoints.pageReturn(new StubServer.Request("GET", PayEndpoints.PAGE + "return", "orderId=" + o.orderId + "&status=failed", ""));
        }
        PENDING.put(o.orderId, new PlanUpgradeEndpoints.Card(number, field.apply("CC_HOLDER_NAME"), field.apply("CC_EXPIRY_MONTH"),
            field.apply("CC_EXPIRY_YEAR"), field.apply("CC_CARD_TYPE")));
        PENDING_COUNTRY.put(o.orderId, String.valueOf(field.apply("CC_ISSUING_COUNTRY")));
        return PayEndpoints.page(new StubServer.Request("GET", PayEndpoints.PAGE + "pay", "orderId=" + o.orderId, ""));
    }

    /** A card the page approved is saved on the account. */
    static void approved(PayEndpoints.Order o) {
        PlanUpgradeEndpoints.Card card = PENDING.remove(o.orderId);
        if (card != null) PlanUpgradeEndpoints.CARDS.put(o.account.yesId, card);
        if (card != null) COUNTRY.put(o.account.yesId, PENDING_COUNTRY.remove(o.orderId));
    }
}
