/*
 * Multi-role callback whose int type field picks how the shared listener methods behave, plus
 * static helpers that build a message and throw a chosen exception. It turns a Firebase
 * registration Bundle into a token or an IOException. On HMF task success it stores chat flags
 * read from deep-link data. For Tink it parses serialized HmacKey protos into HmacKey objects and
 * builds the chunked HMAC primitive. The serialization constructor fixes type to 1, while the int
 * constructor takes any value, and only 4 and 5 change behavior.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.quarono.lib.QuaroNo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import androidx.arch.core.util.Function;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;
import com.google.crypto.tink.proto.HmacKey;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.SecretBytes;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import io.jsonwebtoken.security.InvalidKeyException;

import java.io.EOFException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.Objects;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;

import org.bouncycastle.crypto.InvalidCipherTextException;

public final class HmacKeyCallback implements OnCompleteListener, Continuation, OnSuccessListener, OnFailureListener, OnCanceledListener, com.huawei.hmf.tasks.OnCompleteListener, PrimitiveConstructor.PrimitiveConstructionFunction, Function, QuaroNo.OnSuccessListener, com.google.android.gms.tasks.OnFailureListener, KeyParser.KeyParsingFunction<ProtoKeySerialization> {
    /**
     * Selects the branch in onSuccess, where 4 ignores the result, and in onFailure, where 5 skips
     * the null check. A constructor sets it once.
     */
    public final int type;

    /**
     * Always sets type to 1, whatever serialization is passed.
     */
    public HmacKeyCallback(ProtoKeySerialization key) {
        this.type = 1;
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    /**
     * Builds the prefix followed by the decimal int. For example, prefix "size " and 7 give "size
     * 7".
     */
    public static void throwRuntime(int value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new RuntimeException(message);
    }

    /**
     * ch is appended as a character, not a number. Prefix "bad ", value "x" and ch ')' give "bad
     * x)".
     */
    public static void throwIllegalArgumentWithChar(int ch, String prefix, Object value) {
        String message = new StringBuilder(prefix).append(value).append((char) ch).toString();
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * String concatenation turns a null argument into the text "null" instead of failing.
     */
    public static void throwIo(Object first, Object second) throws IOException {
        throw new IOException("" + first + second);
    }

    public static void throwIllegalArgument(Object value, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalArgumentWithSuffix(Object value, String prefix, Object suffix) {
        String message = new StringBuilder(prefix).append(value).append(suffix).toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * Raises a checked IOException from a method that does not declare it, by passing it through
     * sneakyRethrow.
     */
    public static void sneakyThrowIo(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    public static void throwIllegalArgumentFloat(String prefix, float value) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwWrapped(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void throwIndexOutOfBounds() {
        throw new IndexOutOfBoundsException();
    }

    public static void throwInvalidKeySpec(Object value, String prefix) throws InvalidKeySpecException {
        // A period always ends the message. Prefix "key size " and 16 give "key size 16.".
        throw new InvalidKeySpecException(new StringBuilder(prefix).append(value).append((Object) ".").toString());
    }

    public static void throwInvalidCipherText(String message) throws InvalidCipherTextException {
        throw new InvalidCipherTextException(message);
    }

    public static void throwInvalidAlgorithmParameter(Object value, String prefix) throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwEof(String message) throws EOFException {
        throw new EOFException(message);
    }

    public static void failIllegalState(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString().toString());
    }

    public static void throwInvalidKey(String message) {
        throw new InvalidKeyException(message);
    }

    public static void throwIllegalState(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Same technique as sneakyThrowIo, applied to GeneralSecurityException.
     */
    public static void sneakyThrowGeneralSecurity(String message) {
        try {
            throw new GeneralSecurityException(message);
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    public static void throwGeneralSecurity(Object value, String prefix) throws GeneralSecurityException {
        throw new GeneralSecurityException(new StringBuilder(prefix).append(value).toString());
    }

    private final void ignore(Exception e) {
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        // Throws ClassCastException if the key is not a Tink mac HmacKey.
        com.google.crypto.tink.mac.HmacKey hmacParams = (com.google.crypto.tink.mac.HmacKey) key;
        ChunkedHmacImpl macPrimitive = new ChunkedHmacImpl(hmacParams);
        // The primitive is built first but only returned when the FIPS compatibility check passes.
        // Otherwise a GeneralSecurityException escapes, and the return null after it is never
        // reached.
        if (TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO.isCompatible()) {
            return macPrimitive;
        }
        sneakyThrowGeneralSecurity("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        return null;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        List list = (List) obj;
        return null;
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public final Key parseKey(ProtoKeySerialization serializedKey, SecretKeyAccess access) throws GeneralSecurityException {
        // The type URL must match exactly. Any other URL is an IllegalArgumentException.
        if (serializedKey.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            try {
                // getValue holds the serialized proto bytes. A malformed payload raises
                // InvalidProtocolBufferException, which the catch below converts.
                HmacKey hmacKey = HmacKey.parseFrom(serializedKey.getValue(), ExtensionRegistryLite.getEmptyRegistry());
                // This GeneralSecurityException is not in the catch list, so it reaches the caller
                // with its own message.
                if (hmacKey.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                // builder() starts with no sizes and no hash, and the NO_PREFIX variant.
                HmacParameters.Builder multiRoleHolder = HmacParameters.builder();
                // Key size comes from the actual key bytes, so a 32-byte key value gives
                // setKeySizeBytes(32).
                multiRoleHolder.setKeySizeBytes(hmacKey.getKeyValue().size());
                multiRoleHolder.setTagSizeBytes(hmacKey.getParams().getTagSize());
                multiRoleHolder.setHashType(ProtoConverter.toHashType(hmacKey.getParams().getHash()));
                // The output prefix type of the serialized key replaces the NO_PREFIX set by
                // builder().
                multiRoleHolder.setVariant(ProtoConverter.toVariant(serializedKey.getOutputPrefixType()));
                HmacParameters hmacParameters = multiRoleHolder.build();
                com.google.crypto.tink.mac.HmacKey.Builder keyBuilder = com.google.crypto.tink.mac.HmacKey.builder();
                keyBuilder.setParameters(hmacParameters);
                byte[] keyBytes = hmacKey.getKeyValue().toByteArray();
                keyBuilder.setKeyBytes(SecretBytes.copyFrom(keyBytes, InsecureSecretKeyAccess.get()));
                // Null for keys whose output prefix carries no id; otherwise it is the id the
                // variant requires.
                keyBuilder.setIdRequirement(serializedKey.getIdRequirementOrNull());
                return keyBuilder.build();
            } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                throw new GeneralSecurityException("Parsing HmacKey failed");
            }
        } else {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
    }

    @Override // com.huawei.hmf.tasks.OnCanceledListener
    public final void onCanceled() {
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // getClass serves only as a null check: a null task throws NullPointerException, and
        // nothing else happens.
        task.getClass();
    }

    @Override // com.huawei.hmf.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        // Type 5 ignores the failure entirely. Every other type only checks e for null.
        switch (this.type) {
            case 5:
                return;
            default:
                e.getClass();
                return;
        }
    }

    @Override // com.huawei.hmf.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // Type 4 ignores the result. Every other type reads obj as QuaroNo link data.
        switch (this.type) {
            case 4:
                Void it = (Void) obj;
                return;
            default:
                // A non-null result that is not AppLinkData throws ClassCastException. A null
                // result, or one without a link, is skipped.
                QuaroNo.AppLinkData data = (QuaroNo.AppLinkData) obj;
                if (!(data == null || data.getLink() == null)) {
                    data.getLink().toString();
                    Objects.toString(data.getShortLinkRaw());
                    // With the flag off, the link is read but nothing is stored.
                    if (FeatureFlags.isIlmuEnabled()) {
                        String queryParameter = data.getShortLinkRaw().getQueryParameter("uuid");
                        // An absent or empty uuid leaves any earlier stored value in place. The
                        // other two flags are written either way.
                        if (!(queryParameter == null || queryParameter.length() == 0)) {
                            PrefUtils.saveString(MyYes4G.instance, "ilmu_chat_app_uuid", data.getShortLinkRaw().getQueryParameter("uuid"));
                        }
                        // True when the short link's text contains "/scansso", so the stored flag
                        // follows each new link.
                        PrefUtils.saveBoolean(MyYes4G.instance, "is_ilmu_scan_sso", StringTrimmer.containsText(data.getShortLinkRaw().toString(), "/scansso", true));
                        PrefUtils.saveBoolean(MyYes4G.instance, "is_ilmu_chat_popup", true);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws IOException {
        // getResult(IOException.class) rethrows the task's failure directly when that failure is
        // an IOException.
        Bundle bundle = ((Task<Bundle>) task).getResult(IOException.class);
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // Keys are tried in order: a registration id wins, then an unregistered value. The error
        // key is examined only when both are absent.
        String registrationId = bundle.getString("registration_id");
        if (registrationId != null) {
            return registrationId;
        }
        String unregistered = bundle.getString("unregistered");
        if (unregistered != null) {
            return unregistered;
        }
        String error = bundle.getString("error");
        // Error "RST" maps to INSTANCE_ID_RESET, and any other error string becomes the message
        // unchanged. When there is no error at all, the whole bundle is logged and the call
        // reports SERVICE_NOT_AVAILABLE.
        if ("RST".equals(error)) {
            throw new IOException("INSTANCE_ID_RESET");
        } else if (error != null) {
            throw new IOException(error);
        } else {
            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }

    @Override // com.huawei.hmf.tasks.OnCompleteListener
    public final void onComplete(com.huawei.hmf.tasks.Task task) {
    }

    /**
     * Any int is accepted. Values other than 4 and 5 take the default branches.
     */
    public HmacKeyCallback(int i) {
        this.type = i;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // With erasure, this unchecked cast compiles to rethrowing thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyRethrow(...) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
