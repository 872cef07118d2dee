package unnamed;

import my.yes.myyes4g.MyYes4G;

/**
 * The address of the dynamic payment page (the app's "ytl_new_dynamic_web_page_url" setting) that
 * a payment page request's JSON is appended to as its params.
 */
public final class PaymentRequestPrefix {
    public static String value() {
        String base = MyYes4G.Companion.getYtlDynamicWebPageUrl();
        return (base.endsWith("/") ? base : base + "/") + "dynamicPayment?params=";
    }
}
