package runner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import esimtest.EsimDevice;
import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's Application with the stub server in front of it. Use it in every test that starts the
 * app: {@code @Config(application = StubbedApp.class)}. Before MyYes4G.onCreate reads its URL
 * settings, it starts a fresh StubServer (every part's endpoints) and writes those settings to point
 * at it, and sets up Firebase as the app's config would; the server is then in {@link #server}
 * (stop it to test a failing network).
 */
public class StubbedApp extends MyYes4G {
    public static StubServer server;

    @Override
    public void onCreate() {
        if (server != null) {
            server.stop();
        }
        server = StubServer.startAll();
        pointAt(this, server);
        EsimDevice.setUp(this, server);
        // The device is online, on Wi-Fi (the eSIM download wants Wi-Fi rather than mobile data).
        ConnectivityManager network = getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(internet).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        Shadows.shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
        // What the google-services config gives the app on a device: a (placeholder) Firebase project.
        for (FirebaseApp app : FirebaseApp.getApps(this)) {
            app.delete();
        }
        FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                .setApplicationId("1:000000000000:android:0000000000000000")
                .setApiKey("AIzaSyA-placeholder-key-000000000000000")
                .setProjectId("myyes4g-local")
                .build());
        // A new process holds no FileProvider roots yet: an earlier test's app had other file folders.
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Nor a local broadcast manager: an earlier test's screens are still registered on the one that it made.
        try {
            java.lang.reflect.Field manager = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A new process has registered no lifecycle callbacks yet, shows no screen and holds no pending notifications.
        unnamed.CodeFactory.registered = false;
        unnamed.AppConfig.inForeground = false;
        unnamed.AppConfig.notificationList.clear();
        // Nor the passport countries that a picker fetched.
        unnamed.AppConfig.passportCountry = new my.yes.myyes4g.webservices.response.ytlservice.passportcountry.ResponsePassportCountry();
        super.onCreate();
        // The host installs no content providers: ML Kit's init provider (of the merged manifest) runs as on a device.
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(this);
        // A new process holds no signed-in lines: the session singleton outlives a test in Robolectric's sandbox.
        unnamed.SessionManager.getInstance().accounts.clear();
        unnamed.SessionManager.getInstance().initialize();
    }

    /**
     * The device's network going down or coming back: the connectivity state and its callbacks, and the
     * stub server (stopped while down, so calls fail as they would offline; back on the same port).
     */
    public static void network(boolean up) {
        ConnectivityManager manager = instance.getSystemService(ConnectivityManager.class);
        if (!up) {
            server.stop();
            android.net.Network lost = manager.getActiveNetwork();
            Shadows.shadowOf(manager).setActiveNetworkInfo(null);
            for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(manager).getNetworkCallbacks()) {
                if (lost != null) callback.onLost(lost);
            }
            return;
        }
        server.start();
        Shadows.shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        for (int capability : new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED}) {
            Shadows.shadowOf(internet).addCapability(capability);
        }
        Shadows.shadowOf(internet).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), internet);
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(manager.getActiveNetwork());
            callback.onCapabilitiesChanged(manager.getActiveNetwork(), internet);
        }
    }

    /**
     * What the work library's startup entry of the merged manifest does on a device: WorkManager starts with
     * the app (Robolectric starts no content provider). Robolectric's application has no process name, so
     * the app's own is named as the default process. Once a process: one that an earlier test of this JVM
     * started belongs to that test's app (its context, network and database), so this app starts its own.
     */
    public static void startWorkManager() {
        if (androidx.work.WorkManager.isInitialized()
                && androidx.work.impl.WorkManagerImpl.getInstance().getApplicationContext() == instance) return;
        androidx.work.Configuration configuration = new androidx.work.Configuration.Builder()
                .setDefaultProcessName(android.app.Application.getProcessName()).build();
        if (!androidx.work.WorkManager.isInitialized()) {
            androidx.work.WorkManager.initialize(instance, configuration);
        } else {
            // the earlier app's WorkManager stops, so that it runs none of this app's work against its own server
            androidx.work.impl.WorkManagerImplExtKt.close(androidx.work.impl.WorkManagerImpl.getInstance());
            androidx.work.impl.WorkManagerImpl.setDelegate(androidx.work.impl.WorkManagerImplExtKt.createWorkManager(instance, configuration));
        }
    }

    /**
     * At a test's end (Robolectric ends the app): lets the stub's answers still on their way reach the
     * main thread while this app lives, and the calls that they start in turn, until the server has had
     * no new call for a while, so that none of them lands in the next test's start.
     */
    @Override
    public void onTerminate() {
        int seen = -1;
        for (int i = 0, still = 0; i < 60 && still < 4; i++) {
            try {
                Shadows.shadowOf(getMainLooper()).idle();
            } catch (RuntimeException ignored) {
                // a finished test's screens may fail on a late answer; the next test starts clean either way
            }
            still = seen == server.log.size() ? still + 1 : 0;
            seen = server.log.size();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        try {
            Shadows.shadowOf(getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // as above
        }
        super.onTerminate();
    }

    /** The app's own base-URL settings, each on its path of the stub server. */
    public static void pointAt(Context context, StubServer server) {
        PrefUtils.saveString(context, "ytl_new_service_url", server.url("/"));
        PrefUtils.saveString(context, "ytl_new_dynamic_web_page_url", server.url("/mobileapp/"));
        PrefUtils.saveString(context, "server_status_url", server.url("/mobileapp4g/"));
        PrefUtils.saveString(context, "yos_new_service_url", server.url("/"));
        PrefUtils.saveString(context, "yos_new_ekyc_service_url", server.url("/ekyc/"));
        PrefUtils.saveString(context, "quarono_service_url", server.url("/app/api/v1/"));
        PrefUtils.saveString(context, "ytl_new_scrm_url", server.url("/scrm_api/api/mobile_app/"));
        PrefUtils.saveString(context, "ytl_new_live_chat_url", server.url("/"));
        PrefUtils.saveString(context, "google_address_validation_url", server.url("/google/"));
        PrefUtils.saveString(context, "yos_payment_url", server.url("/xpay/paymentConfirm.do"));
    }

    /** Signs in on the stub with a password and keeps the session as the login screen does; the server's answer. */
    public static JsonObject signIn(String id, String password) throws java.io.IOException {
        String body = new Gson().toJson(java.util.Map.of("msisdn", id, "password", password, "authenticationType", "password"));
        Request request = new Request.Builder().url(server.url("/mobile/ws/v1/json/auth/doLoginFetchInfo"))
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject login = new Gson().fromJson(response.body().string(), JsonObject.class);
            PrefUtils.saveString(MyYes4G.instance, "yesid", id);
            PrefUtils.saveString(MyYes4G.instance, "session_id", login.get("sessionId").getAsString());
            return login;
        }
    }
}
