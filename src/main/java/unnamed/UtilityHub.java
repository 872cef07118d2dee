/*
 * Gathers unrelated helpers behind one class: deleting text around a collapsed cursor while
 * keeping emoji spans whole, edge-to-edge window setup, in-app message type parsing, merging
 * profile changes into a JSON profile, Crashlytics default settings, turning a CameraX postview
 * capture into a bitmap, Compose space-between placement and a cached file-descriptor count check.
 * The only instance state is the int kind fixed at construction, and only createDependencies and
 * toString branch on it. Most methods stand alone. buildConfig returns createDefaultConfig, and
 * createKeyPairGenerator sends its failures through rethrowUnchecked. applyProfileOperation passes
 * nested object pairs to its Function4 callback together with the same change map.
 * isCacheUnderLimit reads and updates the shared static fields of FileDescriptorBudget under that
 * class's lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.camera2.CaptureResult;
import android.os.Build;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputConnection;

import androidx.activity.ComponentActivity;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageReaderProxys;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.impl.CameraCaptureMetaData;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.internal.utils.ImageUtil;
import androidx.camera.core.processing.Packet;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.emoji2.text.EmojiSpan;

import com.clevertap.android.sdk.ILogger;
import com.clevertap.android.sdk.inapp.CTInAppType;
import com.clevertap.android.sdk.inapp.images.FileResourceProvider;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;
import com.google.firebase.crashlytics.internal.settings.Settings;

import java.io.File;
import java.nio.ByteBuffer;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.ExecutorsKt;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.updatepreferredlanguage.ResponseUpdatePreferredLanguage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method behaves the same whatever kind holds, except createDependencies (kind 3 versus all
 * other kinds) and toString (kinds 9 and 13).
 */
public final class UtilityHub implements HorizontalArranger, ScrollDispatcher, CaptureResultView, EngineSource, LongCombiner, ResultCallback, SettingsParser, DependencyFactory, StackTraceTrimmer, SizePredicate {
    /**
     * Chooses the branch in createDependencies and toString; any other value falls through to
     * their default branches.
     */
    public final int kind;
    /**
     * Kind 3, so createDependencies on this instance builds a coroutine dispatcher from the
     * Background executor.
     */
    public static final UtilityHub cameraComponent = new UtilityHub(3);
    /**
     * Kinds 4, 5 and 7 all take the default branches: createDependencies builds a LimitTypeLock
     * and toString uses Object's form.
     */
    public static final UtilityHub overlayComponent = new UtilityHub(4);
    public static final UtilityHub previewComponent = new UtilityHub(5);
    public static final MainThreadHandler mainThreadHandler = new MainThreadHandler();
    public static final UtilityHub fallbackComponent = new UtilityHub(7);

    /**
     * Ignores both arguments and fixes kind 27, which takes the default branches of
     * createDependencies and toString.
     */
    public UtilityHub(CallbackHandler callbackHandler, MultiHandler multiHandler) {
        this.kind = 27;
    }

