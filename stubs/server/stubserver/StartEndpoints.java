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
    /** The newest app version; an installed version below it must update first (runs: -Dstub.latestAppVersion=2.0.600). */
    public static String latestAppVersion = System.getProperty("stub.latestAppVersion", "2.0.533");
    /** The OS versions the forced update applies to ("All", or a version such as "14"). */
    public static String forceUpdateOsVersion = "All";
    /** The forgot-number feature (steps, SMS number and text), or null for none: the number comes back by SMS from 22888. */
    public static JsonObject forgotYesNumberFeature = com.google.gson.JsonParser.parseString(
        "{\"enabled\":true,\"send_sms_number\":\"22888\",\"send_sms_content\":\"YES\","
        + "\"steps_en\":[\"Tap Send SMS below.\",\"Send YES to 22888 from the phone with your YES SIM.\",\"Your YES number comes back by SMS.\"],"
        + "\"steps_bm\":[\"Tekan Hantar SMS di bawah.\",\"Hantar YES ke 22888 dari telefon dengan SIM YES anda.\",\"Nombor YES anda dihantar semula melalui SMS.\"]}").getAsJsonObject();
    /** Call forwarding (the profile's entry, CallSettingsEndpoints): on. */
    public static JsonObject callSettingsFeature = com.google.gson.JsonParser.parseString(
        "{\"call_forwarding_enabled\":true,\"call_forwarding_min_version_android\":\"2.0.0\"}").getAsJsonObject();
    /** The chatbot (the dashboard's assistant and the chatbot link): on for prepaid and postpaid lines. */
    public static JsonObject ymchatbotFeature = com.google.gson.JsonParser.parseString(
        "{\"enabled\":true,\"eligible_plan_type\":[\"PREPAID\",\"POSTPAID\"],\"min_version_android\":\"2.0.0\"}").getAsJsonObject();
    /** YES Roam's texts: the roaming pass footer note and the refusal for a SIM that can't take passes (RoamingEndpoints' native SIMs). */
    public static JsonObject yesRoamFeature = com.google.gson.JsonParser.parseString("{"
        + "\"roaming_pass_footer_note_en\":\"A pass is charged to your line when bought and runs from its start date and time.\","
        + "\"roaming_pass_footer_note_bm\":\"Pas dicaj ke talian anda semasa dibeli dan bermula pada tarikh dan masa mulanya.\","
        + "\"roaming_pass_footer_note_ch\":\"漫游配套在购买时从您的线路扣费，并从其开始日期和时间生效。\","
        + "\"java_native_sim_alert_en\":\"Your SIM card can't take roaming passes. Replace it with a new YES SIM to buy one.\","
        + "\"java_native_sim_alert_bm\":\"Kad SIM anda tidak boleh menggunakan pas perayauan. Gantikannya dengan SIM YES baharu untuk membelinya.\","
        + "\"java_native_sim_alert_ch\":\"您的SIM卡无法使用漫游配套。请更换新的YES SIM卡后再购买。\","
        + "\"java_native_sim_alert_bn\":\"আপনার সিম কার্ডে রোমিং পাস চলে না। কিনতে একটি নতুন YES সিম নিন।\"}").getAsJsonObject();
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
            JsonObject status = status("http://" + request.headers.get("host"));
            for (java.util.function.BiConsumer<JsonObject, String> addition : additions) {
                addition.accept(status, "http://" + request.headers.get("host"));
            }
            return StubServer.Response.json(status);
        });
        // The order-status page (yos_features.yos_order_status): the YOS orders held here, each with its plan and status.
        server.route("GET", "/pages/order-status", request -> {
            StringBuilder page = new StringBuilder("<html><body><h1>Order status</h1>");
            for (BuyPlanEndpoints.Order o : BuyPlanEndpoints.ORDERS.values()) {
                page.append("<p>").append(o.orderNumber).append(": ").append(o.planName).append(", ").append(o.status).append("</p>");
            }
            return new StubServer.Response(200, "text/html", page.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    static synchronized JsonObject status(String base) {
        JsonObject android = new JsonObject();
        android.addProperty("applicationVersion", latestAppVersion);
        android.addProperty("deviceType", "Android");
        android.addProperty("operatingSystem", "Android");
        android.addProperty("operatingSystemVersion", forceUpdateOsVersion);
        JsonObject forceUpdate = new JsonObject();
        forceUpdate.add("forceUpdateDetailsAndroid", android);
        JsonObject yosFeatures = new JsonObject();
        yosFeatures.addProperty("yos_order_status", base + "/pages/order-status");
        JsonObject status = new JsonObject();
        status.addProperty("server_maintenance_flag", maintenanceFlag);
        status.addProperty("title", title);
        status.addProperty("message", message);
        status.addProperty("apiretrycount", String.valueOf(apiRetryCount));
        status.addProperty("isCleverTapEnabled", false);
        status.add("app_force_update_config", forceUpdate);
        status.add("yos_features", yosFeatures);
        status.add("forgot_yes_number_feature", forgotYesNumberFeature);
        status.add("call_settings_feature", callSettingsFeature);
        status.add("ymchatbot_feature", ymchatbotFeature);
        status.add("yes_roam_feature", yesRoamFeature);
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
