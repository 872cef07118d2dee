package unnamed;

import androidx.camera.core.impl.CameraCaptureMetaData;
import androidx.camera.core.impl.TagBundle;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;
import com.google.firebase.crashlytics.internal.settings.Settings;

import java.io.File;
import java.security.Provider;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The roles UtilityHub implements (R8-merged library interfaces, each named only by UtilityHub, with the members it overrides).

/** Compose foundation's Arrangement.Horizontal, as UtilityHub's Arrangement#SpaceBetween (kind 9) calls it. */
interface HorizontalArranger {
    void arrangeHorizontally(Density density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions);
}

/** CameraX's CameraCaptureResult, as UtilityHub's empty capture result (kind 12) answers it. */
interface CaptureResultView {
    CameraCaptureMetaData.AfState getAfState();
    CameraCaptureMetaData.AeState getAeState();
    CameraCaptureMetaData.AwbState getAwbState();
    CameraCaptureMetaData.FlashState getFlashState();
    long getUnknownTimestamp();
    TagBundle getNoiseReduction();
    android.hardware.camera2.CaptureResult getCaptureResult();
}

/** Tink's EngineWrapper for KeyPairGenerator (the served Tink keeps it internal). */
interface EngineSource {
    Object createKeyPairGenerator(String algorithm, Provider provider);
}

/** Crashlytics' SettingsJsonTransform (package-private in the served jar): the default settings' transform. */
interface SettingsParser {
    Settings buildConfig(CurrentTimeProvider currentTimeProvider, JSONObject settingsJson);
}

/** Firebase's ComponentFactory, as UtilityHub's components (kinds 3, 4, 5, 7) build their dependencies. */
interface DependencyFactory {
    Object createDependencies(com.google.firebase.components.ComponentContainer container);
}

/** Crashlytics' StackTraceTrimmingStrategy (middle-out trimming). */
interface StackTraceTrimmer {
    StackTraceElement[] trimStackTrace(StackTraceElement[] original);
}

/** coil's hardware-bitmap size check (both sides above 100 px). */
interface SizePredicate {
    boolean isBothAboveThreshold(coil.size.Size size);
}

/** R8-merged library internal (a main-thread handler holder that UtilityHub keeps a static of); nothing reads it. */
final class MainThreadHandler {
}

/** R8-merged library internal (Firebase's set of registered components, the default kind's dependency); only UtilityHub's createDependencies reaches it. */
final class LimitTypeLock {
    final Set<LimitTypeEntry> entries;

    LimitTypeLock(Set<LimitTypeEntry> entries) {
        this.entries = entries;
    }
}

/** The element type of LimitTypeLock's set (a registered component). */
interface LimitTypeEntry {
}

/**
 * R8-merged library internal (the DI graph's builder: the app context holder and the fifteen modules; ServiceContainer (out)
 * holds the full graph); only UtilityHub's createComponentRegistry reaches it.
 */
final class ComponentGraph {
    final Object[] modules;

    ComponentGraph(Object... modules) {
        this.modules = modules;
    }
}

final class SecondWarmupStage {}
final class ThirdWarmupStage {}
final class FourthWarmupStage {}
final class FifthWarmupStage {}
final class SixthWarmupStage {}
final class SeventhWarmupStage {}
final class EighthWarmupStage {}
final class NinthWarmupStage {}
final class TenthWarmupStage {}
final class EleventhWarmupStage {}
final class TwelfthWarmupStage {}
final class ThirteenthWarmupStage {}
final class FourteenthWarmupStage {}
final class FifteenthWarmupStage {}
final class SixteenthWarmupStage {}

/** R8-merged library internal (CleverTap's profile operations; the served CleverTap lacks profile.traversal). Ordinals as UtilityHub's applyProfileOperation reads them. */
enum ProfileOperation {
    UPDATE, INCREMENT, DECREMENT, TRAVERSE, ARRAY_ADD, ARRAY_REMOVE, GET
}

