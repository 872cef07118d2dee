package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The purchase history's part of the stub server: getPurchaseHistory, the purchases of the session's line named
 * by msisdn, newest first. Each line of {@link Accounts} starts with the purchases its state shows: every add-on
 * it holds was bought on its first valid day, and a prepaid line was reloaded once before that. Reloads and
 * add-ons bought later are kept by {@link #record} (for the parts that sell them); a line that
 * {@link Accounts#reset()} puts back starts afresh.
 */
public final class HistoryEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";
    public static final String RECHARGE = "RECHARGE";
    public static final String ADDON = "ADDON";
    /** The price (RM) of each add-on the seed lines hold. */
    private static final Map<String, Double> ADDON_PRICES = Map.of(
        "DATA_BOOSTER_10GB", 10.0, "HOTSPOT_5GB", 8.0, "SOCIAL_5GB", 5.0);

    /** One purchase of a line; date as dd/MM/yyyy HH:mm:ss. */
    public static final class Purchase {
        public final String orderId;
        public final String operationType;
        public final String packageName;
        public final double amount;
        public final String date;

        Purchase(String orderId, String operationType, String packageName, double amount, String date) {
            this.orderId = orderId;
            this.operationType = operationType;
            this.packageName = packageName;
            this.amount = amount;
            this.date = date;
        }
    }

    private static final Map<Accounts.Line, List<Purchase>> PURCHASES = new IdentityHashMap<>();
    private static int nextOrder = 1;

    private HistoryEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YTL + "getPurchaseHistory", HistoryEndpoints::getPurchaseHistory);
    }

    /** The line's purchases, oldest first; seeded from the line's state on first use. */
    public static synchronized List<Purchase> purchases(Accounts.Line line) {
        return PURCHASES.computeIfAbsent(line, l -> {
            List<Purchase> list = new ArrayList<>();
            if (l.isPrepaid()) {
                list.add(new Purchase(orderId(), RECHARGE, "Reload RM10", 10.0, "01/12/2026 09:30:00"));
            }
            for (Accounts.AddOn addOn : l.addOns) {
                list.add(new Purchase(orderId(), ADDON, addOn.displayName, ADDON_PRICES.getOrDefault(addOn.name, 0.0),
                    addOn.validFromDate + " 10:00:00"));
            }
            return list;
        });
    }

    /** Keeps a reload (RECHARGE) or an add-on (ADDON) bought now for the line. */
    public static synchronized Purchase record(Accounts.Line line, String operationType, String packageName, double amount) {
        List<Purchase> list = purchases(line);
        Purchase p = new Purchase(orderId(), operationType, packageName, amount,
            new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
        list.add(p);
        return p;
    }

    private static String orderId() {
        return String.format(Locale.ROOT, "ORD%08d", nextOrder++);
    }

    static StubServer.Response getPurchaseHistory(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) return AccountEndpoints.notYourLine();
        JsonArray list = new JsonArray();
        List<Purchase> purchases = purchases(line);
        for (int i = purchases.size() - 1; i >= 0; i--) {
            Purchase p = purchases.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("orderId", p.orderId);
            o.addProperty("operationType", p.operationType);
            o.addProperty("packageName", p.packageName);
            o.addProperty("purchaseAmountString", "RM" + AccountEndpoints.money(p.amount));
            o.addProperty("purchaseDate", p.date);
            o.addProperty("repeatAllowed", RECHARGE.equals(p.operationType) || ADDON.equals(p.operationType));
            o.addProperty("resendCodeAllowed", false);
            list.add(o);
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("purchaseHistoryInfoList", list);
        return StubServer.Response.json(out);
    }
}
