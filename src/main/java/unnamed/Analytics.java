/*
 * Static helpers that send user profiles, events and notification preferences to the CleverTap SDK
 * through the application's shared CleverTap instance. Every method except
 * disablePushNotifications first reads AppConfig.serverStatus and does nothing unless it is
 * present and reports CleverTap as enabled. Each send is also skipped silently when the
 * application returns no CleverTap instance. pushUserProfile does the most work: it logs the user
 * in with identity and phone keys and records that in preferences. It may then call
 * resumeInAppNotifications, and finally it pushes name, email, gender and device details.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.MapsKt;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.ResponseServerStatus;

public abstract class Analytics {

    public static final int INITIAL_COUNT = 0;

    static {
        new ArrayList();
    }

    /**
     * Turns the MSG-push profile flag off and suspends in-app notifications without consulting the
     * server status, so it acts even when serverStatus is null or reports CleverTap as disabled.
     */
    public static void disablePushNotifications() {
        HashMap hashMap = new HashMap();
        hashMap.put("MSG-push", Boolean.FALSE);
        MyYes4G.instance.getClass();
        com.clevertap.android.sdk.CleverTapAPI app = MyYes4G.instance.getCleverTapInstance();
        if (app != null) {
            app.pushProfile(hashMap);
        }

        MyYes4G.instance.getClass();
        com.clevertap.android.sdk.CleverTapAPI app2 = MyYes4G.instance.getCleverTapInstance();
        if (app2 != null) {
            app2.suspendInAppNotifications();
        }
    }

    /**
     * Counterpart of disablePushNotifications: sets MSG-push to true and resumes in-app
     * notifications, but only while the server status enables CleverTap; the flag is read again
     * before the resume call, so both steps are gated by it.
     */
    public static void resumeInAppNotifications() {
        ResponseServerStatus serverStatus = AppConfig.serverStatus;
        if (serverStatus != null && serverStatus.isIsCleverTapEnabled()) {
            HashMap hashMap = new HashMap();
            hashMap.put("MSG-push", Boolean.TRUE);
            MyYes4G.instance.getClass();
            com.clevertap.android.sdk.CleverTapAPI app = MyYes4G.instance.getCleverTapInstance();
            if (app != null) {
                app.pushProfile(hashMap);
            }

            ResponseServerStatus serverStatus2 = AppConfig.serverStatus;
            if (serverStatus2 != null && serverStatus2.isIsCleverTapEnabled()) {
                MyYes4G.instance.getClass();
                com.clevertap.android.sdk.CleverTapAPI app2 = MyYes4G.instance.getCleverTapInstance();
                if (app2 != null) {
                    app2.resumeInAppNotifications();
                }
            }

        }
    }

    /**
     * Forwards the caller's property map unchanged; nothing is sent when the server status is
     * missing or disabled, or when no CleverTap instance exists.
     */
    public static void pushEvent(String eventName, Map properties) {
        ResponseServerStatus serverStatus = AppConfig.serverStatus;
        if (serverStatus != null && serverStatus.isIsCleverTapEnabled()) {
            MyYes4G.instance.getClass();
            com.clevertap.android.sdk.CleverTapAPI app = MyYes4G.instance.getCleverTapInstance();
            if (app != null) {
                app.pushEvent(eventName, properties);
            }
        }
    }

    /**
     * Builds a two-entry map of total_payment plus either ewallet_type or payment_type, chosen by
     * isEwallet; for example (name, 12.5, true, "X") sends {total_payment=12.5, ewallet_type=X}.
     */
    public static void pushPaymentEvent(String eventName, Double totalPayment, boolean isEwallet, String paymentType) {
        ResponseServerStatus serverStatus = AppConfig.serverStatus;
        if (serverStatus != null && serverStatus.isIsCleverTapEnabled()) {
            HashMap hashMap = new HashMap();
            hashMap.put("total_payment", totalPayment);
            // The getClass calls in both branches throw NullPointerException for a null
            // paymentType, so a null type stops the event before anything is sent.
            if (isEwallet) {
                paymentType.getClass();
                hashMap.put("ewallet_type", paymentType);
            } else {
                paymentType.getClass();
                hashMap.put("payment_type", paymentType);
            }

            MyYes4G.instance.getClass();
            com.clevertap.android.sdk.CleverTapAPI app = MyYes4G.instance.getCleverTapInstance();
            if (app != null) {
                app.pushEvent(eventName, hashMap);
            }

        }
    }

    public static void pushSimpleEvent(String eventName) {
        ResponseServerStatus serverStatus = AppConfig.serverStatus;
        if (serverStatus != null && serverStatus.isIsCleverTapEnabled()) {
            MyYes4G.instance.getClass();
            com.clevertap.android.sdk.CleverTapAPI app = MyYes4G.instance.getCleverTapInstance();
            // Blank names such as "  " are dropped after trimming; a non-blank event is sent with
            // a null property map.
            if (app != null && !eventName.trim().isEmpty()) {
                app.pushEvent(eventName, (Map) null);
            }

        }
    }

    /**
     * Sends nothing unless the server status enables CleverTap. A non-null context must be a
     * BaseActivity, since it is cast to reach the user session; a null context skips the login
     * step but still pushes the profile fields below.
     */
    public static void pushUserProfile(Context context, String name, String email, String gender) {
        ResponseServerStatus serverStatus = AppConfig.serverStatus;
        if (serverStatus != null && serverStatus.isIsCleverTapEnabled()) {
            ResponseServerStatus serverStatus2 = AppConfig.serverStatus;
            if (serverStatus2 != null && serverStatus2.isIsCleverTapEnabled()) {
                if (context != null) {
                    SessionManager session = ((BaseActivity) context).getUserSession();
                    HashMap hashMap = new HashMap();
                    // The identity is the stored yesid, lower-cased with Locale.ROOT so the result
                    // does not depend on the device language, then trimmed.
                    String lowerCase = PrefUtils.readString(MyYes4G.instance, "yesid").toLowerCase(Locale.ROOT);
                    lowerCase.getClass();
                    hashMap.put("Identity", lowerCase.trim());
                    // Numbers stored with a leading 0 only need the "6" country prefix
                    if (String.valueOf(session.getAccountInfo().getMsisdn()).startsWith("0")) {
                        // Example: msisdn 0123 gives Phone +60123 and MSISDN 60123, and msisdn 123
                        // takes the else branch and gives the same pair.
                        hashMap.put("Phone", "+6" + session.getAccountInfo().getMsisdn());
                        hashMap.put("MSISDN", "6" + session.getAccountInfo().getMsisdn());
                    } else {
                        hashMap.put("Phone", "+60" + session.getAccountInfo().getMsisdn());
                        hashMap.put("MSISDN", "60" + session.getAccountInfo().getMsisdn());
                    }
                    Objects.toString(hashMap.get("Identity"));
                    MyYes4G.instance.getClass();
                    com.clevertap.android.sdk.CleverTapAPI app = MyYes4G.instance.getCleverTapInstance();
                    if (app != null) {
                        app.onUserLogin(hashMap);
                    }

                    MyYes4G.instance.getClass();
                    // The flag is written after the null check, not inside it, so it is set even
                    // when no CleverTap instance was available.
                    PrefUtils.saveBoolean(MyYes4G.instance, "is_clever_tap_login_info_pushed", true);
                }

                // Below API 33 (TIRAMISU) the profile step also resumes in-app notifications; from
                // API 33 on, this method leaves them as they are.
                if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
                    resumeInAppNotifications();
                }
            }


            HashMap hashMap2 = new HashMap();
            // String.valueOf turns a null name or email into the text "null" instead of leaving
            // the key out.
            hashMap2.put("Name", String.valueOf(name));
            hashMap2.put("Email", String.valueOf(email));
            // Gender is sent only as F or M: "female" becomes F, "MALE" becomes M, and any other
            // value, including null or empty, leaves the key out.
            if (gender != null && gender.length() != 0 && (gender.equalsIgnoreCase("FEMALE") || gender.equalsIgnoreCase("MALE"))) {
                hashMap2.put("Gender", gender.equalsIgnoreCase("FEMALE") ? "F" : "M");
            }

            // The device model and app version are added to every profile push.
            hashMap2.put("customer-device", Build.MODEL);
            hashMap2.put("customer-app-version", "2.0.533");
            MyYes4G.instance.getClass();
            com.clevertap.android.sdk.CleverTapAPI app2 = MyYes4G.instance.getCleverTapInstance();
            if (app2 != null) {
                app2.pushProfile(hashMap2);
            }


        }
    }
}
