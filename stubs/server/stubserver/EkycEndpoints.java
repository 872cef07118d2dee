package stubserver;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The eKYC part of the stub server (the ID and face checks of a SIM activation): getBasicAuth opens
 * a session with its message key, which the app encrypts each request's contentData with (AES over
 * the key's SHA-256, Base64); fetchOcrFrStatus tells whether a SIM's ID (OCR) and face (FR) were
 * already verified. A SIM starts with neither.
 */
public final class EkycEndpoints {
    private static final String EKYC = "/ekyc/ws/v1/json/";
    /** sessionId to its message key. */
    static final Map<String, String> SESSIONS = new LinkedHashMap<>();
    /** SIM serial to what was verified for it: "ocr", "fr". */
    static final Map<String, java.util.Set<String>> VERIFIED = new LinkedHashMap<>();

    private EkycEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", EKYC + "auth/getBasicAuth", EkycEndpoints::basicAuth);
        server.route("POST", EKYC + "fetchOcrFrStatus", EkycEndpoints::ocrFrStatus);
    }

    static synchronized void reset() {
        SESSIONS.clear();
        VERIFIED.clear();
    }

    static StubServer.Response basicAuth(StubServer.Request req) {
        String sessionId = UUID.randomUUID().toString();
        String key = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(sessionId, key);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("sessionId", sessionId);
        out.addProperty("messageKey", key);
        return StubServer.Response.json(out);
    }

    /** The request's contentData read with its session's key; null when the session is unknown or the text does not decrypt. */
    static JsonObject content(JsonObject request) {
        String key = SESSIONS.get(AccountEndpoints.str(request, "sessionId"));
        String data = AccountEndpoints.str(request, "contentData");
        if (key == null || data == null) return null;
        try {
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, 0, 16, "AES"));
            String json = new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
            return StubServer.GSON.fromJson(json, JsonObject.class);
        } catch (Exception e) {
            return null;
        }
    }

    static StubServer.Response ocrFrStatus(StubServer.Request req) {
        JsonObject in = content(req.json());
        if (in == null) {
            return StubServer.Response.json(AccountEndpoints.fail("EKYC401", "Your verification session has ended. Please start again."));
        }
        java.util.Set<String> done = VERIFIED.getOrDefault(AccountEndpoints.str(in, "simSerialNumber"), java.util.Collections.emptySet());
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("ocrStatus", done.contains("ocr") ? "Y" : "N");
        out.addProperty("frStatus", done.contains("fr") ? "Y" : "N");
        return StubServer.Response.json(out);
    }
}
