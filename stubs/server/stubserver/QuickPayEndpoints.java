package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Pay for others (the stub server's part): the receiver's checks. verifyYesIdOfReceiver finds one
 * receiver by YES ID or number; verifySecurityIdOfReceiver finds the lines of the customer with that
 * ID document (type and number must both match), each line's number and YES ID encrypted in
 * contentData with the caller's message key, as the app reads it. Unknown receivers are refused.
 */
public final class QuickPayEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    private QuickPayEndpoints() {
    }

    public static void register(StubServer s) {
        s.route("POST", YTL + "verifyYesIdOfReceiver", QuickPayEndpoints::verifyYesId);
        s.route("POST", YTL + "verifySecurityIdOfReceiver", QuickPayEndpoints::verifySecurityId);
    }

    /**
     * A signed-in caller's message key, or a guest's (beforeLogin) token, empty while the guest holds none (as his
     * yos_message_key then is); null for an unknown session.
     */
    static String callerKey(JsonObject in) {
        String sessionId = AccountEndpoints.str(in, "sessionId");
        if (in.has("beforeLogin") && in.get("beforeLogin").getAsBoolean()) {
            return sessionId == null ? "" : sessionId;
        }
        return Accounts.session(sessionId) == null ? null : Integer.toHexString(sessionId.hashCode());
    }

    static StubServer.Response verifyYesId(StubServer.Request req) throws Exception {
        JsonObject in = req.json();
        if (callerKey(in) == null) return AccountEndpoints.expired();
        String yesId = AccountEndpoints.str(in, "receiverYesId");
        String number = AccountEndpoints.str(in, "msisdn");
        Accounts.Account a = Accounts.find(yesId != null ? yesId : number);
        Accounts.Line line = a == null ? null : a.line(yesId != null ? null : number);
        if (line == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE601", "This YES ID or number is not registered with YES."));
        }
        JsonObject out = AccountEndpoints.ok();
        fill(out, a, line);
        out.addProperty("msisdn", line.msisdn);
        out.addProperty("name", a.name);
        out.addProperty("securityType", a.securityType);
        return StubServer.Response.json(out);
    }

    static StubServer.Response verifySecurityId(StubServer.Request req) throws Exception {
        JsonObject in = req.json();
        String key = callerKey(in);
        if (key == null) return AccountEndpoints.expired();
        String id = plain(AccountEndpoints.str(in, "securityId"));
        String type = AccountEndpoints.str(in, "securityType");
        JsonArray list = new JsonArray();
        for (Accounts.Account a : Accounts.all()) {
            if (!id.isEmpty() && id.equals(plain(a.securityId)) && sameType(type, a.securityType)) {
                for (Accounts.Line line : a.lines) {
                    JsonObject content = new JsonObject();
                    content.addProperty("msisdn", line.msisdn);
                    content.addProperty("yesId", a.yesId);
                    JsonObject dto = new JsonObject();
                    dto.addProperty("contentData", encrypt(content.toString(), key));
                    fill(dto, a, line);
                    list.add(dto);
                }
            }
        }
        if (list.size() == 0) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE602", "No YES account was found for this ID."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("verifySecurityIdOfReceiverDtos", list);
        return StubServer.Response.json(out);
    }

    /** The receiver's line as both answers describe it. */
    static void fill(JsonObject o, Accounts.Account a, Accounts.Line line) {
        o.addProperty("maskedMsisdn", line.msisdn.substring(0, 3) + "****" + line.msisdn.substring(line.msisdn.length() - 3));
        o.addProperty("accountType", line.accountType);
        o.addProperty("basePlanName", line.planName);
        o.addProperty("packageName", line.planName);
        o.addProperty("serviceType", line.isPrepaid() ? "PREPAID" : "POSTPAID");
        o.addProperty("accountStatus", line.accountStatus.toUpperCase(Locale.ROOT));
        o.addProperty("displayName", a.name);
        o.addProperty("billingAccountNumber", line.accountNumber);
        o.addProperty("serviceInstanceType", "M");
        o.addProperty("hierarchyType", "0");
        o.addProperty("creditClass", "A");
    }

    /** The app's ID types against the account's: MyKad is the NRIC. */
    static boolean sameType(String asked, String held) {
        if (asked == null || held == null) return false;
        return asked.equalsIgnoreCase(held) || ("MYKAD".equalsIgnoreCase(asked) && "NRIC".equalsIgnoreCase(held));
    }

    static String plain(String id) {
        return id == null ? "" : id.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT);
    }

    /** As the app's MessageCipher: AES-GCM over the key's SHA-256 with a fresh 12-byte IV, Base64 text of IV and ciphertext with tag. */
    static String encrypt(String text, String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, 0, 16, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }
}
