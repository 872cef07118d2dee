/*
 * Static helpers that talk to a link server over HTTP: they create a short link, resolve a link or
 * ask for a deferred one, register the device to obtain an id, and ping with device details. Each
 * call reads its credentials from the same private shared preferences file and builds a map with a
 * signature from DeviceSignature.sign. Gson turns that map into a JSON body, which is posted
 * synchronously through the shared OkHttpClient via FirebasePerfOkHttpClient.execute, so the
 * calling thread blocks until the reply arrives. retrieveDeviceId and createLink need only the
 * stored api_key, while resolveLink and sendDevicePing also need device_id, which this class reads
 * but never writes. Failure handling differs between methods: some throw an exception, one returns
 * null and one stays silent.
 */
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

public abstract class QuaroNoApi {
    /**
     * One client, one Gson and one media type are shared by every request in the process; a single
     * static OkHttpClient keeps one connection pool instead of building one per call.
     */
    public static final OkHttpClient client = new OkHttpClient();
    public static final Gson gson = new Gson();
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * The link server's base URL, a setting: MyYes4G.onCreate and the tests point it elsewhere.
     */
    public static String baseUrl = "https://api.chottu.link/app/api/v1/";

    /**
     * Posts the caller's fields plus the credentials to create_link and returns the parsed reply;
     * a missing api_key, a failed HTTP status and a reply without short_url all throw IOException.
     */
    public static CreateLinkResponse createLink(Context context, Map map) throws IOException {
        String apiKey = context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("api_key", null);
        String deviceId = context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("device_id", null);
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IOException("API Key not available. Ensure QuaroNo is initialized and API key is set.");
        }
        // The caller's map is copied, and the puts that follow overwrite any caller keys named
        // api_key or sig; for example, a caller's own api_key entry is replaced by the stored one.
        HashMap hashMap = new HashMap(map);
        hashMap.put("api_key", apiKey);
        hashMap.put("sig", DeviceSignature.sign(context));
        // device_id is optional here: an absent or empty stored value simply leaves the key out,
        // or keeps a device_id the caller supplied.
        if (deviceId != null && !deviceId.isEmpty()) {
            hashMap.put("device_id", deviceId);
        }
        String requestJson = gson.toJson(hashMap);
        RequestBody create = RequestBody.create(requestJson, jsonMediaType);
        Request build = new Request.Builder().url(baseUrl + "create_link").post(create).build();
        Response execute = FirebasePerfOkHttpClient.execute(client.newCall(build));
        try {
            // The body is read once into a string and an absent body counts as empty; every later
            // check and error message uses this string.
            String responseBody = execute.body() != null ? execute.body().string() : "";
            // Success needs a 2xx status, a non-empty body and a non-empty short_url; anything
            // less throws with the raw body attached.
            if (execute.isSuccessful()) {
                if (responseBody.isEmpty()) {
                    throw new IOException("API call to create link succeeded but response body was empty.");
                }
                CreateLinkResponse createLinkResponse = gson.fromJson(responseBody, CreateLinkResponse.class);
                String shortUrl;
                if (createLinkResponse == null || (shortUrl = createLinkResponse.short_url) == null || shortUrl.isEmpty()) {
                    throw new IOException("API call to create link succeeded but short_url was missing in response: ".concat(responseBody));
                }
                execute.close();
                return createLinkResponse;
            }
            // Prefer the server's error message when the body can be parsed
            CreateLinkResponse errorResponse = null;
            try {
                errorResponse = gson.fromJson(responseBody, CreateLinkResponse.class);
            } catch (Exception unused) {
            }
            if (errorResponse != null && errorResponse.message != null) {
                throw new IOException("API call to create link failed: " + execute.code() + " - " + errorResponse.message);
            }
            // A body that cannot be parsed, or that has no message, falls back to the raw text;
            // for example, status 500 with body oops gives "API call to create link failed: 500 -
            // oops".
            String failureMessage = "API call to create link failed: " + execute.code() + " - " + responseBody;
            throw new IOException(failureMessage);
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
     * instead. Network and HTTP failures do not throw: they are printed, and the still-empty responseBody
     * is what gets parsed.
     */
    public static ResolveLinkResponse resolveLink(Context context, Uri uri) throws IOException {
        String responseBody = "";
        String deviceId = context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("device_id", null);
        String apiKey = context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("api_key", null);
        // Both stored values are required; without either, no request is sent and IOException is
        // thrown at the end.
        if (deviceId != null && apiKey != null) {
            String endpointUrl = uri != null ? baseUrl + "resolve" : baseUrl + "getAnyDeferredDeeplinks";
            HashMap hashMap = new HashMap();
            hashMap.put("api_key", apiKey);
            hashMap.put("sig", DeviceSignature.sign(context));
            // This endpoint takes the device id under device_uuid, unlike the device_id key used
            // by createLink and sendDevicePing.
            hashMap.put("device_uuid", deviceId);
            if (uri != null) {
                hashMap.put("short_url", uri.toString());
            }
            String requestJson = gson.toJson(hashMap);
            RequestBody create = RequestBody.create(requestJson, jsonMediaType);
            Request build = new Request.Builder().url(endpointUrl).post(create).build();
            try {
                Response execute = FirebasePerfOkHttpClient.execute(client.newCall(build));
                try {
                    if (execute.isSuccessful()) {
                        responseBody = execute.body().string();
                    } else {
                        String errorBody;
                        try {
                            errorBody = execute.body().string();
                        } catch (Exception e) {
                            errorBody = "";
                        }
                        throw new IOException("API call failed for endpoint " + endpointUrl + ": " + execute + " - Body: " + errorBody);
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
            // Gson returns null for an empty string, so after any failure the caller receives null
            // rather than an exception.
            return gson.fromJson(responseBody, ResolveLinkResponse.class);
        }
        throw new IOException("Device ID or API Key not available. Ensure QuaroNo is initialized.");
    }

    /**
     * Registers the device under refId and returns the uuid the server assigns. It returns null
     * when the api_key is missing, the request fails, the status is not 2xx or the reply lacks a
     * non-empty uuid, so a null result does not tell these cases apart.
     */
    public static String retrieveDeviceId(Context context, String refId) {
        String apiKey = context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("api_key", null);
        if (apiKey == null || apiKey.isEmpty()) {
            return null;
        }
        // The device description goes into a nested data map and the outer body holds only
        // api_key, ref_id and data, so sig sits inside data here rather than at the top level as
        // in the other calls.
        HashMap hashMap = new HashMap();
        hashMap.put("os", "Android");
        hashMap.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        hashMap.put("device_manufacturer", Build.MANUFACTURER);
        hashMap.put("device_model", Build.MODEL);
        hashMap.put("device_brand", Build.BRAND);
        hashMap.put("platform", "android");
        hashMap.put("sig", DeviceSignature.sign(context));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // "window" is the value of Context.WINDOW_SERVICE; without a window manager, or if reading
        // the metrics throws, screen_w and screen_h are sent as 0.
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (windowManager != null) {
            try {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                hashMap.put("screen_w_raw", displayMetrics.widthPixels);
                hashMap.put("screen_h_raw", displayMetrics.heightPixels);
                float density = displayMetrics.density;
                // screen_w and screen_h are density-independent sizes truncated by the int cast:
                // 1080 px at density 2.625 gives 411.43, which is sent as 411.
                hashMap.put("screen_w", (int) (displayMetrics.widthPixels / density));
                hashMap.put("screen_h", (int) (displayMetrics.heightPixels / density));
                hashMap.put("screen_den", Float.valueOf(density));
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
            // versionName comes from the app's own PackageInfo; if the package cannot be found,
            // "unknown" is sent instead.
            hashMap.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException unused2) {
            hashMap.put("app_version", "unknown");
        }
        hashMap.put("app_id", context.getPackageName());
        hashMap.put("sdk_version", "1.0.0");
        HashMap hashMap2 = new HashMap();
        hashMap2.put("api_key", apiKey);
        hashMap2.put("ref_id", refId);
        hashMap2.put("data", hashMap);
        String requestJson = gson.toJson(hashMap2);
        RequestBody create = RequestBody.create(requestJson, jsonMediaType);
        Request build = new Request.Builder().url(baseUrl + "retrieveDeviceId").post(create).build();
        try {
            Response execute = FirebasePerfOkHttpClient.execute(client.newCall(build));
            try {
                String responseBody = execute.body() != null ? execute.body().string() : "";
                if (execute.isSuccessful()) {
                    if (!responseBody.isEmpty()) {
                        RetrieveDeviceIdResponse retrieveDeviceIdResponse = gson.fromJson(responseBody, RetrieveDeviceIdResponse.class);
                        if (retrieveDeviceIdResponse != null) {
                            String uuid = retrieveDeviceIdResponse.uuid;
                            if (uuid != null && !uuid.isEmpty()) {
                                execute.close();
                                return retrieveDeviceIdResponse.uuid;
                            }
                        }
                    }
                }
                // A non-2xx status, an empty body, a null parse result or an empty uuid all arrive
                // here and return null after the response is closed.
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
            return null;
        }
    }

    /**
     * Reports the device's build details without returning anything; if device_id or api_key is
     * not stored, it returns without sending.
     */
    public static void sendDevicePing(Context context) {
        String deviceId = context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("device_id", null);
        String apiKey = context.getSharedPreferences("chottu_prefs", Context.MODE_PRIVATE).getString("api_key", null);
        if (deviceId == null || apiKey == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("api_key", apiKey);
        hashMap.put("device_id", deviceId);
        // The build details are nested under device_info, while platform, lib, lib_version and sig
        // sit at the top level beside the credentials.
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
        // Only IOException is caught below, so other exceptions raised while sending propagate to
        // the caller.
        try {
            Response execute = FirebasePerfOkHttpClient.execute(client.newCall(build));
            try {
                // Either branch consumes or closes the body before the response is closed; a
                // non-2xx status never reaches the caller.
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
