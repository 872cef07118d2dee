/*
 * Reads a frequency cap from JSON: a limit type matched by its type key, plus limit and frequency
 * counts.
 */
package unnamed;

import com.clevertap.android.sdk.inapp.evaluation.LimitType;

import org.json.JSONObject;

public final class FrequencyCap {
    public final LimitType limitType;
    public final int limit;
    public final int frequency;

    public FrequencyCap(JSONObject jSONObject) {
        // A null JSON object throws NullPointerException here.
        jSONObject.getClass();
        LimitType.Companion.getClass();
        String optString = jSONObject.optString("type");
        optString.getClass();
        // Returns the constants in declaration order, so the first constant with a matching key
        // wins.
        LimitType[] values = LimitType.values();
        int length = values.length;
        int i = 0;
        LimitType type;
        // Linear match on each constant's type key. A missing or unknown type falls back to Ever.
        while (true) {
            if (i >= length) {
                type = null;
                break;
            }
            type = values[i];
            if (type.getType().equals(optString)) {
                break;
            } else {
                i++;
            }
        }
        if (type == null) {
            type = LimitType.Ever;
        }
        this.limitType = type;
        // optInt gives 0 when limit or frequency is missing or cannot be read as a number.
        this.limit = jSONObject.optInt("limit");
        this.frequency = jSONObject.optInt("frequency");
    }
}
