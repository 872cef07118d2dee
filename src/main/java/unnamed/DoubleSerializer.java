/*
 * Converts Double values to and from JSON text. It exposes one shared instance and a primitive
 * descriptor named kotlin.Double. Decoding reads a string token and parses it. Encoding writes the
 * value's decimal text either quoted or bare. Both directions reject NaN and infinities.
 */
package unnamed;

public final class DoubleSerializer implements KSerializer {
  public static final DoubleSerializer instance = new DoubleSerializer();
  public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Double", PrimitiveKind.DOUBLE);

  @Override
  public final Object deserialize(kotlinx.serialization.json.internal.b decoder) {
    JsonTokenReader lexer = decoder.c;
    // The token is consumed before parsing, so on failure the lexer has already moved past it.
    String input = lexer.consumeString();
    double value;

    try {
      value = Double.parseDouble(input);
    } catch (IllegalArgumentException e) {
      JsonTokenReader.fail(lexer, StringConcat.join('\'', "Failed to parse type 'double' for input '", input), 0, 6);
      // throw null ends this path even if fail returns, raising a NullPointerException in that
      // case.
      throw null;
    }

    // Double.parseDouble accepts texts such as "NaN" and "Infinity", so a separate check turns
    // them away.
    if (Double.isInfinite(value) || Double.isNaN(value)) {
      Brush.throwInvalidFloatingPoint(lexer, value);
      throw null;
    } else {
      return value;
    }
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public final void serialize(JsonStreamEncoder encoder, Object value) {
    double doubleValue = ((Number) value).doubleValue();
    JsonComposer composer = (JsonComposer) encoder.composer;
    // With forceQuoting, 1.5 is written as the quoted string "1.5"; otherwise the bare text 1.5
    // goes straight to the writer.
    if (encoder.forceQuoting) {
      encoder.encodeString(String.valueOf(doubleValue));
    } else {
      ((StringOutput) composer.writer).write(String.valueOf(doubleValue));
    }
    // The check runs after writing, so the writer's contents used in the exception already include
    // the offending value's text.
    if (Double.isInfinite(doubleValue) || Double.isNaN(doubleValue)) {
      throw Brush.invalidFloatingPoint(doubleValue, ((StringOutput) composer.writer).toString());
    }
  }
}
