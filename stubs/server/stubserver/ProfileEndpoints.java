package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The profile endpoints of the YTL service (paths "mobile/ws/v1/json/..."), answered from
 * {@link Accounts}: changePassword. The passwords come inside contentData, encrypted with the
 * session's message key (the messageKey of the sign-in answer) as the app's MessageCipher does.
 */
public final class ProfileEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";
    /** The contentData of the last changePassword, as it came (for the tests). */
    public static volatile String lastContentData;

    private ProfileEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YTL + "changePassword", ProfileEndpoints::changePassword);
    }

    /**
     * Checks the old password (not asked for after a TAC sign-in, authenticationType "otp") and
     * stores the new one on the account.
     */
    static StubServer.Response changePassword(StubServer.Request req) throws Exception {
        JsonObject in = req.json();
        String sessionId = AccountEndpoints.str(in, "sessionId");
        Accounts.Account a = Accounts.session(sessionId);
        if (a == null) return AccountEndpoints.expired();
        lastContentData = AccountEndpoints.str(in, "contentData");
        JsonObject content = JsonParser.parseString(
                decrypt(AccountEndpoints.str(in, "contentData"), Integer.toHexString(sessionId.hashCode()))).getAsJsonObject();
        String newPassword = AccountEndpoints.str(content, "newPassword");
        if (!"otp".equalsIgnoreCase(AccountEndpoints.str(content, "authenticationType"))
                && !a.password.equals(AccountEndpoints.str(content, "oldPassword"))) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE105", "The current password you entered is incorrect."));
        }
        if (newPassword == null || newPassword.length() < 8) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE106", "The new password must have at least 8 characters."));
        }
        a.password = newPassword;
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("displayResponseMessage", "Your password has been changed.");
        return StubServer.Response.json(out);
    }

    /** AES/GCM over the first 16 bytes of the key's SHA-256, Base64 text of IV and ciphertext with tag in (MessageCipher's scheme). */
    static String decrypt(String text, String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        byte[] data = Base64.getDecoder().decode(text);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, 0, 16, "AES"), new GCMParameterSpec(128, data, 0, 12));
        return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
    }
}
