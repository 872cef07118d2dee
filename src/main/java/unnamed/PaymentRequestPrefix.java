package unnamed;

/**
 * Text put before a payment page request's JSON; the request carries none.
 */
public final class PaymentRequestPrefix {
    public static String value() {
        return "";
    }
}
