/*
 * Holds the settings for one plan feature as Gson decodes them: an on/off flag, a minimum Android
 * version string, promo text and a purchase URL, each read from its own snake_case JSON key.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class InfinitePlanFeature {

    public static final int $stable = 8;

    /**
     * The three strings start as "", so a key missing from the payload reads back as an empty
     * string; the minimum version stays text, and any comparison with it happens outside this
     * class.
     */
    @SerializedName("plus_plan_min_version_android")
    @Expose
    private String plusPlanMinVersionAndroid = "";

    @SerializedName("plus_plan_promo")
    @Expose
    private String plusPlanPromo = "";

    @SerializedName("plus_plan_purchase_url")
    @Expose
    private String plusPlanPurchaseUrl = "";

    /**
     * As a primitive boolean it is false when the key is absent, so the feature reads as off
     * unless the payload turns it on.
     */
    @SerializedName("plus_plan_enabled")
    @Expose
    private boolean plusPlanEnabled;

    public final boolean getPlusPlanEnabled() {
        return this.plusPlanEnabled;
    }

    public final String getPlusPlanMinVersionAndroid() {
        return this.plusPlanMinVersionAndroid;
    }

    public final String getPlusPlanPromo() {
        return this.plusPlanPromo;
    }

    public final String getPlusPlanPurchaseUrl() {
        return this.plusPlanPurchaseUrl;
    }

    public final void setPlusPlanEnabled(boolean plusPlanEnabled) {
        this.plusPlanEnabled = plusPlanEnabled;
    }

    public final void setPlusPlanMinVersionAndroid(String plusPlanMinVersionAndroid) {
        this.plusPlanMinVersionAndroid = plusPlanMinVersionAndroid;
    }

    public final void setPlusPlanPromo(String plusPlanPromo) {
        this.plusPlanPromo = plusPlanPromo;
    }

    public final void setPlusPlanPurchaseUrl(String plusPlanPurchaseUrl) {
        this.plusPlanPurchaseUrl = plusPlanPurchaseUrl;
    }
}
