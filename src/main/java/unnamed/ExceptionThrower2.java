/*
 * Two interface methods pass their arguments unchanged to static methods of the implemented
 * interfaces. Every static method here throws unconditionally and never returns, so a caller can
 * put one call where a throw statement would go. Most helpers build the message with a
 * StringBuilder from a prefix followed by the numeric or object arguments, so callers pass pieces
 * instead of a finished string. Checked exceptions are declared where they are thrown.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzmr;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzve;
import com.google.firebase.encoders.EncodingException;
import com.huawei.hms.maps.model.RuntimeRemoteException;
import com.huawei.location.lite.common.exception.LocationServiceException;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class ExceptionThrower2 implements com.huawei.hms.network.embedded.l9, com.huawei.hms.network.embedded.w8 {

    /**
     * Returns whatever the interface's static a yields for the same hostname, and lets its
     * UnknownHostException propagate.
     */
    @Override
    public List lookup(String hostname) throws UnknownHostException {
        return com.huawei.hms.network.embedded.l9.a(hostname);
    }

    /**
     * Passes both arguments in the same order and returns the result, with any IOException
     * propagating.
     */
    @Override
    public com.huawei.hms.network.embedded.z9 b(com.huawei.hms.network.embedded.da first,
            com.huawei.hms.network.embedded.ba second) throws IOException {
            return com.huawei.hms.network.embedded.w8.a(first, second);
    }

    public static void throwUnsupported() {
            throw new IllegalStateException();
    }

    /**
     * The int constructor argument only sets the builder's capacity, so instance is not in the
     * message: throwNegativeSize(64, -3) reports "serialized size must be non-negative, was -3".
     */
    public static void throwNegativeSize(int instance, int index) {
        String s = new StringBuilder(
                instance)
                .append("serialized size must be non-negative, was ").append(index).toString();
        throw new IllegalStateException(s);
    }

    public static void throwMapRemote(RemoteException e) {
        throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
    }

    /**
     * Joins the two numbers with an 'x', so prefix "size " with 3 and 4 yields "size 3x4".
     */
    public static void throwIndexOutOfRange(int instance, int index, String prefix) {

        throw new IllegalArgumentException(new StringBuilder(prefix).append(instance).append('x').append(index).toString());
    }

    /**
     * A null second argument makes toString throw NullPointerException before the
     * IllegalStateException is created.
     */
    public static void throwNullSubfield(int instance, Object _validateOtherNotNull){
        String s = "Source subfield " + instance + " is present but null: " + _validateOtherNotNull.toString();
        throw new IllegalStateException(s);
    }

    /**
     * Concatenating onto an empty string turns null keys into the text "null"; instance becomes
     * the exception's code argument.
     */
    public static void throwLocationError(int instance, Object _key, Object _otherKey) {
        String s = "" + _key + _otherKey;
        throw new LocationServiceException(instance, s);
    }

    public static void throwInvalidArgument(int instance, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(instance).toString());
    }

    public static void throwInvalidArgumentWith(int instance, String prefix, Object val) {
        String s = new StringBuilder(prefix)
                .append(instance)
                .append(val)
                .toString();
        throw new IllegalArgumentException(s);
    }

    /**
     * Appends to the caller's builder in place, so that builder still holds the extra digits after
     * the throw.
     */
    public static void throwIllegalArgumentAppended(int instance, StringBuilder builder) {
        builder.append(instance);
        String s = builder.toString();
        throw new IllegalArgumentException(s);
    }

    /**
     * Unlike throwMapRemote, this wraps the exception in the imported RuntimeRemoteException type
     * rather than the fully qualified one.
     */
    public static void throwRuntimeRemote(RemoteException e) {
        throw new RuntimeRemoteException(e);
    }

    public static void throwPeerUnverified(Object instance, String prefix) throws SSLPeerUnverifiedException {
        throw new SSLPeerUnverifiedException(new StringBuilder(prefix).append(instance).toString());
    }

    public static void throwNullPointer(Object instance, String prefix, Object index) {
        throw new NullPointerException(new StringBuilder(prefix).append(instance).append(index).toString());
    }

    public static void throwEncodingError(String s) {
        throw new EncodingException(s);
    }

    public static void throwIoError(int instance, String prefix) throws IOException {
        String s2 = new StringBuilder(prefix).append(instance).toString();
        throw new IOException(s2);
    }

    /**
     * The message order differs from the parameter order: prefix, then val, then suffix.
     */
    public static void throwIllegalStateWith(Object val, String prefix, Object suffix) {
        throw new IllegalStateException(
                new StringBuilder(
                        prefix)
                        .append(val)
                        .append(suffix)
                        .toString());
    }

    public static void throwMeasurementError(String s) throws zzmr {
        throw new zzmr(s);
    }

    public static void throwIllegalStateSized(int instance, String prefix) {
        String s2 = new StringBuilder(prefix).append(instance).toString();
        throw new IllegalStateException(s2);
    }

    public static void throwFaceError(String s) throws zzve {
        throw new zzve(s);
    }
}
