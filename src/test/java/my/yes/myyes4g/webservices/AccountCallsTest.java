/*
 * Calls the stub server's service endpoints over plain OkHttp. Requests are the app's request
 * models serialized by Gson, and responses are read back into its response models. Login results
 * feed later calls through the session id. A fresh stub server is started before each test and
 * stopped after it.
 */
package my.yes.myyes4g.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import my.yes.myyes4g.webservices.request.ytlservice.dashboard.RequestGetDashboardDetails;
import my.yes.myyes4g.webservices.request.ytlservice.login.RequestLogin;
import my.yes.myyes4g.webservices.request.ytlservice.pukcode.RequestPukCode;
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails;
import my.yes.myyes4g.webservices.response.ytlservice.login.ResponseLogin;
import my.yes.myyes4g.webservices.response.ytlservice.pukcode.ResponsePukCode;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubserver.StubServer;

/**
 * The login and dashboard calls of the YTL service, with the app's request and response models as
 * Gson writes and reads them, against the stub server's account endpoints.
 */
public class AccountCallsTest {
    /**
     * Path prefix shared by every endpoint these tests call.
     */
    private static final String YTL = "/mobile/ws/v1/json/";
    private final Gson gson = new Gson();
    private final OkHttpClient http = new OkHttpClient();
    private StubServer server;

    @Before
    public void start() {
        // Each test gets its own stub server, so sessions from one test never carry into another.
        server = StubServer.startAll();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Posts the body as JSON to the prefixed path and returns the open Response, which callers
     * close with try-with-resources.
     */
    private Response post(String path, Object body) throws Exception {
        return http.newCall(new Request.Builder().url(server.url(YTL + path))
                .post(RequestBody.create(gson.toJson(body), MediaType.get("application/json"))).build()).execute();
    }

    private ResponseLogin login(String id, String password) throws Exception {
        RequestLogin request = new RequestLogin();
        request.setMsisdn(id);
        request.setPassword(password);
        request.setAuthenticationType("password");
        // The response is closed once its body has been read into a ResponseLogin.
        try (Response response = post("auth/doLoginFetchInfo", request)) {
            return gson.fromJson(response.body().string(), ResponseLogin.class);
        }
    }

    @Test
    public void loginThenDashboardOfEachLine() throws Exception {
        ResponseLogin login = login("aina@yes.my", "Passw0rd!");
        // A successful login has response code 0, login status true and a session id.
        assertEquals("0", login.getResponseCode());
        assertTrue(login.isLoginStatus());
        assertNotNull(login.getSessionId());

        RequestGetDashboardDetails request = new RequestGetDashboardDetails();
        request.setSessionId(login.getSessionId());
        // The dashboard is asked for one line of the signed-in account, identified by its number.
        request.setMsisdn("0181112222");
        try (Response response = post("dashboard", request)) {
            ResponseGetDashboardDetails details = gson.fromJson(response.body().string(), ResponseGetDashboardDetails.class);
            assertEquals("0", details.getResponseCode());
            assertEquals("YES Prepaid 35", details.getBasePlanName());
            assertEquals("RM500.00", details.getDisplayAvailableUsageLimit());
            assertEquals("Aina Rahman", details.getPersonalDetails().getCustomerName());
            // The account holds two lines, listed in accountInfoList.
            assertEquals(2, details.getAccountInfoList().size());
        }
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        ResponseLogin login = login("aina@yes.my", "wrong");
        // A refusal has response code -1, login status false and error code MSCARE101, all parsed
        // from an ordinary response body.
        assertEquals("-1", login.getResponseCode());
        assertFalse(login.isLoginStatus());
        assertEquals("MSCARE101", login.getErrorCode());
    }

    @Test
    public void callsWithoutSessionGet401() throws Exception {
        RequestPukCode request = new RequestPukCode();
        request.setSessionId("not-a-session");
        try (Response response = post("getPUKCodeList", request)) {
            // Without a valid session the stub answers HTTP 401 with MSCARE103 in the body. The
            // body is checked as text rather than parsed into a model.
            assertEquals(401, response.code());
            assertTrue(response.body().string().contains("MSCARE103"));
        }
        // The same request object succeeds once it carries a session id from a real login, and the
        // first PUK in the list is checked.
        String sessionId = login("0189990000", "Secret123").getSessionId();
        request.setSessionId(sessionId);
        try (Response response = post("getPUKCodeList", request)) {
            ResponsePukCode puk = gson.fromJson(response.body().string(), ResponsePukCode.class);
            assertEquals("11223344", puk.getPukCodeList().get(0).getPuk());
        }
    }
}
