package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.quarono.lib.network.CreateLinkResponse;
import com.quarono.lib.network.ResolveLinkResponse;
import com.quarono.lib.network.RetrieveDeviceIdResponse;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Every request here is a blocking OkHttp execute(), so these methods must run off the main
 * thread. The API key and device id are read from the "chottu_prefs" SharedPreferences on each
 * call.
 */
public abstract class QuaroNoApi {
    /**
     * One shared client, so all calls reuse the same connection pool.
     */
    public static final OkHttpClient client = new OkHttpClient();
    public static final Gson gson = new Gson();
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * The link server's base URL, a setting: MyYes4G.onCreate and the tests point it elsewhere.
     */
    public static String baseUrl = "https://api.chottu.link/app/api/v1/";

    /**
     * Without a stored, non-empty api_key no request is made. Any non-2xx status, empty body or
     * missing short_url surfaces as an IOException.
     */
    public static CreateLinkResponse createLink(Context context, Map map) throws IOException {
        String string = context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("api_key", null);
        String string2 = context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("device_id", null);
        if (string == null || string.isEmpty()) {
            throw new IOException("API Key not available. Ensure QuaroNo is initialized and API key is set.");
        }
        // The caller's map is copied, so it is never modified. Caller keys named api_key, sig or
        // device_id are overwritten below.
        HashMap hashMap = new HashMap(map);
        hashMap.put("api_key", string);
        hashMap.put("sig", DeviceSignature.sign(context));
        // device_id is sent only once one has been stored and is non-empty.
        if (string2 != null && !string2.isEmpty()) {
            hashMap.put("device_id", string2);
        }
        String j = gson.toJson(hashMap);
        RequestBody create = RequestBody.create(j, jsonMediaType);
        Request build = new Request.Builder().url(baseUrl + "create_link").post(create).build();
        Response execute = FirebasePerfOkHttpClient.execute(client.newCall(build));
        try {
            // A null body is read as "", so the checks below treat it as empty.
            String string3 = execute.body() != null ? execute.body().string() : "";
            if (execute.isSuccessful()) {
                if (string3.isEmpty()) {
                    throw new IOException("API call to create link succeeded but response body was empty.");
                }
                CreateLinkResponse createLinkResponse = gson.fromJson(string3, CreateLinkResponse.class);
                String str;
                // A 2xx reply without a usable short_url is still a failure. The raw body goes
                // into the message.
                if (createLinkResponse == null || (str = createLinkResponse.short_url) == null || str.isEmpty()) {
                    throw new IOException("API call to create link succeeded but short_url was missing in response: ".concat(string3));
                }
                execute.close();
                return createLinkResponse;
            }
            // Prefer the server's error message when the body can be parsed
            CreateLinkResponse errorResponse = null;
            try {
                // An unparsable error body is ignored here, and the raw body text is used instead.
                errorResponse = gson.fromJson(string3, CreateLinkResponse.class);
            } catch (Exception unused) {
            }
            if (errorResponse != null && errorResponse.message != null) {
                throw new IOException("API call to create link failed: " + execute.code() + " - " + errorResponse.message);
            }
            String str2 = "API call to create link failed: " + execute.code() + " - " + string3;
            throw new IOException(str2);
        } catch (Throwable th) {
            if (execute != null) {
                try {
                    execute.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
    }

    /**
     * With a uri, that short link is resolved. With null, the deferred-deeplink endpoint is asked
     * instead. Network and HTTP failures do not throw: they are printed, and the still-empty str
     * is what gets parsed.
     */
    public static ResolveLinkResponse resolveLink(Context context, Uri uri) throws IOException {
        String str = "";
        String string = context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("device_id", null);
        String string2 = context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("api_key", null);
        // Both values must be present, but unlike createLink an empty string passes this check.
        if (string != null && string2 != null) {
            String str2 = uri != null ? baseUrl + "resolve" : baseUrl + "getAnyDeferredDeeplinks";
            HashMap hashMap = new HashMap();
            hashMap.put("api_key", string2);
            hashMap.put("sig", DeviceSignature.sign(context));
            // This endpoint takes the stored id under "device_uuid", not "device_id".
            hashMap.put("device_uuid", string);
            if (uri != null) {
                hashMap.put("short_url", uri.toString());
            }
            String j = gson.toJson(hashMap);
            RequestBody create = RequestBody.create(j, jsonMediaType);
            Request build = new Request.Builder().url(str2).post(create).build();
            try {
                Response execute = FirebasePerfOkHttpClient.execute(client.newCall(build));
                try {
                    if (execute.isSuccessful()) {
                        str = execute.body().string();
                    } else {
                        String str4;
                        try {
                            str4 = execute.body().string();
                        } catch (Exception e) {
                            str4 = "";
                        }
                        // Best-effort error body. The exception is caught below and only printed.
                        throw new IOException("API call failed for endpoint " + str2 + ": " + execute + " - Body: " + str4);
                    }
                } catch (Throwable th) {
                    if (execute != null) {
                        try {
                            execute.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                execute.close();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            return gson.fromJson(str, ResolveLinkResponse.class);
        }
        throw new IOException("Device ID or API Key not available. Ensure QuaroNo is initialized.");
    }

    /**
     * Returns null when there is no api_key, on any request or parse exception, on a non-2xx
     * reply, or when the reply lacks a non-empty uuid.
     */
    public static String retrieveDeviceId(Context context, String str) {
        String string = context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("api_key", null);
        if (string == null || string.isEmpty()) {
            return null;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("os", "Android");
        hashMap.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        hashMap.put("device_manufacturer", Build.MANUFACTURER);
        hashMap.put("device_model", Build.MODEL);
        hashMap.put("device_brand", Build.BRAND);
        hashMap.put("platform", "android");
        hashMap.put("sig", DeviceSignature.sign(context));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (windowManager != null) {
            try {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                hashMap.put("screen_w_raw", displayMetrics.widthPixels);
                hashMap.put("screen_h_raw", displayMetrics.heightPixels);
                float f = displayMetrics.density;
                // Width and height are converted to dp and truncated, e.g. 1080 px at density
                // 2.625 gives 411.
                hashMap.put("screen_w", (int) (displayMetrics.widthPixels / f));
                hashMap.put("screen_h", (int) (displayMetrics.heightPixels / f));
                hashMap.put("screen_den", Float.valueOf(f));
            } catch (Exception unused) {
                hashMap.put("screen_w", 0);
                hashMap.put("screen_h", 0);
            }
        } else {
            hashMap.put("screen_w", 0);
            hashMap.put("screen_h", 0);
        }
        hashMap.put("locale_lang", Locale.getDefault().toLanguageTag());
        hashMap.put("locale_timezone", TimeZone.getDefault().getID());
        try {
            hashMap.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException unused2) {
            hashMap.put("app_version", "unknown");
        }
        hashMap.put("app_id", context.getPackageName());
        hashMap.put("sdk_version", "1.0.0");
        // api_key and ref_id sit at the top level, and every device field, sig included, is nested
        // under "data".
        HashMap hashMap2 = new HashMap();
        hashMap2.put("api_key", string);
        hashMap2.put("ref_id", str);
        hashMap2.put("data", hashMap);
        String j = gson.toJson(hashMap2);
        RequestBody create = RequestBody.create(j, jsonMediaType);
        Request build = new Request.Builder().url(baseUrl + "retrieveDeviceId").post(create).build();
        try {
            Response execute = FirebasePerfOkHttpClient.execute(client.newCall(build));
            try {
                String string2 = execute.body() != null ? execute.body().string() : "";
                if (execute.isSuccessful()) {
                    if (!string2.isEmpty()) {
                        RetrieveDeviceIdResponse retrieveDeviceIdResponse = gson.fromJson(string2, RetrieveDeviceIdResponse.class);
                        if (retrieveDeviceIdResponse != null) {
                            String str3 = retrieveDeviceIdResponse.uuid;
                            if (str3 != null && !str3.isEmpty()) {
                                execute.close();
                                return retrieveDeviceIdResponse.uuid;
                            }
                        }
                    }
                }
                execute.close();
                return null;
            } catch (Throwable th) {
                if (execute != null) {
                    try {
                        execute.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
        } catch (Exception unused3) {
            // Any exception, including one from parsing, becomes a null result.
            return null;
        }
    }

    /**
     * Fire-and-forget ping, and it returns silently when device_id or api_key is missing. Only
     * IOException is swallowed.
     */
    public static void sendDevicePing(Context context) {
        String string = context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("device_id", null);
        String string2 = context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("api_key", null);
        if (string == null || string2 == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("api_key", string2);
        hashMap.put("device_id", string);
        HashMap hashMap2 = new HashMap();
        hashMap2.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        hashMap2.put("manufacturer", Build.MANUFACTURER);
        hashMap2.put("model", Build.MODEL);
        hashMap2.put("brand", Build.BRAND);
        hashMap2.put("product", Build.PRODUCT);
        hashMap2.put("device", Build.DEVICE);
        hashMap.put("device_info", hashMap2);
        hashMap.put("platform", "android");
        hashMap.put("lib", "android-sdk");
        hashMap.put("lib_version", "1.0.0");
        hashMap.put("sig", DeviceSignature.sign(context));
        RequestBody create = RequestBody.create(gson.toJson(hashMap), jsonMediaType);
        Request build = new Request.Builder().url(baseUrl + "device_ping").post(create).build();
        try {
            Response execute = FirebasePerfOkHttpClient.execute(client.newCall(build));
            try {
                // A success body is closed unread, while an error body is read and discarded.
                if (execute.isSuccessful()) {
                    execute.body().close();
                } else {
                    try {
                        execute.body().string();
                    } catch (Exception e) {
                        // The error body is only drained
                    }
                }
                execute.close();
            } catch (Throwable th) {
                if (execute != null) {
                    try {
                        execute.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
        } catch (IOException e2) {
            // A failed ping is ignored
        }
    }
}
