/*
 * Bundles many small single-method behaviours in one class; variant chooses among them where a
 * method has several. It builds empty collections, checks capture results and converts values
 * through piecewise or table-based gamma curves. It also parses serialized ChaCha20Poly1305 key
 * records, creates an off-screen Surface for a surface request, and offers static helpers that
 * always throw a formatted exception. Methods that read variant rely on the instance being built
 * with a matching number.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.components.ComponentRegistrar;
import com.google.gson.JsonIOException;
import com.google.gson.internal.LinkedTreeMap;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class TypedProvider implements Supplier2, Callback3, Resolver, Producer, kp2, Provider2, Validator, Closeable2 {
    /**
     * Read by createEmptyCollection (22 to 28), matchesCapture (0) and convertGamma (13 to 17).
     * Each of these falls back to a default branch for any other value.
     */
    public final int variant;

    public TypedProvider(int i) {
        this.variant = i;
    }

    @Override
    public final List collectComponents(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public final Object apply(Object input) {
        // Always answers false. The cast only makes a non-capture-result input fail with
        // ClassCastException.
        TotalCaptureResult result = (TotalCaptureResult) input;
        return Boolean.FALSE;
    }

    @Override
    public final void attachSurface(SurfaceConsumer surfaceParams) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        // The texture is sized to the requested dimensions before a Surface wraps it, so buffers
        // produced through that Surface default to that size.
        surfaceTexture.setDefaultBufferSize(surfaceParams.size.getWidth(), surfaceParams.size.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The cleanup consumer receives both the Surface and its SurfaceTexture, and the callback
        // runs on the main executor.
        surfaceParams.accept(surface, ActivityTaskRunner.mainExecutor(), new CleanupConsumer(0, surface, surfaceTexture));
    }

    @Override
    public final Object createEmptyCollection() {
        // Each call returns a new empty container. Variants 22 to 26 give maps with different
        // ordering and concurrency, 27 gives a list and 28 an insertion-ordered set.
        switch (variant) {
            case 22:
                return new LinkedTreeMap<>();
            case 23:
                return new LinkedHashMap<>();
            case 24:
                return new TreeMap<>();
            case 25:
                return new ConcurrentHashMap<>();
            case 26:
                return new ConcurrentSkipListMap<>();
            case 27:
                return new ArrayList<>();
            case 28:
                return new LinkedHashSet<>();
            // Any other variant, 0 or 13 included, yields a TreeSet, whose elements must be
            // mutually comparable.
            default:
                return new TreeSet<>();
        }
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final ActivityTaskRunner parseKeyData(SerializedKey parsing) throws GeneralSecurityException {
        DefaultFormat outputParsing;
        // A record with another type URL is logged and answered with null rather than an
        // exception, so callers must handle null.
        if (!parsing.typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            Logger2.logError("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
            return null;
        }
        try {
            KeyManagerE chaCha20Poly1305KeyParsing = KeyManagerE.parseFrom((ByteString) parsing.value, ExtensionRegistryCache.getSharedRegistry());
            if (chaCha20Poly1305KeyParsing.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            OutputPrefixType outputPrefixType = (OutputPrefixType) parsing.prefixType;
            // Prefix ordinals map as follows: 1 to TINK, 2 and 4 to CRUNCHY, 3 to NO_PREFIX.
            // Ordinal 0 or any higher ordinal throws GeneralSecurityException.
            switch (outputPrefixType.ordinal()) {
                case 1:
                    outputParsing = DefaultFormat.TINK;
                    break;
                case 2:
                case 4:
                    outputParsing = DefaultFormat.CRUNCHY;
                    break;
                case 3:
                    outputParsing = DefaultFormat.NO_PREFIX;
                    break;
                default:
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.e());
            }
            // The raw key bytes and the record's id requirement are combined with the chosen
            // format. The id requirement may be null, because the cast is to Integer.
            return if0.Y(outputParsing, new CallbackDispatcher(g40.a(chaCha20Poly1305KeyParsing.getKey().toByteArray()), 28), (Integer) parsing.idRequirement);
        } catch (InvalidProtocolBufferException e) {
            HmacKeyCallback.throwGeneralSecurity("Parsing ChaCha20Poly1305Key failed");
            return null;
        }
    }

    @Override
    public final boolean matchesCapture(TotalCaptureResult totalCaptureResult) {
        // Variant 0 checks with false. Every other variant passes true.
        switch (variant) {
            case 0:
                return CaptureCheck.check(totalCaptureResult, false);
            default:
                return CaptureCheck.check(totalCaptureResult, true);
        }
    }

    @Override
    public final double convertGamma(double value) {
        double power;
        double abs;
        // Variants 13 and 14 are exact inverses. Each uses a linear segment near zero and a power
        // curve above it, and both thresholds match, since 0.0031308 × 12.92 ≈ 0.04045. The final
        // copySign mirrors the result through zero.
        switch (this.variant) {
            case 13:
                if (value < 0.0) {
                    abs = -value;
                } else {
                    abs = value;
                }
                // Example: 0.5 gives (0.5^(1/2.4) − 0.0521) / 0.9479 ≈ (0.7492 − 0.0521) / 0.9479
                // ≈ 0.7354. By contrast, 0.001 lies below the threshold and gives 0.001 / 0.0774 ≈
                // 0.0129.
                if (abs >= 0.0031308049535603718) {
                    power = (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991;
                    break;
                } else {
                    power = abs / 0.07739938080495357;
                    break;
                }
            case 14:
                if (value < 0.0) {
                    abs = -value;
                } else {
                    abs = value;
                }
                // Example: −0.5 becomes (0.9479 × 0.5 + 0.0521)^2.4 ≈ 0.2140, and copySign returns
                // −0.2140. That is the inverse of 0.7354 from case 13 up to rounding.
                if (abs >= 0.04045) {
                    power = Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4);
                    break;
                } else {
                    power = abs * 0.07739938080495357;
                    break;
                }
            // The table-based branches return the curve result directly and skip the copySign step
            // below.
            case 15: {
                float[] table = GammaTables.coefficients;
                return GammaTables.encodePrimary(GammaTables.primaryCurve, value);
            }
            case 16: {
                float[] table = GammaTables.coefficients;
                return GammaTables.decodePrimary(GammaTables.primaryCurve, value);
            }
            case 17: {
                float[] table = GammaTables.coefficients;
                return GammaTables.encodeSecondary(GammaTables.secondaryCurve, value);
            }
            default: {
                float[] table = GammaTables.coefficients;
                return GammaTables.decodeSecondary(GammaTables.secondaryCurve, value);
            }
        }
        return Math.copySign(power, value);
    }

    /**
     * Reports a stream whose read returned an impossible count, quoting both the stream and the
     * count.
     */
    public static void throwInvalidRead(int i, Object called) {
        throw new IllegalStateException(called + "#read(byte[]) returned invalid result: " + i + "\nThe InputStream implementation is buggy.");
    }

    public static void throwIllegalArgument(Object message) {
        throw new IllegalArgumentException(String.valueOf(message));
    }

    /**
     * The leading empty string makes + concatenate as strings, so null parts print as "null".
     */
    public static void throwIllegalArgumentPair(Object isValidTag, Object meta) {
        throw new IllegalArgumentException("" + isValidTag + meta);
    }

    public static void throwRuntimeWith(Object header, String prefix) {
        throw new RuntimeException(prefix + String.valueOf(header));
    }

    public static void throwIllegalArgumentParts(String cipherAlgorithm, Object cipherPadding, Object total, Object tagLength, Object countChar) {
        throw new IllegalArgumentException(cipherAlgorithm + String.valueOf(cipherPadding) + total + tagLength + countChar);
    }

    public static void throwIllegalStateWith(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    public static void throwIllegalStateCause(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    public static void throwIllegalArgumentWith(Object algorithm, String cipherAlgorithm) {
        throw new IllegalArgumentException(cipherAlgorithm + algorithm);
    }

    /**
     * Unlike the other helpers, a null field makes toString throw NullPointerException before the
     * JsonIOException is built.
     */
    public static void throwJsonIOWith(Object field, String jsonInterpreter) {
        throw new JsonIOException(jsonInterpreter + field.toString());
    }
}
