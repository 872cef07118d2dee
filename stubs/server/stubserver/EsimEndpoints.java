/*
 * Serves an eSIM profile API from in-memory state, which register clears and reseeds with five
 * AVAILABLE profiles and one RELEASED profile before adding the routes. auth unwraps an
 * RSA-encrypted session key and decrypts the client data with it. It binds the first secret seen
 * for each client id and returns a random token. The other /esim/ routes pass through withSession,
 * which finds the session by the sdk-authorization header and decrypts encryptedData with that
 * session's key. Profiles go from AVAILABLE to RESERVED with a new transaction id, then to
 * RELEASED on confirm with that id in the header, to INSTALLED on update, or back to AVAILABLE on
 * cancel. Successful /esim/ replies are AES-GCM encrypted with the session key.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

/**
 * The eSIM manager server of the embedded SDK (com.zenrovan.esimmanagersdk, data/api/ESimManagerService),
 * under /esim/. Auth takes the session key RSA-encrypted for the certificate in src/main/assets/cert-*.crt
 * (a stand-in made for these tests; its private key is below) and the client's data AES-GCM-encrypted with
 * that key; every later body is encrypted with the session key. Keeps clients, sessions, an inventory of
 * profiles and their reservations in memory.
 */
public final class EsimEndpoints {
    public static final String BASE = "/esim/";

    private static final String PRIVATE_KEY =
        "MIIEvPFAAFVTKnlvjvtC6u5IHKVFUJTRNPqamuLmVxDZXiZYJTJkjoeCpuYOLM2dSVYgHLEbGISCnrDen/kyMq6cB9OfDyRV4Lv1"
        + "8D2LN9DeEoskijitbO6CD/zyvR5v2EjI9h24Rb8hI05lEqq5xCR5SLGPY5MT4sVvIS/1R/p3R5fdDBkhh/fQUSl1T9OENhWSwVSm"
        + "jcUEtCJZn8jh6F+okkiINW95meEURraJqHS5LTymXmRZETxTixwMUkYhsNv/XoG6V6ff+UYxX/sCsS8TSdM/S9FMAboJyw/6if21"
        + "P3VqGbQ6BUJiiSZtlmjXF64ntUHZl8jpxc2ZGBtnz130Nle+SabejJat13Rqmv/RtqAYEf5Gq3I5hAR1XoI9Xf9q1sx3KuRYLNXK"
        + "ggEAdGgxdRQGH210SvvRREdS0rKX4o6/X/8/bEHR0QiPENX+al4Chr8lQJ5022Bt5Uad1dk+S8plAGoiZYAeTXyGFocO6GBIg4V8"
        + "+AOZg4KNqPvc9LUtxlqhuP7Gdk4H+6BTvquEVOm8INTZVZm0p0rq2SKnH4xaiT9f+wVSsCl03XHujtf4o8FwzlqZMnOyDI6DBec2"
        + "/1KVu9DRl6KUS4Dcn09qV5N/1kX3jgq1BTRmehA30F1KGDQ9AidE2xA2btJ5KlT4auOME57QCRjgnTyMMcnaFDjXNkpSHDie8poP"
        + "Qr8OZLL/cAlT+f1fZZPekFFOM8453RM+Y5shSPOfxMloQEPIoLU8o6RvtasED1gUoGQbmKZ0l5jdtqhNqLrToYXvDS/5Y0KRAvsg"
        + "S/hpT/KZICMfEpRWX8+cmlNdfNFHpfINIep15RTKPs+HePp6VVmzCoIHN798RGFbt27+atJixzgWRhObIX8Sjj8+3GUsqufxh0D+"
        + "8+1wpR3vtP76wBZwSI8IYZUJcFCk2jOAqhAL+bcl60lhpMe0hF47n4rhuC5jzlRthhF8QlcUAU1sDTTunlCZGCB4Y5on78yPgOpb"
        + "3jQHIoC/gSdF8daH3YhWEtvFMIMf+fMN0lp4Nx7NfbIoxcyURttGnnuBpHj8LrFOpt/UTCq+DX74hpmT/VqGhoAfEwMzcVXvOfCK"
        + "gGD5QAHopz0J3kgyVGEp/awMRU5glzeF9eAIiMfPkzJEbXOlK7eSCVDcS2txh6Z5NudZgp4v7B+uPmozqNbu7VrII22JMqLDbUgA"
        + "Vhv24kDGK4FzhpJNHhoLDisYANLnNBNz9o+PlKlhzvKR03Cci/CWyQ7U3beKiBu/jMLhmF4PKyPExQrXH/Ga79N4YRo6K4KE55Dn"
        + "1aF5tascnUqB9NpifnhfhbS1tZPIYvcJQgneNB0dZwvrbl1mimoU7VZkYQWpVtwE8eS7njR8MfMh1FvSqRNbDDW+VeQvaOetrfne"
        + "gfvAZpXYob9bEKkKh5at+FgyzbqrLnTMUhdhKOg5w16qEPpVeNAPiHmL3aQXwlVZ0VCY1+vLYRLO3++fR9fslX/BzPZIsdBdjju7"
        + "hfupLKRE/MCdSI0j12g4IdqY+zEsdBRmQHQhoVb4bOU1WF82YyM8J7hUNdD4x/YorXSiS8YS+CrMzlbah3g7Rm9wcs30sYcOdpMn"
        + "yktpVqHbECObF+94MKhDGY2=";

