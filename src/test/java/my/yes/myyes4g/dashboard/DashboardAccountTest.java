package my.yes.myyes4g.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.viewmodel.HomeDashboardViewModel;
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import runner.StubbedApp;
import unnamed.SessionManager;

/**
 * The data the dashboard jobs (9 and 12) rest on, through the app's own repositories and local store
 * against the stub server: the screens themselves are not in the build yet (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public class DashboardAccountTest {
    /** Signs in on the stub as the app's login would leave it: yesid and session_id stored. */
    @Before
    public void signIn() throws Exception {
        Request request = new Request.Builder().url(StubbedApp.server.url("/mobile/ws/v1/json/auth/doLoginFetchInfo"))
                .post(RequestBody.create(new Gson().toJson(Map.of("msisdn", "aina@yes.my", "password", "Passw0rd!",
                        "authenticationType", "password")), MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject login = new Gson().fromJson(response.body().string(), JsonObject.class);
            PrefUtils.saveString(MyYes4G.instance, "yesid", "aina@yes.my");
            PrefUtils.saveString(MyYes4G.instance, "session_id", login.get("sessionId").getAsString());
        }
    }

    /** The dashboard's view model (what the home fragment observes) answers the signed-in line, then the second line once the session switches to it. */
    @Test
    public void job9_dashboardOfEachLine() throws Exception {
        HomeDashboardViewModel viewModel = new HomeDashboardViewModel();
        SessionManager.getInstance().selectYesId("aina@yes.my", false);
        viewModel.loadDashboard();
        ResponseGetDashboardDetails postpaid = awaitDetails(viewModel);
        assertEquals("YES Postpaid 99", postpaid.getBasePlanName());
        assertEquals("0187654321", SessionManager.getInstance().getSelectedAccount().msisdn);
        assertEquals("POSTPAID", SessionManager.getInstance().getSelectedAccount().accountType);
        assertEquals(2, SessionManager.getInstance().accounts.size());

        SessionManager.getInstance().switchAccount("0181112222", true);
        viewModel.loadDashboard();
        ResponseGetDashboardDetails prepaid = awaitDetails(viewModel);
        assertEquals("YES Prepaid 35", prepaid.getBasePlanName());
        assertEquals("20.00", prepaid.getYesCreditBalance());
        assertEquals("PREPAID", SessionManager.getInstance().getSelectedAccount().accountType);
    }

    private ResponseGetDashboardDetails awaitDetails(HomeDashboardViewModel viewModel) throws InterruptedException {
        viewModel.accountDetails.setValue(null);
        for (int i = 0; i < 100 && viewModel.accountDetails.getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no dashboard from the stub", viewModel.accountDetails.getValue());
        return (ResponseGetDashboardDetails) viewModel.accountDetails.getValue();
    }
}
