/*
 * Serves as one callback object for many Firebase and Play services hooks, and the mode fixed at
 * construction picks what each interface method does. The same instance can act as a component
 * factory, a payload serializer, a task continuation or a listener. Every switch has a default
 * branch, so an unlisted mode quietly takes that branch's behavior and its casts. mode is final
 * and is the only state.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

import kotlin.Unit;
import kotlin.text.Charsets;

import org.bouncycastle.crypto.OutputLengthException;

public final class FirebaseDispatcher implements EasingCurve, FloatMapping, ComponentCreator, Continuation, OnFailureListener, PayloadTransformer, SuccessContinuation, OnSuccessListener, OnCanceledListener {
    public FirebaseDispatcher(int i) {
        this.mode = i;
    }

    /**
     * Drives every switch below; which numbers matter differs from method to method.
     */
    public final int mode;

    public static void throwArithmeticException(String message) {
        throw new ArithmeticException(message);
    }

    /**
     * Formats the message with String.format before throwing, so a bad format string surfaces as
     * an IllegalFormatException in place of the IllegalArgumentException.
     */
    public static void throwFormattedIllegalArgument(String message, Object[] args) {
        String format = String.format(message, args);
        throw new IllegalArgumentException(format);
    }

    /**
     * Appends obj to the caller's builder, which changes it, then throws the builder's full text
     * as the message.
     */
    public static void throwIllegalState(StringBuilder sb, Object obj) {
        sb.append(obj);
        String sb2 = sb.toString();
        throw new IllegalStateException(sb2);
    }

    public static void throwOutputLength(String str) {
        throw new OutputLengthException(str);
    }

    /**
     * Identity mapping: every input comes back unchanged, e.g. 0.25 gives 0.25.
     */
    @Override
    public float transform(float f) {
        return f;
    }

    @Override
    public Object apply(Object obj) {
        // Mode 2 serializes a session event to JSON bytes; every other mode expects a PerfMetric
        // and returns its protobuf encoding, so passing the wrong object type throws
        // ClassCastException.
        switch (mode) {
            case 2:
                {
                    SessionEventRecord event = (SessionEventRecord) obj;
                    String json = SessionEventSerializer.encoder.encode(event);
                    Log.d("FirebaseSessions", "Session Event Type: SESSION_START");
                    return json.getBytes(Charsets.b);
                }
            default:
                {
                    PerfMetric metric = (PerfMetric) obj;
                    return metric.toByteArray();
                }
        }
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception e) {
        // Only mode 15 logs the failure; all other modes ignore it.
        switch (mode) {
            case 15:
                Log.e("FirebaseCrashlytics", "Error fetching settings.", e);
                return;
            default:
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnCanceledListener
    public void onCanceled() {
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        Unit unit = Unit.INSTANCE;
    }

    @Override
    public Object create(ComponentLookup lookup) {
        // Modes 3, 4 and 5 return shared scheduled executors and mode 6 the UI executor; 16, 17,
        // 19 and 23 hand the lookup to their registrars, and any other mode falls through to
        // FirebaseSessionsRegistrar.a.
        int i2 = this.mode;
        switch (i2) {
            case 3:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 4:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 5:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 6:
                return UiExecutor.INSTANCE;
            case 16:
                return FirebaseDynamicLinkRegistrar.a(lookup);
            case 17:
                return FirebaseInstallationsRegistrar.a(lookup);
            case 19:
                return FirebasePerfRegistrar.a(lookup);
            case 23:
                return FirebaseSessionsRegistrar.b(lookup);
            default:
                return FirebaseSessionsRegistrar.a(lookup);
        }
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        // Both branches only check the result's type by casting, then return an already completed
        // task with a null result.
        int i2 = this.mode;
        switch (i2) {
            case 20:
                AuthTokenResult result = (AuthTokenResult) obj;
                return Tasks.forResult(null);
            default:
                ManagerTokenResult result2 = (ManagerTokenResult) obj;
                return Tasks.forResult(null);
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // The task is never read: mode 8 always yields the boxed integer 403 and any other mode
        // yields -1.
        int code;
        switch (mode) {
            case 8:
                code = 403;
                break;
            default:
                code = -1;
                break;
        }
        return code;
    }

    /**
     * The first argument is discarded; only the mode is kept.
     */
    public FirebaseDispatcher(Object ignored, int i) {
        this.mode = i;
    }
}
