package stubserver;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * ILMU chat: the server status's ILMU feature (the popup's texts and the ILMU app's package) and
 * getIlmuSsoDetails, which issues a one-time SSO link for the signed-in customer and tells whether
 * ILMU holds the customer's email as verified. Opening the link (GET /ilmu/sso, ILMU's side) signs
 * the customer in to ILMU once and verifies the email.
 */
public final class IlmuEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";
    /** The ILMU app's package that the popup looks for. */
    public static final String PACKAGE = "my.ilmu.chat";

    /** Unused SSO tokens: token to the customer's email. */
    private static final Map<String, String> TOKENS = new LinkedHashMap<>();
    /** Emails that ILMU holds as verified. */
    public static final Set<String> VERIFIED = new HashSet<>();

    private IlmuEndpoints() {
    }

    static synchronized void reset() {
        TOKENS.clear();
        VERIFIED.clear();
    }

    public static void register(StubServer server) {
        reset();
        StartEndpoints.additions.add((status, base) -> {
            JsonObject ilmu = new JsonObject();
            ilmu.addProperty("enabled", true);
            ilmu.addProperty("min_version_android", "2.0.0");
            ilmu.addProperty("ilmu_app_package_name_android", PACKAGE);
            ilmu.addProperty("ilmu_web_url", base + "/ilmu/web");
            for (String lang : new String[] {"en", "bn", "ch"}) {
                ilmu.addProperty("popup_title_" + lang, "Chat with ILMU");
                ilmu.addProperty("popup_desc_" + lang, "Ask ILMU anything, signed in with your YES account.");
                ilmu.addProperty("tnc_" + lang, "ILMU's terms of use apply.");
            }
            ilmu.addProperty("popup_title_bm", "Berbual dengan ILMU");
            ilmu.addProperty("popup_desc_bm", "Tanya ILMU apa sahaja, dengan akaun YES anda.");
            ilmu.addProperty("tnc_bm", "Terma penggunaan ILMU terpakai.");
            status.add("ilmu_chat_app_feature", ilmu);
        });
        server.route("POST", YTL + "getIlmuSsoDetails", IlmuEndpoints::ssoDetails);
        server.route("GET", "/ilmu/sso", IlmuEndpoints::signIn);
    }

    static synchronized StubServer.Response ssoDetails(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, a.email);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("deeplinkURL", "http://" + req.headers.get("host") + "/ilmu/sso?token=" + token);
        out.addProperty("emailVerified", VERIFIED.contains(a.email));
        return StubServer.Response.json(out);
    }

    static synchronized StubServer.Response signIn(StubServer.Request req) {
        String email = TOKENS.remove(String.valueOf(req.query.get("token")));
        if (email == null) {
            return new StubServer.Response(403, "text/html", "<html><body>This link has expired.</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        VERIFIED.add(email);
        return new StubServer.Response(200, "text/html",
                ("<html><body>Signed in to ILMU as " + email + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