    /** One eSIM profile of the inventory. */
    public static final class Profile {
        public final int id;
        public final String iccid;
        public final String activationCode;
        public final String profileType;
        public String status = "AVAILABLE";
        public String deviceId;
        public String subscriptionId;
        public String transactionId;
        public final Map<String, String> events = new LinkedHashMap<>();
        final String createdAt = Instant.now().toString();
        String updatedAt = createdAt;

        Profile(int id, String iccid, String profileType) {
            this.id = id;
            this.iccid = iccid;
            this.profileType = profileType;
            this.activationCode = "LPA:1$127.0.0.1$" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
        }

        void set(String newStatus) {
            status = newStatus;
            updatedAt = Instant.now().toString();
            events.put(newStatus, updatedAt);
        }
    }

    private static final class Session {
        final String sessionKey;
        final String deviceId;

        Session(String sessionKey, String deviceId) {
            this.sessionKey = sessionKey;
            this.deviceId = deviceId;
        }
    }

    /** Client id to secret; a client is registered by its first auth. */
    public static final Map<Integer, String> CLIENTS = new LinkedHashMap<>();
    public static final Map<String, Profile> PROFILES = new LinkedHashMap<>();
    private static final Map<String, Session> SESSIONS = new LinkedHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The eSIM install steps sent by email (the YTL service's side): msisdn to the addresses, in order. */
    public static final Map<String, java.util.List<String>> SENT_EMAILS = new LinkedHashMap<>();

    /** A profile released for a customer's line (Accounts' 0189990000), not yet downloaded. */
    public static final String SOLD_ICCID = "89601900000000000099";

    public static void register(StubServer server) {
        synchronized (EsimEndpoints.class) {
            CLIENTS.clear();
            PROFILES.clear();
            SESSIONS.clear();
            SENT_EMAILS.clear();
            for (int i = 1; i <= 5; i++) addProfile(String.format("896019%014d", i), "AVAILABLE");
            addProfile(SOLD_ICCID, "RELEASED");
        }
        server.route("POST", BASE + "auth", EsimEndpoints::auth)
            .route("POST", BASE + "activation-code/verify", r -> withSession(r, EsimEndpoints::verify))
            .route("GET", BASE + "profile", r -> withSession(r, EsimEndpoints::profiles))
            .route("PATCH", BASE + "activation-code/reserve", r -> withSession(r, EsimEndpoints::reserve))
            .route("PATCH", BASE + "activation-code/confirm", r -> withSession(r, EsimEndpoints::confirm))
            .route("PATCH", BASE + "profile/subscriptionId", r -> withSession(r, EsimEndpoints::update))
            .route("PATCH", BASE + "activation-code/available", r -> withSession(r, EsimEndpoints::available))
            .route("PATCH", BASE + "activation-code/released", r -> withSession(r, EsimEndpoints::released))
            .route("POST", BASE + "activation-code/cancel", r -> withSession(r, EsimEndpoints::cancel))
            .route("POST", BASE + "activation-code/device-check", r -> withSession(r, EsimEndpoints::deviceCheck));
        server.route("POST", "/mobile/ws/v1/json/sendEmailWithActivationQRCodeForESim", EsimEndpoints::sendEmail);
    }

    /** The YTL service's "send the eSIM activation QR code by email": needs the line and a valid address. */
    private static StubServer.Response sendEmail(StubServer.Request r) {
        JsonObject in = r.json();
        String msisdn = AccountEndpoints.str(in, "msisdn");
        String email = AccountEndpoints.str(in, "emailAddress");
        if (msisdn == null || msisdn.isEmpty()) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE102", "Your mobile number is required."));
        }
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE105", "Please enter a valid email address."));
        }
        synchronized (EsimEndpoints.class) {
            SENT_EMAILS.computeIfAbsent(msisdn, k -> new java.util.ArrayList<>()).add(email);
        }
        return StubServer.Response.json(AccountEndpoints.ok());
    }

    /** Adds a profile to the inventory (the operator's side, e.g. a RELEASED one sold to a customer). */
    public static synchronized Profile addProfile(String iccid, String status) {
        Profile p = new Profile(PROFILES.size() + 1, iccid, "ESpgLib");
        p.set(status);
        PROFILES.put(iccid, p);
        return p;
    }

    private interface SessionHandler {
        StubServer.Response handle(Session s, JsonObject body, StubServer.Request r) throws Exception;
    }

    private static StubServer.Response withSession(StubServer.Request r, SessionHandler h) throws Exception {
        Session s = SESSIONS.get(r.headers.get("sdk-authorization"));
        if (s == null) return error(401, "ERROR_UNAUTHORIZED", "Invalid or missing token");
        JsonObject body = new JsonObject();
        String enc = str(r.json(), "encryptedData");
        if (enc != null) {
            try {
                body = JsonParser.parseString(decrypt(s.sessionKey, enc)).getAsJsonObject();
            } catch (Exception e) {
                return error(400, "ERROR_DECRYPT", "Body not encrypted with the session key");
            }
        }
        return h.handle(s, body, r);
    }

    private static StubServer.Response auth(StubServer.Request r) throws Exception {
        JsonObject req = r.json();
        String sessionKey;
        JsonObject data;
        try {
            sessionKey = JsonParser.parseString(rsaDecrypt(str(req, "symetricData"))).getAsJsonObject()
                .get("sessionKey").getAsString();
            data = JsonParser.parseString(decrypt(sessionKey, str(req, "encryptedData"))).getAsJsonObject();
        } catch (Exception e) {
            return error(400, "ERROR_DECRYPT", "Session key or data could not be decrypted");
        }
        int clientId = data.has("clientId") ? data.get("clientId").getAsInt() : 0;
        String secret = str(data, "clientSecret");
        String deviceId = str(data, "deviceId");
        if (clientId <= 0 || secret == null || secret.isEmpty() || deviceId == null) {
            return error(400, "ERROR_INVALID_VALUES", "clientId, clientSecret and deviceId are required");
        }
        if (!secret.equals(CLIENTS.computeIfAbsent(clientId, k -> secret))) {
            return error(401, "ERROR_UNAUTHORIZED", "Invalid client credentials");
        }
        String jwt = UUID.randomUUID().toString();
        SESSIONS.put(jwt, new Session(sessionKey, deviceId));
        JsonObject enc = new JsonObject();
        enc.addProperty("encryptedData", encrypt(sessionKey, jwt));
        JsonObject res = new JsonObject();
        res.add("jwt", enc);
        return StubServer.Response.json(res.toString());
    }

    /** Picks an AVAILABLE profile by iccid, else by profile type, else any (a device's TAC). */
    private static Profile pickAvailable(JsonObject body) {
        String iccid = str(body, "iccid");
        String type = str(body, "profileType");
        for (Profile p : PROFILES.values()) {
            if (!p.status.equals("AVAILABLE")) continue;
            if (iccid != null ? p.iccid.equals(iccid) : type == null || p.profileType.equals(type)) return p;
        }
        return null;
    }

    private static StubServer.Response reserve(Session s, JsonObject body, StubServer.Request r) {
        Profile p = pickAvailable(body);
        if (p == null) return error(404, "ERROR_NO_PROFILES_AVAILABLE", "No available profile matches");
        hold(p, s, "RESERVED");
        return encrypted(s, p.transactionId, "iccid", p.iccid);
    }

    private static StubServer.Response available(Session s, JsonObject body, StubServer.Request r) {
        Profile p = pickAvailable(body);
        if (p == null) return error(404, "ERROR_NO_PROFILES_AVAILABLE", "No available profile matches");
        hold(p, s, "RESERVED");
        return encrypted(s, p.transactionId, "activationCode", p.activationCode, "iccid", p.iccid);
    }

    private static StubServer.Response confirm(Session s, JsonObject body, StubServer.Request r) {
        Profile p = PROFILES.get(str(body, "iccid"));
        String tx = r.headers.get("x-valid-sdk-transactionid");
        if (p == null || !p.status.equals("RESERVED") || !s.deviceId.equals(p.deviceId) || tx == null
            || !tx.equals(p.transactionId)) {
            return error(409, "ERROR_PROFILE_NOT_RESERVED", "The profile is not reserved by this transaction");
        }
        p.set("RELEASED");
        return encrypted(s, null, "iccid", p.iccid, "activationCode", p.activationCode);
    }

    private static StubServer.Response released(Session s, JsonObject body, StubServer.Request r) {
        Profile p = PROFILES.get(str(body, "iccid"));
        if (p == null || !p.status.equals("RELEASED") || (p.deviceId != null && !p.deviceId.equals(s.deviceId))) {
            return error(404, "ERROR_PROFILE_NOT_RELEASED", "No released profile with this iccid");
        }
        p.deviceId = s.deviceId;
        p.transactionId = UUID.randomUUID().toString();
        return encrypted(s, p.transactionId, "activationCode", p.activationCode, "iccid", p.iccid);
    }

    private static StubServer.Response verify(Session s, JsonObject body, StubServer.Request r) {
        String code = str(body, "activationCode");
        for (Profile p : PROFILES.values()) {
            if (p.activationCode.equals(code)) {
                if (p.status.equals("INSTALLED") || (p.deviceId != null && !p.deviceId.equals(s.deviceId))) {
                    return error(409, "ERROR_ACTIVATION_CODE_USED", "The activation code is already in use");
                }
                hold(p, s, p.status.equals("AVAILABLE") ? "RESERVED" : p.status);
                return encrypted(s, p.transactionId, "iccid", p.iccid);
            }
        }
        return error(404, "ERROR_INVALID_ACTIVATION_CODE", "Unknown activation code");
    }

    private static StubServer.Response cancel(Session s, JsonObject body, StubServer.Request r) {
        Profile p = PROFILES.get(str(body, "iccid"));
        if (p == null || !p.status.equals("RESERVED") || !s.deviceId.equals(p.deviceId)) {
            return error(409, "ERROR_PROFILE_NOT_RESERVED", "The profile is not reserved by this device");
        }
        p.deviceId = null;
        p.transactionId = null;
        p.set("AVAILABLE");
        return encrypted(s, null, "iccid", p.iccid, "status", p.status);
    }

    private static StubServer.Response update(Session s, JsonObject body, StubServer.Request r) {
        Profile p = PROFILES.get(str(body, "iccid"));
        if (p == null || !s.deviceId.equals(p.deviceId)) {
            return error(404, "ERROR_PROFILE_NOT_FOUND", "No profile with this iccid on this device");
        }
        p.subscriptionId = str(body, "subscriptionId");
        p.transactionId = null;
        p.set("INSTALLED");
        return encrypted(s, null, "iccid", p.iccid, "status", p.status);
    }

    private static StubServer.Response deviceCheck(Session s, JsonObject body, StubServer.Request r) {
        String tac = str(body, "tac");
        if (tac == null || !tac.matches("\\d{8}")) return error(400, "ERROR_INVALID_TAC", "The TAC must be 8 digits");
        for (Profile p : PROFILES.values()) {
            if (p.status.equals("AVAILABLE")) return encrypted(s, null, "profileType", p.profileType);
        }
        return error(404, "ERROR_NO_PROFILES_AVAILABLE", "No profile type available for this device");
    }

    private static StubServer.Response profiles(Session s, JsonObject body, StubServer.Request r) {
        boolean onlyActive = "true".equals(r.query.get("onlyactive"));
        JsonArray list = new JsonArray();
        for (Profile p : PROFILES.values()) {
            if (!s.deviceId.equals(p.deviceId) || p.status.equals("RESERVED")) continue;
            if (onlyActive && !p.status.equals("INSTALLED") && !p.status.equals("ENABLED")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("deviceId", p.deviceId);
            o.addProperty("iccid", p.iccid);
            o.addProperty("lastUpdate", p.updatedAt);
            o.addProperty("status", p.status);
            o.addProperty("subscriptionId", p.subscriptionId);
            o.add("events", StubServer.GSON.toJsonTree(p.events));
            o.addProperty("createdAt", p.createdAt);
            o.addProperty("updatedAt", p.updatedAt);
            list.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("profiles", list);
        return encryptedJson(s, null, res);
    }

    private static void hold(Profile p, Session s, String status) {
        p.deviceId = s.deviceId;
        p.transactionId = UUID.randomUUID().toString();
        p.set(status);
    }

    private static StubServer.Response encrypted(Session s, String transactionId, String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return encryptedJson(s, transactionId, o);
    }

    private static StubServer.Response encryptedJson(Session s, String transactionId, JsonObject payload) {
        JsonObject res = new JsonObject();
        try {
            res.addProperty("encryptedData", encrypt(s.sessionKey, payload.toString()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        StubServer.Response out = StubServer.Response.json(res.toString());
        if (transactionId != null) out.headers.put("x-valid-sdk-transactionid", transactionId);
        return out;
    }

    private static StubServer.Response error(int code, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("description", description);
        return StubServer.Response.json(code, o.toString());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // The SDK's security/SymmetricEncryption format: Base64 of "b64(iv).b64(text).b64(tag)", AES-GCM, key = the
    // session key's bytes.
    static String encrypt(String sessionKey, String text) throws Exception {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey.getBytes(StandardCharsets.UTF_8), "AES"),
            new GCMParameterSpec(128, iv));
        byte[] out = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
        int n = out.length - 16;
        Base64.Encoder b = Base64.getEncoder();
        String joined = b.encodeToString(iv) + "." + b.encodeToString(java.util.Arrays.copyOf(out, n)) + "."
            + b.encodeToString(java.util.Arrays.copyOfRange(out, n, out.length));
        return b.encodeToString(joined.getBytes(StandardCharsets.UTF_8));
    }

    static String decrypt(String sessionKey, String payload) throws Exception {
        Base64.Decoder d = Base64.getDecoder();
        String[] parts = new String(d.decode(payload), StandardCharsets.UTF_8).split("\\.", -1);
        byte[] text = d.decode(parts[1]);
        byte[] tag = d.decode(parts[2]);
        byte[] all = java.util.Arrays.copyOf(text, text.length + tag.length);
        System.arraycopy(tag, 0, all, text.length, tag.length);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey.getBytes(StandardCharsets.UTF_8), "AES"),
            new GCMParameterSpec(128, d.decode(parts[0])));
        return new String(c.doFinal(all), StandardCharsets.UTF_8);
    }

    // The SDK's security/AsymmetricEncryption: RSA/ECB/OAEPwithSHA-256andMGF1Padding. Providers differ on the MGF1
    // digest (SHA-1 in the JDK's, SHA-256 in Conscrypt), so both are tried.
    private static String rsaDecrypt(String payload) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
            .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        byte[] data = Base64.getDecoder().decode(payload);
        Exception last = null;
        for (MGF1ParameterSpec mgf : new MGF1ParameterSpec[] {MGF1ParameterSpec.SHA1, MGF1ParameterSpec.SHA256}) {
            try {
                Cipher c = Cipher.getInstance("RSA/ECB/OAEPPadding");
                c.init(Cipher.DECRYPT_MODE, key, new OAEPParameterSpec("SHA-256", "MGF1", mgf, PSource.PSpecified.DEFAULT));
                return new String(c.doFinal(data), StandardCharsets.UTF_8);
            } catch (Exception e) {
                last = e;
            }
        }
        throw last;
    }
}
