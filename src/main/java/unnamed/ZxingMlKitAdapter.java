/*
 * Plays several roles, chosen by interface and by kind: a clock, a QR-only writer that renders a
 * ZXing module matrix into a scaled, centred BitMatrixImage, a component factory, and a converter
 * that turns a wrapped String into a non-null one. Static helpers build page sessions and insets
 * holders. Inside a Compose composition they also hand out one WindowInsetsCache per View from a
 * shared weak map, with a disposable effect attached.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.internal.mlkit_vision_text_common.zzu;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;

import java.lang.ref.ReferenceQueue;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;

public final class ZxingMlKitAdapter implements Clock, HintedEncoder, ResultProvider, BarcodeWriter, zzu {
    public final int kind;

    public ZxingMlKitAdapter(int i) {
        this.kind = i;
    }

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public BitMatrixImage encode(String str, BarcodeFormat barcodeFormat, int width, int height, Map map) {
        // Checks run in this order: empty text first, then a format other than QR, then negative
        // sizes, and each one reports and returns null. Zero sizes pass and give the smallest
        // output.
        if (str.isEmpty()) {
            Logger.error("Found empty contents");
            return null;
        }
        if (barcodeFormat != BarcodeFormat.QR_CODE) {
            ErrorReporter.reportValue(barcodeFormat, "Can only encode QR_CODE, but got ");
            return null;
        }
        if (width < 0 || height < 0) {
            ErrorHelper.failWithSize(width, height, "Requested dimensions are too small: ");
            return null;
        }
        EncodeHintType encodeHintType = EncodeHintType.ERROR_CORRECTION;
        // Both hints are optional and read through toString, so an unknown level name makes
        // valueOf throw and a non-numeric margin makes parseInt throw; map must be non-null. The
        // defaults are level L and a margin of 4 modules.
        ErrorCorrectionLevel errorCorrectionLevel = map.containsKey(encodeHintType) ? ErrorCorrectionLevel.valueOf(map.get(encodeHintType).toString()) : ErrorCorrectionLevel.L;
        EncodeHintType encodeHintType2 = EncodeHintType.MARGIN;
        int quietZone = map.containsKey(encodeHintType2) ? Integer.parseInt(map.get(encodeHintType2).toString()) : 4;
        ByteMatrix byteMatrix = (ByteMatrix) Encoder.encode(str, errorCorrectionLevel, map).f;
        if (byteMatrix == null) {
            ErrorHelper.fail();
            return null;
        }
        int inputWidth = byteMatrix.width;
        int inputHeight = byteMatrix.height;
        int doubleQuietZone = quietZone * 2;
        int qrWidth = inputWidth + doubleQuietZone;
        int qrHeight = doubleQuietZone + inputHeight;
        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);
        // The scale is the largest whole factor at which the matrix plus margins fits the output.
        // Example: a 21x21 matrix, margin 4 and a 200x200 request give qrWidth 29, multiple 200/29
        // = 6 and leftPadding (200 - 126)/2 = 37.
        int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
        BitMatrixImage bitMatrixImage = new BitMatrixImage(outputWidth, outputHeight);
        int inputY = 0;
        // Each module equal to 1 fills a multiple-by-multiple block. topPadding is reused as the
        // row cursor and moves down by multiple after each row.
        while (inputY < inputHeight) {
            int outputY = topPadding;
            int outputX = leftPadding;
            int inputX = 0;
            while (inputX < inputWidth) {
                if (byteMatrix.get(inputX, inputY) == 1) {
                    bitMatrixImage.setRegion(outputX, outputY, multiple, multiple);
                }
                outputX += multiple;
                inputX++;
            }
            outputY += multiple;
            inputY++;
            topPadding = outputY;
        }
        return bitMatrixImage;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 7:
                return new DefaultComponent();
            default:
                // For any kind but 7, this registers a reference for the cleaner in its own set,
                // then starts a daemon thread over the same queue and set, so the thread cannot
                // keep the process alive.
                ResourceCleaner resourceCleaner = new ResourceCleaner();
                CleanerCallback cleanerCallback = new CleanerCallback(2);
                ReferenceQueue referenceQueue = resourceCleaner.referenceQueue;
                Set set = resourceCleaner.references;
                set.add(new CleanupReference(resourceCleaner, referenceQueue, set, cleanerCallback));
                TaskRunnable3 taskRunnable3 = new TaskRunnable3(18, referenceQueue, set);
                Thread thread = new Thread(taskRunnable3, "MlKitCleaner");
                thread.setDaemon(true);
                thread.start();
                return resourceCleaner;
        }
    }

    @Override
    public Object zza(Object obj) {
        Wrapper wrapper = (Wrapper) obj;
        String value = (String) wrapper.value;
        // Null maps to an empty string, so this never returns null.
        return value == null ? "" : value;
    }

    public static final PageSession createPageSession(int id, String name) {
        WeakHashMap<View, WindowInsetsCache> weakHashMap = WindowInsetsCache.instances;
        return new PageSession(id, name);
    }

    public static final InsetsHolder createZeroInsetsHolder(int id, String name) {
        WeakHashMap<View, WindowInsetsCache> weakHashMap = WindowInsetsCache.instances;
        return new InsetsHolder(new InsetsValues(0, 0, 0, 0), name);
    }

    public static WindowInsetsCache rememberInsetsHolder(ComposerImpl composer) {
        View view = (View) composer.consume(androidx.compose.ui.platform.h.f);
        WeakHashMap weakHashMap = WindowInsetsCache.instances;
        WindowInsetsCache windowInsetsCache;
        // The map is shared and weak-keyed, so access is synchronized; each View gets one cache,
        // which can be dropped once the View is no longer strongly reachable.
        synchronized (weakHashMap) {
            Object obj = weakHashMap.get(view);
            if (obj == null) {
                obj = new WindowInsetsCache(view);
                weakHashMap.put(view, obj);
            }
            windowInsetsCache = (WindowInsetsCache) obj;
        }
        // The non-short-circuit | makes both changed calls run, as Compose needs each call to keep
        // its slots in line.
        boolean changed = composer.changed(windowInsetsCache) | composer.changed(view);
        Object remembered = composer.rememberedValue();
        // Recreate the effect when the cache or the view changes
        if (changed || remembered == ComposeSentinels.empty) {
            remembered = new ActionLambda(13, windowInsetsCache, view);
            composer.updateRememberedValue(remembered);
        }
        Effects.disposableEffect(windowInsetsCache, (Function1) remembered, composer);
        return windowInsetsCache;
    }
}