/** R8-merged library internal (CleverTap's profile change: old and new value of one dotted key). */
final class LogValuePair {
    final Object oldValue;
    final Object newValue;

    LogValuePair(Object oldValue, Object newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }
}

/**
 * R8-merged library internal (CleverTap's profile traversal helpers; AppUtils3 (out) holds the same number and JSON
 * helpers); only UtilityHub's applyProfileOperation reaches it.
 */
final class ProfileChanges {
    static void putPair(Map<String, LogValuePair> changes, String key, Object oldValue, Object newValue) {
        changes.put(key, new LogValuePair(oldValue, newValue));
    }

    /** Records each leaf of value under prefix.key (nested objects joined with dots), with no old value. */
    static void flattenIntoFirst(String prefix, Map<String, LogValuePair> changes, JSONObject value) throws JSONException {
        Iterator<String> keys = value.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object child = value.get(key);
            String path = prefix.isEmpty() ? key : prefix + "." + key;
            if (child instanceof JSONObject) {
                flattenIntoFirst(path, changes, (JSONObject) child);
            } else {
                changes.put(path, new LogValuePair(null, child));
            }
        }
    }

    /** The value as stored in the profile's JSON (values reaching the traversal are JSON values already). */
    static Object toJsonValue(Object value) {
        return value;
    }

    static Number addNumbers(Number a, Number b) {
        if (a instanceof Double || b instanceof Double) return a.doubleValue() + b.doubleValue();
        if (a instanceof Float || b instanceof Float) return a.floatValue() + b.floatValue();
        if (a instanceof Long || b instanceof Long) return a.longValue() + b.longValue();
        return a.intValue() + b.intValue();
    }

    static Number subtractNumbers(Number a, Number b) {
        if (a instanceof Double || b instanceof Double) return a.doubleValue() - b.doubleValue();
        if (a instanceof Float || b instanceof Float) return a.floatValue() - b.floatValue();
        if (a instanceof Long || b instanceof Long) return a.longValue() - b.longValue();
        return a.intValue() - b.intValue();
    }

    /** Objects compare by keys in any order, arrays position by position, leaves with equals. */
    static boolean jsonEquals(Object first, Object second) throws JSONException {
        if (first == second) return true;
        if (first == null || second == null) return false;
        if (first instanceof JSONObject && second instanceof JSONObject) {
            JSONObject a = (JSONObject) first, b = (JSONObject) second;
            if (a.length() != b.length()) return false;
            for (Iterator<String> keys = a.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!b.has(key) || !jsonEquals(a.get(key), b.get(key))) return false;
            }
            return true;
        }
        if (!(first instanceof JSONArray) || !(second instanceof JSONArray)) return first.equals(second);
        JSONArray a = (JSONArray) first, b = (JSONArray) second;
        if (a.length() != b.length()) return false;
        for (int i = 0; i < a.length(); i++) {
            if (!jsonEquals(a.get(i), b.get(i))) return false;
        }
        return true;
    }
}

/** R8-merged library internal (Compose's ContentScale fill-min-dimension, private in the served ui): the scale that fits src into dst. */
final class ContentScales {
    static float scaleFactor(long srcSize, long dstSize) {
        float srcWidth = Float.intBitsToFloat((int) (srcSize >> 32)), srcHeight = Float.intBitsToFloat((int) srcSize);
        float dstWidth = Float.intBitsToFloat((int) (dstSize >> 32)), dstHeight = Float.intBitsToFloat((int) dstSize);
        return Math.min(dstWidth / srcWidth, dstHeight / srcHeight);
    }
}

/** R8-merged library internal (coil's file descriptor counter, internal in the served coil); only UtilityHub's isCacheUnderLimit reaches it. */
final class FileDescriptorBudget {
    static final Object lock = new Object();
    static final File fdDirectory = new File("/proc/self/fd");
    static int checksSinceLastScan = 30;
    static long lastScanTime;
    static boolean underLimit = true;
}