    // Deletes the spans touching the text around a collapsed selection; returns false when nothing was deleted
    public static boolean deleteSpansAtSelection(InputConnection input, Editable editable, int nCharBefore, int nCharAfter, boolean codePointBased) {
        // Returns false without touching the text when editable is null or when either count is
        // negative.
        if (editable != null && nCharBefore >= 0 && nCharAfter >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Needs a cursor in the text (neither end is -1) and no selected range; a non-empty
            // selection is left alone and the method returns false.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int start;
                int end;
                if (codePointBased) {
                    // Walk back over code points; -1 marks an unpaired surrogate or an invalid range
                    int remainingBefore = Math.max(nCharBefore, 0);
                    boolean isValidRange = selectionStart >= 0 && editable.length() >= selectionStart && remainingBefore >= 0;
                    start = selectionStart;
                    if (isValidRange) {
                        boolean isPreviousCharSurrogate = false;
                        while (remainingBefore != 0) {
                            start--;
                            if (start < 0) {
                                // Running off the front clamps to 0, so asking for more code
                                // points than exist reaches the text start; stopping halfway
                                // through a pair gives -1 instead.
                                start = isPreviousCharSurrogate ? -1 : 0;
                                break;
                            }
                            char charAt = editable.charAt(start);
                            if (isPreviousCharSurrogate) {
                                if (!Character.isHighSurrogate(charAt)) {
                                    start = -1;
                                    break;
                                }
                                remainingBefore--;
                                isPreviousCharSurrogate = false;
                            } else if (!Character.isSurrogate(charAt)) {
                                remainingBefore--;
                            } else if (Character.isHighSurrogate(charAt)) {
                                start = -1;
                                break;
                            } else {
                                isPreviousCharSurrogate = true;
                            }
                        }
                    } else {
                        start = -1;
                    }
                    // Walk forward over code points in the same way
                    int remainingAfter = Math.max(nCharAfter, 0);
                    int length = editable.length();
                    boolean isValidRange2 = selectionEnd >= 0 && length >= selectionEnd && remainingAfter >= 0;
                    end = selectionEnd;
                    if (isValidRange2) {
                        boolean isNextCharSurrogate = false;
                        while (remainingAfter != 0) {
                            if (end >= length) {
                                end = isNextCharSurrogate ? -1 : length;
                                break;
                            }
                            char charAt = editable.charAt(end);
                            if (isNextCharSurrogate) {
                                if (!Character.isLowSurrogate(charAt)) {
                                    end = -1;
                                    break;
                                }
                                remainingAfter--;
                                end++;
                                isNextCharSurrogate = false;
                            } else if (!Character.isSurrogate(charAt)) {
                                remainingAfter--;
                                end++;
                            } else if (Character.isLowSurrogate(charAt)) {
                                end = -1;
                                break;
                            } else {
                                end++;
                                isNextCharSurrogate = true;
                            }
                        }
                    } else {
                        end = -1;
                    }
                    // An invalid range on either side aborts the whole call, so no partial
                    // deletion happens.
                    if (start == -1 || end == -1) {
                        return false;
                    }
                } else {
                    // In char mode the bounds are only clamped to the text. Example: cursor 2 with
                    // 5 chars before gives start 0.
                    start = Math.max(selectionStart - nCharBefore, 0);
                    end = Math.min(selectionEnd + nCharAfter, editable.length());
                }
                // Deletion happens only when at least one EmojiSpan touches the range; plain text
                // with no such span returns false and is kept.
                EmojiSpan[] spans = editable.getSpans(start, end, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // Widens the range to cover each touching span fully, so an emoji is never
                        // cut in half. Example: range [4,5] with a span at [3,5] deletes [3,5].
                        start = Math.min(spanStart, start);
                        end = Math.max(spanEnd, end);
                    }
                    // The widened bounds are clamped to the text again before delete is called.
                    int deleteStart = Math.max(start, 0);
                    int deleteEnd = Math.min(end, editable.length());
                    // The batch edit brackets the delete so the input connection sees it as one
                    // edit.
                    input.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    input.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ignores its argument and builds a new Settings each call; buildConfig returns this result
     * whatever JSON it is given.
     */
    public static Settings createDefaultConfig(CurrentTimeProvider crashlytics) {
        Settings.SessionData loggerFactory = new Settings.SessionData(8, 10);
        Settings.FeatureFlagData syncExecutor = new Settings.FeatureFlagData(true, false, false);
        // Expiry is one hour (3600000 ms) from now. These defaults never depend on crashlytics.
        // The served Settings also takes a settings version and a cache duration: the library's defaults (0, 3600 s).
        return new Settings(System.currentTimeMillis() + 3600000, loggerFactory, syncExecutor, 0, 3600, 10.0, 1.2, 60);
    }

    // Bits 2, 4 and 8 of flags clear the container, clear the callback and request light status bars
    public static void applyEdgeToEdge(ComponentActivity adapter, View container, Object callback, int flags) {
        // The flag bits override the arguments: with bit 2 set, no insets listener is installed
        // even when a container is passed. Example: flags 10 (2 plus 8) drops the container and
        // asks for light status bars.
        if ((flags & 2) != 0) {
            container = null;
        }
        if ((flags & 4) != 0) {
            callback = null;
        }
        boolean isLight = (flags & 8) != 0;
        // Fails fast with a NullPointerException on a null activity, before any window change.
        Objects.requireNonNull(adapter);
        // The window draws behind the system bars and the status bar is made transparent before the
        // controller applies isLight.
        WindowCompat.setDecorFitsSystemWindows(adapter.getWindow(), false);
        adapter.getWindow().setStatusBarColor(0);
        Window window = adapter.getWindow();
        // WindowInsetsControllerCompat picks the per-API controller (35+, 30-34, 26-29, below 26) itself.
        new WindowInsetsControllerCompat(window, adapter.getWindow().getDecorView()).setAppearanceLightStatusBars(isLight);
        // setSystemUiVisibility replaces the decor view's whole flag set. The light branch's 9216
        // is 1024 plus bit 8192, and the dark branch sets 1024 alone.
        if (isLight) {
            adapter.getWindow().getDecorView().setSystemUiVisibility(9216);
        } else {
            adapter.getWindow().getDecorView().setSystemUiVisibility(1024);
        }
        // The container may have been cleared by bit 2; the callback handed to MultiCallback may
        // be null when bit 4 was set.
        if (container != null) {
            MultiCallback insetsCallback = new MultiCallback(15, container, callback);
            ViewCompat.setOnApplyWindowInsetsListener(container, insetsCallback);
        }
    }

    /**
     * Matches exactly and with case; null and any unlisted string give UNKNOWN. Template names use
     * hyphens, while the HTML variants use camelCase keys such as "coverHtml".
     */
    public static CTInAppType parseInAppType(String typeStr) {
        if (typeStr == null) {
            return CTInAppType.UNKNOWN;
        }
        switch (typeStr) {
            case "custom-code":
                return CTInAppType.CTInAppTypeCustomCodeTemplate;
            case "half-interstitial-image":
                return CTInAppType.CTInAppTypeHalfInterstitialImageOnly;
            case "cover-image":
                return CTInAppType.CTInAppTypeCoverImageOnly;
            case "halfInterstitialHtml":
                return CTInAppType.CTInAppTypeHalfInterstitialHTML;
            case "interstitial-image":
                return CTInAppType.CTInAppTypeInterstitialImageOnly;
            case "interstitialHtml":
                return CTInAppType.CTInAppTypeInterstitialHTML;
            case "footer-template":
                return CTInAppType.CTInAppTypeFooter;
            case "alert-template":
                return CTInAppType.CTInAppTypeAlert;
            case "html":
                return CTInAppType.CTInAppTypeHTML;
            case "cover":
                return CTInAppType.CTInAppTypeCover;
            case "interstitial":
                return CTInAppType.CTInAppTypeInterstitial;
            case "half-interstitial":
                return CTInAppType.CTInAppTypeHalfInterstitial;
            case "header-template":
                return CTInAppType.CTInAppTypeHeader;
            case "footerHtml":
                return CTInAppType.CTInAppTypeFooterHTML;
            case "headerHtml":
                return CTInAppType.CTInAppTypeHeaderHTML;
            case "coverHtml":
                return CTInAppType.CTInAppTypeCoverHTML;
            default:
                return CTInAppType.UNKNOWN;
        }
    }

    /**
     * Builds a new graph on every call from one hub and fifteen new warmup stages; nothing is
     * shared between calls. The argument order must match the ComponentGraph constructor.
     */
    public static ComponentGraph createComponentRegistry() {
        AppCallbackHub appCallbackHub = new AppCallbackHub();
        SecondWarmupStage dataStackWarmup = new SecondWarmupStage();
        ThirdWarmupStage dataStackWarmup2 = new ThirdWarmupStage();
        FourthWarmupStage dataStackWarmup3 = new FourthWarmupStage();
        FifthWarmupStage dataStackWarmup4 = new FifthWarmupStage();
        SixthWarmupStage dataStackWarmup5 = new SixthWarmupStage();
        SeventhWarmupStage dataStackWarmup6 = new SeventhWarmupStage();
        EighthWarmupStage dataStackWarmup7 = new EighthWarmupStage();
        NinthWarmupStage dataStackWarmup8 = new NinthWarmupStage();
        TenthWarmupStage dataStackWarmup9 = new TenthWarmupStage();
        EleventhWarmupStage dataStackWarmup10 = new EleventhWarmupStage();
        TwelfthWarmupStage dataStackWarmup11 = new TwelfthWarmupStage();
        ThirteenthWarmupStage dataStackWarmup12 = new ThirteenthWarmupStage();
        FourteenthWarmupStage dataStackWarmup13 = new FourteenthWarmupStage();
        FifteenthWarmupStage dataStackWarmup14 = new FifteenthWarmupStage();
        SixteenthWarmupStage dataStackWarmup15 = new SixteenthWarmupStage();
        return new ComponentGraph(appCallbackHub, dataStackWarmup, dataStackWarmup2, dataStackWarmup3, dataStackWarmup4, dataStackWarmup5, dataStackWarmup6, dataStackWarmup7, dataStackWarmup8, dataStackWarmup9, dataStackWarmup10, dataStackWarmup11, dataStackWarmup12, dataStackWarmup13, dataStackWarmup14, dataStackWarmup15);
    }

    public void onErrorBody(ResponseErrorBody responseBody) {
    }

    /**
     * getClass throws a NullPointerException on a null context before the library is called.
     */
    public FileResourceProvider getImageCache(Context context, ILogger logger) {
        context.getClass();
        // The served library keeps its one instance itself (built once under a lock from three app
        // directories opened with mode 0: CleverTap.Images., CleverTap.Gif. and CleverTap.Files.).
        return FileResourceProvider.getInstance(context, logger);
    }

    /**
     * Applies one operation to profile[key] and records each change in changeSet under
     * dotNotationKey as a LogValuePair of old and new value. Nested object pairs go to context,
     * which receives the same changeSet.
     */
    public void applyProfileOperation(JSONObject profile, String key, Object value, String dotNotationKey, Map<String, LogValuePair> changeSet, ProfileOperation operation, Function4 context) throws JSONException {
        Object newValue = value;
        // Missing key: GET and ARRAY_REMOVE do nothing. Ordinals 1 and 2 need a Number value, and
        // any other operation stores the value as given.
        if (!profile.has(key)) {
            if (operation == ProfileOperation.GET || operation == ProfileOperation.ARRAY_REMOVE) {
                return;
            }
            int ordinal = operation.ordinal();
            if (ordinal != 1) {
                if (ordinal == 2) {
                    if (!(value instanceof Number)) {
                        return;
                    }
                    // Decrementing a missing key stores the negated amount
                    if (value instanceof Integer) {
                        newValue = Integer.valueOf(-((Number) value).intValue());
                    } else if (value instanceof Long) {
                        newValue = Long.valueOf(-((Number) value).longValue());
                    } else if (value instanceof Float) {
                        newValue = Float.valueOf(-((Number) value).floatValue());
                    } else if (value instanceof Double) {
                        newValue = Double.valueOf(-((Number) value).doubleValue());
                    } else {
                        // Number types other than the four listed, such as BigDecimal, are stored
                        // as a negated Double.
                        newValue = Double.valueOf(-((Number) value).doubleValue());
                    }
                }
            } else if (!(value instanceof Number)) {
                return;
            }
            // The recorded change has a null old value. An object value is expanded through
            // flattenIntoFirst under the dot-notation key; any other value gets one pair.
            profile.put(key, newValue);
            Object converted = ProfileChanges.toJsonValue(newValue);
            if (converted instanceof JSONObject) {
                ProfileChanges.flattenIntoFirst(dotNotationKey, changeSet, (JSONObject) converted);
            } else {
                changeSet.put(dotNotationKey, new LogValuePair(null, converted));
            }
        } else {
            Object nestedObject = profile.get(key);
            // When both sides are objects, the merge is left to context; nothing is written at
            // this level.
            if (nestedObject instanceof JSONObject && value != null && (value instanceof JSONObject)) {
                context.invoke(nestedObject, value, dotNotationKey, changeSet);
                return;
            }
            if (nestedObject instanceof JSONArray && value != null && (value instanceof JSONArray)) {
                JSONArray current = (JSONArray) nestedObject;
                JSONArray incoming = (JSONArray) value;
                // An empty incoming array is a no-op for every operation.
                if (incoming.length() == 0) {
                    return;
                }
                int arrayOrdinal = operation.ordinal();
                boolean updated = false;
                if (arrayOrdinal != 0) {
                    if (arrayOrdinal == 1 || arrayOrdinal == 2) {
                        // The toString round-trip makes an independent copy before current is
                        // edited in place, so the logged old value stays as it was.
                        JSONArray oldVal = new JSONArray(current.toString());
                        // Only indices present in both arrays are combined; extra incoming
                        // elements are ignored. Example: with ordinal 1, current [1,2,3] and
                        // incoming [10,"x"] give [11,2,3].
                        int min = Math.min(current.length(), incoming.length());
                        for (int i = 0; i < min; i++) {
                            Object realVal = current.get(i);
                            Object newVal = incoming.get(i);
                            if ((realVal instanceof JSONObject) && (newVal instanceof JSONObject)) {
                                Map<String, LogValuePair> nestedChangeSet = new LinkedHashMap<>();
                                // The nested merge writes to a throwaway map; only whether that
                                // map is empty decides if this element counts as changed.
                                context.invoke(realVal, newVal, "", nestedChangeSet);
                                if (nestedChangeSet.isEmpty()) {
                                    continue;
                                }
                            } else {
                                if (!(realVal instanceof Number) || !(newVal instanceof Number)) {
                                    continue;
                                }
                                Number number;
                                if (operation == ProfileOperation.INCREMENT) {
                                    number = ProfileChanges.addNumbers((Number) realVal, (Number) newVal);
                                } else {
                                    number = ProfileChanges.subtractNumbers((Number) realVal, (Number) newVal);
                                }
                                // A result equal to the old value, such as adding 0, does not
                                // count as an update.
                                if (ProfileChanges.jsonEquals(realVal, number)) {
                                    continue;
                                }
                                current.put(i, number);
                            }
                            updated = true;
                        }
                        // No profile.put is needed: current is the array taken from profile, so
                        // the in-place edits are already stored.
                        if (updated) {
                            ProfileChanges.putPair(changeSet, dotNotationKey, oldVal, current);
                            return;
                        }
                        return;
                    } else if (arrayOrdinal != 4) {
                        if (arrayOrdinal == 5) {
                            // Removes every string in current that equals a string anywhere in
                            // incoming, and keeps all non-strings. Example: current ["a",1,"b"]
                            // and incoming ["b"] give ["a",1]. A new array replaces the old one in
                            // profile.
                            JSONArray oldVal = new JSONArray(current.toString());
                            JSONArray retArray = new JSONArray();
                            int len = current.length();
                            for (int i = 0; i < len; i++) {
                                Object liveVal = current.get(i);
                                if (liveVal instanceof String) {
                                    String strI = (String) liveVal;
                                    IntProgression indices = RangesKt.until(0, incoming.length());
                                    boolean matched = false;
                                    if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                                        Iterator it = indices.iterator();
                                        while (it.hasNext()) {
                                            Object other = incoming.get(((IntIterator) it).nextInt());
                                            if ((other instanceof String) && other.equals(strI)) {
                                                matched = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (matched) {
                                        updated = true;
                                    } else {
                                        retArray.put(liveVal);
                                    }
                                } else {
                                    retArray.put(liveVal);
                                }
                            }
                            if (updated) {
                                profile.put(key, retArray);
                                ProfileChanges.putPair(changeSet, dotNotationKey, oldVal, retArray);
                                return;
                            }
                            return;
                        } else if (arrayOrdinal == 6) {
                            // Read-only: for each index present in both arrays it records the
                            // current value with the "__CLEVERTAP_GET__" marker under key[i], such
                            // as "a[2]", and passes object pairs to context. profile is not
                            // changed.
                            int len = incoming.length();
                            for (int i = 0; i < len; i++) {
                                if (i < current.length()) {
                                    Object liveVal = current.get(i);
                                    Object incomingVal = incoming.get(i);
                                    String nextKey = dotNotationKey + "[" + i + "]";
                                    if ((liveVal instanceof JSONObject) && (incomingVal instanceof JSONObject)) {
                                        context.invoke(liveVal, incomingVal, nextKey, changeSet);
                                    } else {
                                        changeSet.put(nextKey, new LogValuePair(liveVal, "__CLEVERTAP_GET__"));
                                    }
                                }
                            }
                            return;
                        } else {
                            // Any array ordinal not handled above leaves the array untouched and
                            // records nothing.
                            return;
                        }
                    } else {
                        // Appends each string from incoming and skips non-strings; duplicates are
                        // not checked. Example: current ["a"] and incoming ["a",2] give ["a","a"].
                        JSONArray oldVal = new JSONArray(current.toString());
                        int len = incoming.length();
                        for (int i = 0; i < len; i++) {
                            Object incomingVal = incoming.get(i);
                            if (incomingVal instanceof String) {
                                current.put(incomingVal);
                                updated = true;
                            }
                        }
                        if (updated) {
                            ProfileChanges.putPair(changeSet, dotNotationKey, oldVal, current);
                            return;
                        }
                        return;
                    }
                } else if (!ProfileChanges.jsonEquals(current, incoming)) {
                    profile.put(key, incoming);
                    ProfileChanges.putPair(changeSet, dotNotationKey, current, incoming);
                    return;
                } else {
                    return;
                }
            } else if (operation == ProfileOperation.INCREMENT || operation == ProfileOperation.DECREMENT) {
                // INCREMENT and DECREMENT on non-numbers do nothing at all; they never fall
                // through to the plain set below.
                if ((nestedObject instanceof Number) && (value instanceof Number)) {
                    int numberOrdinal = operation.ordinal();
                    Number currentValue = (Number) nestedObject;
                    // Ordinal 1 adds, ordinal 2 subtracts, and any other ordinal keeps the value,
                    // which then equals the old one and records nothing.
                    Number operated = numberOrdinal != 1 ? numberOrdinal != 2 ? currentValue : ProfileChanges.subtractNumbers(currentValue, (Number) value) : ProfileChanges.addNumbers(currentValue, (Number) value);
                    if (!ProfileChanges.jsonEquals(nestedObject, operated)) {
                        profile.put(key, operated);
                        ProfileChanges.putPair(changeSet, dotNotationKey, nestedObject, operated);
                    }
                }
            } else if (operation == ProfileOperation.GET) {
                // GET records the existing value with the marker and changes nothing.
                changeSet.put(dotNotationKey, new LogValuePair(nestedObject, "__CLEVERTAP_GET__"));
            } else if (!ProfileChanges.jsonEquals(nestedObject, value)) {
                profile.put(key, value);
                ProfileChanges.putPair(changeSet, dotNotationKey, nestedObject, value);
            }
        }
    }

    public void handleThrowable(Throwable trace) {
        // Only checks for null; the throwable is otherwise ignored.
        trace.getClass();
    }

    public byte[] copyByteRange(int from, int until, byte[] bytes) {
        // until is a length, not an end index: it copies from through from+until-1. Example: from
        // 2, until 3 copies indices 2, 3 and 4. Past the array's end, copyOfRange pads the result
        // with zeros.
        return Arrays.copyOfRange(bytes, from, until + from);
    }

    /**
     * The capture-metadata methods report no data: unknown states, an empty tag bundle, a -1
     * timestamp and a null CaptureResult.
     */
    @Override
    public CameraCaptureMetaData.FlashState getFlashState() {
        return CameraCaptureMetaData.FlashState.UNKNOWN;
    }

    @Override
    public TagBundle getNoiseReduction() {
        return TagBundle.emptyBundle();
    }

    @Override
    public float getFlingMultiplier() {
        return 0.0f;
    }

    @Override
    public long getUnknownTimestamp() {
        return -1L;
    }

    // Packs the same float into both halves of the result
    @Override
    public long combine(long a, long b) {
        float scale = ContentScales.scaleFactor(a, b);
        // The mask keeps the raw float bits from sign-extending into the high half. Example: 1.0f
        // (bits 0x3F800000) packs to 0x3F8000003F800000.
        long lowBits = ((long) Float.floatToRawIntBits(scale)) & 4294967295L;
        return ((((long) Float.floatToRawIntBits(scale)) << 32) & (-4294967296L)) | lowBits;
    }

    public void reset() {
    }

    @Override
    public Object createKeyPairGenerator(String algorithm, Provider provider) {
        try {
            // A null provider means the default provider lookup is used.
            if (provider == null) {
                return KeyPairGenerator.getInstance(algorithm);
            }
            return KeyPairGenerator.getInstance(algorithm, provider);
        } catch (Throwable error) {
            // Any failure, such as an unknown algorithm, reaches the caller as its original
            // exception without a checked throws clause. The throw keyword only satisfies the
            // compiler, because rethrowUnchecked never returns.
            throw rethrowUnchecked(error);
        }
    }

    @Override
    public Settings buildConfig(CurrentTimeProvider crashlyticsSupport, JSONObject settingsJson) {
        return createDefaultConfig(crashlyticsSupport);
    }

    @Override
    public void arrangeHorizontally(Density measureScope, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
        // Places children with space between them; right-to-left layouts pass true so the order is
        // mirrored.
        if (layoutDirection == LayoutDirection.Ltr) {
            Arrangement.INSTANCE.placeSpaceBetween$foundation_layout_release(totalSize, sizes, outPositions, false);
        } else {
            Arrangement.INSTANCE.placeSpaceBetween$foundation_layout_release(totalSize, sizes, outPositions, true);
        }
    }

    public void onInsetsChanged(ErrorInfo insets) {
        insets.getClass();
    }

    // Rescans the descriptor directory every 30 calls or after 30 seconds
    public boolean isCacheUnderLimit() {
        boolean underLimit;
        Object lock = FileDescriptorBudget.lock;
        synchronized (lock) {
            // Post-increment: the counter is compared before it is bumped, so a rescan happens
            // once 30 earlier checks have passed since the last scan.
            int checks = FileDescriptorBudget.checksSinceLastScan;
            FileDescriptorBudget.checksSinceLastScan = checks + 1;
            // A rescan resets both the counter and the timestamp. Between scans the cached answer
            // is returned, which keeps the directory listing off most calls.
            if (checks >= 30 || SystemClock.uptimeMillis() > FileDescriptorBudget.lastScanTime + 30000) {
                FileDescriptorBudget.checksSinceLastScan = 0;
                FileDescriptorBudget.lastScanTime = SystemClock.uptimeMillis();
                String[] list = FileDescriptorBudget.fdDirectory.list();
                // An unreadable directory lists as null and is treated as empty, which reports
                // being under the limit.
                if (list == null) {
                    list = new String[0];
                }
                // Under the limit means fewer than 800 entries; exactly 800 counts as over.
                FileDescriptorBudget.underLimit = list.length < 800;
            }
            underLimit = FileDescriptorBudget.underLimit;
        }
        return underLimit;
    }

    @Override
    public CaptureResult getCaptureResult() {
        return null;
    }

    @Override
    public CameraCaptureMetaData.AfState getAfState() {
        return CameraCaptureMetaData.AfState.UNKNOWN;
    }

    @Override
    public Object createDependencies(ComponentContainer container) {
        // Kind 3 wraps the Background-qualified Executor in a coroutine dispatcher, and getClass
        // fails fast if the container gave null. All other kinds build a LimitTypeLock over every
        // registered LimitTypeEntry.
        switch (this.kind) {
            case 3:
                Object executorService = container.get(new Qualified(Background.class, Executor.class));
                executorService.getClass();
                return ExecutorsKt.from((Executor) executorService);
            default:
                Set<LimitTypeEntry> callbacks = container.setOf(Qualified.unqualified(LimitTypeEntry.class));
                return new LimitTypeLock(callbacks);
        }
    }

    @Override
    public CameraCaptureMetaData.AwbState getAwbState() {
        return CameraCaptureMetaData.AwbState.UNKNOWN;
    }

    // Keeps the first and last 512 frames of an overlong trace
    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] original) {
        // A trace of 1024 frames or fewer is returned as the same array, not copied.
        if (original.length <= 1024) {
            return original;
        }
        StackTraceElement[] frames = new StackTraceElement[1024];
        // Example: 1500 frames keep indices 0 to 511 and 988 to 1499.
        System.arraycopy(original, 0, frames, 0, 512);
        System.arraycopy(original, original.length - 512, frames, 512, 512);
        return frames;
    }

    @Override
    public boolean isBothAboveThreshold(coil.size.Size size) {
        coil.size.Dimension width = size.getWidth();
        // A dimension that is not in pixels counts as Integer.MAX_VALUE and so passes; both sides
        // must be strictly above 100, so exactly 100 fails.
        int widthPx = width instanceof coil.size.Dimension.Pixels ? ((coil.size.Dimension.Pixels) width).px : Integer.MAX_VALUE;
        coil.size.Dimension height = size.getHeight();
        return widthPx > 100 && (height instanceof coil.size.Dimension.Pixels ? ((coil.size.Dimension.Pixels) height).px : Integer.MAX_VALUE) > 100;
    }

    @Override
    public void success(Object result) {
        // Only casts the result; any other type throws ClassCastException.
        ResponseUpdatePreferredLanguage response = (ResponseUpdatePreferredLanguage) result;
    }

    @Override
    public CameraCaptureMetaData.AeState getAeState() {
        return CameraCaptureMetaData.AeState.UNKNOWN;
    }

    @Override
    public String toString() {
        // Only kinds 9 and 13 have their own names; all others use Object's default form.
        switch (this.kind) {
            case 9:
                return "Arrangement#SpaceBetween";
            case 13:
                return "Empty";
            default:
                return super.toString();
        }
    }

    // Turns a YUV or JPEG capture into a rotated bitmap
    public Object processCapturedImage(Object result) throws Exception {
        Packet jpeg = (Packet) result;
        int format = jpeg.getFormat();
        Object image = jpeg.getData();
        int rotationDegrees = jpeg.getRotationDegrees();
        Bitmap bitmap = null;
        SafeCloseImageReaderProxy yuvAutoClose = null;
        try {
            // Format 35 is taken as YUV, as the error label below shows; 256 and 4101 take the
            // JPEG path.
            if (format == 35) {
                ImageProxy yuvImage = (ImageProxy) image;
                boolean rotate = true;
                // For 90 or 270 degrees the output reader gets swapped sides to match the rotated
                // image. Example: 640x480 at 90 degrees gives a 480x640 reader.
                if (rotationDegrees % 180 == 0) {
                    rotate = false;
                }
                int width = rotate ? yuvImage.getHeight() : yuvImage.getWidth();
                int height = rotate ? yuvImage.getWidth() : yuvImage.getHeight();
                SafeCloseImageReaderProxy rgbReader = new SafeCloseImageReaderProxy(ImageReaderProxys.createIsolatedReader(width, height, 1, 2));
                yuvAutoClose = rgbReader;
                // The direct buffer holds 4 bytes per pixel of the unrotated image. Example:
                // 640x480 needs 1,228,800 bytes.
                ImageProxy rgb888 = ImageProcessingUtil.convertYUVToRGB(yuvImage, yuvAutoClose, ByteBuffer.allocateDirect(yuvImage.getWidth() * yuvImage.getHeight() * 4), rotationDegrees, false);
                // The YUV input is closed before the null check, so it is released whether or not
                // conversion succeeded.
                yuvImage.close();
                if (rgb888 == null) {
                    throw new ImageCaptureException(ImageCapture.ERROR_UNKNOWN, "Can't covert YUV to RGB", null);
                }
                // Rotation was already applied during conversion, so this branch needs no Matrix,
                // unlike the JPEG branch.
                bitmap = ImageUtil.createBitmapFromImageProxy(rgb888);
                rgb888.close();
            } else if (format == 256 || format == 4101) {
                ImageProxy jpegImage = (ImageProxy) image;
                Bitmap decoded = ImageUtil.createBitmapFromImageProxy(jpegImage);
                jpegImage.close();
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationDegrees);
                // The JPEG bytes are decoded unrotated, so rotation is applied here with filtering
                // on.
                bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            } else {
                // This exception is not caught below and reaches the caller unwrapped.
                throw new IllegalArgumentException("Invalid postview image format : " + format);
            }
            return bitmap;
        } catch (UnsupportedOperationException e) {
            String formatName = "JPEG";
            if (format == 35) {
                formatName = "YUV";
            }
            throw new ImageCaptureException(ImageCapture.ERROR_UNKNOWN, "Can't convert " + formatName + " to bitmap", e);
        } finally {
            // Runs on every path, including exceptions; only the YUV branch sets this reader.
            if (yuvAutoClose != null) {
                yuvAutoClose.close();
            }
        }
    }

    @Override
    public void onNestedScroll(int totalSize, Density receiver, int[] sizes, int[] outPositions) {
        // Always lays out left to right; the receiver density is not used.
        Arrangement.INSTANCE.placeSpaceBetween$foundation_layout_release(totalSize, sizes, outPositions, false);
    }

    public UtilityHub(int kind) {
        this.kind = kind;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so it cannot fail; the original throwable is thrown and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
