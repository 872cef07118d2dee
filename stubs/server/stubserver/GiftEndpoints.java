package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;

/**
 * Gift add-ons' part of the stub server: a receiver is any YES line (verifyYesIdOfReceiver), its add-ons
 * on offer come by service type ("LTE": the receiver's paid data add-ons) with who gives and who gets
 * (getAddonListDetail with a receiverMsisdn, routed here by AddonEndpoints; the sender's own lines are
 * refused, with the receiver's name). The gift is paid on the dynamic payment page for the receiver's
 * line (PayEndpoints makes the order, which stays the sender's, and reads its outcome by request id).
 * Paid, the receiver's line holds the add-on.
 */
public final class GiftEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    private GiftEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YTL + "verifyYesIdOfReceiver", GiftEndpoints::verifyReceiver);
    }

    /** The line of a number, or the first line of a YES ID, in any account; null when none. */
    public static Accounts.Line receiverLine(String idOrMsisdn) {
        Accounts.Account a = Accounts.find(idOrMsisdn);
        if (a == null) return null;
        Accounts.Line line = a.line(idOrMsisdn);
        return line != null ? line : a.lines.isEmpty() ? null : a.lines.get(0);
    }

    static StubServer.Response verifyReceiver(StubServer.Request req) {
        JsonObject in = req.json();
        if (Accounts.session(AccountEndpoints.str(in, "sessionId")) == null) return AccountEndpoints.expired();
        String id = AccountEndpoints.str(in, "receiverYesId") != null ? AccountEndpoints.str(in, "receiverYesId") : AccountEndpoints.str(in, "msisdn");
        Accounts.Line line = receiverLine(id);
        if (line == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE102", "This is not a YES number or YES ID."));
        }
        Accounts.Account owner = Accounts.find(line.msisdn);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("msisdn", line.msisdn);
        out.addProperty("name", owner.name);
        out.addProperty("displayName", owner.name);
        out.addProperty("securityType", owner.securityType);
        out.addProperty("securityId", owner.securityId);
        out.addProperty("accountType", line.accountType);
        out.addProperty("basePlanName", line.planName);
        out.addProperty("packageName", line.planName);
        out.addProperty("serviceType", line.isPrepaid() ? "P" : "M");
        out.addProperty("accountStatus", line.accountStatus);
        out.addProperty("billingAccountNumber", line.accountNumber);
        return StubServer.Response.json(out);
    }

    static StubServer.Response receiverAddOns(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account sender = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (sender == null) return AccountEndpoints.expired();
        Accounts.Line line = receiverLine(AccountEndpoints.str(in, "receiverMsisdn"));
        if (line == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE102", "This is not a YES number or YES ID."));
        }
        Accounts.Account owner = Accounts.find(line.msisdn);
        if (owner == sender) {
            JsonObject refusal = AccountEndpoints.fail("MSCARE106", "You cannot gift to your own number.");
            refusal.addProperty("displayErrorMessage", "You cannot gift to your own number.");
            refusal.addProperty("giftReceiverName", owner.name);
            return new StubServer.Response(400, "application/json", refusal.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonArray lte = new JsonArray();
        for (AddonEndpoints.Offer o : AddonEndpoints.catalogue(line)) {
            if ("DATA".equals(o.category) && !o.free) lte.add(AddonEndpoints.json(line, o));
        }
        JsonArray serviceTypes = new JsonArray();
        if (lte.size() > 0) {
            JsonObject type = new JsonObject();
            type.addProperty("serviceTypeCategory", "LTE");
            type.add("addonPackageInfoList", lte);
            serviceTypes.add(type);
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("receiverYesID", line.msisdn);
        out.addProperty("receiverAccountType", line.accountType);
        out.addProperty("receiverDisplayName", owner.name);
        out.addProperty("receiverFullName", owner.name);
        out.addProperty("senderFullName", sender.name);
        out.add("addonListServiceTypes", serviceTypes);
        return StubServer.Response.json(out);
    }
}
