/*
 * Plain JUnit tests, without Robolectric, that talk HTTP to a fresh stub server started before
 * each test and stopped after it. `post` sends a map as JSON to one of the auth endpoints, asserts
 * the HTTP status and parses the body as a JsonObject. The tests then check the body's fields and
 * the stub's static records in LoginEndpoints: the TAC issued per number and the reset requests.
 */
package my.yes.myyes4g.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubserver.LoginEndpoints;
import stubserver.StubServer;

/** The login rules of the stub server: a TAC it generated serves one login; a reset is recorded. */
public class LoginStubTest {
    private final OkHttpClient http = new OkHttpClient();
    private StubServer server;

    @Before
    public void start() {
        server = StubServer.startAll();
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String path, Map<String, String> body, int expectedCode) throws Exception {
        // Every call goes under the same auth path prefix; `path` names only the endpoint.
        Request request = new Request.Builder().url(server.url("/mobile/ws/v1/json/auth/" + path))
                .post(RequestBody.create(new Gson().toJson(body), MediaType.get("application/json"))).build();
        // try-with-resources closes the response. The body string is read once, inside the block.
        try (Response response = http.newCall(request).execute()) {
            // The status is checked before parsing, so a wrong code fails here rather than in the
            // JSON handling.
            assertEquals(expectedCode, response.code());
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    @Test
    public void aTacServesOneLogin() throws Exception {
        assertEquals("0", post("doGenerateOTP", Map.of("msisdn", "0189990000"), 200).get("responseCode").getAsString());
        String tac = LoginEndpoints.tacFor("0189990000");
        // The wrong code is chosen so it can never equal the real one. If the TAC is 000000 the
        // test sends 111111; otherwise it sends 000000.
        Map<String, String> wrong = Map.of("msisdn", "0189990000", "authenticationType", "otp", "password", tac.equals("000000") ? "111111" : "000000");
        assertEquals("The TAC you entered is incorrect.", post("doLoginFetchInfo", wrong, 401).get("displayErrorMessage").getAsString());
        Map<String, String> right = Map.of("msisdn", "0189990000", "authenticationType", "otp", "password", tac);
        assertEquals(true, post("doLoginFetchInfo", right, 200).get("loginStatus").getAsBoolean());
        assertNull(LoginEndpoints.tacFor("0189990000"));
        // Reusing the same TAC must return 401. The body is parsed but not checked.
        post("doLoginFetchInfo", right, 401);
    }

    @Test
    public void tacRequestsAreLimited() throws Exception {
        // Three requests for the same ID report the remaining count going down: 2, then 1, then 0.
        for (int left = 2; left >= 0; left--) {
            assertEquals(String.valueOf(left), post("doGenerateOTP", Map.of("msisdn", "aina@yes.my"), 200).get("remainingOTPRegnCount").getAsString());
        }
        // A fourth request still gets HTTP 200, but the body carries an error code instead of a
        // count.
        assertEquals("MSCARE110", post("doGenerateOTP", Map.of("msisdn", "aina@yes.my"), 200).get("errorCode").getAsString());
    }

    @Test
    public void resetRequestIsRecordedForKnownAccountsOnly() throws Exception {
        // An unknown number gets an error code inside an HTTP 200 answer.
        assertEquals("MSCARE105", post("notifyResetPassword", Map.of("msisdn", "0100000000"), 200).get("errorCode").getAsString());
        assertEquals("0", post("notifyResetPassword", Map.of("msisdn", "0181112222"), 200).get("responseCode").getAsString());
        // Only the known account's request is recorded, and it is stored under the account's
        // e-mail ID rather than the number that was posted.
        assertEquals(List.of("aina@yes.my"), LoginEndpoints.RESET_REQUESTS);
    }
}
