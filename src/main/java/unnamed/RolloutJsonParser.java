/*
 * Turns a JSON object string into a RolloutParameter from five required fields, cutting the
 * parameter value to at most 256 characters. A static encoder configuration registering this class
 * and RolloutParameter is built once when the class loads.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RolloutJsonParser {
  public static final TypedCallbackHandler protoEncoder;

  public static RolloutParameter parseRolloutParameter(String json) throws JSONException {
    JSONObject object = new JSONObject(json);
    // getString and getLong throw JSONException when a key is missing or its value cannot be
    // converted.
    String rolloutId = object.getString("rolloutId");
    String parameterKey = object.getString("parameterKey");
    String parameterValue = object.getString("parameterValue");
    String variantId = object.getString("variantId");
    long templateVersion = object.getLong("templateVersion");
    String truncatedValue = parameterValue;
    // A 300-character value keeps only its first 256 characters; values of 256 or fewer pass
    // through unchanged.
    if (parameterValue.length() > 256) {
      truncatedValue = parameterValue.substring(0, 256);
    }

    return new RolloutParameter(rolloutId, parameterKey, truncatedValue, variantId, templateVersion);
  }

  static {
    EncoderConfigBuilder builder = new EncoderConfigBuilder();
    // Both classes share ValueEncoder.INSTANCE before the builder is wrapped in the handler below.
    builder.registerEncoder(RolloutJsonParser.class, ValueEncoder.INSTANCE);
    builder.registerEncoder(RolloutParameter.class, ValueEncoder.INSTANCE);
    protoEncoder = new TypedCallbackHandler(builder, 5);
  }
}
