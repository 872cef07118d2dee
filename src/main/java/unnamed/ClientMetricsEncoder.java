/*
 * Provides one shared encoder instance for a value with a clientMetrics field. The field
 * descriptor for that name is created once, when the class loads.
 */
package unnamed;

public final class ClientMetricsEncoder implements ValueEncoder {
   public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

   static {
      com.google.firebase.encoders.FieldDescriptor.of("clientMetrics");
   }

   @Override
   public final void encode(Object value, Object context) {
      if (value == null) {
         com.google.firebase.encoders.ObjectEncoderContext encoderContext = (com.google.firebase.encoders.ObjectEncoderContext)context;
         throw null;
      }
      throw new ClassCastException();
   }
}
