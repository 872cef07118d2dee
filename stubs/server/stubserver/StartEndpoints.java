package stubserver;

import com.google.gson.JsonObject;

/**
 * The start's endpoint: the server-status file (ApiInterface.ServerStatusAPI.checkServerStatus),
 * built from this server's own state on every request. Tests change the state through the fields.
 */
public final class StartEndpoints {
    /** Base path of the server-status files (the app's server_status_url setting). */
    public static final String STATUS_BASE = "/mobileapp4g/";

    /** "1" means the service runs normally; any other value makes the app show title/message. */
    public static String maintenanceFlag = "1";
    public static String title = "";
    public static String message = "";
    public static int apiRetryCount = 3;
    /** The newest app version; an installed version below it must update first. */
    public static String latestAppVersion = "2.0.533";
    /** The OS versions the forced update applies to ("All", or a version such as "14"). */
    public static String forceUpdateOsVersion = "All";
    public static String orderStatusUrl = "";
    /** The forgot-number feature (steps, SMS number and text), or null for none. */
    public static JsonObject forgotYesNumberFeature = null;
    /** The e-wallet payment feature (PayEndpoints' wallets): on. */
    public static JsonObject ewalletFeature = com.google.gson.JsonParser.parseString("{\"ewallet_enabled\":true}").getAsJsonObject();
    /** The plan upgrade feature (the prepaid upgrade plan screen, AddonEndpoints' upgrade plans): on; plan with a device for all,
     * its 24-month bundles for an ID card or passport (without the ID check and credit check), its 36-month ones for an ID card only. */
    public static JsonObject planUpgradeAndConversionFeature = com.google.gson.JsonParser.parseString(
            "{\"enabled\":true,\"plan_plus_device\":{\"early_access_rollout\":\"full_rollout\"},"
            + "\"plan_bundle_type_for_nric\":[\"DEVICE_24\",\"DEVICE_36\"],\"plan_bundle_type_for_passport\":[\"DEVICE_24\"],"
            + "\"plan_bundle_type_to_skip_id_verify_and_ctos\":[\"DEVICE_24\"]}").getAsJsonObject();

    /** Roaming activation (the profile's YES Roam entry, RoamingPassEndpoints): on. */
    public static boolean roamingActivation = true;
    /** The reward and referral campaign (RewardsEndpoints: the rewards balance pays): on. */
    public static JsonObject rewardAndReferralCampaign = com.google.gson.JsonParser.parseString("{\"rr_enabled\":true}").getAsJsonObject();

    /** E-invoicing (the TIN popup, PayEndpoints' TIN update): on, with its information text. */
    public static JsonObject einvoiceFeature = com.google.gson.JsonParser.parseString(
        "{\"enabled\":true,\"tin_info_en\":\"Your TIN is printed on your tax documents.\"}").getAsJsonObject();

    /** Entries other parts add to the status, given the address this server is reached at ("http://host:port"). */
    public static final java.util.List<java.util.function.BiConsumer<JsonObject, String>> additions = new java.util.ArrayList<>();
    /** Supplementary lines (the dashboard's button on a postpaid line, SupplementaryLineEndpoints' plans): on. */
    public static JsonObject supplementaryPlan = com.google.gson.JsonParser.parseString("{\"enabled\":true}").getAsJsonObject();

    /** The eSIM features, or null for none (the default); SIM_REPLACEMENT offers an eSIM holder the SIM choice. */
    public static JsonObject esimFeature = null;
    public static final String SIM_REPLACEMENT = "{\"sim_replacement_enabled\":true,\"sim_replacement_min_version_android\":\"2.0.0\"}";

    public static void register(StubServer server) {
        additions.clear();
        server.route("GET", STATUS_BASE + "serverstatus.json", request -> {
            JsonObject status = status();
            for (java.util.function.BiConsumer<JsonObject, String> addition : additions) {
                addition.accept(status, "http://" + request.headers.get("host"));
            }
            return StubServer.Response.json(status);
        });
    }

    static synchronized JsonObject status() {
        JsonObject android = new JsonObject();
        android.addProperty("applicationVersion", latestAppVersion);
        android.addProperty("deviceType", "Android");
        android.addProperty("operatingSystem", "Android");
        android.addProperty("operatingSystemVersion", forceUpdateOsVersion);
        JsonObject forceUpdate = new JsonObject();
        forceUpdate.add("forceUpdateDetailsAndroid", android);
        JsonObject yosFeatures = new JsonObject();
        yosFeatures.addProperty("yos_order_status", orderStatusUrl);
        JsonObject status = new JsonObject();
        status.addProperty("server_maintenance_flag", maintenanceFlag);
        status.addProperty("title", title);
        status.addProperty("message", message);
        status.addProperty("apiretrycount", String.valueOf(apiRetryCount));
        status.addProperty("isCleverTapEnabled", false);
        status.add("app_force_update_config", forceUpdate);
        status.add("yos_features", yosFeatures);
        status.add("forgot_yes_number_feature", forgotYesNumberFeature);
        status.add("ewallet_feature", ewalletFeature);
        status.add("einvoice_feature", einvoiceFeature);
        status.addProperty("roamingActivation", roamingActivation);
        status.add("plan_upgrade_and_conversion_feature", planUpgradeAndConversionFeature);
        status.add("reward_and_refferal_campaign", rewardAndReferralCampaign);
        status.add("supplementary_plan", supplementaryPlan);
        status.add("esim_feature", esimFeature);
        return status;
    }
}
