/*
 * Replaces EuiccManager's download, switch and delete under Robolectric with an eUICC model held
 * in static fields, which every instance shares and clear resets. A download looks up the server
 * profile whose activationCode is "LPA:" plus the encoded code, and publish pushes each change to
 * PROFILES to the SubscriptionManager shadow, so the SDK sees embedded subscriptions. Every
 * operation replies by sending the caller's PendingIntent with a result code, and setting result
 * makes the following operations answer with that code.
 */
package esimtest;

import static android.os.Build.VERSION_CODES.P;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.euicc.DownloadableSubscription;
import android.telephony.euicc.EuiccManager;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEuiccManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import stubserver.EsimEndpoints;

/**
 * The device's eUICC and its LPA, which Robolectric's EuiccManager shadow leaves out: a download
 * fetches the profile that the stub server's inventory holds for the activation code, stores it as an
 * embedded subscription (visible through SubscriptionManager), and every operation answers through
 * the caller's PendingIntent as the system does. Test stand-in of the device only.
 */
@Implements(value = EuiccManager.class, minSdk = P)
public class EuiccDevice extends ShadowEuiccManager {
    /** Activation codes the eUICC was asked to download, in order. */
    public static final List<String> DOWNLOADS = new ArrayList<>();
    /** The eUICC's profiles: subscription id to ICCID. */
    public static final Map<Integer, String> PROFILES = new LinkedHashMap<>();
    /**
     * SubscriptionManager.INVALID_SUBSCRIPTION_ID means that no profile is active.
     */
    public static int activeSubscription = SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    /** The result code the next operations answer with. */
    public static int result = EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK;
    /**
     * Ids start at 1 and are not reused before the next clear, because a delete never lowers
     * nextId.
     */
    private static int nextId = 1;

    public static void clear() {
        DOWNLOADS.clear();
        PROFILES.clear();
        activeSubscription = SubscriptionManager.INVALID_SUBSCRIPTION_ID;
        result = EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK;
        nextId = 1;
        // Publishing the empty map also empties SubscriptionManager's list, so profiles from an
        // earlier test do not show.
        publish();
    }

    @Implementation
    protected void downloadSubscription(DownloadableSubscription subscription, boolean switchAfterDownload,
                                        PendingIntent callbackIntent) {
        String code = subscription.getEncodedActivationCode();
        DOWNLOADS.add(code);
        // When result is set to a failure, the code is still recorded in DOWNLOADS, but nothing is
        // looked up or installed.
        int answer = result;
        if (answer == EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK) {
            EsimEndpoints.Profile profile = null;
            // The loop does not stop at the first match, so if several server profiles share a
            // code, the last one wins.
            for (EsimEndpoints.Profile p : EsimEndpoints.PROFILES.values()) {
                if (p.activationCode.equals("LPA:" + code)) profile = p;
            }
            // An unknown code answers ERROR. So does an ICCID already on the eUICC, which means
            // downloading the same activation code twice fails the second time.
            if (profile == null || PROFILES.containsValue(profile.iccid)) {
                answer = EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR;
            } else {
                int id = nextId++;
                PROFILES.put(id, profile.iccid);
                if (switchAfterDownload) activeSubscription = id;
                publish();
            }
        }
        answer(callbackIntent, answer);
    }

    @Implementation
    protected void switchToSubscription(int subscriptionId, PendingIntent callbackIntent) {
        // INVALID_SUBSCRIPTION_ID is accepted as a target; switching to it sets activeSubscription
        // to -1, which is how a disable shows up.
        boolean known = subscriptionId == SubscriptionManager.INVALID_SUBSCRIPTION_ID || PROFILES.containsKey(subscriptionId);
        if (known && result == EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK) activeSubscription = subscriptionId;
        // An unknown id always answers ERROR. A known id answers with the current result, and the
        // active subscription changes only when that result is OK.
        answer(callbackIntent, known ? result : EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR);
    }

    @Implementation
    protected void deleteSubscription(int subscriptionId, PendingIntent callbackIntent) {
        boolean known = PROFILES.containsKey(subscriptionId);
        if (known && result == EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK) {
            PROFILES.remove(subscriptionId);
            // Deleting the active profile leaves no profile active.
            if (activeSubscription == subscriptionId) activeSubscription = SubscriptionManager.INVALID_SUBSCRIPTION_ID;
            publish();
        }
        answer(callbackIntent, known ? result : EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR);
    }

    private static void answer(PendingIntent callbackIntent, int code) {
        try {
            // The result code goes back as the PendingIntent's code, with no extra intent.
            callbackIntent.send(RuntimeEnvironment.getApplication(), code, null);
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent fails the test through an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    private static void publish() {
        Context app = RuntimeEnvironment.getApplication();
        List<SubscriptionInfo> infos = new ArrayList<>();
        for (Map.Entry<Integer, String> e : PROFILES.entrySet()) {
            // Each stored profile becomes an embedded SubscriptionInfo that carries its id and
            // ICCID.
            infos.add(SubscriptionInfoBuilder.newBuilder().setId(e.getKey()).setIccId(e.getValue())
                .setIsEmbedded(true).buildSubscriptionInfo());
        }
        Shadows.shadowOf(app.getSystemService(SubscriptionManager.class)).setAccessibleSubscriptionInfoList(infos);
    }
}
